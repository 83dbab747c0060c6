package com.naver.plug.core.api;

/** Stand-in of the Naver Cafe SDK: an error answer of a request, with the message shown to the player. */
public class PlugError {

    public final String message;

    public PlugError(String message) {
        this.message = message;
    }
}

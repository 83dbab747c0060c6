package com.naver.plug.moot.model.lounge;

/** Stand-in of the Naver Cafe SDK: a board of the game's lounge. */
public class Board {

    public final int id;
    public final String name;

    public Board(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

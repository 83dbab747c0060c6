/*
 * Wraps an a instance as a Runnable; each run passes the owner to access$37400.
 */
package com.naver.plug.ui.search.a;

final class c implements Runnable {

    private final a owner;

    private c(a owner) {
        this.owner = owner;
    }

    public static Runnable a(a owner) {
        return new c(owner);
    }

    @Override
    public void run() {
        a.access$37400(owner);
    }
}

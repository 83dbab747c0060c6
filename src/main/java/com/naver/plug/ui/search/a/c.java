package com.naver.plug.ui.search.a;

/**
 * A Runnable that carries only its owner.
 */
final class c implements Runnable {

    private final a a_4;

    private c(a owner) {
        this.a_4 = owner;
    }

    public static Runnable a(a owner) {
        return new c(owner);
    }

    @Override
    public void run() {
        // Each run forwards to the owner again.
        a.access$37400(a_4);
    }
}

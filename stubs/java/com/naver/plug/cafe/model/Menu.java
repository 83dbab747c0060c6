package com.naver.plug.cafe.model;

/** Stand-in of the Naver Cafe SDK: a menu (a board) of the cafe. */
public class Menu {

    public final int id;
    public final String name;

    public Menu(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

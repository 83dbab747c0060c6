package com.global.sdk.model;

import java.util.List;

/** Question types of the FAQ (game.question_type_list). */
public class CommonProblemsInfo {
    private List<Item> list;

    public List<Item> getList() { return list; }

    public static class Item {
        private String id, title;

        public String getId() { return id; }
        public String getTitle() { return title; }
    }
}

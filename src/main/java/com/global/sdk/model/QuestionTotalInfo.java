/*
 * Gson fills list from the answer's "list" array. CommonProblemsInfo extends this class, so any
 * change here reshapes that model too.
 */
package com.global.sdk.model;

import java.util.List;

/** FAQ categories (game.get_faq). */
public class QuestionTotalInfo {
    private List<Item> list;

    public List<Item> getList() { return list; }

    /**
     * The field names must match the JSON keys id and title.
     */
    public static class Item {
        private String id, title;

        public String getId() { return id; }
        public String getTitle() { return title; }
    }
}

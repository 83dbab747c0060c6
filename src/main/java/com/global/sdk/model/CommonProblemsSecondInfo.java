/*
 * Gson fills list from the answer's "list" array; each Item holds one question and its answer, all
 * as text.
 */
package com.global.sdk.model;

import java.util.List;

/** FAQ questions with their answers (game.question_answer, game.question_comment). */
public class CommonProblemsSecondInfo {
    private List<Item> list;

    public List<Item> getList() { return list; }

    /**
     * The field names must match the JSON keys id, question and answer.
     */
    public static class Item {
        private String id, question, answer;

        public String getId() { return id; }
        public String getQuestion() { return question; }
        public String getAnswer() { return answer; }
    }
}

package com.global.sdk.model;

/** Question types of the FAQ (game.question_type_list): a list of {id, title} like the FAQ categories. */
public class CommonProblemsInfo extends QuestionTotalInfo {
}

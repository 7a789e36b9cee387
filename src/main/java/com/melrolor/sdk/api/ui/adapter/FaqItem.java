/*
 * Holds one FAQ entry: the question text FaqAdapter shows in a row, and its id; both stay null
 * until set.
 */
package com.melrolor.sdk.api.ui.adapter;

/**
 * 一条常见问题
 */
public class FaqItem {
    private String question;
    private String id;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Gson model of a Meta's content: the language (SpeechConstants' LANG values), the text to be
 * read, and the question type, under snake_case keys. The int fields are written as 0 when never
 * set.
 */
package com.ixtavan.lib.speech.request;

import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("lang")
    private int lang;

    @SerializedName("spoken_text")
    private String spokenText;

    @SerializedName("question_type")
    private int questionType;

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getLang() {
        return lang;
    }

    public void setSpokenText(String spokenText) {
        this.spokenText = spokenText;
    }

    public String getSpokenText() {
        return spokenText;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionType() {
        return questionType;
    }
}

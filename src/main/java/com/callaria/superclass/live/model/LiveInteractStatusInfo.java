/*
 * Gson model of an interaction status: string lists of the questions already used by courseware,
 * quiz, quiz group and voice, the backtracking question types and time, and the question now in
 * use. @SerializedName ties each field to its JSON key, so a Java field can be renamed without
 * changing the key. Lists and objects missing from the JSON stay null.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveInteractStatusInfo {
    @SerializedName("backtrackingQuestionTypeList")
    private List<String> backtrackingQuestionTypeList;
    @SerializedName("backtrackingTime")
    private String backtrackingTime;
    @SerializedName("coursewareUsedQuestions")
    private List<String> coursewareUsedQuestions;
    @SerializedName("quizGroupUsedQuestions")
    private List<String> quizGroupUsedQuestions;
    @SerializedName("quizUsedQuestions")
    private List<String> quizUsedQuestions;
    @SerializedName("usingQuestion")
    private UsingQuestionBean usingQuestion;
    @SerializedName("voiceUsedQuestions")
    private List<String> voiceUsedQuestions;

    public List<String> getBacktrackingQuestionTypeList() {
        return backtrackingQuestionTypeList;
    }

    public void setBacktrackingQuestionTypeList(List<String> backtrackingQuestionTypeList) {
        this.backtrackingQuestionTypeList = backtrackingQuestionTypeList;
    }

    public String getBacktrackingTime() {
        return backtrackingTime;
    }

    public void setBacktrackingTime(String backtrackingTime) {
        this.backtrackingTime = backtrackingTime;
    }

    public List<String> getCoursewareUsedQuestions() {
        return coursewareUsedQuestions;
    }

    public void setCoursewareUsedQuestions(List<String> coursewareUsedQuestions) {
        this.coursewareUsedQuestions = coursewareUsedQuestions;
    }

    /**
     * The return type is List<?>, so callers read the elements as Object even though the field
     * holds strings.
     */
    public List<?> getQuizGroupUsedQuestions() {
        return quizGroupUsedQuestions;
    }

    public void setQuizGroupUsedQuestions(List<String> quizGroupUsedQuestions) {
        this.quizGroupUsedQuestions = quizGroupUsedQuestions;
    }

    public List<String> getQuizUsedQuestions() {
        return quizUsedQuestions;
    }

    public void setQuizUsedQuestions(List<String> quizUsedQuestions) {
        this.quizUsedQuestions = quizUsedQuestions;
    }

    public UsingQuestionBean getUsingQuestion() {
        return usingQuestion;
    }

    public void setUsingQuestion(UsingQuestionBean usingQuestion) {
        this.usingQuestion = usingQuestion;
    }

    /**
     * Same as getQuizGroupUsedQuestions: the return type is List<?> over a List<String> field.
     */
    public List<?> getVoiceUsedQuestions() {
        return voiceUsedQuestions;
    }

    public void setVoiceUsedQuestions(List<String> voiceUsedQuestions) {
        this.voiceUsedQuestions = voiceUsedQuestions;
    }

    /**
     * Object nested under usingQuestion. beginTime, expireTime and questionInfo are kept as raw
     * strings, and type is 0 when the key is missing.
     */
    public static class UsingQuestionBean {
        @SerializedName("beginTime")
        private String beginTime;
        @SerializedName("expireTime")
        private String expireTime;
        @SerializedName("questionInfo")
        private String questionInfo;
        @SerializedName("type")
        private int type;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getQuestionInfo() {
            return questionInfo;
        }

        public void setQuestionInfo(String questionInfo) {
            this.questionInfo = questionInfo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

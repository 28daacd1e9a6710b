/*
 * Holds the outcome of a submission: a result code, a coin count, an auto-correct flag, a report
 * URL and the teacher. Only result and coinCount have setters, so the other fields have getters
 * only and come from deserialization.
 */
package com.callaria.superclass.homework.bean;

import java.io.Serializable;

public class PublishData implements Serializable {
    private Teacher teacher;

    private int result;

    private int coinCount;

    private boolean autoCorrect;

    private String examinationReportURL;


    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public String getExaminationReportURL() {
        return examinationReportURL;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public boolean isAutoCorrect() {
        return autoCorrect;
    }

    public Teacher getTeacher() {
        return teacher;
    }
}

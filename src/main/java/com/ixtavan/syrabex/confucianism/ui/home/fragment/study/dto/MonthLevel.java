/*
 * Card model that reports the fixed card code 10005 through CardDto and carries a month name,
 * level, subject, an experiential value and a finish state, all set through plain setters.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto;

import com.ixtavan.app_resource.dto.CardDto;

public class MonthLevel implements CardDto {
    public static int FINISH_TYPE_LEARNING = 1;
    public static int FINISH_TYPE_FINISH = 2;

    private String monthName;
    private int monthLevel;
    private String subject;
    private int experiential;
    /**
     * Starts at 0, which matches neither FINISH_TYPE_LEARNING (1) nor FINISH_TYPE_FINISH (2) until
     * setFinishType is called.
     */
    private int finishType = 0;

    @Override
    public int getCardCode() {
        return 10005;
    }

    public int getExperiential() {
        return experiential;
    }

    public void setExperiential(int experiential) {
        this.experiential = experiential;
    }

    public int getMonthLevel() {
        return monthLevel;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getSubject() {
        return subject;
    }

    public void setMonthLevel(int monthLevel) {
        this.monthLevel = monthLevel;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getFinishType() {
        return finishType;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }
}

/*
 * Holds a source string and an integer point through plain accessors; with no checks, any value,
 * null included, is stored as given.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class KnowledgeQuestionData extends ContractBase {

    private String from;

    private int point;

    public String getFrom() {
        return from;
    }

    public int getPoint() {
        return point;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}

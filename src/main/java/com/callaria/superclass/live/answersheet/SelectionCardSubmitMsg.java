/*
 * Serializable model of the message the answer card page sends back: sign, correct and chosen
 * answers, finished and correct flags, render and submit times and the card key, all read through
 * getters.
 */
package com.callaria.superclass.live.answersheet;

import java.io.Serializable;

/**
 * Des:Iframe发给端消息
 */

public class SelectionCardSubmitMsg implements Serializable {


    /**
     * sign :
     * answerSubmitClazzGroupDTO : null
     * correctAnswer : A
     * renderTime : 1552471531256
     * myAnswer : B
     * isFinished : true
     * isCorrect : false
     * submitTime : 1552471536389
     * key : sel_s_radio_iframe
     */

    private String sign;
    /**
     * Typed Object, so Gson builds a generic map or list tree for it; the sample above shows null.
     */
    private Object answerSubmitClazzGroupDTO;
    private String correctAnswer;
    /**
     * renderTime and submitTime are longs, which holds the 13-digit values in the sample.
     */
    private long renderTime;
    private String myAnswer;
    private boolean isFinished;
    private boolean isCorrect;
    private long submitTime;
    private String key;

    public String getSign() {
        return sign;
    }

    public Object getAnswerSubmitClazzGroupDTO() {
        return answerSubmitClazzGroupDTO;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public long getRenderTime() {
        return renderTime;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public String getKey() {
        return key;
    }
}

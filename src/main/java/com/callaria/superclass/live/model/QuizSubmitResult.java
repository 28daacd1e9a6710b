/*
 * Holds the server's reply to a quiz answer submission; isRight treats the result string as
 * correct only when it equals "1".
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类的介绍：提交互动题目的返回数据
 */
public class QuizSubmitResult implements Serializable {

    private static final String RESULT_RIGHT = "1";

    @SerializedName("coins")
    public int coin;

    @SerializedName("option")
    public String option;

    /**
     * @see #RESULT_RIGHT
     */
    @SerializedName("result")
    public String result;

    @SerializedName("submitDate")
    public long submitTime;

    /**
     * Has no serialized-name annotation, unlike the other fields.
     */
    public int type;

    /**
     * @return true : 做对题
     */
    public boolean isRight() {
        // A null or any other result string means the answer was wrong.
        return RESULT_RIGHT.equals(result);
    }
}

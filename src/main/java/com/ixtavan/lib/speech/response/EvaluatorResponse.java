package com.ixtavan.lib.speech.response;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of the evaluation server: code 0 carries a result, any other code is an error.
 */
public class EvaluatorResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private EvaluatorResult evaluatorResult;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public EvaluatorResult getEvaluatorResult() {
        return evaluatorResult;
    }
}

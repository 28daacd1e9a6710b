/*
 * Gson target of a successful submit; coinNum stays 0 when the response leaves it out.
 */
package com.callaria.superclass.common.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitLectureCommentSuccess implements Serializable {

    @SerializedName(value = "coinNum")
    public int coinNum;

}

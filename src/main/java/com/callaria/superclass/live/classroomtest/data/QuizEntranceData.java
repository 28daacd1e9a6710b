/*
 * Gson-mapped holder for the single url field of the quiz entrance response.
 */
package com.callaria.superclass.live.classroomtest.data;

import com.google.gson.annotations.SerializedName;

public final class QuizEntranceData {
    @SerializedName("url")
    public String url;
}

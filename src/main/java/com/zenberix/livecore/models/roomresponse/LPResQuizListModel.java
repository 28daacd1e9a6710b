/*
 * Gson-mapped page of quizzes: total, page and page_size counters plus the raw quiz list.
 */
package com.zenberix.livecore.models.roomresponse;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResQuizListModel extends LPResRoomModel {

    @SerializedName("total")
    public int total;

    @SerializedName("page")
    public int page;

    @SerializedName("page_size")
    public int pageSize;

    /**
     * Null when quiz_list is absent; entries stay raw JsonObject trees for the caller to parse.
     */
    @Nullable
    @SerializedName("quiz_list")
    public List<JsonObject> quizList;
}

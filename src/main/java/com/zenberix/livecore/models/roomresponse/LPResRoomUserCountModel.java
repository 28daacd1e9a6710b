/*
 * Gson-mapped counters for current users, accumulated users and quizzes, each 0 when its key is
 * absent.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomUserCountModel extends LPResRoomModel {

    @SerializedName("user_count")
    public int userCount;

    @SerializedName("accumulative_user_count")
    public int accumulativeUserCount;

    @SerializedName("quiz_count")
    public int quizCount;

}

/*
 * Gson-mapped chat extension payload with an optional sender User block and an integer
 * continue-student flag. The User block may carry a SubclazzInfo team name, and every class is
 * Serializable so the whole structure can be passed along.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LPChatExtension implements Serializable {
    @SerializedName("user")
    public User user;

    //是否为续班学生身份
    @SerializedName("isContinueStudent")
    public int isContinueStudent;

    public static class User implements Serializable {
        /**
         * The role defaults to 0 and the string fields default to empty strings, so any of them
         * absent from the JSON keep these values instead of null.
         */
        public int userRole = 0;
        public int successiveHitTimes;
        public String title = "";
        public String labelUrl = "";
        public String titleUrl = "";
        public String bubbleId = "";

        @SerializedName("subclazzInfo")
        public SubclazzInfo subclazzInfo;
    }

    public static class SubclazzInfo implements Serializable {

        @SerializedName("subclazzTeamName")
        public String subclazzTeamName = "";
    }
}

/*
 * Gson-mapped batch of like-count changes under one id; each entry gives a user's total and the
 * counts from teacher, admin and student.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomStudentLikeChangeModel extends LPResRoomModel {

    @SerializedName("id")
    public String uniqueId;

    @SerializedName("change_list")
    public List<LPResRoomChangeListModel> changeList;

    public static class LPResRoomChangeListModel {

        @SerializedName("number")
        public String userNumber;

        /**
         * Counts arrive as strings, and any one is null when its key is missing.
         */
        @SerializedName("like_count_total")
        public String likeCountTotal;

        @SerializedName("like_count_teacher")
        public String likeCountTeacher;

        @SerializedName("like_count_admin")
        public String likeCountAdmin;

        @SerializedName("like_count_student")
        public String likeCountStudent;

    }

}

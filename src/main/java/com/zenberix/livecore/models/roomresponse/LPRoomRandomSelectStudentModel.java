package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends com.zenberix.pbvm.models.LPResRoomModel, not the class of the same name in this package.
 */
public class LPRoomRandomSelectStudentModel extends LPResRoomModel {

    @SerializedName("operation")
    public String operation;

    @SerializedName("selectCount")
    public int selectCount;

    @SerializedName("studentList")
    public List<String> studentList;

    @SerializedName("targetStudentList")
    public List<String> targetStudentList;
}

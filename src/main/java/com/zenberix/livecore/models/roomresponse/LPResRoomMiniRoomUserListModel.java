/*
 * Gson-mapped pair of user lists, read from the camelCase keys userList and stageList and both
 * decoded as LPUserModel.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPUserModel;

import java.util.List;

public class LPResRoomMiniRoomUserListModel extends LPResRoomModel {
    @SerializedName("userList")
    public List<LPUserModel> userList;

    @SerializedName("stageList")
    public List<LPUserModel> stageList;
}

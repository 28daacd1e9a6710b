/*
 * Gson-mapped subgroup membership change; the subgroup_info_list key fills userList with
 * LPUserModel entries.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPUserModel;

import java.util.List;

public class LPResRoomSubgroupMemberChangeModel extends LPResRoomModel {
    @SerializedName("subgroup_info_list")
    public List<LPUserModel> userList;
}

package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

import java.util.List;

/**
 * The stage windows' positions (the window_sync broadcast's value).
 */
public class LPStageWindowMoveModel extends LPDataModel {

    @SerializedName("windowList")
    public List<LPStageWindowModel> windowList;
}

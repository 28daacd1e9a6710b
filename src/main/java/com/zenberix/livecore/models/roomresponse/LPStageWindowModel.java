/*
 * Gson-mapped stage window on top of LPDataModel: the user's name, number and avatar, a title and
 * label, integer status and type, a sub-class name, a position and a window id.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

public class LPStageWindowModel extends LPDataModel {

    @SerializedName("userName")
    public String userName;

    @SerializedName("title")
    public String title;

    @SerializedName("label")
    public String label;

    @SerializedName("status")
    public int status;

    @SerializedName("userNumber")
    public String userNumber;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("type")
    public int type;

    @SerializedName("subClassName")
    public String subClassName;

    /**
     * Null when position is absent.
     */
    @SerializedName("position")
    public LPWindowPositionModel position;

    @SerializedName("window_id")
    public String windowId;
}

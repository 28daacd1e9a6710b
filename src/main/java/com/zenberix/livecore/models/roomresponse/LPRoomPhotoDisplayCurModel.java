/*
 * Gson-mapped current photo display entry: the user's number, name and avatar, an integer state
 * and a sub-class name.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRoomPhotoDisplayCurModel extends LPResRoomModel {

    @SerializedName("userNumber")
    public String userNumber;

    @SerializedName("name")
    public String name;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    @SerializedName("state")
    public int state;

    @SerializedName("subClazzName")
    public String subClazzName;
}

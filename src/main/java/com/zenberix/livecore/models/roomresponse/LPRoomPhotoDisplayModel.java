/*
 * Gson-mapped photo display toggle: a start flag plus a unique number string.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRoomPhotoDisplayModel extends LPResRoomModel {

    @SerializedName("start")
    public boolean start;

    @SerializedName("uniqueNumber")
    public String uniqueNumber;

}

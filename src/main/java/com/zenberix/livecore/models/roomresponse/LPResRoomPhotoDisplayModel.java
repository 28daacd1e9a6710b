/*
 * Gson-mapped list of photos, each pairing a user number with a nested
 * LPResRoomPhotoDisplayUpdateModel decoded from the url key.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResRoomPhotoDisplayModel extends LPResRoomModel {

    @SerializedName("photo_list")
    public List<LPResRoomPhotoModel> photoList;

    public static class LPResRoomPhotoModel {

        @SerializedName("user_number")
        public String userNumber;

        @SerializedName("url")
        public LPResRoomPhotoDisplayUpdateModel url;
    }

}

/*
 * Gson-mapped photo update whose nested photo carries a name, url and subClazzName; the same type
 * fills url entries in LPResRoomPhotoDisplayModel.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomPhotoDisplayUpdateModel extends LPResRoomModel {

    @SerializedName("photo")
    public LPResRoomPhotoModel photo;

    public static class LPResRoomPhotoModel {

        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;

        @SerializedName("subClazzName")
        public String subClazzName;
    }

}

/*
 * Serializable chat extras made of a nested User block and an isContinueStudent int, both mapped
 * from JSON keys.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PBChatExtension implements Serializable {

    @SerializedName(value = "user")
    public User user;

    @SerializedName(value = "isContinueStudent")
    public int isContinueStudent;

    /**
     * User must also be Serializable, because Java serialization of the outer object serializes
     * this field too.
     */
    public static class User implements Serializable {
        @SerializedName(value = "labelUrl")
        public String labelUrl;


        @SerializedName(value = "titleUrl")
        public String titleUrl;//称号图标url

        @SerializedName(value = "title")
        public String title;

        @SerializedName(value = "bubbleId")
        public String bubbleId;//气泡id

        @SerializedName(value = "successiveHitTimes")
        public int successiveHitTimes;//是几连击
    }
}

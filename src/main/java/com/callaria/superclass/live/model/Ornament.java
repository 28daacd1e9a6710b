/*
 * Gson-read model for a sticker catalogue. An Ornament carries a title and a list of FacePacket
 * entries from stickerList. Each FacePacket carries its own names, image url, number and a list of
 * FaceItem entries from expressionList. Fields are private and have getters only, so
 * deserialization fills the objects and ordinary code can only read them afterwards.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ornament {


    @SerializedName("stickerList")
    private List<FacePacket> mFacePackets;

    @SerializedName("title" )
    private String mTitle;


    public List<FacePacket> getFacePackets() {
        return mFacePackets;
    }

    public String getTitle() {
        return mTitle;
    }

    public static class FacePacket {
        @SerializedName("name")
        private String mName;

        /**
         * The JSON key here is engName, while FaceItem reads its English name from name_en, so the
         * two mappings are not interchangeable.
         */
        @SerializedName("engName")
        private String mEnName;

        @SerializedName("imgUrl")
        private String mImgUrl;

        @SerializedName("goodNumber" )
        private String mNumber;

        @SerializedName("expressionList")
        private List<FaceItem> mFaces;

        public String getEnName() {
            return mEnName;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        public String getName() {
            return mName;
        }

        public String getNumber() {
            return mNumber;
        }

        public List<FaceItem> getFaces() {
            return mFaces;
        }
    }


    public static class FaceItem {
        @SerializedName("name")
        private String mName;

        @SerializedName("name_en")
        private String mEnName;

        /**
         * The image address comes from the url key, although the getter is named getFaceImgUrl.
         */
        @SerializedName("url")
        private String mImgUrl;

        @SerializedName("key")
        private String mKey;

        /**
         * getFaceSummary returns the value of the text key.
         */
        @SerializedName("text" )
        private String mSummary;

        /**
         * Read from goodItemNumber, which differs from the goodNumber key that FacePacket uses.
         */
        @SerializedName("goodItemNumber" )
        private String mNumber;

        public String getFaceEnName() {
            return mEnName;
        }

        public String getFaceImgUrl() {
            return mImgUrl;
        }

        public String getFaceName() {
            return mName;
        }

        public String getFaceNumber() {
            return mNumber;
        }

        public String getFaceSummary() {
            return mSummary;
        }

        public String getFaceKey() {
            return mKey;
        }
    }
}

package com.zenberix.pbvm;

import com.google.gson.annotations.SerializedName;

/**
 * Constants of the playback SDK.
 */
public class LPConstants {

    /**
     * Where the player's logo (watermark) stands: over the courseware (PPT) or over the teacher's
     * camera picture.
     */
    public enum PlaybackLogoPosition {
        PPT,
        CAMERA
    }

    /**
     * Whose video a playback comes from: the partner's own (GT) or the other source (HK).
     */
    public enum PartnerType {
        GT,
        HK
    }

    /**
     * Role of a message's sender (the server sends the number).
     */
    public enum LPUserType {
        @SerializedName("0") Student,
        @SerializedName("1") Teacher,
        @SerializedName("2") Assistant,
        @SerializedName("3") Visitor
    }

    /**
     * The sender's device (the server sends the number).
     */
    public enum LPEndType {
        @SerializedName("0") PC_Client,
        @SerializedName("1") PC_HTML,
        @SerializedName("2") PC_H5,
        @SerializedName("3") iOS,
        @SerializedName("4") Android
    }

    /**
     * Kind of a chat message, set by PBMessageModel.parse.
     */
    public enum MessageType {
        Text,
        Emoji,
        EmojiWithName,
        Image,
        Notification
    }

    /**
     * What the feedback input dialog asks for: a phone number or more text.
     */
    public enum InputType {
        FeedBack_Phone,
        FeedBack_More
    }
}

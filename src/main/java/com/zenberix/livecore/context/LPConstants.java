package com.zenberix.livecore.context;

import com.google.gson.annotations.SerializedName;

/**
 * 直播SDK的常量. 服务端下发的整型值用 @SerializedName 和枚举对应, Gson 直接转换.
 */
public class LPConstants {

    /**
     * 用户角色: role / type
     */
    public enum LPUserType {
        @SerializedName("0") Student(0),
        @SerializedName("1") Teacher(1),
        @SerializedName("2") Assistant(2),
        @SerializedName("3") Visitor(3);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static LPUserType from(int type) {
            for (LPUserType value : values()) {
                if (value.type == type) return value;
            }
            return Student;
        }
    }

    /**
     * 用户所在的端: end_type (Android 端上报 4)
     */
    public enum LPEndType {
        @SerializedName("0") PC_Client(0),
        @SerializedName("1") PC_HTML(1),
        @SerializedName("2") PC_H5(2),
        @SerializedName("3") iOS(3),
        @SerializedName("4") Android(4);

        private final int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static LPEndType from(int type) {
            for (LPEndType value : values()) {
                if (value.type == type) return value;
            }
            return PC_Client;
        }
    }

    /**
     * 用户在线状态: status
     */
    public enum LPUserState {
        @SerializedName("0") Online(0),
        @SerializedName("1") Offline(1);

        private final int type;

        LPUserState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 发言状态: speak_state
     */
    public enum LPSpeakState {
        @SerializedName("0") Free(0),
        @SerializedName("1") Limit(1);

        private final int type;

        LPSpeakState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 音视频链路类型: link_type / uplink_type
     */
    public enum LPLinkType {
        @SerializedName("0") TCP(0),
        @SerializedName("1") UDP(1),
        @SerializedName("2") AUR(2);

        private final int type;

        LPLinkType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 视频编码; getLPVideoCodec() 是服务端的 video_codec 值
     */
    public enum LPVideoCodec {
        VIDEO_CODECH264(0),
        VIDEO_CODECH265(1);

        private final int codec;

        LPVideoCodec(int codec) {
            this.codec = codec;
        }

        public int getLPVideoCodec() {
            return codec;
        }
    }

    /**
     * 首帧画面所在的位置
     */
    public enum FirstFrameType {
        Null,
        Left,
        RightTop,
        Full
    }

    /**
     * 聊天消息类型
     */
    public enum MessageType {
        Text,
        Emoji,
        EmojiWithName,
        Image,
        Notification,
        RoomTipMessage,
        DenyMessage
    }
}

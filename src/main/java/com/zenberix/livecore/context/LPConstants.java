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

    // The constants below are the ones the live rooms and the live core use (written from their callers).

    /** Environment of the live servers; getType() indexes the host arrays below. */
    public enum LPDeployType {
        Test(0), Beta(1), Product(2);

        private final int type;

        LPDeployType(int type) { this.type = type; }

        public int getType() { return type; }
    }

    public enum LPDeploySource { WENZAIZHIBO }

    /** Web hosts of the live core per LPDeployType (test, beta, product); the app may replace them. */
    public static String[] HOSTS_WEB = {"https://test-api." + com.zenberix.playback.util.PBConstants.zenberixDnBackup + "/",
            "https://beta2-api." + com.zenberix.playback.util.PBConstants.zenberixDnBackup + "/",
            "https://api." + com.zenberix.playback.util.PBConstants.zenberixDnBackup + "/"};
    public static String[] QUICK_HOST_WEB = HOSTS_WEB;
    public static String[] QUICK_DNS_HOST_WEB = HOSTS_WEB;
    public static String[] FILE_HOSTS_WEB = HOSTS_WEB;
    public static String[] ILIVE_HOST_WEB = {"https://test-interactive." + com.zenberix.playback.util.PBConstants.gtIliveDnBackup + "/",
            "https://beta2-interactive." + com.zenberix.playback.util.PBConstants.gtIliveDnBackup + "/",
            "https://interactive." + com.zenberix.playback.util.PBConstants.gtIliveDnBackup + "/"};

    private static int deployIndex() {
        return com.zenberix.livecore.LiveSDK.getDeployType().getType();
    }

    public static String getUpdateDovDotInfoUrl() {
        return com.zenberix.playback.util.PBConstants.HOSTS_DOT[deployIndex()] + com.zenberix.playback.util.PBConstants.UPDATE_DOT_INFO;
    }

    public static String getSetLiveDotInfoUrl() {
        return com.zenberix.playback.util.PBConstants.HOSTS_DOT[deployIndex()] + com.zenberix.playback.util.PBConstants.SAVE_MARK_POINT;
    }

    public static String getQueryLabelInfo() {
        return com.zenberix.playback.util.PBConstants.HOSTS_DOT[deployIndex()] + com.zenberix.playback.util.PBConstants.QUERY_LABEL_INFO;
    }

    public static String getFeedbackSubmitUrl() {
        return com.zenberix.playback.util.PBConstants.HOST_FEED[deployIndex()] + com.zenberix.playback.util.PBConstants.FEEDBACK_URL;
    }

    /** The root domain of the web hosts; the backup one when domain is empty. */
    public static void setBaseUrl(String domain, String domainBackup) {
        setZenberixDnBackup(domain == null || domain.isEmpty() ? domainBackup : domain);
    }

    /** A new domain of the interactive hosts; null or empty keeps the current one. */
    public static void setGTIliveDnBackup(String dnBackup) {
        com.zenberix.playback.util.PBConstants.setGTIliveDnBackup(dnBackup);
        String dn = com.zenberix.playback.util.PBConstants.gtIliveDnBackup;
        ILIVE_HOST_WEB = new String[]{"https://test-interactive." + dn + "/", "https://beta2-interactive." + dn + "/", "https://interactive." + dn + "/"};
    }

    /** The domain of the web hosts now in use (read by the classroom's host handler). */
    public static String zenberixDnBackup = com.zenberix.playback.util.PBConstants.zenberixDnBackup;

    /** A new domain of the web hosts; null or empty keeps the current one. */
    public static void setZenberixDnBackup(String dnBackup) {
        com.zenberix.playback.util.PBConstants.setZenberixDnBackup(dnBackup);
        String dn = com.zenberix.playback.util.PBConstants.zenberixDnBackup;
        zenberixDnBackup = dn;
        HOSTS_WEB = new String[]{"https://test-api." + dn + "/", "https://beta2-api." + dn + "/", "https://api." + dn + "/"};
        QUICK_HOST_WEB = HOSTS_WEB;
        QUICK_DNS_HOST_WEB = HOSTS_WEB;
        FILE_HOSTS_WEB = HOSTS_WEB;
    }

    /** The room's class template, chosen by the entry (LiveSDKWithUI) before the room opens. */
    public enum ClassTemplateType {
        STANDARD, FLOW, CONSULT, MENTORING, TEAMWORK, SUBGROUP, DEEPLINK, STUDY, ONEONONEROOM;

        /** Small rooms (a group or one student) where every member's media is shown. */
        public boolean getIsMiniRoom() { return this == SUBGROUP || this == ONEONONEROOM; }
    }

    public enum TeacherStreamLayoutType { UNKNOW, ONE_STREAM, PPT_FULL, VIDEO_EXPAND, FLOW, TEAMWORK }

    /** A microphone roll's kind: the server's rolling_type. */
    public enum MicrollType {
        Nothing(0), Voice(1), Video(2);

        private final int type;

        MicrollType(int type) { this.type = type; }

        public int getType() { return type; }
    }

    public enum WaitType {
        Teacher_Not_In_Class, Teacher_Enter_Class, Teacher_Leave_Class, Teacher_Close_Video, Refresh_Class,
        Connect_Video, Switch_Class, Live_Over
    }

    public enum LiveVideoPlayStatus { UNKNOW, WAITING, PLAYING, END }

    public enum RoomConnectState { CONNECTING, CONNECT_SUCCESS, CONNECT_FAILURE }

    public enum PlayerNetworkQuality { Good, Bad }

    public enum LPVideoViewType { SURFACE_VIEW, TEXTURE_VIEW }

    public enum LPAspectRatio { Fit, Fill }

    public enum AVSwitchType { Start, Timeout }

    public enum LPRoomType { Multi, NewVideo }

    public enum LPResolutionType { LOW, HIGH }

    public enum LPMediaType { Audio, Video }

    public enum LPPPTShowWay { SHOW_FULL_SCREEN, SHOW_COVERED }

    public enum LPClassBell { CLASS_BELL_NO, CLASS_BELL_ALL }

    public enum LPNetworkDetectType { RS, FastApi, FastApiDcdn }

    public enum GraffitiMode { GRAFFITI, ERASE }

    public enum NewLogoType { Null, Left, RightTop }

    /** What the keyboard input dialog asks for: a phone number or more text. */
    public enum InputType { FeedBack_Phone, FeedBack_More }

    /** The user's window on the room: its online_status. */
    public enum OnlineScreenStatus {
        FULL_SCREEN(0), SPLIT_SCREEN(1), SMALL_WINDOW(2);

        private final int type;

        OnlineScreenStatus(int type) { this.type = type; }

        public int getType() { return type; }
    }

    /** The part of the lesson: main, before (pre) or after (suffix); session is the server's value. */
    public enum LPSession {
        SESSION_MAIN("0"), SESSION_PRE("1"), SESSION_SUF("2");

        public final String session;

        LPSession(String session) { this.session = session; }

    }

    public enum SPKey {
        IS_EYE_CARE("isEyeCare");

        private final String key;

        SPKey(String key) { this.key = key; }

        public String getSpKey() { return key; }
    }
}

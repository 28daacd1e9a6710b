/*
 * Holds the enter-room reply as Gson maps it. The top level carries the room, user, tokens and
 * configs, and nested classes hold the parent room, the users on the mic, rollout switches, app
 * switches, partner config, media server and TRTC settings. Each field is read from the JSON key
 * named in its @SerializedName. A key missing from the reply leaves the field at its Java default:
 * object fields are null, booleans false and numbers 0, so readers must check for that.
 */
package com.zenberix.livecore.launch;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPLoginModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeacherStreamPosition;
import com.zenberix.livecore.models.roomresponse.LPStudyLiveDefinition;

import java.util.List;

/**
 * 进房接口返回的数据
 */
public class LPEnterRoomNative {

    @SerializedName("trtc_config")
    public LPTRTCConfig trtcConfig;

    @SerializedName("room_info")
    public LPRoomInfo roomInfo;

    @SerializedName("user_data")
    public LPEnterRoomUser userData;

    @SerializedName("token")
    public String token;

    /** Set when the user enters a sub room of a parent (big) room. */
    @SerializedName("parent_room_info")
    public LPParentRoomInfo parentRoomInfo;

    /** "1": the parent room's master login and active users are used. */
    @SerializedName("enter_room_type")
    public String enterRoomType;

    @SerializedName("master_login_info")
    public LPLoginModel masterLoginInfo;

    @SerializedName("quick_active_user")
    public LPQuickActiveUser quickActiveUser;

    @SerializedName("gray_hit")
    public LPGrayHit grayHit;

    /** Parsed into LPPartnerConfig. */
    @SerializedName("partner_config")
    public JsonObject partnerConfig;

    @SerializedName("feature_config")
    public LPFeatureConfig featureConfig;

    @SerializedName("partner_id")
    public String partnerId;

    @SerializedName("xstream_token")
    public String xStreamToken;

    @SerializedName("team_token")
    public String teamToken;

    @SerializedName("team_xmpp")
    public String teamXmpp;

    @SerializedName("avatar_accelerated_turn_server")
    public String avatar_accelerated_turn_server;

    @SerializedName("app_configs")
    public List<LPAppConfig> appConfigs;

    @SerializedName("timestamp")
    public long timestamp;

    /** Whether the entered room is the parent room, set after entering. */
    public boolean isParentRoom;

    public static class LPEnterRoomUser {
        @SerializedName("number")
        public String number;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("type")
        public LPConstants.LPUserType type;

        /**
         * An absent key and a group id of 0 both read as 0.
         */
        @SerializedName("group_id")
        public int groupId;

        @SerializedName("token")
        public String token;
    }

    public static class LPParentRoomInfo {
        /**
         * The nested keys reuse the top-level names room_info, user_data, master_login_info and
         * quick_active_user, so the same classes parse both levels.
         */
        @SerializedName("room_info")
        public LPRoomInfo parentRoomInfo;

        @SerializedName("user_data")
        public LPEnterRoomUser enterRoomParentUser;

        @SerializedName("master_login_info")
        public LPLoginModel masterLoginInfo;

        @SerializedName("quick_active_user")
        public LPQuickActiveUser quickActiveUser;
    }

    /** The users on the mic when entering, and where the teacher stream stands. */
    public static class LPQuickActiveUser {
        @SerializedName("user_list")
        public List<LPResRoomActiveUserModel> user_list;

        @SerializedName("stream_position")
        public LPResRoomTeacherStreamPosition streamPosition;
    }

    /** Switches of the gray (staged) rollout that hit this user. */
    public static class LPGrayHit {
        /**
         * These keys are camelCase as sent, unlike the snake_case keys of the outer classes.
         */
        @SerializedName("crossRtc")
        public boolean crossRtc;

        @SerializedName("androidForceTrtc")
        public boolean androidForceTrtc;

        /** null: not configured (hardware echo cancelling stays on). */
        @SerializedName("hwAecAndroid")
        public Boolean hwAecAndroid;

        @SerializedName("useNewApm")
        public boolean useNewApm;

        @SerializedName("AndroiduseEc3")
        public boolean AndroiduseEc3;

        @SerializedName("useMpaEcAndroid")
        public boolean useMpaEcAndroid;

        @SerializedName("useStudentFakeVideo")
        public boolean useStudentFakeVideo;

        @SerializedName("cacheBatchGrayFlag")
        public boolean cacheBatchGrayFlag;

        /**
         * Kept as a raw JSON tree rather than mapped to a type.
         */
        @SerializedName("xstreamSetting")
        public JsonObject xstreamSetting;

        @SerializedName("xstreamSettingGray")
        public JsonObject xstreamSettingGray;

        @SerializedName("enterRoomText")
        public String enterRoomText;

        /**
         * A wrapper type, so an absent key reads as null and stays distinct from an interval of 0.
         */
        @SerializedName("speakIntervalOnStage")
        public Integer speakIntervalOnStage;
    }

    public static class LPAppConfig {
        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public boolean value;
    }

    /** The partner's room config (partner_config). */
    public static class LPPartnerConfig {
        /**
         * Read from the strings "0", "1" and "2" (or the bare numbers) as TCP, UDP and AUR; any
         * other value gives null.
         */
        @SerializedName("live_teacher_preferred_link_type")
        public LPConstants.LPLinkType liveTeacherPreferredLinkType;

        @SerializedName("live_student_preferred_link_type")
        public LPConstants.LPLinkType liveStudentPreferredLinkType;

        /** 1: up and down links use the same type. */
        @SerializedName("live_link_type_consistency")
        public int liveLinkTypeConsistency;

        /**
         * Same type as lpStudyLiveDefinition below, but read from live_definition.
         */
        @SerializedName("live_definition")
        public LPStudyLiveDefinition lpLiveDefinition;

        /** JSON text, parsed into lpStudyLiveDefinition. */
        @SerializedName("study_room_configs")
        public String studyRoomConfigs;

        public LPStudyLiveDefinition lpStudyLiveDefinition;

        /**
         * Likewise read only from a key named expressions; a missing key leaves null, not an empty
         * list.
         */
        public List<LPExpressionModel> expressions;

        /**
         * The field name is kept as spelled; the JSON key is shortcut_reply.
         */
        @SerializedName("shortcut_reply")
        public String[] shortcutRreply;

        @SerializedName("ms")
        public LPMSConfig ms;

        @SerializedName("av_config")
        public JsonObject avConfig;

        @SerializedName("customer_default_exception_message")
        public String customerDefaultExceptionMessage;
    }

    /** The media server given by the partner config. */
    public static class LPMSConfig {
        @SerializedName("wss_ip")
        public String wssIp;

        @SerializedName("url")
        public String url;
    }

    /**
     * TRTC 的进房参数
     */
    public static class LPTRTCConfig {
        /**
         * Both TRTC values are strings, so a numeric app_id in the JSON is read as its digit text.
         */
        @SerializedName("app_id")
        public String appId;

        @SerializedName("token")
        public String token;
    }
}

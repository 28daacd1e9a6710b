/*
 * Gson-mapped live-room data from the server, with nested types for lesson, extra,
 * discussion-room, sub-class, student-label, share and login data. Each @SerializedName gives the
 * JSON key, which often differs from the Java field name. The trailing fields without the
 * annotation are matched by their own names. Keys absent from the JSON leave Java defaults: null,
 * false or 0. isHermes, isNewVersion, LoginInfo.isZPlan and LiveConfigs.isAllowClazzRemind derive
 * flags from raw values. useGroup is the field LiveProfileManager.setLiveConfig copies.
 */
package com.callaria.superclass.live.model;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The nested types here also implement Serializable. Java serialization of this object writes its
 * non-null nested objects as well, and each of them must be serializable.
 */
public class LiveRoomInfoModel extends ContractBase implements Serializable {
    /**
     * Static, so Gson neither reads nor writes it; isHermes compares hermesType against it.
     */
    private static final int NOT_HERMES = -1;

    @SerializedName("planConfig")
    public Config config;

    /**
     * groupClazzRoom lands in isSupportGroupPk. This flag is separate from the top-level useGroup,
     * which is the one LiveProfileManager reads.
     */
    public static class Config implements Serializable {

        @SerializedName("groupClazzRoom")
        public boolean isSupportGroupPk;

        @SerializedName("groupNumber")
        public String groupNumber;

    }

    @SerializedName("signinLiveV2DTO")
    public LoginInfo login_info;

    @SerializedName("feature")
    public String feature;

    @SerializedName("liveLessonInfo")
    public LiveLessonInfo live_lesson_info;

    @SerializedName("extraInfo")
    public LiveExtraInfo live_extra_info;

    /**
     * Filled from the JSON key liveShareInfo; see ShareInfo below.
     */
    @SerializedName("liveShareInfo")
    public ShareInfo valdenix_share_info;

    @SerializedName("subClazzTeamName")
    public String subClazzTeamName;

    @SerializedName("selfStudyRoom")
    public int selfStudyRoom;

    @SerializedName("subClazzNumber")
    public String subClazzNumber;

    @SerializedName("subClazzTeamNumber")
    public long subClazzTeamNumber;

    @SerializedName("clazzDiscussionStatus")
    public boolean clazzDiscussionStatus;

    @SerializedName("showPkRankList")
    public int showPkRankList;

    @SerializedName("userDiscussionRoomInfo")
    public UserDiscussionRoomInfo userDiscussionRoomInfo;

    @SerializedName("isAutoSwitchRoom")
    public boolean isAutoSwitchRoom;

    @SerializedName("displayQuestionListFlag")
    public boolean displayQuestionListFlag;

    @SerializedName("switchRoomRandomTimeLimit")
    public String switchRoomRandomTimeLimit;

    @SerializedName("verticalTeamType")
    public int verticalTeamType;

    @SerializedName("supportAvatarTeamVideo")
    public boolean supportAvatarTeamVideo;

    /**
     * Copied into LiveProfileManager by setLiveConfig; false when the key is missing.
     */
    @SerializedName("useGroup")
    public boolean useGroup;

    @SerializedName("screenshotAbilitySwitch")
    public boolean screenshotAbilitySwitch;

    @SerializedName("verticalTeamExpansionStatus")
    public boolean verticalTeamExpansionStatus;

    @SerializedName("tinyTeam")
    public boolean isTinyTeam;

    /**
     * Filled from a JSON object of numeric values; stays null when the key is absent, so readers
     * must check for null.
     */
    @SerializedName("screenshotSceneLimit")
    public Map<String, Integer> screenshotSceneLimit;

    @SerializedName("layoutTypeV2")
    public String layoutType;

    /**
     * Read by isHermes. A missing key leaves 0, which counts as Hermes.
     */
    @SerializedName("hermesType")
    public int hermesType;

    /**
     * The ROOM_TYPE_ constants further down name the values 0 to 5.
     */
    @SerializedName("roomType")
    public int roomType;

    @SerializedName("incentiveSystemOptimization")
    public boolean incentiveSystemOptimization;

    @SerializedName("amsSectionHideMark")
    public boolean amsSectionHideMark;

    @SerializedName("videoQosState")
    public boolean videoQosState;

    @SerializedName("acceptChallengeFlag")
    public boolean acceptChallengeFlag;

    @SerializedName("settlementFinishChallengeFlag")
    public boolean settlementFinishChallengeFlag;

    @SerializedName("parentMeeting")
    public boolean isParentMeeting;

    @SerializedName("flexiblySwitchGreyFlag")
    public boolean flexiblySwitchGreyFlag;

    @SerializedName("voiceTestGrayStatus")
    public boolean voiceTestGrayStatus;

    /**
     * 是否是新二式课
     */
    @SerializedName("newSmallClassFlag")
    public boolean newSmallClassFlag;

    /**
     * 是否是结构化课 true 是结构化课程 false 不是结构化课程
     */
    @SerializedName("teachIntegration")
    public boolean teachIntegration;

    public static class LiveLessonInfo implements Serializable{
        @SerializedName("lessonNumber")
        public String lesson_number;

        @SerializedName("clazzNumber")
        public String clazz_number;
    }

    public static class LiveExtraInfo implements Serializable{
        @SerializedName("subclazzInfo")
        public ArrayList<SubClazzExtraInfo> subClazzExtraInfos;

        @SerializedName("studentInfo")
        public UserExtraInfo userExtraInfo;
    }

    public static class UserDiscussionRoomInfo implements Serializable{
        @SerializedName("discussionRoomNumber")
        public String discussionRoomNumber;
        @SerializedName("discussionRecordNumber")
        public String discussionRecordNumber;
    }

    public static class SubClazzExtraInfo implements Serializable { //小班信息
        @SerializedName("subclazzNumber")
        public String subclazz_number;

        @SerializedName("teacherName")
        public String teacher_name;

        @SerializedName("subRoomNumber")
        public String subRoomNumber;
    }

    public static class UserExtraInfo implements Serializable { //学生标签
        @SerializedName("titleUrl")
        public String titleIconUrl;

        @SerializedName("title")
        public String title;

        /**
         * The JSON key buyTitleUrl lands in usedLabel.
         */
        @SerializedName("buyTitleUrl")
        public String usedLabel;

        @SerializedName("userQuizCorrectTimes")
        public int user_quiz_correct_times;
    }

    public static class ShareInfo implements Serializable {
        @SerializedName("courseId")
        public String course_id;

        @SerializedName("coverUrl")
        public String cover_url;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("content")
        public String content;

        @SerializedName("img")
        public ImageInfo img;

        @SerializedName("linkShare")
        public ShareData link_share;

        /**
         * img and link_share are concatenated through their own toString; null fields print as
         * "null".
         */
        @Override
        public String toString() {
            return "ShareInfo{" +
                    "course_id='" + course_id + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", content='" + content + '\'' +
                    ", img=" + img +
                    ", link_share=" + link_share +
                    '}';
        }
    }

    public static class ShareData implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("iconUrl")
        public String icon_url;

        @Override
        public String toString() {
            return "ShareData{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", icon_url='" + icon_url + '\'' +
                    '}';
        }
    }

    public static class LoginInfo implements Serializable {

        @SerializedName("roomId")
        public String room_id;

        @SerializedName("userNumber")
        public String user_number;

        @SerializedName("userName")
        public String user_name;

        @SerializedName("userRole")
        public int user_role;

        @SerializedName("userAvatar")
        public String user_avatar;

        @SerializedName("sign")
        public String sign;

        @SerializedName("partnerId")
        public String partner_id;

        @SerializedName("pageTitle")
        public String page_title;

        @SerializedName("assistantName")
        public String assistant_name;

        @SerializedName("grade")
        public int grade;

        @SerializedName("liveVersion")
        public String live_version;

        @SerializedName("bizConfMap")
        public BizConfMapModel bizConfMap;

        @SerializedName("bigRoomId")
        public String big_room_id;

        /**
         * Filled from the JSON key rightMap.
         */
        @SerializedName("rightMap")
        public LiveConfigs configs;
        @SerializedName("subClazzName")
        public String subClazzName; //小班名称

        @SerializedName("token")
        public String mToken;

        @SerializedName("isAutoJump")
        public boolean isAutoJump;

        @SerializedName("jumpLiveId")
        public String jumpLiveId;

        /**
         * True only for the exact, case-sensitive "v3"; null or "V3" give false.
         */
        public boolean isZPlan() {
            return live_version != null && live_version.equals("v3");
        }

        @Override
        public String toString() {
            // Leaves out bizConfMap, subClazzName, isAutoJump and jumpLiveId. configs prints
            // through LiveConfigs, which has no toString override, so it shows the default
            // class-name-and-hash form.
            return "LoginInfo{" +
                    "room_id='" + room_id + '\'' +
                    ", user_number='" + user_number + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", user_role=" + user_role +
                    ", user_avatar='" + user_avatar + '\'' +
                    ", sign='" + sign + '\'' +
                    ", partner_id='" + partner_id + '\'' +
                    ", page_title='" + page_title + '\'' +
                    ", assistant_name='" + assistant_name + '\'' +
                    ", grade=" + grade +
                    ", live_version='" + live_version + '\'' +
                    ", big_room_id='" + big_room_id + '\'' +
                    ", configs=" + configs +
                    ", mToken='" + mToken + '\'' +
                    '}';
        }
    }

    public static class LiveConfigs implements Serializable{

        /**
         * Private and without a setter; only Gson's reflection fills it, and isAllowClazzRemind
         * reads it.
         */
        @SerializedName("clazz_break")
        private String clazzRemind;

        public boolean isAllowClazzRemind() {
            // Only the string "1" allows the reminder; "0", "true", null or a missing key all give
            // false.
            return "1".equals(clazzRemind);
        }
    }

    /**
     * These constants are static, so Gson skips them; they only name values of showPkRankList,
     * selfStudyRoom and roomType for comparison.
     */
    public static final int SHOW_PK_RANK = 1;
    public static final int TYPE_SELF_STUDY_ROOM = 1;


    /**
     * 标准二式课
     */
    public static final int ROOM_TYPE_STANDARD = 0;
    /**
     * 团队协作课
     */
    public static final int ROOM_TYPE_TEAMWORK = 1;
    /**
     * 流程课
     */
    public static final int ROOM_TYPE_FLOW = 2;
    /**
     * 小语种直播间
     */
    public static final int ROOM_TYPE_SMALL_CALL = 3;
    /**
     * 1对1
     */
    public static final int ROOM_TYPE_1V1 = 4;
    /**
     * 1对1咨询课
     */
    public static final int ROOM_TYPE_1V1_CONSULT = 5;

    /**
     * Compared against version in isNewVersion.
     */
    public static final String VERSION_TYPE_NEW = "v2";

    public String track_id;
    /**
     * 直播间版本
     */
    public String version;

    // 订单ID
    public String purchase_id;

    //ims房间号，im逻辑隔离
    public String imIsolationSmallTeamNumber;
    public boolean teamworkStatus;
    public boolean fixedDiscussionStatus;
    public String liveId;
    public String liveExtInfo;

    public String classLessonNumber;

    /**
     * 是否接入hermes
     */
    public boolean isHermes(){
        // Any value other than -1 counts, including 0 from a missing key. For example, hermesType
        // 2 gives true and -1 gives false.
        return NOT_HERMES != hermesType;
    }

    public boolean isNewVersion() {
        // The constant is the receiver, so a null version gives false rather than throwing.
        return VERSION_TYPE_NEW.equals(version);
    }
}

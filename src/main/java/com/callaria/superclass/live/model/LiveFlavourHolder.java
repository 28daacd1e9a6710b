/*
 * Carries one dispatched interactive-board message, with the room, lesson and user context around
 * it, and is Serializable so it can be passed as one object. Two static factories fill it.
 * lPCommendModelToLiveFlavourHolder copies a live LPCommendModel plus the room's login info and
 * marks the holder live. playbackIframe2LiveFlavour pulls key, data, iframeUrl and operation out
 * of a recorded JSON object, builds a query-string of public params, fills the room fields from a
 * PlaybackDetail and marks the holder not live. The red packet and question getters parse the
 * stored data string again on each call and give an empty string when a field can't be read.
 */
package com.callaria.superclass.live.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.commonlog.MultipleLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenberix.livecore.models.LPCommendModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 处理直播中派发
 */
public class LiveFlavourHolder implements Serializable {
    /**
     * JSON keys read out of the data string by the red packet and open-record getters.
     */
    private static final String RED_PACKET_ID_NAME = "redEvelopeId";
    private static final String RED_PACKET_COVER_NAME = "appCoverPicUrl";
    private static final String INTERACTIVE_OPEN_NUMBER_ID_NAME = "coursewareOpenRecordNumber";
    /**
     * The live factory copies model.classId here; the playback factory always sets it to an empty
     * string.
     */
    private String classId;
    private String key;
    private String data;
    private String operation;
    private boolean isCache;
    private String iframeUrl;
    private String subRoomNum;
    /**
     * The live factory puts model.roomNum into both roomNum and bigRoomNum; playback fills them
     * from roomId and bigRoomId.
     */
    private String roomNum;
    private String bigRoomNum;
    /**
     * Integer, so it can hold null; the playback factory sets null, and the live factory copies
     * the model's value.
     */
    private Integer groupId;
    private String json; // 原始派发的json字符串 使用json的时候记得新new一个Json对象
    private int grade;
    private String traceId; //  白板服务端返回的traceId
    private String userNumber;
    private String teacherName;
    private boolean isBacktrack;
    private boolean isParentRoom;
    private String lessonId;
    private String sessionId;
    private String partnerId;
    /**
     * Live messages keep the params they arrived with; playback builds them as a query string in
     * playbackIframe2LiveFlavour.
     */
    private String publicParams;
    private boolean isLive;
    private boolean isInClass; // 是否是在上课中
    private boolean isLikeLive; // 派发是否是点赞派发，用于过滤点赞派发
    private LiveFlavourConfig mConfig;
    private boolean isTinyTeam;
    // 团队互动课字段
    private String subClazzTeamName;
    /**
     * Set only by the live factory, and only when login info is present.
     */
    private String curRoomNumber;
    private long subClazzTeamNumber;
    private boolean isOffline;
    /**
     * Set only through setTeamwork; isTeamwork() can still report false while this is true.
     */
    private boolean isTeamwork;
    /**
     * Public and without accessors, so it is read and set directly; starts false.
     */
    public boolean closeImmediately = false;
    private String questionId;
    private boolean supplementAnswerFlag = false;

    /**
     * Builds a live holder; model must not be null. Message fields are copied as they are,
     * iFrameData is turned into JSON text, and isLive is always true. Lesson, grade, user,
     * teacher, partner and current-room fields come from roomInfoModel only when it and its
     * matching section are non-null, so a null roomInfoModel leaves them null, 0 or false.
     */
    public static LiveFlavourHolder lPCommendModelToLiveFlavourHolder(LPCommendModel model,
                                                                      LiveRoomInfoModel roomInfoModel,
                                                                      boolean isInClass,
                                                                      LiveFlavourConfig config) {
        LiveFlavourHolder holder = new LiveFlavourHolder();
        holder.setClassId(model.classId);
        holder.setKey(model.classId);
        holder.setKey(model.key);
        holder.setData(model.data);
        holder.setOperation(model.operation);
        holder.setCache(model.isCache);
        holder.setIframeUrl(model.iframeUrl);
        holder.setPublicParams(model.publicParams);
        holder.setRoomNum(model.roomNum);
        holder.setBigRoomNum(model.roomNum); // 大房间（直播用）和普通用（回放用）
        holder.setSubRoomNum(model.subRoomNum);
        holder.setGroupId(model.groupId);
        // A null iFrameData is stored as the text "null".
        holder.setJson(new Gson().toJson(model.iFrameData));
        holder.setParentRoom(model.isParentRoom);
        holder.setInClass(isInClass);
        holder.setLive(true);
        holder.setConfig(config);
        holder.setTraceId(model.traceId);
        holder.setBacktrack(model.isBacktrack);
        holder.setQuestionId(model.questionId);
        if (roomInfoModel != null && roomInfoModel.live_lesson_info != null) {
            holder.setLessonId(roomInfoModel.live_lesson_info.lesson_number);
        }
        if (roomInfoModel != null && roomInfoModel.login_info != null) {
            holder.setGrade(roomInfoModel.login_info.grade);
            holder.setUserNumber(roomInfoModel.login_info.user_number);
            holder.setTeacherName(roomInfoModel.login_info.assistant_name);
            holder.setPartnerId(roomInfoModel.login_info.partner_id);
            // The room is picked by the message's own parent-room flag: big_room_id for a
            // parent-room message, room_id for any other.
            if (model.isParentRoom) { // 大房间
                holder.setCurRoomNumber(roomInfoModel.login_info.big_room_id);
            } else {
                holder.setCurRoomNumber(roomInfoModel.login_info.room_id);
            }
        }
        // The team fields need only roomInfoModel, not its login info.
        if (roomInfoModel != null) {
            holder.setSubClazzTeamNumber(roomInfoModel.subClazzTeamNumber);
            holder.setIsTinyTeam(roomInfoModel.isTinyTeam);
            holder.setSubClazzTeamName(roomInfoModel.subClazzTeamName);
        }

        return holder;
    }

    /**
     * Builds a playback holder from one recorded object shaped {key, value:{iframeUrl, data,
     * operation}}. A parse failure is logged, and any string not read yet stays empty, while
     * fields read before the failure keep their values. Example: key "k" with a value that has no
     * operation leaves key "k", and operation stays "" once getAsString on the missing element
     * throws.
     */
    public static LiveFlavourHolder playbackIframe2LiveFlavour(JsonObject jsonObject, IVideoInfoParams videoInfoParams, LiveFlavourConfig config) {
        LiveFlavourHolder holder = new LiveFlavourHolder();
        String key = "";
        String data = "";
        String iframeUrl = "";
        String operation = "";
        if (jsonObject != null) {
            try {
                key = jsonObject.get("key").getAsString();
                JsonObject value = jsonObject.get("value").getAsJsonObject();
                if (value != null) {
                    // A missing iframeUrl or data gives "". A data that is present is written back
                    // out as text, and a data that isn't an object throws and is caught below.
                    iframeUrl = value.get("iframeUrl") == null ? "" : value.get("iframeUrl").getAsString();
                    data = value.get("data") == null ? "" : value.get("data").getAsJsonObject().toString();
                    operation = value.get("operation").getAsString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        }
        // With no playback detail the result is userNumber=<current user
        // id>&role=student&client=android&type=playback.
        StringBuffer publicParam = new StringBuffer();
        publicParam.append("userNumber=").append(SignInUser.getInstance().getUserId()).append("&");
        publicParam.append("role=").append("student").append("&");
        publicParam.append("client=").append("android").append("&");
        publicParam.append("type=").append("playback");
        // Defaults to true and stays so when no PlaybackDetail is found.
        holder.setParentRoom(true);
        if (videoInfoParams instanceof IPlaybackParamsWrapper) {
            IPlaybackParamsWrapper paramsWrapper = (IPlaybackParamsWrapper) videoInfoParams;
            // This early return skips every setter below, so the holder has no key, data,
            // operation, url, json, public params or config, and isLive stays false.
            if (!(paramsWrapper.getPlaybackDetail() instanceof PlaybackDetail)) {
                return holder;
            }
            PlaybackDetail playbackDetail = (PlaybackDetail)paramsWrapper.getPlaybackDetail();
            if (playbackDetail != null) {
                holder.setGrade(playbackDetail.grade);
                holder.setRoomNum(playbackDetail.roomId);
                holder.setBigRoomNum(playbackDetail.bigRoomId); // 大房间（直播用）和普通用（回放用）
                holder.setSubRoomNum(playbackDetail.subRoomId);
                holder.setTeacherName(playbackDetail.assistantName);
                holder.setLessonId(playbackDetail.lessonId);
                holder.setUserNumber(playbackDetail.userNumber);
                holder.setSubRoomNum(playbackDetail.subRoomId);
                // Offline is true only when the detail carries offline info.
                holder.setOffline(playbackDetail.offlineDetail != null);
                holder.setSessionId(String.valueOf(playbackDetail.sessionId));
                // Example: bigRoomId "b1" with roomId "b1" gives true, with roomId "r2" gives
                // false, and an empty bigRoomId always gives false.
                holder.setParentRoom(!TextUtils.isEmpty(playbackDetail.bigRoomId) && playbackDetail.bigRoomId.equals(playbackDetail.roomId));
                // Appended after type=playback, for example
                // ...&type=playback&roomNumber=R&subRoomNumber=S.
                publicParam.append("&").append("roomNumber=").append(playbackDetail.roomId);
                publicParam.append("&").append("subRoomNumber=").append(playbackDetail.subRoomId);
            }
        }
        holder.setClassId("");
        holder.setKey(key);
        holder.setData(data);
        holder.setOperation(operation);
        holder.setCache(false);
        holder.setIframeUrl(iframeUrl);
        holder.setPublicParams(publicParam.toString());
        holder.setGroupId(null);
        // The whole input object is stored here, so getJson returns {key, value}, whereas the live
        // factory stores only iFrameData; a null jsonObject is stored as "null".
        holder.setJson(new Gson().toJson(jsonObject));
        holder.setLive(false);
        holder.setConfig(config);
        return holder;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public String getIFrameUrl() {
        return iframeUrl;
    }

    public void setIframeUrl(String iframeUrl) {
        this.iframeUrl = iframeUrl;
    }

    public String getPublicParams() {
        return publicParams;
    }

    public void setPublicParams(String publicParams) {
        this.publicParams = publicParams;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * The stored text is parsed on every call, so each caller gets its own JsonObject and can
     * change it freely. Text that is not a JSON object, such as "null", gives null.
     */
    public JsonObject getJson() {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(json);
        if (element != null && element.isJsonObject()) {
            return element.getAsJsonObject();
        } else {
            return null;
        }
    }

    /**
     * Parses data and returns the RED_PACKET_ID_NAME value as text, so a numeric 123 comes back as
     * "123". Null or empty data (Gson returns null), a missing key or a JSON null all give "". A
     * parse error or a non-primitive value is logged and also gives "".
     */
    public String getRedPacketId() {
        String redPacketId = "";
        try {
            Gson gson = new Gson();
            JsonObject data = gson.fromJson(getData(), JsonObject.class);
            if (data == null) {
                return "";
            }
            JsonElement element = data.get(RED_PACKET_ID_NAME);
            if (element == null || (element instanceof JsonNull)) {
                return "";
            }
            redPacketId = element.getAsString();
        } catch (Exception e) {
            MultipleLog.error("getRedPacketId");
        }
        return redPacketId;
    }

    /**
     * Same steps as getRedPacketId, for the RED_PACKET_COVER_NAME key.
     */
    public String getRedPacketCoverUrl() {
        String redPacketCoverUrl = "";
        try {
            Gson gson = new Gson();
            JsonObject data = gson.fromJson(getData(), JsonObject.class);
            if (data == null) {
                return "";
            }
            JsonElement element = data.get(RED_PACKET_COVER_NAME);
            if (element == null || (element instanceof JsonNull)) {
                return "";
            }
            redPacketCoverUrl = element.getAsString();
        } catch (Exception e) {
            MultipleLog.error("getRedPacketCoverUrl");
        }
        return redPacketCoverUrl;
    }

    /**
     * Same steps as getRedPacketId, for the "type" key inside data.
     */
    public String getRedPacketType() {
        String redPacketType = "";
        try {
            Gson gson = new Gson();
            JsonObject data = gson.fromJson(getData(), JsonObject.class);
            if (data == null) {
                return "";
            }
            JsonElement element = data.get("type");
            if (element == null || (element instanceof JsonNull)) {
                return "";
            }
            redPacketType = element.getAsString();
        } catch (Exception e) {
            MultipleLog.error("getRedPacketType");
        }
        return redPacketType;
    }

    /**
     * 获取「客观题」id
     */
    public String getOpenRecordNumber() {
        // Same steps as getRedPacketId, for the INTERACTIVE_OPEN_NUMBER_ID_NAME key.
        String openRecordNumber = "";
        try {
            Gson gson = new Gson();
            JsonObject data = gson.fromJson(getData(), JsonObject.class);
            if (data == null) {
                return "";
            }
            JsonElement element = data.get(INTERACTIVE_OPEN_NUMBER_ID_NAME);
            if (element == null || (element instanceof JsonNull)) {
                return "";
            }
            openRecordNumber = element.getAsString();
        } catch (Exception e) {
            MultipleLog.error("getOpenRecordNumber");
        }
        return openRecordNumber;
    }

    /**
     * Same steps as getRedPacketId for extraQuestionPictureUrl, except that a failure is not
     * logged.
     */
    public String getQuestionPictureUrl() {
        String questionPictureUrl = "";
        try {
            Gson gson = new Gson();
            JsonObject data = gson.fromJson(getData(), JsonObject.class);
            if (data == null) {
                return "";
            }
            JsonElement element = data.get("extraQuestionPictureUrl");
            if (element == null || (element instanceof JsonNull)) {
                return "";
            }
            questionPictureUrl = element.getAsString();
        } catch (Exception e) {
        }
        return questionPictureUrl;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isBacktrack() {
        return isBacktrack;
    }

    public void setBacktrack(boolean backtrack) {
        isBacktrack = backtrack;
    }

    public boolean isParentRoom() {
        return isParentRoom;
    }

    public void setParentRoom(boolean parentRoom) {
        isParentRoom = parentRoom;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isInClass() {
        return isInClass;
    }

    public void setInClass(boolean inClass) {
        isInClass = inClass;
    }

    public LiveFlavourConfig getConfig() {
        return mConfig;
    }

    public void setConfig(LiveFlavourConfig config) {
        mConfig = config;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints data and json in full. The team, offline, like, backtrack, question and
        // supplement fields are not printed.
        return "LiveFlavourHolder{" +
                "classId='" + classId + '\'' +
                ", key='" + key + '\'' +
                ", data='" + data + '\'' +
                ", operation='" + operation + '\'' +
                ", isCache=" + isCache +
                ", iframeUrl='" + iframeUrl + '\'' +
                ", publicParams='" + publicParams + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", bigRoomNum='" + bigRoomNum + '\'' +
                ", subRoomNum='" + subRoomNum + '\'' +
                ", groupId=" + groupId +
                ", json='" + json + '\'' +
                ", grade=" + grade +
                ", userNumber='" + userNumber + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", isParentRoom=" + isParentRoom +
                ", isLive=" + isLive +
                ", isInClass=" + isInClass +
                ", mConfig=" + mConfig +
                ", lessonId='" + lessonId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", partnerId='" + traceId + '\'' +
                ", curRoomNumber='" + curRoomNumber + '\'' +
                '}';
    }

    public String getBigRoomNum() {
        return bigRoomNum;
    }

    public void setBigRoomNum(String bigRoomNum) {
        this.bigRoomNum = bigRoomNum;
    }

    public String getSubClazzTeamName() {
        return subClazzTeamName;
    }

    public void setSubClazzTeamName(String subClazzTeamName) {
        this.subClazzTeamName = subClazzTeamName;
    }

    /**
     * 返回 theme 黑板类型
     */
    public String getCurClassType() {
        // sessionId "1" or "2" gives "2"; any other value, null included, gives "1". Of the two
        // factories only the playback one sets sessionId, so a live holder gets "1" unless
        // setSessionId is called.
        String classType = "1";
        if ("1".equals(sessionId) || "2".equals(sessionId)) {
            classType = "2";
        }
        return classType;
    }

    public String getSubRoomNum() {
        return subRoomNum;
    }

    public void setSubRoomNum(String subRoomNum) {
        this.subRoomNum = subRoomNum;
    }

    public long getSubClazzTeamNumber() {
        return subClazzTeamNumber;
    }

    public void setSubClazzTeamNumber(long subClazzTeamNumber) {
        this.subClazzTeamNumber = subClazzTeamNumber;
    }

    public String getCurRoomNumber() {
        return curRoomNumber;
    }

    public void setCurRoomNumber(String curRoomNumber) {
        this.curRoomNumber = curRoomNumber;
    }

    public boolean isLikeLive() {
        return isLikeLive;
    }

    public void setLikeLive(boolean likeLive) {
        isLikeLive = likeLive;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public boolean getIsTinyTeam() {
        return isTinyTeam;
    }

    public void setIsTinyTeam(boolean tinyTeam) {
        isTinyTeam = tinyTeam;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public boolean isTeamwork() {
        // When the holder isn't a parent room and the flag is set, each call tracks the case. If
        // the common params then contain correctTeamIframeParam, that is tracked too and false is
        // returned. The field itself never changes, so later calls repeat the tracking.
        if (!isParentRoom && isTeamwork) {
            // 小白板需要上报
            Tracker.d("isTeamwork param is error").trackToBizTable();
            HashMap<String, String> map = LiveInjectRockManager.INSTANCE.getCommonParam();
            // A null map or a missing key returns the stored true flag.
            if (map != null && map.containsKey("correctTeamIframeParam")) {
                Tracker.d("correctTeamIframeParam").trackToBizTable();
                return false;
            }
        }
        return isTeamwork;
    }

    public void setTeamwork(boolean teamwork) {
        isTeamwork = teamwork;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public boolean isSupplementAnswerFlag() {
        return supplementAnswerFlag;
    }

    public void setSupplementAnswerFlag(boolean supplementAnswerFlag) {
        this.supplementAnswerFlag = supplementAnswerFlag;
    }
}

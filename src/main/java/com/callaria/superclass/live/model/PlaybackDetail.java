/*
 * Gson-mapped description of one playback session: urls, identifiers for the jsbridge side,
 * authentication values, an encryption flag and durations. It implements the playback library's
 * IPlaybackDetail, and createEngine returns a PlaybackDetailEngine built around this object as the
 * library's IPlaybackDetailEngine. Small derived checks classify the session: isVideo from
 * playType, isZPlan from liveVersion and isBigClass from sessionId. offlineDetail and playbackImg
 * carry no serialization annotation and sit alongside the mapped fields.
 */
package com.callaria.superclass.live.model;

import com.callaria.superclass.live.logic.PlaybackDetailEngine;
import com.google.gson.annotations.SerializedName;
import com.zenberix.playback.logic.IPlaybackDetailEngine;
import com.zenberix.playback.model.IPlaybackDetail;

import java.io.Serializable;

public class PlaybackDetail implements Serializable, IPlaybackDetail {
    public static final String FORMAT_MP4 = "mp4"; // mp4地址后缀

    public static final String TYPE_VIDEO = "2"; // 课程资料回放

    public static final String ENCRYPTED_TAG = "1"; // 加密的回放和文件

    public static final String NOT_ENCRYPTED_TAG = "0"; // 未加密的回放和文件

    /**
     * The Java name differs from the JSON key: the value of entityType lands here, and isVideo
     * tests it against TYPE_VIDEO.
     */
    @SerializedName("entityType")
    public String playType;
    @SerializedName("sectionType")
    public String sectionType;

    // urls
    @SerializedName("murl")
    public String murl;
    @SerializedName("pcUrl")
    public String pcUrl;

    // jsbridge
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("lessonId")
    public String lessonId;
    @SerializedName("entityNum")
    public String entityNum;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("pageTitle")
    public String pageTitle;
    @SerializedName("liveVersion")
    public String liveVersion;
    /**
     * An int id tested by isBigClass. A missing key leaves 0, which counts as a big class.
     */
    @SerializedName("sessionId")
    public int sessionId;
    @SerializedName("videoId")
    public String videoId;

    @SerializedName("bigRoomId")
    public String bigRoomId;
    @SerializedName("subRoomId")
    public String subRoomId;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("assistantName")
    public String assistantName;
    @SerializedName("grade")
    public int grade;
    @SerializedName("userNumber")
    public String userNumber;

    @SerializedName("videoImage")
    public String videoImage;
    /**
     * Read from playbackName, not from a key named sessionTitle.
     */
    @SerializedName("playbackName")
    public String sessionTitle;

    // authentication
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;
    @SerializedName("expiresIn")
    public String expiresIn;
    @SerializedName("isEncrypted")
    public String isEncrypted;      //0:  无需要解密的文件，直接播放。1: 需要解密的文件，然后播放
    @SerializedName("userRole")
    public int userRole;
    @SerializedName("playbackDuration")
    public int playbackDuration;    // 回放时长

    @SerializedName("token")
    public String accessToken;

    /**
     * 离线下载的对象
     */
    public OfflineDetail offlineDetail;

    /**
     * 判断是否为当前上课回放
     */
    @SerializedName("currentPlayback")
    public boolean isCurrentPlay;

    public String playbackImg; //背景图

    @Override
    public IPlaybackDetailEngine createEngine() {
        // Builds a new engine on every call and passes this detail object to it.
        return new PlaybackDetailEngine(this);
    }

    public boolean isBigClass() {
        // True for every sessionId except 1 and 2. For example, 0 or 3 give true, while 1 or 2
        // give false.
        return sessionId != 1 && sessionId != 2;
    }



    /**
     * 判断是否为音视频资料回放
     */
    public boolean isVideo() {
        // The constant comes first, so a null playType gives false rather than throwing.
        return TYPE_VIDEO.equals(playType);
    }

    public boolean isZPlan() {
        // The same literal test as MaterialVideoData.isZPlan, applied directly to this detail's
        // liveVersion; null gives false.
        return "v3".equals(liveVersion);
    }

    @Override
    public String toString() {
        // offlineDetail prints through Object's default toString, because OfflineDetail does not
        // override it; playbackImg is not printed.
        return "PlaybackDetail{" +
                "accessToken='" + accessToken + '\'' +
                ", sectionType='" + sectionType + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", isEncrypted='" + isEncrypted + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", murl='" + murl + '\'' +
                ", pageTitle='" + pageTitle + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", pcUrl='" + pcUrl + '\'' +
                ", roomId='" + roomId + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", userNumber='" + userNumber + '\'' +
                ", entityNum='" + entityNum + '\'' +
                ", userRole=" + userRole +
                ", startTime=" + startTime +
                ", assistantName='" + assistantName + '\'' +
                ", grade=" + grade +
                ", liveVersion='" + liveVersion + '\'' +
                ", sessionId=" + sessionId +
                ", bigRoomId='" + bigRoomId + '\'' +
                ", subRoomId='" + subRoomId + '\'' +
                ", isCurrentPlay=" + isCurrentPlay +
                ", playbackDuration=" + playbackDuration +
                ", videoImage='" + videoImage + '\'' +
                ", sessionTitle='" + sessionTitle + '\'' +
                ", videoId='" + videoId + '\'' +
                ", playType='" + playType + '\'' +
                ", offlineDetail=" + offlineDetail +
                '}';
    }

    /**
     * Paths and suffix for an offline copy. It is Serializable, so the enclosing PlaybackDetail
     * stays serializable when this field is set.
     */
    public static class OfflineDetail implements Serializable {
        public String jsonPath; //json文件根路径
        public String filePath; //原始文件名字
        public String suffix; //文件后缀
        public boolean isNewVersion; //是否是新版推流直播离线下载
    }
}

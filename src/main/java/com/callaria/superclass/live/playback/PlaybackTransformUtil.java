/*
 * Converts playback data between the app's models and the player's parameter objects. Downloaded
 * DownloadInfo records become PlaybackDetail entries, which are bundled into one GsxLiveBackData;
 * createVideoParamItems then wraps each detail in a PlaybackParamsWrapper for the player. The
 * transformPlaybackData2* methods turn one detail plus its GsxLiveBackData into business and video
 * parameters. Offline playback is marked by a non-null offlineDetail, which in this class only
 * transformDownloadInfo2PlaybackDetail sets; it switches the video params to local file paths and
 * forces the business version to v3. All methods are static and share only constant tables.
 */
package com.callaria.superclass.live.playback;

import android.text.TextUtils;
import android.util.SparseArray;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.gtdownload.GTDownloadScene;
import com.callaria.superclass.live.LiveEnv;
import com.callaria.superclass.live.LiveInitializer;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.flow.model.LiveSystemDotData;
import com.zenberix.playback.util.PBConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 回放数据转换工具类
 */

public class PlaybackTransformUtil {

  /**
   * Query suffix appended to cover image URLs in transformPlaybackData2BizParams unless the back
   * data's flowFlag is set.
   */
  public static final String IMG_URL_TAIL = "?x-oss-process=image/crop,x_0,y_0,w_960,h_720,g_nw";
  /**
   * Partner id used outside the test build type; getPartnerId picks between this and the test
   * value.
   */
  private static final String RELEASE_PARTNER_ID = "49752473";
  private static final String TEST_PARTNER_ID = "37087513";
  private static final String TAG = "PlaybackTransformUtil";
  private static final String CLASS_SUMMARY_FORMAT = "%s班";
  /**
   * Fallback session titles keyed by session id, filled once in the static block and read only
   * when a download has no session title of its own.
   */
  private static final SparseArray<String> DEF_SESSION_TITLE = new SparseArray<>();
  /**
   * Legacy version string: getEntityType returns "2" only when the back data's version equals
   * exactly this value.
   */
  public static final String VIDEO_VERSION = "version";
  private static final int SESSION_PRE = 1;
  private static final int SESSION_MAIN = 0;
  private static final int SESSION_SUF = 2;

  static {
    DEF_SESSION_TITLE.put(SESSION_PRE, "课前回放");
    DEF_SESSION_TITLE.put(SESSION_MAIN, "课中回放");
    DEF_SESSION_TITLE.put(SESSION_SUF, "课后回放");
  }


  /**
   * Wraps every detail in the response, in list order, so the player gets one item per detail. A
   * null or empty detail list gives an empty list.
   */
  public static List<IVideoInfoParams> createVideoParamItems(final GsxLiveBackData goldenBackInfoResponse,
                                                             final long dragTime) {
    List<IVideoInfoParams> items = new ArrayList<>();
    List<PlaybackDetail> details = goldenBackInfoResponse.playbackDetails;
    if (details != null && details.size() > 0) {
      boolean hasDefault = false;
      for (PlaybackDetail detail : details) {
        if (detail.isCurrentPlay) {
          // Mutates the shared detail, so a later read of startTime sees the drag position; every
          // detail flagged as current gets it, and dragTime of 0 or less keeps the stored start.
          if (dragTime > 0) {
            detail.startTime = dragTime;
          }
          hasDefault = true;
        }
        items.add(new PlaybackParamsWrapper(detail, goldenBackInfoResponse));
      }
      // 没有当前播放项时默认播放第一个
      if (!hasDefault) {
        // Details built from downloads always have isCurrentPlay false, so for offline lists the
        // first item is the one marked here.
        if (items.size() > 0) {
          IVideoInfoParams videoInfoParams = items.get(0);
          if (videoInfoParams instanceof PlaybackParamsWrapper) {
            ((PlaybackParamsWrapper) videoInfoParams).isDefPlay(true);
          }
        }
      }
    }

    return items;
  }


  /**
   * @param goldLessonInfo output can be null
   * @return output never is null
   */
  @NotNull
  public static String getEntityType(GsxLiveBackData goldLessonInfo) {
    // Null or unrecognized data falls to "1". For example, isNewVersion() true gives "3";
    // otherwise version "version" gives "2", and version "v2" or null gives "1".
    if (goldLessonInfo != null) {
      if (goldLessonInfo.isNewVersion()) {
        return "3";
      } else {
        if (!TextUtils.isEmpty(goldLessonInfo.version) && goldLessonInfo.version.equals(VIDEO_VERSION)) {
          return "2";
        }
      }
    }
    return "1";
  }


  private static String getPartnerId() {
    if (LiveEnv.TEST == LiveInitializer.getBuildType()) {
      return TEST_PARTNER_ID;
    }
    return RELEASE_PARTNER_ID;
  }

  /**
   * A null, blank or non-integer string makes parseInt throw, so the duration falls back to 0; for
   * example "90" gives 90 and "1.5" gives 0.
   */
  private static int getPlaybackDuration(String durationStr) {
    int duration = 0;
    try {
      duration = Integer.parseInt(durationStr);
    } catch (Exception ignored) {
    }
    return duration;
  }


  /**
   * Builds <app files dir>/playback/res/<dirName>/all.json; the file may not exist, and the caller
   * checks before using it.
   */
  private static String getPlaybackJsonPath(String dirName) {
    final String playbackPath = Env.getApplication().getFilesDir().getAbsolutePath() + File.separator + "playback"
            + File.separator
            + "res" + File.separator;
    return playbackPath + dirName + File.separator + "all.json";
  }

  /**
   * "1"：加密
   * "0"：未加密，mp4
   *
   * @param info output can be null
   * @return output never is null
   */
  @NotNull
  private static String isEncrypted(DownloadInfo info) {
    // Only an "mp4" suffix counts as unencrypted; a null info or any other suffix reports "1".
    if (info != null && "mp4".equals(info.getVideoSuffix())) {
      return "0";
    }
    return "1";
  }

  private static boolean isOffline(PlaybackDetail wrapper) {
    return wrapper != null && wrapper.offlineDetail != null;
  }


  /**
   * The info must be non-null because it is read directly. The detail gets an offlineDetail, so
   * isOffline is true for it downstream.
   */
  public static PlaybackDetail transformDownloadInfo2PlaybackDetail(DownloadInfo info) {
    PlaybackDetail detail = new PlaybackDetail();
    detail.grade = LiveSkinConfig.getGradeByGradeDesc(info.getGrade());
    detail.roomId = info.getRoomId();
    detail.subRoomId = info.getSubRoomId();
    detail.accessToken = info.getToken();
    detail.sessionId = info.getSessionId();
    detail.lessonId = info.getRealLessonId();
    detail.userNumber = info.getUserId();
    detail.assistantName = info.getAssistantName();
    detail.pageTitle = info.getDesc();
    detail.murl = info.getDownloadUrl();
    PlaybackDetail.OfflineDetail offlineDetail = new PlaybackDetail.OfflineDetail();
    offlineDetail.filePath = info.getVideoFilePath();
    offlineDetail.suffix = info.getVideoSuffix();
    offlineDetail.isNewVersion = info.isNewVersion();
    // The JSON path is set only when the file exists as a regular file, so a missing preview file
    // leaves jsonPath unset.
    File file = new File(getPlaybackJsonPath(info.getDownloadDirName()));
    if (file.exists() && file.isFile()) {
      offlineDetail.jsonPath = file.getAbsolutePath();
    }
    detail.offlineDetail = offlineDetail;
    detail.isEncrypted = isEncrypted(info);
    detail.bigRoomId = info.getBigRoomId();
    // Downloads never preselect a detail; createVideoParamItems chooses the default instead.
    detail.isCurrentPlay = false;
    detail.videoId = info.getFid();
    detail.sectionType = info.getSectionType();
    detail.playType = info.getVideoType();
    detail.partnerId = getPartnerId();
    detail.playbackImg = info.getPlaybackImg();
    detail.playbackDuration = getPlaybackDuration(info.getDuration());
    //课节名称
    String sessionTitle = info.getSessionTitle();
    // An empty title falls back by session id: ids 0, 1 and 2 map to the fixed titles in
    // DEF_SESSION_TITLE, and any other id gives "".
    if (TextUtils.isEmpty(sessionTitle)) {
      detail.sessionTitle = DEF_SESSION_TITLE.get(info.getSessionId(), "");
    } else {
      detail.sessionTitle = sessionTitle;
    }
    return detail;
  }

  /**
   * A null or empty list still returns data with an empty detail list and an empty LiveLessonInfo.
   */
  public static GsxLiveBackData transformDownloadInfos2GsxLiveBackData(List<DownloadInfo> downloadInfos) {
    GsxLiveBackData data = new GsxLiveBackData();
    GsxLiveBackData.LiveLessonInfo info = new GsxLiveBackData.LiveLessonInfo();
    List<PlaybackDetail> details = new ArrayList<>();
    if (downloadInfos != null && downloadInfos.size() > 0) {
      for (DownloadInfo remoteInfo : downloadInfos) {
        // New-version downloads report v2. Otherwise the download's own version is used only when
        // the download scene is in fix-like-live mode, and "" in every other case.
        data.version = remoteInfo.isNewVersion() ? VideoVersion.VERSION_V2 :
                GTDownloadScene.getInstance().isFixLikeLive() ? remoteInfo.getVersion() : "";
        details.add(transformDownloadInfo2PlaybackDetail(remoteInfo));
        // Room and lesson-level fields are overwritten on each pass, so the last download in the
        // list decides them; only the details list keeps one entry per download.
        data.roomType = remoteInfo.getRoomType();
        data.bindType = remoteInfo.getBindType();
        data.bindRoomType = remoteInfo.getBindRoomType();
        data.layoutType = remoteInfo.getLayoutType();
        data.realVersion = remoteInfo.getRealVersion();
        data.property = remoteInfo.getProperty();
        data.subClazzNumber = remoteInfo.getSubClassNumber();
        data.flexiblySwitchGreyFlag = remoteInfo.isFlexiblySwitchGreyFlag();
        data.playList = remoteInfo.getPlayList();
        info.lessonNumber = remoteInfo.getLectureId();
        info.clazzNumber = remoteInfo.getClassNumber();
      }
    }
    data.liveLessonInfo = info;
    data.playbackDetails = details;
    return data;
  }

  /**
   * A null input yields a PointStatus with default field values rather than null.
   */
  public static PBConstants.PointStatus transformLiveSystemDotData2PointStatus(LiveSystemDotData pointInfoBean) {
    PBConstants.PointStatus pointStatus = new PBConstants.PointStatus();
    if (pointInfoBean != null) {
      pointStatus.pointStatusText = pointInfoBean.getMsg();
      pointStatus.starCount = pointInfoBean.getStarCount();
      pointStatus.maxStarCount = pointInfoBean.getMaxStarCount();
      pointStatus.pointStatusValue = pointInfoBean.getResult();
      pointStatus.percentScore = pointInfoBean.getPercentScore();
      pointStatus.scoreType = pointInfoBean.getScoreType();
    }
    return pointStatus;
  }


  /**
   * Neither argument may be null, because both are read directly.
   */
  public static BIZParams transformPlaybackData2BizParams(PlaybackDetail playbackDetail, GsxLiveBackData backData) {
    BIZParams bizParams = new BIZParams();
    bizParams.appGroupId = backData.subClazzNumber;
    bizParams.courseNumber = playbackDetail.lessonId;
    //flowFlag 为 true 时封面图不加裁剪后缀
    String suffix = backData.flowFlag ? "" : IMG_URL_TAIL;
    // The video image is preferred, and the playback image is the fallback. For example, with
    // flowFlag false and videoImage "a.jpg", the cover is "a.jpg" plus IMG_URL_TAIL; with flowFlag
    // true it is just "a.jpg".
    if (!TextUtils.isEmpty(playbackDetail.videoImage)) {
      bizParams.cover = playbackDetail.videoImage + suffix;
    }
    if (TextUtils.isEmpty(bizParams.cover)) {
      bizParams.cover = playbackDetail.playbackImg + suffix;
    }
    bizParams.duration = playbackDetail.playbackDuration;
    bizParams.lessonId = playbackDetail.lessonId;
    bizParams.session = String.valueOf(playbackDetail.sessionId);
    bizParams.sessionTitle = playbackDetail.sessionTitle;
    bizParams.title = playbackDetail.pageTitle;
    // courseNumber first holds the lesson id and is replaced by the class number whenever
    // liveLessonInfo is present, so the lesson id survives only when that info is null.
    if (backData.liveLessonInfo != null) {
      bizParams.courseNumber = backData.liveLessonInfo.clazzNumber;
    }

    // Fills the "%s班" template with the assistant name, so "Li" becomes "Li班".
    bizParams.summary = String.format(CLASS_SUMMARY_FORMAT, playbackDetail.assistantName);
    bizParams.userNumber = playbackDetail.userNumber;
    bizParams.canMarkPoint = !backData.amsSectionHideMark;
    bizParams.playBackVersion = playbackDetail.liveVersion;
    bizParams.sectionType = playbackDetail.sectionType;
    bizParams.isShowShare = backData.liveShareInfo != null;
    bizParams.isShowTopCatalog = false;
    // Offline details override the detail's own liveVersion with v3, so this assignment must come
    // after the earlier one.
    if (isOffline(playbackDetail)) {
      bizParams.playBackVersion = VideoVersion.VERSION_V3;
    }
    bizParams.isShowEmoji = true;
    bizParams.isShowLabel = true;
    bizParams.isShowMark = true;
    bizParams.isSupportAutoPlay = true;
    bizParams.isShowAirPlay = true;
    bizParams.layoutType = backData.layoutType;
    return bizParams;
  }

  /**
   * The detail's fields are copied as they stand, so a startTime set by createVideoParamItems is
   * carried into the params.
   */
  public static VideoInfoParams transformPlaybackData2VideoInfoParams(PlaybackDetail wrapper, GsxLiveBackData backData) {
    GTPlaybackParams params = new GTPlaybackParams();
    params.entityType = getEntityType(backData);
    params.expiresIn = wrapper.expiresIn;
    params.isEncrypted = wrapper.isEncrypted;
    params.partnerId = wrapper.partnerId;
    params.isOffline = isOffline(wrapper);
    params.sessionId = String.valueOf(wrapper.sessionId);
    params.sign = wrapper.sign;
    params.bigRoomId = wrapper.bigRoomId;
    params.subRoomId = wrapper.subRoomId;
    params.timestamp = wrapper.timestamp;
    params.userNumber = wrapper.userNumber;
    // startTime is a long here and is narrowed to int by the cast.
    params.startTime = (int) wrapper.startTime;
    params.isDefPlay = wrapper.isCurrentPlay;
    params.videoId = wrapper.videoId;
    // Only details with an offlineDetail get the local video path and the preview JSON path; the
    // JSON path may be unset when the file was missing at conversion time.
    if (isOffline(wrapper)) {
      //播放本地视频：传入视频文件路径和预览信息文件路径
      params.path = wrapper.offlineDetail.filePath;
      params.signal = wrapper.offlineDetail.jsonPath;
    }
    //灰度开关
    params.flexiblySwitchGreyFlag = backData.flexiblySwitchGreyFlag;
    //播放的列表
    params.playList = backData.playList;
    return params;
  }

  /**
   * Live video data always produces a list with exactly one wrapper.
   */
  public static List<IVideoInfoParams> createVideoParamItems(final LiveVideoData backData) {
    List<IVideoInfoParams> params = new ArrayList<>();
    params.add(new PlaybackParamsWrapper(backData));
    return params;
  }


  /**
   * Version strings: v2 marks new-version downloads, and v3 is forced into the business params for
   * offline playback.
   */
  private static class VideoVersion {
    private static final String VERSION_V2 = "v2";
    private static final String VERSION_V3 = "v3";
  }
}

/*
 * Routes a request to enter a lesson's playback classroom and launches the matching playback
 * screen. Playback comes either from a finished local download or from the network. Both entry
 * paths fetch playback details and then meet in playWithSkin. playWithSkin writes the current
 * segment's room parameters to LiveVerifyInformation, loads a skin and, whether that load succeeds
 * or fails, calls performPlay. performPlay configures the shared playback engine, resets
 * PlaybackHolder with the new data and callback, pushes toggle values into the injection managers,
 * and then picks PlaybackActivity or GTFlowPlaybackActivity to start. The access token is kept
 * through a static SharedPreferences handle, which getTokenInfo can read only after playWithSkin
 * has assigned it.
 */
package com.callaria.superclass.live.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.rock.http.pojo.Toggle;
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix.common.support.tracker.TrackerManager;
import com.valravia.android.zenberix_basesdk.logic.ExternalKeyboardConfigHolder;
import com.valravia.android.zenberix_basesdk.logic.NetFetchManager;
import com.valravia.android.zenberix_basesdk.logic.repository.IFeedbackRepository;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.permission.PermissionRuntime;
import com.callaria.superclass.base.rock.HubbleConfigChecker;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.VideoBindType;
import com.callaria.superclass.common.util.VideoPropertyType;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.hubble.TrackerImp;
import com.callaria.superclass.live.LiveConfigHandlerKt;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.ClazzLessonNumberKeeperKt;
import com.callaria.superclass.live.api.bean.ExtraParam;
import com.callaria.superclass.live.api.repository.FeedbackRepository;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.model.BizConfMapModel;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.playback.flow.GTFlowPlaybackActivity;
import com.callaria.superclass.live.utils.LiveReportHelperKt;
import com.callaria.superclass.live.utils.LiveTransformKt;
import com.callaria.superclass.live.utils.PlaybackFinishUtilsKt;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.quiz.survey.flow.SurveyFetch;
import com.callaria.superclass.redenvelope.utils.RedEnvelopeRock;
import com.callaria.superclass.router.callback.IPlaybackCallback;
import com.callaria.superclass.router.callback.IPlaybackEnterListener;
import com.callaria.superclass.router.service.ICourseBizService;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.ISkinLoadCallback;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.SafeClickUtil;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.flow.logic.PBInjectControl;
import com.zenberix.playback.statistic.PBUIStatisticKt;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;

import java.util.List;

/**
 * All members are static. The state they share lives in the sharedPreferences field and in the
 * PlaybackHolder singleton, which performPlay releases and refills on every room entry.
 */
public class PlayBackHandler {
    /**
     * Server error code for a user without rights to the lesson. When it arrives together with a
     * non-empty courseId, both entry paths open the course detail page instead.
     */
    private static final int ERR_CODE_NO_RIGHTS = 813;
    /**
     * Handle to the "tokenInfo" preferences file. It stays null until playWithSkin first runs, so
     * getTokenInfo returns null before any playback entry.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Puts the layout type into the feedback repository's extra parameters, so that feedback sent
     * from the room carries it. This only applies when the installed repository is
     * FeedbackRepository, and an empty layout type leaves the parameters untouched. performPlay
     * calls this right after immediatelyEnterPlayback has installed a fresh FeedbackRepository, so
     * the parameter lands on that new instance.
     */
    public static void attachLayoutTypeInFeedback(String layoutType) {
        if (TextUtils.isEmpty(layoutType)) return;
        IFeedbackRepository feedbackRepository = NetFetchManager.INSTANCE.getFeedbackRepository();
        if (feedbackRepository instanceof FeedbackRepository) {
            ExtraParam extraParam = new ExtraParam();
            extraParam.setLayoutType(layoutType);
            ((FeedbackRepository) feedbackRepository).setExtraParam(extraParam);
        }
    }

    /**
     * Clears the keyboard config left by a previous room first, so a room without keyboardConfig
     * never inherits the old one. Only then does it copy the new room's config into the holder.
     * Any exception is swallowed so that room entry continues.
     */
    private static void beforeEnterRoom(@Nullable GsxLiveBackData gsxLiveBackData) {
        try {
            ExternalKeyboardConfigHolder.INSTANCE.clearHolder();
            if (gsxLiveBackData == null) return;
            BizConfMapModel bizConfMapModel = gsxLiveBackData.bizConfMap;
            if (bizConfMapModel == null || TextUtils.isEmpty(bizConfMapModel.keyboardConfig)) {
                return;
            }
            ExternalKeyboardConfigHolder.INSTANCE.setKeyboardConfig(gsxLiveBackData.bizConfMap.keyboardConfig);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the survey module for the survey path of the lesson now held in PlaybackHolder, and
     * returns silently if the holder, its data or the lesson info is missing. performPlay calls
     * this only for flow rooms, after PlaybackHolder has received the new data.
     */
    public static void fetchSurveyPath() {
        PlaybackHolder playbackHolder = PlaybackHolder.getInstance();
        if (playbackHolder == null) return;
        GsxLiveBackData gsxLiveBackData = playbackHolder.mLiveBackData;
        if (gsxLiveBackData == null) return;
        GsxLiveBackData.LiveLessonInfo liveLessonInfo = gsxLiveBackData.liveLessonInfo;
        if (liveLessonInfo == null) return;
        SurveyFetch.INSTANCE.fetchSurveyPath(liveLessonInfo.lessonNumber);
    }

    /**
     * Returns the first segment flagged isCurrentPlay, or else the first segment in the list; the
     * result is null only for a null or empty list. Example: with three details where only the
     * second is flagged, the second is returned. With none flagged, index 0 is returned. If
     * several are flagged, the earliest in list order wins.
     */
    private static PlaybackDetail getCurrentLiveBackItem(GsxLiveBackData data) {
        PlaybackDetail curLiveBackItem = null;
        List<PlaybackDetail> _playbackDetails = data.playbackDetails;
        if (_playbackDetails != null && _playbackDetails.size() > 0) {
            for (PlaybackDetail item : _playbackDetails) {
                if (item.isCurrentPlay) {
                    curLiveBackItem = item;
                    break;
                }
            }

            curLiveBackItem = curLiveBackItem == null ? _playbackDetails.get(0) : curLiveBackItem;
        }
        return curLiveBackItem;
    }

    /**
     * Returns the token stored under "ValdenixToken" by the latest playWithSkin call that had a
     * non-empty token, or null when nothing is stored or the handle is unset.
     */
    public static String getTokenInfo() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString("ValdenixToken", null);
        }
        return null;
    }

    /**
     * Returns null when the data is not video type, when the video-v2 toggle is off, or when
     * bindType is NONE. Otherwise a bind of PLAYBACK or PLAYBACK_SECOND with bindRoomType other
     * than 2 gives PLAYBACK, and every other bind gives FLOW. Example: bindType PLAYBACK with
     * bindRoomType 2 yields FLOW.
     */
    @Nullable
    private static VideoRoomType getVideoRoomType(GsxLiveBackData data) {
        if (!isVideoType(data)) {
            return null;
        }

        if (CommonRockHelper.isFlowSupportVideoV2() && data.bindType != VideoBindType.NONE.getBindType()) {
            Tracker.d("bindType=" + data.bindType + ";bindRoomType=" + data.bindRoomType).trackToBizTable();
            if ((data.bindType == VideoBindType.PLAYBACK.getBindType() || data.bindType == VideoBindType.PLAYBACK_SECOND.getBindType())
                    && data.bindRoomType != 2) {
                return VideoRoomType.PLAYBACK;
            } else {
                return VideoRoomType.FLOW;
            }
        }
        return null;
    }

    /**
     * Prepares shared state for a playback room: it pushes toggles into the injection managers,
     * replaces the feedback repository with a new FeedbackRepository, and reports app memory. It
     * must run before attachLayoutTypeInFeedback, which writes into that repository.
     */
    public static void immediatelyEnterPlayback() {
        injectRockToPlayback();
        NetFetchManager.INSTANCE.setFeedbackRepository(new FeedbackRepository());
        LiveReportHelperKt.reportAppLiveMemory();
    }


    private static void injectAutoTestRock() {
    }

    /**
     * A toggle value that is not an integer leaves version at -1. Only a positive number reaches
     * PBInjectControl. Example: "3" sets 3, while "0" or "abc" leaves the current setting
     * unchanged.
     */
    private static void injectCorrectSupportVersion() {
        int version = -1;
        try {
            version = Integer.parseInt(CommonRockHelper.getSupportPermissionVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (version > 0) {
            PBInjectControl.INSTANCE.setSupportPermissionVersion(version);
        }
    }

    /**
     * Copies the current toggle values into LiveInjectRockManager for the playback module.
     */
    private static void injectRockToPlayback() {
        // Read once, so that the rotation flag set further down is exactly its inverse: forced
        // landscape disables rotation changes in InjectControl.
        boolean correctForceLandscape = CommonRockHelper.isForceLandscape();
        LiveInjectRockManager rockManager = LiveInjectRockManager.INSTANCE;
        rockManager.setSupportVideoCrop(CommonRockHelper.isSupportVideoCrop());
        rockManager.setForceLandscape(correctForceLandscape);
        rockManager.setMeasureAlwaysOnChange(CommonRockHelper.isCorrectPBMeasureAlways());
        rockManager.setFixKeyBoard(CommonRockHelper.isFixKeyBoard());
        rockManager.setForceFixKeyBoard(CommonRockHelper.getFixKeyBoardModel());
        rockManager.setPermissionNecessary(PermissionRuntime.isNecessaryEnable());
        rockManager.setCorrectLiveSize(CommonRockHelper.correctLiveSize());
        rockManager.setFlowMeasureWhenAnim(CommonRockHelper.isFlowMeasureWhenAnim());
        rockManager.setChatDisplayClosePB(CommonRockHelper.isChatDisplayClosePB());
        rockManager.setTellDefaultDefinition(CommonRockHelper.isTellDefaultDefinition());
        rockManager.setInWhiteUser(CommonRockHelper.isToggleAllow(RockToggleName.LiveWhiteCommon));
        // Common parameters are passed on only when the CommonParams toggle exists; otherwise the
        // manager keeps what it had.
        Toggle bean = RockUtils.getSyncToggle(RockToggleName.CommonParams);
        if (bean != null) {
            rockManager.setCommonParam(bean.getParams());
        }

        RedEnvelopeRock.INSTANCE.preFetch();
        injectAutoTestRock();
        InjectControl.INSTANCE.setChangeRotation(!correctForceLandscape);
        injectCorrectSupportVersion();
    }

    /**
     * Counts as video when the property equals VIDEO or LIKE_LIVE. When property is empty, the
     * code falls back to the entity type from PlaybackTransformUtil, which must equal "2". Null
     * data returns false and is logged.
     */
    private static boolean isVideoType(GsxLiveBackData data) {
        if (data == null) {
            Tracker.d("GsxLiveBackData is null").trackToBizTable();
            return false;
        }

        if (TextUtils.isEmpty(data.property)) {
            return TextUtils.equals("2", PlaybackTransformUtil.getEntityType(data));
        }
        return TextUtils.equals(VideoPropertyType.VIDEO.getProperty(), data.property)
                || TextUtils.equals(VideoPropertyType.LIKE_LIVE.getProperty(), data.property);
    }

    private static void performPlay(Context context, final GsxLiveBackData data, long offsetTime,
                                    IPlaybackCallback playbackCallback, final IPlaybackEnterListener listener) {
        // For bound video rooms, a non-empty realVersion replaces version before the engine
        // parameters are built from the data.
        VideoRoomType videoRoomType = getVideoRoomType(data);
        if (videoRoomType != null) {
            if (data != null && !TextUtils.isEmpty(data.realVersion)) {
                data.version = data.realVersion;
            }
        }
        // flowFlag is true for roomType 2 or when the binding resolved to FLOW, and it is set
        // before createVideoParamItems reads the data.
        data.flowFlag = data.roomType == 2 || VideoRoomType.FLOW == videoRoomType;

        // The same list goes to the engine and, when a listener is present, to
        // setSwitchSectionFromRoom after launch.
        List<IVideoInfoParams> infoList = PlaybackTransformUtil.createVideoParamItems(data, offsetTime);

        // Environment, application, background audio, host and data set are all set before load is
        // called, and the DNS callback is attached just before it.
        PlayerConstants.PLAYER_ENV = LiveEnvHelper.getPlaybackEnv();
        reSetPBEnvAutoTest();
        PBUIStatisticKt.recordPBLoadData();

        ZenbeRixPlayBackEngine.getInstance().setApplication(Env.getApplication());
        ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(LiveSharedPreference.isOpenedLiveBackgroundPlay(context));
        LiveConfigHandlerKt.updatePlaybackHost();
        ZenbeRixPlayBackEngine.getInstance().setDataSet(infoList);
        // Host lookups made by the engine go through the app's HTTP-DNS lookup only, tagged
        // "playback".
        ZenbeRixPlayBackEngine.getInstance().setOnHttpDnsLookUpCallback(host -> {
            return OkHttpDns.getInstance(Env.getApplicationContext()).lookupOnlyHttpDNS(host, "playback");
        });
        ZenbeRixPlayBackEngine.getInstance().load();
        // Config is cleared and the holder released before the new data and callback are stored,
        // so nothing from a previous room carries over. fetchSurveyPath further down reads the
        // data stored here.
        CommonConfig.getInstance().clear();
        PlaybackHolder.getInstance().release();
        PlaybackHolder.getInstance().mLiveBackData = data;
        PlaybackHolder.getInstance().mPlaybackCallback = playbackCallback;
        immediatelyEnterPlayback();
        attachLayoutTypeInFeedback(data.layoutType);
        beforeEnterRoom(data);
        // The final activity is settled in steps, and each later step overrides the earlier ones.
        // The force-flow toggle sets the start. roomType 2 then forces the flow activity. A mapped
        // layoutType or a FLOW binding also forces it, while a PLAYBACK binding reapplies the
        // toggle. Example: roomType 1, no layoutType, no binding and the toggle off give
        // PlaybackActivity.
        Intent intent;
        if (CommonRockHelper.isForceFlowRoom()) {
            intent = new Intent(context, GTFlowPlaybackActivity.class);
        } else {
            intent = new Intent(context, PlaybackActivity.class);
        }
        // Set true only by the roomType 2 branch or the layoutType/FLOW branch. The force toggle
        // alone launches the flow activity without fetching the survey path.
        boolean refreshFlow = false;
        TrackerManager.setTracker(new TrackerImp(context.getApplicationContext()));
        if (data.roomType == 2) {
            intent = new Intent(context, GTFlowPlaybackActivity.class);
            refreshFlow = true;
        }
        int transformLayoutType = LiveTransformKt.transformLayoutType(data.layoutType);
        // -1 means no layoutType could be mapped; the toggle state is logged alongside.
        if (transformLayoutType == -1) {
            LiveLog.record("", "未返回 layoutType, playback old-room rock = " + (CommonRockHelper.isForceFlowRoom()));
        }

        if (transformLayoutType != -1 || videoRoomType == VideoRoomType.FLOW) {
            intent = new Intent(context, GTFlowPlaybackActivity.class);
            refreshFlow = true;
        } else {
            if (videoRoomType == VideoRoomType.PLAYBACK) {
                if (CommonRockHelper.isForceFlowRoom()) {
                    intent = new Intent(context, GTFlowPlaybackActivity.class);
                } else {
                    intent = new Intent(context, PlaybackActivity.class);
                }
                LiveLog.record("", "playback old-room rock = " + CommonRockHelper.isForceFlowRoom());
            }
        }
        LiveLog.record("", "playback init roomType=" + data.roomType + ";layoutType=" + transformLayoutType
                + ";playList=" + data.playList + ";greyFlag=" + data.flexiblySwitchGreyFlag
                + " ,playbackDetails:  "+ data.playbackDetails2String());
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PBUIStatisticKt.reportStartEnterPBActivity();
        context.startActivity(intent);

        // The listener hears success only after startActivity has been called, and the
        // section-switch list is recorded only when a listener exists.
        if (listener != null) {
            PlaybackFinishUtilsKt.setSwitchSectionFromRoom(infoList);
            listener.onEnterStateChange(true);
        }
        if (refreshFlow) {
            fetchSurveyPath();
        }
        // Stores the lesson number for the answer-sheet module whenever lesson info is present,
        // whichever activity was launched.
        if (data.liveLessonInfo != null) {
            ClazzLessonNumberKeeperKt.keepLiveLessonNumber(data.liveLessonInfo.lessonNumber);
        }
    }

    /**
     * Overload with an empty courseId, so the no-rights redirect to the course page never applies
     * from here.
     */
    public static void play(final String lectureId, final Context context, final long offsetTime, final String sessionId, @Nullable final IPlaybackEnterListener listener) {
        PlayBackHandler.play(context, lectureId, offsetTime, sessionId, "", listener);
    }

    /**
     * Overload with an empty courseId. play also reaches offline playback through this overload,
     * so the offline path never redirects on missing rights.
     */
    public static void playOffline(final Context context, final String lectureId, final String sessionId, final List<DownloadInfo> downloadInfos,
                                   final long offsetTime, @Nullable final IPlaybackEnterListener iPlaybackEnterListener) {
        playOffline(context, lectureId, sessionId, downloadInfos, offsetTime, "", iPlaybackEnterListener);
    }

    /**
     * Turns the downloaded file records into the same data shape that online entry uses, then
     * continues through the skin path.
     */
    private static void playOfflineAfterTransformDownloadInfo(Context context, List<DownloadInfo> downloadInfos, long offsetTime, IPlaybackCallback playbackCallback, @Nullable final IPlaybackEnterListener listener) {
        final GsxLiveBackData liveBackBean = PlaybackTransformUtil.transformDownloadInfos2GsxLiveBackData(downloadInfos);
        playWithSkin(context, liveBackBean, offsetTime, playbackCallback, listener);
    }

    public static void playOnline(final Context context, final String lectureId, final String sessionId, final long offsetTime, @Nullable final IPlaybackEnterListener listener) {
        playOnline(context, lectureId, sessionId, offsetTime, "", listener);
    }

    /**
     * If there is no current segment, the listener gets false and nothing is launched. The tracker
     * has already recorded the entry attempt by that point.
     */
    private static void playWithSkin(Context context, final GsxLiveBackData data, long offsetTime,
                                     IPlaybackCallback callback, @Nullable final IPlaybackEnterListener listener) {
        LiveLog.updateTAG("Playback");
        // The editor is obtained before the segment check, but its values are applied only when a
        // segment exists. Play type 3 is written for every playback entry.
        LiveVerifyInformation.Editor editor = LiveVerifyInformation.getInstance().edit();

        PlaybackDetail curLiveBackItem = getCurrentLiveBackItem(data);
        LiveLog.getLiveTracker().recordEnterPlayback(data);
        if (curLiveBackItem == null) {
            if (listener != null) {
                listener.onEnterStateChange(false);
            }
            return;
        }
        //设置 初始化回放 播放参数
        editor.setRoomNumber(curLiveBackItem.bigRoomId)
                .setSubRoomNumber(curLiveBackItem.subRoomId)
                .setUserNumber(curLiveBackItem.userNumber)
                .setLessonId(curLiveBackItem.lessonId)
                .setToken(curLiveBackItem.accessToken)
                .setRoomType(data.roomType)
                .setBindType(data.bindType)
                .setBindRoomType(data.bindRoomType)
                .setLayoutType(data.layoutType)
                .setRealVersion(data.realVersion)
                .setProperty(data.property)
                .setClazzNumber(data.liveLessonInfo != null ? data.liveLessonInfo.clazzNumber : "")
                .setSubClazzNumber(data.subClazzNumber)
                .setPlayType(3)
                .apply();
        LiveReportHelper.reportPlaybackTime(context, curLiveBackItem);
        ISkinAdapter adapter = LiveSkinConfig.getSkinAdapter();
        adapter.init(context);
        // The segment's grade selects the skin. Both callbacks continue to startPlayback, so a
        // failed skin load never blocks room entry.
        adapter.onLoadSkin(context, LiveSkinConfig.getLiveSkin(curLiveBackItem.grade), new ISkinLoadCallback() {
            @Override
            public void onLoadCompleted() {
                PlayBackHandler.startPlayback(context, data, offsetTime, callback, listener);
            }

            @Override
            public void onLoadError(String s) {
                PlayBackHandler.startPlayback(context, data, offsetTime, callback, listener);
            }
        });
        String accessToken = curLiveBackItem.accessToken;
        // commit writes synchronously. An empty token leaves the previously stored token in place,
        // while the handle is refreshed on every call.
        sharedPreferences = context.getSharedPreferences("tokenInfo", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(accessToken)) {
            SharedPreferences.Editor editorToken = sharedPreferences.edit();
            editorToken.putString("ValdenixToken", accessToken);
            editorToken.commit();
        }
    }

    /**
     * Package-level wrapper used by the skin callbacks to reach the private performPlay.
     */
    static void startPlayback(Context context, final GsxLiveBackData data, final long offsetTime, final IPlaybackCallback callback, @Nullable final IPlaybackEnterListener listener) {
        PlayBackHandler.performPlay(context, data, offsetTime, callback, listener);
    }

    /**
     * Package-level wrapper letting the online success callback reach the private playWithSkin.
     */
    static void playWithSkinEntry(Context context, final GsxLiveBackData data, final long offsetTime, final IPlaybackCallback callback, @Nullable final IPlaybackEnterListener listener) {
        PlayBackHandler.playWithSkin(context, data, offsetTime, callback, listener);
    }

    public static void reSetPBEnvAutoTest() {
    }

    /**
     * Saves the layoutType from the server into the download record in the local database.
     * Failures are tracked and not rethrown, so one bad record does not stop the update loop in
     * playOffline.
     */
    private static void updateLocalDownload(DownloadInfo download, GsxLiveBackData data) {
        try {
            download.setLayoutType(data.layoutType);
            DownloadDao dao = new DownloadDao(IAppContext.Companion.getApplication());
            dao.update(download);
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
        }
    }

    /**
     * Package-level wrapper used by both offline callbacks to start playback from the download
     * records.
     */
    static void playOfflineDownloads(Context context, List<DownloadInfo> downloadInfos, final long offsetTime, IPlaybackCallback playbackCallback, @Nullable final IPlaybackEnterListener iPlaybackEnterListener) {
        PlayBackHandler.playOfflineAfterTransformDownloadInfo(context, downloadInfos, offsetTime, playbackCallback, iPlaybackEnterListener);
    }

    static void refreshDownloadInfo(DownloadInfo download, GsxLiveBackData data) {
        PlayBackHandler.updateLocalDownload(download, data);
    }

    /**
     * Gets the offline service through its ARouter path and looks up the download holder for the
     * lecture. Offline playback is chosen only when the holder exists, its download list is
     * non-null, its status matches and its files pass the check. Every other case plays online,
     * and only the online path keeps courseId.
     */
    public static void play(final Context context, final String lectureId, final long offsetTime, final String sessionId, final String courseId, @Nullable final IPlaybackEnterListener iPlaybackEnterListener) {
        OfflineService offlineService = (OfflineService) ARouter.getInstance().build("/offline/service")
                .navigation(context);
        Object downloadInfoHolderObject = offlineService.getDownloadByLectureId(lectureId);
        DownloadInfoHolder downloadInfoHolder = null;
        List<DownloadInfo> downloadInfos = null;
        if (downloadInfoHolderObject != null) {
            downloadInfoHolder = (DownloadInfoHolder) downloadInfoHolderObject;
            downloadInfos = downloadInfoHolder.getPlayDownloadInfos();
        }
        // status 8: download finished
        if (downloadInfos != null && downloadInfoHolder != null
                && downloadInfoHolder.getStatus() == 8
                && downloadInfoHolder.isRightPlaybackFiles(downloadInfos)) {
            PlayBackHandler.playOffline(context, lectureId, sessionId, downloadInfos, offsetTime, iPlaybackEnterListener);
        } else {
            PlayBackHandler.playOnline(context, lectureId, sessionId, offsetTime, courseId, iPlaybackEnterListener);
        }
    }

    /**
     * SafeClickUtil is keyed on the class name, which playOnline shares, so a rapid second entry
     * through either method is dropped. Details are fetched online here only to refresh the token,
     * class number and layout on the download records, and playback still runs from the downloads
     * afterwards.
     */
    public static void playOffline(final Context context, final String lectureId, final String sessionId, final List<DownloadInfo> downloadInfo,
                                   final long offsetTime, final String courseId, @Nullable final IPlaybackEnterListener iPlaybackEnterListener) {
        if (!SafeClickUtil.isSafeClick(PlayBackHandler.class.getSimpleName())) {

            return;
        }

        // Both entry paths store the entry timestamp under the same key in PlaybackHolder's time
        // stamp manager.
        PlaybackHolder.getInstance().getTimeStampManager().saveTime(PlayBackHandler.PLAYBACK_ENTER_TIME);

        Tracker.d("\u8fdb\u56de\u653e\u6559\u5ba4-\u7f13\u5b58\u79bb\u7ebf\u6559\u5ba4-\u83b7\u53d6\u4fe1\u606f")
                .withActionDisplay("LiveBackServiceImp-seeBackPlayVideoUsedGsx")
                .withString("lectureId", lectureId)
                .withString("sessionId", sessionId)
                .withLong("offsetTime", offsetTime)
                .trackToBizTable();

        PBUIStatisticKt.reportEnterPB(true);
        HubbleConfigChecker.filterCheck();
        BuglyUtil.setUserSceneTag(context, 139559);
        // The callback is built without data here, whereas playOnline passes the fetched data.
        final PlaybackImpl playbackCallback = new PlaybackImpl(context, null, false);
        PlayBackUtils.getPlaybackDetail(context, lectureId, sessionId, new PlayBackUtils.OnPlaybackGetListener() {
            @Override
            public void onSuccess(final GsxLiveBackData data) {
                if (data != null) {
                    PBUIStatisticKt.reportEnterPBCostTime();
                }
                String classNumber = data != null && data.liveLessonInfo != null ? data.liveLessonInfo.clazzNumber : "";
                if (data != null && data.playbackDetails != null && !data.playbackDetails.isEmpty()) {
                    String token = null;
                    // Takes the token of the first detail whose sessionId is 1 or 2, and falls
                    // back to the first detail's token. Example: sessionIds [0, 2, 1] pick the
                    // token at index 1. The loop variable hides the sessionId parameter inside
                    // this loop.
                    for (int i = 0; i < data.playbackDetails.size(); i++) {
                        int sessionId = data.playbackDetails.get(i).sessionId;
                        if ((sessionId == 1 || sessionId == 2) && token == null) {
                            token = data.playbackDetails.get(i).accessToken;
                        }
                    }
                    if (token == null) {
                        token = data.playbackDetails.get(0).accessToken;
                    }
                    // Every download record gets the same token and class number, and its
                    // layoutType is persisted before playback reads the records.
                    for (int i = 0; i < downloadInfo.size(); i++) {
                        DownloadInfo download = downloadInfo.get(i);
                        download.setToken(token);
                        download.setClassNumber(classNumber);
                        PlayBackHandler.refreshDownloadInfo(download, data);
                    }
                }
                PlayBackHandler.playOfflineDownloads(context, downloadInfo, offsetTime, playbackCallback, iPlaybackEnterListener);
            }

            @Override
            public void onFailure(Throwable e, String stateMessage, int code) {
                Tracker.w("\u8fdb\u56de\u653e\u6559\u5ba4-\u79bb\u7ebf\u6559\u5ba4-\u83b7\u53d6\u4fe1\u606f\u5931\u8d25", e)
                        .withString("msg", stateMessage)
                        .withInt("code", code)
                        .withString("lectureId", lectureId)
                        .withString("sessionId", sessionId)
                        .withLong("offsetTime", offsetTime)
                        .trackToBizTable();

                // Missing rights with a course id opens the course detail page instead of playing.
                // Any other failure still plays the downloads with their stored values.
                if (code == ERR_CODE_NO_RIGHTS && !TextUtils.isEmpty(courseId)) {
                    ICourseBizService courseBizService = (ICourseBizService) ARouter.getInstance()
                            .build("/course_biz/provider")
                            .navigation(context);
                    courseBizService.navigateToCommonCourseDetail(context, courseId);
                } else {
                    PlayBackHandler.playOfflineDownloads(context, downloadInfo, offsetTime, playbackCallback, iPlaybackEnterListener);
                }
            }
        });
    }


    /**
     * Key under which the playback entry time is stored.
     */
    private static final String PLAYBACK_ENTER_TIME = "playback_enter_time";

    /**
     * Drops repeated entries like playOffline does, then fetches details. A successful fetch with
     * data builds a PlaybackImpl around that data and enters through the skin path. A null result
     * gives no launch and no listener call.
     */
    public static void playOnline(final Context context, final String lectureId, final String sessionId, final long offsetTime, final String courseId, @Nullable final IPlaybackEnterListener iPlaybackEnterListener) {

        if (!SafeClickUtil.isSafeClick(PlayBackHandler.class.getSimpleName())) {
            return;
        }

        Tracker.d("\u8fdb\u56de\u653e\u6559\u5ba4-\u5728\u7ebf\u6559\u5ba4-\u83b7\u53d6\u4fe1\u606f")
                .withActionDisplay("LiveBackServiceImp-seeBackPlayVideoUsedGsx")
                .withString("lectureId", lectureId)
                .withString("sessionId", sessionId)
                .withLong("offsetTime", offsetTime)
                .trackToBizTable();
        BuglyUtil.setUserSceneTag(context, 139559);
        PlaybackHolder.getInstance().getTimeStampManager().saveTime(PLAYBACK_ENTER_TIME);
        PBUIStatisticKt.reportEnterPB(false);
        PlayBackUtils.getPlaybackDetail(context, lectureId, sessionId, new PlayBackUtils.OnPlaybackGetListener() {
            @Override
            public void onSuccess(final GsxLiveBackData data) {
                if (data != null) {
                    PBUIStatisticKt.reportEnterPBCostTime();
                    HubbleConfigChecker.filterCheck();
                    final PlaybackImpl playbackCallback = new PlaybackImpl(context, data, false);
                    PlayBackHandler.playWithSkinEntry(context, data, offsetTime, playbackCallback, iPlaybackEnterListener);
                }
            }

            @Override
            public void onFailure(Throwable e, String stateMessage, int code) {
                Tracker.w("\u8fdb\u56de\u653e\u6559\u5ba4-\u5728\u7ebf\u6559\u5ba4-\u83b7\u53d6\u4fe1\u606f\u5931\u8d25", e)
                        .withString("msg", stateMessage)
                        .withInt("code", code)
                        .withString("lectureId", lectureId)
                        .withString("sessionId", sessionId)
                        .withLong("offsetTime", offsetTime)
                        .trackToBizTable();

                // An error is surfaced either to the listener or as a centered toast with the
                // server message, never both. The no-rights redirect below runs in either case.
                if (iPlaybackEnterListener != null) {
                    iPlaybackEnterListener.onEnterStateChange(false);
                } else {
                    ToastManager.getInstance().showToastCenter(context, stateMessage);
                }
                if (code == ERR_CODE_NO_RIGHTS && !TextUtils.isEmpty(courseId)) {
                    ICourseBizService courseBizService = (ICourseBizService) ARouter.getInstance()
                            .build("/course_biz/provider")
                            .navigation(context);
                    courseBizService.navigateToCommonCourseDetail(context, courseId);
                }
            }
        });
    }

    /**
     * Result of getVideoRoomType. FLOW always leads to GTFlowPlaybackActivity, while PLAYBACK
     * leaves the choice to the force-flow toggle.
     */
    private enum VideoRoomType {
        PLAYBACK,
        FLOW
    }
}

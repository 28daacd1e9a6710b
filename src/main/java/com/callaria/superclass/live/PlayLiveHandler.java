/*
 * Moves a student into a live classroom. play records the room's verification data, starts skin
 * loading and saves the token. Skin loading first pushes remote toggle values and repositories
 * into the live SDK singletons. Only once the grade-based skin reports success does it build an
 * LPRoomParam from the LiveRoomInfoModel and choose which LiveSDKWithUI entry point to call.
 * enterLiveByDeepLink takes a shorter route with only a room number and token, building a minimal
 * model from the signed-in user. In both routes a skin load error stops before room entry, and
 * entry results are forwarded to the IPlayLiveCallback.
 */
package com.callaria.superclass.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtavan.rock.http.pojo.Toggle;
import com.baijiahulian.live.ui.FlowRoomTypeParam;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.logic.LiveActionHolder;
import com.baijiahulian.live.ui.logic.LiveInjectControl;
import com.baijiahulian.live.ui.logic.LiveNetFetchManager;
import com.baijiahulian.live.ui.logic.TeamAnswerResultManager;
import com.baijiahulian.live.ui.logic.tracker.LiveStatisticKt;
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix.common.support.tracker.TrackerManager;
import com.valravia.android.zenberix_basesdk.logic.ExternalKeyboardConfigHolder;
import com.valravia.android.zenberix_basesdk.logic.LayoutType;
import com.valravia.android.zenberix_basesdk.logic.NetFetchManager;
import com.valravia.android.zenberix_basesdk.logic.repository.IFeedbackRepository;
import com.callaria.superclass.base.permission.PermissionRuntime;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.hubble.TrackerImp;
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.ClazzLessonNumberKeeperKt;
import com.callaria.superclass.live.api.bean.ExtraParam;
import com.callaria.superclass.live.api.repository.ExitRoomRepository;
import com.callaria.superclass.live.api.repository.FeedbackRepository;
import com.callaria.superclass.live.api.repository.ILiveNetRepositoryImpl;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.listenerimpl.LiveListenerHelper;
import com.callaria.superclass.live.logic.FetchAnswerResultImp;
import com.callaria.superclass.live.logic.LiveActionDispatcher;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.utils.LiveInjectHelperKt;
import com.callaria.superclass.live.utils.LiveReportHelperKt;
import com.callaria.superclass.live.utils.LiveTransformKt;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.liveutils.RockHelper;
import com.callaria.superclass.quiz.survey.flow.SurveyFetch;
import com.callaria.superclass.redenvelope.utils.RedEnvelopeRock;
import com.callaria.superclass.retention.RetentionDialogManager;
import com.callaria.superclass.router.callback.IPlayLiveCallback;
import com.callaria.superclass.router.callback.IPlayLiveExitCallback;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.ISkinLoadCallback;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.callaria.superclass.ui.toast.ToastManager;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContextImpl;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil;
import com.zenberix.wzzbvideoplayer.logic.PBCoreInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayLiveHandler {
    /**
     * Fallback purchase id. The deep-link route always uses it, and enterRoom uses it when the
     * model carries no purchase_id.
     */
    private static final long I_LOVE_YOU = 5201314L;
    private static final String TAG = "PlayLiveHandler";
    /**
     * Assigned by play from the application context, so getTokenInfo returns null until play has
     * run at least once in this process.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Called from the deep-link skin-load success callback; forwards its arguments unchanged so
     * room entry happens only after the skin is ready.
     */
    static void enterDeepLinkRoomFromSkin(Context context, String roomId, String tokenJson, IPlayLiveCallback liveCallback) {
        enterDeepLinkRoom(context, roomId, tokenJson, liveCallback);
    }



    /**
     * Called from loadSkinConfig's success callback; forwards to enterRoom unchanged.
     */
    static void enterRoomFromSkin(Context context, LiveRoomInfoModel data, IPlayLiveCallback liveCallback) {
        enterRoom(context, data, liveCallback);
    }

    /**
     * Clears the external keyboard holder on every entry so a previous room's keyboard config
     * cannot leak into this one. A new config is set only when the whole login_info.bizConfMap
     * chain exists, and any exception is swallowed so entry still continues.
     */
    private static void beforeEnterRoom(LiveRoomInfoModel data) {
        try {
            ExternalKeyboardConfigHolder.INSTANCE.clearHolder();
            if (data != null && data.login_info != null && data.login_info.bizConfMap != null) {
                ExternalKeyboardConfigHolder.INSTANCE.setKeyboardConfig(data.login_info.bizConfMap.keyboardConfig);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Fills the extra room info used when login_info.isZPlan() is true. It dereferences
     * data.login_info without a check, so the caller must ensure it is non-null. Assignments to
     * appGroupId run in sequence, so the last one that applies wins over the subClazzNumber value
     * enterRoom set earlier.
     */
    private static void configPlanZ(LiveRoomInfoModel data, LiveSDKWithUI.LPRoomParam lpRoomParam) {
        lpRoomParam.savedMap = LiveListenerHelper.getSaveMap();
        LiveSDKWithUI.LPExtraInfo extraInfo = new LiveSDKWithUI.LPExtraInfo();
        extraInfo.courseTitle = data.login_info.page_title;
        if (data.live_lesson_info != null) {
            extraInfo.lessonNumber = data.live_lesson_info.lesson_number;
            extraInfo.clazzNumber = data.live_lesson_info.clazz_number;
        }
        // Empty string when there is no assistant name; otherwise the name with the class suffix
        // appended.
        extraInfo.courseSummary = TextUtils.isEmpty(data.login_info.assistant_name)
                ? "" : data.login_info.assistant_name + "班";

        // The chat extension is built only when userExtraInfo exists, because getTitle
        // dereferences that object without its own check.
        if (data.live_extra_info != null && data.live_extra_info.userExtraInfo != null) {
            LPChatExtension.User user = new LPChatExtension.User();
            user.successiveHitTimes = data.live_extra_info.userExtraInfo.user_quiz_correct_times;
            user.title = getTitle(data);
            user.labelUrl = data.live_extra_info.userExtraInfo.usedLabel;
            user.titleUrl = data.live_extra_info.userExtraInfo.titleIconUrl;
            user.subclazzInfo = new LPChatExtension.SubclazzInfo();
            user.subclazzInfo.subclazzTeamName = data.login_info.subClazzName;
            LPChatExtension chatExtension = new LPChatExtension();
            chatExtension.user = user;
            extraInfo.chatExtension = chatExtension;
        }
        // createLiveSubClassInfos returns null for an empty list, so subClassInfos stays null both
        // when the list is missing and when it is empty.
        if (null != data.live_extra_info){
            if (null != data.live_extra_info.subClazzExtraInfos) {
                extraInfo.subClassInfos = createLiveSubClassInfos(data.live_extra_info.subClazzExtraInfos);
            }
        }

        if (data.config != null) {
            lpRoomParam.appGroupId = data.config.groupNumber;
        }
        // Tiny-team rooms override the appGroupId just taken from data.config with the team
        // number, rendered as a string.
        if (data.isTinyTeam) {
            lpRoomParam.isTinyTeam = true;
            lpRoomParam.subClazzTeamName = data.subClazzTeamName;
            lpRoomParam.appGroupId = String.valueOf(data.subClazzTeamNumber);
        }


        // Only roomType 1 copies the sub-room id, big room number, room type and avatar-video flag
        // onto the param; other room types leave them as enterRoom set them.
        if (data.roomType == 1) {
            lpRoomParam.roomId = data.login_info.room_id;
            lpRoomParam.bigRoomNumber = data.login_info.big_room_id;
            lpRoomParam.roomType = data.roomType;
            lpRoomParam.supportAvatarTeamVideo = data.supportAvatarTeamVideo;
        }

        lpRoomParam.lPExtraInfo = extraInfo;
        // 根据年级设置皮肤
        lpRoomParam.skinPackage = LiveSkinConfig.getLiveSkinDrawableRes(data.login_info.grade);
        // Copied regardless of the Z-plan branches above.
        lpRoomParam.isAutoSwitchRoom = data.isAutoSwitchRoom;
    }

    /**
     * Maps each sub-class entry, in order, to an LPSubClassInfo holding its room number and
     * teacher name. Null or empty input yields null rather than an empty list.
     */
    private static List<LiveSDKWithUI.LPSubClassInfo> createLiveSubClassInfos(List<LiveRoomInfoModel.SubClazzExtraInfo> infos) {
        if (infos == null || infos.size() <= 0) {
            return null;
        }
        List<LiveSDKWithUI.LPSubClassInfo> list = new ArrayList<LiveSDKWithUI.LPSubClassInfo>();
        for (LiveRoomInfoModel.SubClazzExtraInfo info : infos) {
            LiveSDKWithUI.LPSubClassInfo subClassInfo = new LiveSDKWithUI.LPSubClassInfo();
            subClassInfo.subClassNumber = info.subRoomNumber;
            subClassInfo.teacherName = info.teacher_name;
            list.add(subClassInfo);
        }
        return list;
    }

    /**
     * The deep-link route has no server-provided room model, so it builds one holding only the
     * user number and big room id. It stores that model under the same key enterRoom uses, so
     * listeners read the model of whichever route ran last.
     */
    private static void enterDeepLinkRoom(Context context, String big_room_id, String token, IPlayLiveCallback liveCallback) {
        LiveSDK.init(LiveEnvHelper.getLiveEnv());
        LiveLog.record(TAG, "直播教室-进入[开始]");


        LiveRoomInfoModel data = new LiveRoomInfoModel();
        data.login_info = new LiveRoomInfoModel.LoginInfo();
        data.login_info.user_number = SignInUser.getInstance().getUserId();
        data.login_info.big_room_id = big_room_id;
        LiveListenerHelper.put("liveRoomInfoModel", data);

        // Display-name fallback: with no user name, the last four characters of the mobile number
        // are used. For example, "12345678901" (length 11) becomes substring(7, 11) = "8901", and
        // a value shorter than four characters is kept whole.
        String nameStr = SignInUser.getInstance().getUserName();
        if(TextUtils.isEmpty(nameStr)){
            nameStr = SignInUser.getInstance().getUserMobile();
            int length = nameStr.length();
            if (length >= 4) {
                nameStr = nameStr.substring(length - 4, length);
            }
        }

        LiveSDKWithUI.LiveRoomUserModel userModel = new LiveSDKWithUI.LiveRoomUserModel(
                nameStr,
                SignInUser.getInstance().getUserIconUrl(),
                SignInUser.getInstance().getUserId(),
                LPConstants.LPUserType.Student);

        // Deep-link entry never has a purchase id, so the fallback constant is always used here.
        LiveSDKWithUI.LPRoomParam lpRoomParam = new LiveSDKWithUI.LPRoomParam();
        lpRoomParam.purchaseId = I_LOVE_YOU;
        // horseRaceMsg is the mobile number, or the empty string when there is none, so the SDK
        // never receives null here.
        if (!TextUtils.isEmpty(SignInUser.getInstance().getUserMobile())) {
            lpRoomParam.horseRaceMsg = SignInUser.getInstance().getUserMobile();
        } else {
            lpRoomParam.horseRaceMsg = "";
        }
        lpRoomParam.clientType = LiveSDKWithUI.LPClientType.Valdenix;
        lpRoomParam.deviceId = DeviceUtils.getAndroidDeviceId(context);
        lpRoomParam.savedMap = LiveListenerHelper.getSaveMap();
        // This listener only logs and forwards to the callback. Unlike EnterRoomCallbackImpl, it
        // reports nothing through LiveReportHelper.
        LiveSDKWithUI.LiveSDKEnterRoomListener listener = new LiveSDKWithUI.LiveSDKEnterRoomListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoadingComplete() {
                LiveLog.record("", "进入教室[成功] ");
                if (liveCallback != null) {
                    liveCallback.onPlayLiveLoadCompleted();
                }
            }

            @Override
            public void onLoadingError(int code, String msg) {
                LiveLog.record("", "进入教室[失败] loading error: " + msg);
                if (liveCallback != null) {
                    liveCallback.onPlayLiveLoadError(code, msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (liveCallback != null) {
                    liveCallback.onPlayLiveError(msg);
                    LiveLog.record("", "进入教室[失败] error: " + msg);
                }
            }
        };
        // 强制进入新教室的开关打开
        if (CommonRockHelper.isForceFlowRoom()) {
            // Forces the THIRD_SCREEN layout. The FlowRoomTypeParam is built from the freshly
            // created model, whose roomType, selfStudyRoom and hermesType this method never sets.
            lpRoomParam.layoutType = String.valueOf(LayoutType.THIRD_SCREEN.getType());
            FlowRoomTypeParam flowRoomTypeParam = new FlowRoomTypeParam(data.roomType, data.selfStudyRoom, data.hermesType);
            flowRoomTypeParam.setLiveInStackTop(PlayLiveUtil.isFlowLiveInStackTop());
            // Long.parseLong throws NumberFormatException for a non-numeric room number, and
            // nothing in this method catches it.
            LiveSDKWithUI.enterFlowRoom(context, Long.parseLong(big_room_id), token, userModel, lpRoomParam,flowRoomTypeParam,null,listener);
        } else {
            LiveSDKWithUI.enterDeepLinkRoom(context, Long.parseLong(big_room_id), token, userModel, lpRoomParam, listener);
        }
    }



    /**
     * Adapts SDK entry events to IPlayLiveCallback and reports the entry state first. Success
     * reports code 0 with an empty message, a loading error reports the SDK's code, and onError
     * reports -1. The onError report is skipped when no callback was supplied.
     */
    private static class EnterRoomCallbackImpl implements LiveSDKWithUI.LiveSDKEnterRoomListener {
        IPlayLiveCallback mLiveCallBack;

        public EnterRoomCallbackImpl(IPlayLiveCallback callback) {
            mLiveCallBack = callback;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onLoadingComplete() {
            LiveReportHelper.reportEnterRoomState(Env.getApplicationContext(), 0, "");
            if (mLiveCallBack != null) {
                mLiveCallBack.onPlayLiveLoadCompleted();
            }
        }

        @Override
        public void onLoadingError(int code, String msg) {
            LiveReportHelper.reportEnterRoomState(Env.getApplicationContext(), code, msg);
            if (mLiveCallBack != null) {
                mLiveCallBack.onPlayLiveLoadError(code, msg);
            }
        }

        @Override
        public void onError(String msg) {
            if (mLiveCallBack != null) {
                mLiveCallBack.onPlayLiveError(msg);
                LiveReportHelper.reportEnterRoomState(Env.getApplicationContext(), -1, msg);
            }
        }
    }

    /**
     * Enters the new-style flow room. Static SDK flags are set before enterFlowRoom so the room
     * created by that call sees them, and the survey fetch starts only after the entry call has
     * been issued.
     */
    private static void enterFlow(Context context, final LiveRoomInfoModel data, long roomId, LiveSDKWithUI.LiveRoomUserModel userModel,
                                         LiveSDKWithUI.LPRoomParam roomParam, final IPlayLiveCallback liveCallback) {

        if (data.teamworkStatus) {
            ComputeLayoutUtil.isFlowTeamwork = true;//动态设置flowTeamwork
            // This is a process-wide static value, so it stays set for later rooms in the same
            // process.
            LPSDKContextImpl.teamworkSwitchLimit = 3;
            injectTeamworkNetworkProxy();
        }

        // Beauty support is injected here only for LITTLE_ROOM layouts; teamwork rooms also get it
        // through injectTeamworkNetworkProxy.
        if (TextUtils.equals(roomParam.layoutType, String.valueOf(LayoutType.LITTLE_ROOM.getType()))) {
            InjectControl.INSTANCE.setSupportBeauty(CommonRockHelper.isSupportBeauty());
        }

        // play normally stores the layout type, but when that value was empty this fills it with
        // the param's layout. That may be the THIRD_SCREEN value forced by the force-flow toggle.
        if (TextUtils.isEmpty(LiveVerifyInformation.getInstance().getLayoutType())) {// 尚未保存布局类型时补充
            LiveVerifyInformation.getInstance().setLayoutType(roomParam.layoutType);
        }

        LiveStatisticKt.reportStartEnterFlow();
        FlowRoomTypeParam flowRoomTypeParam = new FlowRoomTypeParam(data.roomType, data.selfStudyRoom, data.hermesType);
        flowRoomTypeParam.setLiveInStackTop(PlayLiveUtil.isFlowLiveInStackTop());
        // The login sign is passed as the room token, and the business params are derived from the
        // same model.
        LiveSDKWithUI.enterFlowRoom(context, roomId, data.login_info.sign, userModel, roomParam,flowRoomTypeParam,
                LiveTransformKt.generateLiveBusinessParam(data),
                new EnterRoomCallbackImpl(liveCallback));
        fetchSurveyPath(data);
    }

    /**
     * Deep-link entry skips play, so verification info and the stored token are not updated. SDK
     * injection runs at once, and the room is entered only after the default skin loads.
     */
    public static void enterLiveByDeepLink(Context context, String bigRoomNumber, String token, IPlayLiveCallback liveCallBack) {
        immediatelyEnterRoom();
        loadDefaultSkinConfigForDeepLink(context,bigRoomNumber,token,liveCallBack);
    }

    /**
     * Main entry path. Reports, SDK init, storing the model and registering the exit listener all
     * happen before the param is built. As a result, an early return further down still leaves the
     * exit listener installed and the model stored.
     */
    private static void enterRoom(Context context, LiveRoomInfoModel data, final IPlayLiveCallback liveCallback) {
        LiveReportHelper.reportLivingTime(context, data);
        LiveReportHelper.reportRoomInstancePV(context);

        LiveSDK.init(LiveEnvHelper.getLiveEnv());

        reSetLiveEnvAutoTest();

        LiveListenerHelper.put("liveRoomInfoModel", data);

        setExitRoomListener(data, liveCallback);
        LiveSDKWithUI.LPRoomParam lpRoomParam = new LiveSDKWithUI.LPRoomParam();
        // A non-numeric purchase_id makes Long.parseLong throw here, before any entry is
        // attempted.
        if(data.purchase_id == null){
            lpRoomParam.purchaseId = I_LOVE_YOU;
        }else{
            lpRoomParam.purchaseId = Long.parseLong(data.purchase_id);
        }
        // Default group id; configPlanZ may later replace it with config.groupNumber or the
        // tiny-team number.
        lpRoomParam.appGroupId = data.subClazzNumber;
        if (!TextUtils.isEmpty(SignInUser.getInstance().getUserMobile())) {
            lpRoomParam.horseRaceMsg = SignInUser.getInstance().getUserMobile();
        } else {
            lpRoomParam.horseRaceMsg = "";
        }
        lpRoomParam.clientType = LiveSDKWithUI.LPClientType.Valdenix;
        lpRoomParam.deviceId = DeviceUtils.getAndroidDeviceId(context);
        lpRoomParam.layoutType = data.layoutType;

        lpRoomParam.isGoneMarkDot = data.amsSectionHideMark;
        // Only the value 1 turns the rank list on; any other number means off.
        lpRoomParam.showPkRankList = data.showPkRankList == 1;
        lpRoomParam.feature = data.feature;
        lpRoomParam.flexiblySwitchGreyFlag = data.flexiblySwitchGreyFlag;
        // Both discussion numbers fall back to the empty string when the user has no discussion
        // room info.
        lpRoomParam.discussionRecordNumber = data.userDiscussionRoomInfo != null ? data.userDiscussionRoomInfo.discussionRecordNumber : "";
        lpRoomParam.discussionRoomNumber = data.userDiscussionRoomInfo != null ? data.userDiscussionRoomInfo.discussionRoomNumber : "";
        lpRoomParam.clazzDiscussionStatus = data.clazzDiscussionStatus;
        lpRoomParam.imIsolationSmallTeamNumber = data.imIsolationSmallTeamNumber == null ? "" : data.imIsolationSmallTeamNumber;
        lpRoomParam.teamworkStatus = data.teamworkStatus;
        lpRoomParam.liveExtInfo = data.liveExtInfo == null ? "" : data.liveExtInfo;
        lpRoomParam.videoQosState = data.videoQosState;
        LiveLog.record(TAG, "直播教室-进入[开始] roomType:" + data.roomType);

        // A model without login_info returns here silently, so the callback receives neither
        // success nor error.
        if ( null == data.login_info ){
            return;
        }
        // Without configs the class bell type keeps whatever default LPRoomParam has.
        if (data.login_info.configs != null) {
            lpRoomParam.classBellType = data.login_info.configs.isAllowClazzRemind()
                    ? LPConstants.LPClassBell.CLASS_BELL_ALL : LPConstants.LPClassBell.CLASS_BELL_NO;
        }

        if (data.login_info != null) {
            lpRoomParam.partnerId = data.login_info.partner_id;
            lpRoomParam.bigRoomNumber = data.login_info.big_room_id;
            if(data.login_info.isZPlan()){
                configPlanZ(data, lpRoomParam);
            }
            lpRoomParam.isAutoSwitchRoom4Companion = data.login_info.isAutoJump;
        }
        // Do-not-disturb comes from local preferences, not from the server model.
        lpRoomParam.isOpenDND = LiveSharedPreference.getDisturbStatus(context);

        // The tracker is installed before any entry call so SDK events during entry can be
        // tracked.
        TrackerManager.setTracker(new TrackerImp(context.getApplicationContext()));
        LiveSDKWithUI.LiveRoomUserModel userModel = new LiveSDKWithUI.LiveRoomUserModel(
                data.login_info.user_name, data.login_info.user_avatar, data.login_info.user_number, LPConstants.LPUserType.Student);

        long roomId;
        // getLiveRoomId parses numeric strings. A malformed id is tracked, shown to the user as a
        // toast, and aborts entry without notifying the callback.
        try {
            roomId = getLiveRoomId(data);
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
            ToastManager.getInstance().showToast(context, "进教室出错，请联系技术支持");
            return;
        }
        Tracker.d("KM切班参数" + " flexiblySwitchGreyFlag:" + data.flexiblySwitchGreyFlag + ",feature:" + data.feature).trackToBizTable();

        LiveReportHelper.setLayoutType(data.layoutType);
        // transformLayoutType yields -1 when the layout is not recognised, and the checks below
        // supply a fallback. Every check requires liveType to still be -1, so only the first match
        // applies. For example, roomType 1 with selfStudyRoom 1 and no layout gets LITTLE_ROOM
        // from the self-study check, not THIRD_SCREEN.
        int liveType = LiveTransformKt.transformLayoutType(data.layoutType);
        if (data.hermesType==1 && liveType == -1) {
            liveType = LayoutType.LITTLE_ROOM.getType();
            Tracker.d("答疑课教室 - 未返回layoutType, 强制设置成:" + liveType).trackToBizTable();
        }
        if (data.roomType==3 && liveType == -1) {
            liveType = LayoutType.LITTLE_ROOM.getType();
            Tracker.d("小班课教室 - 未返回layoutType, 强制设置成:" + liveType).trackToBizTable();
        }
        if (data.roomType==4 && liveType == -1) {
            liveType = LayoutType.LITTLE_ROOM.getType();
            Tracker.d("1v1教室 - 未返回layoutType, 强制设置成:" + liveType).trackToBizTable();
        }
        if (data.selfStudyRoom==1 && liveType == -1) {
            liveType = LayoutType.LITTLE_ROOM.getType();
            Tracker.d("自习室 - 未返回layoutType, 强制设置成:" + liveType).trackToBizTable();
        }
        if (data.roomType==1 && liveType == -1) {
            liveType = LayoutType.THIRD_SCREEN.getType();
            Tracker.d("大班小组课 - 未返回layoutType, 强制设置成:" + liveType +";teamworkStatus = "+data.teamworkStatus).trackToBizTable();
        }
        // Keyboard config must be in place before any of the entry calls below.
        beforeEnterRoom(data);
        // roomType为2或已确定布局类型时进入新教室
        if (data.roomType == 2 || liveType != -1) {
            // Only liveType selects this branch; lpRoomParam.layoutType still carries the raw
            // data.layoutType, not the fallback value chosen above.
            enterFlow(context, data, roomId, userModel, lpRoomParam, liveCallback);
        } else if (data.roomType == 5) {
            LiveSDKWithUI.enter1v1ConsultClass(context, roomId, data.login_info.sign, userModel, lpRoomParam,
                    new EnterRoomCallbackImpl(liveCallback));
            Tracker.d("old-room 1v1 consult").trackToBizTable();
        } else {
            // 强制进入新教室的开关打开
            if (CommonRockHelper.isForceFlowRoom()) {
                // The force-flow toggle replaces the layout with THIRD_SCREEN so enterFlow has a
                // layout to use.
                lpRoomParam.layoutType = String.valueOf(LayoutType.THIRD_SCREEN.getType());
                enterFlow(context, data, roomId, userModel, lpRoomParam, liveCallback);
            } else {
                LiveSDKWithUI.enterRoom(context, roomId, data.login_info.sign, userModel, lpRoomParam,
                        new EnterRoomCallbackImpl(liveCallback));
            }
            // Logged for both the forced-flow and old-room branches, with the toggle value re-read
            // at log time.
            Tracker.d("old-room "+"default rock = "+CommonRockHelper.isForceFlowRoom()+";" + "type = "+ data.roomType).trackToBizTable();
        }

        // The map is empty when login or lesson info is missing, and the empty map is still sent
        // to MultipleLog.
        HashMap<String, String> map = getReportEnterRoomParams(data);
        MultipleLog.enterRoom(map);

        // Requires the FeedbackRepository installed by immediatelyEnterRoom; otherwise nothing is
        // set.
        setFeedbackExtraParam(data);
        ClazzLessonNumberKeeperKt.keepLiveLessonNumber(data.classLessonNumber);
    }

    private static void fetchSurveyPath(LiveRoomInfoModel data) {
        if (data != null && data.live_lesson_info != null) {
            SurveyFetch.INSTANCE.fetchSurveyPath(data.live_lesson_info.lesson_number);
        }
    }

    /**
     * Uses the discussion room number when the layout transforms to 3 or the discussion status is
     * fixed, and both discussion numbers are non-empty. Otherwise it uses login_info.room_id.
     * Either parse can throw NumberFormatException, which enterRoom catches.
     */
    private static long getLiveRoomId(LiveRoomInfoModel data) {
        if (LiveTransformKt.transformLayoutType(data.layoutType) == 3 || data.fixedDiscussionStatus) {
            if (data.userDiscussionRoomInfo != null
                    && !TextUtils.isEmpty(data.userDiscussionRoomInfo.discussionRecordNumber)
                    && !TextUtils.isEmpty(data.userDiscussionRoomInfo.discussionRoomNumber)) {
                // 是讨论室
                return Long.parseLong(data.userDiscussionRoomInfo.discussionRoomNumber);
            }
        }
        return Long.parseLong(data.login_info.room_id);
    }

    /**
     * Returns defaultValue for a null toggle, an empty key, missing params, or a missing or empty
     * value; otherwise it returns the raw string.
     */
    private static String getParamInToggle(final Toggle toggle, final String key, String defaultValue) {
        if ((toggle == null) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        final HashMap<String, String> params = toggle.getParams();
        if (params == null) {
            return defaultValue;
        }
        final String content = params.get(key);
        if (TextUtils.isEmpty(content)) {
            return defaultValue;
        }
        return content;
    }

    /**
     * The default goes through as a string, so a missing key parses back to the default. A present
     * but non-numeric value returns -1 instead: with default 4, an absent key gives 4, while "abc"
     * gives -1.
     */
    private static int getParamIntInToggle(final Toggle toggle, final String key, int defaultValue) {
        final String defaultStr = String.valueOf(defaultValue);
        final String numberStr = getParamInToggle(toggle, key, defaultStr);
        try {
            return Integer.parseInt(numberStr);
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Builds the enter-room log payload; it returns an empty map unless login_info and
     * live_lesson_info both exist.
     */
    private static HashMap<String, String> getReportEnterRoomParams(LiveRoomInfoModel data) {

        HashMap<String, String> map = new HashMap<>();
        if (data == null || data.login_info == null || data.live_lesson_info == null) {
            return map;
        }
        map.put("room_number", data.login_info.big_room_id);
        map.put("sub_room_number", data.login_info.room_id);
        // Timestamp of when the payload is built, in epoch milliseconds.
        map.put("upload_time", "" + System.currentTimeMillis());
        map.put("user_number", data.login_info.user_number);
        map.put("device_type", "Android");
        map.put("app_version", Env.getVersion());
        map.put("report_origin", "1");
        map.put("clazzlesson_number", data.live_lesson_info.lesson_number);
        map.put("isLive", "1");
        map.put("feature", data.feature);
        map.put("flexiblySwitchGreyFlag", String.valueOf(data.flexiblySwitchGreyFlag));
        return map;
    }

    /**
     * Maps the quiz streak to a chat title. It assumes live_extra_info.userExtraInfo is non-null,
     * which configPlanZ checks before calling. Grade 6 and below: 0 gives "", 1 gives "1击", 2–5
     * give "N连", and anything else gives "超神". Above grade 6: 0–2 give "", 3–9 give "N连", and
     * anything else gives "超神". For example, 7 correct gives "超神" at grade 5 but "7连" at grade 8.
     * Negative counts fall to the default and also give "超神".
     */
    private static String getTitle(LiveRoomInfoModel data) {
        if (data.login_info.grade <= 6) { //小学
            switch (data.live_extra_info.userExtraInfo.user_quiz_correct_times) {
                case 0:
                    return "";
                case 1:
                    return "1击";
                case 2:
                case 3:
                case 4:
                case 5:
                    return data.live_extra_info.userExtraInfo.user_quiz_correct_times + "连";
                default:
                    return "超神";
            }
        } else {
            switch (data.live_extra_info.userExtraInfo.user_quiz_correct_times) {
                case 0:
                case 1:
                case 2:
                    return "";
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return data.live_extra_info.userExtraInfo.user_quiz_correct_times + "连";
                default:
                    return "超神";
            }
        }



    }

    /**
     * Reads the token play last stored; null before play has run or when no token was ever saved.
     */
    public static String getTokenInfo() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString("ValdenixToken", null);
        }
        return null;
    }

    /**
     * Global SDK setup run before skin loading on both entry routes. It installs the feedback,
     * exit-room and network repositories and the action dispatcher that later entry steps rely on.
     * setFeedbackExtraParam, for instance, only acts when the FeedbackRepository set here is
     * present.
     */
    private static void immediatelyEnterRoom() {
        CommonRockHelper.readLiveLongConnectionConfig();
        injectRockToLive();
        LiveConfigHandlerKt.updateLiveHost();
        NetFetchManager.INSTANCE.setFeedbackRepository(new FeedbackRepository());
        LiveNetFetchManager.INSTANCE.setExitRoomRepository(new ExitRoomRepository());
        LiveNetFetchManager.INSTANCE.setILiveNetRepository(new ILiveNetRepositoryImpl());
        LiveActionHolder.INSTANCE.setLiveActionDispatcher(new LiveActionDispatcher());
        LiveActionHolder.INSTANCE.setLiveInteractiveRnServicePath("/live/get/rn/container/service");
        LiveReportHelperKt.reportAppLiveMemory();
    }

    private static void injectAutoTestRock(){

    }

    /**
     * Copies remote toggle values into three SDK-wide singletons before entry. The common-params
     * toggle may be null, in which case every lookup from it falls back to its default value.
     */
    private static void injectRockToLive() {
        final Toggle commonParamsToggle = RockUtils.getSyncToggle(RockToggleName.CommonParams);
        final LiveInjectRockManager injectRockManager = LiveInjectRockManager.INSTANCE;
        injectRockManager.setSupportVideoCrop(CommonRockHelper.isSupportVideoCrop());
        injectRockManager.setCorrectOrientation(CommonRockHelper.isCorrectOrientation());
        injectRockManager.setCorrectOrientationForce(CommonRockHelper.isCorrectOrientationForce());
        injectRockManager.setCorrectBottomInput(CommonRockHelper.isCorrectBottomInput());
        injectRockManager.setFixKeyBoard(CommonRockHelper.isFixKeyBoard());
        injectRockManager.setForceFixKeyBoard(CommonRockHelper.getFixKeyBoardModel());
        injectRockManager.setFixKeyBoardNoDelay(CommonRockHelper.getFixKeyBoardNoDelayModel());
        injectRockManager.setReportTimeInterval(RockHelper.getConnectChangeReportInterval());
        injectRockManager.setForceLandscape(CommonRockHelper.isForceLandscape());
        injectRockManager.setCorrectLiveSize(CommonRockHelper.correctLiveSize());
        injectRockManager.setPermissionNecessary(PermissionRuntime.isNecessaryEnable());
        injectRockManager.setSupportVoiceDataStatistic(CommonRockHelper.isSupportVoiceDataStatistic());
        injectRockManager.setFlowMeasureWhenAnim(CommonRockHelper.isFlowMeasureWhenAnim());
        injectRockManager.setChatDisplayCloseDov(CommonRockHelper.isChatDisplayCloseDov());
        injectRockManager.setAdjustCameraLevel(CommonRockHelper.isAdjustCameraLevel());
        injectRockManager.setInWhiteUser(CommonRockHelper.isToggleAllow(RockToggleName.LiveWhiteCommon));
        // The raw common params map is handed over only when the toggle exists; otherwise the
        // manager keeps its previous value.
        if (commonParamsToggle != null) {
            injectRockManager.setCommonParam(commonParamsToggle.getParams());
        }

        injectAutoTestRock();

        final InjectControl injectControl = InjectControl.INSTANCE;
        injectControl.setReportDeviceFPS(CommonRockHelper.isReportDeviceFPS());
        injectControl.setRoomInstance(CommonRockHelper.isRoomInstance());
        // On by default: only an explicit value other than "true" turns this off.
        injectControl.setVodFilterMediaPublish(isOpenInToggle(commonParamsToggle, "vodFilterMediaPublish", true));
        injectControl.setFixedRotation(LiveInjectHelperKt.touchLiveFixedRotation());
        injectControl.setPageCheck(CommonRockHelper.isCorePageCheck());
        injectControl.setReportInSubThread(CommonRockHelper.isReportInSubThread());
        injectControl.setBeautyAlwaysCopy(CommonRockHelper.isBeautyAlwaysCopy());
        injectControl.setBeautyMainThread(CommonRockHelper.isBeautyMainThread());
        injectControl.setReportMessage(CommonRockHelper.isReportMessage());
        injectControl.setFilterAvatarMediaPublish(isOpenInToggle(commonParamsToggle, "filterAvatarMediaPublish", true));
        // Defaults to 4 when the key is absent, but becomes -1 when the value is not an integer.
        injectControl.setConnectionMonitorMode(getParamIntInToggle(commonParamsToggle, "connectionMonitorMode", 4));

        final LiveInjectControl playControl = LiveInjectControl.INSTANCE;
        playControl.setCheckPage(CommonRockHelper.isCheckPage());
        playControl.setStreamActionFromGuide(CommonRockHelper.isStreamActionFromGuide());
        playControl.setAdapterBluetooth(CommonRockHelper.getAdapterBluetooth());
        playControl.setCheckBindVideo(CommonRockHelper.isCheckBindVideo());
        playControl.setReleaseRoomImmediately(CommonRockHelper.isReleaseRoomImmediately());
        playControl.setOpenCameraWhenFirst(CommonRockHelper.isOpenCameraWhenFirst());
        playControl.setOpenCameraBitmapSimple(CommonRockHelper.isOpenCameraBitmapSimple());
        playControl.setAlwaysOpenChat(CommonRockHelper.isAlwaysOpenChat());
        // Defaults to 2 when the key is absent.
        playControl.setTeamCameraControl(getParamIntInToggle(commonParamsToggle, "teamCameraControl", 2));
        playControl.setAutoOpenAudio(isOpenInToggle(commonParamsToggle, "autoOpenAudio", true));
        // Defaults to 1 when the key is absent.
        playControl.setMediaPlayerControl(getParamIntInToggle(commonParamsToggle, "mediaPlayerControl", 1));
        playControl.setSupportWindowModeDetector(CommonRockHelper.isSupportWindowModeDetector());


        PBCoreInject.INSTANCE.setCorrectSkipSecond(CommonRockHelper.getCorrectSkipSecond());
        // Any parse failure, including a null string, leaves the delay at 0 seconds.
        long windEatTimeSec = 0;
        try {
            windEatTimeSec = Long.parseLong(CommonRockHelper.getDelayRecordTime());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        LiveInjectControl.INSTANCE.setDelayRecordTime(windEatTimeSec);

        // Red-envelope data is prefetched as part of the same pre-entry setup.
        RedEnvelopeRock.INSTANCE.preFetch();
    }

    /**
     * Installs the team answer-result fetcher and beauty support for teamwork rooms; enterFlow
     * calls it before entering.
     */
    private static void injectTeamworkNetworkProxy() {
        TeamAnswerResultManager.INSTANCE.setFetchAnswerResultProxy(new FetchAnswerResultImp());
        InjectControl.INSTANCE.setSupportBeauty(CommonRockHelper.isSupportBeauty());
    }

    /**
     * True only when the stored value is exactly "true", compared case-sensitively, so "TRUE" or
     * "1" read as off. A missing value uses defaultOpen.
     */
    private static boolean isOpenInToggle(final Toggle toggle, final String key, boolean defaultOpen) {
        final String defaultSwitchStr = String.valueOf(defaultOpen);
        final String currentSwitchStr = getParamInToggle(toggle, key, defaultSwitchStr);
        return TextUtils.equals(currentSwitchStr, String.valueOf(true));
    }

    /**
     * Loads the default skin (grade -1) for deep-link entry. Room entry happens only in
     * onLoadCompleted, so a skin error reports onLoadSkinError and the room is never entered.
     */
    private static void loadDefaultSkinConfigForDeepLink(
            Context context,
            String big_room_id,
            String token,
            IPlayLiveCallback liveCallback) {
        ISkinAdapter skinAdapter = LiveSkinConfig.getSkinAdapter();
        LiveLog.record("", "直播间皮肤加载[开始]");
        skinAdapter.init(context);
        skinAdapter.onLoadSkin(context, LiveSkinConfig.getLiveSkin(-1), new ISkinLoadCallback() {
            @Override
            public void onLoadCompleted() {
                LiveLog.record("", "直播间皮肤加载[成功]");
                if (liveCallback != null) {
                    liveCallback.onLoadSkinCompleted();
                }
                enterDeepLinkRoomFromSkin(context, big_room_id, token, liveCallback);
            }

            @Override
            public void onLoadError(String msg) {
                LiveLog.record("", "直播间皮肤加载[失败]");
                if (liveCallback != null) {
                    liveCallback.onLoadSkinError(msg);
                }
            }
        });
    }

    private static void loadSkinConfig(
            Context context,
            LiveRoomInfoModel data,
            IPlayLiveCallback liveCallback) {
        // SDK injection runs before the skin load, so it is in place by the time the success
        // callback enters the room.
        immediatelyEnterRoom();
        // -1 selects the default skin when the model has no login info.
        int grade = -1;
        if (data != null && data.login_info != null) {
            grade = data.login_info.grade;
        }
        ISkinAdapter skinAdapter = LiveSkinConfig.getSkinAdapter();
        LiveLog.record("", "直播间皮肤加载[开始]");
        skinAdapter.init(context);
        skinAdapter.onLoadSkin(context, LiveSkinConfig.getLiveSkin(grade), new ISkinLoadCallback() {
            @Override
            public void onLoadCompleted() {
                LiveLog.record("", "直播间皮肤加载[成功]");
                if (liveCallback != null) {
                    liveCallback.onLoadSkinCompleted();
                }
                enterRoomFromSkin(context, data, liveCallback);
            }

            @Override
            public void onLoadError(String msg) {
                LiveLog.record("", "直播间皮肤加载[失败]");
                if (liveCallback != null) {
                    liveCallback.onLoadSkinError(msg);
                }
            }
        });
    }

    /**
     * 进入直播教室
     *
     * @param context      上下文
     * @param data         教室进入需要的数据对象
     * @param source       来源
     * @param liveCallback 直播callback
     */
    public static void play(Context context, LiveRoomInfoModel data, String source, IPlayLiveCallback liveCallback) {
        // The log tag and shared config are reset first so nothing from a previous room remains
        // when new values are written.
        LiveLog.updateTAG("Live");
        CommonConfig.getInstance().clear();
        // The editor gathers all values and commits them with apply below. That apply runs even
        // when data is null, in which case nothing was set.
        LiveVerifyInformation.Editor editor = LiveVerifyInformation.getInstance().edit();
        if (data != null && data.login_info != null) {
            LiveLog.record("", "进入教室[准备]", "LoginInfo:" + data.login_info.toString() + "，roomType:" + data.roomType);
            // The lesson id is stored separately because live_lesson_info can be absent even when
            // login_info is present.
            editor.setToken(data.login_info.mToken)
                    .setSource(source)
                    .setNewSmallClassFlag(data.newSmallClassFlag)
                    .setTeachIntegration(data.teachIntegration)
                    .setPartnerId(data.login_info.partner_id)
                    .setRoomType(data.roomType)
                    .setLayoutType(data.layoutType)
                    .setPlayType(1)
                    .setClazzNumber(data.live_lesson_info != null ? data.live_lesson_info.clazz_number : "")
                    .setRoomNumber(data.login_info.big_room_id)
                    .setSubRoomNumber(data.login_info.room_id)
                    .setSubClazzNumber(data.subClazzNumber)
                    .setUserNumber(data.login_info.user_number);
        }
        // 存储LessonId
        if (data != null && data.live_lesson_info != null) {
            editor.setLessonId(data.live_lesson_info.lesson_number);
        }
        editor.apply();
        // Skin loading, and the room entry it leads to, is started before the token below is
        // written to preferences.
        if (data != null) {
            loadSkinConfig(context, data, liveCallback);
            LiveReportHelper.reportPlayLive(context, data);
        }
        String tokenStr = null;
        if (data != null && data.login_info != null) {
            tokenStr = data.login_info.mToken;
        }
        // Preferences are reassigned on every call, even with null data. A token is written only
        // when non-empty, so an earlier token survives a call without one. commit writes
        // synchronously.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("tokenInfo", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(tokenStr)) {
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.putString("ValdenixToken", tokenStr);
            sharedPreferencesEditor.commit();
        }
    }


    private static void reSetLiveEnvAutoTest(){

    }


    /**
     * Replaces the SDK-wide exit listener on each entry, capturing this entry's model and
     * callback. When there is no callback, or the retention dialog intercepts, SDK callback.exit()
     * is not called. Otherwise the business callback decides, and its onExit reports the exit and
     * then calls callback.exit().
     */
    private static void setExitRoomListener(final LiveRoomInfoModel roomInfoModel, final IPlayLiveCallback liveCallback) {
        LiveSDKWithUI.setRoomExitListener(new LiveSDKWithUI.LPRoomExitListener() {
            @Override
            public void onRoomExit(final Context context, final LiveSDKWithUI.LPRoomExitCallback callback) {
                if (liveCallback == null) {
                    return;
                }
                final boolean intercepted = new RetentionDialogManager().intercept(context);
                if (intercepted) {
                    LiveLog.record("", "业务拦截退出弹窗");
                    return;
                }
                liveCallback.onQuit(context, new IPlayLiveExitCallback() {
                    @Override
                    public void onExit() {
                        if (roomInfoModel != null) {
                            LiveReportHelper.reportExitRoom(context, roomInfoModel);
                        }
                        LiveLog.getLiveTracker().recordExitLiveRoom(roomInfoModel);
                        if (callback == null) {
                            return;
                        }
                        callback.exit();
                    }
                });
            }

            @Override
            public void initInstance(Context context, HashMap<String, Serializable> object) {
            }
        });
    }

    /**
     * 设置反馈的额外参数
     */
    private static void setFeedbackExtraParam(final LiveRoomInfoModel roomInfoModel) {
        // Passes room type information to the feedback repository as strings, but only when the
        // repository is the FeedbackRepository installed by immediatelyEnterRoom.
        if (roomInfoModel == null) {
            return;
        }
        IFeedbackRepository fetch = NetFetchManager.INSTANCE.getFeedbackRepository();
        if (fetch instanceof FeedbackRepository) {
            FeedbackRepository repository = (FeedbackRepository) fetch;
            ExtraParam extraParam = new ExtraParam();
            extraParam.setLayoutType(roomInfoModel.layoutType);
            extraParam.setHermesType(String.valueOf(roomInfoModel.hermesType));
            extraParam.setSelfStudyRoom(String.valueOf(roomInfoModel.selfStudyRoom));
            extraParam.setRoomType(String.valueOf(roomInfoModel.roomType));
            repository.setExtraParam(extraParam);
        }
    }
}

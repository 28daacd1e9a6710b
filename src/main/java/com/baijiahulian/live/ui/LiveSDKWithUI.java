/*
 * Static entry points check room credentials, set global LiveSDK template and layout state, and
 * launch one of three room activities, passing the room id, sign, user and LPRoomParam as intent
 * extras. Each enter method sets LiveSDK statics first and then calls
 * handleParamsAndConstructEnterIntent. That method reports check failures to the listener, signals
 * loading, resets LPHubbleManager step tracking and builds the intent; a null intent stops entry.
 * The nested interfaces are hooks the host app implements for business, sharing, exit, trial and
 * dialog features. LPAppNotify is handed to business listeners so they can call back into the
 * room.
 */
package com.baijiahulian.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.consult.activity.ConsultRoomActivity;
import com.baijiahulian.live.ui.flow.FlowLiveRoomActivity;
import com.baijiahulian.live.ui.logic.LiveBusinessCallback;
import com.baijiahulian.live.ui.logic.LiveBusinessParam;
import com.baijiahulian.live.ui.logic.RoomType;
import com.baijiahulian.live.ui.logic.model.CoinEnergyToolModel;
import com.baijiahulian.live.ui.model.MicCoinAward;
import com.baijiahulian.live.ui.newlive.activity.LiveRoomActivity;
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel;
import com.baijiahulian.live.ui.utils.LPShareModel;
import com.baijiahulian.live.ui.utils.LiveSDKHoldTransformKt;
import com.baijiahulian.live.ui.utils.UrlConstants;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy;
import com.google.gson.JsonObject;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.listener.OnDetectResultCallBack;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPCommendModel;
import com.zenberix.livecore.models.LPMessageDataModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPNewLog;
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSDKWithUI {

    /**
     * A process-wide slot that setRoomExitListener overwrites, so only the most recently set
     * listener is held until it is replaced.
     */
    public static LPRoomExitListener exitListener;

    /***
     * 直播教室
     *
     * @param roomId   直播间号
     * @param sign     鉴权：登陆凭证
     * @param listener 进入教室的监听
     */
    public static void enterRoom(@NonNull Context context,
                                 long roomId,
                                 @NonNull String sign,
                                 @NonNull LiveRoomUserModel user,
                                 @NonNull LPRoomParam roomParam,
                                 @NonNull LiveSDKEnterRoomListener listener) {
        // These are static LiveSDK fields, so they remain in effect for later code until another
        // enter method overwrites them, and they change even when the checks that follow fail.
        LiveSDK.templateType = LPConstants.ClassTemplateType.STANDARD;
        LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.VIDEO_EXPAND;
        // The user number is copied for logging only when new logging is enabled, and it may be
        // null because the constructor accepts a null user number.
        if(LPNewLog.newLogEnable){
            LPNewLog.userNumber = user.userNumber;
        }
        LPFileLog.d(LiveSDKWithUI.class,"enterRoom");
        Intent intent = handleParamsAndConstructEnterIntent(
                context,
                roomId,
                sign,
                user,
                roomParam,
                listener,
                LiveRoomActivity.class
        );
        // A null intent means a check failed and the listener has already received onError, so
        // nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /***
     * 流式小班课
     */
    public static void enterFlowRoom(@NonNull Context context,
                                     long roomId,
                                     @NonNull String sign,
                                     @NonNull LiveRoomUserModel user,
                                     @NonNull LPRoomParam roomParam,
                                     @NonNull FlowRoomTypeParam flowRoomTypeParam,
                                     @Nullable LiveBusinessParam businessParam,
                                     @NonNull LiveSDKEnterRoomListener listener) {
        // The flow room's global LiveSDK settings come from this transform of the param's
        // layoutType and the flow type, applied before the intent is built.
        LiveSDKHoldTransformKt.transformFlowLiveSDKHold(roomParam.layoutType, flowRoomTypeParam);
        Intent intent = handleParamsAndConstructEnterIntent(
                context,
                roomId,
                sign,
                user,
                roomParam,
                listener,
                FlowLiveRoomActivity.class
        );
        // The business param is stored under "live_business_param" only when a param is given, so
        // the flow activity must treat this extra as optional.
        if (intent != null && businessParam != null){
            intent.putExtra("live_business_param",businessParam);
        }
        LPFileLog.d(LiveSDKWithUI.class,"enterFlow");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 进入1v1咨询教室
     */
    public static void enter1v1ConsultClass(@NonNull Context context,
                                            long classNumber,
                                            @NonNull String sign,
                                            @NonNull LiveRoomUserModel mine,
                                            @NonNull LPRoomParam param,
                                            @NonNull LiveSDKEnterRoomListener listener
    ) {
        // These writes change the caller's own LPRoomParam before it is put into the intent, so
        // the consult room always gets red envelope off and small class on, whatever was passed
        // in.
        param.isSupportRedEnvelope = false;
        param.isSmallClass = true;
        LiveSDK.templateType = LPConstants.ClassTemplateType.CONSULT;
        LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.ONE_STREAM;
        LiveSDK.xstream1V1RoomType = Boolean.FALSE;
        LPFileLog.d(LiveSDKWithUI.class,"enter1v1ConsultClass");

        Intent intent = handleParamsAndConstructEnterIntent(
                context,
                classNumber,
                sign,
                mine,
                param,
                listener,
                ConsultRoomActivity.class
        );
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    public static void enterDeepLinkRoom(@NonNull Context context,
                                         long classNumber,
                                         @NonNull String sign,
                                         @NonNull LiveRoomUserModel mine,
                                         @NonNull LPRoomParam param,
                                         @NonNull LiveSDKEnterRoomListener listener
    ) {
        LiveSDK.templateType = LPConstants.ClassTemplateType.DEEPLINK;
        LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.VIDEO_EXPAND;
        LPFileLog.d(LiveSDKWithUI.class,"enterDeepLinkRoom");

        Intent intent = handleParamsAndConstructEnterIntent(
                context,
                classNumber,
                sign,
                mine,
                param,
                listener,
                LiveRoomActivity.class
        );
        if (intent == null) {
            return;
        }
        // On Android, starting an activity from a non-Activity context such as an Application
        // needs FLAG_ACTIVITY_NEW_TASK; of the enter methods here, only this one adds it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(
                intent
        );

    }



    /**
     * Every enter method uses this. A non-positive room id or an empty sign goes to
     * listener.onError and returns null, and no loading callbacks fire; for example, roomId 0
     * gives onError("room id =0"). Otherwise it fires onLoading and onLoadingComplete, resets
     * Hubble tracking and returns an intent aimed at activityClass.
     */
    private static Intent handleParamsAndConstructEnterIntent(@NonNull Context context,
                                                              long roomId,
                                                              @NonNull String sign,
                                                              @NonNull LiveRoomUserModel user,
                                                              @NonNull LPRoomParam roomParam,
                                                              @NonNull LiveSDKEnterRoomListener listener,
                                                              Class<?> activityClass) {

        // 参数校验
        if (roomId <= 0) {
            listener.onError("room id =" + roomId);
            return null;
        }
        if (TextUtils.isEmpty(sign)) {
            listener.onError("sign =" + sign);
            return null;
        }

        // 作待加载的提示
        listener.onLoading();
        // 加载完毕
        listener.onLoadingComplete();

        // 跳转
        Intent intent = new Intent(context, activityClass);
        // The receiving activities have to read these same keys: roomId, sign, user and
        // room_param.
        intent.putExtra("roomId", roomId);
        intent.putExtra("sign", sign);
        intent.putExtra("user", user);
        intent.putExtra("room_param", roomParam);
        // Hubble tracking is static and shared by all entries, so each entry that passes the
        // checks clears the old steps. step0 then records this entry's start in milliseconds, and
        // re-entry is marked false.
        LPHubbleManager.stepMap.clear();
        LPHubbleManager.isHaveTeacher = true;
        LPHubbleManager.isNeedReport = true;
        LPHubbleManager.isReEnterRoom = false;
        LPHubbleManager.stepMap.put("step0", String.valueOf(System.currentTimeMillis()));

        return intent;
    }

    public static void setRoomExitListener(LPRoomExitListener lpRoomExitListener) {
        exitListener = lpRoomExitListener;
    }


    /**
     * 是否使用https
     * */
    public static void useHttps(boolean flag) {
        // Only forwards the flag, since the choice of URL scheme is kept in UrlConstants.
        UrlConstants.useHttps(flag);
    }

    /**
     * One emoji entry. Sticker holds a list of these as emojiItems, and string-keyed Sticker maps
     * are delivered through EmojiLoadListener.onEmojiLoad and LPAppNotify.loadEmojiSucess.
     */
    public static class StickerItem implements Serializable {
        public String key;
        public String name;
        public String nameEn;
        public String text;
        public String imageUrl;
        public String number;
    }

    public static class Sticker implements Serializable {
        public List<StickerItem> emojiItems;
        public String name;
        public String imageUrl;
        public String number;
    }

    public enum LPEventType {
        EventGoodCourseRecommendSuccess,          //好课推荐成功
        EventCommendOperation
    }

    /**
     * Passed to LPAppNotify.onEvent; data is an untyped Object, so the receiver has to cast it
     * according to eventType.
     */
    public static class LPEvent {
        public LPEventType eventType;
        public String commendKey;
        public Object data;
    }

    public static class LPClazzIdInfo {
        public String clazzId;   //父课节号
        public String subClazzId; //子课节号
        public String liveRoomType;  // 直播间类型
    }

    /**
     * Implemented on the room side and handed to LPBusinessListener.loadEmoji, onCastScreen and
     * onRegisterEvent, so business code can call back into the room for layouts, fragments, coins,
     * events, emoji and snapshots.
     */
    public interface LPAppNotify {
        String getVersion();

        String getSessionId();

        boolean isParentRoom();

        /**
         * 获取左侧布局
         */
        RelativeLayout.LayoutParams getLayoutParamsLeft();

        /**
         * 获取右侧布局
         */
        RelativeLayout.LayoutParams getLayoutParamsRight();

        void setClazzId(LPClazzIdInfo lpClazzIdInfo);

        void setGoldNumber(int goldCount);

        void showFragment(BaseDialogFragment fragment, String fragmentTag);

        BaseDialogFragment findFragment(String fragmentTag);

        /**
         * 用户进入教室是否可见控制
         *
         * @param close true 不可见，false 可见
         */
        void closeOrOpenControl(boolean close);

        void onEvent(LPEvent lpEvent);

        /**
         * Implementations must provide this method. The "Optimize" variant below has a default
         * that does nothing, so it is ignored unless it is overridden as well.
         */
        void notifyTeamWorkAnswerResults(long selfId, Object selfAvatar, boolean doCord, int PageType, String conIds, String openList, List<String> allCorrect);

        /**
         * @param answerResult 判断是集体还是个人
         */
        default void notifyTeamWorkAnswerResultsOptimize(AnswerResultModel answerResult, Object selfId, boolean selfAvatar, int doCorrect, String pageType, String conIds, List<String> openList, boolean allCorrect){

        }

        void changeExtension(LPChatExtension extension);

        /**
         * 发送图片
         */
        void sendEmoji(LPMessageDataModel model, String text, int d);

        /**
         * 点击报的一些数据
         */
        void commonClickReport(HashMap<String, String> map);

        /**
         * ppt白板截图
         */
        void reqPPTSnap(OnSnapshotFinishListener listener);

        /**
         * iframe上报的数据
         */
        void iFrameReport(String data);

        /**
         * 表情加载完成
         */
        void loadEmojiSucess(Map<String, LiveSDKWithUI.Sticker> map);

        void showFLBusinessPk(boolean show);

        void sendResultMsg(String s);
    }

    /**
     * Base of several listener interfaces below; initInstance receives a string-keyed map of
     * Serializable values, the same map type as LPRoomParam.savedMap.
     */
    public interface LPSaveInstanceListener {
        /***
         * 用于保存用户设置的值
         */
        void initInstance(Context context, HashMap<String, Serializable> instance);
    }

    public interface LPSupportBackgroundAudio extends LPSaveInstanceListener {
        /***
         *
         * @return 是否支持后台播放音频，true：后台播放音频，false：后台不播放音频
         */
        boolean isSupportBackgroundAudio();
    }

    /**
     * Every outcome defaults to a no-op, so a callback passed to doAutoSwitchRoom or
     * doSwitchRoom4Companion only overrides the outcomes it handles.
     */
    public interface OnAutoSwitchRoomCallBack {
        default void onSuccess(){

        }

        default void onFailure(){

        }

        default void onSuccessFinish(){

        }

        default void onSuccessRelease(){

        }

        default void onQuit(){

        }
    }

    /**
     * Hook set for the flow room; only the methods without defaults must be implemented.
     */
    public interface FlowBusinessListener extends LPSaveInstanceListener {
        default void attachInteractive(Activity activity){

        }
        /**
         * Receives the same LiveBusinessParam type that enterFlowRoom puts in the intent; the
         * default ignores it.
         */
        default void bindLiveBusinessParam(Activity activity, LiveBusinessParam param, LiveBusinessCallback callback){

        }
        void checkInteractiveLocalRes(boolean result);

        void loadEmojiList(EmojiLoadListener listener);

        /**
         * The award result comes back through GoldCoinsIncreaseListener as a MicCoinAward, not as
         * a return value.
         */
        void goldCoinsIncrease(int count,int coinType,boolean b, String typeName, String statsticExt1, String statsticExt2, GoldCoinsIncreaseListener listener);

        /***
         * 获取学生金币 能量 以及企微信息
         */
        void getStudentCoinCount(String clazzId, String subClazzId, boolean CoinRefresh, LiveSDKWithUI.StudentCoinCountGetListener listener);

        /***
         * 调转多分屏  或者调转之前的方案
         */
        void doFlexibleGroup(Context context);

        /***
         * 三分屏调转回退
         */
        void doAutoSwitchRoom(Context context,boolean isPk);

        /***
         * 老师改变采集 学生被老师排除在外的时候 打一个点
         */
        void reportSwitchRoom(Context context,boolean isAdd);

        /***
         * wss断开链接是否影响三分屏的互动
         */
        default boolean isAutoSwitch(){
            // Unless overridden, a WSS disconnect is treated as not affecting the three-screen
            // interaction.
            return false;
        }

        /***
         *
         * 三分屏  标签
         */
        default String getLabelUrl(){
            // The default is an empty string, never null, so callers can test it with an emptiness
            // check.
            return "";
        }

        void onPrepareParams(Context context);

        void onCreate();

        default void setIsCurVod(boolean present){

        }

        /** 聊天展示区单击 */
        default void chatDisplaySingleTapUp(Context context){

        }

        void onDestroy();

        void onReceiveIFrameOperation(Context context, LPCommendModel model,boolean isJoin);

        /***
         * 第一次首帧时会调用该事件
         */
        void onFirstFrame(Context context);

        void onResume();

        void onRoomConnectStateChange(LPConstants.RoomConnectState state);

        /**
         * The default skips this business setup, so an implementation that needs room-type or
         * layout-based initialisation must override it.
         */
        default void onRoomReady(Context context, boolean isParent, RoomType roomType, ILayoutStrategy lpLayoutStrategy){//根据状态进行业务的 初始化

        }

        void onPause();

        String[] onHttpDnsLookUp(String host);
    }

    /**
     * Each of these three single-method listeners delivers its result asynchronously to the code
     * that made the request.
     */
    public interface StudentCoinCountGetListener {
        void onStudentCoinCountGet(CoinEnergyToolModel coinEnergyToolModel);
    }

    public interface EmojiLoadListener {
        void onEmojiLoad(Map<String, Sticker> emojiMap);
    }

    public interface GoldCoinsIncreaseListener {
        void onGoldCoinsIncrease(MicCoinAward micCoinAward);
    }

    /**
     * Data arrives as a raw Gson JsonObject, so the implementation parses its own fields.
     */
    public interface CommonDataCallBackListener extends LPSaveInstanceListener {
        void onCommonDataCallBack(JsonObject data);
    }

    /**
     * Main business hook for the standard room; it receives the room's LPAppNotify in loadEmoji,
     * onCastScreen and onRegisterEvent.
     */
    public interface LPBusinessListener extends LPSaveInstanceListener {
        /**
         * 区分iframe or hybridFragment
         */
        default void setIsCurDov(boolean present){

        }

        /**
         * 自己渲染页面时，提示sdk渲染的生命周期结束
         */
        void onActivityRenderOver(Activity activity);

        void onStarted(Activity activity);

        void doCommondIFrameOperation(Context context, LPCommendModel commondModel);

        void doGoodCourseRecommendInfoRequest(Context context, String courseId);

        void doClickFeedBack();

        void doLogin(Context context);

        void doSignUp(Context context);

        void chooseRankingList();

        /**
         * 获取数据
         */
        void getDetectResult(String path, String imgUrl, OnDetectResultCallBack callBack);

        /**
         * 下载emoji
         */
        void loadEmoji(LPAppNotify appNotify);
        void onCastScreen(LPAppNotify appNotify);

        /**
         * 桌娃业务方上报出发的逻辑
         */
        void reportRoomState(boolean isParentRoom, boolean onlyOne);

        /**
         * 三分屏自动切换老师主要用于半屏
         */
        void doAutoSwitchRoom(boolean status, OnAutoSwitchRoomCallBack callBack);

        /**
         * 四分屏切换到三分屏 需要自动切换老师
         */
        void doSwitchRoom4Companion(OnAutoSwitchRoomCallBack onAutoSwitchRoomCallBack);

        void onSuperFinish(Activity activity);

        /**
         * This eight-argument overload adds tabUrl and remind and defaults to a no-op, while the
         * six-argument overload must be implemented. An implementation that needs the extra fields
         * must override this one too.
         */
        default void microllStateChange(Context context,int changeType,String iFrameId,String url,int leftTime,int current,String tabUrl,String remind){

        }

        void onRegisterEvent(LPAppNotify appNotify);

        void onResume();
        void onPause();
        /**
         * 微课状态改变
         * @param doCMD    状态
         * @param iFrameId iframe_Id
         * @param url      url:微课
         * @param leftTime 剩余时长
         * @param current  图片可否旋转
         */
        void microllStateChange(Context context,int doCMD, String iFrameId, String url, int leftTime, int current);

        void addStudyCoin(int count,String id,String type);

        void onFirstFrameCallBack(String classNumber,String subClassNumber);

        void refreshSelfCoin();

        void iframeLinkReport(String time);

        void onDNDStatusChange(boolean open);

        String[] onHttpDnsLookUp(String host);

        void doAddView(LPCommendModel view);

        void onDestroy();

        void reportClassSwitch(LPCommendModel view);

        void onRoomConnectStateChange(LPConstants.RoomConnectState state, boolean isRtcConnectError);

        void sendVideoSnap(Bitmap bitmap,String fileName,String data);
    }

    /**
     * Despite its name, setShareList returns the list; getShareData takes the share type as a
     * long, while onShareClicked takes its click type as an int.
     */
    public interface LPShareListener extends LPSaveInstanceListener {
        /**
         * 获取分享列表
         */
        ArrayList<? extends LPShareModel> setShareList();

        /**
         * 获取分享数据
         *
         * @param shareType
         */
        void getShareData(Context context, long shareType);


        /**
         * 分享按钮点击回调处理
         *
         * @param context
         * @param clickType
         */
        void onShareClicked(Context context, int clickType);

    }

    public interface LPTrialClassListener {

        /**
         * 试听时间
         */
        int getDuration(Context context);

        /**
         * 试听结束被踢出教室
         */
        void onTrialOver();

        /**
         * 已购课程，带试听课，点击了立即上课
         */
        void onSignUp(Context context);

    }

    /**
     * Like the other createFragment factories, this returns a BaseDialogFragment for the room to
     * show.
     */
    public interface LPHelpListener {
        BaseDialogFragment createFragment();
    }

    public interface LPCommentListener {
        BaseDialogFragment createFragment();
    }

    /**
     * These variants receive the fragment currently in use along with a tag object and a click
     * time, so an implementation can reuse or replace originFragment.
     */
    public interface LPGoodCourseConsultationListener {
        BaseDialogFragment createFragment(BaseDialogFragment originFragment,
                                          Object tagObj,
                                          Long clickTime);
    }

    /**
     * It also receives the previous iframe tag; BusinessConstants.getIFrameEventId maps such tags
     * to event IDs.
     */
    public interface LPCommendIFrameOperationListener {
        BaseDialogFragment createFragment(BaseDialogFragment originFragment,
                                          Object tagObj, Long clickTime, String beforeIFrameTag);
    }

    public interface LPGoodCourseRecommendListener {
        BaseDialogFragment createFragment(BaseDialogFragment originFragment,
                                          Object tagObj, Long clickTime);
    }

    public interface LPGiftListener {
        BaseDialogFragment createFragment();
    }

    /***
     * 退出教室回调
     */
    public interface LPRoomExitCallback {
        /***
         * 点击退出回调
         */
        void exit();

        /***
         * 点击取消回调
         */
        void cancel();
    }

    /**
     * The conflict handler receives an LPRoomExitCallback, so the implementation decides whether
     * to exit or cancel, the same way onRoomExit does.
     */
    public interface RoomEnterConflictListener extends LPSaveInstanceListener {
        /***
         * 进入教室时与其他端冲突
         *
         * @param context
         * @param endType
         */
        void onConflict(Context context, LPConstants.LPEndType endType, LPRoomExitCallback exitCallback);

    }

    /**
     * The instance passed to setRoomExitListener is kept in the static exitListener field.
     */
    public interface LPRoomExitListener extends LPSaveInstanceListener {
        /**
         * 退出教室监听
         */
        void onRoomExit(Context context, LPRoomExitCallback callback);
    }

    /***
     * 继续上课的监听
     */
    public interface LPRoomResumeListener {
        /**
         * 点击继续上课,
         */
        void onResume(Context context, LPRoomChangeRoomListener changeRoomListener);
    }

    /***
     * 切换教室的监听
     */
    public interface LPRoomChangeRoomListener {

        /***
         * 切换到新的教室
         */
        void changeRoom(String roomId, String sign);
    }

    /**
     * 接入方类型
     */
    public enum LPClientType {
        Common,
        Valdenix,
        Gsx
    }

    /**
     * 子班信息
     */
    public static class LPSubClassInfo implements Serializable{
        public String teacherName;
        public String subClassNumber;
    }

    /**
     * Serializable because it is a field of LPRoomParam, which goes into the intent, so the types
     * of its list and chatExtension must be serializable as well.
     */
    public static class LPExtraInfo implements Serializable{
        public String courseSummary;
        public String courseTitle;
        public String courseType;
        public String clazzNumber;
        public String lessonNumber;
        public List<LPSubClassInfo> subClassInfos;
        public LPChatExtension chatExtension;
    }

    /**
     * Put into the entry intent as a Serializable extra, so every field type it holds must be
     * serializable too. The defaults below apply to whatever a caller leaves unset, and
     * enter1v1ConsultClass overrides two of them.
     */
    public static class LPRoomParam implements Serializable {
        public boolean isSupportShare = true;           //是否支持分享，默认支持
        public boolean isSupportAirplay = true;         //是否支持乐播，默认支持
        public boolean isSupportRedEnvelope = true;     //是否支持红包，默认支持
        public boolean isSupportGold = true;            //是否支持金币，默认支持
        public boolean isSupportRank = true;            //是否支持排行榜，默认支持
        public boolean isSmallClass = false;            //是否小班课，默认否
        public boolean isSupportCallServicePhone = true; //是否支持咨询电话，默认支持
        public String adviserId;
        public String roomId;
        public int roomType;
        public boolean teamworkStatus = false;
        public long purchaseId;
        public String bigRoomNumber; // 3分屏编号
        public boolean clazzDiscussionStatus;
        public String chatSchema;
        public String discussionRoomNumber;
        public String discussionRecordNumber;
        public HashMap<String, Serializable> savedMap;
        public boolean isMicroCourse;
        public boolean isTinyTeam;
        public HashMap<String, String> fontPackage;//字体包
        public HashMap<String, Integer> skinPackage;//皮肤包
        public boolean isAutoSwitchRoom;//是否是3分屏布局 (控制三分屏引导标签页)
        public String appGroupId;  //多设备appgroup
        public String liveExtInfo;
        public String feature;

        /***
         * 接入方类型
         */
        public LPClientType clientType;
        public String partnerId; //接入方合作方标识
        public String deviceId;  //用户设备标识
        public boolean flexiblySwitchGreyFlag;

        /***
         * 老师是否在半屏采集
         */
        public boolean supportAvatarTeamVideo;

        /***
         * 是否因助教掉线自动切换三分屏两老师 直接核查四分屏老师是否掉线
         */
        public boolean isAutoSwitchRoom4Companion;

        /***
         * 教室内上课的类型
         */
        public LPConstants.LPClassBell classBellType;

        /***
         * IM隔离小组编号
         */
        public String imIsolationSmallTeamNumber;
        public String horseRaceMsg; //跑马灯信息
        public boolean showPkRankList;

        public boolean videoQosState;//是否打开了 视频质量监测
        public boolean isGoneMarkDot;


        /**
         * 三分屏toggle
         */
        public String layoutType;

        /**
         * 半屏toggle 开启DND
         */
        public boolean isOpenDND;//是否开启DND
        public String subClazzTeamName;

        public LPExtraInfo lPExtraInfo;//业务方特殊数据结构
    }


    /**
     * 用户信息
     */
    public static class LiveRoomUserModel implements IUserModel {

        /**
         * Package-private, so enterRoom reads userNumber directly for logging.
         */
        String userName, userAvatar, userNumber;       //用户名、用户头像、用户ID
        LPConstants.LPUserType userType;    //用户角色


        /**
         * @param name         用户名称
         * @param avatar       用户头像
         * @param userNumber   用户ID
         * @param type         用户角色
         */
        public LiveRoomUserModel(@NonNull String name, @Nullable String avatar, @Nullable String userNumber, @NonNull LPConstants.LPUserType type) {
            // avatar and userNumber may be null; name and type are marked non-null, but nothing
            // here checks them.
            this.userName = name;
            this.userAvatar = avatar;
            this.userNumber = userNumber;
            this.userType = type;
        }

        /**
         * Always null here, and so is getActualName; getNumber returns the user number that was
         * supplied.
         */
        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public String getNumber() {
            return userNumber;
        }

        @Override
        public LPConstants.LPUserType getType() {
            return userType;
        }

        /**
         * The end type is fixed to Android for every user built here.
         */
        @Override
        public LPConstants.LPEndType getEndType() {
            return LPConstants.LPEndType.Android;
        }

        @Override
        public String getName() {
            return userName;
        }

        @Override
        public String getAvatar() {
            return userAvatar;
        }

        @Override
        public String getActualName() {
            return null;
        }
    }

    /**
     * 进入房间代理
     */
    public interface LiveSDKEnterRoomListener {
        /**
         * 错误反馈
         *
         * @param tip
         */
        void onError(String tip);

        /**
         * 开始加载提示
         */
        void onLoading();

        /**
         * 加载出错
         */
        void onLoadingError(int stringId, String msg);

        /**
         * 进度加载完成
         */
        void onLoadingComplete();
    }

    /***
     * 咨询
     */
    public interface LPConsultListener {

        /**
         * 跳转咨询
         *
         * @param context   Context
         * @param consultId 咨询 id
         */
        void toChat(Context context, String consultId);
    }

}

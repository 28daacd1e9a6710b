/*
 * Presenters and views reach the room and the screen only through this interface, calling it for
 * each event they handle. Most members are abstract, so every implementor has to supply them. Each
 * default either does nothing, returns false or null, or forwards to a shorter overload, so an
 * implementor that ignores a feature compiles without code for it. Several callbacks come in pairs
 * fed from one event, such as the class-start countdown, where one call opens the display and the
 * others follow each second.
 */
package com.baijiahulian.live.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.network.ILiveWebServer;
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus;
import com.google.gson.JsonObject;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMicrollActiveUserModel;
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo;
import com.zenberix.livecore.models.roomresponse.LPResRoomChatDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStageModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync;
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel;
import com.zenberix.livecore.wrapper.impl.LPPlayerView;
import com.zenberix.livecore.wrapper.impl.vod.VideoCropParam;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What a live room's screen offers its presenters, fragments and views: the room, its parameters, navigation
 * between the room's panels, and the messages shown to the student. The room views and the flow room's bridge
 * implement it; the members the flow room alone handles have empty defaults.
 */
public interface LiveRoomRouterListener extends BaseRouter {

    /**
     * Adds the given number of study coins, with the star's type and name as passed.
     */
    void addStudyCoin(int number, String starType, String starName);
    void attachLocalAudio();
    void changeCameraStatus(boolean openStatus);
    void changeDNDModeStatus(boolean isOpenDNDMode);
    void changeExtension(LPChatExtension chatExtension);
    void chatOption(boolean isChatForbidden);
    /**
     * Does nothing by default.
     */
    default void checkCameraMicPermissionStatus() { }
    boolean checkCameraPermission();
    boolean checkMicPermission();
    void checkPermissionGuide();
    void chooseRankingList();
    void clearScreen();
    void clickReport(String tag);
    void closeAllPlayingAV();
    void commonClickReport(HashMap<String, String> clickMap);
    void commonDataCallBack(JsonObject data);
    void dismissAnnouncementNotice();
    void dismissWaitLoading();
    void doAutoSwitchRoom();
    void doHandleErrorNothing();
    void doReEnterRoom();
    /**
     * ChatPresenter falls back to Gsx when it has no router to ask.
     */
    LiveSDKWithUI.LPClientType getClientType();
    void getEmojiList();
    Map<String, LiveSDKWithUI.Sticker> getEmojiMap();
    String getEnterUserNumber();
    LPGroupMapModel getGroupMap();
    String getIFramePublicParams(String width, String height);
    ILiveWebServer getILiveWebServer();
    boolean getIsOpenStartTalk();
    /**
     * Presenters call this on each use rather than keeping the room, and they do nothing when it
     * returns null.
     */
    LiveRoom getLiveRoom();
    ConstraintLayout getNewLogView();
    String getPhoneNumber();
    LPPlayerView getPresenterView();
    LiveSDKWithUI.LPRoomParam getRoomParam();
    String getSession();
    /**
     * ChatPresenter treats a null or empty array as having no quick replies and reports the
     * failure.
     */
    String[] getShortcutReply();
    /**
     * Null by default, so callers get no crop unless the room supplies one.
     */
    default VideoCropParam getVideoCropParam() { return null; }
    boolean getVisibilityOfShareBtn();
    void goldCoinsIncrease(int connectType, int state);

    /** The coins of a link-mic step, with the two tags the step carries; rooms that ignore them count the step alone. */
    default void goldCoinsIncrease(int connectType, int state, String firstTag, String secondTag) {
        // The two tags are dropped, and the step is counted by its connect type and state alone.
        goldCoinsIncrease(connectType, state);
    }
    boolean hasGoodCourseConsultationListener();
    void iFrameOperation(LPJsonModel operationModel);
    void iframeLinkReport(String link);
    void iframeLinkReportCallBack(String callback);
    void isClearScreen();
    boolean isGoneMarkDot();
    default boolean isMicrollStarted() { return false; }
    boolean isOpenCamera();
    boolean isParentRoom();
    boolean isSupportAirplay();
    boolean isSupportCallServicePhone();
    boolean isSupportShare();
    /**
     * Chooses the announcement's editing or reading view, and exempts the user from both chat
     * forbids in ChatPresenter.
     */
    boolean isTeacherOrAssistant();
    default boolean isTeamWork() { return false; }
    void markDotSuccess();
    /**
     * Fed by the room's stage-window move events; ignored by default.
     */
    default void moveStageView(LPStageWindowMoveModel moveModel) { }
    void navigateToAnnouncement();
    void navigateToCommendIFrameOperation(String key);
    void navigateToEmojiInput();
    void navigateToMain();
    void navigateToMenu(boolean isMainMenu);
    void navigateToMessageInput();

    /** The message input, starting with the given text. */
    default void navigateToMessageInput(String content) {
        // The content is dropped by default, and the input opens empty.
        navigateToMessageInput();
    }
    void navigateToSetting();
    void navigateToShare();
    /**
     * Called with each timer sync the room sends.
     */
    void notifyAlarmClockStatusChange(LPResRoomTimerSync timer);
    default void notifyClearTeamAvatar(boolean isSelf) { }
    void notifyCloudRecordBroadcastStatusChange(boolean cloudBroadcast);
    /**
     * Called when the room signals the class's end; ignored by default.
     */
    default void notifyEndClazz() { }
    void notifyNewAnnouncement(IAnnouncementModel announcement);
    void notifyNextStageChange();
    /**
     * Called once before the first countdown tick, and only when the class start is still ahead.
     */
    void notifyStartTimeCountDown();
    void notifyStreamStatus(boolean isOpen);
    void notifySwitchDownLinkType();
    default void notifyTeamAvatarSend() { }
    void notifyTeamworkInitTeacherVideos();
    void notifyTeamworkMicrollDownOrEnd();
    void notifyTeamworkMicrollPick(MicrophoneStatus status);
    void onCastScreen();
    /**
     * Both chat-display callbacks are fed by room events and ignored by default.
     */
    default void onChatDisplay(LPRoomChatDisplayModel model) { }
    default void onChatDisplayRes(LPResRoomChatDisplayModel model) { }
    void onEyeCareStateChange(boolean isOpen);
    void onFeedbackClick();
    /**
     * Gets 0 when the event carries no type.
     */
    void onStudyRoomTypeChange(int roomType);
    void quickReplyOption(boolean isQuickReplyForbidden);
    void realSaveBmpToFile(byte[] pds);
    void refreshRoom();
    void relocateVideoFragment();
    void removeFullScreenView();
    void removeStartTalk();
    /**
     * Boxed, so implementors should not unbox a value they have not checked.
     */
    void reportCloudRecordStatus(Boolean isStart);
    void resizeFullScreenWaterMark(LPVideoSizeModel model);
    void roomMicrollEnd(LPRoomMicrollEndModel mediaModel);
    void roomMicrollStart(LPResRoomMicrollStartModel mediaModel);
    void saveKeyBoardInput(String tag, LPConstants.InputType text);
    /**
     * Called after every new, changed or closed teacher media, with the model that caused it.
     */
    void saveTeacherMediaStatus(IMediaModel model);
    void sendResultMsg(String extendJson);
    void sendVideoSnap(Bitmap bitmap);
    void setBrushAuthInfo(LPResRoomBrushAuthInfo dataobj);
    void setCastScreenMode(boolean isCastMode);
    void setDrawBoard(LPResRoomBrushAuthInfo brushAuthInfo);
    void setFullScreenView(View fullScreenLayout);
    void setIsCanOpenMic(boolean isCanOpenMic);
    void setIsRequestPermission();
    void setLiveRoom(LiveRoom liveRoom);
    void showBigChatPic(String picUrl);
    /**
     * time is the seconds left; isLapTimer is true only on the call where time has reached 0.
     */
    void showClassStartTimeCountDown(long time, boolean isLapTimer);
    void showClassSwitch(boolean isClassTypeSwitch);
    void showDebugBtn();
    void showError(LPError error);
    void showExit();
    void showHuiyinDebugPanel();
    void showKeyBoardInput(LPConstants.InputType type, String tag);
    void showMarkOption();
    void showMessage(String msg);
    void showMessageClassEnd();
    void showMessageClassStart();
    /**
     * The first flag is this user's own forbid, the second is the whole room's.
     */
    void showMessageForbidChat(boolean isForbidChat, boolean isAllForbidChat);
    void showMessageTeacherCloseAV();
    void showMessageTeacherCloseAudio();
    void showMessageTeacherCloseVideo();
    void showMessageTeacherEnterRoom();
    void showMessageTeacherExitRoom();
    void showMessageTeacherOpenAV();
    void showMessageTeacherOpenAudio();
    void showMessageTeacherOpenVideo();
    void showMicrophoneHint(String msg);
    void showPureForbidMessage(String msg);
    void showSavePicDialog(byte[] pds);
    void showStreamDebugPanel();
    void showWaitLoading(LPConstants.WaitType waitType);
    void snapshot(String ts);
    /**
     * Same pattern as the class-start countdown: seconds left, true only at 0.
     */
    void startStudyRoomTimeCountDown(long time, boolean isLapTimer);
    void startTalkOperation(LPJsonModel jsonModel);
    /**
     * The router's default does nothing; the one that counts is GlobalPresenter's own method of
     * this name.
     */
    default void startTimeCountDown(String type, TimeUnit timeUnit) { }
    default boolean stopReplaceCloseWhenMedia() { return false; }
    /**
     * Does nothing by default.
     */
    default void stopTimeCountDown() { }
    void studyRoomReport(String data);
    void superFinish();
    /**
     * False by default, as are isMicrollStarted, isTeamWork and stopReplaceCloseWhenMedia.
     */
    default boolean supportTeamGroup() { return false; }
    void unClearScreen();
    void userActiveMicrollStart(LPMicrollActiveUserModel mediaModel);
    void userStageOption(LPResRoomStageModel model, boolean isExit);
    /**
     * Ignored by default, like the talk operation callback below.
     */
    default void videoRenderComplete(LPVideoSizeModel model) { }
    default void videoStartTalkOperation(LPJsonModel jsonModel) { }}

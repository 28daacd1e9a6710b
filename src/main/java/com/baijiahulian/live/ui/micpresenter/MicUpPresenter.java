/*
 * Presenter for the mic-up (microroll) screen: it sits between the view and the live-room router,
 * turning room events into view calls and view requests into speak-queue, recorder and player
 * calls. subscribe first hands the view a filtered list of current speakers, then subscribes to
 * the speak queue's media and microroll streams, delivering events on the Android main thread.
 * Pick events store a mode that later pick requests send back, and a media control that is not
 * agreed resets it. setRouter must be called before subscribe, because subscribe uses the router
 * without a null check. Pair unSubscribe, which disposes the streams, with destroy, which drops
 * the view and router.
 */
package com.baijiahulian.live.ui.micpresenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.microphone.MicHelper;
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus;
import com.baijiahulian.live.ui.teamwork.util.LiveHelperKt;
import com.baijiahulian.live.ui.utils.RxUtils;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPSignalUserLoginModel;
import com.zenberix.livecore.models.imodels.IMediaControlModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicUpPresenter implements MicUpContract.Presenter {

    public static final String VOD_LINK_TAG = "1";
    /**
     * MEDIA_ON_STOP_CODE is the operation code that mediaOnStop passes to the recorder before it
     * stops audio and video.
     */
    public static final int MEDIA_REPLY_CODE = 0;
    public static final int MEDIA_ON_STOP_CODE = 1;
    public static final int CONNECT_TYPE_MIC = 1;
    public static final int CONNECT_TYPE_VIDEO = 2;
    public static final int CONNECT_STATE_APPLY = 1;
    public static final int CONNECT_STATE_UP = 2;
    private MicUpContract.View view;
    private LiveRoomRouterListener routerListener;
    /**
     * May be null, as the three-argument constructor passes null; it is read once, by
     * initViewData, to seed the view's list.
     */
    private List<IMediaModel> activeUserList;
    private String microllId;
    /**
     * Compared with the Video and Voice microroll types when filtering, and sent as a decimal
     * string in every event report.
     */
    private int rollingType;
    /**
     * Stays -1 until a pick event stores its mode, and goes back to -1 when a media control
     * arrives that is not agreed; requestMicrollPick sends the current value.
     */
    private int microllMode = -1;
    private Disposable disposableOfMediaNew;
    private Disposable disposableOfMediaChange;
    private Disposable disposableOfMediaClose;
    private Disposable disposableOfVideoSizeChange;
    private Disposable disposableOfMicrollUpdate;
    private Disposable disposableOfMicrollApply;
    private Disposable disposableOfMicrollPick;
    private Disposable disposableOfMicrollPickNotice;
    private Disposable disposableOfRemoteMediaControl;
    /**
     * initViewData appends to this list on each call, and only the constructor clears it.
     */
    private List<IMediaModel> allMediaList = new ArrayList<>();

    /**
     * With a null active list, initViewData returns at once and the view's initMediaList is never
     * called.
     */
    public MicUpPresenter(MicUpContract.View view, int rollingType, String microllId) {
        this(view, null, rollingType, microllId);
    }

    public MicUpPresenter(MicUpContract.View view, List<IMediaModel> activeUserList, int rollingType, String microllId) {
        this.view = view;
        this.allMediaList.clear();
        this.activeUserList = activeUserList;
        this.rollingType = rollingType;
        this.microllId = microllId;
    }

    /**
     * Needs routerListener set, since the loop reads the teacher from the live room without a null
     * check.
     */
    private void initViewData() {
        // A null or empty list returns before initMediaList, so the view gets no call at all
        // rather than an empty list.
        if (activeUserList == null || activeUserList.size() <= 0) {
            return;
        }
        for (IMediaModel iMediaModel : activeUserList) {
            // 过滤掉老师
            if (routerListener.getLiveRoom().getTeacherUser() != null
                    && iMediaModel.getUser().getUserId().equals(routerListener.getLiveRoom().getTeacherUser().getUserId())) {
                continue;
            }
            // Video keeps anyone with audio or video on, while Voice keeps only those with audio
            // on. For example, a user with video on and audio off is kept under Video but dropped
            // under Voice.
            if (rollingType == LPConstants.MicrollType.Video.getType()
                    && (iMediaModel.isAudioOn() || iMediaModel.isVideoOn())) {
                allMediaList.add(iMediaModel);
            }
            if (rollingType == LPConstants.MicrollType.Voice.getType() && iMediaModel.isAudioOn()) {
                allMediaList.add(iMediaModel);
            }
        }
        if (view != null) {
            view.initMediaList(allMediaList);
        }
    }

    @Override
    public LPSignalUserLoginModel getCurrentUser() {
        if (routerListener != null && routerListener.getLiveRoom() != null) {
            return routerListener.getLiveRoom().getCurrentUser();
        } else {
            return null;
        }
    }

    /**
     * Returns "" when any link from router to parent user is missing; otherwise the group id as a
     * decimal string, so group id 3 gives "3".
     */
    @Override
    public String getCurrentUserGroupId() {
        String curGroupId = "";
        if (routerListener != null && routerListener.getLiveRoom() != null
                && routerListener.getLiveRoom().getEnterRoomConfig() != null
                && routerListener.getLiveRoom().getEnterRoomConfig().parentRoomInfo != null
                && routerListener.getLiveRoom().getEnterRoomConfig().parentRoomInfo.enterRoomParentUser != null) {
            curGroupId = String.valueOf(routerListener.getLiveRoom().getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.groupId);
        }
        return curGroupId;
    }

    @Override
    public LPGroupMapModel getGroupMap() {
        if (routerListener != null) {
            return routerListener.getGroupMap();
        }
        return null;
    }

    /**
     * Two sources. Outside a parent room with a non-empty course summary, the text before the
     * first "班" is returned. Otherwise the group map is searched for the given id. Returns "" when
     * there is no router or nothing matches.
     */
    @Override
    public String getGroupName(String groupId) {
        String groupNmaeStr = "";
        if (routerListener == null) {
            return groupNmaeStr;
        } else {
            if (!routerListener.isParentRoom() && getRoomParam() != null
                    && getRoomParam().lPExtraInfo != null
                    && getRoomParam().lPExtraInfo.courseSummary != null
                    && !TextUtils.isEmpty(getRoomParam().lPExtraInfo.courseSummary)) {
                // For example, a summary of "三班语文" splits into "三" and "语文", so "三" is returned; a
                // summary starting with "班" gives "".
                String[] strArr = getRoomParam().lPExtraInfo.courseSummary.split("班");
                return strArr[0];
            }
            LPGroupMapModel lpGroupMapModel = routerListener.getGroupMap();
            if (lpGroupMapModel != null) {
                // Each entry's key is used as a room id in the sub-class map and its value is
                // compared with groupId; if several entries match, the last match's teacherName
                // wins.
                for (Map.Entry<String, String> entry : lpGroupMapModel.groupInfo.entrySet()) {
                    String groupNameResult = entry.getValue();
                    String roomID = entry.getKey();
                    if (getSubClassInfos() != null && getSubClassInfos().get(roomID) != null
                            && groupNameResult.equals(groupId)) {
                        groupNmaeStr = getSubClassInfos().get(roomID).teacherName;
                    }
                }
            }
        }
        return groupNmaeStr;
    }

    /**
     * Both permission checks report false when no router is set.
     */
    @Override
    public boolean checkCreamPermission() {
        if (this.routerListener != null) {
            return routerListener.checkCameraPermission();
        } else {
            return false;
        }
    }

    @Override
    public boolean checkMicPermission() {
        if (this.routerListener != null) {
            return routerListener.checkMicPermission();
        } else {
            return false;
        }
    }

    @Override
    public String getMicrollId() {
        return microllId;
    }

    public void checkPermissionFailed() {
        if (view != null) {
            view.checkPermissionFailed();
        }
    }

    @Override
    public LiveSDKWithUI.LPRoomParam getRoomParam() {
        if (routerListener != null) {
            return routerListener.getRoomParam();
        }
        return null;
    }

    @Override
    public boolean isParentRoom() {
        return routerListener != null && routerListener.isParentRoom();
    }

    /**
     * Without a router the engine type defaults to AV_SDK.
     */
    @Override
    public LPPlayerType getRoomEngineType() {
        if (routerListener != null) {
            return routerListener.getLiveRoom().getRoomEngineType();
        }
        return LPPlayerType.AV_SDK;
    }

    @Override
    public LiveSDKWithUI.LPClientType getClientType() {
        // Without a router, defaults to Valdenix.
        if (routerListener != null) {
            return routerListener.getClientType();
        }
        return LiveSDKWithUI.LPClientType.Valdenix;
    }

    /**
     * Raw sub-class data goes through MicHelper.dealWithSubClassData on every call; the result is
     * null if the router, room param, extra info or sub-class data is missing.
     */
    @Override
    public Map<String, LiveSDKWithUI.LPSubClassInfo> getSubClassInfos() {
        if (routerListener != null
                && routerListener.getRoomParam() != null
                && routerListener.getRoomParam().lPExtraInfo != null
                && routerListener.getRoomParam().lPExtraInfo.subClassInfos != null) {
            return MicHelper.dealWithSubClassData(routerListener.getRoomParam().lPExtraInfo.subClassInfos);
        }
        return null;
    }

    public void requestMicroll() {
        if (view != null) {
            view.requestMicroll();
        }
    }

    /**
     * Streams are not disposed here, but every callback checks view or router for null first, so
     * later events reach neither.
     */
    @Override
    public void destroy() {
        this.routerListener = null;
        this.view = null;
    }

    @Override
    public void setRouter(BaseRouter router) {
        // The router must be a LiveRoomRouterListener, or the cast throws ClassCastException.
        routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void relocateVideoFragment() {
        if (routerListener != null) {
            routerListener.relocateVideoFragment();
        }
    }

    @Override
    public void subscribe() {
        // Runs before any subscription so the view gets its starting list before live events
        // arrive.
        initViewData();
        // If the live room or its speak queue is missing, no stream is subscribed and all
        // disposables stay unset.
        if (routerListener.getLiveRoom() != null && routerListener.getLiveRoom().getSpeakQueueVM() != null) {
            disposableOfMediaNew = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMediaNew()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<IMediaModel>() {
                        @Override
                        public void call(IMediaModel m) {
                            if (routerListener == null || view == null) {
                                return;
                            }
                            // The teacher's own media is filtered out as in initViewData; when no
                            // teacher is known, every new media is forwarded.
                            if (routerListener.getLiveRoom().getTeacherUser() != null) {
                                if (view != null && !m.getUser().getUserId().equals(routerListener.getLiveRoom().getTeacherUser().getUserId())) {
                                    view.mediaNew(m);
                                }
                            } else {
                                view.mediaNew(m);
                            }
                        }
                    });
            disposableOfMediaChange = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMediaChange()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<IMediaModel>() {
                        @Override
                        public void call(IMediaModel m) {
                            // A change is forwarded when no teacher is known or when it belongs to
                            // someone other than the teacher.
                            if ((view != null && routerListener.getLiveRoom().getTeacherUser() == null)
                                    || (view != null && !m.getUser().getUserId().equals(routerListener.getLiveRoom().getTeacherUser().getUserId()))) {
                                view.mediaChange(m);
                            }
                        }
                    });
            disposableOfMediaClose = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMediaClose()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<IMediaModel>() {
                        @Override
                        public void call(IMediaModel m) {
                            // Closes are forwarded for every user, the teacher included.
                            if (view != null) {
                                view.mediaClose(m);
                            }
                        }
                    });
            disposableOfMicrollUpdate = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMicrollOrderUpdate()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollOrderUpdate>() {
                        @Override
                        public void call(LPResRoomMicrollOrderUpdate m) {
                            if (view != null) {
                                view.microllOrderUpdate(m);
                            }
                        }
                    });
            disposableOfMicrollApply = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMicrollApply()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollApplyModel>() {
                        @Override
                        public void call(LPResRoomMicrollApplyModel m) {
                            if (view != null) {
                                view.microllApply(m);
                            }
                        }
                    });
            disposableOfMicrollPick = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMicrollPick()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollPickModel>() {
                        @Override
                        public void call(LPResRoomMicrollPickModel m) {
                            // All of the pick handling sits behind the view check: with no view,
                            // the mode is not stored, teamwork is not told and no report is sent.
                            // With a view, the mode is kept for requestMicrollPick, then teamwork,
                            // the view and the event report follow in that order.
                            if (view != null) {
                                microllMode = m.mode;
                                if (routerListener != null) {
                                    routerListener.notifyTeamworkMicrollPick(MicrophoneStatus.LinkPick);
                                }
                                view.microllSuccess(m);
                                onMicrollEventReport(microllId, Integer.toString(rollingType), "5586570918193152");
                            }
                        }
                    });
            disposableOfMicrollPickNotice = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMicrollPickNotice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollPickModel>() {
                        @Override
                        public void call(LPResRoomMicrollPickModel m) {
                            if (view != null) {
                                view.microllSuccessNotice(m);
                            }
                        }
                    });
            disposableOfRemoteMediaControl = routerListener.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfMediaControl()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<IMediaControlModel>() {
                        @Override
                        public void call(IMediaControlModel mediaControlModel) {
                            // A control that is not agreed ends the mic-up: the mode is reset, the
                            // view and teamwork are told, and an event report is sent with the
                            // same ids as on pick.
                            if (!mediaControlModel.isApplyAgreed()) {
                                microllMode = -1;
                                if (view != null) {
                                    view.microllDown();
                                }
                                if (routerListener != null) {
                                    routerListener.notifyTeamworkMicrollDownOrEnd();
                                }
                                onMicrollEventReport(microllId, Integer.toString(rollingType), "5586572270921728");
                            } else {
                                // An agreed control updates the view while one is set. If it turns both
                                // audio and video off, teamwork is also told the mic is down or
                                // ended, but no report is sent and the pick mode is kept.
                                if (view != null) {
                                    view.microllChange(mediaControlModel.isAudioOn(), mediaControlModel.isVideoOn());
                                }
                                if (!mediaControlModel.isAudioOn() && !mediaControlModel.isVideoOn()) {
                                    if (routerListener != null) {
                                        routerListener.notifyTeamworkMicrollDownOrEnd();
                                    }
                                }
                            }
                        }
                    });
            // The first-frame stream comes from the player, not the speak queue; if the player is
            // null, its disposable stays unset.
            LPPlayer lpPlayer = routerListener.getLiveRoom().getPlayer();
            if (lpPlayer != null) {
                disposableOfVideoSizeChange = lpPlayer
                        .getObservableOfFirstFrame()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lpVideoSizeModel -> {
                            if (view != null) {
                                view.videoRenderComplete(lpVideoSizeModel.userId);
                            }
                        });
            }
        }
    }

    /**
     * Disposes all nine streams but keeps the view, router and field values; destroy clears the
     * references.
     */
    @Override
    public void unSubscribe() {
        RxUtils.unSubscribe(disposableOfMediaNew);
        RxUtils.unSubscribe(disposableOfMediaChange);
        RxUtils.unSubscribe(disposableOfMediaClose);
        RxUtils.unSubscribe(disposableOfMicrollUpdate);
        RxUtils.unSubscribe(disposableOfMicrollApply);
        RxUtils.unSubscribe(disposableOfMicrollPick);
        RxUtils.unSubscribe(disposableOfRemoteMediaControl);
        RxUtils.unSubscribe(disposableOfVideoSizeChange);
        RxUtils.unSubscribe(disposableOfMicrollPickNotice);
    }

    /**
     * Returns false when the router or live room is missing; otherwise LiveHelperKt decides.
     */
    @Override
    public boolean isCurVod() {
        if (routerListener == null) return false;
        LiveRoom liveRoom = routerListener.getLiveRoom();
        if (liveRoom == null) return false;

        return LiveHelperKt.isCurVod(liveRoom);
    }

    /**
     * The speak queue gets the argument rollingType, but the report uses the field of the same
     * name. For example, field 2 and argument 1 send 1 to the queue and report "2".
     */
    @Override
    public void requestMicrollApply(int rollingType) {
        if (routerListener != null) {
            //XStream 引擎下使用 tcp 链路时不申请上麦
            if (routerListener.getLiveRoom().getRoomEngineType() == LPPlayerType.XStream_SDK
                    && routerListener.getLiveRoom().getPlayer() != null
                    && routerListener.getLiveRoom().getPlayer().getLinkType() == LPConstants.LPLinkType.TCP) {
                return;
            }
            // No request and no report are made when the speak queue is missing.
            if (routerListener.getLiveRoom() != null
                    && routerListener.getLiveRoom().getSpeakQueueVM() != null) {
                routerListener.getLiveRoom().getSpeakQueueVM().requestMicrollApply(rollingType);
                onMicrollEventReport(microllId, Integer.toString(this.rollingType), "5586569835538432");
            }
        }
    }

    @Override
    public void requestMicrollApplyCancel() {
        if (routerListener != null) {
            routerListener.getLiveRoom().getSpeakQueueVM().requestMicrollApplyCancel();
        }
    }

    /**
     * Sends the stored mode, which is still -1 if no pick event has arrived yet or the last
     * control was not agreed.
     */
    @Override
    public void requestMicrollPick(int type) {
        if (routerListener != null) {
            routerListener.getLiveRoom().getSpeakQueueVM().requestMicrollPick(type, microllMode);
        }
    }

    /**
     * Audio is attached only if it is not attached already, and the player's buffer is reset right
     * after a real attach.
     */
    @Override
    public void attachAudio() {
        if (routerListener != null
                && !routerListener.getLiveRoom().getRecorder().isAudioAttached()) {
            routerListener.getLiveRoom().getRecorder().attachAudio();
            rePlaySetBuffer();
        }
    }

    @Override
    public void detachAudio() {
        if (routerListener != null
                && routerListener.getLiveRoom() != null
                && routerListener.getLiveRoom().getRecorder() != null
                && routerListener.getLiveRoom().getRecorder().isAudioAttached()) {
            routerListener.getLiveRoom().getRecorder().detachAudio();
            rePlaySetBuffer();
        }
    }

    @Override
    public void detachVideo() {
        if (routerListener != null
                && routerListener.getLiveRoom().getRecorder().isVideoAttached()) {
            routerListener.getLiveRoom().getRecorder().detachVideo();
        }
    }

    /**
     * Acts only while audio or video is attached. It sets the stop operation code, turns off both,
     * then resets the player buffer.
     */
    @Override
    public void mediaOnStop() {
        if (routerListener != null
                && routerListener.getLiveRoom() != null
                && routerListener.getLiveRoom().getRecorder() != null
                && (routerListener.getLiveRoom().getRecorder().isAudioAttached()
                || routerListener.getLiveRoom().getRecorder().isVideoAttached())) {
            routerListener.getLiveRoom().getRecorder().changeOperationCode(MEDIA_ON_STOP_CODE);
            routerListener.getLiveRoom().getRecorder().setRecordingAudioVideo(false, false);
            rePlaySetBuffer();
        }
    }

    /**
     * Returns null without a router; getPlayer below has no such check, so it needs setRouter
     * first.
     */
    @Override
    public LPRecorder getRecorder() {
        if (routerListener != null) {
            return routerListener.getLiveRoom().getRecorder();
        } else {
            return null;
        }
    }

    @Override
    public LPPlayer getPlayer() {
        return routerListener.getLiveRoom().getPlayer();
    }

    /**
     * Publishing starts only if it is not already running; mediaStopPublish below stops it only
     * while it is running.
     */
    @Override
    public void mediaPublish() {
        if (routerListener != null) {
            if (!routerListener.getLiveRoom().getRecorder().isPublishing()) {
                routerListener.getLiveRoom().getRecorder().publish();
            }
        }
    }

    @Override
    public void mediaStopPublish() {
        if (routerListener != null
                && routerListener.getLiveRoom() != null
                && routerListener.getLiveRoom().getRecorder() != null
                && routerListener.getLiveRoom().getRecorder().isPublishing()) {
            routerListener.getLiveRoom().getRecorder().stopPublishing();
        }
    }

    @Override
    public void setRecordingAudioVideo(boolean audio, boolean video) {
        if (routerListener != null) {
            // needUpdate is taken before the recorder call, since afterwards the attached state
            // may already match. For example, with audio attached and video not, (true,false)
            // gives false and no buffer reset, while (true,true) gives true.
            boolean needUpdate = (audio == routerListener.getLiveRoom().getRecorder().isAudioAttached() && video == routerListener.getLiveRoom().getRecorder().isVideoAttached()) ? false : true;
            // The recorder is always called, even when the requested state equals the current one.
            routerListener.getLiveRoom().getRecorder().setRecordingAudioVideo(audio, video);
            if (needUpdate) {
                rePlaySetBuffer();
            }
        }
    }

    /**
     * In this class it runs after audio is attached or detached, after mediaOnStop, and after
     * setRecordingAudioVideo changes state, but not after detachVideo or publish calls.
     */
    @Override
    public void rePlaySetBuffer() {
        if (routerListener != null) {
            routerListener.getLiveRoom().getPlayer().rePlaySetBuffer();
        }
    }

    @Override
    public void sendVideoSnap(Bitmap bitmap) {
        if (routerListener != null) {
            routerListener.sendVideoSnap(bitmap);
        }
    }

    /**
     * Both overloads pass their arguments to the router in the same order they receive them: (num,
     * message) here, and (message, num, roleName, userId) below.
     */
    @Override
    public void goldCoinsIncrease(int num, int message) {
        if (routerListener != null) {
            routerListener.goldCoinsIncrease(num, message);
        }
    }

    @Override
    public void goldCoinsIncrease(int message, int num, String roleName, String userId) {
        if (routerListener != null) {
            routerListener.goldCoinsIncrease(message, num, roleName, userId);
        }
    }

    @Override
    public void showMicrophoneHint(String type) {
        if (routerListener != null) {
            routerListener.showMicrophoneHint(type);
        }
    }

    /**
     * True only when router, room and recorder all exist and at least one of audio or video is
     * attached.
     */
    private boolean isMicrollUp() {
        return !(routerListener == null
                || routerListener.getLiveRoom() == null
                || routerListener.getLiveRoom().getRecorder() == null
                || (!routerListener.getLiveRoom().getRecorder().isVideoAttached()
                && !routerListener.getLiveRoom().getRecorder().isAudioAttached()));
    }

    /**
     * The event id is an opaque string from the caller; nothing is reported without a router.
     */
    @Override
    public void onMicrollEventReport(String microllId, String rollingType, String eventId) {
        if (routerListener != null) {
            routerListener.getLiveRoom().getHubbleManager().onMicrollEvent(microllId, rollingType, eventId);
        }
    }
}

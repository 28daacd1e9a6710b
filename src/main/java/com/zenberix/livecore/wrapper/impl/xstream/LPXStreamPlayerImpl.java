package com.zenberix.livecore.wrapper.impl.xstream;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow;
import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel;
import com.norsaro.devicemanager.DeviceManager;
import com.norsaro.rendermanager.RenderManager;
import com.norsaro.rendermanager.videoRender.IRender;
import com.norsaro.room.Room;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.R;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.listener.OnXStreamPlayerCallback;
import com.zenberix.livecore.logic.ITouchRightTopViewAction;
import com.zenberix.livecore.logic.StageBitRateDetection;
import com.zenberix.livecore.logic.TeacherStageOperate;
import com.zenberix.livecore.manager.WZLXStreamReportListener;
import com.zenberix.livecore.manager.WZLXStreamReportManager;
import com.zenberix.livecore.models.LPLoginModel;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.zenberix.livecore.models.roomresponse.LPWindowPositionModel;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.impl.LPPlayerBase;
import com.zenberix.livecore.wrapper.impl.LPPlayerView;
import com.zenberix.livecore.wrapper.listener.LPAVListener;
import com.zenberix.livecore.wrapper.model.LPAVMediaModel;
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel;
import com.zenberix.livecore.wrapper.model.LPXStream;
import com.zenberix.livecore.wrapper.model.LPXStreamAVArrivedModel;
import com.zenberix.livecore.wrapper.model.LPXStreamDataMessageModel;
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo;
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus;
import com.zenberix.livecore.wrapper.model.LPXStreamVideoOptionModel;
import com.zenberix.livecore.wrapper.model.LayoutParamsModel;
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil;
import com.zenberix.livecore.wrapper.util.LPMediaUtil;
import com.zenberix.wzzbvideoplayer.render.VideoCropType;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LPXStreamPlayerImpl extends LPPlayerBase {
    private static final String TAG = LPXStreamPlayerImpl.class.getSimpleName();

    /**
     * Disposables for the media-publish and user-out subscriptions made in subscribeObservers;
     * unSubscribeObservers disposes them when release runs.
     */
    private Disposable subscriptionOfMediaPrePublish;
    private Disposable subscriptionOfUserOut;
    /**
     * Receives pull-report timing maps, the whiteboard paint toggle and the UDP rejoin request;
     * most call sites check it for null, so it may stay unset until setXStreamPlayerCallback.
     */
    private OnXStreamPlayerCallback xStreamPlayerCallback;

    /**
     * Native room, device and render managers; they stay null until setSJEnv injects them.
     */
    private Room sjRoom;
    private DeviceManager deviceManager;
    private RenderManager renderManager;
    /**
     * Paint data stream ID to owning user ID, or to the placeholder "teacher" when no teacher user
     * was known at creation; playVideo later rewrites that placeholder to the user it plays.
     */
    private final HashMap<String, String> hmWhiteboard;
    /**
     * Teacher video stream ID to teacher user ID, filled only while InjectControl's network
     * detection flag is on and exposed through getTeacherVideoStream.
     */
    private final HashMap<String, String> teacherVideoStream;
    /**
     * Paint stream ID to the render bound to it; every value put here is an LPXStreamSnapView,
     * which the casts in goneVideoView, visibilityVideoView and setWhiteboardPaintEnable depend
     * on.
     */
    private final HashMap<String, IRender> hmWhiteboardRender;

    //基于userid的数据结构
    private HashMap<String, LPXStream> userStreams;

    //基于streamid的数据结构
    private HashMap<String, Pair<String, LPXStreamSourceType>> leftStreams, rightTopStreams;
    /**
     * Like leftStreams and rightTopStreams, maps a stream ID to a (user ID, source type) pair;
     * bindStreamWithView picks the slot by checking left first, then right-top, and otherwise
     * treats the stream as full screen.
     */
    private HashMap<String, Pair<String, LPXStreamSourceType>> fullStreams;

    /**
     * Per-user arrival and play flags plus arrived stream IDs, created on demand by
     * getAVArrivedModel, removed by playAVClose and cleared on release.
     */
    private HashMap<String, LPXStreamAVArrivedModel> arrivedStatusHashMap;
    /**
     * User IDs currently given a player view; playVideo adds on every call, so duplicates are
     * possible, and as a CopyOnWriteArrayList it lets removeFromPlayingHolder remove entries
     * inside its for-each loop without a ConcurrentModificationException.
     */
    private List<String> playingHolder;

    /**
     * Cached slot params; null means not computed yet, in which case getLeftLayoutParams and
     * getRighttopLayoutParams build them from the player view size.
     */
    private RelativeLayout.LayoutParams layoutParamsLeft;
    private RelativeLayout.LayoutParams layoutParamsRight;
    private RelativeLayout.LayoutParams layoutParamsFullLogo;

    /**
     * Logo view supplied from outside and attached next to whichever slot newLogoLocation names,
     * or at top-left for full-screen ONE_STREAM playback.
     */
    private View newLogView;
    private boolean isNeedChangeTeacherZOrder = true;
    /**
     * Set when a camera stream is placed at left or right-top; decides where the logo goes and
     * whether the paint view takes the right-top or the left slot.
     */
    private LPConstants.NewLogoType newLogoLocation = LPConstants.NewLogoType.Null;
    private final TeacherStageOperate teacherStageOperate = new TeacherStageOperate();

    /**
     * Current downlink type, seeded from the media server info; setLinkType changes it, and the
     * report listener set in subscribeObservers reads it live.
     */
    private LPConstants.LPLinkType downLinkType;
    /**
     * True between goneVideoView and visibilityVideoView; while set, a stream moved to the left
     * slot by onRemoteVideoStreamUpdated fills the whole holder.
     */
    private boolean TeamworkHideMode = false;
    private boolean isForceTCPLink = false;
    /**
     * The TCP play URL last started by setLinkType, reset to empty on a switch to UDP;
     * needReStartTCPAVUrl compares a freshly built URL against it.
     */
    private String TCPLinkPlayAVURL = "";
    /**
     * Index into cdnDomains used by getPlayUrl; setLinkType advances it after each TCP start and
     * wraps it to 0, so with three domains successive TCP starts use entries 0, 1, 2, 0.
     */
    private int currentCDNIndex = 0;
    private LPMediaServerInfoModel mediaServerInfoModel;
    /**
     * Camera placement from a "sourceLayoutUpdated" data message, stored as fractions of the left
     * box; when set it takes precedence over cameraOptionModel in computeFlowLayoutParams.
     */
    private LPXStreamDataMessageModel cameraMessageModel;
    /**
     * Camera placement from "absolute" stream options, also stored as fractions of the left box.
     */
    private LPXStreamVideoOptionModel cameraOptionModel;

    private final StageBitRateDetection stageBitRateDetection = new StageBitRateDetection();
    /**
     * Lets teacherStageOperate look up the current right-top snap view each time it needs it
     * instead of holding a view reference.
     */
    private final ITouchRightTopViewAction touchRightTopView = this::findRightTopView;

    /**
     * Starts with empty maps, takes the initial downlink type from the media server info and
     * subscribes to publish and user-out events immediately, before setSJEnv has supplied the
     * room.
     */
    public LPXStreamPlayerImpl(LPSDKContext sdkContext, LPMediaServerInfoModel mediaServerInfoModel) {
        super(sdkContext);

        this.hmWhiteboard = new HashMap<>();
        this.teacherVideoStream = new HashMap<>();
        this.hmWhiteboardRender = new HashMap<>();
        this.userStreams = new HashMap<>();
        this.rightTopStreams = new HashMap<>();
        this.leftStreams = new HashMap<>();
        this.fullStreams = new HashMap<>();
        this.arrivedStatusHashMap = new HashMap<>();
        this.playingHolder = new CopyOnWriteArrayList<>();

        this.downLinkType = mediaServerInfoModel.downLinkType;
        this.mediaServerInfoModel = mediaServerInfoModel;
        subscribeObservers();
    }

    // region Player  视图布局等相关


    /**
     * 获取多流布局左边视图的LayoutParams
     */
    private RelativeLayout.LayoutParams getLeftLayoutParams(LPPlayerView lpPlayerView) {
        // Cached after the first call, so later size changes of the player view only take effect
        // once setLayoutParams or the teacher's size callback replaces this field.
        if (null != layoutParamsLeft) {
            return layoutParamsLeft;
        }

        // Width is derived from height, 16:9 for FLOW and 4:3 otherwise, with integer division
        // first: height 720 gives 720/9*16 = 1280 or 720/3*4 = 960, and height 725 also gives 1280
        // because 725/9 truncates to 80. Height stays MATCH_PARENT.
        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
            layoutParamsLeft = new RelativeLayout.LayoutParams(lpPlayerView.getHeight() / 9 * 16, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParamsLeft = new RelativeLayout.LayoutParams(lpPlayerView.getHeight() / 3 * 4, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return layoutParamsLeft;
    }

    /**
     * 获取多流布局右边视图的LayoutParams
     */
    private RelativeLayout.LayoutParams getRighttopLayoutParams(LPPlayerView lpPlayerView) {
        // Returns the cached right-top box; computeFlowLayoutParams, setLayoutParams and the FLOW
        // size callback are the only other writers.
        if (null != layoutParamsRight) {
            return layoutParamsRight;
        }

        // In FLOW the right-top box is positioned relative to the left box, so the left params are
        // created first if missing.
        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
            if (layoutParamsLeft == null) {
                layoutParamsLeft = new RelativeLayout.LayoutParams(lpPlayerView.getHeight() / 9 * 16, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            computeFlowLayoutParams();
            // computeFlowLayoutParams sets layoutParamsRight only when a camera placement is
            // known; otherwise this falls through to the default box below.
            if (layoutParamsRight != null) {
                return layoutParamsRight;
            }
        }

        // Default box uses the width left beside a 4:3 left area and a 4:3 height. Example: a
        // 1600x720 view gives left width 960, so the box is 640 wide, 640/4*3 = 480 high, with
        // left margin 960.
        layoutParamsRight = new RelativeLayout.LayoutParams(lpPlayerView.getWidth() - lpPlayerView.getHeight() / 3 * 4,
                ((lpPlayerView.getWidth() - lpPlayerView.getHeight() / 3 * 4) / 4 * 3));
        layoutParamsRight.setMargins(lpPlayerView.getHeight() / 3 * 4, 0, 0, 0);

        return layoutParamsRight;
    }

    /**
     * Full-screen logo params: own content size, pinned to the parent's top-left corner, built
     * once and reused.
     */
    private ViewGroup.LayoutParams getFullLogoLayoutParams() {
        if (layoutParamsFullLogo != null) {
            return layoutParamsFullLogo;
        }
        layoutParamsFullLogo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsFullLogo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsFullLogo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return layoutParamsFullLogo;
    }

    /**
     * While the teacher sits on the right-top stage and the stage helper has its own params, those
     * override the computed right-top box.
     */
    private RelativeLayout.LayoutParams getRightTopLayoutParamsIfStage(LPPlayerView lpPlayerView) {
        if (teacherStageOperate.isInRightTopStage() && teacherStageOperate.getRightTopStageLayoutParam() != null) {
            return teacherStageOperate.getRightTopStageLayoutParam();
        }
        return getRighttopLayoutParams(lpPlayerView);
    }

    /**
     * Places the FLOW camera box inside the left box from fractional coordinates, adding the left
     * box's margins; the right and bottom margins take the remaining space. Example: left 1280x720
     * with zero margins and locX 0.75, locY 0, locW 0.25, locH 0.25 gives a 320x180 box with
     * margins left 960, top 0, right 0, bottom 540. Returns without change outside FLOW or before
     * the left box exists.
     */
    private void computeFlowLayoutParams() {
        if (layoutParamsLeft == null || LiveSDK.teacherStreamLayoutType != LPConstants.TeacherStreamLayoutType.FLOW) {
            return;
        }
        // A message-derived placement wins over the option-derived one whenever both exist.
        if (cameraMessageModel != null) {
            layoutParamsRight = new RelativeLayout.LayoutParams(
                    (int) (cameraMessageModel.content.locW * layoutParamsLeft.width),
                    (int) (cameraMessageModel.content.locH * layoutParamsLeft.height));
            layoutParamsRight.setMargins(
                    (int) (cameraMessageModel.content.locX * layoutParamsLeft.width) + layoutParamsLeft.leftMargin,
                    (int) (cameraMessageModel.content.locY * layoutParamsLeft.height) + layoutParamsLeft.topMargin,
                    layoutParamsLeft.width - layoutParamsRight.width - (int) (cameraMessageModel.content.locX * layoutParamsLeft.width) + layoutParamsLeft.rightMargin,
                    layoutParamsLeft.height - layoutParamsRight.height - (int) (cameraMessageModel.content.locY * layoutParamsLeft.height) + layoutParamsLeft.bottomMargin
            );
        } else if (cameraOptionModel != null && cameraOptionModel.sourceLocation.equals("absolute")) {
            // Only "absolute" options carry placement, and cameraOptionModel is assigned only in
            // that case, so its sourceLocation is non-null here.
            layoutParamsRight = new RelativeLayout.LayoutParams(
                    (int) (cameraOptionModel.locW * layoutParamsLeft.width),
                    (int) (cameraOptionModel.locH * layoutParamsLeft.height));
            layoutParamsRight.width = (int) (cameraOptionModel.locW * layoutParamsLeft.width);
            layoutParamsRight.height = (int) (cameraOptionModel.locH * layoutParamsLeft.height);
            layoutParamsRight.setMargins(
                    (int) (cameraOptionModel.locX * layoutParamsLeft.width) + layoutParamsLeft.leftMargin,
                    (int) (cameraOptionModel.locY * layoutParamsLeft.height) + layoutParamsLeft.topMargin,
                    layoutParamsLeft.width - layoutParamsRight.width - (int) (cameraOptionModel.locX * layoutParamsLeft.width) + layoutParamsLeft.rightMargin,
                    layoutParamsLeft.height - layoutParamsRight.height - (int) (cameraOptionModel.locY * layoutParamsLeft.height) + layoutParamsLeft.bottomMargin
            );
        }
    }

    /**
     * 设置左右屏
     */
    @Override
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParamsLeft, RelativeLayout.LayoutParams layoutParamsRight) {
        // Both boxes are replaced, then recomputed: in FLOW with a known camera placement the
        // right box passed in is overwritten by the computed one.
        this.layoutParamsLeft = layoutParamsLeft;
        this.layoutParamsRight = layoutParamsRight;

        computeFlowLayoutParams();
    }

    /**
     * Only stores the view; it is attached the next time a stream is bound in bindStreamWithView.
     */
    @Override
    public void setNewLogView(View view) {
        this.newLogView = view;
    }

    /**
     * Callers treat a null result as a full-screen placement and log "full" / "default" for it.
     */
    public LPXStreamVideoOptionModel convertOptions(String options) {
        return LPJsonUtils.parseString(options, LPXStreamVideoOptionModel.class);
    }

    /**
     * Any type other than the three known strings, including null, maps to FULLSCREEN.
     */
    private LPXStreamSourceType getSourceTypeFromString(String type) {
        if ("whiteboard".equals(type)) {
            return LPXStreamSourceType.WHITEBOARD;
        }
        if ("camera".equals(type)) {
            return LPXStreamSourceType.CAMERA;
        }
        if ("paint".equals(type)) {
            return LPXStreamSourceType.PAINT;
        }

        return LPXStreamSourceType.FULLSCREEN;
    }

    /**
     * 接收到画笔数据流首帧时的回调, 需要添加新的视图来显示
     */
    public void onFirstDataFrameReceived(String streamID, String dataType) {
        // Only paint data gets a view; other data types are ignored here.
        if (!dataType.equals("paint")) {
            return;
        }

        // A paint snap view is created on every paint first frame and given the room's whiteboard
        // paint, whether or not the owner's player view exists yet.
        LPXStreamSnapView streamSnap = new LPXStreamSnapView(sdkContext.getContext().getApplicationContext(), new Point(320, 240), LPXStreamSourceType.PAINT, true);
        streamSnap.setPaint(sjRoom.getWhiteboardPaint());

        // The owner may still be the "teacher" placeholder, in which case no userStreams entry
        // matches unless a user ID equals it, and the view is attached later by playVideo from
        // hmWhiteboardRender.
        final String uid = hmWhiteboard.get(streamID);
        final LPXStream stream = userStreams.get(uid);

        LPFileLog.d(LPXStreamPlayerImpl.class, "onFirstDataFrameReceived:" + streamID + " stream view added = " + (stream != null && stream.view != null) + " uid:" + uid);

        if (stream != null && stream.view != null) {
            addWhiteboardView(streamID, streamSnap, stream);

            // A paint first frame is reported as a Left first frame with size 0x0.
            LPVideoSizeModel lpVideoSizeModel = new LPVideoSizeModel(uid, 0, 0, LPConstants.FirstFrameType.Left);
            publishFirstFrame(lpVideoSizeModel);
        } else {
            if (InjectControl.INSTANCE.isReportMessage()) {
                Tracker4Flow.INSTANCE.track("onFirstDataFrameReceived","stream view is not add");
            }
        }

        // Registered and bound to the stream even when it was not attached, so playVideo can find
        // and attach it later.
        hmWhiteboardRender.put(streamID, streamSnap);
        renderManager.bindRenderWithStream(streamSnap, streamID);
    }

    /**
     * 接收到视频首帧
     */
    public void onFirstVideoFrameReceived(String uid, String streamID, String mediaType) {
        // No entry, or an entry without a view, is replaced by a fresh one flagged
        // isFirstFrameArrived; playVideo later finds it and binds all of the user's known streams.
        if (!userStreams.containsKey(uid) || userStreams.get(uid).view == null) {
            LPXStream entity = new LPXStream();
            entity.isFirstFrameArrived = true;
            userStreams.put(uid, entity);
        } else if (!userStreams.get(uid).isBind) {
            bindStreamWithView(uid, streamID, userStreams.get(uid).view);
            // stopVideo, pauseVideo and playAVClose drop the teacher's userStreams entry only
            // while this flag is false, so clearing it here allows that removal.
            userStreams.get(uid).isFirstFrameArrived = false;
        }

        // The first-frame type is Left or RightTop when this stream is filed for this user in that
        // map, and Null for full-screen or unknown streams.
        LPConstants.FirstFrameType type = LPConstants.FirstFrameType.Null;
        if (leftStreams.get(streamID) != null && uid.equals(leftStreams.get(streamID).first)) {
            type = LPConstants.FirstFrameType.Left;
        } else if (rightTopStreams.get(streamID) != null && uid.equals(rightTopStreams.get(streamID).first)) {
            type = LPConstants.FirstFrameType.RightTop;
        }

        LPVideoSizeModel lpVideoSizeModel = new LPVideoSizeModel(uid, 0, 0, type);
        publishFirstFrame(lpVideoSizeModel);
        LPFileLog.e(LPXStreamPlayerImpl.class, "first frame:" + streamID);
    }

    /**
     * 接收到音频数据
     */
    public void onRemoteAudioSourceAdded(String uid, String streamID, String info) {
        // Teacher audio and any source whose info contains "mixer" are requested at once; other
        // users' audio waits until playAudio or playVideo has asked for it.
        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteAudioSourceAdded" + (sdkContext.getTeacherUser() == null ? " teacher:no " : " teacher:yes ") + uid + " " + streamID);

        if (sdkContext.getTeacherUser() != null && uid.equals(sdkContext.getTeacherUser().userId)) {
            sjRoom.requestAudioStream(streamID);
        } else if (info != null && info.contains("mixer")) {
            sjRoom.requestAudioStream(streamID);
        } else {
            // Arrival is recorded even when no play was requested, so a later playAudio or
            // playVideo can request the stored stream IDs.
            LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
            model.isAudioArrived = true;
            // audioSsrc keeps every stream ID that arrived for the user; stopAudio clears it.
            model.audioSsrc.add(streamID);

            boolean isAudioPlayCalled = model.isAudioPlayCalled;
            String modelInfo = String.valueOf(model);
            LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteAudioSourceAdded userid = " + uid + " isAudioPlayCalled = " + isAudioPlayCalled + " model = " + modelInfo);

            if (model.isAudioPlayCalled) {
                LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteAudioSourceAdded prepare call userid = " + uid);
                sjRoom.requestAudioStream(streamID);
            }
        }
    }

    /**
     * 接收到视频数据
     */
    public void onRemoteVideoSourceAdded(String uid, String streamID, String info) {
        // Same split as for audio: teacher video is requested and reported on arrival, while other
        // users' video is requested only if isVideoPlayCalled is already set.
        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteVideoSourceAdded" + (sdkContext.getTeacherUser() == null ? " teacher:no " : " teacher:yes ") + uid + " " + streamID);

        if (sdkContext.getTeacherUser() != null && uid.equals(sdkContext.getTeacherUser().userId)) {
            sjRoom.requestVideoStream(streamID);
            WZLXStreamReportManager.getInstance().reportRequestStream(streamID);
            // The teacher stream is tracked for network detection only when InjectControl enables
            // it.
            if (InjectControl.INSTANCE.getDetectNetwork()) {
                teacherVideoStream.put(streamID, uid);
            }
        } else {
            LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
            model.isVideoArrived = true;
            model.videoSsrc.add(streamID);

            if (model.isVideoPlayCalled) {
                sjRoom.requestVideoStream(streamID);
                WZLXStreamReportManager.getInstance().reportRequestStream(streamID);
            }
        }

        // A timestamp is handed to the callback under the key "step56".
        HashMap<String, String> map = new HashMap<>();
        map.put("step56", String.valueOf(System.currentTimeMillis()));
        if (xStreamPlayerCallback != null) {
            xStreamPlayerCallback.onXStreamPullReport(map, "step56");
        }
    }

    /**
     * 接收到远端数据流
     */
    public void onRemoteDataSourceAdded(String uid, String streamID, String info) {
        // Every remote data stream is requested regardless of user or type; only paint streams
        // later get a view.
        sjRoom.requestDataStream(streamID);
    }

    /**
     * 远端数据流创建
     */
    public void onRemoteDataStreamCreated(String uid, String streamID) {
        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteDataStreamCreated uid: " + uid + "streamID: " + streamID);
        // The first argument is compared with "paint"; only paint data streams get an owner entry
        // in hmWhiteboard.
        if (!uid.equals("paint")) {
            return;
        }

        // Without a known teacher the owner is the placeholder "teacher", which playVideo replaces
        // with the user it plays.
        if (sdkContext.getTeacherUser() != null) {
            hmWhiteboard.put(streamID, sdkContext.getTeacherUser().userId);
        } else {
            hmWhiteboard.put(streamID, "teacher");
        }
    }

    /**
     * 远端数据流删除
     */
    public void onRemoteDataStreamRemoved(String uid, String streamID) {
        // The room side is released first, then the view, then the render; the hmWhiteboard entry
        // is removed last so the owner lookup below still works.
        sjRoom.removeDataStream(streamID, "");

        // For a stream that was never mapped the owner is null, and HashMap.get(null) simply finds
        // no entry, so the view removal is skipped.
        String marker = hmWhiteboard.get(streamID);
        LPXStream stream = userStreams.get(marker);
        if (stream != null && stream.view != null) {
            LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteDataStreamRemoved holderView");
            ((LPXStreamVideoViews) stream.view.getHolderView()).removeSnapViewByStreamId(streamID);
        }

        // The render is unbound before it is destroyed, and both steps are skipped for a stream
        // that never got a render.
        IRender renderRaycast = hmWhiteboardRender.get(streamID);
        if (renderRaycast != null) {
            renderManager.unbindRenderWithStream(renderRaycast);
            renderManager.destroyRender(renderRaycast);
        }

        hmWhiteboardRender.remove(streamID);
        hmWhiteboard.remove(streamID);
        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteDataStreamRemoved uid: " + uid + "streamID: " + streamID);
    }

    /**
     * Delegates with unbindRenderWithStream false, so the user's previous holder is not released
     * before a new one is attached.
     */
    @Override
    public boolean playVideo(IUserModel userModel, LPPlayerView lpPlayerView) {
        return playVideo(userModel, lpPlayerView, false);
    }


    //添加Carmera流对应的View
    @Override
    public boolean playVideo(IUserModel userModel, LPPlayerView lpPlayerView, boolean unbindRenderWithStream) {
        // Returns false without touching any state when there is no user or user ID.
        if (userModel == null || userModel.getUserId() == null) {
            LPFileLog.d(LPXStreamPlayerImpl.class, "playVideo error:userModel==null");
            return false;
        }

        final String uid = userModel.getUserId();
        // An empty string when no teacher is known, so every non-empty uid is then treated as a
        // non-teacher user.
        final String teacher = sdkContext != null && sdkContext.getTeacherUser() != null && sdkContext.getTeacherUser().getUserId() != null ? sdkContext.getTeacherUser().getUserId() : "";
        boolean isPlayVideo = true;

        // Non-teacher users are marked as wanting audio and video, and whatever already arrived is
        // requested now; teacher streams were requested when they arrived.
        if (!uid.equals(teacher)) {
            LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
            model.isAudioPlayCalled = true;
            model.isVideoPlayCalled = true;

            if (model.isVideoArrived) {
                model.requestVideoStreams(sjRoom);
            }
            if (model.isAudioArrived) {
                model.requestAudioStreams(sjRoom);
            }
        }

        //老师视图尺寸变化时，重新计算左右布局
        if (uid.equals(teacher)) {
            // Installed only for the teacher: on each size callback in the FLOW template it
            // recomputes both boxes from the new size, reapplies the camera placement and pushes
            // the params to the views through onSizeChanged.
            lpPlayerView.lpVideoViewListener = (currentWidth, currentHeight, fullWidth, fullHeight) -> {
                // 刷新流布局参数
                if (LiveSDK.templateType == LPConstants.ClassTemplateType.FLOW && sdkContext != null && sdkContext.getTeacherUser() != null) {
                    LayoutParamsModel layoutParamsModel = ComputeLayoutUtil.computeMultiStreamLayoutParams(currentWidth, currentHeight, sdkContext.getContext());
                    layoutParamsLeft = layoutParamsModel.layoutParamsLeft;
                    layoutParamsRight = layoutParamsModel.layoutParamsRight;
                    computeFlowLayoutParams();
                    if (userStreams == null) {
                        return;
                    }
                    LPXStream stream = userStreams.get(uid);
                    if (stream != null && stream.view != null && stream.view.getHolderView() != null) {
                        onSizeChanged(sdkContext.getTeacherUser().getUserId());
                    }
                }
            };
        }

        LPXStream stream = userStreams.get(uid);
        // A new holder is created on every call and replaces the player view's previous holder.
        LPXStreamVideoViews streamView = new LPXStreamVideoViews(sdkContext.getContext(), renderManager);

        // When asked, the old holder's snap views are released before the new holder is attached.
        if (unbindRenderWithStream) {
            unbindStreamWithView(stream);
        }

        setBackgroundColor(streamView);

        // An existing entry means a stream was created or a first frame arrived earlier; each
        // stream of this user found in the three maps is bound, so a user can end up with several
        // snap views.
        if (stream != null) {//userstream中添加了这个user就只存在两种情况，1：播放左右流 2:播放全屏流
            stream.view = lpPlayerView;
            lpPlayerView.setHolderView(streamView);

            //左右布局
            for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : leftStreams.entrySet()) {
                if (uid.equals(entry.getValue().first)) {
                    bindStreamWithView(uid, entry.getKey(), stream.view);
                    streamView.setViewType(LPXStreamPlayerViewType.VIEW_TYPE_SPLIT);

                    WZLXStreamReportManager.getInstance().reportReceivedFirstFrame(entry.getKey());
                }
            }

            for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : rightTopStreams.entrySet()) {
                if (uid.equals(entry.getValue().first)) {
                    bindStreamWithView(uid, entry.getKey(), stream.view);
                    streamView.setViewType(LPXStreamPlayerViewType.VIEW_TYPE_SPLIT);

                    WZLXStreamReportManager.getInstance().reportReceivedFirstFrame(entry.getKey());
                }
            }

            // Only the full-screen binding sets isBind, which onFirstVideoFrameReceived checks
            // before binding again.
            for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : fullStreams.entrySet()) {
                if (uid.equals(entry.getValue().first)) {
                    bindStreamWithView(uid, entry.getKey(), stream.view);
                    streamView.setViewType(LPXStreamPlayerViewType.VIEW_TYPE_FULL);
                    stream.isBind = true;
                }
            }

            // Cleared because the streams were just bound; the teacher's entry can now be dropped
            // by stopVideo, pauseVideo or playAVClose.
            stream.isFirstFrameArrived = false;
            LPFileLog.d(LPXStreamPlayerImpl.class, "playVideo leftorright:userId = " + uid);
        } else {
            // Without an entry only the view is stored and false is returned; binding waits for
            // onFirstVideoFrameReceived.
            stream = new LPXStream();
            stream.view = lpPlayerView;
            lpPlayerView.setHolderView(streamView);

            userStreams.put(uid, stream);
            isPlayVideo = false;
            LPFileLog.d(LPXStreamPlayerImpl.class, "playVideo no Stream:userId = " + uid);

            // Mini-room and MENTORING templates also request already-arrived streams here,
            // including the teacher's, which the non-teacher branch above skips.
            if (LiveSDK.getTemplateType().getIsMiniRoom() || LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.MENTORING) {
                LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
                if (model.isVideoArrived) {
                    model.requestVideoStreams(sjRoom);
                }
                if (model.isAudioArrived) {
                    model.requestAudioStreams(sjRoom);
                }
            }
        }

        // Added on every call, so repeated plays leave duplicates that removeFromPlayingHolder
        // removes together.
        playingHolder.add(uid);
        LPFileLog.d(LPXStreamPlayerImpl.class, "playVideo:userId = " + uid);

        // For the teacher on TCP, downLinkType is set to UDP first so setLinkType(TCP) sees a
        // change and restarts TCP media with a new URL; if setLinkType refuses, TCP is restored.
        if (uid.equals(teacher) && downLinkType == LPConstants.LPLinkType.TCP) {
            LPFileLog.d(LPXStreamPlayerImpl.class, "playVideo:switch link" + uid);
            downLinkType = LPConstants.LPLinkType.UDP;
            if (!setLinkType(LPConstants.LPLinkType.TCP)) {
                downLinkType = LPConstants.LPLinkType.TCP;
            }
        }

        // Only the first "teacher" placeholder found is handed to this user, and HashMap iteration
        // order decides which one that is.
        for (Map.Entry<String, String> entry : hmWhiteboard.entrySet()) {
            if (entry.getValue().equals("teacher")) {
                entry.setValue(uid);
                break;
            }
        }

        //需要设置白板
        if (hmWhiteboard.containsValue(uid)) {
            // Finds the paint stream this user owns; if its snap view already exists it is
            // attached to the new holder and a Left first frame is reported.
            String streamID = null;
            for (Map.Entry<String, String> entry : hmWhiteboard.entrySet()) {
                if (entry.getValue().equals(uid)) {
                    streamID = entry.getKey();
                    break;
                }
            }

            LPXStream userStream = userStreams.get(uid);
            IRender iRender = hmWhiteboardRender.get(streamID);

            // The instanceof check also covers a null render, which happens when the paint stream
            // has not had its first frame yet.
            if (streamID != null && userStream != null && iRender instanceof LPXStreamSnapView) {
                addWhiteboardView(streamID, (LPXStreamSnapView) iRender, userStream);

                LPVideoSizeModel lpVideoSizeModel = new LPVideoSizeModel(uid, 0, 0, LPConstants.FirstFrameType.Left);
                publishFirstFrame(lpVideoSizeModel);

                WZLXStreamReportManager.getInstance().reportReceivedFirstFrame("000");
            }
        }

        return isPlayVideo;
    }

    /**
     * The light background applies only on large or bigger screens in the STANDARD template; other
     * cases keep the holder's default.
     */
    private void setBackgroundColor(LPXStreamVideoViews streamVideoViews) {
        if ((sdkContext.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && LiveSDK.templateType == LPConstants.ClassTemplateType.STANDARD) {
            streamVideoViews.setBackgroundColor(Color.parseColor("#f3f4f5"));
        }
    }

    /**
     * 停止 Carmera流对应的视频流
     */
    @Override
    public void stopVideo(String uid) {
        // Marks video as not wanted even for users with no entry, so a later video arrival is not
        // requested.
        LPFileLog.d(LPXStreamPlayerImpl.class, "stopVideo:userId = " + uid);
        getAVArrivedModel(uid).isVideoPlayCalled = false;

        LPXStream stream = userStreams.get(uid);
        if (stream == null) {
            return;
        }

        // The teacher's entry is removed only when no first frame is pending; with a pending frame
        // the entry is kept so the frame's flag survives for playVideo.
        if (!stream.isFirstFrameArrived && sdkContext.getTeacherUser() != null && uid.equals(sdkContext.getTeacherUser().userId)) {
            userStreams.remove(uid);
            LPFileLog.d(LPXStreamPlayerImpl.class, "userStreams remove:userId = " + uid);
        }

        // Releases every snap view of the user and takes the user out of playingHolder.
        unbindStreamWithView(stream);
        removeFromPlayingHolder(uid);

        // Every paint data stream is removed from the room on any user's stop, while the render
        // map is cleared only in the teacher case below.
        Iterator<Map.Entry<String, IRender>> iterator = hmWhiteboardRender.entrySet().iterator();
        for (String streamID : hmWhiteboardRender.keySet()) {
            LPFileLog.d(LPXStreamPlayerImpl.class, "sjRoom.removeDataStream streamID: " + streamID);
            sjRoom.removeDataStream(streamID, "");
        }
        // Same condition as the removal above: the render map is cleared only when the teacher's
        // entry was dropped.
        if (stream.isFirstFrameArrived || sdkContext.getTeacherUser() == null || !uid.equals(sdkContext.getTeacherUser().userId)) {
            return;
        }
        hmWhiteboardRender.clear();
        LPFileLog.d(LPXStreamPlayerImpl.class, "hmWhiteboardRender.clear");
    }

    /**
     * Unlike stopVideo, already-arrived video streams are rejected in the room and the paint data
     * streams are left alone.
     */
    @Override
    public void pauseVideo(String uid) {
        super.pauseVideo(uid);
        LPFileLog.d(LPXStreamPlayerImpl.class, "pauseVideo:userId = " + uid);

        // Cleared before rejecting, so a video stream that arrives later is not requested again
        // until playVideo.
        LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
        model.isVideoPlayCalled = false;

        if (model.isVideoArrived) {
            model.rejectVideoStreams(sjRoom);
        }

        LPXStream stream = userStreams.get(uid);
        if (stream == null) {
            return;
        }

        // As in stopVideo, the teacher's entry is dropped only when no first frame is pending.
        if (!stream.isFirstFrameArrived && sdkContext.getTeacherUser() != null && uid.equals(sdkContext.getTeacherUser().userId)) {
            userStreams.remove(uid);
            LPFileLog.d(LPXStreamPlayerImpl.class, "userStreams remove:userId = " + uid);
        }

        unbindStreamWithView(stream);
        removeFromPlayingHolder(uid);
    }

    /**
     * 请求某用户的音频流
     */
    @Override
    public void playAudio(String uid) {
        // Returns early for the teacher, whose audio is requested on arrival, and also whenever no
        // teacher is known yet.
        Log.d("BJLog", "playAudio userid = " + uid);

        if (sdkContext.getTeacherUser() == null || uid.equals(sdkContext.getTeacherUser().userId)) {
            return;
        }
        LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
        // Sets the wish first so an audio source that arrives later is requested by
        // onRemoteAudioSourceAdded.
        model.isAudioPlayCalled = true;

        Log.d("BJLog", "playAudio userid = " + uid + " isAudioPlayCalled = " + model.isAudioPlayCalled + " model = " + model);
        if (model.isAudioArrived) {//当音频已经到达，直接播放
            Log.d("BJLog", "playAudiohave prepare");
            model.requestAudioStreams(sjRoom);
        }
    }

    /**
     * 停止音频流
     */
    @Override
    public void stopAudio(String uid) {
        // Resets arrival as well as the wish and forgets the stored stream IDs, so audio must
        // arrive again before playAudio can request anything.
        LPFileLog.d(LPXStreamPlayerImpl.class, "stopAudio:userId = " + uid);
        LPXStreamAVArrivedModel model = getAVArrivedModel(uid);
        model.isAudioPlayCalled = false;
        model.isAudioArrived = false;
        model.audioSsrc.clear();
    }

    /**
     * 为老师重新计算多流布局
     */
    @Override
    public void updateTeacherStreamLayoutType(LPConstants.TeacherStreamLayoutType layoutType, WZLVideoFrameParamsModel videoParams, VideoCropType cropType) {
        // Requires a known teacher with a userStreams entry; the layout-type, frame and crop
        // arguments are not read here.
        if (sdkContext == null || sdkContext.getTeacherUser() == null || userStreams.get(sdkContext.getTeacherUser().userId) == null) {
            return;
        }
        LPXStream stream = userStreams.get(sdkContext.getTeacherUser().userId);
        if (stream != null && stream.view != null && stream.view.getHolderView() != null) {
            LPXStreamVideoViews holderView = (LPXStreamVideoViews) stream.view.getHolderView();

            // A holder smaller than 10 px in either dimension is treated as not laid out yet and
            // skipped.
            if (holderView.getWidth() < 10 || holderView.getHeight() < 10) { //holder的宽高小于10 丢弃不计算布局
                LPFileLog.d(LPXStreamPlayerImpl.class, "updateTeacherStreamLayoutType holderView.size < 10");
                return;
            }
            // Boxes come from the holder's current size; setLayoutParams then reapplies the FLOW
            // camera placement before onSizeChanged pushes them to the views.
            LayoutParamsModel layoutParamsModel = ComputeLayoutUtil.computeMultiStreamLayoutParams(holderView.getWidth(), holderView.getHeight(), sdkContext.getContext());
            setLayoutParams(layoutParamsModel.layoutParamsLeft, layoutParamsModel.layoutParamsRight);
            onSizeChanged(sdkContext.getTeacherUser().userId);
        }
    }

    /**
     * 当视图大小发生改变
     */
    @Override
    public void onSizeChanged(String uid) {
        // Needs an entry with a view and a holder; otherwise there is nothing to lay out.
        if (userStreams == null || userStreams.get(uid) == null || userStreams.get(uid).view == null
                || userStreams.get(uid).view.getHolderView() == null) {
            return;
        }
        LPXStream stream = userStreams.get(uid);
        LPPlayerView layoutParams = stream.view;
        LPXStreamVideoViews streamView = (LPXStreamVideoViews) layoutParams.getHolderView();

        // The logo follows the camera slot; with no camera location recorded its params are left
        // alone.
        View newLogView = streamView.getNewLogView();
        if (newLogView != null) {
            if (newLogoLocation == LPConstants.NewLogoType.Left) {
                newLogView.setLayoutParams(getLeftLayoutParams(layoutParams));
            } else if (newLogoLocation == LPConstants.NewLogoType.RightTop) {
                newLogView.setLayoutParams(getRighttopLayoutParams(layoutParams));
            }
        }

        // Only the first left stream of this user is updated because of the break.
        for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : leftStreams.entrySet()) {
            if (uid.equals(entry.getValue().first)) {
                LPXStreamSnapView streamSnap = streamView.getSnapViewByStreamId(entry.getKey());
                if (streamSnap != null) {
                    // The params are read when the posted runnable runs, so a later change to the
                    // cached box before then is what gets applied.
                    streamSnap.post(() -> streamSnap.setLayoutParams(getLeftLayoutParams(layoutParams)));
                    streamSnap.requestLayout();
                }
                LPFileLog.d(LPXStreamPlayerImpl.class, "onSizeChanged leftStreams layoutParamsLeft.width = " + layoutParamsLeft.width + " layoutParamsLeft.height = " + layoutParamsLeft.height + " layoutParamsLeft.left = " + layoutParamsLeft.leftMargin + " layoutParamsLeft.top = " + layoutParamsLeft.topMargin + " layoutParamsLeft.right = " + layoutParamsLeft.rightMargin + " layoutParamsLeft.bottom = " + layoutParamsLeft.bottomMargin);
                break;
            }
        }

        // Only the first right-top stream of this user is updated; its visibility is reset first
        // and then hidden again if PPT_FULL applies.
        for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : rightTopStreams.entrySet()) {
            if (uid.equals(entry.getValue().first)) {
                LPXStreamSnapView streamSnap = streamView.getSnapViewByStreamId(entry.getKey());
                if (streamSnap != null) {
                    streamSnap.post(() -> streamSnap.setLayoutParams(getRightTopLayoutParamsIfStage(layoutParams)));
                    streamSnap.setVisibility(View.VISIBLE);
                    // While on the right-top stage the stage helper recomputes its params from the
                    // current left box.
                    if (teacherStageOperate.isInRightTopStage()) {
                        teacherStageOperate.updateRightTopLayoutParamWithPosition(layoutParamsLeft, touchRightTopView);
                    }

                    // PPT全屏且老师不在右上台时，隐藏右上视图
                    if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL && !teacherStageOperate.isInRightTopStage()) {
                        streamSnap.setVisibility(View.GONE);
                        LPFileLog.d(LPXStreamPlayerImpl.class, "onSizeChanged rightTopStreams gone");
                    }

                    setupRightTopSeatViewVis(streamView);
                }
                LPFileLog.d(LPXStreamPlayerImpl.class, "onSizeChanged rightTopStreams layoutParamsRight.width = " + layoutParamsRight.width + " layoutParamsRight.height = " + layoutParamsRight.height + " layoutParamsRight.left = " + layoutParamsRight.leftMargin + " layoutParamsRight.top = " + layoutParamsRight.topMargin + " layoutParamsRight.right = " + layoutParamsRight.rightMargin + " layoutParamsRight.bottom = " + layoutParamsRight.bottomMargin);
                break;
            }
        }

        // The user's paint view goes to the right-top slot when the camera is on the left, where
        // PPT_FULL hides it; otherwise it takes the left slot.
        for (Map.Entry<String, String> entry : hmWhiteboard.entrySet()) {
            if (entry.getValue().equals(uid)) {

                LPXStreamSnapView streamSnap = streamView.getSnapViewByStreamId(entry.getKey());
                if (streamSnap != null) {
                    if (newLogoLocation != LPConstants.NewLogoType.RightTop && newLogoLocation != LPConstants.NewLogoType.Null) {
                        streamSnap.post(() -> streamSnap.setLayoutParams(getRighttopLayoutParams(layoutParams)));
                        LPFileLog.d(LPXStreamPlayerImpl.class, "onSizeChanged whiteboard layoutParamsRight.width = " + layoutParamsRight.width + " layoutParamsLeft.height = " + layoutParamsRight.height + " layoutParamsLeft.left = " + layoutParamsRight.leftMargin + " layoutParamsLeft.top = " + layoutParamsRight.topMargin + " layoutParamsLeft.right = " + layoutParamsRight.rightMargin + " layoutParamsLeft.bottom = " + layoutParamsRight.bottomMargin);
                        streamSnap.setVisibility(View.VISIBLE);
                        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL) {
                            streamSnap.setVisibility(View.GONE);
                            LPFileLog.d(LPXStreamPlayerImpl.class, "onSizeChanged whiteboard gone");
                        }
                    } else {
                        streamSnap.post(() -> streamSnap.setLayoutParams(getLeftLayoutParams(layoutParams)));
                        LPFileLog.d(LPXStreamPlayerImpl.class, "onSizeChanged whiteboard layoutParamsLeft.width = " + layoutParamsLeft.width + " layoutParamsLeft.height = " + layoutParamsLeft.height + " layoutParamsLeft.left = " + layoutParamsLeft.leftMargin + " layoutParamsLeft.top = " + layoutParamsLeft.topMargin + " layoutParamsLeft.right = " + layoutParamsLeft.rightMargin + " layoutParamsLeft.bottom = " + layoutParamsLeft.bottomMargin);
                    }
                    streamSnap.requestLayout();
                }
                break;
            }
        }
    }

    /**
     * 当视图消失
     */
    @Override
    public void goneVideoView() {
        // Needs the teacher's entry and view; the holder cast assumes the view was given an
        // LPXStreamVideoViews by playVideo.
        if (userStreams == null || sdkContext == null
                || sdkContext.getTeacherUser() == null
                || sdkContext.getTeacherUser().userId == null
                || userStreams.get(sdkContext.getTeacherUser().userId) == null
                || userStreams.get(sdkContext.getTeacherUser().userId).view == null) {
            return;
        }

        LPXStream entity = userStreams.get(sdkContext.getTeacherUser().userId);
        LPXStreamVideoViews streamView = (LPXStreamVideoViews) entity.view.getHolderView();
        // Set before the loops so later left-slot updates also fill the holder while hidden.
        TeamworkHideMode = true;

        // Counts left streams of all users; with none, the whiteboard renders are expanded to fill
        // the holder.
        boolean isResetWhiteboard = leftStreams.size() == 0;

        // The teacher's left streams fill the whole holder.
        for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : leftStreams.entrySet()) {
            if (sdkContext.getTeacherUser().userId.equals(entry.getValue().first)) {
                LPXStreamSnapView stream = streamView.getSnapViewByStreamId(entry.getKey());
                if (stream != null) {
                    stream.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }

        // The teacher's right-top streams are hidden; hiding a camera there also makes the
        // whiteboard fill the holder.
        for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : rightTopStreams.entrySet()) {
            if (sdkContext.getTeacherUser().userId.equals(entry.getValue().first)) {
                LPXStreamSnapView stream = streamView.getSnapViewByStreamId(entry.getKey());
                if (stream != null) {
                    stream.setVisibility(View.GONE);
                    if (stream.getSourceType() == LPXStreamSourceType.CAMERA) {
                        isResetWhiteboard = true;
                    }
                }
            }
        }

        // Example: with one left whiteboard and a right-top camera, the camera is hidden and every
        // paint render is set to MATCH_PARENT.
        if (isResetWhiteboard) {   //无左侧流或右上为摄像头时，白板铺满
            if (hmWhiteboardRender.size() > 0) {
                for (IRender render : hmWhiteboardRender.values()) {
                    ((LPXStreamSnapView) render).setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * 当视图重新显示
     */
    @Override
    public void visibilityVideoView() {
        // Needs layoutParamsLeft as well, since restoring reapplies it.
        if (userStreams == null || sdkContext == null
                || sdkContext.getTeacherUser() == null
                || sdkContext.getTeacherUser().userId == null
                || layoutParamsLeft == null
                || userStreams.get(sdkContext.getTeacherUser().userId) == null
                || userStreams.get(sdkContext.getTeacherUser().userId).view == null) {
            return;
        }

        LPXStream entity = userStreams.get(sdkContext.getTeacherUser().userId);
        LPXStreamVideoViews streamView = (LPXStreamVideoViews) entity.view.getHolderView();
        TeamworkHideMode = false;

        // Mirrors goneVideoView: restores the left box and shows right-top streams, and the
        // whiteboard returns to the left box under the same conditions it was expanded.
        boolean isResetWhiteboard = leftStreams.size() == 0;
        for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : leftStreams.entrySet()) {
            if (sdkContext.getTeacherUser().userId.equals(entry.getValue().first)) {
                LPXStreamSnapView stream = streamView.getSnapViewByStreamId(entry.getKey());
                if (stream != null) {
                    stream.setLayoutParams(layoutParamsLeft);
                }
            }
        }

        for (Map.Entry<String, Pair<String, LPXStreamSourceType>> entry : rightTopStreams.entrySet()) {
            if (sdkContext.getTeacherUser().userId.equals(entry.getValue().first)) {
                LPXStreamSnapView stream = streamView.getSnapViewByStreamId(entry.getKey());
                if (stream != null) {
                    stream.setVisibility(View.VISIBLE);

                    if (stream.getSourceType() == LPXStreamSourceType.CAMERA) {
                        isResetWhiteboard = true;
                    }
                }
            }
        }

        if (isResetWhiteboard) {   //需要切换白板为左侧布局
            if (hmWhiteboardRender.size() > 0) {
                for (IRender render : hmWhiteboardRender.values()) {
                    ((LPXStreamSnapView) render).setLayoutParams(layoutParamsLeft);
                }
            }
        }
    }

    /**
     * 判断某用户是否正在播放
     */
    @Override
    public boolean isVideoPlaying(String uid) {
        // Linear scan; a duplicate entry answers the same way as a single one.
        for (String entry : playingHolder) {
            if (entry.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取消扬声器静音
     */
    @Override
    public void unMute() {
        // No-op until setSJEnv supplies the device manager.
        if (deviceManager != null) {
            deviceManager.unMuteSpeaker();
        }
    }

    /**
     * 扬声器静音
     */
    @Override
    public void mute() {
        if (deviceManager != null) {
            deviceManager.muteSpeaker();
        }
    }

    /**
     * 销毁播放器
     */
    @Override
    public void release() {
        // Releases each user's holder and player view first, stops TCP media, then clears the
        // stream maps and disposes the subscriptions.
        super.release();

        for (LPXStream stream : userStreams.values()) {
            if (stream.view != null) {
                if (stream.view.getHolderView() instanceof LPXStreamVideoViews) {
                    ((LPXStreamVideoViews) stream.view.getHolderView()).release();
                }
                stream.view.release();
            }
        }

        // Media is stopped only on TCP downlink.
        if (downLinkType == LPConstants.LPLinkType.TCP) {
            sjRoom.stopMedia();
        }

        userStreams.clear();
        leftStreams.clear();
        rightTopStreams.clear();
        fullStreams.clear();

        LPFileLog.d(LPXStreamPlayerImpl.class, "release:");
        arrivedStatusHashMap.clear();
        unSubscribeObservers();
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        return downLinkType;
    }

    /**
     * 设置强制tcp播放
     *
     * @param force 是否强制tcp播放
     */
    @Override
    public void setForceTCPLinkType(boolean force) {
        // Only stores the flag; the next setLinkType then forces TCP and builds the force-TCP
        // stream name.
        LPFileLog.d(LPXStreamPlayerImpl.class, "setForceTCPLinkType:" + force);
        isForceTCPLink = force;
    }

    /**
     * 切换下行链路类型
     */
    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        // Returns false without a partner config or a teacher user ID.
        if (sdkContext == null || sdkContext.getPartnerConfig() == null || sdkContext.getTeacherUser() == null || sdkContext.getTeacherUser().userId == null) {
            return false;
        }

        // The teacher's media model comes from chmUserMediaModel, filled by the publish
        // subscription and keyed by the numeric user ID, so Integer.parseInt throws for a
        // non-numeric ID.
        LPMediaModel model = chmUserMediaModel.get(Integer.parseInt(sdkContext.getTeacherUser().userId));
        if (model == null) {
            return false;
        }

        // A forced TCP flag or a NewVideo room overrides the requested type with TCP.
        if (isForceTCPLink || sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewVideo) {
            linkType = LPConstants.LPLinkType.TCP;
        }

        final String linkTypeString = String.valueOf(linkType);
        LPFileLog.d(LPXStreamPlayerImpl.class, "setLinkType:Begin:" + linkTypeString);
        // Returns true with no work when the type is unchanged and, for TCP, the URL that would be
        // built equals the one already playing.
        if (downLinkType == linkType && !needReStartTCPAVUrl(linkType)) {
            return true;
        }

        // Recorded before switching, so getActualPlayLinkType below already sees the new type.
        downLinkType = linkType;

        // TCP path: leave the room, build a URL from the current CDN entry, restart media with it,
        // record it and advance the CDN index.
        if (linkType == LPConstants.LPLinkType.TCP) {
            sjRoom.leaveRoom();
            LPLoginModel.LPNetworkCDN cdnModel = (LPLoginModel.LPNetworkCDN) mediaServerInfoModel.cdnDomains.firstEntry().getValue();
            String push = cdnModel.push;

            // With downLinkType now TCP, getActualPlayLinkType yields TCP whatever the published
            // link type, so a TCP play URL is built here.
            String playURL = getPlayUrl(getActualPlayLinkType(model.link_type), Integer.parseInt(sdkContext.getTeacherUser().userId), model.publishIndex, isForceTCPLink);

            sjRoom.stopMedia();
            sjRoom.startMedia(sdkContext.getTeacherUser().userId, playURL, true);
            Log.d("lly", "startMedia:" + playURL);

            HashMap<String, String> map = new HashMap<>();
            map.put("step62", String.valueOf(System.currentTimeMillis()));
            map.put("switch_cdn", playURL);
            if (xStreamPlayerCallback != null) {
                xStreamPlayerCallback.onXStreamPullReport(map, "step62");
            }
            LPFileLog.d(LPXStreamPlayerImpl.class, "setLinkType:TCP " + playURL);
            TCPLinkPlayAVURL = playURL;
            // Advanced after the URL is built, so the next TCP start uses the following CDN entry;
            // with one entry the index wraps back to 0.
            currentCDNIndex++;
            if (currentCDNIndex >= mediaServerInfoModel.cdnDomains.size()) {
                currentCDNIndex = 0;
            }
        } else {
            // UDP path: forget the TCP URL, stop media and ask the callback to rejoin with the
            // current user's numeric ID.
            TCPLinkPlayAVURL = "";
            sjRoom.stopMedia();
            if (xStreamPlayerCallback != null) {
                xStreamPlayerCallback.joinRoom(Integer.parseInt(sdkContext.getCurrentUser().userId));
            }
            LPFileLog.d(LPXStreamPlayerImpl.class, "setLinkType:UDP " + String.valueOf(linkType));
        }

        return true;
    }

    //region xstream Report
    @Override
    public LPXStreamReportInfo getReportInfo() {
        // Any failure, a missing room or a null parse result yields an empty LPXStreamReportInfo,
        // so callers never receive null.
        try {
            String json = sjRoom != null ? sjRoom.getReportInfo() : null;
            LPXStreamReportInfo reportInfo = json != null ? LPJsonUtils.parseString(json, LPXStreamReportInfo.class) : null;

            if (reportInfo != null) {
                return reportInfo;
            } else {
                return new LPXStreamReportInfo();
            }
        } catch (Exception e) {
            return new LPXStreamReportInfo();
        }
    }

    @Override
    public LPXStreamStreamStatus getStreamStatus() {
        // Same fallback as getReportInfo: an empty status object when the room is missing, the
        // parse yields null or anything throws.
        try {
            LPXStreamStreamStatus status = sjRoom != null ? LPJsonUtils.parseString(sjRoom.GetStreamStatus(), LPXStreamStreamStatus.class) : null;

            if (status != null) {
                return status;
            } else {
                return new LPXStreamStreamStatus();
            }
        } catch (Exception e) {
            return new LPXStreamStreamStatus();
        }
    }

    @Override
    public void xstreamLogReoport() {
        // Exceptions from the room are swallowed.
        try {
            if (sjRoom != null) {
                sjRoom.issueReport();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 播放卡顿回调
     *
     * @param lag      当前数据
     * @param listener 回调
     */
    public void onXStreamLag(int lag, LPAVListener listener) {
        // Forwards the lag value; a null listener drops it.
        if (listener != null) {
            listener.onXStreamPlayLag(lag);
        }
    }

    /**
     * 设置x端参数
     */
    public void setSJEnv(Room sjRoom, DeviceManager deviceManager, RenderManager renderManager) {
        // Must run before the stream callbacks, most of which use sjRoom or renderManager
        // directly; calling it again replaces them without touching existing renders.
        this.sjRoom = sjRoom;
        this.renderManager = renderManager;
        this.deviceManager = deviceManager;
    }

    @Override
    public void setVideoSendMaxBitrate(boolean isOnStage) {
        if (sjRoom != null && sdkContext != null) {
            // The detector needs the context before it can judge the bit rates; when they are not
            // usable nothing is sent to the room.
            stageBitRateDetection.attachSdkContext(sdkContext);
            if (!stageBitRateDetection.isBitRateEfficient()) {
                return;
            }

            if (isOnStage) {
                sjRoom.setVideoSendMaxBitrate(stageBitRateDetection.getOnStageMaxBitRate());
            } else {
                sjRoom.setVideoSendMaxBitrate(stageBitRateDetection.getMaxBitRate());
            }
        }
    }

    /**
     * Returns a new empty map on each call, not the inherited chmUserMediaModel, so changes to it
     * affect nothing here.
     */
    @Override
    public ConcurrentHashMap<Integer, LPAVMediaModel> getChmUserStream() {
        return new ConcurrentHashMap<>();
    }

    /**
     * Also a new empty map per call; the inherited chmUserMediaModel stays private to this player.
     */
    @Override
    public ConcurrentHashMap<Integer, LPMediaModel> getChmUserMediaModel() {
        return new ConcurrentHashMap<>();
    }

    /**
     * No z-order handling in this player.
     */
    @Override
    public void changeZOrderMediaOverlayByUserId(String uid, boolean always) {
    }

    /**
     * Returns the live map, so a caller's changes alter paint-stream ownership seen by playVideo
     * and onSizeChanged.
     */
    public HashMap<String, String> getHmWhiteboard() {
        return hmWhiteboard;
    }

    /**
     * 设置画笔状态--外界传入
     */
    @Override
    public void setWhiteboardPaintEnable(boolean enable) {
        LPFileLog.d(LPXStreamPlayerImpl.class, "setWhiteboardPaintEnable:" + enable);
        // Expects xStreamPlayerCallback to be set before this is called.
        xStreamPlayerCallback.onDataWhiteboardPaintEnable(enable);
        // Applies to every registered paint render, attached or not.
        for (IRender iRender : hmWhiteboardRender.values()) {
            ((LPXStreamSnapView) iRender).enableWBPaint(enable);
            LPFileLog.d(LPXStreamPlayerImpl.class, "setWhiteboardPaintEnable: enableWBPaint:" + enable);
        }
    }

    public Room getRoom() {
        return sjRoom;
    }

    public void setXStreamPlayerCallback(OnXStreamPlayerCallback xStreamPlayerCallback) {
        this.xStreamPlayerCallback = xStreamPlayerCallback;
    }

    public HashMap<String, String> getTeacherVideoStream() {
        return teacherVideoStream;
    }

    public void onDataMessage(String uid, String streamID, String extra, String msg) {
        LPFileLog.d(LPXStreamPlayerImpl.class,
                "onDataMessage" +
                        "dataType = " + uid +
                        "userId = " + streamID +
                        "streamId = " + extra +
                        " json = " + msg);

        // Handles only "roomMessage" data.
        if (!uid.equals("roomMessage")) {
            return;
        }

        // The message is accepted only when the second argument equals the teacher's user ID.
        if (sdkContext == null || sdkContext.getTeacherUser() == null || !streamID.equals(sdkContext.getTeacherUser().userId)) {
            return;
        }

        // Messages that fail to parse or carry no type are dropped.
        LPXStreamDataMessageModel model = LPJsonUtils.parseString(msg, LPXStreamDataMessageModel.class);

        if (model == null || model.messageType == null) {
            return;
        }

        // Only "sourceLayoutUpdated" in FLOW mode is handled.
        if (model.messageType.equals("sourceLayoutUpdated") && LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
            // Dividing by 1000 turns the values into fractions that computeFlowLayoutParams
            // multiplies by the left box: locW 250 becomes 0.25, giving 320 px on a 1280-wide box.
            model.content.locH /= 1000.0F;
            model.content.locX /= 1000.0F;
            model.content.locW /= 1000.0F;
            model.content.locY /= 1000.0F;
            cameraMessageModel = model;
            // The placement is kept even when the boxes are not known yet and takes effect on the
            // next computeFlowLayoutParams.
            if (layoutParamsLeft == null || layoutParamsRight == null) {
                return;
            }
            computeFlowLayoutParams();

            // The new box is applied only to the snap view whose stream ID matches
            // content.sourceSSrc in the teacher's holder.
            if (userStreams != null && userStreams.get(streamID) != null
                    && userStreams.get(streamID).view != null
                    && userStreams.get(streamID).view.getHolderView() != null
                    && ((LPXStreamVideoViews) userStreams.get(streamID).view.getHolderView()).getSnapViewByStreamId(model.content.sourceSSrc) != null) {
                ((LPXStreamVideoViews) userStreams.get(streamID).view.getHolderView()).getSnapViewByStreamId(model.content.sourceSSrc).setLayoutParams(layoutParamsRight);
            }
        }
    }

    public void onRemoteVideoStreamCreated(String uid, String streamID, String options) {
        // Null options mean a full-screen stream in the branches below.
        LPXStreamVideoOptionModel model = convertOptions(options);
        LPFileLog.d(LPXStreamPlayerImpl.class,
                "onRemoteVideoStreamCreated:" +
                        "userId = " + uid +
                        " streamId = " + streamID +
                        " sourceLocation = " + (model == null ? "full" : model.sourceLocation) +
                        " sourceType = " + (model == null ? "default" : model.sourceType));

        // ONE_STREAM puts every stream in full screen regardless of its options, and creates the
        // user entry if missing.
        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.ONE_STREAM) {
            if (!userStreams.containsKey(uid)) {
                userStreams.put(uid, new LPXStream());
            }
            fullStreams.put(streamID, Pair.create(uid, LPXStreamSourceType.FULLSCREEN));
        } else if (model == null || model.sourceLocation.equals("full")) {
            // Only full-screen streams create a userStreams entry here; split streams get one from
            // the first frame or from playVideo.
            if (!userStreams.containsKey(uid)) {
                userStreams.put(uid, new LPXStream());
            }
            fullStreams.put(streamID, Pair.create(uid, LPXStreamSourceType.FULLSCREEN));
        } else if (model.sourceLocation.equals("left")) {
            // A camera on the left sets the logo location to Left; other source types leave it
            // unchanged.
            leftStreams.put(streamID, Pair.create(uid, getSourceTypeFromString(model.sourceType)));

            if (model.sourceType.equals("camera")) {
                newLogoLocation = LPConstants.NewLogoType.Left;
            }
        } else if (model.sourceLocation.equals("righttop")) {
            // A camera at right-top sets the logo location to RightTop before the stream is filed.
            if (model.sourceType.equals("camera")) {
                newLogoLocation = LPConstants.NewLogoType.RightTop;
            }
            rightTopStreams.put(streamID, Pair.create(uid, getSourceTypeFromString(model.sourceType)));
        } else if (model.sourceLocation.equals("absolute")) {
            // An "absolute" whiteboard goes to the left slot and an "absolute" camera to right-top
            // with its placement stored; unknown locations record nothing.
            if (model.sourceType.equals("whiteboard")) {
                leftStreams.put(streamID, Pair.create(uid, getSourceTypeFromString(model.sourceType)));
            } else if (model.sourceType.equals("camera")) {
                rightTopStreams.put(streamID, Pair.create(uid, getSourceTypeFromString(model.sourceType)));
                // Converted to fractions here as in onDataMessage, e.g. locX 750 becomes 0.75 of
                // the left width.
                model.locW /= 1000.0F;
                model.locH /= 1000.0F;
                model.locX /= 1000.0F;
                model.locY /= 1000.0F;
                // Stored and applied right away, so a left box already present gets its right-top
                // box now.
                cameraOptionModel = model;
                computeFlowLayoutParams();
            }
        }

        // Reports the timestamp under "step68" together with the source type, or "default" when
        // options were missing.
        HashMap<String, String> map = new HashMap<>();
        map.put("step68", String.valueOf(System.currentTimeMillis()));
        map.put("source_name", model != null ? model.sourceType : "default");
        if (xStreamPlayerCallback != null) {
            xStreamPlayerCallback.onXStreamPullReport(map, "step68");
        }
    }

    public void onRemoteVideoStreamRemoved(String uid, String streamID) {
        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteVideoStreamRemoved:userId = " + uid + "streamId = " + streamID);
        // Without a user entry the stream stays filed in the three maps.
        LPXStream stream = userStreams.get(uid);
        if (stream == null) {
            return;
        }

        // Cleared first, so the next first frame binds again even if the view checks below return
        // early.
        stream.isBind = false;
        if (renderManager == null || stream.view == null || stream.view.getHolderView() == null) {
            return;
        }

        LPXStreamVideoViews holderView = (LPXStreamVideoViews) stream.view.getHolderView();
        // Both the view keyed by this stream ID and the user's full-screen view, which
        // bindStreamWithView keys by user ID, are removed.
        LPXStreamSnapView streamSnap = holderView.removeSnapViewByStreamId(streamID);
        // 全屏流的视图以userId为key
        LPXStreamSnapView fullSnap = holderView.removeSnapViewByStreamId(uid);
        if (streamSnap != null) {
            renderManager.unbindRenderWithStream(streamSnap);
            renderManager.destroyRender(streamSnap);
        }
        if (fullSnap != null) {
            renderManager.unbindRenderWithStream(fullSnap);
            renderManager.destroyRender(fullSnap);
        }

        // The stream leaves all three maps because it is filed in only one of them and removing a
        // missing key does nothing.
        leftStreams.remove(streamID);
        rightTopStreams.remove(streamID);
        fullStreams.remove(streamID);
    }

    public void onRemoteVideoStreamUpdated(String uid, String streamID, String options) {
        Log.d("lly", "onRemoteVideoStreamUpdated " + uid + " " + streamID + " " + options);
        LPXStreamVideoOptionModel model = convertOptions(options);
        // Full-screen or unparsable updates are ignored; only moves between the left and right-top
        // slots are handled.
        if (model == null || model.sourceLocation.equals("full")) {
            return;
        }

        String sourceType = model.sourceType;
        String sourceLocation = model.sourceLocation;
        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteVideoStreamUpdated:" + "userId = " + uid + "streamId = " + streamID + " type" + sourceType + " location:" + sourceLocation);

        // Needs the user's view and holder; otherwise the update is dropped and the maps stay as
        // they were.
        LPXStream stream = userStreams.get(uid);
        if (stream == null || stream.view == null) {
            return;
        }

        LPXStreamVideoViews holderView = (LPXStreamVideoViews) stream.view.getHolderView();
        if (holderView == null) {
            return;
        }

        LPXStreamSnapView streamSnap = holderView.getSnapViewByStreamId(streamID);
        if (streamSnap == null) {
            // A paint update may name a stream ID with no snap view; the holder's PAINT view is
            // used instead and the ID is switched to the user's paint stream so the map updates
            // below target that stream.
            if (sourceType.equals("paint")) {
                streamSnap = holderView.getSnapViewBySourceType(LPXStreamSourceType.PAINT);
                if (hmWhiteboard.containsValue(uid)) {
                    String paintStreamID = null;
                    for (Map.Entry<String, String> entry : hmWhiteboard.entrySet()) {
                        if (entry.getValue().equals(uid)) {
                            paintStreamID = entry.getKey();
                            break;
                        }
                    }
                    if (paintStreamID != null) {
                        LPFileLog.d(LPXStreamPlayerImpl.class, "onRemoteVideoStreamUpdated: paint—streamID:" + paintStreamID);
                        streamID = paintStreamID;
                    }
                }
            }

            // Nothing is moved when no view was found.
            if (streamSnap == null) {
                return;
            }
        }

        if (model.sourceLocation.equals("righttop")) {
            // Right-top uses the stage params while the teacher is on stage.
            streamSnap.setLayoutParams(getRightTopLayoutParamsIfStage(stream.view));

            // Visibility is touched only when InjectControl's page check is on; PPT_FULL then
            // hides the view unless the teacher is on the right-top stage.
            if (InjectControl.INSTANCE.getPageCheck()) {
                // PPT全屏且老师不在右上台时，隐藏右上视图
                if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL && !teacherStageOperate.isInRightTopStage()) {
                    streamSnap.setVisibility(View.GONE);
                } else {
                    streamSnap.setVisibility(View.VISIBLE);
                }
            }
            // The pair moves from left to right-top only when it belongs to this user.
            Pair<String, LPXStreamSourceType> pair = leftStreams.get(streamID);
            if (pair != null && pair.first.equals(uid)) {
                leftStreams.remove(streamID);
                rightTopStreams.put(streamID, pair);
            }

            holderView.updateRightTopViewMap(streamID, streamSnap, true);

            // A non-camera source moving to right-top implies the camera is on the left, so the
            // logo location switches to Left.
            if (model.sourceType.equals("camera")) {
                newLogoLocation = LPConstants.NewLogoType.RightTop;
            } else {
                newLogoLocation = LPConstants.NewLogoType.Left;
            }
        }

        if (model.sourceLocation.equals("left")) {
            // While hidden by goneVideoView, a left stream fills the holder instead of taking the
            // left box.
            if (TeamworkHideMode) {
                streamSnap.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                streamSnap.setLayoutParams(getLeftLayoutParams(stream.view));
            }

            if (InjectControl.INSTANCE.getPageCheck()) {
                streamSnap.setVisibility(View.VISIBLE);
            }

            // Mirrors the right-top move: the pair returns to leftStreams when it belongs to this
            // user.
            Pair<String, LPXStreamSourceType> pair = rightTopStreams.get(streamID);
            if (pair != null && pair.first.equals(uid)) {
                rightTopStreams.remove(streamID);
                leftStreams.put(streamID, pair);
            }

            holderView.updateRightTopViewMap(streamID, streamSnap, false);
        }
    }

    private void unbindStreamWithView(LPXStream stream) {
        // Returns without change when setSJEnv has not run yet or the user has no entry.
        if (renderManager == null || null == stream) {
            return;
        }

        if (stream.view == null || stream.view.getHolderView() == null) {
            return;
        }

        // Releases the whole holder, every snap view of the user, and does not detach the holder
        // from the player view.
        stream.isBind = false;
        ((LPXStreamVideoViews) stream.view.getHolderView()).release();
    }

    private void bindStreamWithView(final String uid, String streamID, LPPlayerView lpPlayerView) {
        // Creates a snap view sized to the player view and adds it to the holder with the slot's
        // params; full-screen views are keyed by user ID rather than stream ID.
        LPFileLog.d(LPXStreamPlayerImpl.class, "bindStreamWithView:" + "userId = " + uid + "streamId = " + streamID);
        if (renderManager == null) {
            return;
        }

        // The starting size is the player view's current width and height, which are 0 before it
        // has been laid out.
        Point point = new Point(lpPlayerView.getWidth(), lpPlayerView.getHeight());
        LPXStreamVideoViews holderView = (LPXStreamVideoViews) lpPlayerView.getHolderView();
        LPXStreamSourceType sourceType;
        boolean isCarmera = false;

        // The slot is left only when the stream is filed there for this same user.
        if (leftStreams.containsKey(streamID) && leftStreams.get(streamID).first.equals(uid)) {
            holderView.setViewType(LPXStreamPlayerViewType.VIEW_TYPE_SPLIT);
            sourceType = leftStreams.get(streamID).second;

            // True only for a camera in the FLOW template, and passed on as the snap view's fourth
            // constructor argument.
            isCarmera = sourceType == LPXStreamSourceType.CAMERA && LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.FLOW;

            LPXStreamSnapView streamSnap = new LPXStreamSnapView(sdkContext.getContext().getApplicationContext(), point, sourceType, isCarmera);
            // The Fit aspect ratio switches rendering to fit mode; otherwise the render's default
            // mode applies.
            if (lpPlayerView.getAspectRatio() == LPConstants.LPAspectRatio.Fit) {
                streamSnap.setRenderModel(IRender.RenderModel.RENDER_MODEL_FIT);
            }

            // The logo joins the left slot only when the camera was placed on the left.
            holderView.addSnapView(streamID, streamSnap, getLeftLayoutParams(lpPlayerView));
            if (newLogoLocation == LPConstants.NewLogoType.Left && newLogView != null) {
                newLogView.setLayoutParams(getLeftLayoutParams(lpPlayerView));
                holderView.addNewLogView(newLogView);
            }

            int width = streamSnap.getLayoutParams().width;
            int height = streamSnap.getLayoutParams().height;

            LPFileLog.d(LPXStreamPlayerImpl.class, "bindStreamWithView leftViewuserId = " + uid + "streamId = " + streamID + " width = " + width + "height = " + height);
            // A non-positive width or height is sent to the tracker; MATCH_PARENT is -1, so the
            // height from getLeftLayoutParams also counts here.
            if (! (streamSnap.getLayoutParams().width > 0 && streamSnap.getLayoutParams().height > 0)){
                if (InjectControl.INSTANCE.isReportMessage()) {
                    Tracker4Flow.INSTANCE.track("bindStreamWithView", "size-error: width = " + streamSnap.getLayoutParams().width + "; hight = "+ streamSnap.getLayoutParams().height);
                }
            }

        } else if (rightTopStreams.containsKey(streamID) && rightTopStreams.get(streamID).first.equals(uid)) {
            holderView.setViewType(LPXStreamPlayerViewType.VIEW_TYPE_SPLIT);
            sourceType = rightTopStreams.get(streamID).second;

            isCarmera = (sourceType == LPXStreamSourceType.CAMERA && LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.FLOW);
            // The right-top snap view is always constructed with true as its fourth argument.
            LPXStreamSnapView streamSnap = new LPXStreamSnapView(sdkContext.getContext().getApplicationContext(), point, sourceType, true);
            if (lpPlayerView.getAspectRatio() == LPConstants.LPAspectRatio.Fit) {
                streamSnap.setRenderModel(IRender.RenderModel.RENDER_MODEL_FIT);
            }

            // DEEPLINK adds a background view under the right-top box using the plain right-top
            // params rather than the stage params.
            if (LiveSDK.templateType == LPConstants.ClassTemplateType.DEEPLINK) {
                View backgroundView = new View(sdkContext.getContext());
                backgroundView.setBackgroundResource(R.drawable.live_bg_deeplink_video);
                backgroundView.setLayoutParams(getRighttopLayoutParams(lpPlayerView));
                holderView.addBackGroundView(backgroundView);
            }

            // Stage params take precedence while the teacher is on the right-top stage.
            holderView.addSnapView(streamID, streamSnap, getRightTopLayoutParamsIfStage(lpPlayerView));

            if (newLogoLocation == LPConstants.NewLogoType.RightTop && newLogView != null) {
                newLogView.setLayoutParams(getRighttopLayoutParams(lpPlayerView));
                holderView.addNewLogView(newLogView);
            }

            // Shown first, then hidden in PPT_FULL unless the teacher is on the right-top stage.
            streamSnap.setVisibility(View.VISIBLE);
            if (teacherStageOperate.isInRightTopStage()) {
                teacherStageOperate.updateRightTopLayoutParamWithPosition(layoutParamsLeft, touchRightTopView);
            }

            // PPT全屏且老师不在右上台时，隐藏右上视图
            if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL && !teacherStageOperate.isInRightTopStage()) {
                streamSnap.setVisibility(View.GONE);
            }

            // The holder records this view as its right-top view, which findRightTopView returns
            // to the stage helper.
            holderView.updateRightTopViewMap(streamID, streamSnap, true);

            int width = streamSnap.getLayoutParams().width;
            int height = streamSnap.getLayoutParams().height;
            LPFileLog.d(LPXStreamPlayerImpl.class, "bindStreamWithView rightViewuserId = " + uid + "streamId = " + streamID + " width = " + width + "height = " + height);
        } else {
            // Any stream not filed for this user on the left or at right-top is shown full screen.
            LPXStreamSnapView streamSnap = new LPXStreamSnapView(sdkContext.getContext().getApplicationContext(), point, LPXStreamSourceType.FULLSCREEN, false);
            if (lpPlayerView.getAspectRatio() == LPConstants.LPAspectRatio.Fit) {
                streamSnap.setRenderModel(IRender.RenderModel.RENDER_MODEL_FIT);
            }

            holderView.addSnapView(uid, streamSnap, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The logo is added at top-left only in the ONE_STREAM layout.
            if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.ONE_STREAM && newLogView != null) {
                newLogView.setLayoutParams(getFullLogoLayoutParams());
                holderView.addNewLogView(newLogView);
            }

            LPFileLog.d(LPXStreamPlayerImpl.class, "bindStreamWithView fullViewuserId = " + uid + "streamId = " + streamID);
        }
    }

    /**
     * 向当前holderView中添加白板通道
     */
    private void addWhiteboardView(String streamID, LPXStreamSnapView streamSnap, LPXStream entity) {
        // The two getters only fill boxes that are still null, because they return cached values
        // otherwise; entity.view must not be null here.
        if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.MENTORING || LiveSDK.getTemplateType().getIsMiniRoom() || layoutParamsLeft == null || layoutParamsRight == null) {
            getLeftLayoutParams(entity.view);
            getRighttopLayoutParams(entity.view);
        }

        // layoutParamsLeft is non-null after the getters above; the size is read only for logging.
        int width = layoutParamsLeft.width;
        int height = layoutParamsLeft.height;
        LPFileLog.d(LPXStreamPlayerImpl.class, "addWhiteboardView layoutParamsLeft:" + width + "*" + height);

        // Without a holder the paint view is not attached.
        LPXStreamVideoViews holderView = (LPXStreamVideoViews) entity.view.getHolderView();
        if (holderView == null) {
            return;
        }

        // With the camera on the left, the paint view takes the right-top box and is registered as
        // the right-top view; otherwise it takes the left box.
        if (newLogoLocation == LPConstants.NewLogoType.Left) {
            holderView.addSnapView(streamID, streamSnap, getRighttopLayoutParams(entity.view));
            holderView.updateRightTopViewMap(streamID, streamSnap, true);
        } else {
            holderView.addSnapView(streamID, streamSnap, getLeftLayoutParams(entity.view));
            holderView.updateRightTopViewMap(streamID, streamSnap, false);
        }
    }

    private void removeFromPlayingHolder(String uid) {
        // Removes every occurrence, so duplicates added by repeated playVideo calls go away
        // together.
        for (String playing : playingHolder) {
            if (playing.equals(uid)) {
                playingHolder.remove(playing);
            }
        }
    }

    @Override
    public void playAVClose(String uid) {
        // When reporting is on, a stack frame of the calling code is logged to show where the
        // close came from.
        if (InjectControl.INSTANCE.isReportMessage()) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            if (stack != null && stack.length>3) {
                StackTraceElement caller = stack[3];
                String args = caller.toString();
                LPFileLog.d(LPXStreamPlayerImpl.class, "playAVClose from" + args);
            }
        }
        LPFileLog.d(LPXStreamPlayerImpl.class, "playAVClose:" + "userId = " + uid);
        // Unlike stopVideo, the arrival model is dropped entirely, so the user's arrival flags,
        // play flags and stored stream IDs are forgotten.
        arrivedStatusHashMap.remove(uid);

        LPXStream stream = userStreams.get(uid);
        if (stream == null) {
            return;
        }

        // As in stopVideo, the teacher's entry is dropped only when no first frame is pending.
        if (!stream.isFirstFrameArrived && sdkContext.getTeacherUser() != null && uid.equals(sdkContext.getTeacherUser().userId)) {
            userStreams.remove(uid);
            LPFileLog.d(LPXStreamPlayerImpl.class, "userStreams remove:userId = " + uid);
        }

        unbindStreamWithView(stream);
        //删除播放列表
        removeFromPlayingHolder(uid);
        // Every paint data stream is removed from the room on any user's close, while the render
        // map is cleared only in the teacher case.
        Iterator<Map.Entry<String, IRender>> it = hmWhiteboardRender.entrySet().iterator();
        for (String streamID : hmWhiteboardRender.keySet()) {
            LPFileLog.d(LPXStreamPlayerImpl.class, "sjRoom.removeDataStream streamID: " + streamID);
            sjRoom.removeDataStream(streamID, "");
        }

        if (stream.isFirstFrameArrived || sdkContext.getTeacherUser() == null || !uid.equals(sdkContext.getTeacherUser().userId)) {
            return;
        }
        hmWhiteboardRender.clear();
        LPFileLog.d(LPXStreamPlayerImpl.class, "hmWhiteboardRender.clear");
    }

    @Override
    public void updateRightTopPosition(@Nullable LPWindowPositionModel lpWindowPositionModel) {
        // The stage helper takes the new position together with both current boxes and can query
        // the right-top view through touchRightTopView.
        teacherStageOperate.updateRightTopPosition(lpWindowPositionModel, layoutParamsLeft, layoutParamsRight, touchRightTopView);
        LPXStreamVideoViews lpXStreamVideoViews = findStreamVideoViews();
        if (lpXStreamVideoViews == null) {
            return;
        }

        // A seat view is added once, when the teacher enters the right-top stage and the holder
        // has none yet.
        if (teacherStageOperate.isInRightTopStage() && lpXStreamVideoViews.getRightTopSeatView() == null) {
            lpXStreamVideoViews.addRightTopSeatView(teacherStageOperate.generateSeatView(sdkContext.getContext(), layoutParamsRight));
        }
        setupRightTopSeatViewVis(lpXStreamVideoViews);
    }

    private void setupRightTopSeatViewVis(LPXStreamVideoViews lpXStreamVideoViews) {
        if (lpXStreamVideoViews == null) {
            return;
        }
        // The seat takes the current right-top box only while the stage helper says it is visible;
        // its visibility always follows that flag.
        if (lpXStreamVideoViews.getRightTopSeatView() != null) {
            if (teacherStageOperate.isRightTopSeatVis()) {
                lpXStreamVideoViews.getRightTopSeatView().setLayoutParams(layoutParamsRight);
            }
            lpXStreamVideoViews.getRightTopSeatView().setVisibility(teacherStageOperate.isRightTopSeatVis() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the teacher holder's right-top view, or null when there is no teacher holder.
     */
    @Nullable
    private LPXStreamSnapView findRightTopView() {
        LPXStreamVideoViews holderView = findStreamVideoViews();
        if (holderView != null) {
            return holderView.findRightTopView();
        }
        return null;
    }

    /**
     * Returns the teacher's holder only when it is an LPXStreamVideoViews; any missing step gives
     * null.
     */
    @Nullable
    private LPXStreamVideoViews findStreamVideoViews() {
        // 根据老师的 userId 找到对应的 LPXStreamVideoViews
        if (sdkContext == null || sdkContext.getTeacherUser() == null || TextUtils.isEmpty(sdkContext.getTeacherUser().userId) || userStreams == null) {
            return null;
        }
        String teacherUid = sdkContext.getTeacherUser().userId;
        if (userStreams.get(teacherUid) == null) {
            return null;
        }
        LPXStream entity = userStreams.get(teacherUid);
        if (entity != null && entity.view != null && entity.view.getHolderView() != null) {
            View holderView = entity.view.getHolderView();
            if (holderView instanceof LPXStreamVideoViews) {
                return (LPXStreamVideoViews) holderView;
            }
        }
        return null;
    }


    // endregion


    // region Observer 的订阅和取消

    private void subscribeObservers() {
        // Keeps chmUserMediaModel in step with publish events: a user with neither audio nor video
        // is removed, otherwise stored under the numeric user ID that setLinkType and
        // needReStartTCPAVUrl look up.
        subscriptionOfMediaPrePublish = sdkContext.getMediaVM().getMediaPublishPreSubject()
                .subscribeWith(new LPErrorPrintSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel mediaModel) {
                        final int userId = Integer.parseInt(mediaModel.getUser().getUserId());
                        if (!mediaModel.audioOn && !mediaModel.videoOn) {
                            chmUserMediaModel.remove(userId);
                        } else {
                            chmUserMediaModel.put(userId, mediaModel);
                        }
                    }
                });

        // When the teacher leaves the room, all video streams in sjRoom are stopped.
        subscriptionOfUserOut = sdkContext.getGlobalVM().getPublishSubjectUserOut().subscribeWith(new LPErrorPrintSubscriber<LPResRoomUserOutModel>() {
            @Override
            public void call(LPResRoomUserOutModel resRoomUserOutModel) {
                if (sdkContext != null && sdkContext.getTeacherUser() != null && resRoomUserOutModel.userId.equals(sdkContext.getTeacherUser().getUserId())) {
                    sjRoom.stopAllVideoStream();
                }
            }
        });

        // The report manager reads downLinkType through this listener, so it always sees the
        // current value.
        WZLXStreamReportManager.getInstance().setReportListener(new WZLXStreamReportListener() {
            @Override
            public LPConstants.LPLinkType getLinkType() {
                return downLinkType;
            }
        });
    }

    private void unSubscribeObservers() {
        LPRxUtils.unSubscribe(subscriptionOfMediaPrePublish);
        LPRxUtils.unSubscribe(subscriptionOfUserOut);
        // The report listener is cleared only while InjectControl's page check is on.
        if (InjectControl.INSTANCE.getPageCheck()) {
            WZLXStreamReportManager.getInstance().setReportListener(null);
        }
    }
    // endregion

    // region LP工具本类需要的方法

    private LPXStreamAVArrivedModel getAVArrivedModel(String uid) {
        // Creates and stores the model on first use, so it never returns null and later calls
        // share the same instance.
        LPXStreamAVArrivedModel model;
        if (!arrivedStatusHashMap.containsKey(uid)) {
            model = new LPXStreamAVArrivedModel();
            arrivedStatusHashMap.put(uid, model);
        } else {
            model = arrivedStatusHashMap.get(uid);
        }

        return model;
    }


    /**
     * A publisher on TCP forces a TCP play URL; otherwise the current downlink type decides.
     */
    private LPConstants.LPLinkType getActualPlayLinkType(LPConstants.LPLinkType playUrlLinkTypeFromMediaServerSource) {
        if (playUrlLinkTypeFromMediaServerSource == LPConstants.LPLinkType.TCP) {
            return LPConstants.LPLinkType.TCP;
        }
        return downLinkType;
    }

    /**
     * Builds the play URL for the teacher's stream: TCP combines the CDN pull domain at
     * currentCDNIndex with a stream name and appends ".flv", UDP uses the first downlink server's
     * address and port.
     */
    private String getPlayUrl(LPConstants.LPLinkType playUrlLinkTypeFromMediaServerSource, int teacherId, int publishIndex, boolean isForceTCPLink) {

        String playURL = "";
        if (playUrlLinkTypeFromMediaServerSource == LPConstants.LPLinkType.TCP) {
            String streamName = LPMediaUtil.getStreamName(String.valueOf(mediaServerInfoModel.roomId), String.valueOf(teacherId), publishIndex);
            // The force-TCP stream name replaces the normal one when TCP is forced.
            if (isForceTCPLink) {
                streamName = LPMediaUtil.getForceTCPStreamName(String.valueOf(mediaServerInfoModel.roomId), String.valueOf(teacherId), publishIndex);
            }
            String pullURL = "";
            // An out-of-range index leaves the pull domain empty, and the URL is still built from
            // the stream name alone.
            if (currentCDNIndex < mediaServerInfoModel.cdnDomains.size()) {
                // The index counts through the map's values in iteration order, the order in which
                // setLinkType rotates.
                LPLoginModel.LPNetworkCDN cdnModel = (LPLoginModel.LPNetworkCDN) mediaServerInfoModel.cdnDomains.values().toArray()[currentCDNIndex];
                pullURL = cdnModel.pull;
            } else {
                LPFileLog.d(LPXStreamPlayerImpl.class, "currentCDNIndex error");
            }
            playURL = LPMediaUtil.getXStreamTcpPlayUrl(pullURL, streamName) + ".flv";
        } else {
            // Uses the first downlink server only, with no rotation.
            playURL = LPMediaUtil.getUdpPlayUrl(mediaServerInfoModel.downLinkServerList.get(0).ipAddr, mediaServerInfoModel.downLinkServerList.get(0).port);
        }
        return playURL;
    }


    /**
     * True when a TCP URL built now differs from the last one started; false for UDP or when the
     * teacher's media model is missing.
     */
    private boolean needReStartTCPAVUrl(LPConstants.LPLinkType linkType) {
        LPMediaModel lpMediaModel = chmUserMediaModel.get(Integer.parseInt(sdkContext.getTeacherUser().userId));
        if (lpMediaModel == null || linkType == LPConstants.LPLinkType.UDP) {
            return false;
        }
        // Because setLinkType advances currentCDNIndex after each start, with two or more CDN
        // entries this URL differs and a repeat TCP request restarts on the next CDN; with one
        // entry the index wraps to 0 and the URL matches.
        String playUrl = getPlayUrl(getActualPlayLinkType(lpMediaModel.link_type), Integer.parseInt(sdkContext.getTeacherUser().userId), lpMediaModel.publishIndex, isForceTCPLink);
        return TCPLinkPlayAVURL == null || !TCPLinkPlayAVURL.equals(playUrl);
    }

    // endregion
}

/*
 * Runs the co-speaking panel of a live room, where up to four remote participants play in a
 * VideoGridView and, once picked, the local camera preview takes the first grid slot. A presenter
 * passed to setPresenter drives it by calling the MicUpContract.View callbacks (apply, pick,
 * change, down, order and media events). The fragment calls back into that presenter to publish,
 * stop publishing, play or close streams and request or cancel a slot. The flags isApplyMicUp,
 * isMicUp and isSnap hold the shared session state, and they decide what the wait view and the
 * status text show. Grid children are matched to users by the user id stored under KEY_VIEW_TAG,
 * and two pairs of slide animations collapse and expand the panel.
 */
package com.baijiahulian.live.ui.videoSpeak;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.micpresenter.MicUpContract;
import com.baijiahulian.live.ui.microphone.MicHelper;
import com.baijiahulian.live.ui.utils.DisplayUtils;
import com.baijiahulian.live.ui.utils.ImageLoader;
import com.baijiahulian.live.ui.utils.LinkTextHelperKt;
import com.baijiahulian.live.ui.viewsupport.MicVolumeView;
import com.baijiahulian.live.ui.viewsupport.MicrollWaitView;
import com.baijiahulian.live.ui.viewsupport.VideoGridView;
import com.baijiahulian.live.ui.viewsupport.VideoRenderView;
import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.valravia.android.zenberix_dynamic_skin.dynamic.SkinManager;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.impl.LPRecorderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoSpeakFragment extends BaseFragment implements MicUpContract.View {
    public static final String TAG = "VideoSpeakFragment";

    /**
     * Bundle key whose int value init reads into leftMargin, which initViews then applies as the
     * left margin of containerLL.
     */
    public static final String RIGHT_MARGIN = "right_margin";
    public static final String BOTTOM_MARGIN = "bottom_margin";
    /**
     * View-tag key under which every grid child stores its user id. notifyItemChanged and
     * notifyItemRemoved compare that id with the media model's user id to find the child.
     */
    public static final int KEY_VIEW_TAG = R.id.item_tag_key_id;
    private Map<String, AtomicBoolean> mClickableWithKey = new ConcurrentHashMap<>();
    private MicUpContract.Presenter presenter;
    private LinearLayout videoSpeakLl, zoomMsgLl, activeUserEmptyLL, containerLL, containerSnap;
    private VideoGridView videoGridView;
    private MicrollWaitView microllWaitView;
    private TextView mineExtra;
    private ImageView videoPickUpIv, videoEmptyIv, zoomSpreadOutIv, mineCoverIv;
    private RelativeLayout zoomPackUpIv, mineCoverFl, zoomVideoRl;
    private FrameLayout coverFl;
    private MicVolumeView mHaloView;

    private boolean isMove = false;
    private float lastY;
    /**
     * isMicUp is set by initRecordingView and cleared by microllChange when both tracks go off, by
     * showMicrollDownState, by cancel and by a failed permission check. It decides whether the
     * wait view shows and whether updateOrder prints the queue text.
     */
    private boolean isMicUp = false;
    /**
     * isApplyMicUp is set when an application is sent or acknowledged. microllSuccess refuses a
     * pick that arrives while this is false.
     */
    private boolean isApplyMicUp = false;
    /**
     * isSnap limits snapshot() to one run per mic-up session. initRecordingView resets it and
     * updateOrder sets it.
     */
    private boolean isSnap = false;
    /**
     * Last known attach states from the teacher side. microllChange compares new values against
     * these so a toast appears only when a track actually flips.
     */
    private boolean isAudioAttach;
    private boolean isVideoAttach;
    private boolean isTop;
    private int leftMargin;
    /**
     * Sizes for grid tiles: 90x68 dp when several users share the grid, 180x136 dp when one user
     * fills it. Both are built in init before any grid population.
     */
    private LinearLayout.LayoutParams littleParams;
    private LinearLayout.LayoutParams bigParams;
    /**
     * Drawing cache of containerSnap filled by the snapshot callback. onDestroy recycles it if it
     * is still live.
     */
    private Bitmap snapBitmap;
    private List<IMediaModel> allMediaLists = new ArrayList<>();
    private final Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_speak_layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Tracker.d("连麦-fragment-init").trackToBizTable();

        // These params must exist before initGridView or notifyItemInserted run, because both add
        // tiles with them.
        littleParams = new LinearLayout.LayoutParams(
                DisplayUtils.dip2px(getActivity(), 90),
                DisplayUtils.dip2px(getActivity(), 68));
        bigParams = new LinearLayout.LayoutParams(
                DisplayUtils.dip2px(getActivity(), 180),
                DisplayUtils.dip2px(getActivity(), 136));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments leftMargin stays 0, so the container keeps its layout margin of
            // zero.
            leftMargin = arguments.getInt(RIGHT_MARGIN);
        }
        initViews();

        // Collapse shows the expand button, then slides the video area and the user-info strip out
        // together.
        zoomPackUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomSpreadOutIv.setVisibility(View.VISIBLE);
                startZoomVideoPackUp();
                startZoomUserPackUp();
            }
        });

        // zoomVideoRl is made visible before sliding back, because the collapse animation hid it
        // at its start.
        zoomSpreadOutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomVideoRl.setVisibility(View.VISIBLE);
                startZoomUserPackUpSpreadOut();
                startZoomVideoSpreadOut();
            }
        });

        // Turns the wait view's selection into a network request: REQUEST_MICROLL applies for a
        // slot and CANCEL_MICROLL withdraws the application.
        microllWaitView.setOnSelectStateChangeListener(new MicrollWaitView.OnSelectStateChangeListener() {
            @Override
            public void selectStateChange(MicrollWaitView.SelectState state) {
                switch (state) {
                    case REQUEST_MICROLL:
                        requestMicroll();
                        break;

                    case CANCEL_MICROLL:
                        requestMicrollApplyCancel();
                        break;
                }
            }
        });
        // Only in the isCurVod case, swaps the link tips on mineExtra to match the wait view's
        // state, with true for requesting and false for cancelled.
        microllWaitView.setOnStateChangeListener(state -> {
            if (presenter != null && presenter.isCurVod()) {
                switch (state) {
                    case REQUEST_MICROLL:
                        LinkTextHelperKt.changeLinkTips(mineExtra, true);
                        break;
                    case CANCEL_MICROLL:
                        LinkTextHelperKt.changeLinkTips(mineExtra, false);
                        break;
                }
            }
        });
    }

    @Override
    public void setPresenter(MicUpContract.Presenter presenter) {
        // Stored both in the base class and locally. Most callbacks here skip work while presenter
        // is null, so this must run before events arrive.
        super.setBasePresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void initMediaList(List<IMediaModel> mediaModels) {
        // Replaces the whole list and rebuilds the grid from scratch. initGridView returns without
        // touching views if presenter is still null.
        allMediaLists.clear();
        allMediaLists.addAll(mediaModels);
        initGridView();
    }

    @Override
    public void microllApply(LPResRoomMicrollApplyModel applyModel) {
        Tracker.d("连麦-microllApply").trackToBizTable();

        // Marks the application as acknowledged so a later pick is accepted. The VOD branch passes
        // the extra arguments and the microll id to the coin call.
        isApplyMicUp = true;
        if (presenter != null) {
            if (presenter.isCurVod()) {
                presenter.goldCoinsIncrease(2, 1, "1", presenter.getMicrollId());
            } else {
                presenter.goldCoinsIncrease(2, 1);
            }
        }
        // The ternary mixes an int and a String, so String.valueOf receives an Object. For
        // example, order 5 gives "5", while order 120 or -1 gives "99+". The total is passed as 0
        // here.
        int applyNum = applyModel.order;
        updateOrder(String.valueOf(applyNum >= 0 && applyNum <= 99 ? applyNum : "99+"), 0);
    }

    @Override
    public void microllDown() {
        Tracker.d("连麦-microllDown").trackToBizTable();

        if (presenter != null) {
            // Recording is switched off before publishing stops. The child at index 0 is removed
            // because initRecordingView inserts the local preview there.
            presenter.setRecordingAudioVideo(false, false);
            presenter.mediaStopPublish();
        }
        if (videoGridView.getChildAt(0) != null) {
            videoGridView.removeViewAt(0);
        }
        showMicrollDownState();
        changeUserState();
    }

    @Override
    public void microllSuccess(LPResRoomMicrollPickModel pickModel) {

        Tracker.d("连麦-microllSuccess").trackToBizTable();

        // A pick that arrives without a pending application is answered with requestMicrollPick(2)
        // and the wait view is reset. No preview is built in that case.
        if (!isApplyMicUp && presenter != null) {
            presenter.requestMicrollPick(2);
            microllWaitView.reset();
            return;
        }

        isAudioAttach = true;
        isVideoAttach = true;
        initRecordingView();
        if (presenter != null) {
            presenter.goldCoinsIncrease(2, 2);
        }
    }

    @Override
    public void microllChange(boolean audioAttach, boolean videoAttach) {
        Tracker.d("连麦-microllChange").trackToBizTable();

        // Compared against the previous values before they are overwritten below, so each toast
        // fires only on a real change.
        if (audioAttach != isAudioAttach) {
            Toast.makeText(getActivity(), audioAttach ? "老师打开了您的音频" : "老师关闭了您的音频", Toast.LENGTH_SHORT).show();
        }
        if (videoAttach != isVideoAttach) {
            Toast.makeText(getActivity(), videoAttach ? "老师打开了您的视频" : "老师关闭了您的视频", Toast.LENGTH_SHORT).show();
        }
        isAudioAttach = audioAttach;
        isVideoAttach = videoAttach;
        // With both tracks off, the child at index 0 is removed only if it is a VideoRenderView.
        // Otherwise child 0 is treated as the local preview: audio-only shows its no-video state,
        // and any other case just hides the loading view.
        if (!audioAttach && !videoAttach) {
            if (videoGridView.getChildAt(0) != null && videoGridView.getChildAt(0) instanceof VideoRenderView) {
                videoGridView.removeViewAt(0);
            }
        } else {
            if (audioAttach && !videoAttach && presenter != null) {
                ((VideoRenderView) videoGridView.getChildAt(0)).changeVideoFalseState();
            } else {
                ((VideoRenderView) videoGridView.getChildAt(0)).getLoadingView().setVisibility(View.GONE);
            }
        }
        if (presenter != null) {
            // Both tracks off ends the session: the cover hides, both flags clear and empty state
            // is refreshed. The hint appears only while the fragment is attached, and publishing
            // stops after recording is updated.
            if (!audioAttach && !videoAttach) {
                mineCoverFl.setVisibility(View.GONE);
                isMicUp = false;
                isApplyMicUp = false;
                changeEmptyState();
                if (isAdded()) {
                    showMicrophoneHint("连麦结束");
                }
            }
            presenter.setRecordingAudioVideo(audioAttach, videoAttach);
            if (!audioAttach && !videoAttach) {
                presenter.mediaStopPublish();
            }
        }
        // Re-lays out the remaining tiles. changeUserState then shows the wait view again if
        // isMicUp was cleared above.
        videoGridView.resetChildParams();
        changeUserState();
    }

    @Override
    public void microllOrderUpdate(LPResRoomMicrollOrderUpdate microllOrderUpdate) {
        // Same clamping as microllApply, but the room-wide total is also passed so the non-applied
        // text can show the hand-raise count.
        int applyNum = microllOrderUpdate.order;
        updateOrder(String.valueOf(applyNum >= 0 && applyNum <= 99 ? applyNum : "99+"), microllOrderUpdate.total);
    }

    @Override
    public void microllSuccessNotice(LPResRoomMicrollPickModel pickModel) {
        // Notices about the current user's own pick are ignored. Mode 1 announces a random pick to
        // everyone else.
        if (pickModel.studentNum.equals(presenter.getCurrentUser().getUser().getNumber())) return;
        if (pickModel.mode == 1) {
            showMicrophoneHint("随机连麦");
        }
    }


    @Override
    public void mediaChange(IMediaModel mediaModel) {

        notifyItemChanged(mediaModel);
    }

    @Override
    public void mediaClose(IMediaModel mediaModel) {

        if (presenter != null) {
            // The player closes that user's audio and video before the tile is removed.
            presenter.getPlayer().playAVClose(mediaModel.getUser().getUserId());
        }
        notifyItemRemoved(mediaModel);
    }

    @Override
    public void mediaNew(IMediaModel mediaModel) {

        notifyItemInserted(mediaModel);
    }

    @Override
    public void onStop() {
        // Leaving the screen drops the local preview tile by user id, stops media and publishing,
        // and resets the mic state. A return to the screen therefore starts from the wait view.
        if (presenter != null) {
            if (presenter.getCurrentUser() != null) {
                videoGridView.removeRecordView(presenter.getCurrentUser().getUserId());
            }
            presenter.mediaOnStop();
            presenter.mediaStopPublish();
            showMicrollDownState();
        }
        super.onStop();
    }

    @Override
    public void checkPermissionFailed() {
        // Undoes the flags set by requestMicroll so the next tap can apply again. The wait view
        // may already be null after onDestroy, hence the check.
        isApplyMicUp = false;
        isMicUp = false;

        if (microllWaitView != null) {
            microllWaitView.reset();
        }
    }

    @Override
    public void initRecordingView() {
        // The local preview is created with the true flag and bound to the recorder. It is tagged
        // with the user's own id and inserted at index 0, which microllDown, microllChange and
        // snapshot all rely on.
        VideoRenderView renderView = new VideoRenderView(getActivity(), true);
        presenter.getRecorder().setPreview(renderView.getRecorderView());
        renderView.getLoadingView().setVisibility(View.GONE);
        renderView.setTag(KEY_VIEW_TAG, presenter.getCurrentUser().getUserId());
        if (presenter != null)
            renderView.setNameAndGroup(MicHelper.dealWithLengthName(presenter.getCurrentUser().getName()), updateSelfGroup(presenter.getCurrentUserGroupId()));

        videoGridView.addView(renderView, 0);
        videoGridView.resetChildParams();

        // The order is publish, enable both tracks, then confirm the pick with
        // requestMicrollPick(0).
        if (presenter != null) {
            presenter.mediaPublish();
            presenter.setRecordingAudioVideo(true, true);
            presenter.requestMicrollPick(0);
        }

        mineCoverFl.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getActivity(), presenter.getCurrentUser().getAvatar(), mineCoverIv);

        // isSnap resets here, so the next updateOrder while on mic takes exactly one snapshot for
        // this session.
        isMicUp = true;
        isSnap = false;
        isApplyMicUp = false;
        showMicrophoneHint("连麦成功");
        changeEmptyState();
        changeUserState();
    }

    /**
     * Rebuilds tiles from at most the first four media entries. A lone entry gets bigParams and
     * otherwise each tile gets littleParams, so three users give three 90x68 dp tiles.
     */
    private void initGridView() {
        if (presenter == null)
            return;
        videoGridView.removeAllViews();
        for (int i = 0; i < 4 && i < allMediaLists.size(); i++) {
            IMediaModel mediaModel = allMediaLists.get(i);
            VideoRenderView renderView = new VideoRenderView(getActivity());

            if (allMediaLists.size() == 1) {
                videoGridView.addView(renderView, bigParams);
            } else {
                videoGridView.addView(renderView, littleParams);
            }
            // Entries here are cast to LPResRoomActiveUserModel to read groupId, so the list
            // passed to initMediaList must hold that type.
            renderView.setNameAndGroup(MicHelper.dealWithLengthName(mediaModel.getUser().getName()), updateSelfGroup(((LPResRoomActiveUserModel) mediaModel).groupId));
            renderView.setTag(KEY_VIEW_TAG, mediaModel.getUser().getUserId());
            if (mediaModel.isVideoOn()) {
                renderView.changeLoadingState();
            } else {
                renderView.changeVideoFalseState();
            }

            // 如果连麦播放的是tcp连接, 并且使用的是xstream, 则显示提示
            if (presenter != null && presenter.getPlayer() != null && presenter.getPlayer().getLinkType() == LPConstants.LPLinkType.TCP
                    && presenter.getRoomEngineType() == LPPlayerType.XStream_SDK) {
                changeXStreamTCPState();
            }

            // Loading stays visible unless video playback reports success. Audio-only and failed
            // plays keep the state set just above.
            if (playVideo(mediaModel, renderView)) {
                renderView.getLoadingView().setVisibility(View.GONE);
            }
        }
        changeEmptyState();
    }

    /**
     * Inflates the notice and stretches it over zoomVideoRl. It is skipped when the fragment has
     * no context.
     */
    public void changeXStreamTCPState() {
        if (getContext() == null)
            return;
        View connectTcpInfo = LayoutInflater.from(getContext()).inflate(R.layout.item_video_render_connect_xstream_tcp_noitce, null, false);
        zoomVideoRl.addView(connectTcpInfo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Linear scan in which the last matching child wins. With no match, itemPosition stays 0, so
     * for example an unknown user id updates the first tile.
     */
    private void notifyItemChanged(IMediaModel mediaModel) {
        int itemPosition = 0;
        for (int j = 0; j < videoGridView.getChildCount(); j++) {
            if (videoGridView.getChildAt(j).getTag(KEY_VIEW_TAG).equals(mediaModel.getUser().getUserId())) {
                itemPosition = j;
            }
        }
        // Only the video-off case changes the tile's look here. changeAV then restarts audio or
        // video playback for the new state.
        if (!mediaModel.isVideoOn()) {
            ((VideoRenderView) videoGridView.getChildAt(itemPosition)).changeVideoFalseState();
        }
        changeAV(mediaModel, (VideoRenderView) videoGridView.getChildAt(itemPosition));
        changeEmptyState();
    }

    /**
     * Every child tagged with this user id is removed.
     */
    private void notifyItemRemoved(IMediaModel mediaModel) {
        for (int j = 0; j < videoGridView.getChildCount(); j++) {
            if (videoGridView.getChildAt(j).getTag(KEY_VIEW_TAG).equals(mediaModel.getUser().getUserId())) {
                videoGridView.removeViewAt(j);
            }
        }
        // When one tile remains it is enlarged to 180x136 dp, matching the single-user layout of
        // initGridView.
        if (videoGridView.getChildCount() == 1) {
            videoGridView.getChildAt(0).setLayoutParams(bigParams);
        }
        changeEmptyState();
    }

    /**
     * New tiles are added only while fewer than four are shown. A fifth user gets no tile, but
     * empty state is still refreshed.
     */
    private void notifyItemInserted(IMediaModel mediaModel) {
        if (videoGridView != null && videoGridView.getChildCount() < 4) {
            VideoRenderView renderView = new VideoRenderView(getActivity());
            renderView.setTag(KEY_VIEW_TAG, mediaModel.getUser().getUserId());
            // Once a second tile arrives, both it and the existing first tile shrink to
            // littleParams. A first tile is added with the grid's default params.
            if (videoGridView.getChildCount() >= 1) {
                videoGridView.addView(renderView, littleParams);
                videoGridView.getChildAt(0).setLayoutParams(littleParams);
            } else {
                videoGridView.addView(renderView);
            }
            // Group id is read by casting to LPMediaModel, so inserted models must be that type.
            renderView.setNameAndGroup(mediaModel.getUser().getName(), updateSelfGroup(((LPMediaModel) mediaModel).user.groupId));
            if (mediaModel.isVideoOn()) {
                renderView.changeLoadingState();
            } else {
                renderView.changeVideoFalseState();
            }
            // 如果连麦播放的是tcp连接, 并且使用的是xstream, 则显示提示
            if (presenter != null && presenter.getPlayer() != null && presenter.getPlayer().getLinkType() == LPConstants.LPLinkType.TCP
                    && presenter.getRoomEngineType() == LPPlayerType.XStream_SDK) {
                changeXStreamTCPState();
            }
            if (playVideo(mediaModel, renderView)) {
                renderView.getLoadingView().setVisibility(View.GONE);
            }
        }
        changeEmptyState();
    }

    /**
     * Audio-only starts audio and returns false, and video returns the player's own result. A
     * model with neither track on, or a missing player, plays nothing and returns false.
     */
    private boolean playVideo(IMediaModel media, VideoRenderView mediaView) {

        boolean success = false;
        LPPlayer player = presenter.getPlayer();
        if (player == null)
            return false;
        if (media.isAudioOn() && !media.isVideoOn()) {
            player.playAudio(media.getUser().getUserId());
        } else if (media.isVideoOn()) {
            success = player.playVideo(media.getUser(), mediaView.getLPPlayerView());
        }
        return success;
    }

    /**
     * The wait view shows whenever the user is not on mic. Going on mic hides and resets it.
     */
    private void changeUserState() {
        if (!isMicUp) {
            microllWaitView.setVisibility(View.VISIBLE);
        } else {
            microllWaitView.setVisibility(View.GONE);
            microllWaitView.reset();
        }
    }

    /**
     * The empty hint depends only on the grid's child count, and the local preview counts as a
     * child.
     */
    private void changeEmptyState() {
        if (videoGridView.getChildCount() == 0) {
            activeUserEmptyLL.setVisibility(View.VISIBLE);
        } else {
            activeUserEmptyLL.setVisibility(View.GONE);
        }
    }

    /**
     * Same audio or video choice as playVideo, but the result is not used. The player is taken
     * from the presenter without a null check.
     */
    private void changeAV(IMediaModel model, VideoRenderView mediaView) {

        if (presenter == null) {
            return;
        }
        if (model.isAudioOn() && !model.isVideoOn()) {
            presenter.getPlayer().playAudio(model.getUser().getUserId());
        } else if (model.isVideoOn()) {
            presenter.getPlayer().playVideo(model.getUser(), mediaView.getLPPlayerView());
        }
    }


    /**
     * While on mic, a fixed on-mic text and color replace the queue text, and the first call of
     * the session triggers snapshot(). Otherwise isApplyMicUp picks the span: false shows the room
     * total, true shows the queue position.
     */
    private void updateOrder(String str, int microllOrderUpdate) {
        if (isMicUp) {
            mineExtra.setText(getString(R.string.live_video_speak_mic_up_ing));
            mineExtra.setTextColor(SkinManager.getInstance().getColor(R.color.live_sk_video_speak_mic_on_extra_tv_color));
            //拍照截屏
            if (!isSnap) {
                snapshot();
                isSnap = true;
            }
            return;
        }
        mineExtra.setTextColor(SkinManager.getInstance().getColor(R.color.live_sk_video_speak_extra_tv_color));
        if (!isApplyMicUp) {
            mineExtra.setText(getSpanText(MicrollWaitView.SelectState.CANCEL_MICROLL, str, microllOrderUpdate));
        } else {
            mineExtra.setText(getSpanText(MicrollWaitView.SelectState.REQUEST_MICROLL, str, microllOrderUpdate));
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        zoomVideoRl = (RelativeLayout) view.findViewById(R.id.fragment_video_speak_video_rl);
        containerLL = (LinearLayout) view.findViewById(R.id.fragment_video_speak_container_ll);
        containerSnap = (LinearLayout) view.findViewById(R.id.fragment_video_speak_container_snap);
        zoomMsgLl = (LinearLayout) view.findViewById(R.id.fragment_video_speak_mine_container_msg_ll);
        zoomPackUpIv = (RelativeLayout) view.findViewById(R.id.fragment_video_speak_zoom_pack_up_rl);
        zoomSpreadOutIv = (ImageView) view.findViewById(R.id.fragment_video_spread_out_iv);
        videoSpeakLl = (LinearLayout) view.findViewById(R.id.fragment_mine_ll);
        videoGridView = new VideoGridView(getActivity());
        microllWaitView = (MicrollWaitView) view.findViewById(R.id.fragment_video_speak_microll_apply_mwv);
        mineExtra = (TextView) view.findViewById(R.id.fragment_video_speak_microll_mine_extra);
        activeUserEmptyLL = (LinearLayout) view.findViewById(R.id.fragment_video_speak_active_user_empty_ll);
        videoEmptyIv = (ImageView) view.findViewById(R.id.fragment_video_speak_active_user_empty_iv);
        mHaloView = (MicVolumeView) view.findViewById(R.id.fragment_video_speak_microll_halo);
        videoPickUpIv = (ImageView) view.findViewById(R.id.fragment_video_speak_pack_up_iv);

        mineCoverFl = (RelativeLayout) view.findViewById(R.id.fragment_video_speak_microll_success_cover_fl);
        mineCoverIv = (ImageView) view.findViewById(R.id.fragment_video_speak_microll_success_cover_iv);

        // The margin from the arguments is applied to the container before it is first laid out.
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) containerLL.getLayoutParams();
        containerLayoutParams.leftMargin = leftMargin;
        containerLL.setLayoutParams(containerLayoutParams);
        // The grid is inserted at index 0 with a 180x136 dp box, so notice overlays added later
        // draw above it.
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 180), DisplayUtils.dip2px(getContext(), 136));
        zoomVideoRl.addView(videoGridView, 0, videoLayoutParams);
        mHaloView.setPaintColor(SkinManager.getInstance().getColor(R.color.live_sk_voice_speak_other_mic_below_shake_color)
                , SkinManager.getInstance().getColor(R.color.live_sk_voice_speak_other_mic_shake_color));
    }

    /**
     * Null or empty text counts as length 0, which gives an empty span range rather than an error.
     */
    private int getDescribeLength(String describe) {
        if (!TextUtils.isEmpty(describe)) {
            return describe.length();
        } else {
            return 0;
        }
    }

    /**
     * 构建申请中文字
     */
    public SpannableStringBuilder getSpanText(MicrollWaitView.SelectState describe, String queuingNum, int total) {
        // Each branch colors and enlarges only the number. "当前" is two characters, so with total
        // 150 the text "99+" is spanned over [2,5). The applied prefix is eight characters, so
        // queue "3" is spanned over [8,9). Any other state returns an empty builder.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();

        if (describe == MicrollWaitView.SelectState.CANCEL_MICROLL) {
            String totalIntent = String.valueOf(total > 99 ? "99+" : total);
            spanStr.append("当前").append(totalIntent).append("人已举手");
            spanStr.setSpan(new AbsoluteSizeSpan(13, true), 2, 2 + getDescribeLength(totalIntent), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_red)), 2, 2 + getDescribeLength(totalIntent), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (describe == MicrollWaitView.SelectState.REQUEST_MICROLL) {
            spanStr.append("已举手,前面还有").append(String.valueOf(queuingNum)).append("人");
            spanStr.setSpan(new AbsoluteSizeSpan(13, true), 8, 8 + getDescribeLength(String.valueOf(queuingNum)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_red)), 8, 8 + getDescribeLength(String.valueOf(queuingNum)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /**
     * Resets both flags, re-lays out the grid, hides the own-cover and refreshes the wait and
     * empty views. The hint appears only while the fragment is attached.
     */
    public void showMicrollDownState() {
        isMicUp = false;
        isApplyMicUp = false;
        changeUserState();
        videoGridView.resetChildParams();
        mineCoverFl.setVisibility(View.GONE);
        changeUserState();
        changeEmptyState();
        if (isAdded()) {
            showMicrophoneHint("连麦结束");
        }
    }

    private String getResString(Context context, int res) {
        return context.getResources().getString(res);
    }

    private int getResColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    @Override
    public void requestMicroll() {
        Tracker.d("连麦-requestMicroll").trackToBizTable();

        // Both microphone and camera permission checks must pass. Otherwise nothing is sent and no
        // flag changes.
        if (presenter == null || !presenter.checkMicPermission() || !presenter.checkCreamPermission())
            return;
        isApplyMicUp = true;
        // The isContinueStudent value is sent when the whole extra-info chain is present, and -1
        // is sent otherwise.
        if (presenter.getRoomParam() != null && presenter.getRoomParam().lPExtraInfo != null && presenter.getRoomParam().lPExtraInfo.chatExtension != null) {
            presenter.requestMicrollApply(presenter.getRoomParam().lPExtraInfo.chatExtension.isContinueStudent);
        } else {
            presenter.requestMicrollApply(-1);
        }
    }

    private void requestMicrollApplyCancel() {
        Tracker.d("连麦-requestMicrollApplyCancel").trackToBizTable();

        if (presenter == null)
            return;
        presenter.requestMicrollApplyCancel();
        // Both flags clear right after the cancel request, without waiting for a server reply.
        isApplyMicUp = false;
        isMicUp = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler work is dropped and wait-view animations are released before the view
        // reference is cleared.
        mHandler.removeCallbacksAndMessages(null);
        microllWaitView.releaseAllAnim();
        microllWaitView = null;

        // Frees the last snapshot cache unless it was already recycled.
        if (snapBitmap != null && !snapBitmap.isRecycled()) {
            snapBitmap.recycle();
        }
    }

    /**
     * Adds the TCP notice overlay when the downlink type switches.
     */
    public void notifySwitchDownLinkType() {
        changeXStreamTCPState();
    }


    @Override
    public void videoRenderComplete(String userId) {
        // Lets the grid swap the cover for the tile of the user whose first frame has rendered.
        if (videoGridView != null) {
            videoGridView.notifyCover(userId);
        }
    }

    /**
     * Shared duration in milliseconds for all four panel animations.
     */
    private int animatorDuration = 200;

    /**
     * 用户信息展开
     */
    private void startZoomUserPackUpSpreadOut() {

        // Slides zoomVideoRl back from one width left and one height down to its resting position.
        // The collapse button reappears only after the slide ends.
        zoomVideoRl.setPivotX(0);
        zoomVideoRl.setPivotY(zoomVideoRl.getMeasuredHeight());
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(zoomVideoRl, "translationX", -zoomVideoRl.getMeasuredWidth(), 0F);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(zoomVideoRl, "translationY", zoomVideoRl.getMeasuredHeight(), 0F);
        set.setDuration(animatorDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(translationX).with(translationY);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                zoomPackUpIv.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }

    /**
     * 视频展开
     */
    private void startZoomVideoSpreadOut() {

        int width = (int) zoomVideoRl.getMeasuredWidth();
        int height = (int) zoomVideoRl.getMeasuredHeight();
        AnimatorSet set = new AnimatorSet();
        // Slides the info strip back from the full width of videoSpeakLl to 0. The expand button
        // hides at the start, and the presenter repositions the video fragment at the end.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(zoomMsgLl, "translationX", -videoSpeakLl.getMeasuredWidth(), 0F);
        set.setDuration(animatorDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(translationX);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (presenter != null) {
                    presenter.relocateVideoFragment();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                zoomSpreadOutIv.setVisibility(View.GONE);

            }
        });
        set.start();
    }


    /**
     * 视频收起
     */
    private void startZoomVideoPackUp() {
        // These measurements are scoped to the labelled block only.
        Params: {
            int width = (int) zoomVideoRl.getMeasuredWidth();
            int height = (int) zoomVideoRl.getMeasuredHeight();
        }
        AnimatorSet set = new AnimatorSet();
        zoomVideoRl.setPivotX(0);
        zoomVideoRl.setPivotY(-zoomVideoRl.getMeasuredHeight());
        // Moves the video area one width left and one height down. Both the collapse button and
        // zoomVideoRl are hidden as the slide starts.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(zoomVideoRl, "translationX", 0F, -zoomVideoRl.getMeasuredWidth());
        ObjectAnimator translationY = ObjectAnimator.ofFloat(zoomVideoRl, "translationY", 0F, zoomVideoRl.getMeasuredHeight());
        set.setDuration(animatorDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(translationX).with(translationY);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                zoomPackUpIv.setVisibility(View.GONE);
                zoomVideoRl.setVisibility(View.GONE);
            }
        });
        set.start();
    }

    /**
     * 用户信息收起
     */
    private void startZoomUserPackUp() {
        zoomSpreadOutIv.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Slides the info strip left by its width minus 44 dp, so a 44 dp edge stays visible. For
        // example, a 300 px strip at 3x density (132 px) moves to -168 px.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(zoomMsgLl, "translationX", 0, -videoSpeakLl.getMeasuredWidth() + DisplayUtils.dip2px(getActivity(), 44));
        set.setDuration(animatorDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(translationX);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.start();
    }


    //发送截屏
    private void snapshot() {
        // Snapshots run only in a parent room. The worker thread waits 2 seconds, then proceeds
        // only if the panel is expanded and tile 0 holds a recorder view as its first child.
        if (!presenter.isParentRoom()) return;
        new Thread(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (zoomSpreadOutIv.getVisibility() == View.GONE) {
                if (videoGridView.getChildAt(0) instanceof VideoRenderView) {
                    VideoRenderView videoRenderView = (VideoRenderView) videoGridView.getChildAt(0);
                    if (videoRenderView.getChildAt(0) instanceof LPRecorderView) {
                        LPRecorderView recorderView = (LPRecorderView) videoRenderView.getChildAt(0);
                        // The frame is scaled to 180x136 dp and drawn onto containerSnap's drawing
                        // cache, with the name label cache drawn at 106 dp. A copy is sent to the
                        // presenter and the original frame is recycled.
                        recorderView.takeSnapshot(bitmap -> {
                            containerSnap.setDrawingCacheEnabled(true);
                            containerSnap.buildDrawingCache();
                            snapBitmap = containerSnap.getDrawingCache();

                            Canvas canvas = new Canvas(snapBitmap);
                            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtils.dip2px(getContext(), 180), DisplayUtils.dip2px(getContext(), 136), true);
                            canvas.drawBitmap(createScaledBitmap, 0, 0, null);
                            videoRenderView.getTvName().setDrawingCacheEnabled(true);
                            videoRenderView.getTvName().buildDrawingCache();
                            canvas.drawBitmap(videoRenderView.getTvName().getDrawingCache(), 0, DisplayUtils.dip2px(getContext(), 106), null);

                            if (this.presenter != null) {
                                this.presenter.sendVideoSnap(Bitmap.createBitmap(snapBitmap));
                            }
                            bitmap.recycle();
                        });
                    }
                }
            }
        }).start();
    }

    private void showMicrophoneHint(String content) {
        // Delegates to the presenter, so this needs a non-null presenter.
        presenter.showMicrophoneHint(content);
    }

    private String updateSelfGroup(String groupId) {
        // The Gsx client shows no group label, and a missing presenter gives "". Otherwise the
        // shortened group name is formatted in, with a fixed placeholder name when the group name
        // is empty.
        if (presenter != null && presenter.getClientType() == LiveSDKWithUI.LPClientType.Gsx) {
            return "";
        } else if (presenter != null) {
            String teacherGroup = presenter.getGroupName(groupId);
            if (TextUtils.isEmpty(teacherGroup)) {
                return String.format(mContext.getString(R.string.live_mic_teacher_diff_format), "示例老师");
            }
            return String.format(mContext.getString(R.string.live_mic_teacher_diff_format), MicHelper.dealWithLengthName(teacherGroup));
        } else {
            return "";
        }
    }
}

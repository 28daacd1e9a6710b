package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.wrapper.impl.LPPlayerView;
import com.zenberix.livecore.wrapper.impl.LPRecorderView;

/**
 * One video of the speakers' grid: the user's stream (a player, or the student's own camera), a cover while
 * the video is off, a loading sign until the first frame, and the user's name and group.
 */
public class VideoRenderView extends FrameLayout {

    private LPPlayerView playerView;
    private LPRecorderView recorderView;
    private final ImageView videoOffView;
    private final ProgressBar loadingView;
    private final TextView tvName;

    public VideoRenderView(Context context) {
        this(context, false);
    }

    public VideoRenderView(Context context, boolean isRecorder) {
        super(context);
        if (isRecorder) {
            recorderView = new LPRecorderView(context);
            recorderView.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW);
            recorderView.setZOrderMediaOverlay(true);
            addView(recorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            playerView = new LPPlayerView(context);
            playerView.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW);
            playerView.setZOrderMediaOverlay(true);
            addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        videoOffView = new ImageView(context);
        videoOffView.setBackgroundColor(Color.BLACK);
        videoOffView.setScaleType(ImageView.ScaleType.CENTER);
        videoOffView.setImageResource(R.drawable.live_ic_video_speak_default_avatar);
        videoOffView.setVisibility(GONE);
        addView(videoOffView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvName = new TextView(context);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(10);
        tvName.setSingleLine();
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public LPPlayerView getLPPlayerView() {
        return playerView;
    }

    public LPRecorderView getRecorderView() {
        return recorderView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public TextView getTvName() {
        return tvName;
    }

    /** The name, followed by the group when there is one. */
    public void setNameAndGroup(String name, String group) {
        tvName.setText(group == null || group.isEmpty() ? name : name + " " + group);
    }

    /** The video is on and loading: the cover goes, the loading sign shows until the first frame. */
    public void changeLoadingState() {
        videoOffView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /** The video is off: the cover shows instead of the stream. */
    public void changeVideoFalseState() {
        videoOffView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /** The first frame arrived. */
    public void dismissCover() {
        loadingView.setVisibility(GONE);
    }
}

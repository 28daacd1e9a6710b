/*
 * Wraps a ZenbeRixPlayerView in an inflated frame and adds a subtitle overlay on demand.
 * onInitView finds the player and sets cropping from the activity-scoped PBFlowViewModel. Player
 * event -99019 runs showSubtitle, which fetches that view model lazily, creates a full-size
 * SubtitleLayout on the first call and refreshes its text each time. Both view model lookups
 * happen only when the context is a FragmentActivity.
 */
package com.zenberix.playback.ui.component.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.zenberix.playback.flow.viewmodel.PBFlowViewModel;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.widget.custom.SubtitleLayout;
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView;

public final class VideoComponent extends BaseComponent {

    private PBFlowViewModel flowViewModel;

    /**
     * 播放控件父View
     */
    private FrameLayout container;

    /**
     * 播放控件
     */
    private ZenbeRixPlayerView videoView;

    private SubtitleLayout subtitleLayout;

    public VideoComponent(@NonNull Context context) {
        super(context);
    }

    private void showSubtitle() {
        Context context = getContext();
        // The field is filled only here; onInitView uses a local variable, so the first subtitle
        // event does its own lookup and gets the same activity-scoped instance.
        if (flowViewModel == null && context instanceof FragmentActivity) {
            ViewModelProvider provider = ViewModelProviders.of((FragmentActivity) context);
            flowViewModel = provider.get(PBFlowViewModel.class);
        }
        if (flowViewModel == null) return;

        // When subtitles are unsupported, no overlay is ever added to container.
        if (!flowViewModel.isSupportSubtitles()) return;

        // The overlay is created once and reused; -1 by -1 is MATCH_PARENT, so it covers the whole
        // frame, and being added after the player it draws above it.
        if (subtitleLayout == null) {
            subtitleLayout = new SubtitleLayout(getContext());
            container.addView(subtitleLayout, -1, -1);
        }

        subtitleLayout.updateSubtitleText();
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.ZENBERIX_VIDEO_VIEW;
    }

    public ZenbeRixPlayerView getVideoView() {
        return videoView;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    protected View onCreateComponentView(Context context) {
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.wzzb_playback_video_view, null);
        return container;
    }

    @Override
    protected void onInitView() {
        videoView = (ZenbeRixPlayerView) findViewById(R.id.video_view);

        if (getContext() instanceof FragmentActivity) {
            ViewModelProvider provider = ViewModelProviders.of((FragmentActivity) getContext());
            PBFlowViewModel flowViewModel = provider.get(PBFlowViewModel.class);
            videoView.setSupportCrop(flowViewModel.isVideoCrop());
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            case -99019:
                showSubtitle();
                break;
            default:
                break;
        }
    }
}

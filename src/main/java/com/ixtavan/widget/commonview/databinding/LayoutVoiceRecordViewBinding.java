/*
 * Binds six children of layout_voice_record_view after that layout is inflated into a required
 * parent: a CircleProgressBar, four LottieAnimationViews and an AppCompatImageView. inflate
 * attaches the views to parent and hands parent to bind, so the parent is the root. bind walks the
 * ids in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name. Only when all six resolve does it build the binding. Some fields share names with the
 * microphone binding but are looked up by other ids here, for example countDownProgressView by
 * R.id.countDownProgressView rather than count_down_progress_view.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.commonview.CircleProgressBar;
import com.ixtavan.widget.commonview.R;

public final class LayoutVoiceRecordViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CircleProgressBar countDownProgressView;

    @NonNull
    public final LottieAnimationView syrabexView;

    @NonNull
    public final LottieAnimationView muteStateLottieView;

    @NonNull
    public final AppCompatImageView voiceMicIcon;

    @NonNull
    public final LottieAnimationView voicePlay;

    @NonNull
    public final LottieAnimationView waveViewLottieView;

    /**
     * Private; the only caller is bind, after every view has been found.
     */
    private LayoutVoiceRecordViewBinding(@NonNull View rootView,
                                         @NonNull CircleProgressBar countDownProgressView,
                                         @NonNull LottieAnimationView syrabexView,
                                         @NonNull LottieAnimationView muteStateLottieView,
                                         @NonNull AppCompatImageView voiceMicIcon,
                                         @NonNull LottieAnimationView voicePlay,
                                         @NonNull LottieAnimationView waveViewLottieView) {
        this.rootView = rootView;
        this.countDownProgressView = countDownProgressView;
        this.syrabexView = syrabexView;
        this.muteStateLottieView = muteStateLottieView;
        this.voiceMicIcon = voiceMicIcon;
        this.voicePlay = voicePlay;
        this.waveViewLottieView = waveViewLottieView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVoiceRecordViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent, so the inflater's return value is not needed.
        inflater.inflate(R.layout.layout_voice_record_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutVoiceRecordViewBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            // Checks run in this order, and if several children are missing the message names only
            // the first. For example, if both countDownProgressView and voice_play are missing,
            // countDownProgressView is reported.
            id = R.id.countDownProgressView;
            CircleProgressBar countDownProgressView = ViewBindings.findChildViewById(rootView, id);
            if (countDownProgressView == null) {
                break missingId;
            }

            id = R.id.syrabex_view;
            LottieAnimationView syrabexView = ViewBindings.findChildViewById(rootView, id);
            if (syrabexView == null) {
                break missingId;
            }

            id = R.id.mute_state_lottie_view;
            LottieAnimationView muteStateLottieView = ViewBindings.findChildViewById(rootView, id);
            if (muteStateLottieView == null) {
                break missingId;
            }

            id = R.id.voiceMicIcon;
            AppCompatImageView voiceMicIcon = ViewBindings.findChildViewById(rootView, id);
            if (voiceMicIcon == null) {
                break missingId;
            }

            id = R.id.voice_play;
            LottieAnimationView voicePlay = ViewBindings.findChildViewById(rootView, id);
            if (voicePlay == null) {
                break missingId;
            }

            id = R.id.waveViewLottieView;
            LottieAnimationView waveViewLottieView = ViewBindings.findChildViewById(rootView, id);
            if (waveViewLottieView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed, so every public field is non-null.
            return new LayoutVoiceRecordViewBinding(rootView, countDownProgressView, syrabexView,
                    muteStateLottieView, voiceMicIcon, voicePlay, waveViewLottieView);
        }
        // id still holds the last id tried, which is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

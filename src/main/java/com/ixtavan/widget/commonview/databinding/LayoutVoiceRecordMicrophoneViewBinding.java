/*
 * Binds three children of layout_voice_record_microphone_view: a CircleProgressBar, an
 * AppCompatImageView and a LottieAnimationView. The layout is inflated straight into a
 * caller-supplied parent. inflate adds the layout's views to parent, then bind searches parent for
 * each required id, so the parent itself becomes the binding's root. The lookup stops at the first
 * missing child and throws, so a returned binding has all three fields set.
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

public final class LayoutVoiceRecordMicrophoneViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CircleProgressBar countDownProgressView;

    @NonNull
    public final AppCompatImageView voiceMicIcon;

    @NonNull
    public final LottieAnimationView waveLottieView;

    private LayoutVoiceRecordMicrophoneViewBinding(@NonNull View rootView,
                                                   @NonNull CircleProgressBar countDownProgressView,
                                                   @NonNull AppCompatImageView voiceMicIcon,
                                                   @NonNull LottieAnimationView waveLottieView) {
        this.rootView = rootView;
        this.countDownProgressView = countDownProgressView;
        this.voiceMicIcon = voiceMicIcon;
        this.waveLottieView = waveLottieView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVoiceRecordMicrophoneViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @NonNull ViewGroup parent) {
        // The non-null annotation is not enforced at run time. This check fails with the message
        // "parent" before any inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attachToRoot argument, LayoutInflater attaches the inflated
        // views to parent. No separate addView is needed, and the return value is unused.
        inflater.inflate(R.layout.layout_voice_record_microphone_view, parent);
        // The lookup runs against parent because the inflated views now live under it; getRoot
        // therefore returns parent.
        return bind(parent);
    }

    @NonNull
    public static LayoutVoiceRecordMicrophoneViewBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.count_down_progress_view;
            // findChildViewById takes its type from the variable, so a view with this id of
            // another class throws ClassCastException rather than counting as missing.
            CircleProgressBar countDownProgressView = ViewBindings.findChildViewById(rootView, id);
            if (countDownProgressView == null) {
                break missingId;
            }

            id = R.id.voice_mic_icon;
            AppCompatImageView voiceMicIcon = ViewBindings.findChildViewById(rootView, id);
            if (voiceMicIcon == null) {
                break missingId;
            }

            id = R.id.wave_lottie_view;
            LottieAnimationView waveLottieView = ViewBindings.findChildViewById(rootView, id);
            if (waveLottieView == null) {
                break missingId;
            }

            return new LayoutVoiceRecordMicrophoneViewBinding(rootView, countDownProgressView,
                    voiceMicIcon, waveLottieView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

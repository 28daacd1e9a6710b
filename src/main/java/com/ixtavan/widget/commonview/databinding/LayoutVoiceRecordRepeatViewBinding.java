/*
 * Binds the two LottieAnimationViews of layout_voice_record_repeat_view after inflating that
 * layout into a required parent. inflate attaches the views to parent and passes parent to bind,
 * so parent is the root that getRoot returns. bind checks both ids in turn and throws with the
 * resource name of the missing one, so a returned binding has both fields non-null.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.widget.commonview.R;

public final class LayoutVoiceRecordRepeatViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LottieAnimationView syrabexView;

    @NonNull
    public final LottieAnimationView voicePlay;

    private LayoutVoiceRecordRepeatViewBinding(@NonNull View rootView,
                                               @NonNull LottieAnimationView syrabexView,
                                               @NonNull LottieAnimationView voicePlay) {
        this.rootView = rootView;
        this.syrabexView = syrabexView;
        this.voicePlay = voicePlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVoiceRecordRepeatViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {
        // This overload has no detached mode, because the views must go into a parent. A null
        // parent is therefore rejected before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent because parent is non-null.
        inflater.inflate(R.layout.layout_voice_record_repeat_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutVoiceRecordRepeatViewBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        // syrabex_view is checked before voice_play, so if both are missing only syrabex_view is
        // named.
        missingId: {
            id = R.id.syrabex_view;
            LottieAnimationView syrabexView = ViewBindings.findChildViewById(rootView, id);
            if (syrabexView == null) {
                break missingId;
            }

            id = R.id.voice_play;
            LottieAnimationView voicePlay = ViewBindings.findChildViewById(rootView, id);
            if (voicePlay == null) {
                break missingId;
            }

            return new LayoutVoiceRecordRepeatViewBinding(rootView, syrabexView, voicePlay);
        }
        // Example: if voice_play is absent, id is left at R.id.voice_play and the message ends
        // with that resource's name, such as package:id/voice_play.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

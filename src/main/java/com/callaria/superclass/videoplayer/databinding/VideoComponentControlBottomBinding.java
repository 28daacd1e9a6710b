/*
 * Holds typed references to the six views of the video_component_control_bottom layout under a
 * ConstraintLayout root: next and play buttons, a seek bar, and text views for speed, current time
 * and total time. inflate inflates the layout, optionally attaches it to a parent, and passes the
 * root to bind. bind looks up each child by id in a fixed order and returns a binding only when
 * all six exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.CustomSeekBar;
import com.callaria.superclass.videoplayer.R;

public final class VideoComponentControlBottomBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final CustomSeekBar seekBar;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTotalTime;

    private VideoComponentControlBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivNext, @NonNull ImageView ivPlay, @NonNull CustomSeekBar seekBar,
            @NonNull TextView tvSpeed, @NonNull TextView tvTime, @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.seekBar = seekBar;
        this.tvSpeed = tvSpeed;
        this.tvTime = tvTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoComponentControlBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant: there is no parent, so no container layout params are applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoComponentControlBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the optional addView attaches the root, and a
        // null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.video_component_control_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoComponentControlBottomBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiler's optimization passes.
        int id;
        // Lookups run in the order next, play, seek bar, speed, time, total time, and each sets id
        // first. When several views are missing, the message names the earliest in that order; for
        // example, it names iv_play when both iv_play and tv_time are absent.
        missingId: {
            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new VideoComponentControlBottomBinding((ConstraintLayout) rootView, ivNext,
                    ivPlay, seekBar, tvSpeed, tvTime, tvTotalTime);
        }
        // Only reached after a break, with id holding the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the thirteen children of a plan task item layout, among them a
 * live-animation view, a rounded image, five text views and three plain views. Inflate builds the
 * layout and passes its root to bind. Bind checks each id in a fixed sequence, stops at the first
 * absent view and throws with its resource name; otherwise it fills one immutable holder. GetRoot
 * hands back the ConstraintLayout root.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.svga.LiveSvgaView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

/**
 * All fields are final and non-null once bind returns, so callers need no null checks on any of
 * them.
 */
public final class LayoutTodayPlanTaskItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flLive;
    @NonNull
    public final RoundedImageView ivTaskType;
    @NonNull
    public final LiveSvgaView liveSvga;
    @NonNull
    public final LinearLayout llSubTitle;
    @NonNull
    public final ImageView taskStatus;
    @NonNull
    public final TextView taskTag;
    @NonNull
    public final TextView taskTitle;
    @NonNull
    public final TextView tvLastLearn;
    @NonNull
    public final TextView tvSubtitlePrefix;
    @NonNull
    public final TextView tvSubtitleSuffix;
    @NonNull
    public final View vLeftContainer;
    @NonNull
    public final View vRightContainer;
    @NonNull
    public final View vSubtitleDivision;
    @NonNull
    private final ConstraintLayout root;

    /**
     * Five TextView parameters and three View parameters sit side by side, so the argument order
     * must follow this parameter order exactly; a swap compiles but points fields at the wrong
     * views.
     */
    private LayoutTodayPlanTaskItemBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flLive, @NonNull RoundedImageView ivTaskType, @NonNull LiveSvgaView liveSvga, @NonNull LinearLayout llSubTitle, @NonNull ImageView taskStatus, @NonNull TextView taskTag, @NonNull TextView taskTitle, @NonNull TextView tvLastLearn, @NonNull TextView tvSubtitlePrefix, @NonNull TextView tvSubtitleSuffix, @NonNull View vLeftContainer, @NonNull View vRightContainer, @NonNull View vSubtitleDivision) {
        this.root = root;
        this.flLive = flLive;
        this.ivTaskType = ivTaskType;
        this.liveSvga = liveSvga;
        this.llSubTitle = llSubTitle;
        this.taskStatus = taskStatus;
        this.taskTag = taskTag;
        this.taskTitle = taskTitle;
        this.tvLastLearn = tvLastLearn;
        this.tvSubtitlePrefix = tvSubtitlePrefix;
        this.tvSubtitleSuffix = tvSubtitleSuffix;
        this.vLeftContainer = vLeftContainer;
        this.vRightContainer = vRightContainer;
        this.vSubtitleDivision = vSubtitleDivision;
    }

    @NonNull
    public static LayoutTodayPlanTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayPlanTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the root is added once by addView below; with
        // attachToParent true, a null parent throws there.
        View root = inflater.inflate(R.layout.layout_today_plan_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayPlanTaskItemBinding bind(@NonNull View rootView) {
        // After a break, id holds the id that failed, which the throw turns into a readable name.
        int id;
        // Each lookup runs only if all earlier ones succeeded.
        missingId: {
            id = R.id.fl_live;
            FrameLayout flLive = ViewBindings.findChildViewById(rootView, id);
            if (flLive == null) {
                break missingId;
            }

            id = R.id.iv_task_type;
            // RoundedImageView and LiveSvgaView are custom types; a view of another class under
            // these ids makes the assignment throw ClassCastException rather than break out.
            RoundedImageView ivTaskType = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskType == null) {
                break missingId;
            }

            id = R.id.live_svga;
            LiveSvgaView liveSvga = ViewBindings.findChildViewById(rootView, id);
            if (liveSvga == null) {
                break missingId;
            }

            id = R.id.ll_sub_title;
            LinearLayout llSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (llSubTitle == null) {
                break missingId;
            }

            id = R.id.task_status;
            ImageView taskStatus = ViewBindings.findChildViewById(rootView, id);
            if (taskStatus == null) {
                break missingId;
            }

            id = R.id.task_tag;
            TextView taskTag = ViewBindings.findChildViewById(rootView, id);
            if (taskTag == null) {
                break missingId;
            }

            id = R.id.task_title;
            TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            id = R.id.tv_last_learn;
            TextView tvLastLearn = ViewBindings.findChildViewById(rootView, id);
            if (tvLastLearn == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_prefix;
            TextView tvSubtitlePrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitlePrefix == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_suffix;
            TextView tvSubtitleSuffix = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleSuffix == null) {
                break missingId;
            }

            id = R.id.v_left_container;
            // The three container and divider views are typed as View, so only their presence is
            // required.
            View vLeftContainer = ViewBindings.findChildViewById(rootView, id);
            if (vLeftContainer == null) {
                break missingId;
            }

            id = R.id.v_right_container;
            View vRightContainer = ViewBindings.findChildViewById(rootView, id);
            if (vRightContainer == null) {
                break missingId;
            }

            id = R.id.v_subtitle_division;
            View vSubtitleDivision = ViewBindings.findChildViewById(rootView, id);
            if (vSubtitleDivision == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new LayoutTodayPlanTaskItemBinding((ConstraintLayout) rootView, flLive, ivTaskType,
                    liveSvga, llSubTitle, taskStatus, taskTag, taskTitle, tvLastLearn,
                    tvSubtitlePrefix, tvSubtitleSuffix, vLeftContainer, vRightContainer,
                    vSubtitleDivision);
        }
        // Example: if v_right_container is missing, the eleven earlier lookups succeed,
        // v_subtitle_division is never searched, and the message names v_right_container.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

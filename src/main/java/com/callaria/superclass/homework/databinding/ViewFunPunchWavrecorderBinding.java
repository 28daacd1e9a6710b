/*
 * Binds the view_fun_punch_wavrecorder layout, which has a ConstraintLayout root, to typed fields
 * for a recording panel. The fields are a time label, close and record buttons, two SVGA animation
 * views, two status text views, and two ConstraintLayout Group helpers. inflate builds the layout,
 * attaches it only when asked, and passes the root to bind. bind checks the nine children in a
 * fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewFunPunchWavrecorderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView canRecordTime;

    @NonNull
    public final ImageView closeBtn;

    /**
     * A ConstraintLayout Group applies its visibility and elevation to the views it lists. Setting
     * these on the group affects those views, while the group itself draws nothing.
     */
    @NonNull
    public final Group groupAnim;

    @NonNull
    public final Group groupRecordFinish;

    /**
     * SVGAImageView comes from the svgaplayer library. It is found and cast here like any other
     * view, so its class must be on the classpath whenever this layout is inflated.
     */
    @NonNull
    public final SVGAImageView leftAnim;

    @NonNull
    public final TextView recordAgainIcon;

    @NonNull
    public final ImageView recordBtn;

    @NonNull
    public final TextView recordSuccessIcon;

    @NonNull
    public final SVGAImageView rightAnim;

    /**
     * Private, so bind is the only way to build an instance; bind calls it only after all nine
     * lookups have returned views.
     */
    private ViewFunPunchWavrecorderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView canRecordTime, @NonNull ImageView closeBtn, @NonNull Group groupAnim,
            @NonNull Group groupRecordFinish, @NonNull SVGAImageView leftAnim,
            @NonNull TextView recordAgainIcon, @NonNull ImageView recordBtn,
            @NonNull TextView recordSuccessIcon, @NonNull SVGAImageView rightAnim) {
        this.rootView = rootView;
        this.canRecordTime = canRecordTime;
        this.closeBtn = closeBtn;
        this.groupAnim = groupAnim;
        this.groupRecordFinish = groupRecordFinish;
        this.leftAnim = leftAnim;
        this.recordAgainIcon = recordAgainIcon;
        this.recordBtn = recordBtn;
        this.recordSuccessIcon = recordSuccessIcon;
        this.rightAnim = rightAnim;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFunPunchWavrecorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for the root's LayoutParams, because attachToRoot is false. This keeps
     * the return value as the ConstraintLayout root, and adding to parent is a separate step that
     * needs parent to be non-null.
     */
    @NonNull
    public static ViewFunPunchWavrecorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_fun_punch_wavrecorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFunPunchWavrecorderBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Each failed lookup breaks out with id set to the id it looked for. Successful binding
        // returns inside, so the throw below runs only on failure.
        missingId: {
            id = R.id.can_record_time;
            TextView canRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (canRecordTime == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.group_anim;
            // Groups are children of the ConstraintLayout like any other view, so
            // findChildViewById finds them the same way it finds the buttons.
            Group groupAnim = ViewBindings.findChildViewById(rootView, id);
            if (groupAnim == null) {
                break missingId;
            }

            id = R.id.group_record_finish;
            Group groupRecordFinish = ViewBindings.findChildViewById(rootView, id);
            if (groupRecordFinish == null) {
                break missingId;
            }

            id = R.id.left_anim;
            SVGAImageView leftAnim = ViewBindings.findChildViewById(rootView, id);
            if (leftAnim == null) {
                break missingId;
            }

            id = R.id.record_again_icon;
            TextView recordAgainIcon = ViewBindings.findChildViewById(rootView, id);
            if (recordAgainIcon == null) {
                break missingId;
            }

            id = R.id.record_btn;
            ImageView recordBtn = ViewBindings.findChildViewById(rootView, id);
            if (recordBtn == null) {
                break missingId;
            }

            id = R.id.record_success_icon;
            TextView recordSuccessIcon = ViewBindings.findChildViewById(rootView, id);
            if (recordSuccessIcon == null) {
                break missingId;
            }

            id = R.id.right_anim;
            SVGAImageView rightAnim = ViewBindings.findChildViewById(rootView, id);
            if (rightAnim == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all children have been found, and fails
            // with ClassCastException for any other root type.
            return new ViewFunPunchWavrecorderBinding((ConstraintLayout) rootView, canRecordTime,
                    closeBtn, groupAnim, groupRecordFinish, leftAnim, recordAgainIcon, recordBtn,
                    recordSuccessIcon, rightAnim);
        }
        // If close_btn is missing, only can_record_time has been found before the break, and the
        // message names the id ending in ":id/close_btn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the capsule_task_remind layout, so callers reach them as
 * fields instead of looking each one up by ID. A caller either inflates the layout through one of
 * the two inflate overloads, which both end in bind, or passes an already inflated root straight
 * to bind. bind resolves every required child ID under the root and hands the results to the
 * private constructor, so an instance exists only once all ten children were found. The first
 * absent ID aborts binding with an exception naming it, and the root itself must be a
 * ConstraintLayout.
 */
package com.callaria.superclass.task_remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.task_remind.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class CapsuleTaskRemindBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot; every public
     * field below refers to one of its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout capsuleButton;

    @NonNull
    public final SVGAImageView capsuleButtonSvga;

    @NonNull
    public final TextView capsuleButtonTitle;

    @NonNull
    public final LinearLayout capsuleClose;

    @NonNull
    public final RoundedImageView capsuleIconBg;

    @NonNull
    public final TextView capsuleSubTag;

    @NonNull
    public final TextView capsuleSubTitle;

    @NonNull
    public final TextView capsuleTag;

    @NonNull
    public final TextView capsuleTitle;

    @NonNull
    public final LinearLayout llTitle;

    private CapsuleTaskRemindBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout capsuleButton, @NonNull SVGAImageView capsuleButtonSvga,
            @NonNull TextView capsuleButtonTitle, @NonNull LinearLayout capsuleClose,
            @NonNull RoundedImageView capsuleIconBg, @NonNull TextView capsuleSubTag,
            @NonNull TextView capsuleSubTitle, @NonNull TextView capsuleTag,
            @NonNull TextView capsuleTitle, @NonNull LinearLayout llTitle) {
        this.rootView = rootView;
        this.capsuleButton = capsuleButton;
        this.capsuleButtonSvga = capsuleButtonSvga;
        this.capsuleButtonTitle = capsuleButtonTitle;
        this.capsuleClose = capsuleClose;
        this.capsuleIconBg = capsuleIconBg;
        this.capsuleSubTag = capsuleSubTag;
        this.capsuleSubTitle = capsuleSubTitle;
        this.capsuleTag = capsuleTag;
        this.capsuleTitle = capsuleTitle;
        this.llTitle = llTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container until the caller adds it to one.
     */
    @NonNull
    public static CapsuleTaskRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CapsuleTaskRemindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply; attaching stays false here and is
        // done below, so that bind always receives the layout's own root rather than the parent,
        // which inflate would return if it attached.
        View root = inflater.inflate(R.layout.capsule_task_remind, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CapsuleTaskRemindBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; after a break it still names the view that was
        // not found, and the error message is built from it.
        int id;
        // Any null lookup breaks out of this labelled block and skips the return; the checks run
        // in a fixed order, so when several views are absent the first in this order is the one
        // reported.
        missingId: {
            id = R.id.capsule_button;
            // findChildViewById searches the root's descendants and returns null when none has the
            // ID; the result is assigned to the declared type, so a view of another class under
            // this ID would raise ClassCastException.
            LinearLayout capsuleButton = ViewBindings.findChildViewById(rootView, id);
            if (capsuleButton == null) {
                break missingId;
            }

            id = R.id.capsule_button_svga;
            SVGAImageView capsuleButtonSvga = ViewBindings.findChildViewById(rootView, id);
            if (capsuleButtonSvga == null) {
                break missingId;
            }

            id = R.id.capsule_button_title;
            TextView capsuleButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (capsuleButtonTitle == null) {
                break missingId;
            }

            id = R.id.capsule_close;
            LinearLayout capsuleClose = ViewBindings.findChildViewById(rootView, id);
            if (capsuleClose == null) {
                break missingId;
            }

            id = R.id.capsule_icon_bg;
            RoundedImageView capsuleIconBg = ViewBindings.findChildViewById(rootView, id);
            if (capsuleIconBg == null) {
                break missingId;
            }

            id = R.id.capsule_sub_tag;
            TextView capsuleSubTag = ViewBindings.findChildViewById(rootView, id);
            if (capsuleSubTag == null) {
                break missingId;
            }

            id = R.id.capsule_sub_title;
            TextView capsuleSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (capsuleSubTitle == null) {
                break missingId;
            }

            id = R.id.capsule_tag;
            TextView capsuleTag = ViewBindings.findChildViewById(rootView, id);
            if (capsuleTag == null) {
                break missingId;
            }

            id = R.id.capsule_title;
            TextView capsuleTitle = ViewBindings.findChildViewById(rootView, id);
            if (capsuleTitle == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException even when every child was found.
            return new CapsuleTaskRemindBinding((ConstraintLayout) rootView, capsuleButton,
                    capsuleButtonSvga, capsuleButtonTitle, capsuleClose, capsuleIconBg,
                    capsuleSubTag, capsuleSubTitle, capsuleTag, capsuleTitle, llTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its readable
        // package:type/name form, such as one ending in id/capsule_close when the close container
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

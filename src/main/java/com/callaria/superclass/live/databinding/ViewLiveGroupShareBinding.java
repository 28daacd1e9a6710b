/*
 * Inflates view_live_group_share and binds its ConstraintLayout root to eleven typed descendants.
 * Two are LiveGroupResultShareSubView instances, one is a CloseCountdownView and one is a nested
 * ConstraintLayout. The static inflate overloads build the view tree and hand it to bind. bind
 * checks the ids one at a time in field order and either throws on the first absent one or calls
 * the private constructor with all of them. Every public field is final and set once, so the
 * references never change after bind returns.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.CloseCountdownView;
import com.callaria.superclass.livegroup.LiveGroupResultShareSubView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewLiveGroupShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView invisibleViewBg;

    @NonNull
    public final TextView invisibleViewContent;

    @NonNull
    public final TextView invisibleViewTitle;

    @NonNull
    public final ImageView ivLiveGroupShareBack;

    @NonNull
    public final ImageView ivScreen;

    @NonNull
    public final ImageView ivTempSave;

    @NonNull
    public final RelativeLayout ivTempSaveContainer;

    /**
     * Both card fields have the LiveGroupResultShareSubView type and differ only by their ids.
     * Swapping the two ids in the layout would swap these references without any error.
     */
    @NonNull
    public final LiveGroupResultShareSubView liveGroupShareCardView;

    @NonNull
    public final LiveGroupResultShareSubView liveGroupShareCardViewVisible;

    /**
     * A nested ConstraintLayout found by id, distinct from the private root of the same class.
     */
    @NonNull
    public final ConstraintLayout rlImageContainer;

    @NonNull
    public final CloseCountdownView shareCountdownClose;

    /**
     * Takes the twelve views in the same order that bind looks them up; all must be non-null,
     * which bind has already checked.
     */
    private ViewLiveGroupShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView invisibleViewBg,
            @NonNull TextView invisibleViewContent,
            @NonNull TextView invisibleViewTitle,
            @NonNull ImageView ivLiveGroupShareBack,
            @NonNull ImageView ivScreen,
            @NonNull ImageView ivTempSave,
            @NonNull RelativeLayout ivTempSaveContainer,
            @NonNull LiveGroupResultShareSubView liveGroupShareCardView,
            @NonNull LiveGroupResultShareSubView liveGroupShareCardViewVisible,
            @NonNull ConstraintLayout rlImageContainer,
            @NonNull CloseCountdownView shareCountdownClose) {
        this.rootView = rootView;
        this.invisibleViewBg = invisibleViewBg;
        this.invisibleViewContent = invisibleViewContent;
        this.invisibleViewTitle = invisibleViewTitle;
        this.ivLiveGroupShareBack = ivLiveGroupShareBack;
        this.ivScreen = ivScreen;
        this.ivTempSave = ivTempSave;
        this.ivTempSaveContainer = ivTempSaveContainer;
        this.liveGroupShareCardView = liveGroupShareCardView;
        this.liveGroupShareCardViewVisible = liveGroupShareCardViewVisible;
        this.rlImageContainer = rlImageContainer;
        this.shareCountdownClose = shareCountdownClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveGroupShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with a null parent, so the root is created
        // detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveGroupShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the new root instead of parent; the optional add
        // follows.
        View root = inflater.inflate(R.layout.view_live_group_share, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; with null, this dereference
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveGroupShareBinding bind(@NonNull View rootView) {
        int id;
        // Each break below ends the block with id set to the view that failed. Passing the last
        // check reaches the return instead, so the code after the block runs only on failure.
        missingId: {
            id = R.id.invisible_view_bg;
            RoundedImageView invisibleViewBg = ViewBindings.findChildViewById(rootView, id);
            if (invisibleViewBg == null) {
                break missingId;
            }

            id = R.id.invisible_view_content;
            TextView invisibleViewContent = ViewBindings.findChildViewById(rootView, id);
            if (invisibleViewContent == null) {
                break missingId;
            }

            id = R.id.invisible_view_title;
            TextView invisibleViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (invisibleViewTitle == null) {
                break missingId;
            }

            id = R.id.iv_live_group_share_back;
            ImageView ivLiveGroupShareBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveGroupShareBack == null) {
                break missingId;
            }

            id = R.id.iv_screen;
            ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivScreen == null) {
                break missingId;
            }

            id = R.id.iv_temp_save;
            ImageView ivTempSave = ViewBindings.findChildViewById(rootView, id);
            if (ivTempSave == null) {
                break missingId;
            }

            id = R.id.iv_temp_save_container;
            RelativeLayout ivTempSaveContainer = ViewBindings.findChildViewById(rootView, id);
            if (ivTempSaveContainer == null) {
                break missingId;
            }

            id = R.id.live_group_share_card_view;
            // findChildViewById is generic, so the cast to LiveGroupResultShareSubView happens at
            // this assignment. A view of another class under this id throws ClassCastException,
            // not the missing-id error.
            LiveGroupResultShareSubView liveGroupShareCardView = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupShareCardView == null) {
                break missingId;
            }

            id = R.id.live_group_share_card_view_visible;
            LiveGroupResultShareSubView liveGroupShareCardViewVisible = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupShareCardViewVisible == null) {
                break missingId;
            }

            id = R.id.rl_image_container;
            // Searched among the root's descendants only; the root is never matched, even if it
            // carried this id.
            ConstraintLayout rlImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlImageContainer == null) {
                break missingId;
            }

            id = R.id.share_countdown_close;
            CloseCountdownView shareCountdownClose = ViewBindings.findChildViewById(rootView, id);
            if (shareCountdownClose == null) {
                break missingId;
            }

            return new ViewLiveGroupShareBinding((ConstraintLayout) rootView, invisibleViewBg,
                    invisibleViewContent, invisibleViewTitle, ivLiveGroupShareBack, ivScreen,
                    ivTempSave, ivTempSaveContainer, liveGroupShareCardView,
                    liveGroupShareCardViewVisible, rlImageContainer, shareCountdownClose);
        }
        // Example: if iv_screen is absent, the four lookups before it succeed and the break leaves
        // id at R.id.iv_screen. The message then ends with that id's full resource name, and the
        // later ids were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

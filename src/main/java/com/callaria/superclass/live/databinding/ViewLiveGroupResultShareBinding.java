/*
 * Inflates the view_live_group_result_share layout and holds typed, non-null references to seven
 * of its descendants and to its ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks up each id under the root, stops at the first one that is absent and throws with that id's
 * resource name. Otherwise it passes every view it found to the private constructor. A binding
 * therefore exists only when all seven views were found, so callers can use the public fields
 * without null checks.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewLiveGroupResultShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backyellow;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedImageView ivLiveGroupResultShareAvatar;

    @NonNull
    public final ImageView ivLiveGroupResultShareAvatarBg;

    @NonNull
    public final TextView liveGroupResultShareTitle;

    @NonNull
    public final RecyclerView rcLiveGroupShare;

    @NonNull
    public final View view;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ViewLiveGroupResultShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backyellow, @NonNull ImageView imageView,
            @NonNull RoundedImageView ivLiveGroupResultShareAvatar,
            @NonNull ImageView ivLiveGroupResultShareAvatarBg,
            @NonNull TextView liveGroupResultShareTitle, @NonNull RecyclerView rcLiveGroupShare,
            @NonNull View view) {
        this.rootView = rootView;
        this.backyellow = backyellow;
        this.imageView = imageView;
        this.ivLiveGroupResultShareAvatar = ivLiveGroupResultShareAvatar;
        this.ivLiveGroupResultShareAvatarBg = ivLiveGroupResultShareAvatarBg;
        this.liveGroupResultShareTitle = liveGroupResultShareTitle;
        this.rcLiveGroupShare = rcLiveGroupShare;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveGroupResultShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveGroupResultShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when the caller asked to attach. parent still gives the root its
        // layout params, and the add happens below so that inflate returns the root itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.view_live_group_result_share, parent, false);
        // With attachToParent true, a null parent throws NullPointerException here, because parent
        // is dereferenced without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveGroupResultShareBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. When a lookup fails, the break leaves it set to that id,
        // which the code after the block turns into the error message.
        int id;
        missingId: {
            id = R.id.backyellow;
            // findChildViewById searches the root's children and their descendants but never the
            // root itself, and returns null when nothing matches.
            View backyellow = ViewBindings.findChildViewById(rootView, id);
            if (backyellow == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_live_group_result_share_avatar;
            RoundedImageView ivLiveGroupResultShareAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveGroupResultShareAvatar == null) {
                break missingId;
            }

            id = R.id.iv_live_group_result_share_avatar_bg;
            ImageView ivLiveGroupResultShareAvatarBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveGroupResultShareAvatarBg == null) {
                break missingId;
            }

            id = R.id.live_group_result_share_title;
            TextView liveGroupResultShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupResultShareTitle == null) {
                break missingId;
            }

            id = R.id.rc_live_group_share;
            RecyclerView rcLiveGroupShare = ViewBindings.findChildViewById(rootView, id);
            if (rcLiveGroupShare == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new ViewLiveGroupResultShareBinding((ConstraintLayout) rootView, backyellow,
                    imageView, ivLiveGroupResultShareAvatar, ivLiveGroupResultShareAvatarBg,
                    liveGroupResultShareTitle, rcLiveGroupShare, view);
        }
        // Reached only through a break. getResourceName gives the full package:type/entry name of
        // the first id that failed; ids after it were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

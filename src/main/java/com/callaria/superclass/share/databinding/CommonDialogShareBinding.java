/*
 * Gives typed, final references to the views of the common_dialog_share layout, so callers reach
 * each child without calling findViewById again. Both inflate overloads build the layout and pass
 * its root to bind. bind finds fourteen children by id in a fixed order and hands them, with the
 * root cast to ConstraintLayout, to the private constructor. A binding is returned only when every
 * lookup succeeds; otherwise bind throws with the first id it could not find.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.share.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is filled from
 * one view tree and stays fixed.
 */
public final class CommonDialogShareBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind assigns the same view it searched, so the root and the
     * children always belong to one hierarchy.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View bottomBlankFill;
    @NonNull
    public final ImageView dialogClose;
    @NonNull
    public final RelativeLayout rlSharePoster;
    @NonNull
    public final View separateLine;
    @NonNull
    public final TextView shareCancel;
    /**
     * A ConstraintLayout found among the root's descendants, separate from rootView even though
     * both have the same type.
     */
    @NonNull
    public final ConstraintLayout shareOptionLayout;
    @NonNull
    public final CardView sharePoster;
    @NonNull
    public final ImageView sharePosterIcon;
    @NonNull
    public final TextView sharePosterText;
    @NonNull
    public final ImageView sharePyqIcon;
    @NonNull
    public final TextView sharePyqText;
    @NonNull
    public final TextView shareTitle;
    @NonNull
    public final ImageView shareWeixinIcon;
    @NonNull
    public final TextView shareWeixinText;

    private CommonDialogShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomBlankFill, @NonNull ImageView dialogClose,
            @NonNull RelativeLayout rlSharePoster, @NonNull View separateLine,
            @NonNull TextView shareCancel, @NonNull ConstraintLayout shareOptionLayout,
            @NonNull CardView sharePoster, @NonNull ImageView sharePosterIcon,
            @NonNull TextView sharePosterText, @NonNull ImageView sharePyqIcon,
            @NonNull TextView sharePyqText, @NonNull TextView shareTitle,
            @NonNull ImageView shareWeixinIcon, @NonNull TextView shareWeixinText) {
        this.rootView = rootView;
        this.bottomBlankFill = bottomBlankFill;
        this.dialogClose = dialogClose;
        this.rlSharePoster = rlSharePoster;
        this.separateLine = separateLine;
        this.shareCancel = shareCancel;
        this.shareOptionLayout = shareOptionLayout;
        this.sharePoster = sharePoster;
        this.sharePosterIcon = sharePosterIcon;
        this.sharePosterText = sharePosterText;
        this.sharePyqIcon = sharePyqIcon;
        this.sharePyqText = sharePyqText;
        this.shareTitle = shareTitle;
        this.shareWeixinIcon = shareWeixinIcon;
        this.shareWeixinText = shareWeixinText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater builds no LayoutParams from the root's layout_ attributes, and
     * the view stays detached until the caller adds it.
     */
    @NonNull
    public static CommonDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Giving the inflater the parent with attachToRoot false lets it build LayoutParams that match
     * the parent's type without adding the view; addView then attaches it only on request. When
     * attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static CommonDialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds these ids, not only one from inflate.
     * ViewBindings.findChildViewById searches the descendants of rootView and skips rootView
     * itself, and rootView must be a ConstraintLayout for the final cast.
     */
    @NonNull
    public static CommonDialogShareBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in `id`.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are missing, the error names
            // the earliest one: bottom_blank_fill is reported before dialog_close.
            id = R.id.bottom_blank_fill;
            View bottomBlankFill = ViewBindings.findChildViewById(rootView, id);
            if (bottomBlankFill == null) {
                break missingId;
            }

            id = R.id.dialog_close;
            ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.rl_share_poster;
            // findChildViewById is generic, so the view is cast to the declared type when it is
            // assigned; a view with this id but an unrelated class throws ClassCastException here
            // instead of the missing-view error.
            RelativeLayout rlSharePoster = ViewBindings.findChildViewById(rootView, id);
            if (rlSharePoster == null) {
                break missingId;
            }

            id = R.id.separate_line;
            View separateLine = ViewBindings.findChildViewById(rootView, id);
            if (separateLine == null) {
                break missingId;
            }

            id = R.id.share_cancel;
            TextView shareCancel = ViewBindings.findChildViewById(rootView, id);
            if (shareCancel == null) {
                break missingId;
            }

            id = R.id.share_option_layout;
            ConstraintLayout shareOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareOptionLayout == null) {
                break missingId;
            }

            id = R.id.share_poster;
            CardView sharePoster = ViewBindings.findChildViewById(rootView, id);
            if (sharePoster == null) {
                break missingId;
            }

            id = R.id.share_poster_icon;
            ImageView sharePosterIcon = ViewBindings.findChildViewById(rootView, id);
            if (sharePosterIcon == null) {
                break missingId;
            }

            id = R.id.share_poster_text;
            TextView sharePosterText = ViewBindings.findChildViewById(rootView, id);
            if (sharePosterText == null) {
                break missingId;
            }

            id = R.id.share_pyq_icon;
            ImageView sharePyqIcon = ViewBindings.findChildViewById(rootView, id);
            if (sharePyqIcon == null) {
                break missingId;
            }

            id = R.id.share_pyq_text;
            TextView sharePyqText = ViewBindings.findChildViewById(rootView, id);
            if (sharePyqText == null) {
                break missingId;
            }

            id = R.id.share_title;
            TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
            if (shareTitle == null) {
                break missingId;
            }

            id = R.id.share_weixin_icon;
            ImageView shareWeixinIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareWeixinIcon == null) {
                break missingId;
            }

            id = R.id.share_weixin_text;
            TextView shareWeixinText = ViewBindings.findChildViewById(rootView, id);
            if (shareWeixinText == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups have returned non-null views.
            return new CommonDialogShareBinding((ConstraintLayout) rootView, bottomBlankFill,
                    dialogClose, rlSharePoster, separateLine, shareCancel, shareOptionLayout,
                    sharePoster, sharePosterIcon, sharePosterText, sharePyqIcon, sharePyqText,
                    shareTitle, shareWeixinIcon, shareWeixinText);
        }
        // Reached only through a break, so id still holds the lookup that failed; getResourceName
        // turns it into a package:type/name string, so a missing dialog_close gives a message
        // ending in id/dialog_close.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller of inflate or bind never gets a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

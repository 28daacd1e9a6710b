/*
 * Binds the dialog_follow_me_wechat layout to a set of typed, final view fields. inflate creates
 * the layout, optionally attaches it to a parent, and delegates to bind. bind finds ten children
 * by id in a fixed order and builds the binding with the root cast to RelativeLayout. If any child
 * is absent, bind throws and names the first missing id, so no binding is ever returned with a
 * null field.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.share.R;

/**
 * Built only by bind, through the private constructor, so the ten child fields and the root always
 * come from the same inflated tree.
 */
public final class DialogFollowMeWechatBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view bind searched, narrowed to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final ImageView followdialogClose;
    @NonNull
    public final TextView followdialogCopyView;
    @NonNull
    public final TextView followdialogFirstContent;
    /**
     * Found among the root's descendants, so it is a nested RelativeLayout and never the root
     * itself, although both have this type.
     */
    @NonNull
    public final RelativeLayout followdialogFollowWechatView;
    @NonNull
    public final ImageView followdialogQrcodeImageview;
    @NonNull
    public final TextView followdialogSecondContent;
    @NonNull
    public final LinearLayout followdialogSecondContentContainer;
    @NonNull
    public final ImageView followdialogTagImageview;
    @NonNull
    public final TextView followdialogThirdContent;

    private DialogFollowMeWechatBinding(@NonNull RelativeLayout rootView,
            @NonNull ScrollView container, @NonNull ImageView followdialogClose,
            @NonNull TextView followdialogCopyView, @NonNull TextView followdialogFirstContent,
            @NonNull RelativeLayout followdialogFollowWechatView,
            @NonNull ImageView followdialogQrcodeImageview,
            @NonNull TextView followdialogSecondContent,
            @NonNull LinearLayout followdialogSecondContentContainer,
            @NonNull ImageView followdialogTagImageview, @NonNull TextView followdialogThirdContent) {
        this.rootView = rootView;
        this.container = container;
        this.followdialogClose = followdialogClose;
        this.followdialogCopyView = followdialogCopyView;
        this.followdialogFirstContent = followdialogFirstContent;
        this.followdialogFollowWechatView = followdialogFollowWechatView;
        this.followdialogQrcodeImageview = followdialogQrcodeImageview;
        this.followdialogSecondContent = followdialogSecondContent;
        this.followdialogSecondContentContainer = followdialogSecondContentContainer;
        this.followdialogTagImageview = followdialogTagImageview;
        this.followdialogThirdContent = followdialogThirdContent;
    }

    /**
     * Returns RelativeLayout rather than View, so callers can treat the root as that layout
     * without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes produce no LayoutParams and
     * the root is not added to any container.
     */
    @NonNull
    public static DialogFollowMeWechatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so it can build matching LayoutParams, while
     * attachToRoot stays false; attaching is done by the explicit addView, which requires a
     * non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static DialogFollowMeWechatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_follow_me_wechat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that contains these ids. Searching covers only the descendants of
     * rootView, and rootView has to be a RelativeLayout for the cast on the success path.
     */
    @NonNull
    public static DialogFollowMeWechatBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in `id`.
        int id;
        missingId: {
            // id is updated before each lookup, so the break always leaves the failed id in place;
            // with container present and followdialog_close absent, the error names
            // followdialog_close.
            id = R.id.container;
            ScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.followdialog_close;
            ImageView followdialogClose = ViewBindings.findChildViewById(rootView, id);
            if (followdialogClose == null) {
                break missingId;
            }

            id = R.id.followdialog_copy_view;
            TextView followdialogCopyView = ViewBindings.findChildViewById(rootView, id);
            if (followdialogCopyView == null) {
                break missingId;
            }

            id = R.id.followdialog_first_content;
            TextView followdialogFirstContent = ViewBindings.findChildViewById(rootView, id);
            if (followdialogFirstContent == null) {
                break missingId;
            }

            id = R.id.followdialog_follow_wechat_view;
            // The generic lookup is cast to RelativeLayout at this assignment; a different view
            // class under this id ends in ClassCastException, not the missing-view message.
            RelativeLayout followdialogFollowWechatView = ViewBindings.findChildViewById(rootView, id);
            if (followdialogFollowWechatView == null) {
                break missingId;
            }

            id = R.id.followdialog_qrcode_imageview;
            ImageView followdialogQrcodeImageview = ViewBindings.findChildViewById(rootView, id);
            if (followdialogQrcodeImageview == null) {
                break missingId;
            }

            id = R.id.followdialog_second_content;
            TextView followdialogSecondContent = ViewBindings.findChildViewById(rootView, id);
            if (followdialogSecondContent == null) {
                break missingId;
            }

            id = R.id.followdialog_second_content_container;
            LinearLayout followdialogSecondContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (followdialogSecondContentContainer == null) {
                break missingId;
            }

            id = R.id.followdialog_tag_imageview;
            ImageView followdialogTagImageview = ViewBindings.findChildViewById(rootView, id);
            if (followdialogTagImageview == null) {
                break missingId;
            }

            id = R.id.followdialog_third_content;
            TextView followdialogThirdContent = ViewBindings.findChildViewById(rootView, id);
            if (followdialogThirdContent == null) {
                break missingId;
            }

            // Only reached when all ten lookups returned views.
            return new DialogFollowMeWechatBinding((RelativeLayout) rootView, container,
                    followdialogClose, followdialogCopyView, followdialogFirstContent,
                    followdialogFollowWechatView, followdialogQrcodeImageview,
                    followdialogSecondContent, followdialogSecondContentContainer,
                    followdialogTagImageview, followdialogThirdContent);
        }
        // getResourceName gives the full package:type/name form of the failed id, which makes the
        // message point to the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception takes the place of a null return, so inflate and bind either return a
        // complete binding or throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

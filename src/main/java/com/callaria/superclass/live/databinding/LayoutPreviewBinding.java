/*
 * Binds the preview layout, which carries an SVGA countdown animation, two images and a
 * GTUITextView subtitle. Its only inflate adds the layout's views straight into the given parent
 * and then binds against that parent, so the parent becomes the binding's root. bind checks the
 * four ids in order and throws with the resource name of the first one missing.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutPreviewBinding implements ViewBinding {
    /**
     * Held as a plain View because, when built through inflate, it is whatever ViewGroup the
     * caller supplied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SVGAImageView countdownAnimation;

    @NonNull
    public final ImageView ivClickButton;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final GTUITextView tvSubtitle;

    private LayoutPreviewBinding(@NonNull View rootView,
            @NonNull SVGAImageView countdownAnimation, @NonNull ImageView ivClickButton,
            @NonNull ImageView ivTitle, @NonNull GTUITextView tvSubtitle) {
        this.rootView = rootView;
        this.countdownAnimation = countdownAnimation;
        this.ivClickButton = ivClickButton;
        this.ivTitle = ivTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated views to parent, and
        // bind then searches parent's children for them.
        inflater.inflate(R.layout.layout_preview, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutPreviewBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            // Lookups follow field order; if both countdown_animation and tv_subtitle are missing,
            // the break happens at the first, with id equal to R.id.countdown_animation, so only
            // that one is named.
            id = R.id.countdown_animation;
            SVGAImageView countdownAnimation = ViewBindings.findChildViewById(rootView, id);
            if (countdownAnimation == null) {
                break missingId;
            }

            id = R.id.iv_click_button;
            ImageView ivClickButton = ViewBindings.findChildViewById(rootView, id);
            if (ivClickButton == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            GTUITextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            return new LayoutPreviewBinding(rootView, countdownAnimation,
                    ivClickButton, ivTitle, tvSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a link-mic list item layout with a ConstraintLayout root and nine public views: eight
 * found by ID, plus the root itself. The inflate overloads build the tree and pass it to bind,
 * which resolves the children in a fixed order. bind throws on the first missing child, naming its
 * resource ID. The binding only stores references and sets no content or state on the views.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;
import com.valravia.android.zenberix_basesdk.widget.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutRecycleItemLinkMicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Kept as a plain View because bind does not cast it, so a view of any type with this ID is
     * accepted.
     */
    @NonNull
    public final View bottomBgView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final CircleImageView flowLinkAvatarIv;

    /**
     * This is the same object as the root view; bind assigns the root here without an ID lookup.
     */
    @NonNull
    public final ConstraintLayout flowLinkItemCl;

    @NonNull
    public final CardView linkCardView;

    @NonNull
    public final AppCompatImageView linkMicAudioIv;

    @NonNull
    public final SVGAImageView linkMicIconIv;

    @NonNull
    public final RoundedImageView linkMicIv;

    @NonNull
    public final TextView linkMicNameTv;

    private LayoutRecycleItemLinkMicBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomBgView, @NonNull Space bottomSpace,
            @NonNull CircleImageView flowLinkAvatarIv, @NonNull ConstraintLayout flowLinkItemCl,
            @NonNull CardView linkCardView, @NonNull AppCompatImageView linkMicAudioIv,
            @NonNull SVGAImageView linkMicIconIv, @NonNull RoundedImageView linkMicIv,
            @NonNull TextView linkMicNameTv) {
        this.rootView = rootView;
        this.bottomBgView = bottomBgView;
        this.bottomSpace = bottomSpace;
        this.flowLinkAvatarIv = flowLinkAvatarIv;
        this.flowLinkItemCl = flowLinkItemCl;
        this.linkCardView = linkCardView;
        this.linkMicAudioIv = linkMicAudioIv;
        this.linkMicIconIv = linkMicIconIv;
        this.linkMicIv = linkMicIv;
        this.linkMicNameTv = linkMicNameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecycleItemLinkMicBinding inflate(@NonNull LayoutInflater inflater) {
        // Used when the caller has no container: the root is inflated with no parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecycleItemLinkMicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that parent can size the item through its layout params
        // without adding it. Attaching happens below only when requested, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_recycle_item_link_mic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecycleItemLinkMicBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the next ID in id, looks it up among the descendants of rootView and
        // breaks out on null. The error path therefore always reports the first ID in this order
        // that is absent.
        missingId: {
            id = R.id.bottom_bg_view;
            View bottomBgView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBgView == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.flow_link_avatar_iv;
            CircleImageView flowLinkAvatarIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (flowLinkAvatarIv == null) {
                break missingId;
            }

            // The root is not searched for by ID; it is cast and used directly, so flowLinkItemCl
            // needs no null check.
            ConstraintLayout flowLinkItemCl = (ConstraintLayout) rootView;

            id = R.id.link_card_view;
            CardView linkCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (linkCardView == null) {
                break missingId;
            }

            id = R.id.link_mic_audio_iv;
            AppCompatImageView linkMicAudioIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (linkMicAudioIv == null) {
                break missingId;
            }

            id = R.id.link_mic_icon_iv;
            // Casts to the SVGA player view; a view of another type with this ID throws
            // ClassCastException rather than the missing-view error.
            SVGAImageView linkMicIconIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
            if (linkMicIconIv == null) {
                break missingId;
            }

            id = R.id.link_mic_iv;
            RoundedImageView linkMicIv = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (linkMicIv == null) {
                break missingId;
            }

            id = R.id.link_mic_name_tv;
            TextView linkMicNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (linkMicNameTv == null) {
                break missingId;
            }

            // This is reached only after all eight lookups succeed. The root is passed twice, once
            // as rootView and once as flowLinkItemCl.
            return new LayoutRecycleItemLinkMicBinding((ConstraintLayout) rootView, bottomBgView,
                    bottomSpace, flowLinkAvatarIv, flowLinkItemCl, linkCardView, linkMicAudioIv,
                    linkMicIconIv, linkMicIv, linkMicNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

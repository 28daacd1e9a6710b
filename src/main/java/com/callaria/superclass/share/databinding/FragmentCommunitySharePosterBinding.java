/*
 * Maps the fragment_community_share_poster layout onto seven typed, final view fields. inflate
 * builds the layout, optionally attaches it, then calls bind. bind looks up each child by id in a
 * fixed order and builds the binding with the root cast to ConstraintLayout, or throws naming the
 * first id it cannot find.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.share.ui.share_poster.CommunitySharePosterView;
import com.callaria.superclass.common.share.ui.share_poster.SharePosterInnerPicView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.share.R;

/**
 * The private constructor means instances exist only through bind, after every child has been
 * found.
 */
public final class FragmentCommunitySharePosterBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout; it is the same view bind searched.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SharePosterInnerPicView innerPicView;
    @NonNull
    public final LinearLayoutCompat llDivider;
    @NonNull
    public final LinearLayoutCompat llSaveToLocal;
    @NonNull
    public final LinearLayoutCompat llSharePyq;
    @NonNull
    public final LinearLayoutCompat llShareWechat;
    @NonNull
    public final CommunitySharePosterView posterView;
    @NonNull
    public final GTUITextView tvCancel;

    /**
     * Assigns the arguments unchanged; bind has already ensured none is null.
     */
    private FragmentCommunitySharePosterBinding(@NonNull ConstraintLayout rootView,
            @NonNull SharePosterInnerPicView innerPicView,
            @NonNull LinearLayoutCompat llDivider, @NonNull LinearLayoutCompat llSaveToLocal,
            @NonNull LinearLayoutCompat llSharePyq, @NonNull LinearLayoutCompat llShareWechat,
            @NonNull CommunitySharePosterView posterView, @NonNull GTUITextView tvCancel) {
        this.rootView = rootView;
        this.innerPicView = innerPicView;
        this.llDivider = llDivider;
        this.llSaveToLocal = llSaveToLocal;
        this.llSharePyq = llSharePyq;
        this.llShareWechat = llShareWechat;
        this.posterView = posterView;
        this.tvCancel = tvCancel;
    }

    /**
     * Narrows the root to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root gets no LayoutParams from its layout_ attributes and stays
     * unattached.
     */
    @NonNull
    public static FragmentCommunitySharePosterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's LayoutParams during inflation; addView attaches the root
     * when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static FragmentCommunitySharePosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_community_share_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any matching view tree; lookups cover the descendants of rootView only, and rootView
     * must be a ConstraintLayout.
     */
    @NonNull
    public static FragmentCommunitySharePosterBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in `id`.
        int id;
        missingId: {
            // innerPicView and posterView are typed to project view classes, so the layout must
            // hold those classes, or subclasses of them, at these ids; anything else fails with
            // ClassCastException when assigned.
            id = R.id.inner_pic_view;
            SharePosterInnerPicView innerPicView = ViewBindings.findChildViewById(rootView, id);
            if (innerPicView == null) {
                break missingId;
            }

            id = R.id.ll_divider;
            LinearLayoutCompat llDivider = ViewBindings.findChildViewById(rootView, id);
            if (llDivider == null) {
                break missingId;
            }

            // Order decides which id is reported: if both ll_save_to_local and tv_cancel are
            // missing, the message names ll_save_to_local.
            id = R.id.ll_save_to_local;
            LinearLayoutCompat llSaveToLocal = ViewBindings.findChildViewById(rootView, id);
            if (llSaveToLocal == null) {
                break missingId;
            }

            id = R.id.ll_share_pyq;
            LinearLayoutCompat llSharePyq = ViewBindings.findChildViewById(rootView, id);
            if (llSharePyq == null) {
                break missingId;
            }

            id = R.id.ll_share_wechat;
            LinearLayoutCompat llShareWechat = ViewBindings.findChildViewById(rootView, id);
            if (llShareWechat == null) {
                break missingId;
            }

            id = R.id.poster_view;
            CommunitySharePosterView posterView = ViewBindings.findChildViewById(rootView, id);
            if (posterView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            GTUITextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed.
            return new FragmentCommunitySharePosterBinding((ConstraintLayout) rootView, innerPicView,
                    llDivider, llSaveToLocal, llSharePyq, llShareWechat, posterView, tvCancel);
        }
        // id still holds the lookup that failed when the break left the block, and getResourceName
        // expands it to its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no binding is returned with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

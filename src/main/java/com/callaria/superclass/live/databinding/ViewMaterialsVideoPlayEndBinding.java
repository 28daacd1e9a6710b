/*
 * Inflates view_materials_video_play_end and binds its RelativeLayout root and eight further views
 * to final fields, one of which is the root itself. inflate leads to bind, which checks each child
 * id in field order. bind throws on the first absent id and otherwise passes the views to the
 * private constructor. The root is exposed twice, through getRoot and materialsPlayEndContainer,
 * so changes made through either reference affect the same view.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewMaterialsVideoPlayEndBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivPlayBack;

    /**
     * The same object as rootView; bind takes it by casting the root rather than by id lookup.
     */
    @NonNull
    public final RelativeLayout materialsPlayEndContainer;

    @NonNull
    public final RoundedImageView materialsVideoIv;

    @NonNull
    public final LinearLayout materialsVideoReplayViewLl;

    @NonNull
    public final RelativeLayout materialsVideoRl;

    @NonNull
    public final RelativeLayout materialsVideoTitleRl;

    @NonNull
    public final TextView materialsVideoTitleTv;

    @NonNull
    public final TextView nextVideoTv;

    /**
     * rootView and materialsPlayEndContainer arrive from bind as the same reference.
     */
    private ViewMaterialsVideoPlayEndBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBackground,
            @NonNull ImageView ivPlayBack,
            @NonNull RelativeLayout materialsPlayEndContainer,
            @NonNull RoundedImageView materialsVideoIv,
            @NonNull LinearLayout materialsVideoReplayViewLl,
            @NonNull RelativeLayout materialsVideoRl,
            @NonNull RelativeLayout materialsVideoTitleRl,
            @NonNull TextView materialsVideoTitleTv,
            @NonNull TextView nextVideoTv) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivPlayBack = ivPlayBack;
        this.materialsPlayEndContainer = materialsPlayEndContainer;
        this.materialsVideoIv = materialsVideoIv;
        this.materialsVideoReplayViewLl = materialsVideoReplayViewLl;
        this.materialsVideoRl = materialsVideoRl;
        this.materialsVideoTitleRl = materialsVideoTitleRl;
        this.materialsVideoTitleTv = materialsVideoTitleTv;
        this.nextVideoTv = nextVideoTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMaterialsVideoPlayEndBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root; the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMaterialsVideoPlayEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, which bind and its
        // casts depend on.
        View root = inflater.inflate(R.layout.view_materials_video_play_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMaterialsVideoPlayEndBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id holding that view's id; only the code after the block
        // reads it.
        missingId: {
            id = R.id.iv_background;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.iv_play_back;
            ImageView ivPlayBack = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayBack == null) {
                break missingId;
            }

            // This field is the root itself, taken by cast rather than by id, since
            // findChildViewById never returns the root. No lookup or null check is made, and id is
            // not changed, so the next failure still reports its own id. A root that is not a
            // RelativeLayout throws ClassCastException here, after the first two lookups.
            RelativeLayout materialsPlayEndContainer = (RelativeLayout) rootView;

            id = R.id.materials_video_iv;
            // Generic lookup: a view of another class under this id throws ClassCastException here
            // instead of taking the missing-id path.
            RoundedImageView materialsVideoIv = ViewBindings.findChildViewById(rootView, id);
            if (materialsVideoIv == null) {
                break missingId;
            }

            id = R.id.materials_video_replay_view_ll;
            LinearLayout materialsVideoReplayViewLl = ViewBindings.findChildViewById(rootView, id);
            if (materialsVideoReplayViewLl == null) {
                break missingId;
            }

            id = R.id.materials_video_rl;
            RelativeLayout materialsVideoRl = ViewBindings.findChildViewById(rootView, id);
            if (materialsVideoRl == null) {
                break missingId;
            }

            id = R.id.materials_video_title_rl;
            RelativeLayout materialsVideoTitleRl = ViewBindings.findChildViewById(rootView, id);
            if (materialsVideoTitleRl == null) {
                break missingId;
            }

            id = R.id.materials_video_title_tv;
            TextView materialsVideoTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (materialsVideoTitleTv == null) {
                break missingId;
            }

            id = R.id.next_video_tv;
            TextView nextVideoTv = ViewBindings.findChildViewById(rootView, id);
            if (nextVideoTv == null) {
                break missingId;
            }

            // Casts the root again. A root of another class would already have thrown at the
            // earlier cast, before any later lookup.
            return new ViewMaterialsVideoPlayEndBinding((RelativeLayout) rootView, ivBackground, ivPlayBack,
                    materialsPlayEndContainer, materialsVideoIv, materialsVideoReplayViewLl,
                    materialsVideoRl, materialsVideoTitleRl, materialsVideoTitleTv, nextVideoTv);
        }
        // Example: if next_video_tv is the only absent id, all seven earlier steps pass and id is
        // left at R.id.next_video_tv. The thrown message then carries that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the shanyan_left_top_view_old layout to the same three ids and field names that
 * ShanyanLeftTopViewBinding uses, with a RelativeLayout root. The two classes share no code, so
 * each one has to match its own layout. inflate produces the tree and passes it to bind, which
 * returns a complete instance or throws for the first missing id.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ShanyanLeftTopViewOldBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivConfigImg;

    @NonNull
    public final TextView shanyanLeftTopDesc;

    @NonNull
    public final TextView shanyanLeftTopTitle;

    private ShanyanLeftTopViewOldBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivConfigImg, @NonNull TextView shanyanLeftTopDesc,
            @NonNull TextView shanyanLeftTopTitle) {
        this.rootView = rootView;
        this.ivConfigImg = ivConfigImg;
        this.shanyanLeftTopDesc = shanyanLeftTopDesc;
        this.shanyanLeftTopTitle = shanyanLeftTopTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShanyanLeftTopViewOldBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout parameters are built for the root during inflation; the
        // caller's container supplies them later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanyanLeftTopViewOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the layout's own RelativeLayout; attaching to
        // parent happens on the next lines only when requested.
        View root = inflater.inflate(R.layout.shanyan_left_top_view_old, parent, false);
        // attachToParent true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanyanLeftTopViewOldBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out and is reported by its id.
        int id;
        missingId: {
            // Checks run in declaration order, so a missing iv_config_img is reported even when
            // the two text views are missing too.
            id = R.id.iv_config_img;
            ImageView ivConfigImg = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigImg == null) {
                break missingId;
            }

            id = R.id.shanyan_left_top_desc;
            TextView shanyanLeftTopDesc = ViewBindings.findChildViewById(rootView, id);
            if (shanyanLeftTopDesc == null) {
                break missingId;
            }

            id = R.id.shanyan_left_top_title;
            TextView shanyanLeftTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (shanyanLeftTopTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ShanyanLeftTopViewOldBinding((RelativeLayout) rootView, ivConfigImg,
                    shanyanLeftTopDesc, shanyanLeftTopTitle);
        }
        // id still holds the lookup that failed, and getResourceName turns it into a readable
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

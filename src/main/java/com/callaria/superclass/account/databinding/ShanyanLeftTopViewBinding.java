/*
 * Binds the shanyan_left_top_view layout, whose root is a RelativeLayout, to one ImageView and two
 * TextViews. inflate builds the tree and hands it to bind, which checks the three ids in order and
 * either constructs the instance or throws naming the first missing id.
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

public final class ShanyanLeftTopViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivConfigImg;

    @NonNull
    public final TextView shanyanLeftTopDesc;

    @NonNull
    public final TextView shanyanLeftTopTitle;

    private ShanyanLeftTopViewBinding(@NonNull RelativeLayout rootView,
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

    /**
     * Without a parent, the root's XML layout_ attributes are not turned into layout parameters
     * during inflation.
     */
    @NonNull
    public static ShanyanLeftTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShanyanLeftTopViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching in the inflater keeps root as the RelativeLayout itself, which bind's cast
        // depends on.
        View root = inflater.inflate(R.layout.shanyan_left_top_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShanyanLeftTopViewBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out and is reported by its id.
        int id;
        missingId: {
            // If iv_config_img is absent, id still equals R.id.iv_config_img at the break, and
            // neither text view is looked up.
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

            // Succeeds only when the passed root is a RelativeLayout; otherwise the cast throws
            // ClassCastException.
            return new ShanyanLeftTopViewBinding((RelativeLayout) rootView, ivConfigImg,
                    shanyanLeftTopDesc, shanyanLeftTopTitle);
        }
        // The message carries the resource name of the failed id rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

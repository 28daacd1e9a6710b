/*
 * Inflates view_live_group_result_share_item and exposes its ConstraintLayout root and four
 * descendants as non-null fields. inflate always ends in bind. bind looks up the ids in field
 * order and returns a binding only when all four exist; otherwise it throws, naming the first id
 * that was absent.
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

public final class ViewLiveGroupResultShareItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout liveGroupCountContainer;

    @NonNull
    public final TextView tvLiveGroupShareCount;

    @NonNull
    public final TextView tvLiveGroupShareCountTitle;

    @NonNull
    public final ImageView tvLiveGroupShareIcon;

    private ViewLiveGroupResultShareItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout liveGroupCountContainer,
            @NonNull TextView tvLiveGroupShareCount,
            @NonNull TextView tvLiveGroupShareCountTitle,
            @NonNull ImageView tvLiveGroupShareIcon) {
        this.rootView = rootView;
        this.liveGroupCountContainer = liveGroupCountContainer;
        this.tvLiveGroupShareCount = tvLiveGroupShareCount;
        this.tvLiveGroupShareCountTitle = tvLiveGroupShareCountTitle;
        this.tvLiveGroupShareIcon = tvLiveGroupShareIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveGroupResultShareItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root with no parent, so nothing is shown until the caller attaches getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveGroupResultShareItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_live_group_result_share_item, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent; during inflation parent only supplied
            // layout params.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveGroupResultShareItemBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block: every failed lookup breaks out of it with id still holding the failing
        // id, so one error path serves all four checks.
        missingId: {
            id = R.id.live_group_count_container;
            RelativeLayout liveGroupCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupCountContainer == null) {
                break missingId;
            }

            id = R.id.tv_live_group_share_count;
            TextView tvLiveGroupShareCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveGroupShareCount == null) {
                break missingId;
            }

            id = R.id.tv_live_group_share_count_title;
            TextView tvLiveGroupShareCountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveGroupShareCountTitle == null) {
                break missingId;
            }

            id = R.id.tv_live_group_share_icon;
            // Stored as an ImageView. A view of another class under this id throws
            // ClassCastException at this assignment instead of reaching the missing-id path.
            ImageView tvLiveGroupShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveGroupShareIcon == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a ConstraintLayout; any other
            // root class throws ClassCastException here.
            return new ViewLiveGroupResultShareItemBinding((ConstraintLayout) rootView,
                    liveGroupCountContainer, tvLiveGroupShareCount, tvLiveGroupShareCountTitle,
                    tvLiveGroupShareIcon);
        }
        // Turns the id left by the break into its full resource name for the message. An id
        // unknown to these resources would instead throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

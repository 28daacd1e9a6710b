/*
 * Collects typed references to the views of the wzzb_component_loading layout: a RelativeLayout
 * root containing a LinearLayout, a TextView, an SVGAImageView, a ProgressBar and an ImageView.
 * The inflate overloads create the view tree and pass it to bind. bind resolves the five children
 * by ID in a fixed order and builds the instance only when all are present; otherwise it throws
 * with the name of the first missing ID. The root is reachable both through getRoot and through
 * activityPlaybackContainerLoading, which hold the same view.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.playback.ui.R;

public final class WzzbComponentLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout activityLiveBackPlayLoadingState;
    @NonNull
    public final TextView activityLivebackPointTv;
    @NonNull
    public final RelativeLayout activityPlaybackContainerLoading;
    /**
     * The assignment in bind casts the found view, so a view of another class at this ID throws
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final SVGAImageView logo;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final ImageView wzzbComponentLoadingBack;

    private WzzbComponentLoadingBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout activityLiveBackPlayLoadingState,
            @NonNull TextView activityLivebackPointTv,
            @NonNull RelativeLayout activityPlaybackContainerLoading, @NonNull SVGAImageView logo,
            @NonNull ProgressBar progressbar, @NonNull ImageView wzzbComponentLoadingBack) {
        this.rootView = rootView;
        this.activityLiveBackPlayLoadingState = activityLiveBackPlayLoadingState;
        this.activityLivebackPointTv = activityLivebackPointTv;
        this.activityPlaybackContainerLoading = activityPlaybackContainerLoading;
        this.logo = logo;
        this.progressbar = progressbar;
        this.wzzbComponentLoadingBack = wzzbComponentLoadingBack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WzzbComponentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root keeps no
        // container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WzzbComponentLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which is what bind
        // needs; any attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.wzzb_component_loading, parent, false);
        if (attachToParent) {
            // parent must be non-null here; the single-argument overload never reaches this
            // branch.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WzzbComponentLoadingBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its ID for the error message.
        int id;
        missingId: {
            id = R.id.activity_live_back_play_loading_state;
            LinearLayout activityLiveBackPlayLoadingState = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveBackPlayLoadingState == null) {
                break missingId;
            }

            id = R.id.activity_liveback_point_tv;
            TextView activityLivebackPointTv = ViewBindings.findChildViewById(rootView, id);
            if (activityLivebackPointTv == null) {
                break missingId;
            }

            // The root itself, not a lookup; the cast throws ClassCastException if the layout root
            // is not a RelativeLayout, before logo, progressbar and the back image are searched.
            RelativeLayout activityPlaybackContainerLoading = (RelativeLayout) rootView;

            id = R.id.logo;
            SVGAImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.wzzb_component_loading_back;
            ImageView wzzbComponentLoadingBack = ViewBindings.findChildViewById(rootView, id);
            if (wzzbComponentLoadingBack == null) {
                break missingId;
            }

            return new WzzbComponentLoadingBinding((RelativeLayout) rootView,
                    activityLiveBackPlayLoadingState, activityLivebackPointTv,
                    activityPlaybackContainerLoading, logo, progressbar, wzzbComponentLoadingBack);
        }
        // Reached only through a break, when id holds the ID whose lookup returned null; with
        // progressbar missing, for example, the message ends in progressbar's qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

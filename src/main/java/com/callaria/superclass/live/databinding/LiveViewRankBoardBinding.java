/*
 * Binds the live_view_rank_board layout, whose root must be a LinearLayout, to nineteen typed
 * references. These are four TextViews, an ImageView, six RelativeLayouts, a FrameLayout, an
 * SVGAImageView, two LinearLayouts and four plain Views. inflate builds the tree, and bind finds
 * eighteen children by ID in field order and casts the root for the nineteenth. The private
 * constructor stores them only when every lookup succeeds. The root is exposed both by getRoot and
 * by linearLayoutContainer.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LiveViewRankBoardBinding implements ViewBinding {
    /**
     * Typed as LinearLayout; bind casts the given view to it, so a layout with another root class
     * cannot be bound.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind's generic lookup assigns the found view to a TextView variable, so the view with ID
     * button_refresh must be a TextView or a subclass, or a ClassCastException is thrown.
     */
    @NonNull
    public final TextView buttonRefresh;

    @NonNull
    public final ImageView buttonRefreshArrow;

    @NonNull
    public final RelativeLayout centerViewContainer;

    @NonNull
    public final FrameLayout frameLayoutRank;

    @NonNull
    public final SVGAImageView imageBoardLoading;

    /**
     * Not looked up: bind sets it to the root cast to LinearLayout, so it and getRoot return one
     * object.
     */
    @NonNull
    public final LinearLayout linearLayoutContainer;

    @NonNull
    public final LinearLayout linearLayoutTab;

    @NonNull
    public final RelativeLayout relativeLayoutClassRank;

    @NonNull
    public final RelativeLayout relativeLayoutLoading;

    @NonNull
    public final RelativeLayout relativeLayoutRankContainer;

    @NonNull
    public final RelativeLayout relativeLayoutSelfRank;

    @NonNull
    public final RelativeLayout rlRefreshContainer;

    @NonNull
    public final TextView textViewClassRank;

    @NonNull
    public final TextView textViewLoading;

    @NonNull
    public final TextView textViewSelfRank;

    /**
     * The four tab fields are typed as plain View, so any view class in the layout satisfies them;
     * callers get only View methods without a cast.
     */
    @NonNull
    public final View viewBottomClassRankTab;

    @NonNull
    public final View viewBottomSelfRankTab;

    @NonNull
    public final View viewCenterClassRankTab;

    @NonNull
    public final View viewCenterSelfRankTab;

    /**
     * Private, with twenty arguments in the same order as the fields; bind is the only caller and
     * passes the root twice, as rootView and as linearLayoutContainer.
     */
    private LiveViewRankBoardBinding(@NonNull LinearLayout rootView,
            @NonNull TextView buttonRefresh, @NonNull ImageView buttonRefreshArrow,
            @NonNull RelativeLayout centerViewContainer, @NonNull FrameLayout frameLayoutRank,
            @NonNull SVGAImageView imageBoardLoading, @NonNull LinearLayout linearLayoutContainer,
            @NonNull LinearLayout linearLayoutTab,
            @NonNull RelativeLayout relativeLayoutClassRank,
            @NonNull RelativeLayout relativeLayoutLoading,
            @NonNull RelativeLayout relativeLayoutRankContainer,
            @NonNull RelativeLayout relativeLayoutSelfRank,
            @NonNull RelativeLayout rlRefreshContainer, @NonNull TextView textViewClassRank,
            @NonNull TextView textViewLoading, @NonNull TextView textViewSelfRank,
            @NonNull View viewBottomClassRankTab, @NonNull View viewBottomSelfRankTab,
            @NonNull View viewCenterClassRankTab, @NonNull View viewCenterSelfRankTab) {
        this.rootView = rootView;
        this.buttonRefresh = buttonRefresh;
        this.buttonRefreshArrow = buttonRefreshArrow;
        this.centerViewContainer = centerViewContainer;
        this.frameLayoutRank = frameLayoutRank;
        this.imageBoardLoading = imageBoardLoading;
        this.linearLayoutContainer = linearLayoutContainer;
        this.linearLayoutTab = linearLayoutTab;
        this.relativeLayoutClassRank = relativeLayoutClassRank;
        this.relativeLayoutLoading = relativeLayoutLoading;
        this.relativeLayoutRankContainer = relativeLayoutRankContainer;
        this.relativeLayoutSelfRank = relativeLayoutSelfRank;
        this.rlRefreshContainer = rlRefreshContainer;
        this.textViewClassRank = textViewClassRank;
        this.textViewLoading = textViewLoading;
        this.textViewSelfRank = textViewSelfRank;
        this.viewBottomClassRankTab = viewBottomClassRankTab;
        this.viewBottomSelfRankTab = viewBottomSelfRankTab;
        this.viewCenterClassRankTab = viewCenterClassRankTab;
        this.viewCenterSelfRankTab = viewCenterSelfRankTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveViewRankBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the returned root has no layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveViewRankBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the parent only shapes layout params,
        // and the add happens by hand next. With a null parent, a true flag throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.live_view_rank_board, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the inflated tree stays
            // inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveViewRankBoardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID name.
        int id;
        // With nineteen fields to fill, the order of these checks decides which of several absent
        // IDs is reported: only the earliest one in this sequence reaches the message.
        missingId: {
            id = R.id.button_refresh;
            // findChildViewById searches the children of rootView and their subtrees, and its
            // generic result is cast to the variable's type, so a view of the wrong class fails
            // with ClassCastException rather than a null.
            TextView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
            if (buttonRefresh == null) {
                break missingId;
            }

            id = R.id.button_refresh_arrow;
            ImageView buttonRefreshArrow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRefreshArrow == null) {
                break missingId;
            }

            id = R.id.center_view_container;
            RelativeLayout centerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (centerViewContainer == null) {
                break missingId;
            }

            id = R.id.frame_layout_rank;
            FrameLayout frameLayoutRank = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutRank == null) {
                break missingId;
            }

            id = R.id.image_board_loading;
            SVGAImageView imageBoardLoading = ViewBindings.findChildViewById(rootView, id);
            if (imageBoardLoading == null) {
                break missingId;
            }

            // The root cast comes after five successful lookups; a root that is not a LinearLayout
            // throws ClassCastException here before the remaining thirteen IDs are checked.
            LinearLayout linearLayoutContainer = (LinearLayout) rootView;

            id = R.id.linear_layout_tab;
            LinearLayout linearLayoutTab = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTab == null) {
                break missingId;
            }

            id = R.id.relative_layout_class_rank;
            RelativeLayout relativeLayoutClassRank = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutClassRank == null) {
                break missingId;
            }

            id = R.id.relative_layout_loading;
            RelativeLayout relativeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutLoading == null) {
                break missingId;
            }

            id = R.id.relative_layout_rank_container;
            RelativeLayout relativeLayoutRankContainer = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutRankContainer == null) {
                break missingId;
            }

            id = R.id.relative_layout_self_rank;
            RelativeLayout relativeLayoutSelfRank = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutSelfRank == null) {
                break missingId;
            }

            id = R.id.rl_refresh_container;
            RelativeLayout rlRefreshContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlRefreshContainer == null) {
                break missingId;
            }

            id = R.id.text_view_class_rank;
            TextView textViewClassRank = ViewBindings.findChildViewById(rootView, id);
            if (textViewClassRank == null) {
                break missingId;
            }

            id = R.id.text_view_loading;
            TextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoading == null) {
                break missingId;
            }

            id = R.id.text_view_self_rank;
            TextView textViewSelfRank = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelfRank == null) {
                break missingId;
            }

            // The four plain View lookups come last, so they are reported only when every typed
            // child above was found.
            id = R.id.view_bottom_class_rank_tab;
            View viewBottomClassRankTab = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomClassRankTab == null) {
                break missingId;
            }

            id = R.id.view_bottom_self_rank_tab;
            View viewBottomSelfRankTab = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomSelfRankTab == null) {
                break missingId;
            }

            id = R.id.view_center_class_rank_tab;
            View viewCenterClassRankTab = ViewBindings.findChildViewById(rootView, id);
            if (viewCenterClassRankTab == null) {
                break missingId;
            }

            id = R.id.view_center_self_rank_tab;
            View viewCenterSelfRankTab = ViewBindings.findChildViewById(rootView, id);
            if (viewCenterSelfRankTab == null) {
                break missingId;
            }

            // Arguments must line up with the constructor's order; the compiler would not catch a
            // swap among the several RelativeLayout, TextView or View arguments, since they share
            // types.
            return new LiveViewRankBoardBinding((LinearLayout) rootView, buttonRefresh,
                    buttonRefreshArrow, centerViewContainer, frameLayoutRank, imageBoardLoading,
                    linearLayoutContainer, linearLayoutTab, relativeLayoutClassRank,
                    relativeLayoutLoading, relativeLayoutRankContainer, relativeLayoutSelfRank,
                    rlRefreshContainer, textViewClassRank, textViewLoading, textViewSelfRank,
                    viewBottomClassRankTab, viewBottomSelfRankTab, viewCenterClassRankTab,
                    viewCenterSelfRankTab);
        }
        // Example: with every child present except view_center_self_rank_tab, all seventeen
        // earlier checks pass, id keeps R.id.view_center_self_rank_tab from its last assignment,
        // and the thrown NullPointerException names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

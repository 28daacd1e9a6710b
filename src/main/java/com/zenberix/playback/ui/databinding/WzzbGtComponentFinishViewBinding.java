/*
 * Holds typed references to the views of the wzzb_gt_component_finish_view layout. Its
 * RelativeLayout root contains fourteen looked-up descendants: two RelativeLayouts, four
 * LinearLayouts, two ImageViews, a RecyclerView, four TextViews and a plain View. inflate creates
 * the tree and passes it to bind. bind walks the fourteen IDs in a fixed order, stops at the first
 * absent one and throws with its name; otherwise it calls the private constructor with every
 * reference. activityPlaybackContainerLoading is not looked up: it holds the root view, the same
 * object getRoot returns.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbGtComponentFinishViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Found by ID among the root's descendants, so it is a different view from the root even
     * though both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout activityPlaybackContainerFinish;
    @NonNull
    public final ImageView activityPlaybackContainerFinishBack;
    @NonNull
    public final ImageView activityPlaybackContainerFinishMenu;
    @NonNull
    public final LinearLayout activityPlaybackContainerFinishTop;
    /**
     * Not a descendant: bind stores the root view here, so this field and getRoot refer to one
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout activityPlaybackContainerLoading;
    @NonNull
    public final LinearLayout activityPlaybackFinishReplay;
    @NonNull
    public final RelativeLayout activityPlaybackFinishRl;
    /**
     * bind only checks that this RecyclerView exists; it sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView activityPlaybackFinishRv;
    @NonNull
    public final LinearLayout activityPlaybackFinishSegmentLl;
    @NonNull
    public final LinearLayout layoutLivebackControlExtra;
    @NonNull
    public final TextView livebackSummaryLast;
    @NonNull
    public final TextView livebackTitleLast;
    @NonNull
    public final TextView tvPlayEndPlayNext;
    @NonNull
    public final TextView tvPlayEndReplay;
    /**
     * Declared as a plain View, so any view class found at v_play_end_divider satisfies bind.
     */
    @NonNull
    public final View vPlayEndDivider;

    /**
     * Private, with sixteen parameters in field order, and bind is its only caller. Swapping two
     * same-typed arguments, such as the four TextViews, would still compile but would bind the
     * wrong views.
     */
    private WzzbGtComponentFinishViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityPlaybackContainerFinish,
            @NonNull ImageView activityPlaybackContainerFinishBack,
            @NonNull ImageView activityPlaybackContainerFinishMenu,
            @NonNull LinearLayout activityPlaybackContainerFinishTop,
            @NonNull RelativeLayout activityPlaybackContainerLoading,
            @NonNull LinearLayout activityPlaybackFinishReplay,
            @NonNull RelativeLayout activityPlaybackFinishRl,
            @NonNull RecyclerView activityPlaybackFinishRv,
            @NonNull LinearLayout activityPlaybackFinishSegmentLl,
            @NonNull LinearLayout layoutLivebackControlExtra, @NonNull TextView livebackSummaryLast,
            @NonNull TextView livebackTitleLast, @NonNull TextView tvPlayEndPlayNext,
            @NonNull TextView tvPlayEndReplay, @NonNull View vPlayEndDivider) {
        this.rootView = rootView;
        this.activityPlaybackContainerFinish = activityPlaybackContainerFinish;
        this.activityPlaybackContainerFinishBack = activityPlaybackContainerFinishBack;
        this.activityPlaybackContainerFinishMenu = activityPlaybackContainerFinishMenu;
        this.activityPlaybackContainerFinishTop = activityPlaybackContainerFinishTop;
        this.activityPlaybackContainerLoading = activityPlaybackContainerLoading;
        this.activityPlaybackFinishReplay = activityPlaybackFinishReplay;
        this.activityPlaybackFinishRl = activityPlaybackFinishRl;
        this.activityPlaybackFinishRv = activityPlaybackFinishRv;
        this.activityPlaybackFinishSegmentLl = activityPlaybackFinishSegmentLl;
        this.layoutLivebackControlExtra = layoutLivebackControlExtra;
        this.livebackSummaryLast = livebackSummaryLast;
        this.livebackTitleLast = livebackTitleLast;
        this.tvPlayEndPlayNext = tvPlayEndPlayNext;
        this.tvPlayEndReplay = tvPlayEndReplay;
        this.vPlayEndDivider = vPlayEndDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WzzbGtComponentFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WzzbGtComponentFinishViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, the view bind expects;
        // had the inflater attached it, inflate would return parent instead.
        View root = inflater.inflate(R.layout.wzzb_gt_component_finish_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent. The view is added before bind checks its children, so a
            // missing child leaves it attached when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WzzbGtComponentFinishViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its ID for the error message.
        int id;
        // Each lookup first writes its ID to id, then breaks on null. If liveback_summary_last and
        // tv_play_end_replay are both missing, the nine lookups before liveback_summary_last
        // succeed and the error names only liveback_summary_last.
        missingId: {
            id = R.id.activity_playback_container_finish;
            RelativeLayout activityPlaybackContainerFinish = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackContainerFinish == null) {
                break missingId;
            }

            id = R.id.activity_playback_container_finish_back;
            ImageView activityPlaybackContainerFinishBack = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackContainerFinishBack == null) {
                break missingId;
            }

            id = R.id.activity_playback_container_finish_menu;
            ImageView activityPlaybackContainerFinishMenu = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackContainerFinishMenu == null) {
                break missingId;
            }

            id = R.id.activity_playback_container_finish_top;
            LinearLayout activityPlaybackContainerFinishTop = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackContainerFinishTop == null) {
                break missingId;
            }

            // The root is cast here, mid-sequence, so a root of another type throws
            // ClassCastException before activity_playback_finish_replay and later IDs are checked.
            RelativeLayout activityPlaybackContainerLoading = (RelativeLayout) rootView;

            id = R.id.activity_playback_finish_replay;
            LinearLayout activityPlaybackFinishReplay = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackFinishReplay == null) {
                break missingId;
            }

            id = R.id.activity_playback_finish_rl;
            RelativeLayout activityPlaybackFinishRl = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackFinishRl == null) {
                break missingId;
            }

            id = R.id.activity_playback_finish_rv;
            RecyclerView activityPlaybackFinishRv = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackFinishRv == null) {
                break missingId;
            }

            id = R.id.activity_playback_finish_segment_ll;
            LinearLayout activityPlaybackFinishSegmentLl = ViewBindings.findChildViewById(rootView, id);
            if (activityPlaybackFinishSegmentLl == null) {
                break missingId;
            }

            id = R.id.layout_liveback_control_extra;
            LinearLayout layoutLivebackControlExtra = ViewBindings.findChildViewById(rootView, id);
            if (layoutLivebackControlExtra == null) {
                break missingId;
            }

            id = R.id.liveback_summary_last;
            TextView livebackSummaryLast = ViewBindings.findChildViewById(rootView, id);
            if (livebackSummaryLast == null) {
                break missingId;
            }

            id = R.id.liveback_title_last;
            TextView livebackTitleLast = ViewBindings.findChildViewById(rootView, id);
            if (livebackTitleLast == null) {
                break missingId;
            }

            id = R.id.tv_play_end_play_next;
            TextView tvPlayEndPlayNext = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayEndPlayNext == null) {
                break missingId;
            }

            id = R.id.tv_play_end_replay;
            TextView tvPlayEndReplay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayEndReplay == null) {
                break missingId;
            }

            id = R.id.v_play_end_divider;
            View vPlayEndDivider = ViewBindings.findChildViewById(rootView, id);
            if (vPlayEndDivider == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups returned non-null; the root is cast again
            // for the rootView argument.
            return new WzzbGtComponentFinishViewBinding((RelativeLayout) rootView,
                    activityPlaybackContainerFinish, activityPlaybackContainerFinishBack,
                    activityPlaybackContainerFinishMenu, activityPlaybackContainerFinishTop,
                    activityPlaybackContainerLoading, activityPlaybackFinishReplay,
                    activityPlaybackFinishRl, activityPlaybackFinishRv,
                    activityPlaybackFinishSegmentLl, layoutLivebackControlExtra, livebackSummaryLast,
                    livebackTitleLast, tvPlayEndPlayNext, tvPlayEndReplay, vPlayEndDivider);
        }
        // id still holds the ID whose lookup failed; getResourceName turns it into a
        // package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers get either a complete binding or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

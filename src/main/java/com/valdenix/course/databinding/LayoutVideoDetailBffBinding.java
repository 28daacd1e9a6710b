/*
 * Binds the video-detail layout, inflated directly into a caller's parent, to six views. They are
 * a bottom button view, a RecyclerView, a SmartRefreshLayout, a NestedScrollView, a UiStateView
 * and a top bar. inflate attaches the views to the parent and then binds that same parent, so
 * getRoot returns the caller's container. bind looks the IDs up in alphabetical order and throws,
 * naming the first one it cannot find, so a built binding always has all six.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.video.VideoCourseBottomButtonView;
import com.valdenix.course.ui.view.videobff.topbar.VideoDetailTopBarView;
import com.valdenix.ui.view.UiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutVideoDetailBffBinding implements ViewBinding {

    /**
     * Holds the view passed to bind. Through inflate this is the parent, not a view created from
     * the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final VideoCourseBottomButtonView bottomView;
    @NonNull
    public final RecyclerView cmsContainer;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final UiStateView stateView;
    @NonNull
    public final VideoDetailTopBarView topBar;

    /**
     * Reached only from bind, once all six views have been found.
     */
    private LayoutVideoDetailBffBinding(@NonNull View rootView,
            @NonNull VideoCourseBottomButtonView bottomView, @NonNull RecyclerView cmsContainer,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
            @NonNull UiStateView stateView, @NonNull VideoDetailTopBarView topBar) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.cmsContainer = cmsContainer;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.stateView = stateView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoDetailBffBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked at runtime because @NonNull alone does not stop a null. Failing here keeps a
        // null parent from reaching the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches the inflated views. Its return value is
        // ignored because bind receives parent.
        inflater.inflate(R.layout.layout_video_detail_bff, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutVideoDetailBffBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Setting id before each search leaves it naming the failed view when the block is
            // left.
            id = R.id.bottom_view;
            VideoCourseBottomButtonView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.cms_container;
            RecyclerView cmsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cmsContainer == null) {
                break missingId;
            }

            // The search reaches nested descendants, so refresh_layout and scroll_view are found
            // at any depth below rootView.
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.state_view;
            UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            VideoDetailTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            return new LayoutVideoDetailBffBinding(rootView, bottomView, cmsContainer, refreshLayout,
                    scrollView, stateView, topBar);
        }
        // For example, without top_bar the five earlier lookups pass and the message ends with
        // top_bar's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

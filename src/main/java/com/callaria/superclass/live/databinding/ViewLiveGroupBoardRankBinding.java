/*
 * Binds the contribution board widget layout view_live_group_board_rank. The root LinearLayout
 * also serves as the background field. bind looks up the container, the TabLayout and the
 * ViewPager in order, stopping at the first that is missing. The background field is taken from
 * the root by a cast and is never looked up. The inflate overloads only inflate the layout and
 * delegate to bind.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.live.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 直播间页面：贡献榜挂件。
 */
public final class ViewLiveGroupBoardRankBinding implements ViewBinding {
    /**
     * The same object as llLiveGroupBoardLiveBackground, since bind takes both from one cast of
     * the given root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout clLiveGroupContainer;

    /**
     * Not found by ID, so it can never be the ID named in the missing-view error.
     */
    @NonNull
    public final LinearLayout llLiveGroupBoardLiveBackground;

    @NonNull
    public final TabLayout tlLiveGroupBoardRank;

    @NonNull
    public final ViewPager viewPager;

    private ViewLiveGroupBoardRankBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout clLiveGroupContainer,
            @NonNull LinearLayout llLiveGroupBoardLiveBackground,
            @NonNull TabLayout tlLiveGroupBoardRank, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.clLiveGroupContainer = clLiveGroupContainer;
        this.llLiveGroupBoardLiveBackground = llLiveGroupBoardLiveBackground;
        this.tlLiveGroupBoardRank = tlLiveGroupBoardRank;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveGroupBoardRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveGroupBoardRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only sets up layout params; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_live_group_board_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveGroupBoardRankBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Checked first, so if this container and the view pager are both absent, the message
            // names cl_live_group_container.
            id = R.id.cl_live_group_container;
            RelativeLayout clLiveGroupContainer = ViewBindings.findChildViewById(rootView, id);
            if (clLiveGroupContainer == null) {
                break missingId;
            }

            // The background layout is the root view itself.
            LinearLayout llLiveGroupBoardLiveBackground = (LinearLayout) rootView;

            id = R.id.tl_live_group_board_rank;
            TabLayout tlLiveGroupBoardRank = ViewBindings.findChildViewById(rootView, id);
            if (tlLiveGroupBoardRank == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast again here for the rootView field; both casts throw
            // ClassCastException if the top view is not a LinearLayout.
            return new ViewLiveGroupBoardRankBinding((LinearLayout) rootView, clLiveGroupContainer,
                    llLiveGroupBoardLiveBackground, tlLiveGroupBoardRank, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

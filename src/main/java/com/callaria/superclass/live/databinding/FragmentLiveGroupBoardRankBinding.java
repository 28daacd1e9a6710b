/*
 * Binds the fragment_live_group_board_rank layout, a ConstraintLayout root holding a
 * DefaultErrorView, two ConstraintLayout panels, a RecyclerView, two images, two texts and an
 * included row wrapped in its own ViewLiveGroupBoardItemBinding. inflate builds the root, attaches
 * it to a parent only on request, and hands it to bind. bind finds each child by id in a fixed
 * order, stopping at the first absent one and throwing with its resource name; otherwise it casts
 * the root and returns the holder with all nine children.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class FragmentLiveGroupBoardRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultErrorView liveGroupRankLoading;

    @NonNull
    public final ConstraintLayout liveGroupRankNoData;

    @NonNull
    public final ConstraintLayout liveGroupRankNoError;

    @NonNull
    public final RecyclerView selfBoardList;

    @NonNull
    public final ViewLiveGroupBoardItemBinding selfBottomItem;

    @NonNull
    public final ImageView tempBoardIamge;

    @NonNull
    public final ImageView tempBoardIamgeError;

    @NonNull
    public final TextView tempBoardText1;

    @NonNull
    public final TextView tempBoardText2;

    private FragmentLiveGroupBoardRankBinding(@NonNull ConstraintLayout rootView,
            @NonNull DefaultErrorView liveGroupRankLoading,
            @NonNull ConstraintLayout liveGroupRankNoData,
            @NonNull ConstraintLayout liveGroupRankNoError, @NonNull RecyclerView selfBoardList,
            @NonNull ViewLiveGroupBoardItemBinding selfBottomItem,
            @NonNull ImageView tempBoardIamge, @NonNull ImageView tempBoardIamgeError,
            @NonNull TextView tempBoardText1, @NonNull TextView tempBoardText2) {
        this.rootView = rootView;
        this.liveGroupRankLoading = liveGroupRankLoading;
        this.liveGroupRankNoData = liveGroupRankNoData;
        this.liveGroupRankNoError = liveGroupRankNoError;
        this.selfBoardList = selfBoardList;
        this.selfBottomItem = selfBottomItem;
        this.tempBoardIamge = tempBoardIamge;
        this.tempBoardIamgeError = tempBoardIamgeError;
        this.tempBoardText1 = tempBoardText1;
        this.tempBoardText2 = tempBoardText2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveGroupBoardRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to
        // a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveGroupBoardRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout params; the view is added
        // only when attachToParent is true, and a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_live_group_board_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveGroupBoardRankBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A null lookup breaks to the throw with id left on that view; e.g. if self_board_list is
        // missing, the message names self_board_list and self_bottom_item onward are never looked
        // up.
        missingId: {
            id = R.id.live_group_rank_loading;
            DefaultErrorView liveGroupRankLoading = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupRankLoading == null) {
                break missingId;
            }

            id = R.id.live_group_rank_no_data;
            ConstraintLayout liveGroupRankNoData = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupRankNoData == null) {
                break missingId;
            }

            id = R.id.live_group_rank_no_error;
            ConstraintLayout liveGroupRankNoError = ViewBindings.findChildViewById(rootView, id);
            if (liveGroupRankNoError == null) {
                break missingId;
            }

            id = R.id.self_board_list;
            RecyclerView selfBoardList = ViewBindings.findChildViewById(rootView, id);
            if (selfBoardList == null) {
                break missingId;
            }

            id = R.id.self_bottom_item;
            View selfBottomItem = ViewBindings.findChildViewById(rootView, id);
            if (selfBottomItem == null) {
                break missingId;
            }
            // The nested bind runs right after the include is found and before the four lookups
            // that follow; if it throws, that exception leaves this method directly rather than
            // through the missing-id message.
            ViewLiveGroupBoardItemBinding binding_selfBottomItem = ViewLiveGroupBoardItemBinding.bind(selfBottomItem);

            id = R.id.temp_board_iamge;
            ImageView tempBoardIamge = ViewBindings.findChildViewById(rootView, id);
            if (tempBoardIamge == null) {
                break missingId;
            }

            id = R.id.temp_board_iamge_error;
            ImageView tempBoardIamgeError = ViewBindings.findChildViewById(rootView, id);
            if (tempBoardIamgeError == null) {
                break missingId;
            }

            id = R.id.temp_board_text1;
            TextView tempBoardText1 = ViewBindings.findChildViewById(rootView, id);
            if (tempBoardText1 == null) {
                break missingId;
            }

            id = R.id.temp_board_text2;
            TextView tempBoardText2 = ViewBindings.findChildViewById(rootView, id);
            if (tempBoardText2 == null) {
                break missingId;
            }

            // The cast happens only after all lookups succeed, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view message.
            return new FragmentLiveGroupBoardRankBinding((ConstraintLayout) rootView,
                    liveGroupRankLoading, liveGroupRankNoData, liveGroupRankNoError, selfBoardList,
                    binding_selfBottomItem, tempBoardIamge, tempBoardIamgeError, tempBoardText1,
                    tempBoardText2);
        }
        // getResourceName turns the failing numeric id into its package:type/name form for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

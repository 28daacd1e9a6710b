/*
 * Binds the rank-list layout. Its ConstraintLayout root holds two text views for title and
 * content, an image view, a ConstraintLayout Group, the list RecyclerView, a RankItemView named
 * selfRankView, and two state text views. bind resolves all eight children and passes them to the
 * private constructor in a fixed argument order. inflate creates the root, optionally adds it to a
 * parent, and delegates to bind. getRoot narrows the return type to ConstraintLayout.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.ui.rank.RankItemView;

public final class LayoutFragmentRankListBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rankContentTv;
    @NonNull
    public final Group rankGroup;
    @NonNull
    public final AppCompatImageView rankLineView;
    @NonNull
    public final RecyclerView rankListRv;
    @NonNull
    public final AppCompatTextView rankTitleTv;
    @NonNull
    public final RankItemView selfRankView;
    @NonNull
    public final AppCompatTextView stateErrorBt;
    @NonNull
    public final AppCompatTextView stateRankTv;
    /**
     * Typed as ConstraintLayout so getRoot can return it without a cast; bind performs the one
     * cast from View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutFragmentRankListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView rankContentTv, @NonNull Group rankGroup, @NonNull AppCompatImageView rankLineView, @NonNull RecyclerView rankListRv, @NonNull AppCompatTextView rankTitleTv, @NonNull RankItemView selfRankView, @NonNull AppCompatTextView stateErrorBt, @NonNull AppCompatTextView stateRankTv) {
        this.rootView = rootView;
        this.rankContentTv = rankContentTv;
        this.rankGroup = rankGroup;
        this.rankLineView = rankLineView;
        this.rankListRv = rankListRv;
        this.rankTitleTv = rankTitleTv;
        this.selfRankView = selfRankView;
        this.stateErrorBt = stateErrorBt;
        this.stateRankTv = stateRankTv;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Searches the eight ids in this order: rank_content_tv, rank_group, rank_line_view,
     * rank_list_rv, rank_title_tv, self_rank_view, state_error_bt, state_rank_tv. Each hit
     * descends one nested level. A miss leaves id on that view. For example, if the first five are
     * present and self_rank_view is absent, the message names self_rank_view and the last two are
     * never looked up.
     */
    @NonNull
    public static LayoutFragmentRankListBinding bind(@NonNull View rootView) {
        int id = R.id.rank_content_tv;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatTextView != null) {
            id = R.id.rank_group;
            Group group = (Group) ViewBindings.findChildViewById(rootView, id);
            if (group != null) {
                id = R.id.rank_line_view;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (appCompatImageView != null) {
                    id = R.id.rank_list_rv;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.rank_title_tv;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (appCompatTextView2 != null) {
                            id = R.id.self_rank_view;
                            RankItemView rankItemView = (RankItemView) ViewBindings.findChildViewById(rootView, id);
                            if (rankItemView != null) {
                                id = R.id.state_error_bt;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (appCompatTextView3 != null) {
                                    id = R.id.state_rank_tv;
                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (appCompatTextView4 != null) {
                                        // appCompatTextView2 is the title, and appCompatTextView3
                                        // and appCompatTextView4 are the two state views. Their
                                        // argument positions must match the constructor's
                                        // rankTitleTv, stateErrorBt and stateRankTv, since all
                                        // three share one type and a swap would still compile.
                                        return new LayoutFragmentRankListBinding((ConstraintLayout) rootView, appCompatTextView, group, appCompatImageView, recyclerView, appCompatTextView2, rankItemView, appCompatTextView3, appCompatTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup. getResourceName turns the integer id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutFragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the root stays detached from parent, though the inflater still
     * uses parent (when given) to create its layout parameters. With true, the root is added to
     * parent before binding.
     */
    @NonNull
    public static LayoutFragmentRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fragment_rank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

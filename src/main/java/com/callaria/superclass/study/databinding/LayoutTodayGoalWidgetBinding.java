/*
 * Gives typed access to the views of the today-goal widget layout through one holder object.
 * Either inflate overload creates the layout and passes its root to bind. Bind looks up each
 * required child by id and throws on the first one it cannot find; otherwise it builds the holder,
 * whose getRoot returns the ConstraintLayout that bind was given.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.todaygoal.TodayGoalCard;
import com.callaria.superclass.study.R;

/**
 * Each public field is set once in the constructor and never reassigned, so a holder stays tied to
 * the single view tree it was bound from.
 */
public final class LayoutTodayGoalWidgetBinding implements ViewBinding {
    @NonNull
    public final TodayGoalCard cardOne;
    @NonNull
    public final TodayGoalCard cardThree;
    @NonNull
    public final TodayGoalCard cardTwo;
    @NonNull
    public final ImageView ivRankInfo;
    @NonNull
    public final LinearLayout llRankInfo;
    @NonNull
    public final Space spaceOne;
    @NonNull
    public final Space spaceTwo;
    @NonNull
    public final AppCompatTextView tvRankInfo;
    @NonNull
    public final TextView widgetTitle;
    @NonNull
    private final ConstraintLayout root;

    /**
     * The three cards share one type, as do the two spaces. Passing same-typed arguments in the
     * wrong order still compiles but binds fields to the wrong views, so callers must match this
     * parameter order.
     */
    private LayoutTodayGoalWidgetBinding(@NonNull ConstraintLayout root, @NonNull TodayGoalCard cardOne, @NonNull TodayGoalCard cardThree, @NonNull TodayGoalCard cardTwo, @NonNull ImageView ivRankInfo, @NonNull LinearLayout llRankInfo, @NonNull Space spaceOne, @NonNull Space spaceTwo, @NonNull AppCompatTextView tvRankInfo, @NonNull TextView widgetTitle) {
        this.root = root;
        this.cardOne = cardOne;
        this.cardThree = cardThree;
        this.cardTwo = cardTwo;
        this.ivRankInfo = ivRankInfo;
        this.llRankInfo = llRankInfo;
        this.spaceOne = spaceOne;
        this.spaceTwo = spaceTwo;
        this.tvRankInfo = tvRankInfo;
        this.widgetTitle = widgetTitle;
    }

    @NonNull
    public static LayoutTodayGoalWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayGoalWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, because the root is added by hand below, at most
        // once; the parent still supplies layout params. When attachToParent is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_today_goal_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayGoalWidgetBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it names the first missing
        // view.
        int id;
        // Any failed lookup leaves this labeled block and falls through to the throw; reaching the
        // return means all nine children were found.
        missingId: {
            id = R.id.card_one;
            TodayGoalCard cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.card_three;
            TodayGoalCard cardThree = ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = R.id.card_two;
            TodayGoalCard cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.iv_rank_info;
            ImageView ivRankInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivRankInfo == null) {
                break missingId;
            }

            id = R.id.ll_rank_info;
            LinearLayout llRankInfo = ViewBindings.findChildViewById(rootView, id);
            if (llRankInfo == null) {
                break missingId;
            }

            id = R.id.space_one;
            Space spaceOne = ViewBindings.findChildViewById(rootView, id);
            if (spaceOne == null) {
                break missingId;
            }

            id = R.id.space_two;
            Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
            if (spaceTwo == null) {
                break missingId;
            }

            id = R.id.tv_rank_info;
            AppCompatTextView tvRankInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvRankInfo == null) {
                break missingId;
            }

            id = R.id.widget_title;
            TextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new LayoutTodayGoalWidgetBinding((ConstraintLayout) rootView, cardOne, cardThree,
                    cardTwo, ivRankInfo, llRankInfo, spaceOne, spaceTwo, tvRankInfo, widgetTitle);
        }
        // Example: if card_one and card_three are found but card_two is not, id still holds
        // R.id.card_two, and the message ends with its resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

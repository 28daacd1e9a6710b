/*
 * Gives typed access to seven day cards of a plan week layout, all of one custom type, under a
 * LinearLayout root. Inflate creates the layout and hands its root to bind. Bind finds each card
 * by id, throwing on the first absent one, and otherwise returns a holder whose getRoot is that
 * LinearLayout.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.plan.TodayPlanDayInfoCard;
import com.callaria.superclass.study.R;

/**
 * Fields run in name order (five, four, one, seven, six, three, two), not in day order, and the
 * constructor and bind follow that same sequence.
 */
public final class LayoutTodayPlanWeekItemBinding implements ViewBinding {
    @NonNull
    public final TodayPlanDayInfoCard cardDayFive;
    @NonNull
    public final TodayPlanDayInfoCard cardDayFour;
    @NonNull
    public final TodayPlanDayInfoCard cardDayOne;
    @NonNull
    public final TodayPlanDayInfoCard cardDaySeven;
    @NonNull
    public final TodayPlanDayInfoCard cardDaySix;
    @NonNull
    public final TodayPlanDayInfoCard cardDayThree;
    @NonNull
    public final TodayPlanDayInfoCard cardDayTwo;
    @NonNull
    private final LinearLayout root;

    /**
     * All seven parameters share one type, so any misordered argument still compiles yet binds a
     * field to another day's card; match this order exactly.
     */
    private LayoutTodayPlanWeekItemBinding(@NonNull LinearLayout root, @NonNull TodayPlanDayInfoCard cardDayFive, @NonNull TodayPlanDayInfoCard cardDayFour, @NonNull TodayPlanDayInfoCard cardDayOne, @NonNull TodayPlanDayInfoCard cardDaySeven, @NonNull TodayPlanDayInfoCard cardDaySix, @NonNull TodayPlanDayInfoCard cardDayThree, @NonNull TodayPlanDayInfoCard cardDayTwo) {
        this.root = root;
        this.cardDayFive = cardDayFive;
        this.cardDayFour = cardDayFour;
        this.cardDayOne = cardDayOne;
        this.cardDaySeven = cardDaySeven;
        this.cardDaySix = cardDaySix;
        this.cardDayThree = cardDayThree;
        this.cardDayTwo = cardDayTwo;
    }

    @NonNull
    public static LayoutTodayPlanWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayPlanWeekItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false avoids a second attach when addView runs below; parent still supplies
        // layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_today_plan_week_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayPlanWeekItemBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null leaves this block with id set to that card's id.
        missingId: {
            id = R.id.card_day_five;
            TodayPlanDayInfoCard cardDayFive = ViewBindings.findChildViewById(rootView, id);
            if (cardDayFive == null) {
                break missingId;
            }

            id = R.id.card_day_four;
            TodayPlanDayInfoCard cardDayFour = ViewBindings.findChildViewById(rootView, id);
            if (cardDayFour == null) {
                break missingId;
            }

            id = R.id.card_day_one;
            // Card_day_one is searched third because lookups follow the name order, so a missing
            // card_day_four is reported before a missing card_day_one.
            TodayPlanDayInfoCard cardDayOne = ViewBindings.findChildViewById(rootView, id);
            if (cardDayOne == null) {
                break missingId;
            }

            id = R.id.card_day_seven;
            TodayPlanDayInfoCard cardDaySeven = ViewBindings.findChildViewById(rootView, id);
            if (cardDaySeven == null) {
                break missingId;
            }

            id = R.id.card_day_six;
            TodayPlanDayInfoCard cardDaySix = ViewBindings.findChildViewById(rootView, id);
            if (cardDaySix == null) {
                break missingId;
            }

            id = R.id.card_day_three;
            TodayPlanDayInfoCard cardDayThree = ViewBindings.findChildViewById(rootView, id);
            if (cardDayThree == null) {
                break missingId;
            }

            id = R.id.card_day_two;
            TodayPlanDayInfoCard cardDayTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardDayTwo == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new LayoutTodayPlanWeekItemBinding((LinearLayout) rootView, cardDayFive, cardDayFour,
                    cardDayOne, cardDaySeven, cardDaySix, cardDayThree, cardDayTwo);
        }
        // Example: if card_day_six and card_day_two are both missing, the lookups stop at
        // card_day_six, so only it is named.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Gives typed access to the five children of a plan day item layout: two text views, an image view
 * and two views held only as plain View. Inflate creates the layout and hands its root to bind,
 * which checks each child in turn and throws on the first absent one.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayPlanDayItemBinding implements ViewBinding {
    @NonNull
    public final View bgSelected;
    @NonNull
    public final TextView dayDesc;
    @NonNull
    public final TextView dayTitle;
    @NonNull
    public final View finishStatus;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    private final ConstraintLayout root;

    /**
     * DayDesc and dayTitle share a type, as do bgSelected and finishStatus, so argument order must
     * match parameter order or fields silently swap.
     */
    private LayoutTodayPlanDayItemBinding(@NonNull ConstraintLayout root, @NonNull View bgSelected, @NonNull TextView dayDesc, @NonNull TextView dayTitle, @NonNull View finishStatus, @NonNull ImageView ivLock) {
        this.root = root;
        this.bgSelected = bgSelected;
        this.dayDesc = dayDesc;
        this.dayTitle = dayTitle;
        this.finishStatus = finishStatus;
        this.ivLock = ivLock;
    }

    @NonNull
    public static LayoutTodayPlanDayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayPlanDayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so the root is added at
        // most once; parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.layout_today_plan_day_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayPlanDayItemBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup skips the constructor, and id then names the view that was not
        // found.
        missingId: {
            id = R.id.bg_selected;
            // BgSelected and finishStatus are declared as View, so any view class with these ids
            // is accepted; only their presence is checked.
            View bgSelected = ViewBindings.findChildViewById(rootView, id);
            if (bgSelected == null) {
                break missingId;
            }

            id = R.id.day_desc;
            TextView dayDesc = ViewBindings.findChildViewById(rootView, id);
            if (dayDesc == null) {
                break missingId;
            }

            id = R.id.day_title;
            TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
            if (dayTitle == null) {
                break missingId;
            }

            id = R.id.finish_status;
            View finishStatus = ViewBindings.findChildViewById(rootView, id);
            if (finishStatus == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the given view is not a ConstraintLayout.
            return new LayoutTodayPlanDayItemBinding((ConstraintLayout) rootView, bgSelected, dayDesc,
                    dayTitle, finishStatus, ivLock);
        }
        // Example: with iv_lock absent, the four earlier lookups succeed, id is R.id.iv_lock, and
        // the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Gives typed access to the two text views of a stage card layout, whose root is a LinearLayout.
 * Bind looks up stage_idx_desc and then stage_title, and throws NullPointerException naming the
 * first one absent.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayPlanStageCardBinding implements ViewBinding {
    @NonNull
    public final TextView stageIdxDesc;
    @NonNull
    public final AppCompatTextView stageTitle;
    @NonNull
    private final LinearLayout root;

    private LayoutTodayPlanStageCardBinding(@NonNull LinearLayout root, @NonNull TextView stageIdxDesc, @NonNull AppCompatTextView stageTitle) {
        this.root = root;
        this.stageIdxDesc = stageIdxDesc;
        this.stageTitle = stageTitle;
    }

    @NonNull
    public static LayoutTodayPlanStageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayPlanStageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; when attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.layout_today_plan_stage_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayPlanStageCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.stage_idx_desc;
            TextView stageIdxDesc = ViewBindings.findChildViewById(rootView, id);
            if (stageIdxDesc == null) {
                break missingId;
            }

            id = R.id.stage_title;
            // The lookup result is cast to the declared type, so a plain TextView under this id
            // makes this assignment throw ClassCastException.
            AppCompatTextView stageTitle = ViewBindings.findChildViewById(rootView, id);
            if (stageTitle == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout makes this cast throw.
            return new LayoutTodayPlanStageCardBinding((LinearLayout) rootView, stageIdxDesc, stageTitle
            );
        }
        // If stage_idx_desc is missing, stage_title is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

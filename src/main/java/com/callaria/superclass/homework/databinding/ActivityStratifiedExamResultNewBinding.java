/*
 * Holds typed references to the views of the stratified exam result screen, so callers reach them
 * without repeated lookups. Either inflate method inflates the layout and hands its root to bind.
 * bind finds ten child views by ID in a fixed order, stops at the first one that is absent and
 * throws, and otherwise passes them all to the private constructor. The root itself is cast to
 * RelativeLayout and stored both as the value getRoot returns and as the root layout container
 * field, so those two refer to the same view.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.CustomLeftRightButtonView;
import com.callaria.superclass.homework.layerexam.widget.StratifiedExamResultEnrolledView;
import com.callaria.superclass.homework.layerexam.widget.StratifiedExamResultHeadView;
import com.callaria.superclass.homework.layerexam.widget.StratifiedExamResultUnEnrolledView;

public final class ActivityStratifiedExamResultNewBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, returned by getRoot; it is the view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final CustomLeftRightButtonView stratifiedresultactivityBottomButtonView;

    @NonNull
    public final View stratifiedresultactivityBottomWhiteBg;

    @NonNull
    public final Space stratifiedresultactivityDriver;

    @NonNull
    public final StratifiedExamResultEnrolledView stratifiedresultactivityEnrolledView;

    @NonNull
    public final StratifiedExamResultHeadView stratifiedresultactivityHeadView;

    @NonNull
    public final ImageView stratifiedresultactivityIvBack;

    @NonNull
    public final NestedScrollView stratifiedresultactivityNestedScrollView;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
     * getRoot().
     */
    @NonNull
    public final RelativeLayout stratifiedresultactivityRootLayoutContainer;

    @NonNull
    public final View stratifiedresultactivityTopWhiteBg;

    @NonNull
    public final StratifiedExamResultUnEnrolledView stratifiedresultactivityUnenrolledView;

    @NonNull
    public final View stratifiedresultactivityViewBackground;

    private ActivityStratifiedExamResultNewBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomLeftRightButtonView stratifiedresultactivityBottomButtonView,
            @NonNull View stratifiedresultactivityBottomWhiteBg,
            @NonNull Space stratifiedresultactivityDriver,
            @NonNull StratifiedExamResultEnrolledView stratifiedresultactivityEnrolledView,
            @NonNull StratifiedExamResultHeadView stratifiedresultactivityHeadView,
            @NonNull ImageView stratifiedresultactivityIvBack,
            @NonNull NestedScrollView stratifiedresultactivityNestedScrollView,
            @NonNull RelativeLayout stratifiedresultactivityRootLayoutContainer,
            @NonNull View stratifiedresultactivityTopWhiteBg,
            @NonNull StratifiedExamResultUnEnrolledView stratifiedresultactivityUnenrolledView,
            @NonNull View stratifiedresultactivityViewBackground) {
        // The constructor is private, so instances come only from bind, which has already checked
        // that every argument was found.
        this.rootLayout = rootView;
        this.stratifiedresultactivityBottomButtonView = stratifiedresultactivityBottomButtonView;
        this.stratifiedresultactivityBottomWhiteBg = stratifiedresultactivityBottomWhiteBg;
        this.stratifiedresultactivityDriver = stratifiedresultactivityDriver;
        this.stratifiedresultactivityEnrolledView = stratifiedresultactivityEnrolledView;
        this.stratifiedresultactivityHeadView = stratifiedresultactivityHeadView;
        this.stratifiedresultactivityIvBack = stratifiedresultactivityIvBack;
        this.stratifiedresultactivityNestedScrollView = stratifiedresultactivityNestedScrollView;
        this.stratifiedresultactivityRootLayoutContainer = stratifiedresultactivityRootLayoutContainer;
        this.stratifiedresultactivityTopWhiteBg = stratifiedresultactivityTopWhiteBg;
        this.stratifiedresultactivityUnenrolledView = stratifiedresultactivityUnenrolledView;
        this.stratifiedresultactivityViewBackground = stratifiedresultactivityViewBackground;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Fails with NullPointerException if any of the ten looked-up views is absent, and with
     * ClassCastException if rootView or a found view is not of the expected type; a partly filled
     * binding is never returned.
     */
    @NonNull
    public static ActivityStratifiedExamResultNewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when a search returns null the break leaves id
        // naming that first missing view; for example, if the back ImageView is absent, id is
        // R.id.stratifiedresultactivity_iv_back and the remaining lookups are skipped.
        missingId: {
            id = R.id.stratifiedresultactivity_bottom_button_view;
            CustomLeftRightButtonView stratifiedresultactivityBottomButtonView = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityBottomButtonView == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_bottom_white_bg;
            View stratifiedresultactivityBottomWhiteBg = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityBottomWhiteBg == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_driver;
            Space stratifiedresultactivityDriver = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityDriver == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_enrolled_view;
            StratifiedExamResultEnrolledView stratifiedresultactivityEnrolledView = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityEnrolledView == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_head_view;
            StratifiedExamResultHeadView stratifiedresultactivityHeadView = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityHeadView == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_iv_back;
            ImageView stratifiedresultactivityIvBack = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityIvBack == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_nested_scroll_view;
            NestedScrollView stratifiedresultactivityNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityNestedScrollView == null) {
                break missingId;
            }

            // The root is cast here, after the first seven lookups, so a root that is not a
            // RelativeLayout throws ClassCastException only once those seven views were found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.stratifiedresultactivity_top_white_bg;
            View stratifiedresultactivityTopWhiteBg = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityTopWhiteBg == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_unenrolled_view;
            StratifiedExamResultUnEnrolledView stratifiedresultactivityUnenrolledView = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityUnenrolledView == null) {
                break missingId;
            }

            id = R.id.stratifiedresultactivity_view_background;
            View stratifiedresultactivityViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (stratifiedresultactivityViewBackground == null) {
                break missingId;
            }

            // rootView is passed twice, once cast for the root field and once as rootLayout for
            // the container field.
            return new ActivityStratifiedExamResultNewBinding((RelativeLayout) rootView, stratifiedresultactivityBottomButtonView, stratifiedresultactivityBottomWhiteBg, stratifiedresultactivityDriver, stratifiedresultactivityEnrolledView, stratifiedresultactivityHeadView, stratifiedresultactivityIvBack, stratifiedresultactivityNestedScrollView, rootLayout, stratifiedresultactivityTopWhiteBg, stratifiedresultactivityUnenrolledView, stratifiedresultactivityViewBackground);
        }
        // Reached only through a break; getResourceName turns the integer ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityStratifiedExamResultNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout's root gets no parent-derived LayoutParams, and the
        // returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStratifiedExamResultNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which is what bind needs; parent, when given, still supplies the root's
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_stratified_exam_result_new, parent, false);
        // Attaching is done by hand instead; parent must be non-null whenever attachToParent is
        // true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

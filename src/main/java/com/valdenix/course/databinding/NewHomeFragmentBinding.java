/*
 * Holds typed references to the views of the new_home_fragment layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate without attaching, optionally add the result to a
 * parent, and pass it to bind. bind finds ten required children by ID in a fixed order and throws
 * on the first absent one; otherwise it casts the root and builds the binding. Each field is set
 * once in the private constructor.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.HomeSvgImageView;
import com.valdenix.course.ui.view.viewpager.FeedSubjectControlView;
import com.valdenix.subject.ui.view.BottomFloatView;
import com.valdenix.ui.view.LabelAndSearchBar;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.courser.homepage.ui.view.NewBagFloatingWindowView;

/**
 * Built only through bind, so every field of a returned binding is non-null.
 */
public final class NewHomeFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NewBagFloatingWindowView adView;

    @NonNull
    public final BottomFloatView bottomFloatView;

    @NonNull
    public final UiStateView errorView;

    @NonNull
    public final FrameLayout flTaskRemindCapsule;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final AppCompatImageView ivHeaderLeft;

    @NonNull
    public final LabelAndSearchBar labelSearchBar;

    @NonNull
    public final RelativeLayout newHomeErrorView;

    @NonNull
    public final FeedSubjectControlView subjectPageLayout;

    @NonNull
    public final HomeSvgImageView svgBg;

    /**
     * Receives views that bind has already checked and performs no checks of its own.
     */
    private NewHomeFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull NewBagFloatingWindowView adView,
            @NonNull BottomFloatView bottomFloatView,
            @NonNull UiStateView errorView,
            @NonNull FrameLayout flTaskRemindCapsule,
            @NonNull FrameLayout headerContainer,
            @NonNull AppCompatImageView ivHeaderLeft,
            @NonNull LabelAndSearchBar labelSearchBar,
            @NonNull RelativeLayout newHomeErrorView,
            @NonNull FeedSubjectControlView subjectPageLayout,
            @NonNull HomeSvgImageView svgBg) {
        this.rootView = rootView;
        this.adView = adView;
        this.bottomFloatView = bottomFloatView;
        this.errorView = errorView;
        this.flTaskRemindCapsule = flTaskRemindCapsule;
        this.headerContainer = headerContainer;
        this.ivHeaderLeft = ivHeaderLeft;
        this.labelSearchBar = labelSearchBar;
        this.newHomeErrorView = newHomeErrorView;
        this.subjectPageLayout = subjectPageLayout;
        this.svgBg = svgBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached tree: with no parent, LayoutInflater creates no layout params for the
        // root until it is added to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A given parent only supplies layout params for the
        // root, and attaching is done separately below, so the returned view is the new root
        // rather than parent.
        View root = inflater.inflate(R.layout.new_home_fragment, parent, false);
        // When true, parent must be non-null, or addView throws NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewHomeFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its ID.
        int id;
        // A null lookup leaves this labeled block with id set to the failing ID; the return inside
        // is the only successful path.
        missingId: {
            id = R.id.ad_view;
            NewBagFloatingWindowView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.bottom_float_view;
            BottomFloatView bottomFloatView = ViewBindings.findChildViewById(rootView, id);
            if (bottomFloatView == null) {
                break missingId;
            }

            id = R.id.error_view;
            UiStateView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.fl_task_remind_capsule;
            FrameLayout flTaskRemindCapsule = ViewBindings.findChildViewById(rootView, id);
            if (flTaskRemindCapsule == null) {
                break missingId;
            }

            id = R.id.header_container;
            FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.iv_header_left;
            AppCompatImageView ivHeaderLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderLeft == null) {
                break missingId;
            }

            id = R.id.label_search_bar;
            LabelAndSearchBar labelSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (labelSearchBar == null) {
                break missingId;
            }

            id = R.id.new_home_error_view;
            RelativeLayout newHomeErrorView = ViewBindings.findChildViewById(rootView, id);
            if (newHomeErrorView == null) {
                break missingId;
            }

            id = R.id.subject_page_layout;
            FeedSubjectControlView subjectPageLayout = ViewBindings.findChildViewById(rootView, id);
            if (subjectPageLayout == null) {
                break missingId;
            }

            id = R.id.svg_bg;
            HomeSvgImageView svgBg = ViewBindings.findChildViewById(rootView, id);
            if (svgBg == null) {
                break missingId;
            }

            // The root cast runs only after all ten lookups succeed. A tree with a
            // non-RelativeLayout root that also lacks a child therefore reports the missing ID
            // first.
            return new NewHomeFragmentBinding((RelativeLayout) rootView, adView, bottomFloatView,
                    errorView, flTaskRemindCapsule, headerContainer, ivHeaderLeft, labelSearchBar,
                    newHomeErrorView, subjectPageLayout, svgBg);
        }
        // Example: if label_search_bar is the first missing view, id still equals
        // R.id.label_search_bar and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

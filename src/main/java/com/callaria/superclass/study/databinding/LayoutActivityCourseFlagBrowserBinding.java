/*
 * Wraps the course flag browser activity layout, whose root is itself a CourseFlagBrowserView, so
 * there are no children to look up. getRoot and courseFlagGalleryView refer to the same view
 * object, because bind uses the passed root for both.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.courseflag.ui.view.CourseFlagBrowserView;
import com.callaria.superclass.study.R;

public final class LayoutActivityCourseFlagBrowserBinding implements ViewBinding {
    @NonNull
    private final CourseFlagBrowserView rootView;

    @NonNull
    public final CourseFlagBrowserView courseFlagGalleryView;

    private LayoutActivityCourseFlagBrowserBinding(@NonNull CourseFlagBrowserView rootView, @NonNull CourseFlagBrowserView courseFlagGalleryView) {
        this.rootView = rootView;
        this.courseFlagGalleryView = courseFlagGalleryView;
    }

    @Override
    @NonNull
    public CourseFlagBrowserView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutActivityCourseFlagBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActivityCourseFlagBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never allowed to attach, so parent only supplies layout params. Passing
        // attachToParent true with a null parent throws at addView below.
        View view = inflater.inflate(R.layout.layout_activity_course_flag_browser, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutActivityCourseFlagBrowserBinding bind(@NonNull View rootView) {
        // Fails fast with a message naming the argument, instead of failing later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a CourseFlagBrowserView or this cast throws ClassCastException.
        CourseFlagBrowserView courseFlagGalleryView = (CourseFlagBrowserView) rootView;

        return new LayoutActivityCourseFlagBrowserBinding((CourseFlagBrowserView) rootView, courseFlagGalleryView);
    }
}

/*
 * Binds the recommended-course card layout, which holds a cover image, a content text and a title,
 * inflated into a container the caller supplies. inflate attaches the views and then hands the
 * container to bind. bind looks up each required child in turn and either builds the binding or
 * throws a NullPointerException naming the first child it could not find. Callers then reach the
 * views through the public fields, and through getRoot, which returns the container.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewNewPeopleRecommendCourseBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final GTUITextView tvContent;

    @NonNull
    public final GTUITextView tvTitle;

    /**
     * The field order follows the order of the lookups in bind: cover, content, title.
     */
    private ViewNewPeopleRecommendCourseBinding(@NonNull View rootView,
            @NonNull ShapeableImageView ivCover, @NonNull GTUITextView tvContent,
            @NonNull GTUITextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewPeopleRecommendCourseBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // inflate with a non-null root attaches the new views and returns that root, so parent is
        // the value bind should search; the return value of inflate is not needed.
        inflater.inflate(R.layout.view_new_people_recommend_course, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewNewPeopleRecommendCourseBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // Lookups go in the order iv_cover, tv_content, tv_title. The first one that comes back
        // null ends the block early.
        missingId: {
            id = R.id.iv_cover;
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_content;
            // A view with this ID that is not a GTUITextView causes a ClassCastException at this
            // assignment, not a null result.
            GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewNewPeopleRecommendCourseBinding(rootView, ivCover, tvContent, tvTitle);
        }
        // getResourceName turns the numeric id into a readable package:id/name string. Only the
        // failing ID appears in the message, even when later views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

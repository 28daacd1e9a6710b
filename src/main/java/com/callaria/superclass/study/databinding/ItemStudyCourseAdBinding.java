/*
 * Holds typed references to the views of the course ad item layout: a ConstraintLayout root with
 * two enroll texts, an icon, a subtitle, a title and a tag view. Both inflate overloads end in
 * bind, which can also take a view that is already inflated. bind resolves all six children before
 * it constructs the object, so a returned binding never holds a null view.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.study.R;

public final class ItemStudyCourseAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView adEnrollAction;

    @NonNull
    public final AppCompatTextView adEnrollCount;

    @NonNull
    public final AppCompatImageView adIcon;

    @NonNull
    public final GTUITextView adSubtitle;

    @NonNull
    public final AppCompatTextView adTitle;

    @NonNull
    public final GTUITagView tagView;

    private ItemStudyCourseAdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView adEnrollAction, @NonNull AppCompatTextView adEnrollCount, @NonNull AppCompatImageView adIcon, @NonNull GTUITextView adSubtitle, @NonNull AppCompatTextView adTitle, @NonNull GTUITagView tagView) {
        this.rootView = rootView;
        this.adEnrollAction = adEnrollAction;
        this.adEnrollCount = adEnrollCount;
        this.adIcon = adIcon;
        this.adSubtitle = adSubtitle;
        this.adTitle = adTitle;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemStudyCourseAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStudyCourseAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so parent only supplies layout params. Attaching,
        // when requested, is done below.
        View view = inflater.inflate(R.layout.item_study_course_ad, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up the six children in a fixed order, ad_enroll_action first and tag_view last, and
     * stops at the first miss. A child whose class differs from its field type fails its cast with
     * ClassCastException instead of reaching the message below.
     */
    @NonNull
    public static ItemStudyCourseAdBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it names the missing view. For
        // example, if ad_icon is absent, id is R.id.ad_icon when control reaches the throw.
        int id = R.id.ad_enroll_action;
        AppCompatTextView adEnrollAction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (adEnrollAction != null) {
            id = R.id.ad_enroll_count;
            AppCompatTextView adEnrollCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (adEnrollCount != null) {
                id = R.id.ad_icon;
                AppCompatImageView adIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (adIcon != null) {
                    id = R.id.ad_subtitle;
                    GTUITextView adSubtitle = (GTUITextView) ViewBindings.findChildViewById(rootView, id);
                    if (adSubtitle != null) {
                        id = R.id.ad_title;
                        AppCompatTextView adTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (adTitle != null) {
                            id = R.id.tag_view;
                            GTUITagView tagView = (GTUITagView) ViewBindings.findChildViewById(rootView, id);
                            if (tagView != null) {
                                // The root must itself be a ConstraintLayout or this cast throws.
                                return new ItemStudyCourseAdBinding((ConstraintLayout) rootView, adEnrollAction, adEnrollCount, adIcon, adSubtitle, adTitle, tagView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry name of the missing id, which is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the section expand toggle: a LinearLayout with an ImageView arrow and an AppCompatTextView
 * label. The inflate overloads inflate the layout and pass it to bind, which resolves both
 * children or throws. Once a binding exists, its public fields are never null.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutClazzListSectionExpandToggleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivToggleArrow;

    @NonNull
    public final AppCompatTextView tvToggleText;

    private LayoutClazzListSectionExpandToggleBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivToggleArrow,
            @NonNull AppCompatTextView tvToggleText) {
        this.rootView = rootView;
        this.ivToggleArrow = ivToggleArrow;
        this.tvToggleText = tvToggleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutClazzListSectionExpandToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutClazzListSectionExpandToggleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; parent is only used for layout params here.
        View view = inflater.inflate(R.layout.layout_clazz_list_section_expand_toggle, parent,
                false);
        // A null parent with attachToParent true fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutClazzListSectionExpandToggleBinding bind(@NonNull View rootView) {
        // Lookups run arrow first, then text. A missing arrow leaves id at R.id.iv_toggle_arrow
        // and skips the text lookup.
        int id = R.id.iv_toggle_arrow;
        ImageView ivToggleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivToggleArrow != null) {
            id = R.id.tv_toggle_text;
            AppCompatTextView tvToggleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvToggleText != null) {
                // The cast succeeds only if the root is a LinearLayout.
                return new LayoutClazzListSectionExpandToggleBinding((LinearLayout) rootView,
                        ivToggleArrow, tvToggleText);
            }
        }
        // Builds the exception text from the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

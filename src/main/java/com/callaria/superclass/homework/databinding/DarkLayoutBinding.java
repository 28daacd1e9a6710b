/*
 * Binds the dark layout: a RelativeLayout root with two plain Views and the tvToast TextView.
 * inflate creates the layout and calls bind, which finds dark1, dark2 and tvToast in that order
 * and throws naming the first one absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class DarkLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * dark1 and dark2 are typed as View, so any view class with those IDs is accepted.
     */
    @NonNull
    public final View dark1;

    @NonNull
    public final View dark2;

    @NonNull
    public final TextView tvToast;

    private DarkLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View dark1,
            @NonNull View dark2, @NonNull TextView tvToast) {
        this.rootLayout = rootView;
        this.dark1 = dark1;
        this.dark2 = dark2;
        this.tvToast = tvToast;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DarkLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order sets which ID is reported: with dark1 present but dark2 absent, id is
        // R.id.dark2 at the break and tvToast is not searched.
        missingId: {
            id = R.id.dark1;
            View dark1 = ViewBindings.findChildViewById(rootView, id);
            if (dark1 == null) {
                break missingId;
            }

            id = R.id.dark2;
            View dark2 = ViewBindings.findChildViewById(rootView, id);
            if (dark2 == null) {
                break missingId;
            }

            id = R.id.tv_toast;
            TextView tvToast = ViewBindings.findChildViewById(rootView, id);
            if (tvToast == null) {
                break missingId;
            }

            // The RelativeLayout cast comes last, after all three children are found.
            return new DarkLayoutBinding((RelativeLayout) rootView, dark1, dark2, tvToast);
        }
        // Reached only by a break; the resource name of the missing ID goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root; parent is used for
        // LayoutParams and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.dark_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

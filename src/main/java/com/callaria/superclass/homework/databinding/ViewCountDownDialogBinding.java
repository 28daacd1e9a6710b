/*
 * Binds a layout that consists of a single TextView. No children are searched, and the root is
 * stored both as the root and as countDownTv, so both fields refer to the same object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;

public final class ViewCountDownDialogBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView countDownTv;

    private ViewCountDownDialogBinding(@NonNull TextView rootView, @NonNull TextView countDownTv) {
        this.rootView = rootView;
        this.countDownTv = countDownTv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCountDownDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCountDownDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Resolves layout parameters against the parent without attaching; addView below attaches
        // only on request and then requires a non-null parent.
        View root = inflater.inflate(R.layout.view_count_down_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCountDownDialogBinding bind(@NonNull View rootView) {
        // With no child lookups there is no id to report, so a null root is rejected directly,
        // with its parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the root is not a TextView.
        TextView countDownTv = (TextView) rootView;

        return new ViewCountDownDialogBinding((TextView) rootView, countDownTv);
    }
}

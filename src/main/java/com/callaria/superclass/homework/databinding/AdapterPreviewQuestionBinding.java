/*
 * Binds a layout that consists of a single TextView; the root and itemQuestionTv are that same
 * view, and bind performs no child lookups.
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

public final class AdapterPreviewQuestionBinding implements ViewBinding {
    @NonNull
    private final TextView rootTextView;

    /**
     * Identical to getRoot(): bind passes the root for both arguments.
     */
    @NonNull
    public final TextView itemQuestionTv;

    private AdapterPreviewQuestionBinding(@NonNull TextView rootView,
            @NonNull TextView itemQuestionTv) {
        this.rootTextView = rootView;
        this.itemQuestionTv = itemQuestionTv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootTextView;
    }

    @NonNull
    public static AdapterPreviewQuestionBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException naming rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a TextView.
        TextView root = (TextView) rootView;
        return new AdapterPreviewQuestionBinding(root, root);
    }

    @NonNull
    public static AdapterPreviewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterPreviewQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the TextView itself is returned and bound; with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.adapter_preview_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the preview result item layout, a LinearLayout holding a status TextView and a title
 * TextView. inflate produces the root and hands it to bind, which looks up the status view before
 * the title and throws naming the first one missing.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class AdapterPreviewQuestionNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView previewResultItemStatus;

    @NonNull
    public final TextView previewResultItemTitle;

    private AdapterPreviewQuestionNewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView previewResultItemStatus, @NonNull TextView previewResultItemTitle) {
        this.rootLayout = rootView;
        this.previewResultItemStatus = previewResultItemStatus;
        this.previewResultItemTitle = previewResultItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Both children are required; a partly filled binding is never returned.
     */
    @NonNull
    public static AdapterPreviewQuestionNewBinding bind(@NonNull View rootView) {
        int id;
        // If the status view is absent the title is never searched and id stays at
        // R.id.preview_result_item_status, so the message reports that ID.
        missingId: {
            id = R.id.preview_result_item_status;
            TextView previewResultItemStatus = ViewBindings.findChildViewById(rootView, id);
            if (previewResultItemStatus == null) {
                break missingId;
            }

            id = R.id.preview_result_item_title;
            TextView previewResultItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (previewResultItemTitle == null) {
                break missingId;
            }

            // The LinearLayout cast comes after both lookups, so a wrong root type shows up as
            // ClassCastException only when both children exist.
            return new AdapterPreviewQuestionNewBinding((LinearLayout) rootView, previewResultItemStatus, previewResultItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdapterPreviewQuestionNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterPreviewQuestionNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the return value is the item root; parent, if any,
        // supplies LayoutParams, and attaching requires it to be non-null.
        View root = inflater.inflate(R.layout.adapter_preview_question_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

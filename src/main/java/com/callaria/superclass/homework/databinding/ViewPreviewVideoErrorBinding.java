/*
 * Holds a typed reference to the single retry Button inside the view_preview_video_error layout,
 * whose root is a LinearLayout. The inflate overloads create the layout and hand it to bind, or
 * callers bind a tree they already have; bind builds the binding only if the button is found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewPreviewVideoErrorBinding implements ViewBinding {
    @NonNull
    public final Button btnPreviewVideoRetry;
    @NonNull
    private final LinearLayout rootView;

    private ViewPreviewVideoErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnPreviewVideoRetry) {
        this.rootView = rootView;
        this.btnPreviewVideoRetry = btnPreviewVideoRetry;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPreviewVideoErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewPreviewVideoErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the layout's own root is returned; a non-null parent
        // still supplies its layout params.
        View root = layoutInflater.inflate(R.layout.view_preview_video_error, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreviewVideoErrorBinding bind(@NonNull View rootView) {
        int id = R.id.btn_preview_video_retry;
        Button btnPreviewVideoRetry = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnPreviewVideoRetry != null) {
            // The root is cast only after the button is found, so a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new ViewPreviewVideoErrorBinding((LinearLayout) rootView, btnPreviewVideoRetry);
        }
        // id still holds the retry button's id, the only lookup made, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

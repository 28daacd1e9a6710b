/*
 * Wraps the single ImageView of the include_back_picture layout so callers can reach it as a typed
 * field. Both inflate overloads end in bind, which throws NullPointerException for a null root and
 * otherwise casts it, so the layout's root must itself be an ImageView. rootView and commonBack
 * end up holding the same object.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.confucianism.R;

@SuppressWarnings("unused")
public final class IncludeBackPictureBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView commonBack;

    private IncludeBackPictureBinding(@NonNull ImageView rootView, @NonNull ImageView commonBack) {
        this.rootView = rootView;
        this.commonBack = commonBack;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBackPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBackPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching. The explicit addView
        // below does the attaching, so it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.include_back_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBackPictureBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ImageView commonBack = (ImageView) rootView;

        return new IncludeBackPictureBinding((ImageView) rootView, commonBack);
    }
}

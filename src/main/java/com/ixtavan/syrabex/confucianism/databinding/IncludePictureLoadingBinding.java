/*
 * Gives typed access to the views of the include_picture_loading layout, whose ConstraintLayout
 * root holds two ImageViews and a FontTextView. inflate builds the hierarchy and hands it to bind.
 * bind looks up each child by ID in a fixed order and either returns a binding holding all of them
 * or throws, naming the first ID it could not find. The root appears twice, as rootView behind
 * getRoot and as the public pictureLoadingRootView.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

@SuppressWarnings("unused")
public final class IncludePictureLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView loadCircle;

    @NonNull
    public final ImageView loadSyraBex;

    @NonNull
    public final FontTextView loadingProcess;

    @NonNull
    public final ConstraintLayout pictureLoadingRootView;

    private IncludePictureLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView loadCircle, @NonNull ImageView loadSyraBex,
            @NonNull FontTextView loadingProcess,
            @NonNull ConstraintLayout pictureLoadingRootView) {
        this.rootView = rootView;
        this.loadCircle = loadCircle;
        this.loadSyraBex = loadSyraBex;
        this.loadingProcess = loadingProcess;
        this.pictureLoadingRootView = pictureLoadingRootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePictureLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludePictureLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_picture_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludePictureLoadingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as an early exit. Each lookup first stores its ID in id, so
        // breaking out leaves id pointing at the missing view and the code after the block can
        // name it. Lookups stop at the first failure, so views later in the order are not checked.
        missingId: {
            id = R.id.loadCircle;
            ImageView loadCircle = ViewBindings.findChildViewById(rootView, id);
            if (loadCircle == null) {
                break missingId;
            }

            id = R.id.loadSyraBex;
            ImageView loadSyraBex = ViewBindings.findChildViewById(rootView, id);
            if (loadSyraBex == null) {
                break missingId;
            }

            id = R.id.loadingProcess;
            FontTextView loadingProcess = ViewBindings.findChildViewById(rootView, id);
            if (loadingProcess == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, so pictureLoadingRootView and
            // rootView are the same object. A root of another type fails here with
            // ClassCastException.
            ConstraintLayout pictureLoadingRootView = (ConstraintLayout) rootView;

            return new IncludePictureLoadingBinding((ConstraintLayout) rootView, loadCircle,
                    loadSyraBex, loadingProcess, pictureLoadingRootView);
        }
        // getResourceName yields the package:type/entry form, so a missing loadCircle gives a
        // message ending in id/loadCircle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

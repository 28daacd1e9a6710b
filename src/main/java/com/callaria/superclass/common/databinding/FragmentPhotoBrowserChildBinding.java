/*
 * Binds the single ImageView of the layout fragment_photo_browser_child to a final field, with a
 * FrameLayout root. The inflate overloads build the layout and pass its root to bind, which fails
 * with an exception if the image view is absent.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class FragmentPhotoBrowserChildBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    private FragmentPhotoBrowserChildBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        // bind always passes a non-null imageView, because it returns early only on success.
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoBrowserChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBrowserChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root, so it is attached to parent by
        // hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_photo_browser_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoBrowserChildBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below.
        int id;
        missingId: {
            // The lookup searches only beneath the root, so the ImageView must be a child of the
            // FrameLayout and not the root itself.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another type throws
            // ClassCastException.
            return new FragmentPhotoBrowserChildBinding((FrameLayout) rootView, imageView);
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

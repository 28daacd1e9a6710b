/*
 * Binds the two-image challenge layout by adding its views straight into a container the caller
 * supplies, then finding the image views beneath that container. inflate and bind use the same
 * lookup, and bind also works on a container that already holds these views. Lookups run in a
 * fixed order and stop at the first ID that is not found, which is then reported by name in a
 * NullPointerException.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewNewPeopleChallengeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ShapeableImageView ivLeft;

    @NonNull
    public final ShapeableImageView ivRight;

    /**
     * Every argument must already be non-null. Only bind calls this constructor, after it has
     * checked each lookup.
     */
    private ViewNewPeopleChallengeBinding(@NonNull View rootView,
            @NonNull ShapeableImageView ivLeft, @NonNull ShapeableImageView ivRight) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewPeopleChallengeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Because parent is not null, this overload attaches the inflated views to parent and
        // returns parent. So bind runs against parent, and getRoot later gives back the caller's
        // own container, not a new view.
        inflater.inflate(R.layout.view_new_people_challenge, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewNewPeopleChallengeBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // A break out of this labelled block skips the return and falls through to the throw, with
        // id still naming the view that was missed.
        missingId: {
            id = R.id.iv_left;
            ShapeableImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ShapeableImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            return new ViewNewPeopleChallengeBinding(rootView, ivLeft, ivRight);
        }
        // For example, if iv_left is found and iv_right is not, id is R.id.iv_right, and the
        // message ends with its full resource name in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

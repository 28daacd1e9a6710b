/*
 * Binds a layout whose root is a RelativeLayout holding two Buttons, btn_left and btn_right.
 * Inflation passes the new root to bind. bind finds btn_left first and btn_right second and throws
 * a NullPointerException naming the first one that is absent, so a binding exists only with both
 * buttons present.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewLeftRightButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    private ViewLeftRightButtonBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Button btnLeft,
        @NonNull Button btnRight
    ) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached and without layout params from a parent. The caller adds it where
     * needed.
     */
    @NonNull
    public static ViewLeftRightButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLeftRightButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent below only when asked. Passing true with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.view_left_right_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLeftRightButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_left;
            Button btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            Button btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            // Requires rootView to be a RelativeLayout, or the cast throws after both buttons are
            // found.
            return new ViewLeftRightButtonBinding((RelativeLayout) rootView, btnLeft, btnRight);
        }
        // If btn_left is found but btn_right is not, id was last set to R.id.btn_right, so that is
        // the name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

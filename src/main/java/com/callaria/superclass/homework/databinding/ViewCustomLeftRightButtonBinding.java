/*
 * Binds a layout of two buttons and a plain view under a RelativeLayout root. bind finds
 * btnAdjust, btnNotAdjust and vTop in that order, and the private constructor stores them with the
 * root in final fields. The inflate overloads inflate the layout, optionally attach it, and then
 * pass it to bind. Any missing child ends bind with a NullPointerException that names it.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewCustomLeftRightButtonBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAdjust;

    @NonNull
    public final Button btnNotAdjust;

    /**
     * This field is typed as a plain View, so any view class with the v_top id satisfies the
     * lookup.
     */
    @NonNull
    public final View vTop;

    private ViewCustomLeftRightButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdjust, @NonNull Button btnNotAdjust, @NonNull View vTop) {
        this.rootView = rootView;
        this.btnAdjust = btnAdjust;
        this.btnNotAdjust = btnNotAdjust;
        this.vTop = vTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomLeftRightButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomLeftRightButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching is done by addView
        // afterwards, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_custom_left_right_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomLeftRightButtonBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_adjust;
            Button btnAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjust == null) {
                break missingId;
            }

            id = R.id.btn_not_adjust;
            Button btnNotAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnNotAdjust == null) {
                break missingId;
            }

            // If both buttons are found but v_top is absent, id was last set here, and the error
            // names v_top rather than either button.
            id = R.id.v_top;
            View vTop = ViewBindings.findChildViewById(rootView, id);
            if (vTop == null) {
                break missingId;
            }

            // This requires the root to be a RelativeLayout; another root type throws
            // ClassCastException.
            return new ViewCustomLeftRightButtonBinding((RelativeLayout) rootView, btnAdjust, btnNotAdjust, vTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

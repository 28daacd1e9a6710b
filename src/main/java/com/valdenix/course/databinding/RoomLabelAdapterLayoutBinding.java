/*
 * Binds the room label layout, whose ConstraintLayout root holds a title, a value with its unit,
 * and a LinearLayout around the value. Both inflate overloads end in bind, which resolves the four
 * children in order and either returns a binding or throws a NullPointerException carrying the
 * resource name of the first absent id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class RoomLabelAdapterLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llValue;

    @NonNull
    public final GTUITextView tvTitle;

    @NonNull
    public final GTUITextView tvUnit;

    @NonNull
    public final GTUITextView tvValue;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private RoomLabelAdapterLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llValue, @NonNull GTUITextView tvTitle,
            @NonNull GTUITextView tvUnit, @NonNull GTUITextView tvValue) {
        this.rootView = rootView;
        this.llValue = llValue;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomLabelAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root gets no parent layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomLabelAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent when one is given, but attaching is left to the
        // explicit addView below, so bind always receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.room_label_adapter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomLabelAdapterLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in declaration order and stop at the first null. If tv_unit and tv_value
            // were both absent, id would still hold tv_unit when control leaves the block, and
            // only that name is reported.
            id = R.id.ll_value;
            LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
            if (llValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            GTUITextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            GTUITextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The root is cast only here, after all children were found, so a root of another type
            // raises ClassCastException rather than the missing-id error.
            return new RoomLabelAdapterLayoutBinding((ConstraintLayout) rootView, llValue, tvTitle,
                    tvUnit, tvValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

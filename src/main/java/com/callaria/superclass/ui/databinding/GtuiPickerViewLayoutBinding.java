/*
 * Binds the picker view layout: a ConstraintLayout root with left, center and right LinearLayout
 * slots, left and right text views, a title and a PickerView. The inflate overloads build the
 * layout, add it to a parent only when asked, and then call bind. bind resolves seven child IDs in
 * order and builds the holder once all are present. The first missing ID stops the lookups and is
 * reported by its resource name in a NullPointerException.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.picker.pickerView.PickerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiPickerViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentParent;

    @NonNull
    public final LinearLayout llCenter;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final PickerView pickerView;

    @NonNull
    public final GTUITextView tvLeft;

    @NonNull
    public final GTUITextView tvRight;

    @NonNull
    public final GTUITextView tvTitle;

    private GtuiPickerViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentParent, @NonNull LinearLayout llCenter,
            @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
            @NonNull PickerView pickerView, @NonNull GTUITextView tvLeft,
            @NonNull GTUITextView tvRight, @NonNull GTUITextView tvTitle) {
        this.rootView = rootView;
        this.contentParent = contentParent;
        this.llCenter = llCenter;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.pickerView = pickerView;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiPickerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless form: no layout parameters from a parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GtuiPickerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so only the flag below attaches. With attachToParent true the
        // parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.gtui_picker_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GtuiPickerViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The content parent is the root view itself rather than a looked-up child, so
            // contentParent and getRoot return the same ConstraintLayout. A root of another type
            // fails this cast.
            ConstraintLayout contentParent = (ConstraintLayout) rootView;

            // Lookups run in field order, center slot first; only the first absent view is
            // reported.
            id = R.id.ll_center;
            LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
            if (llCenter == null) {
                break missingId;
            }

            id = R.id.ll_left;
            LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
            if (llLeft == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.picker_view;
            PickerView pickerView = ViewBindings.findChildViewById(rootView, id);
            if (pickerView == null) {
                break missingId;
            }

            id = R.id.tv_left;
            GTUITextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            GTUITextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new GtuiPickerViewLayoutBinding((ConstraintLayout) rootView, contentParent,
                    llCenter, llLeft, llRight, pickerView, tvLeft, tvRight, tvTitle);
        }
        // Example: if every slot and the picker are found but tv_left is not, id holds
        // R.id.tv_left, so the message names it, and tv_right and tv_title are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

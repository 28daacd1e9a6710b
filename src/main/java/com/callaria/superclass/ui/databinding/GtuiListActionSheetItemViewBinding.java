/*
 * Holds typed references to the divider and text view of one list action sheet item, whose root is
 * a LinearLayout. Either inflate overload creates the item, adds it to a parent only when asked,
 * and then calls bind. bind looks up both children and throws a NullPointerException carrying the
 * resource name of the first one it does not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiListActionSheetItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GTUIDividerView divider;

    @NonNull
    public final GTUITextView tvContent;

    private GtuiListActionSheetItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull GTUIDividerView divider, @NonNull GTUITextView tvContent) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiListActionSheetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GtuiListActionSheetItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
        // Attachment is left to the flag below, so with attachToParent true the parent must not be
        // null or addView throws.
        View root = inflater.inflate(R.layout.gtui_list_action_sheet_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GtuiListActionSheetItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.divider;
            GTUIDividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_content;
            GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires the item layout's top view to be a LinearLayout; any other root
            // type fails here with a ClassCastException.
            return new GtuiListActionSheetItemViewBinding((LinearLayout) rootView, divider,
                    tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

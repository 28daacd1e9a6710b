/*
 * Binds the view_options_card_item layout, whose FrameLayout root holds a single text view.
 * inflate builds the view tree and optionally adds it to a parent, then bind finds the option_item
 * child by id and wraps both. The constructor is private, so every instance comes from bind with a
 * non-null optionItem.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewOptionsCardItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView optionItem;

    private ViewOptionsCardItemBinding(@NonNull FrameLayout rootView, @NonNull TextView optionItem) {
        this.rootView = rootView;
        this.optionItem = optionItem;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOptionsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOptionsCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, so the returned view
        // is this layout's own root and not the parent.
        View root = inflater.inflate(R.layout.view_options_card_item, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOptionsCardItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.option_item;
            TextView optionItem = ViewBindings.findChildViewById(rootView, id);
            if (optionItem == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ViewOptionsCardItemBinding((FrameLayout) rootView, optionItem);
        }
        // Only reached when option_item is absent; getResourceName turns the int id into a
        // readable package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

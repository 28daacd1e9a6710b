/*
 * Holds typed references to the four views of the options card layout so callers reach them
 * without repeated lookups. inflate adds the layout's views straight into a required parent and
 * then hands that parent to bind. bind looks up each id in turn and either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutOptionsCardV2Binding implements ViewBinding {
    /**
     * The view that bind searched; when built through inflate, this is the parent passed in, not a
     * view created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView optionCountTv;

    @NonNull
    public final AppCompatImageView optionLeftIv;

    @NonNull
    public final AppCompatImageView optionRightIv;

    @NonNull
    public final AppCompatTextView optionTitleTv;

    private LayoutOptionsCardV2Binding(@NonNull View rootView, @NonNull AppCompatTextView optionCountTv,
            @NonNull AppCompatImageView optionLeftIv, @NonNull AppCompatImageView optionRightIv,
            @NonNull AppCompatTextView optionTitleTv) {
        this.rootView = rootView;
        this.optionCountTv = optionCountTv;
        this.optionLeftIv = optionLeftIv;
        this.optionRightIv = optionRightIv;
        this.optionTitleTv = optionTitleTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOptionsCardV2Binding inflate(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup parent) {
        // The explicit check makes a null parent fail at this call with a message naming the
        // argument, because the non-null annotation is not enforced at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated views to parent, so
        // parent itself, not a new child, is what bind then searches.
        inflater.inflate(R.layout.layout_options_card_v2, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutOptionsCardV2Binding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            // Lookups run in field order, so with several views missing only the first is
            // reported; if option_left_iv is absent, id still holds R.id.option_left_iv at the
            // break, and the exception text ends with that entry's resource name.
            id = R.id.option_count_tv;
            AppCompatTextView optionCountTv = ViewBindings.findChildViewById(rootView, id);
            if (optionCountTv == null) {
                break missingId;
            }

            id = R.id.option_left_iv;
            AppCompatImageView optionLeftIv = ViewBindings.findChildViewById(rootView, id);
            if (optionLeftIv == null) {
                break missingId;
            }

            id = R.id.option_right_iv;
            AppCompatImageView optionRightIv = ViewBindings.findChildViewById(rootView, id);
            if (optionRightIv == null) {
                break missingId;
            }

            id = R.id.option_title_tv;
            AppCompatTextView optionTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (optionTitleTv == null) {
                break missingId;
            }

            return new LayoutOptionsCardV2Binding(rootView, optionCountTv,
                    optionLeftIv, optionRightIv, optionTitleTv);
        }
        // getResourceName turns the numeric id back into its package:type/entry form so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

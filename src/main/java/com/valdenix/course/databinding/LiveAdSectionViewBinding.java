/*
 * Binds the live ad section layout, inflated straight into a caller's parent, to a RoundImageView
 * and a LiveSaleCardView. inflate attaches the views and binds the parent. bind then throws,
 * naming the first of the two IDs that is missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.common.view.LiveSaleCardView;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class LiveAdSectionViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final RoundImageView capsuleView;
    @NonNull
    public final LiveSaleCardView liveSaleView;

    /**
     * Only bind creates instances, and only after both lookups succeed.
     */
    private LiveAdSectionViewBinding(@NonNull View rootView, @NonNull RoundImageView capsuleView,
            @NonNull LiveSaleCardView liveSaleView) {
        this.rootView = rootView;
        this.capsuleView = capsuleView;
        this.liveSaleView = liveSaleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAdSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected with the message "parent" before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent, which then serves as the binding's root.
        inflater.inflate(R.layout.live_ad_section_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LiveAdSectionViewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // capsule_view is looked up first, so it is the one reported if both are missing.
            id = R.id.capsule_view;
            RoundImageView capsuleView = ViewBindings.findChildViewById(rootView, id);
            if (capsuleView == null) {
                break missingId;
            }

            id = R.id.live_sale_view;
            LiveSaleCardView liveSaleView = ViewBindings.findChildViewById(rootView, id);
            if (liveSaleView == null) {
                break missingId;
            }

            return new LiveAdSectionViewBinding(rootView, capsuleView, liveSaleView);
        }
        // Using the resource name of the failed ID makes the message readable instead of a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

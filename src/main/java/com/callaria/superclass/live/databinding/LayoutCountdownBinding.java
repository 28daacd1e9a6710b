/*
 * Binds the single countdown text view of a layout that inflate places directly inside the given
 * parent; that parent is then bound as the root.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutCountdownBinding implements ViewBinding {
    @NonNull
    public final TextView tvCountdown;
    @NonNull
    private final View rootView;

    private LayoutCountdownBinding(@NonNull View rootView, @NonNull TextView tvCountdown) {
        this.rootView = rootView;
        this.tvCountdown = tvCountdown;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Fails with a NullPointerException naming tv_countdown when that view is not under rootView,
     * so callers never receive a binding with a null field.
     */
    @NonNull
    public static LayoutCountdownBinding bind(@NonNull View rootView) {
        int id = R.id.tv_countdown;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new LayoutCountdownBinding(rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The null check makes a missing parent fail here with the message "parent", before inflation.
     * This matters because the views go straight into parent and parent becomes the root.
     */
    @NonNull
    public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_countdown, parent);
        return bind(parent);
    }
}

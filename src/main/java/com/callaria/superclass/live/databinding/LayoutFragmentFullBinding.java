/*
 * Binds the full-state fragment layout: a FrameLayout root with an icon, a drop container, a
 * collect button and a gradient drop text. The inflate overloads create the root and pass it to
 * bind. bind resolves all four children before building the binding through the private
 * constructor. Each field is final and set once, so a binding reflects the views found at bind
 * time.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.widget.CircleImageView;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.GradientTextView;

public final class LayoutFragmentFullBinding implements ViewBinding {
    @NonNull
    public final CircleImageView ivFragmentIcon;
    @NonNull
    public final LinearLayout llFragmentDropContainer;
    @NonNull
    public final TextView tvCollectButton;
    @NonNull
    public final GradientTextView tvFragmentDropText;
    @NonNull
    private final FrameLayout rootView;

    private LayoutFragmentFullBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView ivFragmentIcon, @NonNull LinearLayout llFragmentDropContainer, @NonNull TextView tvCollectButton, @NonNull GradientTextView tvFragmentDropText) {
        this.rootView = rootView;
        this.ivFragmentIcon = ivFragmentIcon;
        this.llFragmentDropContainer = llFragmentDropContainer;
        this.tvCollectButton = tvCollectButton;
        this.tvFragmentDropText = tvFragmentDropText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the four views in a fixed order (icon, container, button, text) and stops at the
     * first missing one. Because id is updated before each lookup, if the icon and container exist
     * but tv_collect_button does not, the exception names tv_collect_button and
     * tv_fragment_drop_text is never searched.
     */
    @NonNull
    public static LayoutFragmentFullBinding bind(@NonNull View rootView) {
        int id = R.id.iv_fragment_icon;
        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
        if (circleImageView != null) {
            id = R.id.ll_fragment_drop_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.tv_collect_button;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.tv_fragment_drop_text;
                    GradientTextView gradientTextView = (GradientTextView) ViewBindings.findChildViewById(rootView, id);
                    if (gradientTextView != null) {
                        // Reached only when all four lookups returned non-null. The root must also
                        // be a FrameLayout, or the cast throws.
                        return new LayoutFragmentFullBinding((FrameLayout) rootView, circleImageView, linearLayout, textView, gradientTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutFragmentFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching, so the caller decides through attachToParent whether
     * parent receives it.
     */
    @NonNull
    public static LayoutFragmentFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fragment_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the two views of the load-error layout, an image and a retry text view, to typed fields.
 * The layout is merged into a caller-supplied parent: inflate adds its views under that parent and
 * then passes the parent to bind. As a result, getRoot returns the parent rather than a view that
 * belongs to the layout itself.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutComponentLoadErrorBinding implements ViewBinding {
    @NonNull
    public final ImageView errorImage;
    @NonNull
    public final TextView retryButton;
    @NonNull
    private final View rootView;

    private LayoutComponentLoadErrorBinding(@NonNull View rootView, @NonNull ImageView errorImage, @NonNull TextView retryButton) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.retryButton = retryButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each required view in turn and throws with the resource name of the first one not
     * found. id is overwritten before each lookup, so the message names retry_button when the
     * image exists but the text view does not.
     */
    @NonNull
    public static LayoutComponentLoadErrorBinding bind(@NonNull View rootView) {
        int id = R.id.error_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.retry_button;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new LayoutComponentLoadErrorBinding(rootView, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutComponentLoadErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_component_load_error, parent);
        return bind(parent);
    }
}

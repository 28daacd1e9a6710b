/*
 * Binds a layout whose views are inflated straight into an existing parent, and keeps a reference
 * to its TextureView. inflate adds the layout's content to the parent and then binds on the parent
 * itself, so the parent becomes the binding's root. bind throws when no child with the textureView
 * id is found.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;

public final class TtVideoRednerViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextureView textureView;

    private TtVideoRednerViewBinding(@NonNull View rootView, @NonNull TextureView textureView) {
        this.rootView = rootView;
        this.textureView = textureView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TtVideoRednerViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected explicitly with a NullPointerException naming the parameter.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate call attaches the content to parent, which is why the
        // TextureView is then searched for under parent.
        inflater.inflate(R.layout.tt_video_redner_view, parent);
        return bind(parent);
    }

    @NonNull
    public static TtVideoRednerViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiler's optimization passes.
        int id;
        missingId: {
            id = R.id.textureView;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            // No cast is applied, so any View can serve as the root.
            return new TtVideoRednerViewBinding(rootView, textureView);
        }
        // Reached only when the TextureView is missing; the message carries its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the video_component_control layout: a FrameLayout root containing the
 * column-mode control view and the full-screen control view. inflate inflates the layout,
 * optionally attaches it, and passes the root to bind. bind finds both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.component.impl.control.view.ControlColumnScreenView;
import com.callaria.superclass.component.impl.control.view.ControlFullScreenView;
import com.callaria.superclass.videoplayer.R;

public final class VideoComponentControlBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ControlColumnScreenView columnView;

    @NonNull
    public final ControlFullScreenView fullView;

    private VideoComponentControlBinding(@NonNull FrameLayout rootView,
            @NonNull ControlColumnScreenView columnView, @NonNull ControlFullScreenView fullView) {
        this.rootView = rootView;
        this.columnView = columnView;
        this.fullView = fullView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoComponentControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached binding with no parent and no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoComponentControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params; attachToParent true
        // requires a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.video_component_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoComponentControlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiler's optimization passes.
        int id;
        // The column view is checked before the full view, so if both are missing the message
        // names column_view.
        missingId: {
            id = R.id.column_view;
            ControlColumnScreenView columnView = ViewBindings.findChildViewById(rootView, id);
            if (columnView == null) {
                break missingId;
            }

            id = R.id.full_view;
            ControlFullScreenView fullView = ViewBindings.findChildViewById(rootView, id);
            if (fullView == null) {
                break missingId;
            }

            // The root has to be a FrameLayout, or the cast throws ClassCastException.
            return new VideoComponentControlBinding((FrameLayout) rootView, columnView, fullView);
        }
        // id still holds the id that failed, and it is turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

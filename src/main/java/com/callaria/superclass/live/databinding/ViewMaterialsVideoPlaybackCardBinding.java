/*
 * Binds the view_materials_video_playback_card layout to typed references for its container,
 * description text and icon, so callers skip repeated id lookups. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id, casts the root to
 * LinearLayout and calls the private constructor. A missing child ends in a NullPointerException
 * naming its id, so every field of a returned binding is non-null.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewMaterialsVideoPlaybackCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView playbackDesc;

    @NonNull
    public final ImageView playbackIcon;

    private ViewMaterialsVideoPlaybackCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer, @NonNull TextView playbackDesc, @NonNull ImageView playbackIcon) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.playbackDesc = playbackDesc;
        this.playbackIcon = playbackIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received; the narrowed return type spares
        // callers a cast.
        return rootView;
    }

    @NonNull
    public static ViewMaterialsVideoPlaybackCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMaterialsVideoPlaybackCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the layout's own size and margin params are read against
        // it. attachToRoot stays false so inflate returns this layout's root, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.view_materials_video_playback_card, parent, false);
        // A true attachToParent needs a non-null parent, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMaterialsVideoPlaybackCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.playback_desc;
            TextView playbackDesc = ViewBindings.findChildViewById(rootView, id);
            if (playbackDesc == null) {
                break missingId;
            }

            id = R.id.playback_icon;
            ImageView playbackIcon = ViewBindings.findChildViewById(rootView, id);
            if (playbackIcon == null) {
                break missingId;
            }

            // The root is cast, not looked up, so the layout's top element must be a LinearLayout
            // or this throws ClassCastException.
            return new ViewMaterialsVideoPlaybackCardBinding((LinearLayout) rootView, llContainer, playbackDesc, playbackIcon);
        }
        // Only reached after a break, so id holds the lookup that failed. If playback_desc is
        // absent, the message ends with its full name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

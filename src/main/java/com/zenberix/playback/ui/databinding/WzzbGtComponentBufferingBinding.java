/*
 * Gives typed access to the wzzb_gt_component_buffering layout: a LinearLayout root containing
 * another LinearLayout and two TextViews. Callers get an instance from inflate, which creates the
 * view tree, or from bind on an existing tree. bind checks each of the three children by ID in
 * order and throws naming the first one missing, so a returned instance never holds a null view.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbGtComponentBufferingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A descendant found by ID, distinct from the root LinearLayout returned by getRoot.
     */
    @NonNull
    public final LinearLayout layoutPbRoomLoadingLl;
    @NonNull
    public final TextView switchDefinitionTv;
    @NonNull
    public final TextView switchTipTv;

    private WzzbGtComponentBufferingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutPbRoomLoadingLl, @NonNull TextView switchDefinitionTv,
            @NonNull TextView switchTipTv) {
        this.rootView = rootView;
        this.layoutPbRoomLoadingLl = layoutPbRoomLoadingLl;
        this.switchDefinitionTv = switchDefinitionTv;
        this.switchTipTv = switchTipTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WzzbGtComponentBufferingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left detached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WzzbGtComponentBufferingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here makes inflate return this layout's root; attaching to parent, when asked,
        // happens explicitly on the next lines and throws if parent is null.
        View root = inflater.inflate(R.layout.wzzb_gt_component_buffering, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WzzbGtComponentBufferingBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its ID for the error message.
        int id;
        // Lookups run in field order; if switch_definition_tv is absent, id still holds that ID at
        // the break and switch_tip_tv is never searched.
        missingId: {
            id = R.id.layout_pb_room_loading_ll;
            LinearLayout layoutPbRoomLoadingLl = ViewBindings.findChildViewById(rootView, id);
            if (layoutPbRoomLoadingLl == null) {
                break missingId;
            }

            id = R.id.switch_definition_tv;
            TextView switchDefinitionTv = ViewBindings.findChildViewById(rootView, id);
            if (switchDefinitionTv == null) {
                break missingId;
            }

            id = R.id.switch_tip_tv;
            TextView switchTipTv = ViewBindings.findChildViewById(rootView, id);
            if (switchTipTv == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a LinearLayout shows up as
            // ClassCastException only once all three children have been found.
            return new WzzbGtComponentBufferingBinding((LinearLayout) rootView,
                    layoutPbRoomLoadingLl, switchDefinitionTv, switchTipTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a group-name row whose root is a ConstraintLayout holding one AppCompatTextView. Callers
 * get a binding either by inflating item_avatar_group_name through an inflate overload or by
 * handing an existing view to bind. Both routes end in bind's single id lookup before the private
 * constructor stores the result.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemAvatarGroupNameBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView avatarLiveRoomGroupName;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemAvatarGroupNameBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView avatarLiveRoomGroupName) {
        this.rootView = rootView;
        this.avatarLiveRoomGroupName = avatarLiveRoomGroupName;
    }

    /**
     * Returns a binding only when the group-name view exists under rootView. Otherwise it turns
     * the id into its resource name and throws NullPointerException with that name.
     */
    @NonNull
    public static ItemAvatarGroupNameBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            id = R.id.avatar_live_room_group_name;
            AppCompatTextView avatarLiveRoomGroupName = ViewBindings.findChildViewById(rootView, id);
            if (avatarLiveRoomGroupName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemAvatarGroupNameBinding((ConstraintLayout) rootView,
                    avatarLiveRoomGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemAvatarGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAvatarGroupNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root's layout attributes resolve
        // against it. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_avatar_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

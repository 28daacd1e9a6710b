/*
 * Holds the image view of an avatar icon row whose root is a ConstraintLayout. inflate creates the
 * row from item_avatar_icon, optionally adds it to a parent, and passes it to bind. bind finds the
 * AppCompatImageView by id, and getRoot later returns the same root bind received.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemAvatarIconBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView avatarLiveRoomIconItem;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemAvatarIconBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView avatarLiveRoomIconItem) {
        this.rootView = rootView;
        this.avatarLiveRoomIconItem = avatarLiveRoomIconItem;
    }

    /**
     * Works on any view tree, inflated here or elsewhere, as long as it contains
     * avatar_live_room_icon_item and its root is a ConstraintLayout. A missing icon throws
     * NullPointerException naming the id.
     */
    @NonNull
    public static ItemAvatarIconBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            id = R.id.avatar_live_room_icon_item;
            AppCompatImageView avatarLiveRoomIconItem = ViewBindings.findChildViewById(rootView, id);
            if (avatarLiveRoomIconItem == null) {
                break missingId;
            }

            // Reached only after the lookup succeeded, so the stored image view is never null.
            return new ItemAvatarIconBinding((ConstraintLayout) rootView, avatarLiveRoomIconItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemAvatarIconBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to derive layout params from, and the row is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAvatarIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is added to the parent only after inflation, and only when asked. A null parent
        // combined with true throws NullPointerException.
        View root = inflater.inflate(R.layout.item_avatar_icon, parent, false);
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

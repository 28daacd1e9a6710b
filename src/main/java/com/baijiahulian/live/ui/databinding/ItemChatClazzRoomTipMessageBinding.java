/*
 * Binds a class-room tip message row: a RelativeLayout root with one TextView for the tip text.
 * The inflate overloads produce the tree from item_chat_clazz_room_tip_message, then bind verifies
 * the text view is present before the private constructor stores it. Callers set the tip through
 * the public field and add the row using getRoot.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemChatClazzRoomTipMessageBinding implements ViewBinding {

    @NonNull
    public final TextView itemChatClazzRoomTipText;
    @NonNull
    private final RelativeLayout rootView;

    private ItemChatClazzRoomTipMessageBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemChatClazzRoomTipText) {
        this.rootView = rootView;
        this.itemChatClazzRoomTipText = itemChatClazzRoomTipText;
    }

    /**
     * Finds item_chat_clazz_room_tip_text under rootView. When it is absent, the message carries
     * the id's resource name, not the raw integer.
     */
    @NonNull
    public static ItemChatClazzRoomTipMessageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        // Leaving this block by break means the lookup failed; leaving by return means the binding
        // was built.
        missingId: {
            id = R.id.item_chat_clazz_room_tip_text;
            TextView itemChatClazzRoomTipText = ViewBindings.findChildViewById(rootView, id);
            if (itemChatClazzRoomTipText == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens after the lookup, so a wrong root type surfaces
            // as ClassCastException only once the text view was found.
            return new ItemChatClazzRoomTipMessageBinding((RelativeLayout) rootView,
                    itemChatClazzRoomTipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemChatClazzRoomTipMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatClazzRoomTipMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so the inflater only uses the parent for layout params. true with
        // a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_clazz_room_tip_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

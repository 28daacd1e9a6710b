/*
 * Binds a chat emoji row: a LinearLayout root holding an ImageView for the emoji and two
 * TextViews, one for the emoji name and one with the from-type text. bind looks up the three
 * children in that order and stops at the first absent one, throwing with its resource name. The
 * inflate overloads build the tree from item_chat_emoji and route it through bind, and the private
 * constructor stores the set.
 */
package com.baijiahulian.live.ui.databinding;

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

import com.baijiahulian.live.ui.R;

public final class ItemChatEmojiBinding implements ViewBinding {

    @NonNull
    public final ImageView itemChatEmoji;
    @NonNull
    public final TextView itemChatEmojiName;
    @NonNull
    public final TextView itemLiveEmojiMessageFromTypeTv;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameters follow the lookup order in bind, and each is stored as given.
     */
    private ItemChatEmojiBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemChatEmoji,
            @NonNull TextView itemChatEmojiName,
            @NonNull TextView itemLiveEmojiMessageFromTypeTv) {
        this.rootView = rootView;
        this.itemChatEmoji = itemChatEmoji;
        this.itemChatEmojiName = itemChatEmojiName;
        this.itemLiveEmojiMessageFromTypeTv = itemLiveEmojiMessageFromTypeTv;
    }

    /**
     * For a tree that has the emoji image but lacks both text views, the exception names
     * item_chat_emoji_name, since the from-type lookup is never reached.
     */
    @NonNull
    public static ItemChatEmojiBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        // Any of the three failed checks breaks here, leaving id at the failing view, so the error
        // path needs no per-view branch.
        missingId: {
            id = R.id.item_chat_emoji;
            ImageView itemChatEmoji = ViewBindings.findChildViewById(rootView, id);
            if (itemChatEmoji == null) {
                break missingId;
            }

            id = R.id.item_chat_emoji_name;
            TextView itemChatEmojiName = ViewBindings.findChildViewById(rootView, id);
            if (itemChatEmojiName == null) {
                break missingId;
            }

            id = R.id.item_live_emoji_message_from_type_tv;
            TextView itemLiveEmojiMessageFromTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (itemLiveEmojiMessageFromTypeTv == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views. The root must be a LinearLayout,
            // or the cast throws ClassCastException.
            return new ItemChatEmojiBinding((LinearLayout) rootView, itemChatEmoji,
                    itemChatEmojiName, itemLiveEmojiMessageFromTypeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false. attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_chat_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds a row that shows a deny message: a RelativeLayout root with one TextView. inflate reads
 * item_chat_deny_message and passes the result to bind. bind finds the text view by id and throws,
 * naming the id, when it is absent, so a returned binding always has the view.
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

public final class ItemChatDenyMessageBinding implements ViewBinding {

    @NonNull
    public final TextView itemChatDenyText;
    @NonNull
    private final RelativeLayout rootView;

    private ItemChatDenyMessageBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemChatDenyText) {
        this.rootView = rootView;
        this.itemChatDenyText = itemChatDenyText;
    }

    /**
     * Accepts any root view holding item_chat_deny_text. A missing child throws
     * NullPointerException with the resource name, and a non-RelativeLayout root throws
     * ClassCastException.
     */
    @NonNull
    public static ItemChatDenyMessageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            // The id is assigned before the lookup so a break leaves it pointing at the view that
            // was not found.
            id = R.id.item_chat_deny_text;
            TextView itemChatDenyText = ViewBindings.findChildViewById(rootView, id);
            if (itemChatDenyText == null) {
                break missingId;
            }

            return new ItemChatDenyMessageBinding((RelativeLayout) rootView, itemChatDenyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemChatDenyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatDenyMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the add happens below, when attachToParent is
        // true, which also needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_chat_deny_message, parent, false);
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

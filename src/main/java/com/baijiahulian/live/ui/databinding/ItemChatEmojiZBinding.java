/*
 * Binds a chat emoji row: a LinearLayout root with eight required children, four ImageViews and
 * four TextViews, among them the emoji image and its name. bind checks the ids one by one in the
 * constructor's parameter order and gives up at the first absent child, reporting that child's
 * resource name. The inflate overloads build the tree from item_chat_emoji_z and route it through
 * bind, so the fields are always filled once a binding is returned. The first three ids match
 * those ItemChatEmojiBinding binds, so those three field names read the same in both classes.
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

public final class ItemChatEmojiZBinding implements ViewBinding {

    @NonNull
    public final ImageView itemChatEmoji;
    @NonNull
    public final TextView itemChatEmojiName;
    @NonNull
    public final TextView itemLiveEmojiMessageFromTypeTv;
    @NonNull
    public final ImageView itemLiveMessageFromEmojiTypeMarkIv;
    @NonNull
    public final ImageView itemLiveMessageFromTextTypeMarkHitIvNew;
    @NonNull
    public final TextView itemLiveMessageFromTextTypeMarkHitTv;
    @NonNull
    public final TextView itemLiveMessageFromTextTypeMarkHitTvAfter;
    @NonNull
    public final ImageView itemLiveMessageFromTextTypePersonalityLabel;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameter order matches the lookup order in bind. All eight views are stored as given, with
     * no further checks.
     */
    private ItemChatEmojiZBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemChatEmoji,
            @NonNull TextView itemChatEmojiName,
            @NonNull TextView itemLiveEmojiMessageFromTypeTv,
            @NonNull ImageView itemLiveMessageFromEmojiTypeMarkIv,
            @NonNull ImageView itemLiveMessageFromTextTypeMarkHitIvNew,
            @NonNull TextView itemLiveMessageFromTextTypeMarkHitTv,
            @NonNull TextView itemLiveMessageFromTextTypeMarkHitTvAfter,
            @NonNull ImageView itemLiveMessageFromTextTypePersonalityLabel) {
        this.rootView = rootView;
        this.itemChatEmoji = itemChatEmoji;
        this.itemChatEmojiName = itemChatEmojiName;
        this.itemLiveEmojiMessageFromTypeTv = itemLiveEmojiMessageFromTypeTv;
        this.itemLiveMessageFromEmojiTypeMarkIv = itemLiveMessageFromEmojiTypeMarkIv;
        this.itemLiveMessageFromTextTypeMarkHitIvNew = itemLiveMessageFromTextTypeMarkHitIvNew;
        this.itemLiveMessageFromTextTypeMarkHitTv = itemLiveMessageFromTextTypeMarkHitTv;
        this.itemLiveMessageFromTextTypeMarkHitTvAfter = itemLiveMessageFromTextTypeMarkHitTvAfter;
        this.itemLiveMessageFromTextTypePersonalityLabel = itemLiveMessageFromTextTypePersonalityLabel;
    }

    /**
     * Lookups go emoji image, emoji name, from-type text, emoji-type mark, then the four text-type
     * views, ending with the personality label. A layout lacking only the last two views reports
     * item_live_message_from_text_type_mark_hit_tv_after, because the search stops at the first
     * gap.
     */
    @NonNull
    public static ItemChatEmojiZBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first missing one.
        int id;
        // A break from any of the eight checks lands after this block with id set to the failing
        // view. That is why each id assignment comes before its lookup.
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

            // From here on the lookups cover the mark and label views, which bind also requires,
            // so a layout without any one of them cannot be bound.
            id = R.id.item_live_message_from_emoji_type_mark_iv;
            ImageView itemLiveMessageFromEmojiTypeMarkIv = ViewBindings.findChildViewById(rootView, id);
            if (itemLiveMessageFromEmojiTypeMarkIv == null) {
                break missingId;
            }

            id = R.id.item_live_message_from_text_type_mark_hit_iv_new;
            ImageView itemLiveMessageFromTextTypeMarkHitIvNew = ViewBindings.findChildViewById(rootView, id);
            if (itemLiveMessageFromTextTypeMarkHitIvNew == null) {
                break missingId;
            }

            id = R.id.item_live_message_from_text_type_mark_hit_tv;
            TextView itemLiveMessageFromTextTypeMarkHitTv = ViewBindings.findChildViewById(rootView, id);
            if (itemLiveMessageFromTextTypeMarkHitTv == null) {
                break missingId;
            }

            id = R.id.item_live_message_from_text_type_mark_hit_tv_after;
            TextView itemLiveMessageFromTextTypeMarkHitTvAfter = ViewBindings.findChildViewById(rootView, id);
            if (itemLiveMessageFromTextTypeMarkHitTvAfter == null) {
                break missingId;
            }

            // The last check; passing it means all eight lookups succeeded.
            id = R.id.item_live_message_from_text_type_personalityLabel;
            ImageView itemLiveMessageFromTextTypePersonalityLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemLiveMessageFromTextTypePersonalityLabel == null) {
                break missingId;
            }

            // The cast runs only after every child was found, so a complete tree under a root that
            // is not a LinearLayout throws ClassCastException instead of the missing-view error.
            return new ItemChatEmojiZBinding((LinearLayout) rootView, itemChatEmoji,
                    itemChatEmojiName, itemLiveEmojiMessageFromTypeTv,
                    itemLiveMessageFromEmojiTypeMarkIv, itemLiveMessageFromTextTypeMarkHitIvNew,
                    itemLiveMessageFromTextTypeMarkHitTv, itemLiveMessageFromTextTypeMarkHitTvAfter,
                    itemLiveMessageFromTextTypePersonalityLabel);
        }
        // getResourceName turns the int id back into its package:type/name form, so the exception
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemChatEmojiZBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatEmojiZBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes layout params here. The row is added below only when
        // attachToParent is true, which then requires a non-null parent or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_emoji_z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout bind received, typed as LinearLayout rather than View.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds the item_chat_text_z layout, a LinearLayout root holding seven required views: four
 * TextViews and three ImageViews. inflate loads the layout and passes the root to bind. bind looks
 * up each ID in a fixed order and builds the instance only when all are present; otherwise it
 * throws a NullPointerException naming the first missing one.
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

/**
 * Every field is final and non-null once bind returns, so callers need no null checks on these
 * views.
 */
public final class ItemChatTextZBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChatTextTv;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypeMarkHitIvNew;

  @NonNull
  public final TextView itemLiveMessageFromTextTypeMarkHitTv;

  @NonNull
  public final TextView itemLiveMessageFromTextTypeMarkHitTvAfter;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypeMarkIv;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypePersonalityLabel;

  @NonNull
  public final TextView itemLiveMessageFromTextTypeTv;

  /**
   * With four TextView and three ImageView parameters, swapping two same-typed arguments in bind's
   * call still compiles yet binds each field to the wrong view.
   */
  private ItemChatTextZBinding(@NonNull LinearLayout rootView, @NonNull TextView itemChatTextTv,
      @NonNull ImageView itemLiveMessageFromTextTypeMarkHitIvNew,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTv,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTvAfter,
      @NonNull ImageView itemLiveMessageFromTextTypeMarkIv,
      @NonNull ImageView itemLiveMessageFromTextTypePersonalityLabel,
      @NonNull TextView itemLiveMessageFromTextTypeTv) {
    this.rootView = rootView;
    this.itemChatTextTv = itemChatTextTv;
    this.itemLiveMessageFromTextTypeMarkHitIvNew = itemLiveMessageFromTextTypeMarkHitIvNew;
    this.itemLiveMessageFromTextTypeMarkHitTv = itemLiveMessageFromTextTypeMarkHitTv;
    this.itemLiveMessageFromTextTypeMarkHitTvAfter = itemLiveMessageFromTextTypeMarkHitTvAfter;
    this.itemLiveMessageFromTextTypeMarkIv = itemLiveMessageFromTextTypeMarkIv;
    this.itemLiveMessageFromTextTypePersonalityLabel = itemLiveMessageFromTextTypePersonalityLabel;
    this.itemLiveMessageFromTextTypeTv = itemLiveMessageFromTextTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned carrying the parent's layout
    // params. The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_text_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextZBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in the order the constructor takes its arguments and stop at the first null. For
    // example, if item_live_message_from_text_type_mark_iv and item_live_message_from_text_type_tv
    // are both missing, only the mark view is reported, because it is checked fifth.
    missingId: {
      id = R.id.item_chat_text_tv;
      TextView itemChatTextTv = ViewBindings.findChildViewById(rootView, id);
      if (itemChatTextTv == null) {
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

      id = R.id.item_live_message_from_text_type_mark_iv;
      ImageView itemLiveMessageFromTextTypeMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypeMarkIv == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_personalityLabel;
      ImageView itemLiveMessageFromTextTypePersonalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypePersonalityLabel == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_tv;
      TextView itemLiveMessageFromTextTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypeTv == null) {
        break missingId;
      }

      // Reached only with all seven views found. A root other than a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemChatTextZBinding((LinearLayout) rootView, itemChatTextTv,
          itemLiveMessageFromTextTypeMarkHitIvNew, itemLiveMessageFromTextTypeMarkHitTv,
          itemLiveMessageFromTextTypeMarkHitTvAfter, itemLiveMessageFromTextTypeMarkIv,
          itemLiveMessageFromTextTypePersonalityLabel, itemLiveMessageFromTextTypeTv);
    }
    // getResourceName returns the package:id/entry name of the ID left in id, and the message
    // appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

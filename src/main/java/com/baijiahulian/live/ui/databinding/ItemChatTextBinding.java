/*
 * Binds the item_chat_text layout, a LinearLayout root with two required TextViews that bind finds
 * in order and hands to the private constructor. inflate loads the layout and defers to bind, so
 * both paths share the same checks and the same NullPointerException for a missing ID.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemChatTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChatText;

  @NonNull
  public final TextView itemLiveMessageFromTypeTv;

  /**
   * Both view parameters are TextView, so their order must match bind's call or each field would
   * point at the other's view.
   */
  private ItemChatTextBinding(@NonNull LinearLayout rootView, @NonNull TextView itemChatText,
      @NonNull TextView itemLiveMessageFromTypeTv) {
    this.rootView = rootView;
    this.itemChatText = itemChatText;
    this.itemLiveMessageFromTypeTv = itemLiveMessageFromTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here. addView below attaches by hand and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // If item_chat_text is missing, the second lookup never runs, so the error reports
    // item_chat_text even when both IDs are absent.
    missingId: {
      id = R.id.item_chat_text;
      TextView itemChatText = ViewBindings.findChildViewById(rootView, id);
      if (itemChatText == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_type_tv;
      TextView itemLiveMessageFromTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTypeTv == null) {
        break missingId;
      }

      return new ItemChatTextBinding((LinearLayout) rootView, itemChatText, itemLiveMessageFromTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

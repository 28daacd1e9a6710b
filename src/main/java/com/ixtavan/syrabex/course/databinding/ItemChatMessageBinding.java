/*
 * Binds the item_chat_message layout, whose root LinearLayout doubles as the message container, so
 * getRoot() and messageContainer return the same view. Inflation creates the root detached and
 * adds it to the parent only on request. bind then looks up the one child text view by id and
 * throws with its resource name if it is absent.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView messageTextView;

  private ItemChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageContainer, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    // Passing true with a null parent fails here, as there is nothing to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The container needs no lookup: it is the root itself, cast to LinearLayout, so a root of
      // another type throws ClassCastException before the text view is searched.
      LinearLayout messageContainer = (LinearLayout) rootView;

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new ItemChatMessageBinding((LinearLayout) rootView, messageContainer, messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_chat_notificatoin layout, whose root is a RelativeLayout holding a single
 * required TextView. inflate loads the layout, and bind finds that text view by ID or throws a
 * NullPointerException naming it.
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

public final class ItemChatNotificatoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChatNotificationText;

  private ItemChatNotificatoinBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChatNotificationText) {
    this.rootView = rootView;
    this.itemChatNotificationText = itemChatNotificationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNotificatoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNotificatoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout itself. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_chat_notificatoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNotificatoinBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // With only one lookup, the error path is taken exactly when item_chat_notification_text is
    // absent.
    missingId: {
      id = R.id.item_chat_notification_text;
      TextView itemChatNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (itemChatNotificationText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, unlike the LinearLayout roots
      // of the other chat item bindings.
      return new ItemChatNotificatoinBinding((RelativeLayout) rootView, itemChatNotificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

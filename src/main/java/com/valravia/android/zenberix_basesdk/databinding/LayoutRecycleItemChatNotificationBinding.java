/*
 * Wraps a layout consisting of one TextView, which serves as both the root and chatNotificationTv;
 * binding checks for null and casts, with no lookups by ID.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutRecycleItemChatNotificationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatNotificationTv;

  private LayoutRecycleItemChatNotificationBinding(@NonNull TextView rootView,
      @NonNull TextView chatNotificationTv) {
    this.rootView = rootView;
    this.chatNotificationTv = chatNotificationTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the TextView rather than parent, so bind gets the view it casts;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatNotificationBinding bind(@NonNull View rootView) {
    // Rejects a null root up front and names the argument, rather than failing in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException; both fields end up pointing at the
    // same view.
    TextView chatNotificationTv = (TextView) rootView;

    return new LayoutRecycleItemChatNotificationBinding((TextView) rootView, chatNotificationTv);
  }
}

/*
 * Wraps a layout made of a single TextView, held both as the root and as chatRoomTipTv, so bind
 * needs only a null check and a cast.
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

public final class LayoutRecycleItemChatRoomTipMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatRoomTipTv;

  private LayoutRecycleItemChatRoomTipMessageBinding(@NonNull TextView rootView,
      @NonNull TextView chatRoomTipTv) {
    this.rootView = rootView;
    this.chatRoomTipTv = chatRoomTipTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatRoomTipMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatRoomTipMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the TextView root itself; when attachToParent is true the code
    // adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_room_tip_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatRoomTipMessageBinding bind(@NonNull View rootView) {
    // A null root fails here with the argument name instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a TextView; chatRoomTipTv and
    // getRoot share one object.
    TextView chatRoomTipTv = (TextView) rootView;

    return new LayoutRecycleItemChatRoomTipMessageBinding((TextView) rootView, chatRoomTipTv);
  }
}

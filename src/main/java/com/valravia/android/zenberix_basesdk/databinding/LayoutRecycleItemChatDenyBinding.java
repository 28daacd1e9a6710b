/*
 * Wraps a layout that is a single TextView, exposed both as the root and as chatDenyTv, so bind
 * needs no lookup by ID.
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

public final class LayoutRecycleItemChatDenyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatDenyTv;

  private LayoutRecycleItemChatDenyBinding(@NonNull TextView rootView,
      @NonNull TextView chatDenyTv) {
    this.rootView = rootView;
    this.chatDenyTv = chatDenyTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatDenyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatDenyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the TextView itself, which bind casts; attaching it
    // when asked needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_deny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatDenyBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same view; a root of any other type throws ClassCastException.
    TextView chatDenyTv = (TextView) rootView;

    return new LayoutRecycleItemChatDenyBinding((TextView) rootView, chatDenyTv);
  }
}

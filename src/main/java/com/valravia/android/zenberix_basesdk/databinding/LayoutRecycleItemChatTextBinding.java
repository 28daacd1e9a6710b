/*
 * Wraps a layout whose root is a SkinTextView, stored both as the root and as chatTextContentTv;
 * binding is a null check and a cast, with no lookups by ID.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valravia.android.zenberix.common.discuss.chat.SkinTextView;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutRecycleItemChatTextBinding implements ViewBinding {
  @NonNull
  private final SkinTextView rootView;

  @NonNull
  public final SkinTextView chatTextContentTv;

  private LayoutRecycleItemChatTextBinding(@NonNull SkinTextView rootView,
      @NonNull SkinTextView chatTextContentTv) {
    this.rootView = rootView;
    this.chatTextContentTv = chatTextContentTv;
  }

  @Override
  @NonNull
  public SkinTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the SkinTextView root for bind; attachToParent true makes the
    // code add it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatTextBinding bind(@NonNull View rootView) {
    // Reports a null root by argument name before the cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a SkinTextView; the field and getRoot return
    // the same view.
    SkinTextView chatTextContentTv = (SkinTextView) rootView;

    return new LayoutRecycleItemChatTextBinding((SkinTextView) rootView, chatTextContentTv);
  }
}

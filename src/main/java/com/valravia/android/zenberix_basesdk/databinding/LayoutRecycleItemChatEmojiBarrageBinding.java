/*
 * Wraps a layout whose root is a SkinBorderTextView, stored both as the root and as
 * chatEmojiBarrageNameTv, so binding is a null check and a cast with no lookups by ID.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valravia.android.zenberix.common.discuss.chat.SkinBorderTextView;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutRecycleItemChatEmojiBarrageBinding implements ViewBinding {
  @NonNull
  private final SkinBorderTextView rootView;

  @NonNull
  public final SkinBorderTextView chatEmojiBarrageNameTv;

  private LayoutRecycleItemChatEmojiBarrageBinding(@NonNull SkinBorderTextView rootView,
      @NonNull SkinBorderTextView chatEmojiBarrageNameTv) {
    this.rootView = rootView;
    this.chatEmojiBarrageNameTv = chatEmojiBarrageNameTv;
  }

  @Override
  @NonNull
  public SkinBorderTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatEmojiBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatEmojiBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the SkinBorderTextView itself rather than parent;
    // if attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_emoji_barrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatEmojiBarrageBinding bind(@NonNull View rootView) {
    // Guards the cast below, so a null root is reported by argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a SkinBorderTextView; the field and getRoot
    // then return one shared object.
    SkinBorderTextView chatEmojiBarrageNameTv = (SkinBorderTextView) rootView;

    return new LayoutRecycleItemChatEmojiBarrageBinding((SkinBorderTextView) rootView,
        chatEmojiBarrageNameTv);
  }
}

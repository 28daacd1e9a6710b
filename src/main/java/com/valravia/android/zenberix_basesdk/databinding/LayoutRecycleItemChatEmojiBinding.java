/*
 * Wraps the chat emoji row, a ConstraintLayout holding an image view, a name TextView, a Barrier,
 * a plain guide view and a ChatSkinView. The inflate overloads build the layout and pass its root
 * to bind, which looks up the five children by ID in a fixed order. The binding is created only
 * when every one of them is found. The views are kept in final fields, so holders reuse them
 * without further lookups.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.chat.ChatSkinView;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutRecycleItemChatEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatEmojiIv;

  @NonNull
  public final TextView chatEmojiNameTv;

  @NonNull
  public final Barrier guideSkinBarrier;

  @NonNull
  public final View guideSkinView;

  @NonNull
  public final ChatSkinView skinView;

  private LayoutRecycleItemChatEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatEmojiIv, @NonNull TextView chatEmojiNameTv,
      @NonNull Barrier guideSkinBarrier, @NonNull View guideSkinView,
      @NonNull ChatSkinView skinView) {
    this.rootView = rootView;
    this.chatEmojiIv = chatEmojiIv;
    this.chatEmojiNameTv = chatEmojiNameTv;
    this.guideSkinBarrier = guideSkinBarrier;
    this.guideSkinView = guideSkinView;
    this.skinView = skinView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root that bind needs; parent, when given,
    // supplies layout parameters, and attaching it through addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if the image and name views exist but the Barrier does not, the
    // block stops there and the message names guide_skin_barrier.
    missingId: {
      id = R.id.chat_emoji_iv;
      AppCompatImageView chatEmojiIv = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiIv == null) {
        break missingId;
      }

      id = R.id.chat_emoji_name_tv;
      TextView chatEmojiNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiNameTv == null) {
        break missingId;
      }

      // The Barrier is part of the view hierarchy, so it is looked up and required just like the
      // visible children.
      id = R.id.guide_skin_barrier;
      Barrier guideSkinBarrier = ViewBindings.findChildViewById(rootView, id);
      if (guideSkinBarrier == null) {
        break missingId;
      }

      id = R.id.guide_skin_view;
      View guideSkinView = ViewBindings.findChildViewById(rootView, id);
      if (guideSkinView == null) {
        break missingId;
      }

      id = R.id.skin_view;
      ChatSkinView skinView = ViewBindings.findChildViewById(rootView, id);
      if (skinView == null) {
        break missingId;
      }

      return new LayoutRecycleItemChatEmojiBinding((ConstraintLayout) rootView, chatEmojiIv,
          chatEmojiNameTv, guideSkinBarrier, guideSkinView, skinView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

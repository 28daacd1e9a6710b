/*
 * Binds item_message_view, whose root is a MessageItemView, to eight children: two ImageViews, two
 * TextViews, three GTUITextViews and a LinearLayout. inflate creates the tree and always ends in
 * bind. bind looks each child up in alphabetical ID order and stops at the first gap, so callers
 * get either a binding with every field set or a NullPointerException naming the missing ID.
 * Callers with an existing root can call bind directly.
 */
package com.callaria.superclass.user.databinding;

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

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.ui.view.MessageItemView;

public final class ItemMessageViewBinding implements ViewBinding {
  /**
   * Kept as MessageItemView so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final MessageItemView rootView;

  @NonNull
  public final ImageView messageitemviewMessageAvatar;

  @NonNull
  public final ImageView messageitemviewMessageCancel;

  @NonNull
  public final TextView messageitemviewMessageCount;

  /**
   * The three GTUITextView fields are checked by the cast on assignment: a view with the right ID
   * but another class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final GTUITextView messageitemviewMessageDes;

  @NonNull
  public final GTUITextView messageitemviewMessageTag;

  @NonNull
  public final TextView messageitemviewMessageTime;

  @NonNull
  public final GTUITextView messageitemviewMessageTitle;

  @NonNull
  public final LinearLayout rlMessageTitleContainer;

  /**
   * Private, so bind is the only way in and every instance has passed all eight lookups.
   */
  private ItemMessageViewBinding(@NonNull MessageItemView rootView,
      @NonNull ImageView messageitemviewMessageAvatar,
      @NonNull ImageView messageitemviewMessageCancel,
      @NonNull TextView messageitemviewMessageCount,
      @NonNull GTUITextView messageitemviewMessageDes,
      @NonNull GTUITextView messageitemviewMessageTag,
      @NonNull TextView messageitemviewMessageTime,
      @NonNull GTUITextView messageitemviewMessageTitle,
      @NonNull LinearLayout rlMessageTitleContainer) {
    this.rootView = rootView;
    this.messageitemviewMessageAvatar = messageitemviewMessageAvatar;
    this.messageitemviewMessageCancel = messageitemviewMessageCancel;
    this.messageitemviewMessageCount = messageitemviewMessageCount;
    this.messageitemviewMessageDes = messageitemviewMessageDes;
    this.messageitemviewMessageTag = messageitemviewMessageTag;
    this.messageitemviewMessageTime = messageitemviewMessageTime;
    this.messageitemviewMessageTitle = messageitemviewMessageTitle;
    this.rlMessageTitleContainer = rlMessageTitleContainer;
  }

  @Override
  @NonNull
  public MessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives layout parameters only; attaching by hand afterwards keeps the returned root
   * the inflated layout. A null parent with attachToParent true throws from addView.
   */
  @NonNull
  public static ItemMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // With rl_message_title_container missing, all seven earlier lookups succeed, id holds that
    // container's ID at the break, and the error names it. With the avatar also missing, only the
    // avatar is reported, since its break fires first.
    missingId: {
      id = R.id.messageitemview_message_avatar;
      ImageView messageitemviewMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageAvatar == null) {
        break missingId;
      }

      id = R.id.messageitemview_message_cancel;
      ImageView messageitemviewMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageCancel == null) {
        break missingId;
      }

      id = R.id.messageitemview_message_count;
      TextView messageitemviewMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageCount == null) {
        break missingId;
      }

      id = R.id.messageitemview_message_des;
      // The lookup's generic result is cast to GTUITextView on assignment, so a view with this ID
      // of another class throws ClassCastException rather than breaking out.
      GTUITextView messageitemviewMessageDes = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageDes == null) {
        break missingId;
      }

      id = R.id.messageitemview_message_tag;
      GTUITextView messageitemviewMessageTag = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageTag == null) {
        break missingId;
      }

      id = R.id.messageitemview_message_time;
      TextView messageitemviewMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageTime == null) {
        break missingId;
      }

      id = R.id.messageitemview_message_title;
      GTUITextView messageitemviewMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageitemviewMessageTitle == null) {
        break missingId;
      }

      id = R.id.rl_message_title_container;
      LinearLayout rlMessageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageTitleContainer == null) {
        break missingId;
      }

      // The root cast is unchecked; a root that is not a MessageItemView throws ClassCastException
      // even after every child was found.
      return new ItemMessageViewBinding((MessageItemView) rootView, messageitemviewMessageAvatar,
          messageitemviewMessageCancel, messageitemviewMessageCount, messageitemviewMessageDes,
          messageitemviewMessageTag, messageitemviewMessageTime, messageitemviewMessageTitle,
          rlMessageTitleContainer);
    }
    // The name is resolved only on failure, from whichever ID the last lookup attempt left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

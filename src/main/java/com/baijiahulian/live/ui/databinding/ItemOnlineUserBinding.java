/*
 * Holds typed references to the avatar image and the two text views of the item_online_user
 * layout, for use as one list row. Inflating always goes through bind, which looks up the three
 * children in a fixed order and stops at the first one that is absent. A holder that gets built
 * therefore has every field set.
 */
package com.baijiahulian.live.ui.databinding;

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

import com.baijiahulian.live.ui.R;

public final class ItemOnlineUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemOnlineUserAvatar;

  @NonNull
  public final TextView itemOnlineUserName;

  @NonNull
  public final TextView itemOnlineUserTeacherTag;

  private ItemOnlineUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemOnlineUserAvatar, @NonNull TextView itemOnlineUserName,
      @NonNull TextView itemOnlineUserTeacherTag) {
    this.rootView = rootView;
    this.itemOnlineUserAvatar = itemOnlineUserAvatar;
    this.itemOnlineUserName = itemOnlineUserName;
    this.itemOnlineUserTeacherTag = itemOnlineUserTeacherTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // id is only replaced after each check passes. If both the avatar and the name are missing,
    // the exception names the avatar, because it is checked first.
    missingId: {
      id = R.id.item_online_user_avatar;
      ImageView itemOnlineUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_online_user_name;
      TextView itemOnlineUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserName == null) {
        break missingId;
      }

      id = R.id.item_online_user_teacher_tag;
      TextView itemOnlineUserTeacherTag = ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserTeacherTag == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, after all three lookups have already
      // succeeded.
      return new ItemOnlineUserBinding((LinearLayout) rootView, itemOnlineUserAvatar,
          itemOnlineUserName, itemOnlineUserTeacherTag);
    }
    // getResourceName turns the int id into a readable resource name for the message. For example,
    // if only the name view is missing, id still holds item_online_user_name, so the message ends
    // with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

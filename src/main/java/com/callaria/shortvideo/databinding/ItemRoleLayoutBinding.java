/*
 * Binds the four child views of item_role_layout to typed fields, an icon, an avatar and two text
 * views. inflate attaches the layout's children to the given parent and binds that parent. bind
 * either returns a binding with every field set or throws an exception naming the first id it
 * could not find.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

/**
 * Each field is final and non-null once bind succeeds, one per required child view.
 */
public final class ItemRoleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CircleImageView roleAvatar;

  @NonNull
  public final GTUITextView tvName;

  @NonNull
  public final GTUITextView tvType;

  private ItemRoleLayoutBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull CircleImageView roleAvatar, @NonNull GTUITextView tvName,
      @NonNull GTUITextView tvType) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.roleAvatar = roleAvatar;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children go straight under parent, which is why parent rather than a new view becomes
    // the root handed to bind.
    inflater.inflate(R.layout.item_role_layout, parent);
    return ItemRoleLayoutBinding.bind(parent);
  }

  @NonNull
  public static ItemRoleLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; on a miss, id holds the missing view's id.
    int id;
    // Lookups run in the order iv_icon, role_avatar, tv_name, tv_type, and a break reports the
    // first one absent; for example, if only tv_type is missing, id ends as R.id.tv_type.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.role_avatar;
      CircleImageView roleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roleAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GTUITextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      GTUITextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new ItemRoleLayoutBinding(rootView, ivIcon, roleAvatar, tvName, tvType);
    }
    // Turns the id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

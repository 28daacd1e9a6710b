/*
 * Binds the item_ppt_manage_normal row, made of a check box, an icon and a title inside a
 * RelativeLayout root. Both inflate overloads create the tree and pass it to bind. bind looks up
 * the three children in order and throws a NullPointerException naming the first one not found, so
 * a built holder has all fields set.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemPptManageNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a CheckBox, so callers can read and set its checked state directly without casting.
   */
  @NonNull
  public final CheckBox itemPptManageNormalCheckBox;

  @NonNull
  public final ImageView itemPptManageNormalIcon;

  @NonNull
  public final TextView itemPptManageNormalTitle;

  private ItemPptManageNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox itemPptManageNormalCheckBox, @NonNull ImageView itemPptManageNormalIcon,
      @NonNull TextView itemPptManageNormalTitle) {
    this.rootView = rootView;
    this.itemPptManageNormalCheckBox = itemPptManageNormalCheckBox;
    this.itemPptManageNormalIcon = itemPptManageNormalIcon;
    this.itemPptManageNormalTitle = itemPptManageNormalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPptManageNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPptManageNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below by hand when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ppt_manage_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPptManageNormalBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is check box, then icon, then title. With the icon and title both missing,
    // the message names the icon.
    missingId: {
      id = R.id.item_ppt_manage_normal_check_box;
      CheckBox itemPptManageNormalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageNormalCheckBox == null) {
        break missingId;
      }

      id = R.id.item_ppt_manage_normal_icon;
      ImageView itemPptManageNormalIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageNormalIcon == null) {
        break missingId;
      }

      id = R.id.item_ppt_manage_normal_title;
      TextView itemPptManageNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageNormalTitle == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast after the lookups succeed.
      return new ItemPptManageNormalBinding((RelativeLayout) rootView,
          itemPptManageNormalCheckBox, itemPptManageNormalIcon, itemPptManageNormalTitle);
    }
    // id still holds the id whose lookup failed, so the resource name in the message points to
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

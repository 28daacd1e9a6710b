/*
 * Binds a ConstraintLayout inflated from R.layout.wzzb_setting_item_layout to two ImageViews and a
 * TextView: menuIcon, menuSwitch and menuTitle. Both inflate overloads end in bind. bind looks the
 * three ids up in order and either returns an instance with all fields set or throws a
 * NullPointerException naming the first absent id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbSettingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView menuSwitch;

  @NonNull
  public final TextView menuTitle;

  private WzzbSettingItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuIcon, @NonNull ImageView menuSwitch, @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuSwitch = menuSwitch;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root. When attachToParent is true, addView is then
    // called on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.wzzb_setting_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbSettingItemLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // Searched only once menu_icon was found. With menu_switch absent, the lookup stops here,
      // menu_title is never searched and the message ends in id/menu_switch.
      id = R.id.menu_switch;
      ImageView menuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitch == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception.
      return new WzzbSettingItemLayoutBinding((ConstraintLayout) rootView, menuIcon, menuSwitch,
          menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a tab item layout whose views are inflated straight into a container supplied by the
 * caller, not under a root of their own. inflate adds the layout's content to that container and
 * then runs bind on the container, so getRoot returns the caller's view rather than one created
 * here. bind needs the icon, the inner container and both title text views, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiTabsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final GTUITextView tvTitleNormal;

  @NonNull
  public final GTUITextView tvTitleSelected;

  private GtuiTabsItemLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull RelativeLayout rlContainer, @NonNull GTUITextView tvTitleNormal,
      @NonNull GTUITextView tvTitleSelected) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlContainer = rlContainer;
    this.tvTitleNormal = tvTitleNormal;
    this.tvTitleSelected = tvTitleSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiTabsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The parameter is annotated non-null, yet it is checked explicitly so a null container fails
    // at once with the message "parent" instead of deeper inside the inflater.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the layout's views to root,
    // so the lookups in bind then find them below root.
    inflater.inflate(R.layout.gtui_tabs_item_layout, root);
    return bind(root);
  }

  @NonNull
  public static GtuiTabsItemLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // The normal and selected titles are separate views, and both must be present for bind to
      // succeed.
      id = R.id.tv_title_normal;
      GTUITextView tvTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNormal == null) {
        break missingId;
      }

      id = R.id.tv_title_selected;
      GTUITextView tvTitleSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelected == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root of this binding.
      return new GtuiTabsItemLayoutBinding(rootView, ivIcon, rlContainer, tvTitleNormal,
          tvTitleSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

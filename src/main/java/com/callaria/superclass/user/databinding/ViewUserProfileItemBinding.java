/*
 * Binds a user profile row: a LinearLayout root with a right button image, a user icon in a
 * CircularImage, and three text views for title, right title and introduction. inflate builds the
 * views and calls bind, which finds the five children in a fixed order and throws on the first one
 * missing, so a returned binding has every field set.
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

import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.user.R;

public final class ViewUserProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightButton;

  @NonNull
  public final CircularImage ivUserIcon;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewUserProfileItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRightButton, @NonNull CircularImage ivUserIcon,
      @NonNull TextView tvIntroduce, @NonNull TextView tvRightTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRightButton = ivRightButton;
    this.ivUserIcon = ivUserIcon;
    this.tvIntroduce = tvIntroduce;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout parameters without
    // attaching twice; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break carries the ID just tried; if
    // iv_right_button and iv_user_icon are found but tv_introduce is not, the message names
    // tv_introduce and the last two IDs are never searched.
    missingId: {
      id = R.id.iv_right_button;
      ImageView ivRightButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRightButton == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      // The view with iv_user_icon must be a CircularImage; any other view type under that ID
      // fails with a ClassCastException at this assignment.
      CircularImage ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found.
      return new ViewUserProfileItemBinding((LinearLayout) rootView, ivRightButton, ivUserIcon,
          tvIntroduce, tvRightTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

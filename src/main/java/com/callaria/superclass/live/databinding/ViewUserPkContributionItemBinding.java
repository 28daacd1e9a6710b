/*
 * Gives typed access to a contribution item: the RelativeLayout root with an avatar image, a name
 * text, a title image and a value text inside its own LinearLayout container. Both inflate
 * overloads end in bind, and bind can also be called directly with a view inflated elsewhere. The
 * view must contain all five ids or bind throws a NullPointerException naming the first one
 * missing.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewUserPkContributionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userContributionValue;

  @NonNull
  public final LinearLayout userContributionValueContainer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userTitle;

  private ViewUserPkContributionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView userAvatar, @NonNull TextView userContributionValue,
      @NonNull LinearLayout userContributionValueContainer, @NonNull TextView userName,
      @NonNull ImageView userTitle) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userContributionValue = userContributionValue;
    this.userContributionValueContainer = userContributionValueContainer;
    this.userName = userName;
    this.userTitle = userTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserPkContributionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserPkContributionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only guides layout params; attaching is done on the next lines, and with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.view_user_pk_contribution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserPkContributionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the five lookups decides which id is reported when several are missing, and the
    // label lets one throw site serve all of them without nesting.
    missingId: {
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_contribution_value;
      TextView userContributionValue = ViewBindings.findChildViewById(rootView, id);
      if (userContributionValue == null) {
        break missingId;
      }

      id = R.id.user_contribution_value_container;
      LinearLayout userContributionValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContributionValueContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_title;
      ImageView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The earlier lookups did not check the root's own type, so a root of another class fails
      // only at this cast, with a ClassCastException.
      return new ViewUserPkContributionItemBinding((RelativeLayout) rootView, userAvatar,
          userContributionValue, userContributionValueContainer, userName, userTitle);
    }
    // Example: if user_title is the only missing child, id equals R.id.user_title here and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_item_site_search_config_layout layout with the same four ids and view types as
 * the search config binding, but inflates its own layout resource. The parent handed to inflate
 * receives the layout's content and becomes the root that bind searches. bind fills the four final
 * fields only when every child resolves. A parent that already holds views with these ids can
 * shadow the inflated ones, since the lookup returns the first match in child order.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewItemSiteSearchConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView ivTeacher;

  @NonNull
  public final TextView tvEnroll;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvTitle;

  private ViewItemSiteSearchConfigLayoutBinding(@NonNull View rootView,
      @NonNull CircleImageView ivTeacher, @NonNull TextView tvEnroll, @NonNull TextView tvOrder,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTeacher = ivTeacher;
    this.tvEnroll = tvEnroll;
    this.tvOrder = tvOrder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSiteSearchConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null at runtime, which the @NonNull annotation alone does not do.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent directly; the inflated view returned is ignored because bind
    // works on parent.
    inflater.inflate(R.layout.view_item_site_search_config_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSiteSearchConfigLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_teacher;
      // The generic result is cast to CircleImageView on assignment; a view of another class with
      // this id throws ClassCastException.
      CircleImageView ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.tv_enroll;
      TextView tvEnroll = ViewBindings.findChildViewById(rootView, id);
      if (tvEnroll == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewItemSiteSearchConfigLayoutBinding(rootView, ivTeacher, tvEnroll, tvOrder,
          tvTitle);
    }
    // Reached only by break: e.g. a missing tv_enroll leaves id = R.id.tv_enroll, giving "Missing
    // required view with ID: <package>:id/tv_enroll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

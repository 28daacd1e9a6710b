/*
 * Binds the view_item_search_config_layout layout by inflating it straight into a given parent and
 * treating that parent as the root. inflate rejects a null parent and lets the inflater attach the
 * content. It then hands the parent to bind, which needs four children by id in the order
 * iv_teacher, tv_enroll, tv_order, tv_title. The four fields are final and set only once, in the
 * private constructor.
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

public final class ViewItemSearchConfigLayoutBinding implements ViewBinding {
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

  private ViewItemSearchConfigLayoutBinding(@NonNull View rootView,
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
  public static ViewItemSearchConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is not checked at runtime; without it a null parent would reach the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent, and the
    // returned view is unused.
    inflater.inflate(R.layout.view_item_search_config_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSearchConfigLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_teacher;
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

      return new ViewItemSearchConfigLayoutBinding(rootView, ivTeacher, tvEnroll, tvOrder,
          tvTitle);
    }
    // E.g. with iv_teacher and tv_enroll found and tv_order absent, the message ends in
    // "<package>:id/tv_order" and tv_title is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an item layout with a ConstraintLayout root holding background and icon images and two
 * GTUITextView labels for a name and a subtitle. The inflate overloads create the root, attach it
 * to a parent only on request and delegate to bind. bind resolves the four child views in order
 * and reports the first missing id by resource name in a NullPointerException.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCircleListSectionCircleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GTUITextView tvCircleName;

  @NonNull
  public final GTUITextView tvSubtitle;

  /**
   * Private; bind is its only caller, and it passes views already checked to be non-null.
   */
  private ViewCircleListSectionCircleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull GTUITextView tvCircleName,
      @NonNull GTUITextView tvSubtitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvCircleName = tvCircleName;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleListSectionCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleListSectionCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for the root come from parent when one is given; with the no-parent overload
    // they are not built from the XML.
    View root = inflater.inflate(R.layout.view_circle_list_section_circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleListSectionCircleItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // The order decides which id is reported: with tv_circle_name and tv_subtitle both absent, the
    // message names tv_circle_name.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      GTUITextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      GTUITextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ViewCircleListSectionCircleItemBinding((ConstraintLayout) rootView, ivBg, ivIcon,
          tvCircleName, tvSubtitle);
    }
    // getResourceName resolves id against the root's resources, and the message joins the fixed
    // prefix with a name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a card-shaped label layout with arrow, background and icon images and a GTUITextView name
 * label, so callers reach each one through a typed field instead of repeated lookups. inflate
 * builds the CardView root and passes it to bind, which checks the four child ids in a fixed order
 * and stops at the first one that is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCircleLabelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Fields are final and set once in the constructor, so they keep pointing at the views found
   * during bind.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GTUITextView tvCircleName;

  private ViewCircleLabelBinding(@NonNull CardView rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull GTUITextView tvCircleName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvCircleName = tvCircleName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_circle_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleLabelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in the order arrow, background, icon, name, so when several ids are missing the
    // message names the earliest: with iv_arrow and tv_circle_name both absent, it names iv_arrow.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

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
      // The GTUITextView type comes from the assignment; a plain TextView with this id would fail
      // with ClassCastException, not with the missing-view error.
      GTUITextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      return new ViewCircleLabelBinding((CardView) rootView, ivArrow, ivBg, ivIcon, tvCircleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

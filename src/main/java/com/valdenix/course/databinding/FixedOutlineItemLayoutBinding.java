/*
 * Binds the fixed_outline_item_layout layout, a LinearLayoutCompat root with a divider and two
 * text views, to typed fields. Both inflate methods end in bind, which looks up each child by id
 * and is the only caller of the private constructor, so every field is non-null in any instance.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class FixedOutlineItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUIDividerView divider;

  @NonNull
  public final GTUITextView tvDateDes;

  @NonNull
  public final GTUITextView tvName;

  private FixedOutlineItemLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GTUIDividerView divider, @NonNull GTUITextView tvDateDes,
      @NonNull GTUITextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvDateDes = tvDateDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FixedOutlineItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixedOutlineItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params and the call returns the
    // layout's own root, which bind needs; adding to parent is done on the next line.
    View root = inflater.inflate(R.layout.fixed_outline_item_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixedOutlineItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a break reports the first missing view; if tv_date_des is
    // absent, the message names it and tv_name is never searched.
    missingId: {
      id = R.id.divider;
      GTUIDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_date_des;
      GTUITextView tvDateDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GTUITextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new FixedOutlineItemLayoutBinding((LinearLayoutCompat) rootView, divider, tvDateDes,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

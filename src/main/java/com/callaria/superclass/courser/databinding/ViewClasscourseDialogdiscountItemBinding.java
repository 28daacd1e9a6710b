/*
 * Binds one discount entry layout: a LinearLayout root holding a divider, a navigation ImageView,
 * a RelativeLayout container and six TextViews for the course, explanation, label, time, tip and
 * title. Both inflate overloads lead to bind, which looks for the nine children in alphabetical
 * field order. It constructs the binding only once all nine are present. Any absent child aborts
 * with a NullPointerException that names it, so callers never receive a binding with a null field.
 */
package com.callaria.superclass.courser.databinding;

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

import com.callaria.superclass.courser.R;

public final class ViewClasscourseDialogdiscountItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgNavi;

  @NonNull
  public final RelativeLayout rlDiscountCourse;

  @NonNull
  public final TextView tvDiscountCourse;

  @NonNull
  public final TextView tvDiscountExplanation;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvDiscountTime;

  @NonNull
  public final TextView tvDiscountTip;

  @NonNull
  public final TextView tvDiscountTitle;

  private ViewClasscourseDialogdiscountItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ImageView imgNavi,
      @NonNull RelativeLayout rlDiscountCourse, @NonNull TextView tvDiscountCourse,
      @NonNull TextView tvDiscountExplanation, @NonNull TextView tvDiscountLabel,
      @NonNull TextView tvDiscountTime, @NonNull TextView tvDiscountTip,
      @NonNull TextView tvDiscountTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgNavi = imgNavi;
    this.rlDiscountCourse = rlDiscountCourse;
    this.tvDiscountCourse = tvDiscountCourse;
    this.tvDiscountExplanation = tvDiscountExplanation;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvDiscountTime = tvDiscountTime;
    this.tvDiscountTip = tvDiscountTip;
    this.tvDiscountTitle = tvDiscountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so nothing is attached, and the root's XML layout
   * attributes are not applied because there is no parent to build params from.
   */
  @NonNull
  public static ViewClasscourseDialogdiscountItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseDialogdiscountItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's XML layout attributes become real layout params even though
    // the inflater does not attach it, and the call returns this layout's root for bind.
    View root = inflater.inflate(R.layout.view_classcourse_dialogdiscount_item, parent, false);
    // With true, the root is added after parent's existing children, and parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseDialogdiscountItemBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress; after a break, it names the child that was not
    // found.
    int id;
    missingId: {
      // Every step repeats the same pattern: set id, search below rootView, break on null. For
      // example, if tv_discount_time is absent, the first six lookups succeed, id ends as
      // R.id.tv_discount_time, and that name appears in the exception.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_navi;
      ImageView imgNavi = ViewBindings.findChildViewById(rootView, id);
      if (imgNavi == null) {
        break missingId;
      }

      id = R.id.rl_discount_course;
      RelativeLayout rlDiscountCourse = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscountCourse == null) {
        break missingId;
      }

      id = R.id.tv_discount_course;
      TextView tvDiscountCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCourse == null) {
        break missingId;
      }

      id = R.id.tv_discount_explanation;
      TextView tvDiscountExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountExplanation == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_discount_time;
      TextView tvDiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTime == null) {
        break missingId;
      }

      id = R.id.tv_discount_tip;
      TextView tvDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTip == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewClasscourseDialogdiscountItemBinding((LinearLayout) rootView, divider,
          imgNavi, rlDiscountCourse, tvDiscountCourse, tvDiscountExplanation, tvDiscountLabel,
          tvDiscountTime, tvDiscountTip, tvDiscountTitle);
    }
    // Reached only after a break, so getResourceName runs only for a failed lookup and gives the
    // qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

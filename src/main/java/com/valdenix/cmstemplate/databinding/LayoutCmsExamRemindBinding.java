/*
 * Gives typed access to the layout_cms_exam_remind views: an ImageView, a TextView and a
 * ViewSwitcher under a ConstraintLayout root. Inflation and binding are split, so bind alone can
 * wrap a tree inflated by other means. Either way, bind resolves the three children by id in a
 * fixed order and only then builds the binding.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutCmsExamRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final TextView tvSubTips;

  @NonNull
  public final ViewSwitcher vsCountDown;

  private LayoutCmsExamRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCalendar, @NonNull TextView tvSubTips,
      @NonNull ViewSwitcher vsCountDown) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.tvSubTips = tvSubTips;
    this.vsCountDown = vsCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsExamRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsExamRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to that parent,
    // while the flag below decides whether it is attached.
    View root = inflater.inflate(R.layout.layout_cms_exam_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsExamRemindBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its id.
    int id;
    // Ids are checked in the order iv_calendar, tv_sub_tips, vs_count_down, so when several are
    // absent only the first in that order reaches the message.
    missingId: {
      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.tv_sub_tips;
      TextView tvSubTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTips == null) {
        break missingId;
      }

      id = R.id.vs_count_down;
      ViewSwitcher vsCountDown = ViewBindings.findChildViewById(rootView, id);
      if (vsCountDown == null) {
        break missingId;
      }

      return new LayoutCmsExamRemindBinding((ConstraintLayout) rootView, ivCalendar, tvSubTips,
          vsCountDown);
    }
    // getResourceName turns the int id into its full resource name, so the exception text is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

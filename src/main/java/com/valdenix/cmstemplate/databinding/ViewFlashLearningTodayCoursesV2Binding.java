/*
 * Binds the view_flash_learning_today_courses_v2 layout. inflate builds it, bind collects six
 * required views by id, and the instance exposes them as public fields alongside the root
 * ConstraintLayout. The views include a ConstraintLayout Group, a RecyclerView, two image views
 * and two GTUITextViews. Binding throws as soon as one of the ids has no view beneath the root.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningTodayCoursesV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Visibility or elevation set on this Group is applied to every view it references in the
   * layout. That overrides visibility set on any of those views one by one.
   */
  @NonNull
  public final Group groupAllCourses;

  @NonNull
  public final AppCompatImageView ivAllCoursesIcon;

  /**
   * Binding only stores the reference. The list shows no items until a caller gives it an adapter
   * and a layout manager.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatImageView redDotIv;

  @NonNull
  public final GTUITextView tvAllCourses;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewFlashLearningTodayCoursesV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAllCourses, @NonNull AppCompatImageView ivAllCoursesIcon,
      @NonNull RecyclerView recycleView, @NonNull AppCompatImageView redDotIv,
      @NonNull GTUITextView tvAllCourses, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.groupAllCourses = groupAllCourses;
    this.ivAllCoursesIcon = ivAllCoursesIcon;
    this.recycleView = recycleView;
    this.redDotIv = redDotIv;
    this.tvAllCourses = tvAllCourses;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningTodayCoursesV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningTodayCoursesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens by hand afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_flash_learning_today_courses_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningTodayCoursesV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first absent view. group_all_courses is reported
      // first even if later ids are missing too.
      id = R.id.group_all_courses;
      Group groupAllCourses = ViewBindings.findChildViewById(rootView, id);
      if (groupAllCourses == null) {
        break missingId;
      }

      id = R.id.iv_all_courses_icon;
      AppCompatImageView ivAllCoursesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAllCoursesIcon == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.red_dot_iv;
      AppCompatImageView redDotIv = ViewBindings.findChildViewById(rootView, id);
      if (redDotIv == null) {
        break missingId;
      }

      id = R.id.tv_all_courses;
      GTUITextView tvAllCourses = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCourses == null) {
        break missingId;
      }

      // tv_title is also bound in the recommend course card. Lookups are scoped to this root, so a
      // view with the same id elsewhere in the window is not picked up.
      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewFlashLearningTodayCoursesV2Binding((ConstraintLayout) rootView,
          groupAllCourses, ivAllCoursesIcon, recycleView, redDotIv, tvAllCourses, tvTitle);
    }
    // id is the id whose lookup failed, for example R.id.red_dot_iv if only the red dot is absent.
    // Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

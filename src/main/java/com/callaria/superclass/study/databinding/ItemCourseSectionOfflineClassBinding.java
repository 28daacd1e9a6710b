/*
 * Binds the offline class item layout's nine child views to typed fields. Both inflate methods
 * create the view without attaching it during inflation, optionally add it to the parent, and pass
 * it to bind. bind looks up each child by id in order and constructs the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id. The root has to
 * be a ConstraintLayout for the final cast to succeed.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ItemCourseSectionOfflineClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root; it is found by id, so it is a separate view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clSchool;

  @NonNull
  public final AppCompatImageView ivSchool;

  @NonNull
  public final AppCompatImageView ivTeacherAvatar;

  @NonNull
  public final AppCompatTextView tvClassRoom;

  @NonNull
  public final AppCompatTextView tvSchool;

  @NonNull
  public final AppCompatTextView tvSchoolLine;

  @NonNull
  public final AppCompatTextView tvTeacherName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ItemCourseSectionOfflineClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSchool, @NonNull AppCompatImageView ivSchool,
      @NonNull AppCompatImageView ivTeacherAvatar, @NonNull AppCompatTextView tvClassRoom,
      @NonNull AppCompatTextView tvSchool, @NonNull AppCompatTextView tvSchoolLine,
      @NonNull AppCompatTextView tvTeacherName, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clSchool = clSchool;
    this.ivSchool = ivSchool;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.tvClassRoom = tvClassRoom;
    this.tvSchool = tvSchool;
    this.tvSchoolLine = tvSchoolLine;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseSectionOfflineClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters stay unresolved until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseSectionOfflineClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_section_offline_class, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseSectionOfflineClassBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Any break leaves id holding the lookup that failed, and the lookups after it are skipped. If
    // tv_class_room is absent, for instance, the first three views are found, the fourth check
    // breaks, and the message names tv_class_room.
    missingId: {
      id = R.id.cl_school;
      // Only descendants of rootView are searched, so an id placed on the root itself would not be
      // found here.
      ConstraintLayout clSchool = ViewBindings.findChildViewById(rootView, id);
      if (clSchool == null) {
        break missingId;
      }

      id = R.id.iv_school;
      AppCompatImageView ivSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivSchool == null) {
        break missingId;
      }

      id = R.id.iv_teacher_avatar;
      AppCompatImageView ivTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_class_room;
      AppCompatTextView tvClassRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvClassRoom == null) {
        break missingId;
      }

      id = R.id.tv_school;
      AppCompatTextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_school_line;
      AppCompatTextView tvSchoolLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolLine == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      AppCompatTextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's root is
      // another type.
      return new ItemCourseSectionOfflineClassBinding((ConstraintLayout) rootView, clSchool,
          ivSchool, ivTeacherAvatar, tvClassRoom, tvSchool, tvSchoolLine, tvTeacherName, tvTime,
          tvTitle);
    }
    // Reached only through a break; the name lookup converts the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to the sixteen named children of the course card layout so callers can fill in
 * title, time, price, teacher and enrollment views without searching the tree each time. inflate
 * builds the tree from the layout resource, optionally attaches it, and passes it to bind. bind
 * resolves each child in a fixed order. It either returns a fully populated holder or throws,
 * naming the first absent ID. Every field is final and set once in the private constructor, so an
 * instance never points at a partial layout.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewSubjectV2CourseCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Typed ConstraintLayout because bind casts the view it is given
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardOuter;

  @NonNull
  public final CardView cvTeacher;

  @NonNull
  public final View dividerClassTime;

  @NonNull
  public final View dividerTeacher;

  @NonNull
  public final ImageView ivTeacher;

  @NonNull
  public final ImageView ivTeacherBg;

  @NonNull
  public final ImageView ivYuan;

  @NonNull
  public final GTUITextView tvCourseSubhead;

  @NonNull
  public final GTUITextView tvCourseTime;

  @NonNull
  public final GTUITextView tvCourseTitle;

  @NonNull
  public final GTUITextView tvEnrollDesc;

  @NonNull
  public final GTUITextView tvFree;

  @NonNull
  public final GTUITextView tvPrice;

  @NonNull
  public final GTUITextView tvSections;

  @NonNull
  public final GTUITextView tvTeacherDesc;

  @NonNull
  public final GTUITextView tvTeacherNames;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * argument was found non-null.
   */
  private ViewSubjectV2CourseCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardOuter, @NonNull CardView cvTeacher, @NonNull View dividerClassTime,
      @NonNull View dividerTeacher, @NonNull ImageView ivTeacher, @NonNull ImageView ivTeacherBg,
      @NonNull ImageView ivYuan, @NonNull GTUITextView tvCourseSubhead,
      @NonNull GTUITextView tvCourseTime, @NonNull GTUITextView tvCourseTitle,
      @NonNull GTUITextView tvEnrollDesc, @NonNull GTUITextView tvFree,
      @NonNull GTUITextView tvPrice, @NonNull GTUITextView tvSections,
      @NonNull GTUITextView tvTeacherDesc, @NonNull GTUITextView tvTeacherNames) {
    this.rootView = rootView;
    this.cardOuter = cardOuter;
    this.cvTeacher = cvTeacher;
    this.dividerClassTime = dividerClassTime;
    this.dividerTeacher = dividerTeacher;
    this.ivTeacher = ivTeacher;
    this.ivTeacherBg = ivTeacherBg;
    this.ivYuan = ivYuan;
    this.tvCourseSubhead = tvCourseSubhead;
    this.tvCourseTime = tvCourseTime;
    this.tvCourseTitle = tvCourseTitle;
    this.tvEnrollDesc = tvEnrollDesc;
    this.tvFree = tvFree;
    this.tvPrice = tvPrice;
    this.tvSections = tvSections;
    this.tvTeacherDesc = tvTeacherDesc;
    this.tvTeacherNames = tvTeacherNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2CourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params taken from a container, so
    // whoever adds it later gets that container's defaults unless they set params themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2CourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from adding the view itself while still using parent to build
    // the root's layout params; the attach decision is left to the flag below.
    View root = inflater.inflate(R.layout.view_subject_v2_course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2CourseCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, past the return, to the error path, and
    // id still holds the ID that failed. For example, if iv_yuan is absent, the six lookups before
    // it succeed, id equals R.id.iv_yuan, and the exception names that resource.
    missingId: {
      id = R.id.card_outer;
      // findChildViewById searches the views under rootView, not rootView itself. The generic
      // result is assigned to the declared type, so a view of a different class under this ID
      // fails with ClassCastException rather than being reported as missing.
      CardView cardOuter = ViewBindings.findChildViewById(rootView, id);
      if (cardOuter == null) {
        break missingId;
      }

      id = R.id.cv_teacher;
      CardView cvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (cvTeacher == null) {
        break missingId;
      }

      id = R.id.divider_class_time;
      // Typed plain View, so any view class under this ID is accepted.
      View dividerClassTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerClassTime == null) {
        break missingId;
      }

      id = R.id.divider_teacher;
      View dividerTeacher = ViewBindings.findChildViewById(rootView, id);
      if (dividerTeacher == null) {
        break missingId;
      }

      id = R.id.iv_teacher;
      ImageView ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.iv_teacher_bg;
      ImageView ivTeacherBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherBg == null) {
        break missingId;
      }

      id = R.id.iv_yuan;
      ImageView ivYuan = ViewBindings.findChildViewById(rootView, id);
      if (ivYuan == null) {
        break missingId;
      }

      id = R.id.tv_course_subhead;
      GTUITextView tvCourseSubhead = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseSubhead == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      GTUITextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      GTUITextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_enroll_desc;
      GTUITextView tvEnrollDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollDesc == null) {
        break missingId;
      }

      id = R.id.tv_free;
      GTUITextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_price;
      GTUITextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sections;
      GTUITextView tvSections = ViewBindings.findChildViewById(rootView, id);
      if (tvSections == null) {
        break missingId;
      }

      id = R.id.tv_teacher_desc;
      GTUITextView tvTeacherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherDesc == null) {
        break missingId;
      }

      id = R.id.tv_teacher_names;
      GTUITextView tvTeacherNames = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherNames == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; passing any other view to bind throws
      // ClassCastException here, after all children were found.
      return new ViewSubjectV2CourseCardBinding((ConstraintLayout) rootView, cardOuter, cvTeacher,
          dividerClassTime, dividerTeacher, ivTeacher, ivTeacherBg, ivYuan, tvCourseSubhead,
          tvCourseTime, tvCourseTitle, tvEnrollDesc, tvFree, tvPrice, tvSections, tvTeacherDesc,
          tvTeacherNames);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. This
    // line is reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

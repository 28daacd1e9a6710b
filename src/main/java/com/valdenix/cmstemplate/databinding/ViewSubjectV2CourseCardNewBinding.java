/*
 * Keeps references to the twenty-one children of the newer course card layout, which adds an
 * avatar frame with three circular image views and three linear containers alongside the title,
 * time, price, enrollment and section text. Construction runs one way. inflate creates the tree
 * and passes it to bind, and bind either fills every final field or throws, so a holder is never
 * partial. The root is kept private and handed out through getRoot for adding to a container.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewSubjectV2CourseCardNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final CardView cardOuter;

  @NonNull
  public final CardView cvTeacher;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerClassTime;

  @NonNull
  public final ImageView ivTeacher;

  @NonNull
  public final ImageView ivTeacherBg;

  @NonNull
  public final ImageView ivYuan;

  @NonNull
  public final LinearLayout teachersLayout;

  /**
   * bind requires all three avatar IDs to exist in the layout, so removing any one of them from
   * the XML makes every bind of this card fail.
   */
  @NonNull
  public final CircleImageView teatchAvatar1;

  @NonNull
  public final CircleImageView teatchAvatar2;

  @NonNull
  public final CircleImageView teatchAvatar3;

  @NonNull
  public final LinearLayout timeLayout;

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
  public final LinearLayout tvPriceLayout;

  @NonNull
  public final GTUITextView tvSections;

  @NonNull
  public final GTUITextView tvTeacherNames;

  /**
   * Parameter order matches the field order and the call in bind. Many neighbours share a type
   * (CardView, ImageView, CircleImageView, GTUITextView), so swapping two adjacent arguments still
   * compiles but binds the wrong widgets.
   */
  private ViewSubjectV2CourseCardNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull CardView cardOuter, @NonNull CardView cvTeacher,
      @NonNull View divider, @NonNull View dividerClassTime, @NonNull ImageView ivTeacher,
      @NonNull ImageView ivTeacherBg, @NonNull ImageView ivYuan,
      @NonNull LinearLayout teachersLayout, @NonNull CircleImageView teatchAvatar1,
      @NonNull CircleImageView teatchAvatar2, @NonNull CircleImageView teatchAvatar3,
      @NonNull LinearLayout timeLayout, @NonNull GTUITextView tvCourseTime,
      @NonNull GTUITextView tvCourseTitle, @NonNull GTUITextView tvEnrollDesc,
      @NonNull GTUITextView tvFree, @NonNull GTUITextView tvPrice,
      @NonNull LinearLayout tvPriceLayout, @NonNull GTUITextView tvSections,
      @NonNull GTUITextView tvTeacherNames) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.cardOuter = cardOuter;
    this.cvTeacher = cvTeacher;
    this.divider = divider;
    this.dividerClassTime = dividerClassTime;
    this.ivTeacher = ivTeacher;
    this.ivTeacherBg = ivTeacherBg;
    this.ivYuan = ivYuan;
    this.teachersLayout = teachersLayout;
    this.teatchAvatar1 = teatchAvatar1;
    this.teatchAvatar2 = teatchAvatar2;
    this.teatchAvatar3 = teatchAvatar3;
    this.timeLayout = timeLayout;
    this.tvCourseTime = tvCourseTime;
    this.tvCourseTitle = tvCourseTitle;
    this.tvEnrollDesc = tvEnrollDesc;
    this.tvFree = tvFree;
    this.tvPrice = tvPrice;
    this.tvPriceLayout = tvPriceLayout;
    this.tvSections = tvSections;
    this.tvTeacherNames = tvTeacherNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2CourseCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params; a later addView falls back to the
    // container's defaults unless params are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2CourseCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here lets parent shape the root's layout params without adding it, so a caller that
    // attaches the view itself does not add it twice.
    View root = inflater.inflate(R.layout.view_subject_v2_course_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2CourseCardNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each null result breaks out of this labeled block with id left at the failing ID, and IDs
    // after it are never checked. Example: if teatch_avatar_2 is missing, the ten lookups before
    // it succeed, id is R.id.teatch_avatar_2 when the break fires, and the thrown message names
    // that resource.
    missingId: {
      id = R.id.avatar_layout;
      // findChildViewById looks only under rootView and returns null when nothing carries the ID.
      // A view of a different class under the ID fails at this assignment with ClassCastException
      // instead of reaching the missing-view path.
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.card_outer;
      CardView cardOuter = ViewBindings.findChildViewById(rootView, id);
      if (cardOuter == null) {
        break missingId;
      }

      id = R.id.cv_teacher;
      CardView cvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (cvTeacher == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and dividerClassTime are typed plain View, so any widget class under these IDs is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_class_time;
      View dividerClassTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerClassTime == null) {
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

      id = R.id.teachers_layout;
      LinearLayout teachersLayout = ViewBindings.findChildViewById(rootView, id);
      if (teachersLayout == null) {
        break missingId;
      }

      id = R.id.teatch_avatar_1;
      CircleImageView teatchAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (teatchAvatar1 == null) {
        break missingId;
      }

      id = R.id.teatch_avatar_2;
      CircleImageView teatchAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (teatchAvatar2 == null) {
        break missingId;
      }

      id = R.id.teatch_avatar_3;
      CircleImageView teatchAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (teatchAvatar3 == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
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

      id = R.id.tv_price_layout;
      LinearLayout tvPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLayout == null) {
        break missingId;
      }

      id = R.id.tv_sections;
      GTUITextView tvSections = ViewBindings.findChildViewById(rootView, id);
      if (tvSections == null) {
        break missingId;
      }

      id = R.id.tv_teacher_names;
      GTUITextView tvTeacherNames = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherNames == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here
      // even though every child lookup succeeded.
      return new ViewSubjectV2CourseCardNewBinding((ConstraintLayout) rootView, avatarLayout,
          cardOuter, cvTeacher, divider, dividerClassTime, ivTeacher, ivTeacherBg, ivYuan,
          teachersLayout, teatchAvatar1, teatchAvatar2, teatchAvatar3, timeLayout, tvCourseTime,
          tvCourseTitle, tvEnrollDesc, tvFree, tvPrice, tvPriceLayout, tvSections, tvTeacherNames);
    }
    // id still holds the ID whose lookup returned null, and getResourceName converts it to a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

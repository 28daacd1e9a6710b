/*
 * Binds one teacher entry layout: a LinearLayout root with a required CircleImageView avatar and a
 * text view for the name. inflate inflates the resource unattached, adds it to the parent only
 * when asked, then calls bind. bind finds both children by ID and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class LayoutRecycleItemRecommendCourseTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView teacherAvatarIv;

  @NonNull
  public final AppCompatTextView teacherNameTv;

  private LayoutRecycleItemRecommendCourseTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView teacherAvatarIv, @NonNull AppCompatTextView teacherNameTv) {
    this.rootView = rootView;
    this.teacherAvatarIv = teacherAvatarIv;
    this.teacherNameTv = teacherNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemRecommendCourseTeacherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated from a parent container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemRecommendCourseTeacherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching happens only through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_recycle_item_recommend_course_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemRecommendCourseTeacherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the avatar lookup fails, id still holds teacher_avatar_iv. If only the name lookup fails,
    // id holds teacher_name_tv. The code after the block reports whichever is set.
    missingId: {
      id = R.id.teacher_avatar_iv;
      CircleImageView teacherAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarIv == null) {
        break missingId;
      }

      id = R.id.teacher_name_tv;
      AppCompatTextView teacherNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teacherNameTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other type fails with a
      // ClassCastException, not the missing-ID error.
      return new LayoutRecycleItemRecommendCourseTeacherBinding((LinearLayout) rootView,
          teacherAvatarIv, teacherNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

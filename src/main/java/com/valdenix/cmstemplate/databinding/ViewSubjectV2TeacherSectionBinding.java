/*
 * Holds direct references to the teacher-section layout: a top ConstraintLayout, a more icon and
 * more text, a RecyclerView for teachers and a title text. The constructor is private, so
 * instances come from inflate, which funnels into bind, or from bind on an existing view. bind
 * either returns a binding with every field set or throws naming the first absent child.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewSubjectV2TeacherSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvTeacherList;

  @NonNull
  public final GTUITextView tvMore;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewSubjectV2TeacherSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMore, @NonNull RecyclerView rvTeacherList,
      @NonNull GTUITextView tvMore, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.rvTeacherList = rvTeacherList;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2TeacherSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2TeacherSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the inflater returns this layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_subject_v2_teacher_section, parent, false);
    // addView runs on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2TeacherSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the view just tried. For example, if rv_teacher_list is absent, id
    // is R.id.rv_teacher_list and tv_more is never searched.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_teacher_list;
      RecyclerView rvTeacherList = ViewBindings.findChildViewById(rootView, id);
      if (rvTeacherList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      GTUITextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ViewSubjectV2TeacherSectionBinding((ConstraintLayout) rootView, ivMore,
          rvTeacherList, tvMore, tvTitle);
    }
    // The message carries the full resource name, in the form package:id/rv_teacher_list, not the
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

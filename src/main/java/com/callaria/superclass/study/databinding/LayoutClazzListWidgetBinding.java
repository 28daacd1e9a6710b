/*
 * Binds six child views of the layout_clazz_list_widget layout, under a ConstraintLayout root, to
 * final fields so callers reach them without id lookups. Both inflate methods end in bind, which
 * can also take a view inflated elsewhere. bind finds each child by id in a fixed order and
 * constructs the binding only when all six are present; otherwise it throws naming the first
 * absent id. Fields are set once in the private constructor, so each instance stays tied to the
 * tree it was bound from.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.homepage.courselist.ad.CourseAdView;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.study.R;

public final class LayoutClazzListWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clazzSectionHeader;

  @NonNull
  public final AppCompatTextView clazzSubject;

  @NonNull
  public final CourseAdView courseAd;

  @NonNull
  public final RecyclerView rvMyCourse;

  @NonNull
  public final UiStateView study2HomeStateView;

  @NonNull
  public final TextView tvMyCourseTitle;

  private LayoutClazzListWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clazzSectionHeader, @NonNull AppCompatTextView clazzSubject,
      @NonNull CourseAdView courseAd, @NonNull RecyclerView rvMyCourse,
      @NonNull UiStateView study2HomeStateView, @NonNull TextView tvMyCourseTitle) {
    this.rootView = rootView;
    this.clazzSectionHeader = clazzSectionHeader;
    this.clazzSubject = clazzSubject;
    this.courseAd = courseAd;
    this.rvMyCourse = rvMyCourse;
    this.study2HomeStateView = study2HomeStateView;
    this.tvMyCourseTitle = tvMyCourseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClazzListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so no parent is available to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClazzListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets LayoutInflater derive the root's layout params
    // from parent without adding it; the add, if wanted, is done just below. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_clazz_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClazzListWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups follow field order, so the earliest absent view is the one reported. If course_ad is
    // absent, the first two are found, id still holds R.id.course_ad when the block exits, and the
    // message ends with a name like package:id/course_ad.
    missingId: {
      id = R.id.clazz_section_header;
      RelativeLayout clazzSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (clazzSectionHeader == null) {
        break missingId;
      }

      id = R.id.clazz_subject;
      AppCompatTextView clazzSubject = ViewBindings.findChildViewById(rootView, id);
      if (clazzSubject == null) {
        break missingId;
      }

      id = R.id.course_ad;
      CourseAdView courseAd = ViewBindings.findChildViewById(rootView, id);
      if (courseAd == null) {
        break missingId;
      }

      id = R.id.rv_my_course;
      RecyclerView rvMyCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCourse == null) {
        break missingId;
      }

      id = R.id.study2_home_state_view;
      UiStateView study2HomeStateView = ViewBindings.findChildViewById(rootView, id);
      if (study2HomeStateView == null) {
        break missingId;
      }

      id = R.id.tv_my_course_title;
      TextView tvMyCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCourseTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException when
      // rootView is not a ConstraintLayout.
      return new LayoutClazzListWidgetBinding((ConstraintLayout) rootView, clazzSectionHeader,
          clazzSubject, courseAd, rvMyCourse, study2HomeStateView, tvMyCourseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

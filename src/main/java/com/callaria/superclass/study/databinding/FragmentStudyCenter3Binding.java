/*
 * Collects seventeen views of a screen layout rooted in a RelativeLayout into final fields of one
 * object, among them image, text, layout, list and state views. inflate builds the tree and
 * forwards the root to bind, and bind can also be called directly on a root inflated elsewhere.
 * bind runs one lookup per view and constructs the binding only when all seventeen succeed.
 * Otherwise it throws NullPointerException naming the first absent ID. Only finding and storing
 * happen here: no listener, text or visibility is set, so all configuration is left to the caller.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentStudyCenter3Binding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings shown, this root is a RelativeLayout,
   * and getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * clViewBg is a ConstraintLayout found beneath the root, not the root itself; bind only requires
   * that a view with its ID exists below rootView.
   */
  @NonNull
  public final ConstraintLayout clViewBg;

  @NonNull
  public final RelativeLayout clazzSectionHeader;

  @NonNull
  public final AppCompatTextView clazzSubject;

  @NonNull
  public final ImageView courseCollapsedCalendar;

  @NonNull
  public final ImageView courseCollapsedMore;

  @NonNull
  public final ImageView courseCollapsedWrongBook;

  @NonNull
  public final ImageView ivBgHead;

  @NonNull
  public final ImageView ivBgTail;

  @NonNull
  public final LinearLayout llTopViewBg;

  @NonNull
  public final SimplePullRecyclerView pageView;

  @NonNull
  public final AppCompatImageView study2HomeHeader;

  @NonNull
  public final UiStateView study2HomeStateView;

  /**
   * study2HomeStateView and study2HomeStateViewContainer are found independently by ID; bind does
   * not verify that one contains the other.
   */
  @NonNull
  public final NestedScrollView study2HomeStateViewContainer;

  @NonNull
  public final RelativeLayout studyCenterCollapsedTitle;

  @NonNull
  public final RelativeLayout studyCenterError;

  @NonNull
  public final SVGAImageView svgaGoalSuccess;

  @NonNull
  public final TextView tvMyCourseTitle;

  /**
   * Private; every argument comes from bind after its null check, so no field of a constructed
   * binding is null.
   */
  private FragmentStudyCenter3Binding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clViewBg, @NonNull RelativeLayout clazzSectionHeader,
      @NonNull AppCompatTextView clazzSubject, @NonNull ImageView courseCollapsedCalendar,
      @NonNull ImageView courseCollapsedMore, @NonNull ImageView courseCollapsedWrongBook,
      @NonNull ImageView ivBgHead, @NonNull ImageView ivBgTail,
      @NonNull LinearLayout llTopViewBg, @NonNull SimplePullRecyclerView pageView,
      @NonNull AppCompatImageView study2HomeHeader, @NonNull UiStateView study2HomeStateView,
      @NonNull NestedScrollView study2HomeStateViewContainer,
      @NonNull RelativeLayout studyCenterCollapsedTitle, @NonNull RelativeLayout studyCenterError,
      @NonNull SVGAImageView svgaGoalSuccess, @NonNull TextView tvMyCourseTitle) {
    this.rootView = rootView;
    this.clViewBg = clViewBg;
    this.clazzSectionHeader = clazzSectionHeader;
    this.clazzSubject = clazzSubject;
    this.courseCollapsedCalendar = courseCollapsedCalendar;
    this.courseCollapsedMore = courseCollapsedMore;
    this.courseCollapsedWrongBook = courseCollapsedWrongBook;
    this.ivBgHead = ivBgHead;
    this.ivBgTail = ivBgTail;
    this.llTopViewBg = llTopViewBg;
    this.pageView = pageView;
    this.study2HomeHeader = study2HomeHeader;
    this.study2HomeStateView = study2HomeStateView;
    this.study2HomeStateViewContainer = study2HomeStateViewContainer;
    this.studyCenterCollapsedTitle = studyCenterCollapsedTitle;
    this.studyCenterError = studyCenterError;
    this.svgaGoalSuccess = svgaGoalSuccess;
    this.tvMyCourseTitle = tvMyCourseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyCenter3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached and the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyCenter3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study_center3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyCenter3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cl_view_bg;
      // findChildViewById returns its result through an unchecked generic cast. A view with this
      // ID but a different class therefore fails with ClassCastException at the assignment rather
      // than being reported as missing.
      ConstraintLayout clViewBg = ViewBindings.findChildViewById(rootView, id);
      if (clViewBg == null) {
        break missingId;
      }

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

      id = R.id.course_collapsed_calendar;
      ImageView courseCollapsedCalendar = ViewBindings.findChildViewById(rootView, id);
      if (courseCollapsedCalendar == null) {
        break missingId;
      }

      id = R.id.course_collapsed_more;
      ImageView courseCollapsedMore = ViewBindings.findChildViewById(rootView, id);
      if (courseCollapsedMore == null) {
        break missingId;
      }

      id = R.id.course_collapsed_wrong_book;
      ImageView courseCollapsedWrongBook = ViewBindings.findChildViewById(rootView, id);
      if (courseCollapsedWrongBook == null) {
        break missingId;
      }

      id = R.id.iv_bg_head;
      ImageView ivBgHead = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHead == null) {
        break missingId;
      }

      id = R.id.iv_bg_tail;
      ImageView ivBgTail = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTail == null) {
        break missingId;
      }

      id = R.id.ll_top_view_bg;
      LinearLayout llTopViewBg = ViewBindings.findChildViewById(rootView, id);
      if (llTopViewBg == null) {
        break missingId;
      }

      id = R.id.page_view;
      SimplePullRecyclerView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.study2_home_header;
      AppCompatImageView study2HomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (study2HomeHeader == null) {
        break missingId;
      }

      id = R.id.study2_home_state_view;
      UiStateView study2HomeStateView = ViewBindings.findChildViewById(rootView, id);
      if (study2HomeStateView == null) {
        break missingId;
      }

      // The container is looked up right after the state view, so a root missing both reports
      // study2_home_state_view.
      id = R.id.study2_home_state_view_container;
      NestedScrollView study2HomeStateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (study2HomeStateViewContainer == null) {
        break missingId;
      }

      id = R.id.study_center_collapsed_title;
      RelativeLayout studyCenterCollapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyCenterCollapsedTitle == null) {
        break missingId;
      }

      id = R.id.study_center_error;
      RelativeLayout studyCenterError = ViewBindings.findChildViewById(rootView, id);
      if (studyCenterError == null) {
        break missingId;
      }

      id = R.id.svga_goal_success;
      // svgaGoalSuccess is stored like every other view; bind does not start, load or configure
      // it.
      SVGAImageView svgaGoalSuccess = ViewBindings.findChildViewById(rootView, id);
      if (svgaGoalSuccess == null) {
        break missingId;
      }

      id = R.id.tv_my_course_title;
      TextView tvMyCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCourseTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups; a root that is not a RelativeLayout passes them
      // and then throws ClassCastException here.
      return new FragmentStudyCenter3Binding((RelativeLayout) rootView, clViewBg, clazzSectionHeader,
          clazzSubject, courseCollapsedCalendar, courseCollapsedMore, courseCollapsedWrongBook,
          ivBgHead, ivBgTail, llTopViewBg, pageView, study2HomeHeader, study2HomeStateView,
          study2HomeStateViewContainer, studyCenterCollapsedTitle, studyCenterError, svgaGoalSuccess,
          tvMyCourseTitle);
    }
    // Example: if rootView lacks both page_view and svga_goal_success, the tenth lookup breaks out
    // and the message names page_view. The remaining seven IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the activity_my_courses layout and exposes sixteen child views as non-null
 * final fields. These include two SmartRefreshLayouts, an AppBarLayout with its
 * CollapsingToolbarLayout, a state view inside a NestedScrollView, and the today-recommend views.
 * Both inflate overloads lead to bind. bind checks each id in turn and constructs the binding only
 * after all of them resolve. If any id is absent, bind throws NullPointerException with the
 * resource name of the first one in its order; a view of the wrong class throws ClassCastException
 * instead.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.homepage.courselist.ad.CourseAdView;
import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendHint;
import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendView;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView clazzSubject;

  @NonNull
  public final CourseAdView courseAd;

  @NonNull
  public final HeadBar courseAppBar;

  /**
   * Kept apart from refreshLayout: the two SmartRefreshLayouts sit under different ids,
   * load_more_layout and refresh_layout, and each is checked separately.
   */
  @NonNull
  public final SmartRefreshLayout loadMoreLayout;

  @NonNull
  public final RelativeLayout myCourseTitleContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyCourse;

  @NonNull
  public final UiStateView study2HomeStateView;

  /**
   * Both this container and study2HomeStateView are fetched directly from the root, so bind does
   * not depend on how they are nested.
   */
  @NonNull
  public final NestedScrollView study2HomeStateViewContainer;

  @NonNull
  public final AppBarLayout studyCenterAppBar;

  @NonNull
  public final CollapsingToolbarLayout studyCenterCollapsingToolBar;

  @NonNull
  public final TodayRecommendView todayRecommend;

  /**
   * A ConstraintLayout Group: its visibility is applied to the views it references, not to views
   * placed inside it.
   */
  @NonNull
  public final Group todayRecommendContentContainer;

  @NonNull
  public final LinearLayout todayRecommendError;

  @NonNull
  public final TodayRecommendHint todayRecommendHint;

  @NonNull
  public final TextView tvMyCourseTitle;

  /**
   * Only bind calls this, after all sixteen lookups have succeeded, so no null check is needed
   * here.
   */
  private ActivityMyCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView clazzSubject, @NonNull CourseAdView courseAd,
      @NonNull HeadBar courseAppBar, @NonNull SmartRefreshLayout loadMoreLayout,
      @NonNull RelativeLayout myCourseTitleContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMyCourse, @NonNull UiStateView study2HomeStateView,
      @NonNull NestedScrollView study2HomeStateViewContainer,
      @NonNull AppBarLayout studyCenterAppBar,
      @NonNull CollapsingToolbarLayout studyCenterCollapsingToolBar,
      @NonNull TodayRecommendView todayRecommend,
      @NonNull Group todayRecommendContentContainer, @NonNull LinearLayout todayRecommendError,
      @NonNull TodayRecommendHint todayRecommendHint, @NonNull TextView tvMyCourseTitle) {
    this.rootView = rootView;
    this.clazzSubject = clazzSubject;
    this.courseAd = courseAd;
    this.courseAppBar = courseAppBar;
    this.loadMoreLayout = loadMoreLayout;
    this.myCourseTitleContainer = myCourseTitleContainer;
    this.refreshLayout = refreshLayout;
    this.rvMyCourse = rvMyCourse;
    this.study2HomeStateView = study2HomeStateView;
    this.study2HomeStateViewContainer = study2HomeStateViewContainer;
    this.studyCenterAppBar = studyCenterAppBar;
    this.studyCenterCollapsingToolBar = studyCenterCollapsingToolBar;
    this.todayRecommend = todayRecommend;
    this.todayRecommendContentContainer = todayRecommendContentContainer;
    this.todayRecommendError = todayRecommendError;
    this.todayRecommendHint = todayRecommendHint;
    this.tvMyCourseTitle = tvMyCourseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's LayoutParams are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root comes back for bind. With true, LayoutInflater
    // would return the parent, and the ConstraintLayout cast in bind would apply to that parent
    // instead.
    View root = inflater.inflate(R.layout.activity_my_courses, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCoursesBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be reported by name.
    int id;
    // Each check assigns id before the lookup, so an early break leaves id on the first missing
    // view. If course_ad and today_recommend_hint are both absent, course_ad is reported because
    // it comes earlier in this sequence.
    missingId: {
      id = R.id.clazz_subject;
      // Requires an AppCompatTextView or subclass under clazz_subject; any other class throws
      // ClassCastException when assigned.
      AppCompatTextView clazzSubject = ViewBindings.findChildViewById(rootView, id);
      if (clazzSubject == null) {
        break missingId;
      }

      id = R.id.course_ad;
      CourseAdView courseAd = ViewBindings.findChildViewById(rootView, id);
      if (courseAd == null) {
        break missingId;
      }

      id = R.id.course_app_bar;
      HeadBar courseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (courseAppBar == null) {
        break missingId;
      }

      id = R.id.load_more_layout;
      SmartRefreshLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.my_course_title_container;
      RelativeLayout myCourseTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCourseTitleContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_course;
      RecyclerView rvMyCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCourse == null) {
        break missingId;
      }

      id = R.id.study2_home_state_view;
      // Looked up by id anywhere below the root, independently of its container further down.
      UiStateView study2HomeStateView = ViewBindings.findChildViewById(rootView, id);
      if (study2HomeStateView == null) {
        break missingId;
      }

      id = R.id.study2_home_state_view_container;
      NestedScrollView study2HomeStateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (study2HomeStateViewContainer == null) {
        break missingId;
      }

      id = R.id.study_center_app_bar;
      AppBarLayout studyCenterAppBar = ViewBindings.findChildViewById(rootView, id);
      if (studyCenterAppBar == null) {
        break missingId;
      }

      id = R.id.study_center_collapsing_tool_bar;
      // findChildViewById returns null when the id is absent below the root, which leads to the
      // break rather than a stored null.
      CollapsingToolbarLayout studyCenterCollapsingToolBar = ViewBindings.findChildViewById(rootView, id);
      if (studyCenterCollapsingToolBar == null) {
        break missingId;
      }

      id = R.id.today_recommend;
      TodayRecommendView todayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommend == null) {
        break missingId;
      }

      id = R.id.today_recommend_content_container;
      Group todayRecommendContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendContentContainer == null) {
        break missingId;
      }

      id = R.id.today_recommend_error;
      LinearLayout todayRecommendError = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendError == null) {
        break missingId;
      }

      id = R.id.today_recommend_hint;
      TodayRecommendHint todayRecommendHint = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendHint == null) {
        break missingId;
      }

      id = R.id.tv_my_course_title;
      TextView tvMyCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCourseTitle == null) {
        break missingId;
      }

      // All sixteen views are non-null at this point. The root cast fails if the layout root is
      // not a ConstraintLayout.
      return new ActivityMyCoursesBinding((ConstraintLayout) rootView, clazzSubject, courseAd,
          courseAppBar, loadMoreLayout, myCourseTitleContainer, refreshLayout, rvMyCourse,
          study2HomeStateView, study2HomeStateViewContainer, studyCenterAppBar,
          studyCenterCollapsingToolBar, todayRecommend, todayRecommendContentContainer,
          todayRecommendError, todayRecommendHint, tvMyCourseTitle);
    }
    // Resolves the int id from the failed step to its resource name, such as one ending in
    // id/rv_my_course, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

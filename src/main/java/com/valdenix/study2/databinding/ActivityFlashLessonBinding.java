/*
 * Wraps the inflated activity_flash_lesson layout so callers reach its child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view hierarchy and
 * hands its root to bind. bind finds each required child by id in a fixed order and passes them
 * all to the private constructor. If any id is not found, bind stops at that id and throws a
 * NullPointerException naming it, so a returned binding never holds a null view. The fields are
 * set once and never reassigned.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.cmstemplate.ui.view.flash.BidirectionalArrowSweepLightBtn;
import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.flash.FlashFloatingView;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A binding stays tied to the one hierarchy it was built from; inflating again produces a new,
 * separate binding with its own views.
 */
public final class ActivityFlashLessonBinding implements ViewBinding {
  /**
   * Top of the hierarchy; bind casts the view it receives to ConstraintLayout, so the layout's
   * root element must be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView animBgContainer;

  @NonNull
  public final GTUITextView btnClassPrepare1;

  @NonNull
  public final GTUITextView btnClassPrepare2;

  @NonNull
  public final ConstraintLayout btnContainerClassPrepare1;

  @NonNull
  public final ConstraintLayout btnContainerClassPrepare2;

  /**
   * A Flow is a ConstraintLayout virtual layout: it positions the views it references as a row,
   * column or wrapped chain and draws nothing itself.
   */
  @NonNull
  public final Flow btnFlow;

  @NonNull
  public final BidirectionalArrowSweepLightBtn btnFullPriceCourse;

  @NonNull
  public final ConstraintLayout clExtraIllusBtn;

  @NonNull
  public final ConstraintLayout clIntroductionContainer;

  @NonNull
  public final AppCompatImageView floatIv;

  @NonNull
  public final FlashFloatingView floatView;

  /**
   * A ConstraintLayout Group has no layout of its own; changing its visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group gpContent;

  @NonNull
  public final GTUINavView headerBar;

  @NonNull
  public final AppCompatImageView iconBtnClassPrepare1;

  @NonNull
  public final AppCompatImageView iconBtnClassPrepare2;

  @NonNull
  public final AppCompatImageView ivExtraIllusBtnIcon;

  @NonNull
  public final LottieAnimationView ivIntroductionBg;

  @NonNull
  public final AppCompatImageView ivIvExtraIllusBtnTitle;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final LottieAnimationView ivTeacherAvatar;

  @NonNull
  public final Space listSpace;

  @NonNull
  public final AppCompatImageView redDotExtraIllusBtn;

  @NonNull
  public final RecyclerView rvFlashLesson;

  @NonNull
  public final UiStateView stateView;

  @NonNull
  public final GTUITextView tvCourseTitle;

  @NonNull
  public final GTUITextView tvExtraIllusBtn;

  @NonNull
  public final GTUITextView tvMasterTeacher;

  @NonNull
  public final GTUITextView tvTaskStarsProgress;

  /**
   * Private, so bind is the only caller, and by then each argument has passed a null check, which
   * is what backs the NonNull fields.
   */
  private ActivityFlashLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView animBgContainer, @NonNull GTUITextView btnClassPrepare1,
      @NonNull GTUITextView btnClassPrepare2, @NonNull ConstraintLayout btnContainerClassPrepare1,
      @NonNull ConstraintLayout btnContainerClassPrepare2, @NonNull Flow btnFlow,
      @NonNull BidirectionalArrowSweepLightBtn btnFullPriceCourse,
      @NonNull ConstraintLayout clExtraIllusBtn,
      @NonNull ConstraintLayout clIntroductionContainer, @NonNull AppCompatImageView floatIv,
      @NonNull FlashFloatingView floatView, @NonNull Group gpContent,
      @NonNull GTUINavView headerBar, @NonNull AppCompatImageView iconBtnClassPrepare1,
      @NonNull AppCompatImageView iconBtnClassPrepare2,
      @NonNull AppCompatImageView ivExtraIllusBtnIcon,
      @NonNull LottieAnimationView ivIntroductionBg,
      @NonNull AppCompatImageView ivIvExtraIllusBtnTitle, @NonNull AppCompatImageView ivStar,
      @NonNull LottieAnimationView ivTeacherAvatar, @NonNull Space listSpace,
      @NonNull AppCompatImageView redDotExtraIllusBtn, @NonNull RecyclerView rvFlashLesson,
      @NonNull UiStateView stateView, @NonNull GTUITextView tvCourseTitle,
      @NonNull GTUITextView tvExtraIllusBtn, @NonNull GTUITextView tvMasterTeacher,
      @NonNull GTUITextView tvTaskStarsProgress) {
    this.rootView = rootView;
    this.animBgContainer = animBgContainer;
    this.btnClassPrepare1 = btnClassPrepare1;
    this.btnClassPrepare2 = btnClassPrepare2;
    this.btnContainerClassPrepare1 = btnContainerClassPrepare1;
    this.btnContainerClassPrepare2 = btnContainerClassPrepare2;
    this.btnFlow = btnFlow;
    this.btnFullPriceCourse = btnFullPriceCourse;
    this.clExtraIllusBtn = clExtraIllusBtn;
    this.clIntroductionContainer = clIntroductionContainer;
    this.floatIv = floatIv;
    this.floatView = floatView;
    this.gpContent = gpContent;
    this.headerBar = headerBar;
    this.iconBtnClassPrepare1 = iconBtnClassPrepare1;
    this.iconBtnClassPrepare2 = iconBtnClassPrepare2;
    this.ivExtraIllusBtnIcon = ivExtraIllusBtnIcon;
    this.ivIntroductionBg = ivIntroductionBg;
    this.ivIvExtraIllusBtnTitle = ivIvExtraIllusBtnTitle;
    this.ivStar = ivStar;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.listSpace = listSpace;
    this.redDotExtraIllusBtn = redDotExtraIllusBtn;
    this.rvFlashLesson = rvFlashLesson;
    this.stateView = stateView;
    this.tvCourseTitle = tvCourseTitle;
    this.tvExtraIllusBtn = tvExtraIllusBtn;
    this.tvMasterTeacher = tvMasterTeacher;
    this.tvTaskStarsProgress = tvTaskStarsProgress;
  }

  /**
   * Returns the view given to bind, which on the inflate paths is the layout's own root, never the
   * parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params from, so the root's
   * layout_width and layout_height from the XML are not applied.
   */
  @NonNull
  public static ActivityFlashLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityFlashLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent: the parent still supplies layout params, and
    // inflate returns the layout root instead of the parent, which is the view bind must cast and
    // search.
    View root = inflater.inflate(R.layout.activity_flash_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashLessonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Any failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor and reaching the throw below. For example, if btn_flow is absent, the five
    // earlier lookups succeed, id was last set to R.id.btn_flow, and the exception names that
    // view.
    missingId: {
      id = R.id.anim_bg_container;
      // findChildViewById searches only the descendants of rootView, not rootView itself, so a
      // required id placed on the root element counts as missing. If an id appears twice, the
      // match in the earliest child subtree wins.
      CardView animBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (animBgContainer == null) {
        break missingId;
      }

      id = R.id.btn_class_prepare_1;
      GTUITextView btnClassPrepare1 = ViewBindings.findChildViewById(rootView, id);
      if (btnClassPrepare1 == null) {
        break missingId;
      }

      id = R.id.btn_class_prepare_2;
      GTUITextView btnClassPrepare2 = ViewBindings.findChildViewById(rootView, id);
      if (btnClassPrepare2 == null) {
        break missingId;
      }

      id = R.id.btn_container_class_prepare_1;
      ConstraintLayout btnContainerClassPrepare1 = ViewBindings.findChildViewById(rootView, id);
      if (btnContainerClassPrepare1 == null) {
        break missingId;
      }

      id = R.id.btn_container_class_prepare_2;
      ConstraintLayout btnContainerClassPrepare2 = ViewBindings.findChildViewById(rootView, id);
      if (btnContainerClassPrepare2 == null) {
        break missingId;
      }

      id = R.id.btn_flow;
      Flow btnFlow = ViewBindings.findChildViewById(rootView, id);
      if (btnFlow == null) {
        break missingId;
      }

      id = R.id.btn_full_price_course;
      // The assignment casts the found view to its declared type, so a view with this id but
      // another class fails with a ClassCastException rather than the missing-view error.
      BidirectionalArrowSweepLightBtn btnFullPriceCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnFullPriceCourse == null) {
        break missingId;
      }

      id = R.id.cl_extra_illus_btn;
      ConstraintLayout clExtraIllusBtn = ViewBindings.findChildViewById(rootView, id);
      if (clExtraIllusBtn == null) {
        break missingId;
      }

      id = R.id.cl_introduction_container;
      ConstraintLayout clIntroductionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clIntroductionContainer == null) {
        break missingId;
      }

      id = R.id.float_iv;
      AppCompatImageView floatIv = ViewBindings.findChildViewById(rootView, id);
      if (floatIv == null) {
        break missingId;
      }

      id = R.id.float_view;
      FlashFloatingView floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      id = R.id.gp_content;
      Group gpContent = ViewBindings.findChildViewById(rootView, id);
      if (gpContent == null) {
        break missingId;
      }

      id = R.id.header_bar;
      GTUINavView headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.icon_btn_class_prepare_1;
      AppCompatImageView iconBtnClassPrepare1 = ViewBindings.findChildViewById(rootView, id);
      if (iconBtnClassPrepare1 == null) {
        break missingId;
      }

      id = R.id.icon_btn_class_prepare_2;
      AppCompatImageView iconBtnClassPrepare2 = ViewBindings.findChildViewById(rootView, id);
      if (iconBtnClassPrepare2 == null) {
        break missingId;
      }

      id = R.id.iv_extra_illus_btn_icon;
      AppCompatImageView ivExtraIllusBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExtraIllusBtnIcon == null) {
        break missingId;
      }

      id = R.id.iv_introduction_bg;
      LottieAnimationView ivIntroductionBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroductionBg == null) {
        break missingId;
      }

      id = R.id.iv_iv_extra_illus_btn_title;
      AppCompatImageView ivIvExtraIllusBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivIvExtraIllusBtnTitle == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_teacher_avatar;
      LottieAnimationView ivTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.list_space;
      // This Space is androidx.legacy's, not android.widget's; the found view must be that class
      // for the cast to succeed.
      Space listSpace = ViewBindings.findChildViewById(rootView, id);
      if (listSpace == null) {
        break missingId;
      }

      id = R.id.red_dot_extra_illus_btn;
      AppCompatImageView redDotExtraIllusBtn = ViewBindings.findChildViewById(rootView, id);
      if (redDotExtraIllusBtn == null) {
        break missingId;
      }

      id = R.id.rv_flash_lesson;
      // bind attaches nothing to the list; the caller must set an adapter before it shows any
      // items.
      RecyclerView rvFlashLesson = ViewBindings.findChildViewById(rootView, id);
      if (rvFlashLesson == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      GTUITextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_extra_illus_btn;
      GTUITextView tvExtraIllusBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraIllusBtn == null) {
        break missingId;
      }

      id = R.id.tv_master_teacher;
      GTUITextView tvMasterTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterTeacher == null) {
        break missingId;
      }

      id = R.id.tv_task_stars_progress;
      GTUITextView tvTaskStarsProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStarsProgress == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only after all children were
      // found.
      return new ActivityFlashLessonBinding((ConstraintLayout) rootView, animBgContainer,
          btnClassPrepare1, btnClassPrepare2, btnContainerClassPrepare1, btnContainerClassPrepare2,
          btnFlow, btnFullPriceCourse, clExtraIllusBtn, clIntroductionContainer, floatIv,
          floatView, gpContent, headerBar, iconBtnClassPrepare1, iconBtnClassPrepare2,
          ivExtraIllusBtnIcon, ivIntroductionBg, ivIvExtraIllusBtnTitle, ivStar, ivTeacherAvatar,
          listSpace, redDotExtraIllusBtn, rvFlashLesson, stateView, tvCourseTitle, tvExtraIllusBtn,
          tvMasterTeacher, tvTaskStarsProgress);
    }
    // getResourceName gives the id in package:type/entry form, so the message names both the view
    // and the package defining it.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this; it leaves bind and either inflate overload, and if attachToParent
    // was true the inflated view has already been added to the parent by then.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the thirty child views of the view_learn_plan_layout_new layout, plus
 * its root, so callers need not look them up themselves. The inflate methods inflate the layout
 * and hand its root to bind; bind can also be called on a tree already inflated from that layout.
 * bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so an instance exists only when every lookup succeeded.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.ui.widget.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Every public field is final and non-null because the only constructor call happens after all
 * lookups have passed their null checks.
 */
public final class ViewLearnPlanLayoutNewBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class only stores this animation view; nothing here starts or stops playback.
   */
  @NonNull
  public final SVGAImageView confirmAnimation;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBottomTitle;

  @NonNull
  public final AppCompatImageView ivCourseBg;

  @NonNull
  public final AppCompatImageView ivCourseTitle;

  @NonNull
  public final AppCompatImageView ivLearnPlanText;

  @NonNull
  public final RoundImageView ivTeacher;

  /**
   * Icons 1 to 3 are separate ids with separate fields, so adding a fourth needs a new field,
   * constructor parameter and lookup in bind.
   */
  @NonNull
  public final AppCompatImageView ivToolsIcon1;

  @NonNull
  public final AppCompatImageView ivToolsIcon2;

  @NonNull
  public final AppCompatImageView ivToolsIcon3;

  @NonNull
  public final AppCompatImageView learnPlanSubject;

  @NonNull
  public final LinearLayout llLecture;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCourseTitle;

  @NonNull
  public final AppCompatTextView tvLearnPlanSubTitle;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final AppCompatTextView tvTeacherName;

  @NonNull
  public final AppCompatTextView tvTeacherTag;

  @NonNull
  public final AppCompatTextView tvToolsSubTitle1;

  @NonNull
  public final AppCompatTextView tvToolsSubTitle2;

  @NonNull
  public final AppCompatTextView tvToolsSubTitle3;

  @NonNull
  public final AppCompatTextView tvToolsTitle1;

  @NonNull
  public final AppCompatTextView tvToolsTitle2;

  @NonNull
  public final AppCompatTextView tvToolsTitle3;

  @NonNull
  public final LinearLayout vBottom;

  @NonNull
  public final AppCompatImageView vBottomLine;

  /**
   * Typed as plain View, so any view under v_line satisfies the lookup; the other fields get their
   * types from the generic findChildViewById, and a type mismatch in the layout fails with
   * ClassCastException.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so a swapped argument
   * in bind's call would still compile; keep both orders in step.
   */
  private ViewLearnPlanLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView confirmAnimation, @NonNull AppCompatTextView confirmButton,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBottomTitle,
      @NonNull AppCompatImageView ivCourseBg, @NonNull AppCompatImageView ivCourseTitle,
      @NonNull AppCompatImageView ivLearnPlanText, @NonNull RoundImageView ivTeacher,
      @NonNull AppCompatImageView ivToolsIcon1, @NonNull AppCompatImageView ivToolsIcon2,
      @NonNull AppCompatImageView ivToolsIcon3, @NonNull AppCompatImageView learnPlanSubject,
      @NonNull LinearLayout llLecture, @NonNull LinearLayout llTools,
      @NonNull NestedScrollView svContainer, @NonNull TextView tvCancel,
      @NonNull AppCompatTextView tvCourseTitle, @NonNull AppCompatTextView tvLearnPlanSubTitle,
      @NonNull AppCompatTextView tvSubject, @NonNull AppCompatTextView tvTeacherName,
      @NonNull AppCompatTextView tvTeacherTag, @NonNull AppCompatTextView tvToolsSubTitle1,
      @NonNull AppCompatTextView tvToolsSubTitle2, @NonNull AppCompatTextView tvToolsSubTitle3,
      @NonNull AppCompatTextView tvToolsTitle1, @NonNull AppCompatTextView tvToolsTitle2,
      @NonNull AppCompatTextView tvToolsTitle3, @NonNull LinearLayout vBottom,
      @NonNull AppCompatImageView vBottomLine, @NonNull View vLine) {
    this.rootView = rootView;
    this.confirmAnimation = confirmAnimation;
    this.confirmButton = confirmButton;
    this.ivBg = ivBg;
    this.ivBottomTitle = ivBottomTitle;
    this.ivCourseBg = ivCourseBg;
    this.ivCourseTitle = ivCourseTitle;
    this.ivLearnPlanText = ivLearnPlanText;
    this.ivTeacher = ivTeacher;
    this.ivToolsIcon1 = ivToolsIcon1;
    this.ivToolsIcon2 = ivToolsIcon2;
    this.ivToolsIcon3 = ivToolsIcon3;
    this.learnPlanSubject = learnPlanSubject;
    this.llLecture = llLecture;
    this.llTools = llTools;
    this.svContainer = svContainer;
    this.tvCancel = tvCancel;
    this.tvCourseTitle = tvCourseTitle;
    this.tvLearnPlanSubTitle = tvLearnPlanSubTitle;
    this.tvSubject = tvSubject;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherTag = tvTeacherTag;
    this.tvToolsSubTitle1 = tvToolsSubTitle1;
    this.tvToolsSubTitle2 = tvToolsSubTitle2;
    this.tvToolsSubTitle3 = tvToolsSubTitle3;
    this.tvToolsTitle1 = tvToolsTitle1;
    this.tvToolsTitle2 = tvToolsTitle2;
    this.tvToolsTitle3 = tvToolsTitle3;
    this.vBottom = vBottom;
    this.vBottomLine = vBottomLine;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, which is the freshly inflated layout root on the inflate
    // paths.
    return rootView;
  }

  @NonNull
  public static ViewLearnPlanLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and the caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnPlanLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the returned
    // view is the layout root rather than the parent, so bind gets the root in both cases.
    View root = inflater.inflate(R.layout.view_learn_plan_layout_new, parent, false);
    // Callers passing true must also pass a non-null parent, since it is dereferenced here without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws with the view already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewLearnPlanLayoutNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path below it; the
    // block itself ends with a return.
    missingId: {
      id = R.id.confirm_animation;
      // findChildViewById searches below rootView's children, so rootView's own id is never
      // matched, and a rootView that is not a ViewGroup fails here at the first id.
      SVGAImageView confirmAnimation = ViewBindings.findChildViewById(rootView, id);
      if (confirmAnimation == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bottom_title;
      AppCompatImageView ivBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTitle == null) {
        break missingId;
      }

      id = R.id.iv_course_bg;
      AppCompatImageView ivCourseBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseBg == null) {
        break missingId;
      }

      id = R.id.iv_course_title;
      AppCompatImageView ivCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseTitle == null) {
        break missingId;
      }

      id = R.id.iv_learn_plan_text;
      AppCompatImageView ivLearnPlanText = ViewBindings.findChildViewById(rootView, id);
      if (ivLearnPlanText == null) {
        break missingId;
      }

      // The layout must declare RoundImageView under iv_teacher, or the cast inside
      // findChildViewById fails.
      id = R.id.iv_teacher;
      RoundImageView ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.iv_tools_icon1;
      AppCompatImageView ivToolsIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivToolsIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_tools_icon2;
      AppCompatImageView ivToolsIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivToolsIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_tools_icon3;
      AppCompatImageView ivToolsIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivToolsIcon3 == null) {
        break missingId;
      }

      id = R.id.learn_plan_subject;
      AppCompatImageView learnPlanSubject = ViewBindings.findChildViewById(rootView, id);
      if (learnPlanSubject == null) {
        break missingId;
      }

      id = R.id.ll_lecture;
      LinearLayout llLecture = ViewBindings.findChildViewById(rootView, id);
      if (llLecture == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.sv_container;
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // A plain TextView, unlike the AppCompatTextView fields, so any TextView subclass under
      // tv_cancel is accepted.
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      AppCompatTextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_learn_plan_sub_title;
      AppCompatTextView tvLearnPlanSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnPlanSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      AppCompatTextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_tag;
      AppCompatTextView tvTeacherTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherTag == null) {
        break missingId;
      }

      id = R.id.tv_tools_sub_title1;
      AppCompatTextView tvToolsSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_tools_sub_title2;
      AppCompatTextView tvToolsSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsSubTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_tools_sub_title3;
      AppCompatTextView tvToolsSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsSubTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_tools_title1;
      AppCompatTextView tvToolsTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_tools_title2;
      AppCompatTextView tvToolsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_tools_title3;
      AppCompatTextView tvToolsTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsTitle3 == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      AppCompatImageView vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view; the cast then throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewLearnPlanLayoutNewBinding((LinearLayout) rootView, confirmAnimation,
          confirmButton, ivBg, ivBottomTitle, ivCourseBg, ivCourseTitle, ivLearnPlanText, ivTeacher,
          ivToolsIcon1, ivToolsIcon2, ivToolsIcon3, learnPlanSubject, llLecture, llTools,
          svContainer, tvCancel, tvCourseTitle, tvLearnPlanSubTitle, tvSubject, tvTeacherName,
          tvTeacherTag, tvToolsSubTitle1, tvToolsSubTitle2, tvToolsSubTitle3, tvToolsTitle1,
          tvToolsTitle2, tvToolsTitle3, vBottom, vBottomLine, vLine);
    }
    // id still holds the id whose lookup failed. For example, if confirm_animation and
    // confirm_button are found but iv_bg is not, id equals R.id.iv_bg and the message ends with
    // its full package:id/iv_bg name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

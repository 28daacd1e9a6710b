/*
 * Holds direct references to the thirty required views of the view_learn_plan_layout_pad layout,
 * all under a LinearLayout root. Control runs inflate, then bind, then the private constructor:
 * inflate builds the view tree from the layout resource and may add it to a parent, and bind
 * resolves each child id in a fixed order. If any lookup finds nothing, bind stops at that id and
 * throws a NullPointerException naming it, so a binding object exists only when every view was
 * found. getRoot returns the root that bind was given.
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

public final class ViewLearnPlanLayoutPadBinding implements ViewBinding {
  /**
   * The layout's top view, typed as LinearLayout because bind casts the root it is given to that
   * class; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so each keeps pointing at the
   * same view for the life of this binding; the declared class must match the view's class in the
   * layout or bind fails with a cast error.
   */
  @NonNull
  public final SVGAImageView confirmAnimation;

  @NonNull
  public final TextView confirmButton;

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

  @NonNull
  public final AppCompatImageView ivToolsIcon1;

  @NonNull
  public final AppCompatImageView ivToolsIcon2;

  @NonNull
  public final AppCompatImageView ivToolsIcon3;

  @NonNull
  public final LinearLayout llLecture;

  @NonNull
  public final LinearLayout llSubject;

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
   * Typed as a plain View, so any view class under v_line satisfies the lookup, and callers get
   * only the base View methods without casting.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which calls this after all thirty lookups returned
   * a view; that is what lets every field be marked NonNull.
   */
  private ViewLearnPlanLayoutPadBinding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView confirmAnimation, @NonNull TextView confirmButton,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBottomTitle,
      @NonNull AppCompatImageView ivCourseBg, @NonNull AppCompatImageView ivCourseTitle,
      @NonNull AppCompatImageView ivLearnPlanText, @NonNull RoundImageView ivTeacher,
      @NonNull AppCompatImageView ivToolsIcon1, @NonNull AppCompatImageView ivToolsIcon2,
      @NonNull AppCompatImageView ivToolsIcon3, @NonNull LinearLayout llLecture,
      @NonNull LinearLayout llSubject, @NonNull LinearLayout llTools,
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
    this.llLecture = llLecture;
    this.llSubject = llSubject;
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

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a view that will be placed later: it passes a null parent and no attachment to the
   * three-argument inflate.
   */
  @NonNull
  public static ViewLearnPlanLayoutPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for, so the
    // root's layout attributes from the XML are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnPlanLayoutPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater turn the root's layout attributes into
    // parameters of the parent's type without attaching the view, so the value returned is always
    // the inflated layout root, not the parent.
    View root = inflater.inflate(R.layout.view_learn_plan_layout_pad, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout missing any required id fails here even after the view
    // was added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the thirty ids, not only on one built by inflate.
   */
  @NonNull
  public static ViewLearnPlanLayoutPadBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the error.
    int id;
    // Breaking out of this labelled block skips the return and falls to the throw below, with id
    // still holding the lookup that failed; any new lookup must assign id first or the error will
    // name the previous view.
    missingId: {
      // Lookups run in the same order as the constructor parameters, and only the first missing id
      // is reported: if both iv_bg and v_line are absent, the error names iv_bg, the third lookup,
      // and v_line is never checked.
      id = R.id.confirm_animation;
      // findChildViewById searches the views below rootView, not rootView itself, and the result
      // is cast to the declared local type, so a view of another class under this id throws
      // ClassCastException here instead of the missing-view error.
      SVGAImageView confirmAnimation = ViewBindings.findChildViewById(rootView, id);
      // If rootView is not a ViewGroup it has no children to search, so this first check already
      // fails and the error names confirm_animation.
      if (confirmAnimation == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_teacher;
      // Declared as RoundImageView, so the layout must use that widget class for iv_teacher or the
      // assignment throws ClassCastException.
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

      id = R.id.ll_lecture;
      LinearLayout llLecture = ViewBindings.findChildViewById(rootView, id);
      if (llLecture == null) {
        break missingId;
      }

      id = R.id.ll_subject;
      LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
      if (llSubject == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.sv_container;
      // Found by id even when it sits inside another container, since the search walks each
      // child's whole subtree.
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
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
      // The last lookup; reaching the return below means all thirty views were found.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new ViewLearnPlanLayoutPadBinding((LinearLayout) rootView, confirmAnimation,
          confirmButton, ivBg, ivBottomTitle, ivCourseBg, ivCourseTitle, ivLearnPlanText, ivTeacher,
          ivToolsIcon1, ivToolsIcon2, ivToolsIcon3, llLecture, llSubject, llTools, svContainer,
          tvCancel, tvCourseTitle, tvLearnPlanSubTitle, tvSubject, tvTeacherName, tvTeacherTag,
          tvToolsSubTitle1, tvToolsSubTitle2, tvToolsSubTitle3, tvToolsTitle1, tvToolsTitle2,
          tvToolsTitle3, vBottom, vBottomLine, vLine);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // com.valdenix.guide:id/iv_bg, so the message shows which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

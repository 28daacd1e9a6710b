/*
 * Holds typed references to the views of the mine_course_section_layout resource, so callers reach
 * them as fields instead of repeating ID lookups. inflate expands that layout straight into a
 * required parent and then hands the parent to bind. bind looks up twenty-two child views by ID,
 * stops at the first one that is absent, and passes them all to the private constructor. Every
 * field is assigned once there and never changes afterwards, so a binding stays tied to the view
 * tree it was built from.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.DotDividerView;

/**
 * Instances come only from bind through the private constructor, so a binding exists only when
 * every required child was found.
 */
public final class MineCourseSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout courseContainer;

  @NonNull
  public final ConstraintLayout courseInfoContainer;

  @NonNull
  public final ConstraintLayout courseTaskContainer;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final ImageView decorationIcon;

  @NonNull
  public final ImageView decorationQuotationMark;

  @NonNull
  public final DotDividerView divider;

  @NonNull
  public final LinearLayout playBackContainer;

  /**
   * Group is a ConstraintLayout helper whose visibility applies to the views it references, so
   * setting it can show or hide several views at once.
   */
  @NonNull
  public final Group playBackGroup;

  @NonNull
  public final ImageView playBackMoreIcon;

  @NonNull
  public final TextView playBackMoreTitle;

  @NonNull
  public final TextView playBackTitle;

  @NonNull
  public final ImageView sectionMoreIcon;

  @NonNull
  public final TextView sectionMoreTitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView taskButton;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherTip;

  /**
   * Bound only as plain View, so any subclass behaviour needs a cast by the caller.
   */
  @NonNull
  public final View tipGuideLine;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View topBgView;

  /**
   * Reached only from bind after every lookup succeeded, which is why it stores the arguments
   * without checking any of them.
   */
  private MineCourseSectionLayoutBinding(@NonNull View rootView, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout courseContainer, @NonNull ConstraintLayout courseInfoContainer,
      @NonNull ConstraintLayout courseTaskContainer, @NonNull TextView courseTitle,
      @NonNull ImageView decorationIcon, @NonNull ImageView decorationQuotationMark,
      @NonNull DotDividerView divider, @NonNull LinearLayout playBackContainer,
      @NonNull Group playBackGroup, @NonNull ImageView playBackMoreIcon,
      @NonNull TextView playBackMoreTitle, @NonNull TextView playBackTitle,
      @NonNull ImageView sectionMoreIcon, @NonNull TextView sectionMoreTitle,
      @NonNull TextView sectionTitle, @NonNull TextView taskButton, @NonNull ImageView teacherAvatar,
      @NonNull TextView teacherTip, @NonNull View tipGuideLine, @NonNull ImageView titleIcon,
      @NonNull View topBgView) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.courseContainer = courseContainer;
    this.courseInfoContainer = courseInfoContainer;
    this.courseTaskContainer = courseTaskContainer;
    this.courseTitle = courseTitle;
    this.decorationIcon = decorationIcon;
    this.decorationQuotationMark = decorationQuotationMark;
    this.divider = divider;
    this.playBackContainer = playBackContainer;
    this.playBackGroup = playBackGroup;
    this.playBackMoreIcon = playBackMoreIcon;
    this.playBackMoreTitle = playBackMoreTitle;
    this.playBackTitle = playBackTitle;
    this.sectionMoreIcon = sectionMoreIcon;
    this.sectionMoreTitle = sectionMoreTitle;
    this.sectionTitle = sectionTitle;
    this.taskButton = taskButton;
    this.teacherAvatar = teacherAvatar;
    this.teacherTip = teacherTip;
    this.tipGuideLine = tipGuideLine;
    this.titleIcon = titleIcon;
    this.topBgView = topBgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCourseSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout's children are added directly into parent and parent
    // then becomes the binding root; a null parent fails here with the message parent before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is
    // ignored because bind works on parent itself.
    inflater.inflate(R.layout.mine_course_section_layout, parent);
    // Binding to parent means the lookups search everything inside parent, not only the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static MineCourseSectionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A null result breaks out of this labeled block with id still holding the ID that failed.
    // Reaching the code after the block therefore always means a view is absent, and the return
    // inside the block is the only successful exit.
    missingId: {
      id = R.id.cl_header;
      // The result type is inferred from the variable, so a view with this ID but an incompatible
      // class throws ClassCastException here instead of the missing-view error.
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.course_container;
      ConstraintLayout courseContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseContainer == null) {
        break missingId;
      }

      id = R.id.course_info_container;
      ConstraintLayout courseInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoContainer == null) {
        break missingId;
      }

      id = R.id.course_task_container;
      ConstraintLayout courseTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseTaskContainer == null) {
        break missingId;
      }

      // The order of the lookups decides which ID is reported: if course_title and teacher_tip are
      // both absent, the block breaks here and only course_title is named.
      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.decoration_icon;
      ImageView decorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (decorationIcon == null) {
        break missingId;
      }

      id = R.id.decoration_quotation_mark;
      ImageView decorationQuotationMark = ViewBindings.findChildViewById(rootView, id);
      if (decorationQuotationMark == null) {
        break missingId;
      }

      id = R.id.divider;
      DotDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.play_back_container;
      LinearLayout playBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (playBackContainer == null) {
        break missingId;
      }

      id = R.id.play_back_group;
      Group playBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (playBackGroup == null) {
        break missingId;
      }

      id = R.id.play_back_more_icon;
      ImageView playBackMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (playBackMoreIcon == null) {
        break missingId;
      }

      id = R.id.play_back_more_title;
      TextView playBackMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (playBackMoreTitle == null) {
        break missingId;
      }

      id = R.id.play_back_title;
      TextView playBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playBackTitle == null) {
        break missingId;
      }

      id = R.id.section_more_icon;
      ImageView sectionMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreIcon == null) {
        break missingId;
      }

      id = R.id.section_more_title;
      TextView sectionMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreTitle == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.task_button;
      TextView taskButton = ViewBindings.findChildViewById(rootView, id);
      if (taskButton == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_tip;
      TextView teacherTip = ViewBindings.findChildViewById(rootView, id);
      if (teacherTip == null) {
        break missingId;
      }

      id = R.id.tip_guide_line;
      View tipGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tipGuideLine == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; many parameters share a type,
      // so a swap would still compile but would bind the wrong views.
      return new MineCourseSectionLayoutBinding(rootView, clHeader, courseContainer,
          courseInfoContainer, courseTaskContainer, courseTitle, decorationIcon,
          decorationQuotationMark, divider, playBackContainer, playBackGroup, playBackMoreIcon,
          playBackMoreTitle, playBackTitle, sectionMoreIcon, sectionMoreTitle, sectionTitle,
          taskButton, teacherAvatar, teacherTip, tipGuideLine, titleIcon, topBgView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/course_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking a required view surfaces as a null
    // failure that names the absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a course section card whose content is inflated straight into a container supplied by the
 * caller, so the binding's root is that container rather than a new view. inflate adds the content
 * to parent and then runs bind on parent. bind resolves sixteen child views by id in a fixed order
 * and throws at the first one that is absent. The references include two custom view types, three
 * Space views, image views and text views, all held in final fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.FixSVGAImageView;
import com.valdenix.ui.view.LoopScrollAvatar;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CourseBigSectionLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed to inflate or bind; no cast is
   * applied to it, so any View type is accepted as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final GTUITextView courseTitle;

  @NonNull
  public final View enrollBg;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivHot;

  @NonNull
  public final LoopScrollAvatar loopAvatar;

  @NonNull
  public final LinearLayout sectionCourseContainer;

  @NonNull
  public final GTUITextView sectionTitle;

  @NonNull
  public final Space spaceButton;

  @NonNull
  public final Space spaceEnroll;

  @NonNull
  public final Space spaceTeacher;

  @NonNull
  public final FixSVGAImageView svgButton;

  @NonNull
  public final AppCompatImageView teacherAvatar;

  @NonNull
  public final View topBg;

  @NonNull
  public final GTUITextView tvDes;

  @NonNull
  public final GTUITextView tvEnrollButton;

  private CourseBigSectionLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull GTUITextView courseTitle,
      @NonNull View enrollBg, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivHot, @NonNull LoopScrollAvatar loopAvatar,
      @NonNull LinearLayout sectionCourseContainer, @NonNull GTUITextView sectionTitle,
      @NonNull Space spaceButton, @NonNull Space spaceEnroll, @NonNull Space spaceTeacher,
      @NonNull FixSVGAImageView svgButton, @NonNull AppCompatImageView teacherAvatar,
      @NonNull View topBg, @NonNull GTUITextView tvDes, @NonNull GTUITextView tvEnrollButton) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.courseTitle = courseTitle;
    this.enrollBg = enrollBg;
    this.ivArrow = ivArrow;
    this.ivHot = ivHot;
    this.loopAvatar = loopAvatar;
    this.sectionCourseContainer = sectionCourseContainer;
    this.sectionTitle = sectionTitle;
    this.spaceButton = spaceButton;
    this.spaceEnroll = spaceEnroll;
    this.spaceTeacher = spaceTeacher;
    this.svgButton = svgButton;
    this.teacherAvatar = teacherAvatar;
    this.topBg = topBg;
    this.tvDes = tvDes;
    this.tvEnrollButton = tvEnrollButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists: a parent is required because the inflated content is added
   * to it, and no variant returns a detached tree.
   */
  @NonNull
  public static CourseBigSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The runtime check backs the @NonNull annotation for callers that ignore it, failing with the
    // parameter name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so those views already sit
    // inside parent when bind runs next.
    inflater.inflate(R.layout.course_big_section_layout, parent);
    // Binding parent rather than the value returned by inflate makes getRoot() return the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static CourseBigSectionLayoutBinding bind(@NonNull View rootView) {
    // Same single-exit pattern as the other bindings: id tracks the current lookup, so the
    // exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.course_title;
      GTUITextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.enroll_bg;
      View enrollBg = ViewBindings.findChildViewById(rootView, id);
      if (enrollBg == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      AppCompatImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      // Custom view types use the same generic lookup, whose result is cast to the declared type
      // on assignment, so a view of a different class under this id fails with ClassCastException.
      id = R.id.loop_avatar;
      LoopScrollAvatar loopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loopAvatar == null) {
        break missingId;
      }

      id = R.id.section_course_container;
      LinearLayout sectionCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionCourseContainer == null) {
        break missingId;
      }

      id = R.id.section_title;
      GTUITextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Spacer views are required as well, so a missing Space stops binding just as a missing text
      // view would.
      id = R.id.space_button;
      Space spaceButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceButton == null) {
        break missingId;
      }

      id = R.id.space_enroll;
      Space spaceEnroll = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnroll == null) {
        break missingId;
      }

      id = R.id.space_teacher;
      Space spaceTeacher = ViewBindings.findChildViewById(rootView, id);
      if (spaceTeacher == null) {
        break missingId;
      }

      id = R.id.svg_button;
      FixSVGAImageView svgButton = ViewBindings.findChildViewById(rootView, id);
      if (svgButton == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      AppCompatImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_des;
      GTUITextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_enroll_button;
      GTUITextView tvEnrollButton = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollButton == null) {
        break missingId;
      }

      // rootView is passed unchanged; when called from inflate it is the parent container.
      return new CourseBigSectionLayoutBinding(rootView, cardContainer, courseTitle, enrollBg,
          ivArrow, ivHot, loopAvatar, sectionCourseContainer, sectionTitle, spaceButton, spaceEnroll,
          spaceTeacher, svgButton, teacherAvatar, topBg, tvDes, tvEnrollButton);
    }
    // For example, if tv_des is absent, id still holds R.id.tv_des, the message ends with its
    // resource name, and tv_enroll_button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of one screen layout, rooted in a RelativeLayout, to typed fields so callers
 * reach them without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads, which always end in bind, or pass an already inflated root straight to bind.
 * bind resolves fourteen child views by id in a fixed order, stops at the first one absent, and
 * throws a NullPointerException naming it. It calls the private constructor only when all fourteen
 * are found, so every field of a returned instance is non-null. The instance keeps no other state,
 * and its fields never change after construction.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.ClassCourseHeaderView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseCartEnrollView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseInfoView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseOutlineView;
import com.callaria.superclass.courser.class_detail.ui.view.CourseTeacherInfoView;
import com.callaria.superclass.courser.class_detail.ui.view.FreeListenerView;
import com.callaria.superclass.courser.class_detail.ui.view.IntroduceView;
import com.callaria.superclass.courser.class_detail.ui.view.LiveStatusView;
import com.callaria.superclass.courser.class_detail.ui.view.TeacherCoverView;
import com.callaria.superclass.courser.class_detail.ui.view.comment.CourseCommentContainerView;
import com.callaria.superclass.ui.widget.MyScrollView;

/**
 * Holds the root and its fourteen child views, and implements ViewBinding so generic code can
 * reach the root through getRoot.
 */
public final class NewActivityClasscourseClasscoursedetailactivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Each public field is the child that bind found under the id of the same name, so a caller can
   * use it without a null check.
   */
  @NonNull
  public final ClassCourseHeaderView classCourseHeaderView;

  @NonNull
  public final RelativeLayout classcoursedetailactivityErrorviewContainer;

  @NonNull
  public final IntroduceView classcoursedetailactivityIntroductionContainer;

  @NonNull
  public final MyScrollView classcoursedetailactivityScrollview;

  @NonNull
  public final CourseCommentContainerView commentContainer;

  @NonNull
  public final CourseCartEnrollView courseCartEnrollView;

  @NonNull
  public final CourseInfoView courseInfoView;

  @NonNull
  public final CourseOutlineView courseOutlineView;

  @NonNull
  public final CourseTeacherInfoView courseTeacherInfoView;

  @NonNull
  public final FreeListenerView freeListenerView;

  @NonNull
  public final LiveStatusView liveStatusIcon;

  @NonNull
  public final TeacherCoverView teacherCoverView;

  @NonNull
  public final TextView tvCourseIntroLabel;

  @NonNull
  public final TextView tvCourseOutlineLabel;

  /**
   * Private, so bind is the only way to build an instance and its all-found check cannot be
   * skipped.
   */
  private NewActivityClasscourseClasscoursedetailactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassCourseHeaderView classCourseHeaderView,
      @NonNull RelativeLayout classcoursedetailactivityErrorviewContainer,
      @NonNull IntroduceView classcoursedetailactivityIntroductionContainer,
      @NonNull MyScrollView classcoursedetailactivityScrollview,
      @NonNull CourseCommentContainerView commentContainer,
      @NonNull CourseCartEnrollView courseCartEnrollView,
      @NonNull CourseInfoView courseInfoView, @NonNull CourseOutlineView courseOutlineView,
      @NonNull CourseTeacherInfoView courseTeacherInfoView,
      @NonNull FreeListenerView freeListenerView, @NonNull LiveStatusView liveStatusIcon,
      @NonNull TeacherCoverView teacherCoverView, @NonNull TextView tvCourseIntroLabel,
      @NonNull TextView tvCourseOutlineLabel) {
    this.rootLayout = rootView;
    this.classCourseHeaderView = classCourseHeaderView;
    this.classcoursedetailactivityErrorviewContainer = classcoursedetailactivityErrorviewContainer;
    this.classcoursedetailactivityIntroductionContainer = classcoursedetailactivityIntroductionContainer;
    this.classcoursedetailactivityScrollview = classcoursedetailactivityScrollview;
    this.commentContainer = commentContainer;
    this.courseCartEnrollView = courseCartEnrollView;
    this.courseInfoView = courseInfoView;
    this.courseOutlineView = courseOutlineView;
    this.courseTeacherInfoView = courseTeacherInfoView;
    this.freeListenerView = freeListenerView;
    this.liveStatusIcon = liveStatusIcon;
    this.teacherCoverView = teacherCoverView;
    this.tvCourseIntroLabel = tvCourseIntroLabel;
    this.tvCourseOutlineLabel = tvCourseOutlineLabel;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout; the object is the same one
   * bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a parent, so whatever later
   * adds the root decides them.
   */
  @NonNull
  public static NewActivityClasscourseClasscoursedetailactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewActivityClasscourseClasscoursedetailactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. A non-null parent still
    // supplies layout parameters for the root, and attaching by hand below means the View returned
    // here is always the layout root, never the parent.
    View root = inflater.inflate(R.layout.new_activity_classcourse_classcoursedetailactivity, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required child below rootView by id, then casts rootView to RelativeLayout when
   * building the instance. A root of another type fails with ClassCastException only after every
   * lookup has succeeded.
   */
  @NonNull
  public static NewActivityClasscourseClasscoursedetailactivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // The labeled block is left by break as soon as a lookup returns null, and falling out of it
    // reaches the throw; the normal path returns from inside the block.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found. For example, if course_info_view is absent, the first six lookups succeed, the
      // seventh returns null, and id keeps R.id.course_info_view for the message.
      id = R.id.class_course_header_view;
      // The lookup result is cast to the declared local type, so a view of another class under
      // this id raises ClassCastException rather than the missing-view error.
      ClassCourseHeaderView classCourseHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (classCourseHeaderView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_errorview_container;
      RelativeLayout classcoursedetailactivityErrorviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityErrorviewContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_introduction_container;
      IntroduceView classcoursedetailactivityIntroductionContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityIntroductionContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_scrollview;
      MyScrollView classcoursedetailactivityScrollview = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityScrollview == null) {
        break missingId;
      }

      id = R.id.comment_container;
      CourseCommentContainerView commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.course_cart_enroll_view;
      CourseCartEnrollView courseCartEnrollView = ViewBindings.findChildViewById(rootView, id);
      if (courseCartEnrollView == null) {
        break missingId;
      }

      id = R.id.course_info_view;
      CourseInfoView courseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = R.id.course_outline_view;
      CourseOutlineView courseOutlineView = ViewBindings.findChildViewById(rootView, id);
      if (courseOutlineView == null) {
        break missingId;
      }

      id = R.id.course_teacher_info_view;
      CourseTeacherInfoView courseTeacherInfoView = ViewBindings.findChildViewById(rootView, id);
      if (courseTeacherInfoView == null) {
        break missingId;
      }

      id = R.id.free_listener_view;
      FreeListenerView freeListenerView = ViewBindings.findChildViewById(rootView, id);
      if (freeListenerView == null) {
        break missingId;
      }

      id = R.id.live_status_icon;
      LiveStatusView liveStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusIcon == null) {
        break missingId;
      }

      id = R.id.teacher_cover_view;
      TeacherCoverView teacherCoverView = ViewBindings.findChildViewById(rootView, id);
      if (teacherCoverView == null) {
        break missingId;
      }

      id = R.id.tv_course_intro_label;
      TextView tvCourseIntroLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseIntroLabel == null) {
        break missingId;
      }

      id = R.id.tv_course_outline_label;
      TextView tvCourseOutlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOutlineLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what makes every field
      // non-null.
      return new NewActivityClasscourseClasscoursedetailactivityBinding((RelativeLayout) rootView,
          classCourseHeaderView, classcoursedetailactivityErrorviewContainer,
          classcoursedetailactivityIntroductionContainer, classcoursedetailactivityScrollview,
          commentContainer, courseCartEnrollView, courseInfoView, courseOutlineView,
          courseTeacherInfoView, freeListenerView, liveStatusIcon, teacherCoverView,
          tvCourseIntroLabel, tvCourseOutlineLabel);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.callaria.superclass.courser:id/comment_container", so the message names the view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

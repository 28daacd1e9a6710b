/*
 * Gives typed access to the ten child views of the q_courseware_select_lottie layout: two Lottie
 * animation views, a background, a click area, and the student and teacher platform views with
 * their guidelines. inflate does not return a separate root. It puts the layout's views straight
 * into the caller's container and then binds that container, so the parent itself becomes the
 * binding's root. bind checks every id in order and constructs the binding only when all are
 * present; otherwise it throws, naming the first absent one.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionStudentPlatformView;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionTeacherPlatformView;

public final class QCoursewareSelectLottieBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied, not a view
   * from this layout, so bind makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View clickArea;

  @NonNull
  public final LottieAnimationView clickEffect;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LiveCourseConstraintQuestionStudentPlatformView student;

  @NonNull
  public final Guideline studentLeftGuide;

  @NonNull
  public final Guideline studentTopGuide;

  @NonNull
  public final LiveCourseConstraintQuestionTeacherPlatformView teacher;

  @NonNull
  public final Guideline teacherLeftGuide;

  @NonNull
  public final Guideline teacherTopGuide;

  private QCoursewareSelectLottieBinding(@NonNull View rootView, @NonNull ImageView background,
      @NonNull View clickArea, @NonNull LottieAnimationView clickEffect,
      @NonNull LottieAnimationView lottieView,
      @NonNull LiveCourseConstraintQuestionStudentPlatformView student,
      @NonNull Guideline studentLeftGuide, @NonNull Guideline studentTopGuide,
      @NonNull LiveCourseConstraintQuestionTeacherPlatformView teacher,
      @NonNull Guideline teacherLeftGuide, @NonNull Guideline teacherTopGuide) {
    this.rootView = rootView;
    this.background = background;
    this.clickArea = clickArea;
    this.clickEffect = clickEffect;
    this.lottieView = lottieView;
    this.student = student;
    this.studentLeftGuide = studentLeftGuide;
    this.studentTopGuide = studentTopGuide;
    this.teacher = teacher;
    this.teacherLeftGuide = teacherLeftGuide;
    this.teacherTopGuide = teacherTopGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload and no attach flag, because the layout's views are always
   * added directly into the given container.
   */
  @NonNull
  public static QCoursewareSelectLottieBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named message when parent is null, since the @NonNull annotation is not
    // enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it. The
    // return value is ignored because bind works from parent.
    inflater.inflate(R.layout.q_courseware_select_lottie, parent);
    // Binds against the container itself, so getRoot returns the caller's parent rather than a
    // view from the layout.
    return bind(parent);
  }

  /**
   * Uses the same ordered lookup as the other bindings. id is updated before each search, so a
   * failure leaves it on the absent view's id.
   */
  @NonNull
  public static QCoursewareSelectLottieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clickArea;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.clickEffect;
      LottieAnimationView clickEffect = ViewBindings.findChildViewById(rootView, id);
      if (clickEffect == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.student;
      LiveCourseConstraintQuestionStudentPlatformView student =
          ViewBindings.findChildViewById(rootView, id);
      if (student == null) {
        break missingId;
      }

      id = R.id.student_left_guide;
      Guideline studentLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (studentLeftGuide == null) {
        break missingId;
      }

      id = R.id.student_top_guide;
      Guideline studentTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (studentTopGuide == null) {
        break missingId;
      }

      id = R.id.teacher;
      LiveCourseConstraintQuestionTeacherPlatformView teacher =
          ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.teacher_left_guide;
      Guideline teacherLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (teacherLeftGuide == null) {
        break missingId;
      }

      id = R.id.teacher_top_guide;
      Guideline teacherTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (teacherTopGuide == null) {
        break missingId;
      }

      // rootView is passed as given, with no cast, because the field is a plain View.
      return new QCoursewareSelectLottieBinding(rootView, background, clickArea, clickEffect,
          lottieView, student, studentLeftGuide, studentTopGuide, teacher, teacherLeftGuide,
          teacherTopGuide);
    }
    // Converts the failing id to its package:type/entry resource name so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

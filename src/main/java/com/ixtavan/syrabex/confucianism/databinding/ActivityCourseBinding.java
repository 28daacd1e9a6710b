/*
 * Binds the course screen, whose OverScrollLayout root holds twelve child views: image, text,
 * progress bar, Lottie animation, RecyclerView, Group and loading views. inflate creates the root
 * detached, attaches it only on request, and passes it to bind. bind resolves the twelve children
 * under that root in a fixed order and throws on the first it cannot find. The resulting fields
 * are final and set once, so a caller holds direct references for the binding's lifetime.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.base.loading.LoadingView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.common_library.widget.overscroll.OverScrollLayout;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.view.CourseMarkTextView;

public final class ActivityCourseBinding implements ViewBinding {
  /**
   * The root type is the common library's OverScrollLayout. bind casts the view it receives to
   * this type, so binding a root of any other type throws ClassCastException.
   */
  @NonNull
  private final OverScrollLayout rootView;

  @NonNull
  public final AppCompatImageView courseDownloadBg;

  @NonNull
  public final ProgressBar courseDownloadProgressBar;

  @NonNull
  public final LottieAnimationView courseDownloadState;

  @NonNull
  public final AppCompatImageView courseIcon;

  /**
   * Typed as the app's CourseMarkTextView, so the view at this id must be of that class for the
   * lookup result to be assigned here.
   */
  @NonNull
  public final CourseMarkTextView courseMaskIcon;

  @NonNull
  public final FontTextView courseName;

  @NonNull
  public final FontTextView courseNumber;

  @NonNull
  public final RecyclerView courseRv;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to the views it
   * references.
   */
  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final FontTextView progressNum;

  @NonNull
  public final FontTextView tvHint;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after checking it is non-null.
   */
  private ActivityCourseBinding(@NonNull OverScrollLayout rootView,
      @NonNull AppCompatImageView courseDownloadBg,
      @NonNull ProgressBar courseDownloadProgressBar,
      @NonNull LottieAnimationView courseDownloadState, @NonNull AppCompatImageView courseIcon,
      @NonNull CourseMarkTextView courseMaskIcon, @NonNull FontTextView courseName,
      @NonNull FontTextView courseNumber, @NonNull RecyclerView courseRv,
      @NonNull Group downloadGroup, @NonNull LoadingView loading, @NonNull FontTextView progressNum,
      @NonNull FontTextView tvHint) {
    this.rootView = rootView;
    this.courseDownloadBg = courseDownloadBg;
    this.courseDownloadProgressBar = courseDownloadProgressBar;
    this.courseDownloadState = courseDownloadState;
    this.courseIcon = courseIcon;
    this.courseMaskIcon = courseMaskIcon;
    this.courseName = courseName;
    this.courseNumber = courseNumber;
    this.courseRv = courseRv;
    this.downloadGroup = downloadGroup;
    this.loading = loading;
    this.progressNum = progressNum;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public OverScrollLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent; bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    // Attaching after inflation needs a non-null parent. A null parent with attachToParent true
    // throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are resolved in field order. Each null result breaks out with id naming that view, so
    // views later in the order are not searched.
    missingId: {
      id = R.id.courseDownloadBg;
      AppCompatImageView courseDownloadBg = ViewBindings.findChildViewById(rootView, id);
      if (courseDownloadBg == null) {
        break missingId;
      }

      id = R.id.courseDownloadProgressBar;
      ProgressBar courseDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (courseDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.courseDownloadState;
      LottieAnimationView courseDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (courseDownloadState == null) {
        break missingId;
      }

      id = R.id.courseIcon;
      AppCompatImageView courseIcon = ViewBindings.findChildViewById(rootView, id);
      if (courseIcon == null) {
        break missingId;
      }

      id = R.id.courseMaskIcon;
      CourseMarkTextView courseMaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (courseMaskIcon == null) {
        break missingId;
      }

      id = R.id.courseName;
      FontTextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.courseNumber;
      FontTextView courseNumber = ViewBindings.findChildViewById(rootView, id);
      if (courseNumber == null) {
        break missingId;
      }

      id = R.id.courseRv;
      RecyclerView courseRv = ViewBindings.findChildViewById(rootView, id);
      if (courseRv == null) {
        break missingId;
      }

      // Example: if the eight views before this are all present but downloadGroup is missing, the
      // break leaves id as R.id.downloadGroup. The exception names it, and loading, progressNum
      // and tvHint are never looked up.
      id = R.id.downloadGroup;
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progressNum;
      FontTextView progressNum = ViewBindings.findChildViewById(rootView, id);
      if (progressNum == null) {
        break missingId;
      }

      id = R.id.tvHint;
      FontTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ActivityCourseBinding((OverScrollLayout) rootView, courseDownloadBg,
          courseDownloadProgressBar, courseDownloadState, courseIcon, courseMaskIcon, courseName,
          courseNumber, courseRv, downloadGroup, loading, progressNum, tvHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

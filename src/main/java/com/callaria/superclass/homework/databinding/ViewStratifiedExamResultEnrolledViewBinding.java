/*
 * Keeps typed references to the four required child views of the enrolled-result layout, whose
 * root is a LinearLayout. Both inflate overloads build the layout and pass its root to bind; bind
 * can also wrap a view tree inflated elsewhere. bind looks up each child by id in a fixed order
 * and throws on the first one absent, so an instance exists only when every view was found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.layerexam.widget.SignedUpCourseItem;

public final class ViewStratifiedExamResultEnrolledViewBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to LinearLayout; getRoot returns it with that narrower
   * type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View stratifiedResultEnrolledViewDashLine;

  /**
   * Project widget found by the same id lookup as the plain views; the view at this id must be a
   * SignedUpCourseItem or subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SignedUpCourseItem stratifiedResultEnrolledViewSourceCourseView;

  @NonNull
  public final TextView stratifiedResultEnrolledViewTvHint;

  @NonNull
  public final TextView stratifiedResultEnrolledViewTvTargetDesc;

  /**
   * Private, so bind's checks are the only way to get an instance, which keeps every public field
   * non-null.
   */
  private ViewStratifiedExamResultEnrolledViewBinding(@NonNull LinearLayout rootLayout,
      @NonNull View stratifiedResultEnrolledViewDashLine,
      @NonNull SignedUpCourseItem stratifiedResultEnrolledViewSourceCourseView,
      @NonNull TextView stratifiedResultEnrolledViewTvHint,
      @NonNull TextView stratifiedResultEnrolledViewTvTargetDesc) {
    this.rootLayout = rootLayout;
    this.stratifiedResultEnrolledViewDashLine = stratifiedResultEnrolledViewDashLine;
    this.stratifiedResultEnrolledViewSourceCourseView = stratifiedResultEnrolledViewSourceCourseView;
    this.stratifiedResultEnrolledViewTvHint = stratifiedResultEnrolledViewTvHint;
    this.stratifiedResultEnrolledViewTvTargetDesc = stratifiedResultEnrolledViewTvTargetDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewStratifiedExamResultEnrolledViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no container to build params against,
    // and nothing is attached; the caller adds the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStratifiedExamResultEnrolledViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so the root's layout params are made for it; attaching is
    // done by the addView below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_stratified_exam_result_enrolled_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStratifiedExamResultEnrolledViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both the dash line and the hint are absent,
      // only the dash line's id appears in the message.
      id = R.id.stratified_result_enrolled_view_dash_line;
      View stratifiedResultEnrolledViewDashLine = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultEnrolledViewDashLine == null) {
        break missingId;
      }

      id = R.id.stratified_result_enrolled_view_source_course_view;
      SignedUpCourseItem stratifiedResultEnrolledViewSourceCourseView = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultEnrolledViewSourceCourseView == null) {
        break missingId;
      }

      id = R.id.stratified_result_enrolled_view_tv_hint;
      TextView stratifiedResultEnrolledViewTvHint = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultEnrolledViewTvHint == null) {
        break missingId;
      }

      id = R.id.stratified_result_enrolled_view_tv_target_desc;
      TextView stratifiedResultEnrolledViewTvTargetDesc = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultEnrolledViewTvTargetDesc == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with a missing-id message.
      return new ViewStratifiedExamResultEnrolledViewBinding((LinearLayout) rootView,
          stratifiedResultEnrolledViewDashLine, stratifiedResultEnrolledViewSourceCourseView,
          stratifiedResultEnrolledViewTvHint, stratifiedResultEnrolledViewTvTargetDesc);
    }
    // getResourceName gives the package:type/entry form, e.g. a name ending in
    // id/stratified_result_enrolled_view_tv_hint when only the hint view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * Binding for error_book_inclusion_hint_view. bind needs a RelativeLayout root with the close
 * ImageView and the hint TextView somewhere beneath it.
 */
public final class ErrorBookInclusionHintViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  /**
   * View element with ID error_book_course_iv_inclusion_close
   */
  @NonNull
  public final ImageView errorBookCourseIvInclusionClose;

  /**
   * View element with ID error_book_course_tv_inclusion_hint
   */
  @NonNull
  public final TextView errorBookCourseTvInclusionHint;

  /**
   * Private; only bind creates instances, with both views already checked non-null.
   */
  private ErrorBookInclusionHintViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView errorBookCourseIvInclusionClose,
      @NonNull TextView errorBookCourseTvInclusionHint) {
    this.rootView = rootView;
    this.errorBookCourseIvInclusionClose = errorBookCourseIvInclusionClose;
    this.errorBookCourseTvInclusionHint = errorBookCourseTvInclusionHint;
  }

  /**
   * Return the RelativeLayout root element of the given ViewBinding
   *
   * @return The root element of the ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object that was passed to bind.
    return rootView;
  }

  /**
   * Inflate the layout xml file with the given LayoutInflater, without a parent.
   *
   * @param inflater The LayoutInflater to inflate the layout.
   * @return The ErrorBookInclusionHintViewBinding object generated from the given inflated layout.
   */
  @NonNull
  public static ErrorBookInclusionHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout xml file with the given LayoutInflater, ViewGroup and boolean.
   *
   * @param inflater The LayoutInflater to inflate the layout.
   * @param parent The parent to attach the inflated layout to.
   * @param attachToParent If true, the inflated layout will be attached to the parent ViewGroup, otherwise it will be returned as a standalone View.
   * @return The ErrorBookInclusionHintViewBinding object generated from the given inflated layout.
   */
  @NonNull
  public static ErrorBookInclusionHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_book_inclusion_hint_view, parent, false);
    if (attachToParent) {
      // inflate got false, so root is the layout root rather than parent. Passing true needs a
      // non-null parent.
      parent.addView(root);
    }
    return ErrorBookInclusionHintViewBinding.bind(root);
  }

  /**
   * Binds a View with the given layout to a ErrorBookInclusionHintViewBinding Object.
   *
   * @param rootView The view object representing the given layout.
   * @return The ErrorBookInclusionHintViewBinding object generated from the given View.
   */
  @NonNull
  public static ErrorBookInclusionHintViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Close is checked before hint, so if both are missing the message names
      // error_book_course_iv_inclusion_close.
      id = R.id.error_book_course_iv_inclusion_close;
      ImageView errorBookCourseIvInclusionClose = ViewBindings.findChildViewById(rootView, id);
      if (errorBookCourseIvInclusionClose == null) {
        break missingId;
      }
      id = R.id.error_book_course_tv_inclusion_hint;
      TextView errorBookCourseTvInclusionHint = ViewBindings.findChildViewById(rootView, id);
      if (errorBookCourseTvInclusionHint == null) {
        break missingId;
      }
      // The RelativeLayout cast runs last. Another root type throws ClassCastException only after
      // both lookups pass.
      return new ErrorBookInclusionHintViewBinding((RelativeLayout) rootView, errorBookCourseIvInclusionClose, errorBookCourseTvInclusionHint);
    }
    // Reached by either break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

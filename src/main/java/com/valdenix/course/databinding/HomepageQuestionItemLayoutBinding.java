/*
 * Binds the views of the homepage_question_item_layout resource, whose root must be a
 * LinearLayoutCompat. Callers inflate it either detached or added to a parent, and in both cases
 * the inflated root goes to bind. bind finds two children by ID and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HomepageQuestionItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat llBottom;

  /**
   * Typed as LinearLayoutCompat because bind casts the root to that class. Binding a root of any
   * other class throws a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUITextView tvItemTitle;

  private HomepageQuestionItemLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llBottom, @NonNull GTUITextView tvItemTitle) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageQuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageQuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while keeping the view detached. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.homepage_question_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageQuestionItemLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // If ll_bottom is missing, the break occurs before tv_item_title is checked, so the message
    // names ll_bottom.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      GTUITextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before any wrong root
      // class is.
      return new HomepageQuestionItemLayoutBinding((LinearLayoutCompat) rootView, llBottom,
          tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

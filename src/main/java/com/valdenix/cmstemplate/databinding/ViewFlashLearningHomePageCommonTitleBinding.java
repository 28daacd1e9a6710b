/*
 * Wraps a common title layout: a ConstraintLayout root with one text view exposed as tvTitle.
 * inflate builds the root, attaches it to the parent only when asked, and delegates to bind. bind
 * finds the text view by id, or throws an exception whose message carries the id's resource name.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningHomePageCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewFlashLearningHomePageCommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningHomePageCommonTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningHomePageCommonTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching is done by addView below so the flag alone decides
    // it.
    View root = inflater.inflate(R.layout.view_flash_learning_home_page_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningHomePageCommonTitleBinding bind(@NonNull View rootView) {
    int id;
    // tv_title is the only required child, so it is the only id a failed bind can report.
    missingId: {
      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ViewFlashLearningHomePageCommonTitleBinding((ConstraintLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

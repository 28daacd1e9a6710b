/*
 * Binds a LinearLayout row that holds one title TextView, so callers reach the text through a
 * field instead of repeated lookups. Either inflate overload builds the row from its layout and
 * hands it to bind, which checks for the title child and wraps the views. bind can also be called
 * on a row inflated elsewhere.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewCircleSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by a child lookup.
   */
  @NonNull
  public final LinearLayout viewCircleSectionTitle;

  private ViewCircleSectionTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewCircleSectionTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewCircleSectionTitle = viewCircleSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent build layout params from the root's layout
    // attributes, while attaching is left to the addView below. That addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_circle_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleSectionTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself serves as this view, so a root that is not a LinearLayout fails here with
      // a ClassCastException.
      LinearLayout viewCircleSectionTitle = (LinearLayout) rootView;

      return new ViewCircleSectionTitleBinding((LinearLayout) rootView, tvTitle,
          viewCircleSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

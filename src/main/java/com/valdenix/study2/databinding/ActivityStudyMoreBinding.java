/*
 * Binds the activity_study_more layout, holding a FragmentContainerView and a HeadBar next to the
 * ConstraintLayout root. inflate always inflates without attaching, attaches by hand if asked,
 * then calls bind. bind checks fragment_content before header_bar and throws with the resource
 * name of the first id it cannot find.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityStudyMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only stores this reference and does not manage any fragments in it.
   */
  @NonNull
  public final FragmentContainerView fragmentContent;

  @NonNull
  public final HeadBar headerBar;

  private ActivityStudyMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContent, @NonNull HeadBar headerBar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.headerBar = headerBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_study_more, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_content;
      FragmentContainerView fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.header_bar;
      HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityStudyMoreBinding((ConstraintLayout) rootView, fragmentContent, headerBar);
    }
    // Example: fragment_content is found but header_bar is not. id holds R.id.header_bar and the
    // message ends with its resource name. If fragment_content is missing, header_bar is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

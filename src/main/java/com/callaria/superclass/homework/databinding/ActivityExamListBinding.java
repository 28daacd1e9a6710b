/*
 * Holds typed references to the activity_exam_list layout: a divider view, a HeadBar header, a
 * RecyclerView and the root RelativeLayout. inflate builds the layout and passes it to bind, which
 * finds the three children by id. If any child is absent, bind throws with that child's resource
 * name. relativeLayoutContainer is the root itself and is not looked up.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityExamListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final HeadBar headerBar;

  @NonNull
  public final RecyclerView recyclerViewExam;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  private ActivityExamListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull HeadBar headerBar, @NonNull RecyclerView recyclerViewExam,
      @NonNull RelativeLayout relativeLayoutContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerBar = headerBar;
    this.recyclerViewExam = recyclerViewExam;
    this.relativeLayoutContainer = relativeLayoutContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root and the parent only
    // supplies layout parameters. Attaching happens on the next lines only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_exam_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id names the earliest absent view
      // in this order.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_bar;
      HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_exam;
      RecyclerView recyclerViewExam = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExam == null) {
        break missingId;
      }

      // The root is reused as the container without a lookup. A root that is not a RelativeLayout
      // fails this cast with ClassCastException.
      RelativeLayout relativeLayoutContainer = (RelativeLayout) rootView;

      return new ActivityExamListBinding((RelativeLayout) rootView, divider, headerBar,
          recyclerViewExam, relativeLayoutContainer);
    }
    // Example: if recycler_view_exam is absent, id still holds R.id.recycler_view_exam, and the
    // message ends with id/recycler_view_exam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

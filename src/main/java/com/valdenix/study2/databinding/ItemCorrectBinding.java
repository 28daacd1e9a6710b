/*
 * Binds the item_correct layout, a ConstraintLayout holding three app views: a CorrectStatusView,
 * a CorrectRenderView and a StudyStatusView. inflate creates the tree from the layout and passes
 * it to bind, which looks up the three by id in the order correct_status_view, render_view,
 * status_view. If all are present, the private constructor stores them; otherwise bind throws and
 * no binding is made.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.StudyStatusView;
import com.valdenix.study2.ui.view.correct.render.CorrectRenderView;
import com.valdenix.study2.ui.view.correct.status.CorrectStatusView;

public final class ItemCorrectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CorrectStatusView correctStatusView;

  @NonNull
  public final CorrectRenderView renderView;

  @NonNull
  public final StudyStatusView statusView;

  private ItemCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CorrectStatusView correctStatusView, @NonNull CorrectRenderView renderView,
      @NonNull StudyStatusView statusView) {
    this.rootView = rootView;
    this.correctStatusView = correctStatusView;
    this.renderView = renderView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCorrectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path with break, instead
    // of repeating the throw three times.
    missingId: {
      id = R.id.correct_status_view;
      CorrectStatusView correctStatusView = ViewBindings.findChildViewById(rootView, id);
      if (correctStatusView == null) {
        break missingId;
      }

      id = R.id.render_view;
      CorrectRenderView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.status_view;
      // findChildViewById returns its match cast to the declared type, so a status_view of another
      // class throws ClassCastException on this line instead of reaching the null check.
      StudyStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new ItemCorrectBinding((ConstraintLayout) rootView, correctStatusView, renderView,
          statusView);
    }
    // Example: with render_view absent, id was last set to it, so the message ends in
    // ":id/render_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog base layout, whose root is a ConstraintLayout holding a background view and a
 * frame container. The one-argument inflate builds it detached. The three-argument form inflates
 * without attaching, so parent only supplies layout params, and then adds the root itself when
 * asked. Both paths end in bind, which finds both children before it builds the binding.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;

public final class LayoutDialogBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final FrameLayout container;

  private LayoutDialogBaseBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means bind always receives the inflated root,
    // whatever attachToParent is; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBaseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new LayoutDialogBaseBinding((ConstraintLayout) rootView, background, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout dialog_error_book_interactive_overlay, whose RelativeLayout root holds a
 * RecyclerView with id rvLesson. inflate produces the root, and bind checks for the list and then
 * stores the root twice: privately for getRoot and publicly as rootView.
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

public final class DialogErrorBookInteractiveOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Refers to the same RelativeLayout as rootView_, because bind passes that one root for both;
   * callers can use the root through this field or through getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvLesson;

  private DialogErrorBookInteractiveOverlayBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView rvLesson) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.rvLesson = rvLesson;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogErrorBookInteractiveOverlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBookInteractiveOverlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind always receives the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_error_book_interactive_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBookInteractiveOverlayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException, not with the missing-view message.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.rvLesson;
      RecyclerView rvLesson = ViewBindings.findChildViewById(rootView, id);
      if (rvLesson == null) {
        break missingId;
      }

      return new DialogErrorBookInteractiveOverlayBinding((RelativeLayout) rootView, rootView_,
          rvLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the error popup layout: a LinearLayout root holding an image, a text view
 * and an ImageProgressBar. Callers either inflate the layout through one of the inflate overloads,
 * which all end in bind, or pass a root inflated elsewhere straight to bind. bind looks up each
 * child by id and builds the binding only when all three are found, so every public field is
 * non-null once an instance exists.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.ImageProgressBar;

/**
 * Holds references to the live views found under the root, so changes made through these fields
 * act on the views on screen.
 */
public final class ViewSharedErrorPopupwindowerrorviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popupwindowErrorImage;

  @NonNull
  public final TextView popupwindowErrorText;

  @NonNull
  public final ImageProgressBar popupwindowLoadingView;

  private ViewSharedErrorPopupwindowerrorviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popupwindowErrorImage, @NonNull TextView popupwindowErrorText,
      @NonNull ImageProgressBar popupwindowLoadingView) {
    this.rootView = rootView;
    this.popupwindowErrorImage = popupwindowErrorImage;
    this.popupwindowErrorText = popupwindowErrorText;
    this.popupwindowLoadingView = popupwindowLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedErrorPopupwindowerrorviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached;
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedErrorPopupwindowerrorviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params here; attaching is
    // done below so that the view handed to bind is always the layout's own root and not parent.
    View root = inflater.inflate(R.layout.view_shared_error_popupwindowerrorview, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedErrorPopupwindowerrorviewBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.popupwindow_error_image;
      ImageView popupwindowErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowErrorImage == null) {
        break missingId;
      }

      id = R.id.popupwindow_error_text;
      TextView popupwindowErrorText = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowErrorText == null) {
        break missingId;
      }

      id = R.id.popupwindow_loading_view;
      ImageProgressBar popupwindowLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowLoadingView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ViewSharedErrorPopupwindowerrorviewBinding((LinearLayout) rootView,
          popupwindowErrorImage, popupwindowErrorText, popupwindowLoadingView);
    }
    // Reached only through a break, with id holding the first id not found; if the text view is
    // absent, for example, the message ends with the resource name of popupwindow_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

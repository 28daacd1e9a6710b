/*
 * Binds a layout with a LinearLayout root containing one DialogTagView. inflate creates the root
 * detached and adds it to parent if attachToParent is set. It then passes the root to bind, which
 * returns the binding or throws, naming the missing id.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.tagView.DialogTagView;

public final class ViewDialogTagViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTagView dialogtagview;

  private ViewDialogTagViewBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTagView dialogtagview) {
    this.rootView = rootView;
    this.dialogtagview = dialogtagview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the view returned is the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_dialog_tag_view, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogTagViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.dialogtagview;
      // A child with this id that is not a DialogTagView causes ClassCastException at this
      // assignment.
      DialogTagView dialogtagview = ViewBindings.findChildViewById(rootView, id);
      if (dialogtagview == null) {
        break missingId;
      }

      return new ViewDialogTagViewBinding((LinearLayout) rootView, dialogtagview);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds dialog_show_more, a RelativeLayout root holding a LabelContainerView and a ShadowViewCard.
 * Both inflate overloads inflate the layout and call bind, which finds each child by id below the
 * root and returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.view.ShadowViewCard;
import com.callaria.superclass.ui.view.label.LabelContainerView;

public final class DialogShowMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LabelContainerView labelContainer;

  @NonNull
  public final ShadowViewCard shadowView;

  private DialogShowMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LabelContainerView labelContainer, @NonNull ShadowViewCard shadowView) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while the new
    // root is returned.
    View root = inflater.inflate(R.layout.dialog_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowMoreBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.label_container;
      // label_container is checked before shadow_view, so it is named when both are missing.
      LabelContainerView labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ShadowViewCard shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // Any root that is not a RelativeLayout fails with ClassCastException in this cast.
      return new DialogShowMoreBinding((RelativeLayout) rootView, labelContainer, shadowView);
    }
    // The name follows the "package:type/entry" form, for example ending in ":id/shadow_view" when
    // only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

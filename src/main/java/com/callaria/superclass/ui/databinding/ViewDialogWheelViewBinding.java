/*
 * Binds the dialog layout that holds one wheel picker widget under a linear layout root. Both
 * inflate overloads end in bind, which fetches the picker by ID and throws if it cannot be found.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.CustomeWheelView;

public final class ViewDialogWheelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomeWheelView dialogCostomerWheelView;

  private ViewDialogWheelViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomeWheelView dialogCostomerWheelView) {
    this.rootView = rootView;
    this.dialogCostomerWheelView = dialogCostomerWheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogWheelViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_costomer_wheel_view;
      CustomeWheelView dialogCostomerWheelView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCostomerWheelView == null) {
        break missingId;
      }

      // The root is cast only after the picker is found, so a missing picker is reported before a
      // wrong root type could cause ClassCastException.
      return new ViewDialogWheelViewBinding((LinearLayout) rootView, dialogCostomerWheelView);
    }
    // The message carries the resource name of the missing ID, which ties the failure to the
    // specific layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

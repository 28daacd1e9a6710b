/*
 * Wraps the custom-dot dialog layout, a LinearLayout holding a text field and a save button, in an
 * object with typed references to those views. Callers either inflate the layout through an
 * inflate overload or pass an already inflated root to bind, and both inflate overloads end in
 * bind. bind resolves each child by id and builds an instance only when both children are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogCustomDotLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogCustomDotInputEt;

  @NonNull
  public final Button dialogCustomDotSaveBt;

  private DialogCustomDotLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogCustomDotInputEt, @NonNull Button dialogCustomDotSaveBt) {
    this.rootView = rootView;
    this.dialogCustomDotInputEt = dialogCustomDotInputEt;
    this.dialogCustomDotSaveBt = dialogCustomDotSaveBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomDotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomDotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching happens below and only on request, and a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_custom_dot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomDotLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_custom_dot_input_et;
      EditText dialogCustomDotInputEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomDotInputEt == null) {
        break missingId;
      }

      id = R.id.dialog_custom_dot_save_bt;
      Button dialogCustomDotSaveBt = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomDotSaveBt == null) {
        break missingId;
      }

      return new DialogCustomDotLayoutBinding((LinearLayout) rootView, dialogCustomDotInputEt,
          dialogCustomDotSaveBt);
    }
    // id still holds the id whose lookup returned null. For example, if only the button is
    // missing, the message names dialog_custom_dot_save_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

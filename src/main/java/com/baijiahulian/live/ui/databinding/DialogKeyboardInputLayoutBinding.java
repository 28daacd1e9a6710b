/*
 * Wraps the keyboard-input dialog layout, a LinearLayout with a text field and a save button, in
 * an object with typed references to them. Both inflate overloads end in bind, which looks up the
 * field first and then the button. An instance is built only when both are found; otherwise bind
 * throws a NullPointerException naming the missing id.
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

public final class DialogKeyboardInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogKeyboardInputEt;

  @NonNull
  public final Button dialogKeyboardSaveBt;

  /**
   * Private, so instances come only from bind, after both lookups returned non-null views.
   */
  private DialogKeyboardInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogKeyboardInputEt, @NonNull Button dialogKeyboardSaveBt) {
    this.rootView = rootView;
    this.dialogKeyboardInputEt = dialogKeyboardInputEt;
    this.dialogKeyboardSaveBt = dialogKeyboardSaveBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeyboardInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyboardInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here and attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_keyboard_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyboardInputLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If both views are missing, only dialog_keyboard_input_et is reported, since its check comes
    // first and breaks out of the block.
    missingId: {
      id = R.id.dialog_keyboard_input_et;
      EditText dialogKeyboardInputEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogKeyboardInputEt == null) {
        break missingId;
      }

      id = R.id.dialog_keyboard_save_bt;
      Button dialogKeyboardSaveBt = ViewBindings.findChildViewById(rootView, id);
      if (dialogKeyboardSaveBt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogKeyboardInputLayoutBinding((LinearLayout) rootView, dialogKeyboardInputEt,
          dialogKeyboardSaveBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the input EditText, a LinearLayout and the save Button of the
 * flow_keyboard_input_layout layout. Both inflate overloads route the inflated root through bind.
 * bind checks the three children before calling the private constructor, so every field of an
 * instance is non-null.
 */
package com.valravia.android.zenberix_basesdk.databinding;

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

import com.valravia.android.zenberix_basesdk.R;

public final class FlowKeyboardInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText flowKeyboardInputEt;

  @NonNull
  public final LinearLayout flowKeyboardLl;

  @NonNull
  public final Button flowKeyboardSaveBt;

  private FlowKeyboardInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText flowKeyboardInputEt, @NonNull LinearLayout flowKeyboardLl,
      @NonNull Button flowKeyboardSaveBt) {
    this.rootView = rootView;
    this.flowKeyboardInputEt = flowKeyboardInputEt;
    this.flowKeyboardLl = flowKeyboardLl;
    this.flowKeyboardSaveBt = flowKeyboardSaveBt;
  }

  /**
   * Returns the root as LinearLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowKeyboardInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowKeyboardInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; addView does so when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.flow_keyboard_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowKeyboardInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves the first missing ID there; if
    // flow_keyboard_save_bt is absent, both earlier lookups succeed and the message names it.
    missingId: {
      id = R.id.flow_keyboard_input_et;
      EditText flowKeyboardInputEt = ViewBindings.findChildViewById(rootView, id);
      if (flowKeyboardInputEt == null) {
        break missingId;
      }

      id = R.id.flow_keyboard_ll;
      LinearLayout flowKeyboardLl = ViewBindings.findChildViewById(rootView, id);
      if (flowKeyboardLl == null) {
        break missingId;
      }

      id = R.id.flow_keyboard_save_bt;
      Button flowKeyboardSaveBt = ViewBindings.findChildViewById(rootView, id);
      if (flowKeyboardSaveBt == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FlowKeyboardInputLayoutBinding((LinearLayout) rootView, flowKeyboardInputEt,
          flowKeyboardLl, flowKeyboardSaveBt);
    }
    // getResourceName converts the integer ID to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

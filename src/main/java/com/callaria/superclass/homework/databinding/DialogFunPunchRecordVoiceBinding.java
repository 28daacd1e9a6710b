/*
 * Binds the layout dialog_fun_punch_record_voice, a RelativeLayout root around a
 * FunPunchWavRecorderView with id fun_punch_record_layout, to a typed field. Callers either
 * inflate it or bind a view they already hold. In both cases bind looks up the one child and
 * either builds the binding or throws.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.FunPunchWavRecorderView;

public final class DialogFunPunchRecordVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the recorder widget found under fun_punch_record_layout; apart from it and the root, the
   * binding keeps no state.
   */
  @NonNull
  public final FunPunchWavRecorderView funPunchRecordLayout;

  private DialogFunPunchRecordVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull FunPunchWavRecorderView funPunchRecordLayout) {
    this.rootView = rootView;
    this.funPunchRecordLayout = funPunchRecordLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFunPunchRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFunPunchRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is left to addView so that
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_fun_punch_record_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFunPunchRecordVoiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.fun_punch_record_layout;
      FunPunchWavRecorderView funPunchRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (funPunchRecordLayout == null) {
        break missingId;
      }

      return new DialogFunPunchRecordVoiceBinding((RelativeLayout) rootView,
          funPunchRecordLayout);
    }
    // Reached only through the break, with id still R.id.fun_punch_record_layout, the single id
    // this binding requires; the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

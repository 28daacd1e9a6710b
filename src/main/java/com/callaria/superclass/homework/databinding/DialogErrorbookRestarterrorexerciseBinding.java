/*
 * Binds the layout dialog_errorbook_restarterrorexercise, a LinearLayout holding a close image, a
 * text view and a restart button, to typed fields. Callers either inflate it or bind an existing
 * view. bind fetches the three children in order and then either builds the binding or throws,
 * naming the first child that is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class DialogErrorbookRestarterrorexerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView privacypolicyTextview;

  @NonNull
  public final Button restartView;

  /**
   * Private, so the only way in is through bind, which has already checked that all three views
   * are present.
   */
  private DialogErrorbookRestarterrorexerciseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView privacypolicyTextview,
      @NonNull Button restartView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.privacypolicyTextview = privacypolicyTextview;
    this.restartView = restartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorbookRestarterrorexerciseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent there is no container to build the root's layout params from, and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorbookRestarterrorexerciseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_errorbook_restarterrorexercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorbookRestarterrorexerciseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    // Order matters for reporting. If close_btn is present but privacypolicy_textview and
    // restart_view are both missing, id still holds privacypolicy_textview when the block breaks,
    // so that is the view the message names.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.privacypolicy_textview;
      TextView privacypolicyTextview = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicyTextview == null) {
        break missingId;
      }

      id = R.id.restart_view;
      Button restartView = ViewBindings.findChildViewById(rootView, id);
      if (restartView == null) {
        break missingId;
      }

      return new DialogErrorbookRestarterrorexerciseBinding((LinearLayout) rootView, closeBtn,
          privacypolicyTextview, restartView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

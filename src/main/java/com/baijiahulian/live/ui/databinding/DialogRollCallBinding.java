/*
 * Binds the roll-call dialog layout, a LinearLayout root with two TextViews, to an object holding
 * both as final fields. inflate creates the tree and calls bind. bind returns only when both views
 * are found and otherwise throws, naming the missing ID.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

/**
 * 点名dialog
 */
public final class DialogRollCallBinding implements ViewBinding {

  /**
   * Root returned by getRoot. The layout's outer element must be a LinearLayout for the cast in
   * bind to hold.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRollCallAnswer;

  @NonNull
  public final TextView tvRollCallTip;

  private DialogRollCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRollCallAnswer, @NonNull TextView tvRollCallTip) {
    this.rootView = rootView;
    this.tvRollCallAnswer = tvRollCallAnswer;
    this.tvRollCallTip = tvRollCallTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRollCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRollCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_roll_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRollCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a null lookup, the break leaves id pointing at the missing view: tv_roll_call_answer is
    // checked first, then tv_roll_call_tip.
    missingId: {
      id = R.id.tv_roll_call_answer;
      TextView tvRollCallAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallAnswer == null) {
        break missingId;
      }

      id = R.id.tv_roll_call_tip;
      TextView tvRollCallTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallTip == null) {
        break missingId;
      }

      // Both TextViews have been found at this point, so the constructed object never carries a
      // null field.
      return new DialogRollCallBinding((LinearLayout) rootView, tvRollCallAnswer, tvRollCallTip);
    }
    // Turns the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

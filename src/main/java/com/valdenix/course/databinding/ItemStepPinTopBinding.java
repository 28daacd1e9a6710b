/*
 * Binds a one-view step row: a LinearLayout root containing a GTUITextView with id tv_step.
 * inflate builds the row and calls bind, which resolves the text view once and stores it in tvStep
 * for later use.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemStepPinTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView tvStep;

  private ItemStepPinTopBinding(@NonNull LinearLayout rootView, @NonNull GTUITextView tvStep) {
    this.rootView = rootView;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepPinTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it carries no parent layout params and is left for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepPinTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. Attaching waits for the check below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_step_pin_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepPinTopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // There is only one lookup, so whenever the exception is thrown, id equals R.id.tv_step, and
    // the message ends in "id/tv_step".
    missingId: {
      id = R.id.tv_step;
      GTUITextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, matching the type getRoot returns.
      return new ItemStepPinTopBinding((LinearLayout) rootView, tvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the text-choice layout: a FrameLayout root holding a LinearLayout background, a TextView
 * for the item text and a Lottie animation view for selection. bind looks up the three children by
 * ID in a fixed order and builds the binding only when all are found; the inflate overloads create
 * the view and funnel into bind, so no binding is ever made with a child missing.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutTextChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final LottieAnimationView selectAnim;

  private LayoutTextChoiceBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout background,
      @NonNull TextView itemText, @NonNull LottieAnimationView selectAnim) {
    this.rootView = rootView;
    this.background = background;
    this.itemText = itemText;
    this.selectAnim = selectAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextChoiceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each failed lookup breaks out with id still
    // set to the ID that was missing, so only the first absent view is reported.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.selectAnim;
      LottieAnimationView selectAnim = ViewBindings.findChildViewById(rootView, id);
      if (selectAnim == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children are found, so a missing
      // child is reported before any ClassCastException from the root.
      return new LayoutTextChoiceBinding((FrameLayout) rootView, background, itemText,
          selectAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

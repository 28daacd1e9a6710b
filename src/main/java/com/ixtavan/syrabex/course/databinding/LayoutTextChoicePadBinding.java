/*
 * Holds a FrameLayout root plus the background LinearLayout, item TextView and selection
 * LottieAnimationView of the pad text-choice layout. inflate produces the view, optionally
 * attaches it to parent, and hands it to bind, which resolves each child by ID and either returns
 * a fully populated binding or throws.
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

public final class LayoutTextChoicePadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final LottieAnimationView selectAnim;

  private LayoutTextChoicePadBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView itemText,
      @NonNull LottieAnimationView selectAnim) {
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
  public static LayoutTextChoicePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextChoicePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text_choice_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextChoicePadBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the code after it can still read which lookup failed;
    // for example, with background and itemText present but selectAnim absent, id holds
    // R.id.selectAnim when the block exits.
    int id;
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

      return new LayoutTextChoicePadBinding((FrameLayout) rootView, background, itemText,
          selectAnim);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; this
    // line is reached only through a break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

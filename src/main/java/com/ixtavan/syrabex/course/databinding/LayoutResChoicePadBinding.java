/*
 * Wraps a LinearLayout-rooted layout with one required ImageView, so callers reach both without
 * their own lookups. inflate builds the tree, optionally adds it to a parent, and hands the root
 * to bind. bind either returns the holder or throws a NullPointerException with the missing id's
 * name.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutResChoicePadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; no separate lookup is done for it.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView item;

  private LayoutResChoicePadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull ImageView item) {
    this.rootView = rootView;
    this.background = background;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResChoicePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResChoicePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here and is never attached by the inflater. When
    // attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_res_choice_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResChoicePadBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout background = (LinearLayout) rootView;

    ImageView item = ViewBindings.findChildViewById(rootView, R.id.item);
    if (item == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutResChoicePadBinding((LinearLayout) rootView, background, item);
  }
}

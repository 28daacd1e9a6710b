/*
 * Gives typed access to a layout whose root is a LinearLayout containing one required ImageView.
 * Both inflate overloads build the view tree and pass it to bind. bind finds the image by id and
 * either builds the holder or throws a NullPointerException naming the missing id.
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

public final class LayoutResChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind uses the root itself as this view.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView item;

  private LayoutResChoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull ImageView item) {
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
  public static LayoutResChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done below only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_res_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResChoiceBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException, before the child lookup runs.
    LinearLayout background = (LinearLayout) rootView;

    ImageView item = ViewBindings.findChildViewById(rootView, R.id.item);
    if (item == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutResChoiceBinding((LinearLayout) rootView, background, item);
  }
}

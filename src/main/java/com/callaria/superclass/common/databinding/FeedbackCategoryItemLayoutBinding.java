/*
 * Wraps the feedback_category_item_layout layout, whose root is itself a RadioButton with no child
 * views to look up. inflate inflates the layout and passes the root to bind, which only checks it
 * for null and casts it, so the binding's one field is that RadioButton.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.common.R;

public final class FeedbackCategoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private FeedbackCategoryItemLayoutBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackCategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackCategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the RadioButton itself comes back; it is added to the parent only
    // when attachToParent is true, and then a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.feedback_category_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackCategoryItemLayoutBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null argument is checked here and reported as a
    // NullPointerException whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RadioButton fails this cast with ClassCastException.
    return new FeedbackCategoryItemLayoutBinding((RadioButton) rootView);
  }
}

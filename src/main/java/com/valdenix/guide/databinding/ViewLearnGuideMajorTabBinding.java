/*
 * Binds a layout made of a single GTUITextView, which serves as both the root and labelTv.
 * Inflation routes through bind, which only checks for null and casts, so no id lookup happens.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLearnGuideMajorTabBinding implements ViewBinding {
  @NonNull
  private final GTUITextView rootView;

  @NonNull
  public final GTUITextView labelTv;

  private ViewLearnGuideMajorTabBinding(@NonNull GTUITextView rootView,
      @NonNull GTUITextView labelTv) {
    this.rootView = rootView;
    this.labelTv = labelTv;
  }

  @Override
  @NonNull
  public GTUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideMajorTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideMajorTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, not the parent, which
    // bind needs in order to cast it.
    View root = inflater.inflate(R.layout.view_learn_guide_major_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideMajorTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // labelTv is the root itself, so changing its text or style changes the layout's only view.
    GTUITextView labelTv = (GTUITextView) rootView;

    return new ViewLearnGuideMajorTabBinding((GTUITextView) rootView, labelTv);
  }
}

/*
 * Binds a layout consisting of one GTUITextView, exposed both as the root and as titleTv, which
 * refer to the same object.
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

public final class ViewLearnGuideMajorSecondLevelBinding implements ViewBinding {
  @NonNull
  private final GTUITextView rootView;

  @NonNull
  public final GTUITextView titleTv;

  private ViewLearnGuideMajorSecondLevelBinding(@NonNull GTUITextView rootView,
      @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public GTUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideMajorSecondLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideMajorSecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_learn_guide_major_second_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, never the parent, so the root itself must be the
    // GTUITextView.
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideMajorSecondLevelBinding bind(@NonNull View rootView) {
    // The check is explicit because the later casts accept null; without it a binding with null
    // fields could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GTUITextView titleTv = (GTUITextView) rootView;

    // Casts the root a second time for the constructor, so both arguments end up as the same view.
    return new ViewLearnGuideMajorSecondLevelBinding((GTUITextView) rootView, titleTv);
  }
}

/*
 * Binds layout_cms_item_question_type, whose root is itself a TextView with no child views to
 * resolve, so the binding holds only that root.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.cmstemplate.R;

public final class LayoutCmsItemQuestionTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutCmsItemQuestionTypeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cms_item_question_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind here does no id lookups; it only checks for null and casts.
    return bind(root);
  }

  @NonNull
  public static LayoutCmsItemQuestionTypeBinding bind(@NonNull View rootView) {
    // The check is explicit because no lookup would otherwise fail, so a null view throws with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new LayoutCmsItemQuestionTypeBinding((TextView) rootView);
  }
}

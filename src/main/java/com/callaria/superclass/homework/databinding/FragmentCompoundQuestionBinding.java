/*
 * Wraps the fragment_compound_question layout, whose root is a StackLayout, in a binding that does
 * no child lookups. bind only rejects a null view and casts it, so previewStackView and getRoot
 * return the very same StackLayout object. The inflate overloads inflate the layout, add it to
 * parent only when asked, and then call bind.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.preview.view.StackLayout;

public final class FragmentCompoundQuestionBinding implements ViewBinding {
  @NonNull
  private final StackLayout rootView;

  @NonNull
  public final StackLayout previewStackView;

  private FragmentCompoundQuestionBinding(@NonNull StackLayout rootView,
      @NonNull StackLayout previewStackView) {
    this.rootView = rootView;
    this.previewStackView = previewStackView;
  }

  @Override
  @NonNull
  public StackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompoundQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompoundQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_compound_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompoundQuestionBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check is what turns a null
    // argument into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than StackLayout fails here with ClassCastException.
    StackLayout previewStackView = (StackLayout) rootView;

    return new FragmentCompoundQuestionBinding((StackLayout) rootView, previewStackView);
  }
}

package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * This class is a ViewBinding for a layout resource, which contains a single TextView object.
 * It provides access to the different views defined in the layout and allows them to be inflated as needed.
 */
public final class ErrorBookInteractiveQuestionItemBinding implements ViewBinding {
  /**
   * The rootView of the binding
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The TextView with ID 'tvQuestionIndex'
   */
  @NonNull
  public final TextView tvQuestionIndex;

  /**
   * Constructs an ErrorBookInteractiveQuestionItemBinding.
   *
   * @param rootView the root view of the binding
   * @param tvQuestionIndex the TextView with id 'tvQuestionIndex'
   */
  private ErrorBookInteractiveQuestionItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvQuestionIndex) {
    // Only bind calls this, after tvQuestionIndex was found.
    this.rootView = rootView;
    this.tvQuestionIndex = tvQuestionIndex;
  }

  /**
   * Overrides the ViewBinding.getRoot() method, returning the rootView of the binding.
   *
   * @return the rootView of the binding
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same FrameLayout that was passed to bind.
    return rootView;
  }

  /**
   * Inflates the layout and returns an ErrorBookInteractiveQuestionItemBinding instance based on the given inflater.
   *
   * @param inflater the LayoutInflater to inflate the layout
   * @return an ErrorBookInteractiveQuestionItemBinding instance
   */
  @NonNull
  public static ErrorBookInteractiveQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns an ErrorBookInteractiveQuestionItemBinding instance based on the given inflater,
   * parent and attachToParent.
   *
   * @param inflater the LayoutInflater to inflate the layout
   * @param parent the ViewGroup to attach the inflated layout to
   * @param attachToParent whether to attach the inflated layout to the given parent
   * @return an ErrorBookInteractiveQuestionItemBinding instance
   */
  @NonNull
  public static ErrorBookInteractiveQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_book_interactive_question_item, parent, false);
    if (attachToParent) {
      // inflate was told false, so root is the layout root, not parent. With true, parent must be
      // non-null.
      parent.addView(root);
    }
    return ErrorBookInteractiveQuestionItemBinding.bind(root);
  }

  /**
   * Binds the rootView of the binding with the corresponding layout.
   *
   * @param rootView the rootView of the binding
   * @return an ErrorBookInteractiveQuestionItemBinding instance with the corresponding layout
   */
  @NonNull
  public static ErrorBookInteractiveQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvQuestionIndex;
      // Searches beneath the root only, so tvQuestionIndex on the root itself is not found. A
      // non-TextView with this ID throws ClassCastException.
      TextView tvQuestionIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionIndex == null) {
        break missingId;
      }
      // A root other than FrameLayout throws ClassCastException here, after the lookup has passed.
      return new ErrorBookInteractiveQuestionItemBinding((FrameLayout) rootView, tvQuestionIndex);
    }
    // Produces e.g. "Missing required view with ID: <package>:id/tvQuestionIndex".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the question-stem layout: a LinearLayout root containing a SuperImageTextView. The binding
 * exposes that content view plus a container field. Like the other bindings, inflate delegates to
 * bind, and bind throws if the required child is absent. The container is the root itself rather
 * than a separately found child.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.widget.SuperImageTextView;

public final class QuestionStemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, unlike the container field.
   */
  @NonNull
  public final SuperImageTextView questionStemContentView;

  /**
   * Holds the same object as rootView, as bind assigns it from the root.
   */
  @NonNull
  public final LinearLayout questionStemViewContainer;

  private QuestionStemViewBinding(@NonNull LinearLayout rootView,
      @NonNull SuperImageTextView questionStemContentView,
      @NonNull LinearLayout questionStemViewContainer) {
    this.rootView = rootView;
    this.questionStemContentView = questionStemContentView;
    this.questionStemViewContainer = questionStemViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionStemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached stem view with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionStemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the stem's own root, so bind gets the right object.
    // Attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.question_stem_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionStemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content view is the only lookup that can fail, so the error message can only name
      // question_stem_content_view.
      id = R.id.question_stem_content_view;
      SuperImageTextView questionStemContentView = ViewBindings.findChildViewById(rootView, id);
      if (questionStemContentView == null) {
        break missingId;
      }

      // Not looked up but cast from the root, so getRoot() and questionStemViewContainer return
      // the same view. The cast needs the root to be a LinearLayout.
      LinearLayout questionStemViewContainer = (LinearLayout) rootView;

      return new QuestionStemViewBinding((LinearLayout) rootView, questionStemContentView,
          questionStemViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_quiz_option layout, a LinearLayout root with two children: a SuperTextView under
 * quiz_options_content and a TextView under quiz_options_option. The inflate overloads end in
 * bind, which finds both by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.SuperTextView;

public final class ViewQuizOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's SuperTextView, so the element under quiz_options_content must be of that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SuperTextView quizOptionsContent;

  @NonNull
  public final TextView quizOptionsOption;

  private ViewQuizOptionBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView quizOptionsContent, @NonNull TextView quizOptionsOption) {
    this.rootView = rootView;
    this.quizOptionsContent = quizOptionsContent;
    this.quizOptionsOption = quizOptionsOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuizOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuizOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets the layout root. Attaching, when asked, happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_quiz_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuizOptionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding its id. quiz_options_content is checked first, so
    // it is the one named if both are absent.
    missingId: {
      id = R.id.quiz_options_content;
      SuperTextView quizOptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (quizOptionsContent == null) {
        break missingId;
      }

      id = R.id.quiz_options_option;
      TextView quizOptionsOption = ViewBindings.findChildViewById(rootView, id);
      if (quizOptionsOption == null) {
        break missingId;
      }

      return new ViewQuizOptionBinding((LinearLayout) rootView, quizOptionsContent,
          quizOptionsOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

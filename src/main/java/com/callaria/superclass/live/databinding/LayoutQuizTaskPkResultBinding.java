/*
 * Binds the quiz task PK result layout: a RelativeLayout root holding one required
 * TeamPkResultView child. Both inflate overloads inflate the resource unattached, add it to the
 * parent only when asked, then call bind. bind looks up the child by ID and throws a
 * NullPointerException naming the ID if the child is absent. The root is exposed both by getRoot
 * and as quizAnswerResultRoot.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.TeamPkResultView;

public final class LayoutQuizTaskPkResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout quizAnswerResultRoot;

  @NonNull
  public final TeamPkResultView quizPkResult;

  private LayoutQuizTaskPkResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout quizAnswerResultRoot, @NonNull TeamPkResultView quizPkResult) {
    this.rootView = rootView;
    this.quizAnswerResultRoot = quizAnswerResultRoot;
    this.quizPkResult = quizPkResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizTaskPkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizTaskPkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while leaving attachment to the addView below. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_quiz_task_pk_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizTaskPkResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found, so the code after the block can report it by name.
    missingId: {
      // The root itself is the quizAnswerResultRoot view, so this cast requires the layout root to
      // be a RelativeLayout.
      RelativeLayout quizAnswerResultRoot = (RelativeLayout) rootView;

      id = R.id.quiz_pk_result;
      TeamPkResultView quizPkResult = ViewBindings.findChildViewById(rootView, id);
      if (quizPkResult == null) {
        break missingId;
      }

      return new LayoutQuizTaskPkResultBinding((RelativeLayout) rootView, quizAnswerResultRoot,
          quizPkResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

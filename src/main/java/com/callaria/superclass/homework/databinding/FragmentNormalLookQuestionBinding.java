/*
 * Gives typed access to the fragment_normal_look_question layout: a ScrollView root with a
 * LookSingleChoiceQuestionView and a title TextView inside it. Callers inflate through this class
 * or bind an existing root. Either way bind resolves both children in order and builds the object
 * only when neither lookup returns null. Otherwise it throws, naming the first missing id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.LookSingleChoiceQuestionView;
import com.callaria.superclass.homework.R;

public final class FragmentNormalLookQuestionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LookSingleChoiceQuestionView normalFragmentLookQuestionView;

  @NonNull
  public final TextView normalLookFragmentTitle;

  private FragmentNormalLookQuestionBinding(@NonNull ScrollView rootView,
      @NonNull LookSingleChoiceQuestionView normalFragmentLookQuestionView,
      @NonNull TextView normalLookFragmentTitle) {
    this.rootView = rootView;
    this.normalFragmentLookQuestionView = normalFragmentLookQuestionView;
    this.normalLookFragmentTitle = normalLookFragmentTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNormalLookQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates with no parent and never attaches the result; the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalLookQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The optional attach below dereferences it, so it
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_normal_look_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNormalLookQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The question view is checked first. If both children are missing, the message names only
      // normal_fragment_look_question_view.
      id = R.id.normal_fragment_look_question_view;
      LookSingleChoiceQuestionView normalFragmentLookQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (normalFragmentLookQuestionView == null) {
        break missingId;
      }

      id = R.id.normal_look_fragment_title;
      TextView normalLookFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalLookFragmentTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a different root type fails here with ClassCastException
      // even though both children were found.
      return new FragmentNormalLookQuestionBinding((ScrollView) rootView,
          normalFragmentLookQuestionView, normalLookFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_normal_question layout, a ScrollView root around a DoSingleChoiceQuestionView
 * and a title TextView, to fields of one object. Both inflate overloads route through bind, which
 * finds the two children by id and builds the object only when both exist. When a child is
 * missing, bind throws NullPointerException with that child's resource name and creates no
 * binding.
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

import com.callaria.superclass.common.question.widget.DoSingleChoiceQuestionView;
import com.callaria.superclass.homework.R;

public final class FragmentNormalQuestionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DoSingleChoiceQuestionView normalFragmentDoQuestionView;

  @NonNull
  public final TextView normalFragmentTitle;

  private FragmentNormalQuestionBinding(@NonNull ScrollView rootView,
      @NonNull DoSingleChoiceQuestionView normalFragmentDoQuestionView,
      @NonNull TextView normalFragmentTitle) {
    this.rootView = rootView;
    this.normalFragmentDoQuestionView = normalFragmentDoQuestionView;
    this.normalFragmentTitle = normalFragmentTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNormalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then attached only if asked. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_normal_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNormalQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding its value, so the shared error path
    // after the block reports exactly that id.
    missingId: {
      id = R.id.normal_fragment_do_question_view;
      DoSingleChoiceQuestionView normalFragmentDoQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (normalFragmentDoQuestionView == null) {
        break missingId;
      }

      id = R.id.normal_fragment_title;
      TextView normalFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalFragmentTitle == null) {
        break missingId;
      }

      // A root that is not a ScrollView causes a ClassCastException at this cast.
      return new FragmentNormalQuestionBinding((ScrollView) rootView, normalFragmentDoQuestionView,
          normalFragmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

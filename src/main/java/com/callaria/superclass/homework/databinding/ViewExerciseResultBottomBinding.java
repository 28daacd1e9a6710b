/*
 * Binds a layout whose RelativeLayout root holds two AppCompatImageViews, two LinearLayouts, two
 * TextViews and a plain View, and keeps each as a final field. Either inflate overload inflates
 * the layout and then calls bind; bind also accepts a root inflated elsewhere. bind resolves the
 * seven children in a fixed order and builds the binding only if every one is found. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExerciseResultBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivLastQuestion;

  @NonNull
  public final AppCompatImageView ivNextQuestion;

  @NonNull
  public final LinearLayout llLastQuestion;

  @NonNull
  public final LinearLayout llNextQuestion;

  @NonNull
  public final TextView tvLastQuestion;

  @NonNull
  public final TextView tvNextQuestion;

  /**
   * vTop is typed as plain View, so any view class carrying this id satisfies the lookup and no
   * cast can fail for it.
   */
  @NonNull
  public final View vTop;

  /**
   * The constructor just stores the views bind found; all arguments are non-null by the time it
   * runs.
   */
  private ViewExerciseResultBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivLastQuestion, @NonNull AppCompatImageView ivNextQuestion,
      @NonNull LinearLayout llLastQuestion, @NonNull LinearLayout llNextQuestion,
      @NonNull TextView tvLastQuestion, @NonNull TextView tvNextQuestion, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivLastQuestion = ivLastQuestion;
    this.ivNextQuestion = ivNextQuestion;
    this.llLastQuestion = llLastQuestion;
    this.llNextQuestion = llNextQuestion;
    this.tvLastQuestion = tvLastQuestion;
    this.tvNextQuestion = tvNextQuestion;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseResultBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseResultBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than the parent, while still taking
    // layout params from parent when one is given.
    View root = inflater.inflate(R.layout.view_exercise_result_bottom, parent, false);
    // attachToParent true with a null parent throws at addView; callers must supply a parent to
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseResultBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in the order written below, and the first null ends the block. For example, if
    // ll_next_question is missing, the three lookups before it succeed and the message names
    // ll_next_question; later views are never searched.
    missingId: {
      id = R.id.iv_last_question;
      AppCompatImageView ivLastQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivLastQuestion == null) {
        break missingId;
      }

      id = R.id.iv_next_question;
      AppCompatImageView ivNextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivNextQuestion == null) {
        break missingId;
      }

      id = R.id.ll_last_question;
      LinearLayout llLastQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llLastQuestion == null) {
        break missingId;
      }

      id = R.id.ll_next_question;
      LinearLayout llNextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llNextQuestion == null) {
        break missingId;
      }

      id = R.id.tv_last_question;
      TextView tvLastQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvLastQuestion == null) {
        break missingId;
      }

      id = R.id.tv_next_question;
      TextView tvNextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvNextQuestion == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The image views, the layouts and the text views
      // each share a type in pairs, so swapping same-typed arguments would compile but mislabel
      // last and next.
      return new ViewExerciseResultBottomBinding((RelativeLayout) rootView, ivLastQuestion,
          ivNextQuestion, llLastQuestion, llNextQuestion, tvLastQuestion, tvNextQuestion, vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the choice-question layout to typed fields. inflate turns the layout resource into a view
 * tree and hands its root to bind. bind looks up each required child by id and builds an immutable
 * holder only when all six are present, so a partly filled holder is never returned. A missing
 * child makes bind throw NullPointerException naming the first absent id in lookup order. The root
 * must be a ConstraintLayout, and it is also exposed as choiceRootView.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.CountDownProgressBar;
import com.ixtavan.commonview.question.answerview.CommonChoiceOptionView;
import com.ixtavan.commonview.question.stemview.ChoicePictureStemView;
import com.ixtavan.commonview.question.stemview.ChoiceWordStemView;
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.syrabex.course.R;

public final class QChoiceViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChoicePictureStemView choicePictureStemView;

  /**
   * Same object as the private root: bind sets it from the root cast rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout choiceRootView;

  @NonNull
  public final ChoiceWordStemView choiceWordStemView;

  @NonNull
  public final CommonVoiceLottieView commonVoiceLottieView;

  @NonNull
  public final CountDownProgressBar countDownProgressBar;

  @NonNull
  public final CommonChoiceOptionView optionView;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overLayView;

  /**
   * Private so that bind is the only way to build an instance; each argument is stored as passed,
   * with no null checks here.
   */
  private QChoiceViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChoicePictureStemView choicePictureStemView,
      @NonNull ConstraintLayout choiceRootView, @NonNull ChoiceWordStemView choiceWordStemView,
      @NonNull CommonVoiceLottieView commonVoiceLottieView,
      @NonNull CountDownProgressBar countDownProgressBar,
      @NonNull CommonChoiceOptionView optionView, @NonNull View overLayView) {
    this.rootView = rootView;
    this.choicePictureStemView = choicePictureStemView;
    this.choiceRootView = choiceRootView;
    this.choiceWordStemView = choiceWordStemView;
    this.commonVoiceLottieView = commonVoiceLottieView;
    this.countDownProgressBar = countDownProgressBar;
    this.optionView = optionView;
    this.overLayView = overLayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QChoiceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QChoiceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach=false keeps the returned view the layout's own root (with true, inflate would
    // return the parent instead), while a non-null parent still supplies layout params; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.q_choice_view_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QChoiceViewLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.choicePictureStemView;
      ChoicePictureStemView choicePictureStemView = ViewBindings.findChildViewById(rootView, id);
      if (choicePictureStemView == null) {
        break missingId;
      }

      // The root itself fills this field, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout choiceRootView = (ConstraintLayout) rootView;

      id = R.id.choiceWordStemView;
      ChoiceWordStemView choiceWordStemView = ViewBindings.findChildViewById(rootView, id);
      if (choiceWordStemView == null) {
        break missingId;
      }

      id = R.id.commonVoiceLottieView;
      CommonVoiceLottieView commonVoiceLottieView = ViewBindings.findChildViewById(rootView, id);
      if (commonVoiceLottieView == null) {
        break missingId;
      }

      id = R.id.countDownProgressBar;
      CountDownProgressBar countDownProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (countDownProgressBar == null) {
        break missingId;
      }

      id = R.id.optionView;
      CommonChoiceOptionView optionView = ViewBindings.findChildViewById(rootView, id);
      if (optionView == null) {
        break missingId;
      }

      id = R.id.overLayView;
      View overLayView = ViewBindings.findChildViewById(rootView, id);
      if (overLayView == null) {
        break missingId;
      }

      return new QChoiceViewLayoutBinding((ConstraintLayout) rootView, choicePictureStemView,
          choiceRootView, choiceWordStemView, commonVoiceLottieView, countDownProgressBar,
          optionView, overLayView);
    }
    // id still holds the last id tried, so if choiceWordStemView is absent the message ends with
    // that id's full resource name, even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

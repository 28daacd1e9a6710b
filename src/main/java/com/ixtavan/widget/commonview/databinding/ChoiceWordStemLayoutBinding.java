/*
 * Binds the choice_word_stem_layout view tree: a ConstraintLayout root with a background image, a
 * CommonVoiceLottieView and a FontTextView. Inflation produces the tree and hands it to bind. bind
 * looks up the three children by id in that order and stops at the first one missing, throwing a
 * NullPointerException with its resource name. Only a fully resolved tree yields an instance.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.widget.commonview.R;

public final class ChoiceWordStemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView choiceWordStemBackground;

  @NonNull
  public final CommonVoiceLottieView choiceWordStemLottie;

  @NonNull
  public final FontTextView choiceWordStemTv;

  private ChoiceWordStemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView choiceWordStemBackground,
      @NonNull CommonVoiceLottieView choiceWordStemLottie, @NonNull FontTextView choiceWordStemTv) {
    this.rootView = rootView;
    this.choiceWordStemBackground = choiceWordStemBackground;
    this.choiceWordStemLottie = choiceWordStemLottie;
    this.choiceWordStemTv = choiceWordStemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceWordStemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceWordStemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params but is not attached here. attachToParent true requires a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.choice_word_stem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceWordStemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break id names the missing view. For example, if
    // only choiceWordStemTv is absent, the first two lookups pass and the message names
    // choiceWordStemTv.
    missingId: {
      id = R.id.choiceWordStemBackground;
      ImageView choiceWordStemBackground = ViewBindings.findChildViewById(rootView, id);
      if (choiceWordStemBackground == null) {
        break missingId;
      }

      id = R.id.choiceWordStemLottie;
      CommonVoiceLottieView choiceWordStemLottie = ViewBindings.findChildViewById(rootView, id);
      if (choiceWordStemLottie == null) {
        break missingId;
      }

      id = R.id.choiceWordStemTv;
      FontTextView choiceWordStemTv = ViewBindings.findChildViewById(rootView, id);
      if (choiceWordStemTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ChoiceWordStemLayoutBinding((ConstraintLayout) rootView, choiceWordStemBackground,
          choiceWordStemLottie, choiceWordStemTv);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds two Lottie animation views, breath and collect, from the
 * layout_question_word_cards_collect_card_box_view layout. It either inflates into a parent and
 * binds that parent, or binds a tree it is given. Both views must be present, and breath is
 * checked first, so when both are missing the error names breath.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionWordCardsCollectCardBoxViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView breath;

  @NonNull
  public final LottieAnimationView collect;

  private LayoutQuestionWordCardsCollectCardBoxViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView breath, @NonNull LottieAnimationView collect) {
    this.rootView = rootView;
    this.breath = breath;
    this.collect = collect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionWordCardsCollectCardBoxViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here is what lets bind use parent as its search root on the next line.
    inflater.inflate(R.layout.layout_question_word_cards_collect_card_box_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionWordCardsCollectCardBoxViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.breath;
      LottieAnimationView breath = ViewBindings.findChildViewById(rootView, id);
      if (breath == null) {
        break missingId;
      }

      id = R.id.collect;
      LottieAnimationView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      return new LayoutQuestionWordCardsCollectCardBoxViewBinding(rootView, breath, collect);
    }
    // Reached only after a break. If breath is found but collect is not, id is R.id.collect, and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

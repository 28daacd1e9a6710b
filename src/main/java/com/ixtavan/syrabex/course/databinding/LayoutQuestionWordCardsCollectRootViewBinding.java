/*
 * Gives the root layout of the word-card collect question typed fields, after checking in order
 * that card_box, cards_container and voice_lottie_view are all present. inflate attaches
 * layout_question_word_cards_collect_root_view to the caller's parent and binds from there, so
 * that parent becomes the root. bind on its own can wrap any tree that holds these ids. A missing
 * id stops binding with a NullPointerException that names it, so no partly filled binding is
 * returned.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.collectwordcards.QWordCardsCollectCardsContainer;
import com.ixtavan.syrabex.course.question.view.collectwordcards.box.QWordCardsCollectCardBox;

/**
 * Binds the card box, the cards container and the voice Lottie view. CommonVoiceLottieView comes
 * from the com.ixtavan.commonview package, not from this module.
 */
public final class LayoutQuestionWordCardsCollectRootViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * cardBox and cardsContainer are found independently under the same root; neither is reached
   * through the other.
   */
  @NonNull
  public final QWordCardsCollectCardBox cardBox;

  @NonNull
  public final QWordCardsCollectCardsContainer cardsContainer;

  @NonNull
  public final CommonVoiceLottieView voiceLottieView;

  private LayoutQuestionWordCardsCollectRootViewBinding(@NonNull View rootView,
      @NonNull QWordCardsCollectCardBox cardBox,
      @NonNull QWordCardsCollectCardsContainer cardsContainer,
      @NonNull CommonVoiceLottieView voiceLottieView) {
    this.rootView = rootView;
    this.cardBox = cardBox;
    this.cardsContainer = cardsContainer;
    this.voiceLottieView = voiceLottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionWordCardsCollectRootViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_word_cards_collect_root_view, parent);
    // Binding the parent rather than a new child means getRoot returns the caller's ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionWordCardsCollectRootViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.card_box;
      QWordCardsCollectCardBox cardBox = ViewBindings.findChildViewById(rootView, id);
      if (cardBox == null) {
        break missingId;
      }

      id = R.id.cards_container;
      QWordCardsCollectCardsContainer cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.voice_lottie_view;
      // The declared type, CommonVoiceLottieView, fixes the generic result. A view of another
      // class here throws ClassCastException.
      CommonVoiceLottieView voiceLottieView = ViewBindings.findChildViewById(rootView, id);
      if (voiceLottieView == null) {
        break missingId;
      }

      return new LayoutQuestionWordCardsCollectRootViewBinding(rootView, cardBox, cardsContainer,
          voiceLottieView);
    }
    // Example: if cards_container is missing, id is R.id.cards_container and voice_lottie_view is
    // never searched. The message then ends with the cards_container resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

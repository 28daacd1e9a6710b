/*
 * Binds the item_speech_advice_normal layout to typed fields: a ConstraintLayout root with a Flow
 * helper, a SpeechEvalPlayImageView and three text views. inflate creates the root detached,
 * attaches it only when asked, and hands it to bind. bind finds each child by id in field order
 * and throws with the name of the first missing id. A successful bind fills all five fields.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.SpeechEvalPlayImageView;

public final class ItemSpeechAdviceNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flContent;

  @NonNull
  public final SpeechEvalPlayImageView ivAiSpeak;

  @NonNull
  public final TextView tvMySpeak;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final TextView tvWord;

  private ItemSpeechAdviceNormalBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flContent,
      @NonNull SpeechEvalPlayImageView ivAiSpeak, @NonNull TextView tvMySpeak,
      @NonNull TextView tvPhonetic, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAiSpeak = ivAiSpeak;
    this.tvMySpeak = tvMySpeak;
    this.tvPhonetic = tvPhonetic;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeechAdviceNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeechAdviceNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that adding the root depends only on the flag below, while a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_speech_advice_normal, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this addView call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeechAdviceNormalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // For example, if fl_content and iv_ai_speak are found but tv_my_speak is not, id holds
    // R.id.tv_my_speak at the break, and tv_phonetic and tv_word are never searched.
    missingId: {
      id = R.id.fl_content;
      Flow flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_ai_speak;
      // The found view is cast to SpeechEvalPlayImageView on assignment. A view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      SpeechEvalPlayImageView ivAiSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivAiSpeak == null) {
        break missingId;
      }

      id = R.id.tv_my_speak;
      TextView tvMySpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvMySpeak == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Requires the bound view itself to be a ConstraintLayout, not just a parent of the five
      // children.
      return new ItemSpeechAdviceNormalBinding((ConstraintLayout) rootView, flContent, ivAiSpeak,
          tvMySpeak, tvPhonetic, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the question-voice item layout: a LinearLayout root with an AudioSeekBar, an image view
 * and two text views for current and total time. inflate creates the layout and passes its root to
 * bind. bind resolves the four children in a fixed order and fails on the first one it cannot
 * find. The finished object only holds final references, so it can be cached per item and read
 * without further lookups.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.homework.R;

public final class ItemQuestionVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as the custom AudioSeekBar, so the view under audio_seek_bar must be of that class or a
   * subclass for the assignment in bind to hold.
   */
  @NonNull
  public final AudioSeekBar audioSeekBar;

  @NonNull
  public final ImageView ivQuestionVoicedel;

  /**
   * tvTimeCurrent and tvTimeTotal are two separate TextViews. bind checks each one on its own, so
   * either can be the id named in a failure.
   */
  @NonNull
  public final TextView tvTimeCurrent;

  @NonNull
  public final TextView tvTimeTotal;

  private ItemQuestionVoiceBinding(@NonNull LinearLayout root,
      @NonNull AudioSeekBar audioSeekBar, @NonNull ImageView ivQuestionVoicedel,
      @NonNull TextView tvTimeCurrent, @NonNull TextView tvTimeTotal) {
    this.root = root;
    this.audioSeekBar = audioSeekBar;
    this.ivQuestionVoicedel = ivQuestionVoicedel;
    this.tvTimeCurrent = tvTimeCurrent;
    this.tvTimeTotal = tvTimeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQuestionVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params, for callers that add the view
    // themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the item root. Attaching through inflate
    // would return the parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.item_question_voice, parent, false);
    // When this flag is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionVoiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup is by id under the given root, so bind works on any view tree that contains
      // these ids, not only one made by inflate.
      id = R.id.audio_seek_bar;
      AudioSeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_question_voicedel;
      ImageView ivQuestionVoicedel = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionVoicedel == null) {
        break missingId;
      }

      id = R.id.tv_time_current;
      TextView tvTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_time_total;
      TextView tvTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTotal == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so a wrong root type shows
      // up as ClassCastException rather than the missing-view error.
      return new ItemQuestionVoiceBinding((LinearLayout) rootView, audioSeekBar, ivQuestionVoicedel,
          tvTimeCurrent, tvTimeTotal);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

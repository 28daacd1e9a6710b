/*
 * Binds the q_read_poem_question_layout resource to typed fields: a ReadPoemStemView, a
 * VoiceRecordView and a LottieAnimationView under a ConstraintLayout root. Both inflate overloads
 * end in bind. bind looks up all three children and builds the instance only if every one is
 * found. Otherwise it throws a NullPointerException that names the first missing id. The fields
 * are final and are set once, in the private constructor.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.commonview.question.stemview.ReadPoemStemView;
import com.ixtavan.commonview.voicerecord.VoiceRecordView;
import com.ixtavan.syrabex.course.R;

public final class QReadPoemQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReadPoemStemView readPoemStemView;

  @NonNull
  public final VoiceRecordView readPoemVoiceRecordView;

  @NonNull
  public final LottieAnimationView selfStoneView;

  private QReadPoemQuestionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReadPoemStemView readPoemStemView, @NonNull VoiceRecordView readPoemVoiceRecordView,
      @NonNull LottieAnimationView selfStoneView) {
    this.rootView = rootView;
    this.readPoemStemView = readPoemStemView;
    this.readPoemVoiceRecordView = readPoemVoiceRecordView;
    this.selfStoneView = selfStoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QReadPoemQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QReadPoemQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so parent only supplies layout
    // params. Attaching happens in the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.q_read_poem_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QReadPoemQuestionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.readPoemStemView;
      ReadPoemStemView readPoemStemView = ViewBindings.findChildViewById(rootView, id);
      if (readPoemStemView == null) {
        break missingId;
      }

      id = R.id.readPoemVoiceRecordView;
      VoiceRecordView readPoemVoiceRecordView = ViewBindings.findChildViewById(rootView, id);
      if (readPoemVoiceRecordView == null) {
        break missingId;
      }

      id = R.id.selfStoneView;
      LottieAnimationView selfStoneView = ViewBindings.findChildViewById(rootView, id);
      if (selfStoneView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException.
      return new QReadPoemQuestionLayoutBinding((ConstraintLayout) rootView, readPoemStemView,
          readPoemVoiceRecordView, selfStoneView);
    }
    // Only a break reaches this line, so id still holds the failed lookup's id. For example, if
    // the stem view is found but readPoemVoiceRecordView is not, the message ends in that view's
    // full resource name, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

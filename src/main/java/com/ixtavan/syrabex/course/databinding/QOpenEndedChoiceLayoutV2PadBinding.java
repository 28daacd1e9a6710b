/*
 * Binds a q_open_ended_choice_layout_v2_pad view tree to four non-null fields: an
 * AppCompatImageView, two LinearLayouts and a FontTextView, under a ConstraintLayout root. inflate
 * builds the tree and hands it to bind. bind looks the ids up in a fixed order and either builds
 * the binding or throws NullPointerException naming the first id not found.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class QOpenEndedChoiceLayoutV2PadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView liveQuestionCountdownIcon;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final FontTextView timer;

  @NonNull
  public final LinearLayout timerGroup;

  /**
   * Only bind calls this, once all four lookups have returned views.
   */
  private QOpenEndedChoiceLayoutV2PadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView liveQuestionCountdownIcon,
      @NonNull LinearLayout optionsContainer, @NonNull FontTextView timer,
      @NonNull LinearLayout timerGroup) {
    this.rootView = rootView;
    this.liveQuestionCountdownIcon = liveQuestionCountdownIcon;
    this.optionsContainer = optionsContainer;
    this.timer = timer;
    this.timerGroup = timerGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QOpenEndedChoiceLayoutV2PadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QOpenEndedChoiceLayoutV2PadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, but attach stays false so the call returns the layout's root
    // rather than the parent. That root is the tree bind must search.
    View root = inflater.inflate(R.layout.q_open_ended_choice_layout_v2_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QOpenEndedChoiceLayoutV2PadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup jumps past the return to the throw. If timer is missing, the icon and options
    // lookups succeed, id stays R.id.timer, and timerGroup is never checked.
    missingId: {
      id = R.id.liveQuestionCountdownIcon;
      AppCompatImageView liveQuestionCountdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownIcon == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.timer;
      FontTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      LinearLayout timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new QOpenEndedChoiceLayoutV2PadBinding((ConstraintLayout) rootView,
          liveQuestionCountdownIcon, optionsContainer, timer, timerGroup);
    }
    // The failing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

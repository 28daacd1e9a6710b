/*
 * Binds the open-ended choice layout. inflate builds the view tree from the layout resource, and
 * bind resolves five children in a fixed order: a countdown icon, a mask, an options container, a
 * timer text and the timer's group. bind creates the holder only when each one is found; otherwise
 * it throws NullPointerException naming the first missing id. The pad binding resolves the same
 * ids against its own layout.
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

public final class QOpenEndedChoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView liveQuestionCountdownIcon;

  /**
   * Looked up by R.id.mask_view, the only id here whose name differs from its field.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final FontTextView timer;

  @NonNull
  public final LinearLayout timerGroup;

  /**
   * Private; the root is passed separately from the five children, and nothing is checked for null
   * here.
   */
  private QOpenEndedChoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView liveQuestionCountdownIcon, @NonNull View maskView,
      @NonNull LinearLayout optionsContainer, @NonNull FontTextView timer,
      @NonNull LinearLayout timerGroup) {
    this.rootView = rootView;
    this.liveQuestionCountdownIcon = liveQuestionCountdownIcon;
    this.maskView = maskView;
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
  public static QOpenEndedChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QOpenEndedChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the returned view the layout's root, not the parent, while the parent
    // still shapes layout params; addView then attaches it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.q_open_ended_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QOpenEndedChoiceLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.liveQuestionCountdownIcon;
      AppCompatImageView liveQuestionCountdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownIcon == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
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

      // The root is cast only here, so a root of another type passes all five lookups and then
      // throws ClassCastException.
      return new QOpenEndedChoiceLayoutBinding((ConstraintLayout) rootView,
          liveQuestionCountdownIcon, maskView, optionsContainer, timer, timerGroup);
    }
    // Example: if timer and timerGroup are both absent, id holds R.id.timer when the block exits,
    // so only the timer's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

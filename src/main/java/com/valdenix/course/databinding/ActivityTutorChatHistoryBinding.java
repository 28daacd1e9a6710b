/*
 * Inflates activity_tutor_chat_history and binds its ConstraintLayout root together with an
 * ImageView and a GTUINavView beneath it. bind finds the two children in order and throws for the
 * first missing one. The two inflate overloads differ only in whether a parent supplies layout
 * parameters and receives the root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;

public final class ActivityTutorChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fakeBg;

  @NonNull
  public final GTUINavView tutorHeaderBar;

  private ActivityTutorChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fakeBg, @NonNull GTUINavView tutorHeaderBar) {
    this.rootView = rootView;
    this.fakeBg = fakeBg;
    this.tutorHeaderBar = tutorHeaderBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout parameters written on the root are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView ends in the same tree as attaching, but keeps
    // root pointing at the inflated view for bind.
    View root = inflater.inflate(R.layout.activity_tutor_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorChatHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If fake_bg is present and tutor_header_bar is not, id is R.id.tutor_header_bar when the
    // block exits.
    missingId: {
      id = R.id.fake_bg;
      ImageView fakeBg = ViewBindings.findChildViewById(rootView, id);
      if (fakeBg == null) {
        break missingId;
      }

      id = R.id.tutor_header_bar;
      GTUINavView tutorHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (tutorHeaderBar == null) {
        break missingId;
      }

      return new ActivityTutorChatHistoryBinding((ConstraintLayout) rootView, fakeBg,
          tutorHeaderBar);
    }
    // Only reached after a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

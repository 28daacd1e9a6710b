/*
 * Binds R.layout.view_look_listen_practice_tape_voice_header, whose LinearLayout root holds a
 * single LookListenPracticeHeaderView child. With only one view to find, bind needs no labelled
 * block and throws straight away when the lookup fails.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.listenvoicecorner.widget.LookListenPracticeHeaderView;

public final class ViewLookListenPracticeTapeVoiceHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LookListenPracticeHeaderView lookListenPracticeTapeVoiceHeaderView;

  private ViewLookListenPracticeTapeVoiceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LookListenPracticeHeaderView lookListenPracticeTapeVoiceHeaderView) {
    this.rootView = rootView;
    this.lookListenPracticeTapeVoiceHeaderView = lookListenPracticeTapeVoiceHeaderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLookListenPracticeTapeVoiceHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLookListenPracticeTapeVoiceHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching happens on the next lines and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_look_listen_practice_tape_voice_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLookListenPracticeTapeVoiceHeaderBinding bind(@NonNull View rootView) {
    // findChildViewById looks below the root, so the header view must be a descendant of it, not
    // the root view itself.
    int id = R.id.look_listen_practice_tape_voice_header_view;
    LookListenPracticeHeaderView lookListenPracticeTapeVoiceHeaderView = ViewBindings.findChildViewById(rootView, id);
    if (lookListenPracticeTapeVoiceHeaderView == null) {
      // The message carries the id's resource name, in package:type/entry form, rather than its
      // integer value.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Requires the layout's root to be a LinearLayout; any other root class fails this cast.
    return new ViewLookListenPracticeTapeVoiceHeaderBinding((LinearLayout) rootView,
        lookListenPracticeTapeVoiceHeaderView);
  }
}

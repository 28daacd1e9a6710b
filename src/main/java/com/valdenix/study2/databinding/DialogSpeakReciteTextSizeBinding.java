/*
 * Binds the dialog_speak_recite_text_size layout: a ConstraintLayout root, an inner clContainer,
 * and three TextView fields. The inflate overloads produce the view tree and pass its root to
 * bind, which finds the four children by id and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;

public final class DialogSpeakReciteTextSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvLarge;

  @NonNull
  public final TextView tvMid;

  @NonNull
  public final TextView tvSmall;

  private DialogSpeakReciteTextSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvLarge, @NonNull TextView tvMid,
      @NonNull TextView tvSmall) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvLarge = tvLarge;
    this.tvMid = tvMid;
    this.tvSmall = tvSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeakReciteTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeakReciteTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root, which bind needs; attaching,
    // when requested, is done by the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_speak_recite_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeakReciteTextSizeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups go cl_container, tv_large, tv_mid, tv_small; if tv_mid is absent, id stays
    // R.id.tv_mid when the block is exited and tv_small is not searched.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.tv_large;
      TextView tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tv_mid;
      TextView tvMid = ViewBindings.findChildViewById(rootView, id);
      if (tvMid == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      // Runs only after all four lookups found their views; a root of another type than
      // ConstraintLayout fails the cast.
      return new DialogSpeakReciteTextSizeBinding((ConstraintLayout) rootView, clContainer,
          tvLarge, tvMid, tvSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

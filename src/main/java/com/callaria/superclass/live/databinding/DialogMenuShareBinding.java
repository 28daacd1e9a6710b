/*
 * Binds the share menu dialog layout, exposing its recycler list and title text under a
 * ConstraintLayout root. inflate() builds R.layout.dialog_menu_share and passes it to bind().
 * bind() checks the recycler, then the title, and throws naming the first one missing.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class DialogMenuShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dialogShareRecycler;

  @NonNull
  public final TextView dialogShareTvTitle;

  private DialogMenuShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dialogShareRecycler, @NonNull TextView dialogShareTvTitle) {
    this.rootView = rootView;
    this.dialogShareRecycler = dialogShareRecycler;
    this.dialogShareTvTitle = dialogShareTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters only; attaching is left to the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_menu_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after any attach, so a broken layout can already sit in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogMenuShareBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.dialog_share_recycler;
      // Looks only beneath the root. If both children are missing, the message names
      // dialog_share_recycler, the first one checked.
      RecyclerView dialogShareRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareRecycler == null) {
        break missingId;
      }

      id = R.id.dialog_share_tv_title;
      TextView dialogShareTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTvTitle == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails here with ClassCastException.
      return new DialogMenuShareBinding((ConstraintLayout) rootView, dialogShareRecycler,
          dialogShareTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the dialog_info_layout tree: a LinearLayout root holding a message
 * TextView and a child LinearLayout. inflate builds the tree and passes it to bind, which resolves
 * both children by id and fails fast with a NullPointerException naming the first one it cannot
 * find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class DialogInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadedMessageTextview;

  @NonNull
  public final LinearLayout loadingProgressbar;

  private DialogInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadedMessageTextview, @NonNull LinearLayout loadingProgressbar) {
    this.rootView = rootView;
    this.loadedMessageTextview = loadedMessageTextview;
    this.loadingProgressbar = loadingProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes have nothing to turn them into layout params,
    // so callers that need them should pass a parent to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's
    // root, not parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.dialog_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // loaded_message_textview is checked before loading_progressbar, which fixes the id reported
      // when both are absent.
      id = R.id.loaded_message_textview;
      TextView loadedMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (loadedMessageTextview == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      LinearLayout loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the view passed to bind is not a LinearLayout.
      return new DialogInfoLayoutBinding((LinearLayout) rootView, loadedMessageTextview,
          loadingProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

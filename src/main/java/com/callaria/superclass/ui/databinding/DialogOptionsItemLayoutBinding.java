/*
 * Binds one row of dialog_options_item_layout, a LinearLayoutCompat root holding a single
 * TextView. Inflating with a parent lets the row take layout params from that container, and bind
 * checks the title view is present before any binding is built.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class DialogOptionsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView itemTitle;

  private DialogOptionsItemLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row's layout attributes are not applied until the caller adds it to a
    // container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false applies the container's layout params
    // without adding the row, which suits containers that add children themselves.
    View root = inflater.inflate(R.layout.dialog_options_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_title;
      // A null result means the item_title id is absent below the root, and the block is left to
      // report it.
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new DialogOptionsItemLayoutBinding((LinearLayoutCompat) rootView, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

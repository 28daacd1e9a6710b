/*
 * Holds typed references to the views of the live_view_update layout: a close image, a message
 * text and an update text inside a RelativeLayout root. inflate builds the layout and passes the
 * root to bind. bind looks up each child by id, reuses the root as liveViewUpdate, and either
 * returns the binding or throws, naming the first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveViewUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  /**
   * The same RelativeLayout as rootView; bind assigns the root here without a lookup.
   */
  @NonNull
  public final RelativeLayout liveViewUpdate;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewUpdate;

  private LiveViewUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull RelativeLayout liveViewUpdate,
      @NonNull TextView textViewMessage, @NonNull TextView textViewUpdate) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.liveViewUpdate = liveViewUpdate;
    this.textViewMessage = textViewMessage;
    this.textViewUpdate = textViewUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root that bind expects;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.live_view_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each search, so when a null result breaks out of this block, id names
    // the view that was missing.
    missingId: {
      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      // No search and no null check: the root carries this role, so this step cannot fail except
      // by ClassCastException if the root is not a RelativeLayout.
      RelativeLayout liveViewUpdate = (RelativeLayout) rootView;

      id = R.id.text_view_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.text_view_update;
      TextView textViewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdate == null) {
        break missingId;
      }

      return new LiveViewUpdateBinding((RelativeLayout) rootView, imageViewClose, liveViewUpdate,
          textViewMessage, textViewUpdate);
    }
    // Only the first missing view is reported; for example, a missing update button gives a
    // resource name ending in id/text_view_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

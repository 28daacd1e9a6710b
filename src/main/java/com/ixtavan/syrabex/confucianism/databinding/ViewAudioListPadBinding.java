/*
 * Binds the view_audio_list_pad layout, inflated directly into a given parent, to fields for a
 * close ImageView, a RecyclerView and a title TextView. inflate attaches the layout's views to the
 * parent and binds the parent, so getRoot returns the caller's container. bind looks up closeView,
 * recyclerView and title in that order and stops at the first one that is missing, throwing with
 * its name.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ViewAudioListPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ViewAudioListPadBinding(@NonNull View rootView, @NonNull ImageView closeView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioListPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because the layout's views are added to it directly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent as a side effect; bind then runs over the parent, not over a separate
    // root.
    inflater.inflate(R.layout.view_audio_list_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAudioListPadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so if only recyclerView is absent the exception names
    // recyclerView.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The parent is kept uncast as the root because it can be any ViewGroup.
      return new ViewAudioListPadBinding(rootView, closeView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

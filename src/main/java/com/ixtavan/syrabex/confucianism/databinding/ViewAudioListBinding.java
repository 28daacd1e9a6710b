/*
 * Binds the view_audio_list layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own, to fields for a close ImageView, a RecyclerView
 * and a title TextView. inflate adds the layout's views to the parent and then binds the parent
 * itself, so getRoot returns that parent. bind checks the three IDs in a fixed order and throws on
 * the first one missing.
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

public final class ViewAudioListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ViewAudioListBinding(@NonNull View rootView, @NonNull ImageView closeView,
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
  public static ViewAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked explicitly because the inflated views have no root of their own and
    // must go into a real container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches to parent and its return value is ignored; bind then searches the
    // whole parent for the IDs.
    inflater.inflate(R.layout.view_audio_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAudioListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before testing, so on failure id is the one not found: with closeView
    // and recyclerView present but no title, the message names title.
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

      // rootView is stored as a plain View, with no cast, because it is the caller's parent.
      return new ViewAudioListBinding(rootView, closeView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the two frame containers of the action bar layout. inflate adds the
 * layout's views straight into the caller's parent and then binds that parent, so the parent
 * becomes the binding's root. bind can also wrap any view that already holds both containers.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;

public final class LayoutDefaultActionBarBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final android.widget.FrameLayout backContainer;

  @NonNull
  public final android.widget.FrameLayout titleContainer;

  private LayoutDefaultActionBarBinding(@NonNull android.view.View rootView,
      @NonNull android.widget.FrameLayout backContainer,
      @NonNull android.widget.FrameLayout titleContainer) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the next line binds
    // parent rather than a returned view.
    inflater.inflate(R.layout.layout_default_action_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDefaultActionBarBinding bind(@NonNull android.view.View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.back_container;
      android.widget.FrameLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.title_container;
      android.widget.FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new LayoutDefaultActionBarBinding(rootView, backContainer, titleContainer);
    }
    // Reached only by a break, with id left at the first missing view; for example, a missing
    // title container leaves id at R.id.title_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

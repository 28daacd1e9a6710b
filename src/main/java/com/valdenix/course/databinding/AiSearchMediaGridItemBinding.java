/*
 * Wraps an inflated media grid item whose root view is itself a MediaGrid, giving callers typed
 * access to it through getRoot. Both inflate overloads funnel into bind, which only casts the
 * root, since there are no child views to look up.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.internal.ui.widget.MediaGrid;

/** ViewBinding class */
public final class AiSearchMediaGridItemBinding implements ViewBinding {
  @NonNull private final MediaGrid rootView;

  @NonNull
  public static AiSearchMediaGridItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root of the bound view must be a MediaGrid; any other view type fails here with
    // ClassCastException.
    return new AiSearchMediaGridItemBinding((MediaGrid) rootView);
  }

  @NonNull
  public static AiSearchMediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSearchMediaGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens separately below so bind
    // always receives the inflated root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ai_search_media_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private AiSearchMediaGridItemBinding(@NonNull MediaGrid rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediaGrid getRoot() {
    return rootView;
  }
}

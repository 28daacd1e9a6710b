/*
 * Binds the two required views of view_progress_layout, whose content is inflated straight into a
 * caller-supplied parent that then serves as the binding's root. inflate adds the layout's views
 * to that parent, and bind resolves view_normal and view_select beneath it, throwing a
 * NullPointerException that names the first absent id.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ViewProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewNormal;

  @NonNull
  public final View viewSelect;

  private ViewProgressLayoutBinding(@NonNull View rootView, @NonNull View viewNormal,
      @NonNull View viewSelect) {
    this.rootView = rootView;
    this.viewNormal = viewNormal;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is always inflated into the parent; a null parent
    // throws with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the parent, not a new view, is
    // passed to bind and later returned by getRoot.
    inflater.inflate(R.layout.view_progress_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProgressLayoutBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.view_normal;
      View viewNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewNormal == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new ViewProgressLayoutBinding(rootView, viewNormal, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout holding two plain views, viewNormal and viewSelect, that is inflated directly
 * into a required parent. Because the layout's views are added to parent, the parent itself
 * becomes the binding root. bind searches beneath it for both ids and throws with the first one it
 * cannot find.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ViewLearnGuideStepLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewNormal;

  @NonNull
  public final View viewSelect;

  private ViewLearnGuideStepLayoutBinding(@NonNull View rootView, @NonNull View viewNormal,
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
  public static ViewLearnGuideStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the annotation at runtime, since the layout can only be attached to and bound
    // through a non-null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the content to parent, so there is no attachToParent
    // option and the returned view goes unused.
    inflater.inflate(R.layout.view_learn_guide_step_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLearnGuideStepLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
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

      // No cast is needed, because the root is kept as a plain View and matches whatever parent
      // was passed in.
      return new ViewLearnGuideStepLayoutBinding(rootView, viewNormal, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

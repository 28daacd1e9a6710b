/*
 * Wraps the view_material_module_layout layout, whose root is cast to ConstraintLayout, exposing a
 * footer container, a module name text, a RecyclerView and a footer text. The single-argument
 * inflate delegates to the three-argument one with no parent. That one inflates without attaching,
 * optionally adds the root to parent, then calls bind. bind looks up the four children in order
 * and throws on the first absent one, so a built holder always has every field non-null.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewMaterialModuleLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts to it; a layout with a root of another class
   * fails in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llFooter;

  @NonNull
  public final AppCompatTextView moduleName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvFooter;

  private ViewMaterialModuleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llFooter, @NonNull AppCompatTextView moduleName,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvFooter) {
    this.rootView = rootView;
    this.llFooter = llFooter;
    this.moduleName = moduleName;
    this.recyclerView = recyclerView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialModuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaterialModuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attachToRoot is false so that the flag below alone decides
    // attaching.
    View root = inflater.inflate(R.layout.view_material_module_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialModuleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ll_footer;
      LinearLayoutCompat llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.module_name;
      // AppCompatTextView is the expected class; a plain TextView with this id would fail the cast
      // at assignment.
      AppCompatTextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      AppCompatTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four lookups succeed.
      return new ViewMaterialModuleLayoutBinding((ConstraintLayout) rootView, llFooter, moduleName,
          recyclerView, tvFooter);
    }
    // E.g. with ll_footer and module_name present and recycler_view absent, the message ends
    // "<package>:id/recycler_view" and tv_footer is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the text view that makes up the whole tag item layout, so callers reach it through getRoot
 * after inflating or binding. Both inflate overloads lead into bind. bind looks up no children: it
 * only rejects null and casts the view it is given.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;

public final class ViewSearchMaterialTagItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ViewSearchMaterialTagItemLayoutBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchMaterialTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchMaterialTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root comes back rather than the parent.
    // Attaching happens afterwards and only when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_material_tag_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchMaterialTagItemLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new ViewSearchMaterialTagItemLayoutBinding((AppCompatTextView) rootView);
  }
}

/*
 * Binds the include_back_course layout, whose inflated views are added straight into a
 * caller-supplied parent. The binding's root is that parent, and commonBack is found beneath it.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;

public final class IncludeBackCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView commonBack;

  private IncludeBackCourseBinding(@NonNull View rootView,
      @NonNull AppCompatImageView commonBack) {
    this.rootView = rootView;
    this.commonBack = commonBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBackCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is never built standalone, so a null parent is
    // rejected up front with an exception named after it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.include_back_course, parent);
    // With a non-null parent, the two-argument inflate attaches the new views, so bind searches
    // parent rather than a separate root.
    return bind(parent);
  }

  @NonNull
  public static IncludeBackCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_back;
      AppCompatImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      return new IncludeBackCourseBinding(rootView, commonBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

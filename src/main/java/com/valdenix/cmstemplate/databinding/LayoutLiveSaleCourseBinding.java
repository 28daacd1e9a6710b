/*
 * Wraps the live sale course layout, whose root view is itself a LiveSaleCardView with no child
 * lookups. inflate creates that view and can attach it to a parent, then bind casts the root and
 * stores it twice, as the private root and as a public field.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.common.view.LiveSaleCardView;

public final class LayoutLiveSaleCourseBinding implements ViewBinding {
  @NonNull
  private final LiveSaleCardView rootView;

  /**
   * Refers to the same object as rootView; the public field exposes the card under the layout's id
   * name.
   */
  @NonNull
  public final LiveSaleCardView liveSaleCourseRoot;

  private LayoutLiveSaleCourseBinding(@NonNull LiveSaleCardView rootView,
      @NonNull LiveSaleCardView liveSaleCourseRoot) {
    this.rootView = rootView;
    this.liveSaleCourseRoot = liveSaleCourseRoot;
  }

  @Override
  @NonNull
  public LiveSaleCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveSaleCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveSaleCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_sale_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveSaleCourseBinding bind(@NonNull View rootView) {
    // Here bind checks the argument explicitly, since there is no id lookup that would fail on a
    // bad root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only requirement on the root is its type: a view that is not a LiveSaleCardView throws
    // ClassCastException here.
    LiveSaleCardView liveSaleCourseRoot = (LiveSaleCardView) rootView;

    return new LayoutLiveSaleCourseBinding((LiveSaleCardView) rootView, liveSaleCourseRoot);
  }
}

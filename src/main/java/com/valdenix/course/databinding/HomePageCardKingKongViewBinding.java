/*
 * Holds the inflated home_page_card_king_kong_view layout, whose root view is itself a
 * GTUIGridView. The binding therefore keeps no child references and exposes only that root, and
 * both inflate overloads end in bind.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.grid.GTUIGridView;

/**
 * A view binding class for the layout <code>home_page_card_king_kong_view.xml</code>.
 */
public final class HomePageCardKingKongViewBinding implements ViewBinding {
  @NonNull
  private final GTUIGridView rootView;

  private HomePageCardKingKongViewBinding(@NonNull GTUIGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GTUIGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageCardKingKongViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageCardKingKongViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_page_card_king_kong_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageCardKingKongViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Throws ClassCastException if the view passed in is not a GTUIGridView.
    return new HomePageCardKingKongViewBinding((GTUIGridView) rootView);
  }
}

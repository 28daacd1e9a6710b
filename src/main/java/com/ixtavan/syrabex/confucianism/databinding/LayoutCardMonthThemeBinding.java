/*
 * Wraps the month theme card layout, whose only required child is a MonthThemeInfoView with id
 * month_theme_content_view. inflate attaches the layout to the given parent and binds that parent,
 * so getRoot hands back the caller's container.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.monthteme.MonthThemeInfoView;

public final class LayoutCardMonthThemeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MonthThemeInfoView monthThemeContentView;

  private LayoutCardMonthThemeBinding(@NonNull View rootView,
      @NonNull MonthThemeInfoView monthThemeContentView) {
    this.rootView = rootView;
    this.monthThemeContentView = monthThemeContentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardMonthThemeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the NonNull annotation alone does not stop one at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_month_theme, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardMonthThemeBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit. If the info view is absent, id still
    // holds its id and the code below throws with its resource name.
    missingId: {
      id = R.id.month_theme_content_view;
      MonthThemeInfoView monthThemeContentView = ViewBindings.findChildViewById(rootView, id);
      if (monthThemeContentView == null) {
        break missingId;
      }

      return new LayoutCardMonthThemeBinding(rootView, monthThemeContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

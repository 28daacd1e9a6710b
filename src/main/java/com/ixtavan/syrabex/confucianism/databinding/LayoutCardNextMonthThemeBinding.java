/*
 * Binds the next month theme card layout, which needs a single AppCompatTextView with id btn.
 * inflate puts the layout's views into the given parent and binds that parent as root. bind fails
 * with a NullPointerException naming btn when the child is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardNextMonthThemeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btn;

  private LayoutCardNextMonthThemeBinding(@NonNull View rootView, @NonNull AppCompatTextView btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardNextMonthThemeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because the NonNull annotation does not prevent a null parent at
    // runtime; inflation never starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so no separate view is returned and bind searches parent.
    inflater.inflate(R.layout.layout_card_next_month_theme, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardNextMonthThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      return new LayoutCardNextMonthThemeBinding(rootView, btn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

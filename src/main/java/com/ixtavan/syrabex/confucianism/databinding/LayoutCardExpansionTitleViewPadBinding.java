/*
 * Same three-view binding as the plain expansion title, but inflate uses the pad title layout.
 * Both layouts must therefore declare arrow, mark and title children of these types. Views are
 * attached straight to the caller's parent, which then serves as the root returned by getRoot.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardExpansionTitleViewPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView mark;

  @NonNull
  public final AppCompatTextView title;

  private LayoutCardExpansionTitleViewPadBinding(@NonNull View rootView,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView mark,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.mark = mark;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardExpansionTitleViewPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, which is why bind runs on parent
    // instead of on a returned view.
    inflater.inflate(R.layout.layout_card_expansion_title_view_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardExpansionTitleViewPadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first child that is absent. The labeled break skips the constructor and
    // falls through to the error with id still set to that child.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.mark;
      AppCompatImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCardExpansionTitleViewPadBinding(rootView, arrow, mark, title);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

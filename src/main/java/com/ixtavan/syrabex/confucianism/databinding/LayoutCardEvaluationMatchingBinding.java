/*
 * Gives typed access to the background image, description and title of the evaluation matching
 * card. inflate adds the layout's views directly into a given parent and binds that parent as the
 * root. bind finds the three children by id in the order background, description, title. It throws
 * a NullPointerException naming the first id that is missing, so a returned binding has all three
 * fields set.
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

public final class LayoutCardEvaluationMatchingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind creates instances, and only after all three lookups have returned non-null views.
   */
  private LayoutCardEvaluationMatchingBinding(@NonNull View rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardEvaluationMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is caught here because the NonNull annotation is not enforced when the method
    // runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a root supplied, the inflated views are attached to parent, which then serves as the
    // binding's root.
    inflater.inflate(R.layout.layout_card_evaluation_matching, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardEvaluationMatchingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if background is missing, the break leaves id as
    // background and the remaining two views are not searched.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCardEvaluationMatchingBinding(rootView, background, description, title);
    }
    // Example: if background and description are found but title is not, id is title here and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds three image views that the choice_option_right_layout resource adds directly into a
 * caller-supplied parent. The binding's root is that parent, not a view of the layout's own, so
 * getRoot returns a plain View. inflate requires a parent, adds the layout into it, and then binds
 * the parent. bind finds each image by id and throws, naming the first id it could not find.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.widget.commonview.R;

public final class ChoiceOptionRightLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView optionSelectionBg;

  @NonNull
  public final AppCompatImageView optionSelectonIcon;

  @NonNull
  public final AppCompatImageView optionSelectonIconBg;

  private ChoiceOptionRightLayoutBinding(@NonNull View rootView,
      @NonNull ImageView optionSelectionBg, @NonNull AppCompatImageView optionSelectonIcon,
      @NonNull AppCompatImageView optionSelectonIconBg) {
    this.rootView = rootView;
    this.optionSelectionBg = optionSelectionBg;
    this.optionSelectonIcon = optionSelectonIcon;
    this.optionSelectonIconBg = optionSelectonIconBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceOptionRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation. This runtime check turns a null parent into a
    // NullPointerException with message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Calling this twice on the same
    // parent adds a second set of views.
    inflater.inflate(R.layout.choice_option_right_layout, parent);
    // Binding parent rather than the inflated view makes the lookups cover all of parent's
    // children. If parent already held views with these ids, the first match in child order is the
    // one bound.
    return bind(parent);
  }

  @NonNull
  public static ChoiceOptionRightLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is optionSelectionBg, optionSelectonIcon, optionSelectonIconBg; id ends at
    // the first that returns null.
    missingId: {
      id = R.id.optionSelectionBg;
      ImageView optionSelectionBg = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectionBg == null) {
        break missingId;
      }

      id = R.id.optionSelectonIcon;
      AppCompatImageView optionSelectonIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectonIcon == null) {
        break missingId;
      }

      id = R.id.optionSelectonIconBg;
      AppCompatImageView optionSelectonIconBg = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectonIconBg == null) {
        break missingId;
      }

      return new ChoiceOptionRightLayoutBinding(rootView, optionSelectionBg, optionSelectonIcon,
          optionSelectonIconBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

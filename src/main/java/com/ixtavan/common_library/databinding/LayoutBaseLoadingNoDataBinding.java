/*
 * Binds the layout_base_loading_no_data layout into a required parent, exposing a button text, a
 * description text and an icon under the same ids the error layout uses. The parent is the
 * binding's root. bind resolves error_btn, error_desc and error_icon in that order and throws a
 * NullPointerException naming the first one not found.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;

public final class LayoutBaseLoadingNoDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView errorBtn;

  @NonNull
  public final AppCompatTextView errorDesc;

  @NonNull
  public final AppCompatImageView errorIcon;

  private LayoutBaseLoadingNoDataBinding(@NonNull View rootView,
      @NonNull AppCompatTextView errorBtn, @NonNull AppCompatTextView errorDesc,
      @NonNull AppCompatImageView errorIcon) {
    this.rootView = rootView;
    this.errorBtn = errorBtn;
    this.errorDesc = errorDesc;
    this.errorIcon = errorIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseLoadingNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is checked at run time despite the non-null annotation, so a null parent fails with
    // an exception named after it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_base_loading_no_data, parent);
    // Since the views were attached to parent, bind searches and keeps parent rather than a
    // separate inflated root.
    return bind(parent);
  }

  @NonNull
  public static LayoutBaseLoadingNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup breaks out with id set to that child's id, which feeds the message after
      // the block.
      id = R.id.error_btn;
      AppCompatTextView errorBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBtn == null) {
        break missingId;
      }

      id = R.id.error_desc;
      AppCompatTextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      return new LayoutBaseLoadingNoDataBinding(rootView, errorBtn, errorDesc, errorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

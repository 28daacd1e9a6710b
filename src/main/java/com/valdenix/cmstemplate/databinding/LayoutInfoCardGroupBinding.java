/*
 * Binds a title decoration image and a title text that a layout inflates directly into a
 * caller-supplied parent. The only inflate overload requires that parent, adds the layout's
 * children to it and binds the parent itself as the root. bind looks up both children beneath
 * whatever root it is given and throws a NullPointerException naming the first missing ID.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutInfoCardGroupBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller supplied, not an element
   * of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView titleDecoration;

  @NonNull
  public final TextView tvTitle;

  private LayoutInfoCardGroupBinding(@NonNull View rootView,
      @NonNull ImageView titleDecoration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleDecoration = titleDecoration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoCardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message parent, because the layout cannot be inflated
    // or bound without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children end up
    // directly under the caller's view.
    inflater.inflate(R.layout.layout_info_card_group, parent);
    // Binding parent rather than the inflate result keeps the root consistent with what bind
    // expects when called on an existing parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutInfoCardGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = R.id.title_decoration;
      ImageView titleDecoration = ViewBindings.findChildViewById(rootView, id);
      if (titleDecoration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied, so any view type is accepted as the root as long as both children are
      // found beneath it.
      return new LayoutInfoCardGroupBinding(rootView, titleDecoration, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

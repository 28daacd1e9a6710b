/*
 * Binds the menu core item layout, exposing an amount text, an image and a label text from a
 * ConstraintLayout root. inflate creates the root from the layout resource and hands it to bind.
 * bind can also be called directly on a view inflated elsewhere, and both routes produce the same
 * fully checked binding.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class CmsLayoutMenuCoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView menuAmountText;

  @NonNull
  public final AppCompatImageView menuImage;

  @NonNull
  public final AppCompatTextView menuText;

  /**
   * Only bind calls this, once all three views are non-null.
   */
  private CmsLayoutMenuCoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView menuAmountText, @NonNull AppCompatImageView menuImage,
      @NonNull AppCompatTextView menuText) {
    this.rootView = rootView;
    this.menuAmountText = menuAmountText;
    this.menuImage = menuImage;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call.
    return rootView;
  }

  @NonNull
  public static CmsLayoutMenuCoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutMenuCoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether addView runs; parent, if given, is still used for the
    // root's layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cms_layout_menu_core_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutMenuCoreItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The three lookups run in the order menu_amount_text, menu_image, menu_text. The first one
    // that returns null ends the block, and its id is the one reported.
    missingId: {
      id = R.id.menu_amount_text;
      AppCompatTextView menuAmountText = ViewBindings.findChildViewById(rootView, id);
      if (menuAmountText == null) {
        break missingId;
      }

      id = R.id.menu_image;
      AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_text;
      AppCompatTextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new CmsLayoutMenuCoreItemBinding((ConstraintLayout) rootView, menuAmountText,
          menuImage, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

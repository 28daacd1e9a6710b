/*
 * Binds a layout inflated straight into a supplied parent and exposes its two AppCompatImageView
 * children, image and small_icon, as typed fields. The parent is the root, so getRoot() returns
 * the container passed to inflate. bind checks image first, then small_icon, and reports the first
 * one missing by its resource name.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityChildInfoEditHeaderEditorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView smallIcon;

  private ActivityChildInfoEditHeaderEditorBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView smallIcon) {
    this.rootView = rootView;
    this.image = image;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildInfoEditHeaderEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag makes inflate attach to parent; the return value is
    // ignored and the parent is bound instead.
    inflater.inflate(R.layout.activity_child_info_edit_header_editor, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityChildInfoEditHeaderEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.small_icon;
      AppCompatImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      return new ActivityChildInfoEditHeaderEditorBinding(rootView, image, smallIcon);
    }
    // If both image and small_icon are absent, only image is named, because its lookup runs first
    // and fails first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

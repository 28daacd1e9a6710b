/*
 * Binds the two views of gtui_button_layout, which is inflated straight into a caller-supplied
 * parent rather than under a root of its own. Because of that, the parent doubles as the binding's
 * root, and bind looks up the icon and the text inside it.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final GTUITextView tvContent;

  private GtuiButtonLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView leftIcon,
      @NonNull GTUITextView tvContent) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit check fails fast before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate adds the inflated views to parent. That is why bind must search
    // parent, and why getRoot later returns parent itself.
    inflater.inflate(R.layout.gtui_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static GtuiButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Stops at the first ID not found; left_icon is checked before tv_content.
    missingId: {
      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new GtuiButtonLayoutBinding(rootView, leftIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

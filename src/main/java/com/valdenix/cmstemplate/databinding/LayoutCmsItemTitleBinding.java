/*
 * Binds layout_cms_item_title to typed fields: an ImageView, two TextViews and a GTUITextView. Its
 * children are inflated directly into a caller-supplied container, and since the layout has no
 * root of its own, that container serves as the binding's root and is what bind searches. bind
 * resolves the four children by id in order and throws with the resource name of the first absent
 * one.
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
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class LayoutCmsItemTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView skipAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final GTUITextView titleV2;

  private LayoutCmsItemTitleBinding(@NonNull View rootView, @NonNull ImageView ivTag,
      @NonNull TextView skipAll, @NonNull TextView title, @NonNull GTUITextView titleV2) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.skipAll = skipAll;
    this.title = title;
    this.titleV2 = titleV2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a container the children have nowhere to go, so a null parent is rejected
    // immediately.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, appending the children, and repeating this on the same parent adds them
    // again.
    inflater.inflate(R.layout.layout_cms_item_title, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCmsItemTitleBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.skip_all;
      TextView skipAll = ViewBindings.findChildViewById(rootView, id);
      if (skipAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_v2;
      GTUITextView titleV2 = ViewBindings.findChildViewById(rootView, id);
      if (titleV2 == null) {
        break missingId;
      }

      // rootView is kept uncast as a plain View, since it is whatever container the children were
      // placed in.
      return new LayoutCmsItemTitleBinding(rootView, ivTag, skipAll, title, titleV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

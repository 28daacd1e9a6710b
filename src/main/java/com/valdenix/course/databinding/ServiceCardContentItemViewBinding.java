/*
 * Binds a small content item layout holding a tag view and a text view under a LinearLayoutCompat
 * root. inflate builds the tree and delegates to bind, which requires both children and throws a
 * NullPointerException naming the first absent id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ServiceCardContentItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUITagView tag;

  @NonNull
  public final GTUITextView tvContent;

  private ServiceCardContentItemViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GTUITagView tag, @NonNull GTUITextView tvContent) {
    this.rootView = rootView;
    this.tag = tag;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceCardContentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceCardContentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent only supplying layout params. addView attaches it
    // only when attachToParent is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.service_card_content_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceCardContentItemViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // If tag is missing, the block exits before tv_content is checked, so the message names tag
    // even when both are absent.
    missingId: {
      id = R.id.tag;
      GTUITagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat.
      return new ServiceCardContentItemViewBinding((LinearLayoutCompat) rootView, tag, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_service_item_view_layout resource: two GTUITextView fields, tvContent and
 * tvTitle, under a LinearLayout root. Both inflate overloads end in bind, which needs both ids
 * present and throws naming the first missing one.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class PopupServiceItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView tvContent;

  @NonNull
  public final GTUITextView tvTitle;

  private PopupServiceItemViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView tvContent, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupServiceItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupServiceItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params, and addView below does the attaching, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_service_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupServiceItemViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      // tv_content is checked before tv_title, so if both are missing, the message names
      // tv_content.
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException after both
      // lookups succeed.
      return new PopupServiceItemViewLayoutBinding((LinearLayout) rootView, tvContent, tvTitle);
    }
    // getResourceName gives the id's package:type/name form, which makes the NullPointerException
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

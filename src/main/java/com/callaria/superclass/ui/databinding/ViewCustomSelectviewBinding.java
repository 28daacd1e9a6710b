/*
 * Binds a selector layout whose linear layout root holds a text view, two buttons, two image views
 * and a nested linear layout, either inflating it or adopting a given root. Both inflate overloads
 * funnel into bind. bind looks up each required child in a fixed order and stops at the first one
 * not found, throwing an exception that names it. The container field is the root itself, so a
 * caller gets two references to one view.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ViewCustomSelectviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewCustomSelectorCancle;

  /**
   * Same object as rootView: bind fills it by casting the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout viewCustomSelectorContainer;

  @NonNull
  public final Button viewCustomSelectorFirst;

  @NonNull
  public final Button viewCustomSelectorSecond;

  @NonNull
  public final ImageView viewCustomSelectorSpace;

  @NonNull
  public final TextView viewCustomSelectorTitle;

  @NonNull
  public final ImageView viewCustomSelectorTitleDivider;

  private ViewCustomSelectviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewCustomSelectorCancle,
      @NonNull LinearLayout viewCustomSelectorContainer, @NonNull Button viewCustomSelectorFirst,
      @NonNull Button viewCustomSelectorSecond, @NonNull ImageView viewCustomSelectorSpace,
      @NonNull TextView viewCustomSelectorTitle,
      @NonNull ImageView viewCustomSelectorTitleDivider) {
    this.rootView = rootView;
    this.viewCustomSelectorCancle = viewCustomSelectorCancle;
    this.viewCustomSelectorContainer = viewCustomSelectorContainer;
    this.viewCustomSelectorFirst = viewCustomSelectorFirst;
    this.viewCustomSelectorSecond = viewCustomSelectorSecond;
    this.viewCustomSelectorSpace = viewCustomSelectorSpace;
    this.viewCustomSelectorTitle = viewCustomSelectorTitle;
    this.viewCustomSelectorTitleDivider = viewCustomSelectorTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSelectviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSelectviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can make fitting layout params, and the view is added
    // by hand below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_selectview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSelectviewBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.view_custom_selector_cancle;
      LinearLayout viewCustomSelectorCancle = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSelectorCancle == null) {
        break missingId;
      }

      // This cast is unguarded: a root that is not a LinearLayout throws ClassCastException here,
      // after the first lookup but before the button lookups.
      LinearLayout viewCustomSelectorContainer = (LinearLayout) rootView;

      id = R.id.view_custom_selector_first;
      Button viewCustomSelectorFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSelectorFirst == null) {
        break missingId;
      }

      id = R.id.view_custom_selector_second;
      Button viewCustomSelectorSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSelectorSecond == null) {
        break missingId;
      }

      id = R.id.view_custom_selector_space;
      ImageView viewCustomSelectorSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSelectorSpace == null) {
        break missingId;
      }

      id = R.id.view_custom_selector_title;
      TextView viewCustomSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSelectorTitle == null) {
        break missingId;
      }

      id = R.id.view_custom_selector_title_divider;
      ImageView viewCustomSelectorTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomSelectorTitleDivider == null) {
        break missingId;
      }

      return new ViewCustomSelectviewBinding((LinearLayout) rootView, viewCustomSelectorCancle,
          viewCustomSelectorContainer, viewCustomSelectorFirst, viewCustomSelectorSecond,
          viewCustomSelectorSpace, viewCustomSelectorTitle, viewCustomSelectorTitleDivider);
    }
    // Example: if both buttons are absent, the first button's lookup breaks first, so only its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a header layout of three AppCompatTextViews: a title, a search entrance and a function
 * entrance. The layout is inflated straight into a required parent. That parent then acts as the
 * binding root for both the lookups and getRoot. bind searches for the three ids in order and
 * throws with the name of the first missing one, so a returned binding has all three fields set.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LayoutSimpleSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView headerFuncEntrance;

  @NonNull
  public final AppCompatTextView headerSearchEntrance;

  @NonNull
  public final AppCompatTextView headerTitle;

  private LayoutSimpleSearchHeaderBinding(@NonNull View rootView,
      @NonNull AppCompatTextView headerFuncEntrance,
      @NonNull AppCompatTextView headerSearchEntrance, @NonNull AppCompatTextView headerTitle) {
    this.rootView = rootView;
    this.headerFuncEntrance = headerFuncEntrance;
    this.headerSearchEntrance = headerSearchEntrance;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the views are always attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(layout, parent) attaches and returns parent, which is why parent and not the inflate
    // result is bound.
    inflater.inflate(R.layout.layout_simple_search_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSimpleSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the shared error path below report exactly which view was
    // absent; with both header_search_entrance and header_title missing, header_search_entrance is
    // named.
    missingId: {
      id = R.id.header_func_entrance;
      AppCompatTextView headerFuncEntrance = ViewBindings.findChildViewById(rootView, id);
      if (headerFuncEntrance == null) {
        break missingId;
      }

      id = R.id.header_search_entrance;
      AppCompatTextView headerSearchEntrance = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchEntrance == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // rootView is kept without a cast because it is the caller's parent, whatever its type.
      return new LayoutSimpleSearchHeaderBinding(rootView, headerFuncEntrance, headerSearchEntrance,
          headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates a search bar layout directly into a required parent and binds six children: an
 * AppCompat image view, a linear layout, two image views, an edit text and a text view. The parent
 * acts as the root, so getRoot returns the caller's own container. bind checks each child in a
 * fixed order and throws on the first one missing.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ViewSearchEditLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView consultIcon;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final ImageView searchCancelView;

  @NonNull
  public final ImageView searchDeleteView;

  @NonNull
  public final EditText searchEdittextView;

  @NonNull
  public final TextView searchSearchView;

  private ViewSearchEditLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout llSearchContainer,
      @NonNull ImageView searchCancelView, @NonNull ImageView searchDeleteView,
      @NonNull EditText searchEdittextView, @NonNull TextView searchSearchView) {
    this.rootView = rootView;
    this.consultIcon = consultIcon;
    this.llSearchContainer = llSearchContainer;
    this.searchCancelView = searchCancelView;
    this.searchDeleteView = searchDeleteView;
    this.searchEdittextView = searchEdittextView;
    this.searchSearchView = searchSearchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so this explicit check throws a named
    // NullPointerException before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views, so bind is given the
    // parent, whose hierarchy now contains the children to look up.
    inflater.inflate(R.layout.view_search_edit_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchEditLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so after a break it identifies the child that was
    // absent.
    int id;
    missingId: {
      id = R.id.consult_icon;
      AppCompatImageView consultIcon = ViewBindings.findChildViewById(rootView, id);
      if (consultIcon == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.search_cancel_view;
      ImageView searchCancelView = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelView == null) {
        break missingId;
      }

      id = R.id.search_delete_view;
      ImageView searchDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (searchDeleteView == null) {
        break missingId;
      }

      id = R.id.search_edittext_view;
      EditText searchEdittextView = ViewBindings.findChildViewById(rootView, id);
      if (searchEdittextView == null) {
        break missingId;
      }

      id = R.id.search_search_view;
      TextView searchSearchView = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchView == null) {
        break missingId;
      }

      return new ViewSearchEditLayoutBinding(rootView, consultIcon, llSearchContainer,
          searchCancelView, searchDeleteView, searchEdittextView, searchSearchView);
    }
    // Example: if the edit text is the first absent child, the four earlier lookups succeed, id is
    // left at search_edittext_view, and its resource name goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

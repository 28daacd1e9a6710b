/*
 * Attaches a search bar layout to a caller's parent and exposes its button, container, delete icon
 * and EditText as final fields. The parent doubles as the binding's root. bind confirms all four
 * children exist, in declaration order, before building the object. If one is missing it throws
 * with that child's resource name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewSearchEditViewV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final ImageView searchDeleteView;

  @NonNull
  public final EditText searchEdittextView;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ViewSearchEditViewV2Binding(@NonNull View rootView, @NonNull TextView btnSearch,
      @NonNull LinearLayout llSearchContainer, @NonNull ImageView searchDeleteView,
      @NonNull EditText searchEdittextView) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.llSearchContainer = llSearchContainer;
    this.searchDeleteView = searchDeleteView;
    this.searchEdittextView = searchEdittextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchEditViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, because the @NonNull annotation does
    // nothing at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the content to parent. That is why bind
    // receives parent and not the return value of inflate.
    inflater.inflate(R.layout.view_search_edit_view_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchEditViewV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checks run in the same order as the fields, so if btn_search is absent nothing after it
    // is examined and the message names btn_search.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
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

      // The root is kept as a plain View, so no ClassCastException can arise whatever ViewGroup
      // type parent is.
      return new ViewSearchEditViewV2Binding(rootView, btnSearch, llSearchContainer,
          searchDeleteView, searchEdittextView);
    }
    // The message carries the id's package:type/entry name, and getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

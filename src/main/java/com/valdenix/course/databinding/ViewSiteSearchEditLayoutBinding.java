/*
 * Exposes the close and delete icons, the edit text and the search text view of the site search
 * input layout, found under a parent container. inflate places the layout's views inside the
 * parent and binds that parent, so every field and getRoot refer to views in the caller's
 * container. bind resolves the four ids in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewSiteSearchEditLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView searchDeleteView;

  @NonNull
  public final EditText searchEdittextView;

  @NonNull
  public final TextView searchSearchView;

  private ViewSiteSearchEditLayoutBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull ImageView searchDeleteView, @NonNull EditText searchEdittextView,
      @NonNull TextView searchSearchView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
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
  public static ViewSiteSearchEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check turns a null parent into a NullPointerException named parent before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_site_search_edit_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSiteSearchEditLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order matters only for the error. With both search_delete_view and search_search_view
    // missing, the message names search_delete_view, because it is checked second and
    // search_search_view fourth.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.search_delete_view;
      ImageView searchDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (searchDeleteView == null) {
        break missingId;
      }

      id = R.id.search_edittext_view;
      // The declared type decides the cast, so a view with this id that is not an EditText fails
      // with ClassCastException instead of the missing-view message.
      EditText searchEdittextView = ViewBindings.findChildViewById(rootView, id);
      if (searchEdittextView == null) {
        break missingId;
      }

      id = R.id.search_search_view;
      TextView searchSearchView = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchView == null) {
        break missingId;
      }

      return new ViewSiteSearchEditLayoutBinding(rootView, ivClose, searchDeleteView,
          searchEdittextView, searchSearchView);
    }
    // id still holds the value of the failed lookup here, because each break happens right after
    // that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

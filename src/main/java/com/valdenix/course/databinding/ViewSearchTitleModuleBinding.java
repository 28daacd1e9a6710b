/*
 * Binds a single title text view found under a parent that the layout is inflated into. inflate
 * attaches the layout to the parent and binds the parent, so getRoot returns the caller's
 * container. With only one child to check, bind tests it directly and throws a
 * NullPointerException naming tv_title when it is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewSearchTitleModuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewSearchTitleModuleBinding(@NonNull View rootView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTitleModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_search_title_module, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchTitleModuleBinding bind(@NonNull View rootView) {
    // findChildViewById searches the children of rootView, not rootView itself, so a root that is
    // itself the title view is not matched.
    int id = R.id.tv_title;
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewSearchTitleModuleBinding(rootView, tvTitle);
  }
}

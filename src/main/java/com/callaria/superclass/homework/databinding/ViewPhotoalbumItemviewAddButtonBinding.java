/*
 * Gives typed access to the views of the view_photoalbum_itemview_add_button layout, whose root
 * must be a RelativeLayout. inflate builds the view tree and passes its root to bind, or a caller
 * can run bind on a root it already has. bind resolves every field once, and the private
 * constructor only stores the results. A missing child makes bind throw before any object is
 * created, so a returned binding never holds a null field.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewPhotoalbumItemviewAddButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addButtonSingleImg;

  @NonNull
  public final RelativeLayout addPhotoContainer;

  @NonNull
  public final LinearLayout defaultView;

  private ViewPhotoalbumItemviewAddButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addButtonSingleImg, @NonNull RelativeLayout addPhotoContainer,
      @NonNull LinearLayout defaultView) {
    this.rootView = rootView;
    this.addButtonSingleImg = addButtonSingleImg;
    this.addPhotoContainer = addPhotoContainer;
    this.defaultView = defaultView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoalbumItemviewAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoalbumItemviewAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout parameters
    // that suit the parent's type, and attaching is done by hand below. So attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_photoalbum_itemview_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoalbumItemviewAddButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    missingId: {
      id = R.id.add_button_single_img;
      ImageView addButtonSingleImg = ViewBindings.findChildViewById(rootView, id);
      if (addButtonSingleImg == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a RelativeLayout.
      RelativeLayout addPhotoContainer = (RelativeLayout) rootView;

      id = R.id.default_view;
      LinearLayout defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      return new ViewPhotoalbumItemviewAddButtonBinding((RelativeLayout) rootView,
          addButtonSingleImg, addPhotoContainer, defaultView);
    }
    // id still holds the ID that failed. For example, if default_view is absent, the message ends
    // with its full resource name in package:id/default_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_add_photo_album_view layout, whose RelativeLayout root holds a single-image add
 * button and a default LinearLayout. inflate builds the view tree and hands it to bind. bind finds
 * the two children by id and throws, naming the missing id, if either is absent. The root itself
 * doubles as addPhotoContainer, so getRoot() and that field return the same object.
 */
package com.callaria.superclass.ui.databinding;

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

import com.callaria.superclass.ui.R;

public final class WidgetAddPhotoAlbumViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addButtonSingleImg;

  @NonNull
  public final RelativeLayout addPhotoContainer;

  @NonNull
  public final LinearLayout defaultView;

  private WidgetAddPhotoAlbumViewBinding(@NonNull RelativeLayout rootView,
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
  public static WidgetAddPhotoAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAddPhotoAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_add_photo_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAddPhotoAlbumViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_button_single_img;
      ImageView addButtonSingleImg = ViewBindings.findChildViewById(rootView, id);
      if (addButtonSingleImg == null) {
        break missingId;
      }

      // No lookup and no id update are needed because the container is the root view itself, so
      // this field and getRoot() return the same RelativeLayout. A root of another type fails this
      // cast with ClassCastException instead of the missing-id exception.
      RelativeLayout addPhotoContainer = (RelativeLayout) rootView;

      id = R.id.default_view;
      LinearLayout defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      return new WidgetAddPhotoAlbumViewBinding((RelativeLayout) rootView, addButtonSingleImg,
          addPhotoContainer, defaultView);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/default_view, so the message names the view. This runs only when a lookup above
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

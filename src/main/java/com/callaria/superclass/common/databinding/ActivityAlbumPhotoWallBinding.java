/*
 * Gives typed access to the ten child views of a LinearLayout screen: two RelativeLayout
 * containers, a GridView, a custom error view, a plain divider View and five TextViews. Callers
 * either inflate the layout or pass an existing root to bind. bind must find all ten children
 * before it builds the binding, and every field then stays fixed for the binding's lifetime.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class ActivityAlbumPhotoWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  /**
   * This field is typed only as View, so the layout may use any view class under this ID.
   */
  @NonNull
  public final View divider;

  /**
   * This is a custom view class from the UI package; the lookup result is cast to it, so a
   * different class under this ID fails with ClassCastException.
   */
  @NonNull
  public final DefaultErrorView errorView;

  @NonNull
  public final TextView finishBtn;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView navigateToAlbumsBtn;

  @NonNull
  public final TextView previewPhotoBtn;

  @NonNull
  public final TextView title;

  private ActivityAlbumPhotoWallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull View divider, @NonNull DefaultErrorView errorView,
      @NonNull TextView finishBtn, @NonNull RelativeLayout footerContainer,
      @NonNull GridView gridview, @NonNull RelativeLayout headerContainer,
      @NonNull TextView navigateToAlbumsBtn, @NonNull TextView previewPhotoBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.divider = divider;
    this.errorView = errorView;
    this.finishBtn = finishBtn;
    this.footerContainer = footerContainer;
    this.gridview = gridview;
    this.headerContainer = headerContainer;
    this.navigateToAlbumsBtn = navigateToAlbumsBtn;
    this.previewPhotoBtn = previewPhotoBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and does not attach, so the layout parameters from
    // the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever the flag says; attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_album_photo_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPhotoWallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run in declaration order, and the block stops at the first null; id always
    // holds the ID last tried, which is the one named in the exception.
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Besides a null result, a view of the wrong class under this ID ends bind with
      // ClassCastException rather than the missing-view message.
      id = R.id.error_view;
      DefaultErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      TextView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.footer_container;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_albums_btn;
      TextView navigateToAlbumsBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigateToAlbumsBtn == null) {
        break missingId;
      }

      id = R.id.preview_photo_btn;
      TextView previewPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewPhotoBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed, and the root itself must be a
      // LinearLayout.
      return new ActivityAlbumPhotoWallBinding((LinearLayout) rootView, backBtn, divider,
          errorView, finishBtn, footerContainer, gridview, headerContainer, navigateToAlbumsBtn,
          previewPhotoBtn, title);
    }
    // A lookup returned null, so no binding is created and the caller gets a NullPointerException
    // naming the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

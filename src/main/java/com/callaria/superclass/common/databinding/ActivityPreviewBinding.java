/*
 * Binds the activity_preview layout: a RelativeLayout root holding twelve required children, among
 * them a FrameLayout, a HorizontalScrollView, a LinearLayout, several TextViews and an ImageView,
 * and a MyViewPager. Both inflate overloads only build the view tree and pass it to bind. bind
 * looks up every child and calls the private constructor only once all are present, so a returned
 * binding never holds a null field. If any child is absent, bind throws a NullPointerException
 * naming that id, and callers get no binding.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.view.MyViewPager;

/**
 * All fields are final and set once by the constructor, so an instance keeps the same view objects
 * for its whole life and never searches the hierarchy again.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView editPhoto;

  @NonNull
  public final HorizontalScrollView previewSelectContainer;

  @NonNull
  public final LinearLayout previewSelectPicContainer;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final ImageView tvSelect;

  @NonNull
  public final RelativeLayout tvSelectContainer;

  @NonNull
  public final TextView tvSelectNumView;

  @NonNull
  public final MyViewPager vpImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull TextView editPhoto, @NonNull HorizontalScrollView previewSelectContainer,
      @NonNull LinearLayout previewSelectPicContainer, @NonNull RelativeLayout rlBottomBar,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvConfirm, @NonNull TextView tvIndicator,
      @NonNull ImageView tvSelect, @NonNull RelativeLayout tvSelectContainer,
      @NonNull TextView tvSelectNumView, @NonNull MyViewPager vpImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editPhoto = editPhoto;
    this.previewSelectContainer = previewSelectContainer;
    this.previewSelectPicContainer = previewSelectPicContainer;
    this.rlBottomBar = rlBottomBar;
    this.rlTopBar = rlTopBar;
    this.tvConfirm = tvConfirm;
    this.tvIndicator = tvIndicator;
    this.tvSelect = tvSelect;
    this.tvSelectContainer = tvSelectContainer;
    this.tvSelectNumView = tvSelectNumView;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes take effect only once a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: the parent, if given, only supplies layout parameters.
    // Attaching is done by hand below so that bind receives the inflated root, not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports the last looked-up id.
    int id;
    // Lookups run in field order and stop at the first miss. If both edit_photo and vp_image were
    // absent, the message would name only edit_photo.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when no descendant carries the id.
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edit_photo;
      TextView editPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.preview_select_container;
      HorizontalScrollView previewSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewSelectContainer == null) {
        break missingId;
      }

      id = R.id.preview_select_pic_container;
      LinearLayout previewSelectPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewSelectPicContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_select;
      ImageView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_container;
      RelativeLayout tvSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectContainer == null) {
        break missingId;
      }

      id = R.id.tv_select_num_view;
      TextView tvSelectNumView = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNumView == null) {
        break missingId;
      }

      id = R.id.vp_image;
      // The result is assigned to MyViewPager, so a view of another class at vp_image fails with
      // ClassCastException instead of the missing-view message.
      MyViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityPreviewBinding((RelativeLayout) rootView, btnBack, editPhoto,
          previewSelectContainer, previewSelectPicContainer, rlBottomBar, rlTopBar, tvConfirm,
          tvIndicator, tvSelect, tvSelectContainer, tvSelectNumView, vpImage);
    }
    // getResourceName turns the int id into its "package:id/entry" form, so a missing tv_confirm
    // gives a message ending in ":id/tv_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it, and bind never hands back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

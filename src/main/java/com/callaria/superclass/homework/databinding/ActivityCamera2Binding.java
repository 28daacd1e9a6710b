/*
 * Holds typed references to eleven child views of the activity_camera2 layout together with its
 * ConstraintLayout root. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each child by id in declaration order and constructs the binding only when all eleven
 * are found. The first absent child ends the search and raises a NullPointerException naming that
 * id, so a returned binding never carries a null field.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.view.RecordButton;

public final class ActivityCamera2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecordButton ivTakePhoto;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView reCamera;

  @NonNull
  public final RelativeLayout rlTakePhoto;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private so that instances come only from bind, after every view has passed its null check; the
   * constructor just stores the arguments.
   */
  private ActivityCamera2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView confirm, @NonNull RecordButton ivTakePhoto, @NonNull ImageView photo,
      @NonNull TextView reCamera, @NonNull RelativeLayout rlTakePhoto,
      @NonNull LinearLayout selectLayout, @NonNull TextureView textureView,
      @NonNull TextView tips, @NonNull ImageView videoCover, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirm = confirm;
    this.ivTakePhoto = ivTakePhoto;
    this.photo = photo;
    this.reCamera = reCamera;
    this.rlTakePhoto = rlTakePhoto;
    this.selectLayout = selectLayout;
    this.textureView = textureView;
    this.tips = tips;
    this.videoCover = videoCover;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater ignores the root's layout_ attributes from the XML, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters for the root.
    // Attaching is done by hand below because inflating with true would return the parent instead
    // of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_camera2, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamera2Binding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id; each later view gets the same check.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.iv_takePhoto;
      RecordButton ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.re_camera;
      TextView reCamera = ViewBindings.findChildViewById(rootView, id);
      if (reCamera == null) {
        break missingId;
      }

      id = R.id.rl_takePhoto;
      RelativeLayout rlTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlTakePhoto == null) {
        break missingId;
      }

      id = R.id.select_layout;
      LinearLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCamera2Binding((ConstraintLayout) rootView, cancelButton, confirm,
          ivTakePhoto, photo, reCamera, rlTakePhoto, selectLayout, textureView, tips, videoCover,
          videoLayout);
    }
    // For example, if only confirm is absent, the cancel_button lookup succeeds and id still holds
    // R.id.confirm, so the message ends with confirm's full name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

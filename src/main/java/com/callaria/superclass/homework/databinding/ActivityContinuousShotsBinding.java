/*
 * Binds a ConstraintLayout screen with ten named children: a TextureView, a RecyclerView, a
 * constraint Group, a finish button, a RecordButton, four image views and a plain background View.
 * As in the other bindings, inflate inflates the layout without attaching it, optionally adds it
 * to a parent, and hands the root to bind. bind resolves each ID in turn and returns a fully
 * populated instance, or throws naming the first ID it could not find.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.view.RecordButton;

public final class ActivityContinuousShotsBinding implements ViewBinding {
  /**
   * Root of the layout, stored after bind casts the supplied view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any class under this ID passes the lookup.
   */
  @NonNull
  public final View bgPreview;

  @NonNull
  public final Button btnFinish;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references;
   * because it is itself a View, bind finds it by ID like the other children.
   */
  @NonNull
  public final Group gpPhotoList;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlash;

  /**
   * Typed as RecordButton even though its name starts with iv; the view under iv_takePhoto must be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecordButton ivTakePhoto;

  @NonNull
  public final ImageView ivTransition;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextureView textureView;

  /**
   * Private, so only bind creates instances. Six parameters are ImageView or a subclass of it, so
   * the argument order in bind's call must match this list, or views land in the wrong fields.
   */
  private ActivityContinuousShotsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgPreview, @NonNull Button btnFinish, @NonNull Group gpPhotoList,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivClose, @NonNull ImageView ivFlash,
      @NonNull RecordButton ivTakePhoto, @NonNull ImageView ivTransition,
      @NonNull RecyclerView rvImage, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.bgPreview = bgPreview;
    this.btnFinish = btnFinish;
    this.gpPhotoList = gpPhotoList;
    this.ivAlbum = ivAlbum;
    this.ivClose = ivClose;
    this.ivFlash = ivFlash;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTransition = ivTransition;
    this.rvImage = rvImage;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContinuousShotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; inflation never attaches, so the returned root
   * is the layout's own root.
   */
  @NonNull
  public static ActivityContinuousShotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_continuous_shots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContinuousShotsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break leaves id naming the first missing
    // view. If both iv_album and rv_image are absent, only iv_album is reported, because it is
    // checked earlier.
    missingId: {
      id = R.id.bg_preview;
      View bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.gp_photo_list;
      Group gpPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (gpPhotoList == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_takePhoto;
      RecordButton ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_transition;
      ImageView ivTransition = ViewBindings.findChildViewById(rootView, id);
      if (ivTransition == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the supplied root to be a
      // ConstraintLayout.
      return new ActivityContinuousShotsBinding((ConstraintLayout) rootView, bgPreview, btnFinish,
          gpPhotoList, ivAlbum, ivClose, ivFlash, ivTakePhoto, ivTransition, rvImage, textureView);
    }
    // Converts the recorded numeric ID into its resource name for the exception, so no partially
    // filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ten required child views of the activity_correct_multi layout to final typed fields.
 * These include a camera preview, a recycler view, a guideline and a nested constraint layout.
 * inflate creates the view tree and passes its root to bind, which searches for each child by ID
 * in declaration order. The first absent child aborts the whole binding with a
 * NullPointerException naming that ID. getRoot returns the root, which must be a ConstraintLayout
 * because bind casts it.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityCorrectMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this ID in the layout.
   */
  @NonNull
  public final View back;

  @NonNull
  public final ImageView calculateGuide;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView cmIvSure;

  @NonNull
  public final LinearLayout cmPreviewContainer;

  @NonNull
  public final RecyclerView cmRecycleView;

  /**
   * A ConstraintLayout helper used to position other views; it is looked up and required like any
   * other child.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ConstraintLayout innerClPreviewContainer;

  @NonNull
  public final ImageView ivAlbumPicture;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Only bind calls this, after all ten lookups succeed, so every field holds a found view.
   */
  private ActivityCorrectMultiBinding(@NonNull ConstraintLayout rootView, @NonNull View back,
      @NonNull ImageView calculateGuide, @NonNull CameraView camera, @NonNull ImageView cmIvSure,
      @NonNull LinearLayout cmPreviewContainer, @NonNull RecyclerView cmRecycleView,
      @NonNull Guideline glBottom, @NonNull ConstraintLayout innerClPreviewContainer,
      @NonNull ImageView ivAlbumPicture, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.calculateGuide = calculateGuide;
    this.camera = camera;
    this.cmIvSure = cmIvSure;
    this.cmPreviewContainer = cmPreviewContainer;
    this.cmRecycleView = cmRecycleView;
    this.glBottom = glBottom;
    this.innerClPreviewContainer = innerClPreviewContainer;
    this.ivAlbumPicture = ivAlbumPicture;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. addView below attaches it only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_correct_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrectMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was not
    // found. For example, if camera is missing, back and calculateGuide were already found and the
    // message names R.id.camera.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calculate_guide;
      ImageView calculateGuide = ViewBindings.findChildViewById(rootView, id);
      if (calculateGuide == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cm_iv_sure;
      ImageView cmIvSure = ViewBindings.findChildViewById(rootView, id);
      if (cmIvSure == null) {
        break missingId;
      }

      id = R.id.cm_preview_container;
      LinearLayout cmPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmPreviewContainer == null) {
        break missingId;
      }

      id = R.id.cm_recycle_view;
      RecyclerView cmRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (cmRecycleView == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.inner_cl_preview_container;
      ConstraintLayout innerClPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerClPreviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_album_picture;
      ImageView ivAlbumPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPicture == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups, so a root of another type passes every search
      // and then fails here with ClassCastException.
      return new ActivityCorrectMultiBinding((ConstraintLayout) rootView, back, calculateGuide,
          camera, cmIvSure, cmPreviewContainer, cmRecycleView, glBottom, innerClPreviewContainer,
          ivAlbumPicture, tvTitle);
    }
    // getResourceName turns the numeric ID left by the failed step into its package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

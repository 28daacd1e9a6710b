/*
 * Binds the large tile layout, a ConstraintLayout root holding two images and four text views, to
 * typed fields. inflate turns the layout resource into a view tree and can attach it to a parent,
 * then delegates to bind. bind resolves each child by id and fails fast, naming the first one it
 * cannot find, so a returned instance always has all six children.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutLargeTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final AppCompatTextView tvDescHorizontal;

  @NonNull
  public final AppCompatTextView tvDescVertical;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after each argument has passed its null check, which is what backs the
   * non-null field annotations.
   */
  private LayoutLargeTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivGo,
      @NonNull AppCompatTextView tvDescHorizontal, @NonNull AppCompatTextView tvDescVertical,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivGo = ivGo;
    this.tvDescHorizontal = tvDescHorizontal;
    this.tvDescVertical = tvDescVertical;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLargeTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: the root is created without a parent, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params for the root. Attachment is left to the next
    // step, so the returned root is always the tile itself.
    View root = inflater.inflate(R.layout.layout_large_tile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeTileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_background, iv_go, tv_desc_horizontal, tv_desc_vertical, tv_progress,
    // tv_title. The first null one leaves its id in id and jumps past the return to the throw
    // below.
    missingId: {
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_go;
      AppCompatImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.tv_desc_horizontal;
      AppCompatTextView tvDescHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvDescHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_desc_vertical;
      AppCompatTextView tvDescVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvDescVertical == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException even
      // though all children were found.
      return new LayoutLargeTileBinding((ConstraintLayout) rootView, ivBackground, ivGo,
          tvDescHorizontal, tvDescVertical, tvProgress, tvTitle);
    }
    // getResourceName gives the readable name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

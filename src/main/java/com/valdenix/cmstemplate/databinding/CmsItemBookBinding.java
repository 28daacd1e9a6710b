/*
 * Binds the cms_item_book layout to typed fields. The layout is a ConstraintLayout with a
 * ShapeableImageView, two TextViews, and a Group, a RoundProgress and an AppCompatTextView. Both
 * inflate overloads go through bind, which finds all six children by id before constructing the
 * binding, so every field of a returned instance is set. The first missing id instead ends in a
 * NullPointerException naming it.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.widget.RoundProgress;
import com.google.android.material.imageview.ShapeableImageView;

public final class CmsItemBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of each view it references, so
   * those views can be shown or hidden as one.
   */
  @NonNull
  public final Group gpProgress;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final RoundProgress progressBar;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private CmsItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpProgress,
      @NonNull ShapeableImageView ivCover, @NonNull RoundProgress progressBar,
      @NonNull AppCompatTextView tvProgress, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gpProgress = gpProgress;
    this.ivCover = ivCover;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so the returned view is the layout
    // root that bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.cms_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsItemBookBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it identifies the view that could not be
    // found.
    int id;
    missingId: {
      // The order matters only for reporting. If both iv_cover and tv_title were absent, iv_cover
      // is checked first and is the one named.
      id = R.id.gp_progress;
      Group gpProgress = ViewBindings.findChildViewById(rootView, id);
      if (gpProgress == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RoundProgress progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CmsItemBookBinding((ConstraintLayout) rootView, gpProgress, ivCover, progressBar,
          tvProgress, tvSubtitle, tvTitle);
    }
    // getResourceName maps the int id back to its package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

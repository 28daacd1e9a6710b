/*
 * Binds one cms_download_detail_item view: a LinearLayout root and eight required descendants
 * found by id. inflate loads the layout and calls bind. bind looks up each child, reuses the root
 * itself for llDownloadDetailRoot, and passes everything to the private constructor. As a result,
 * the private rootView and the public llDownloadDetailRoot hold the same object.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class CmsDownloadDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout found below the root. The lookups search all descendants of the root, so
   * they do not depend on whether other bound views sit inside it or beside it.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Same object as rootView and getRoot(), exposed here under its layout id name.
   */
  @NonNull
  public final LinearLayout llDownloadDetailRoot;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private CmsDownloadDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivPlay, @NonNull ImageView ivSwitch,
      @NonNull LinearLayout llDownloadDetailRoot, @NonNull ProgressBar pgBar,
      @NonNull TextView tvDelete, @NonNull TextView tvError, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivPlay = ivPlay;
    this.ivSwitch = ivSwitch;
    this.llDownloadDetailRoot = llDownloadDetailRoot;
    this.pgBar = pgBar;
    this.tvDelete = tvDelete;
    this.tvError = tvError;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsDownloadDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDownloadDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The root joins parent through addView only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.cms_download_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below rootView, so the root's own id cannot be found that way;
   * llDownloadDetailRoot is taken by casting rootView and has no null check. The other eight
   * lookups stop at the first null, with id naming it. For example, a missing tv_error breaks out
   * after cl_content through tv_delete pass.
   */
  @NonNull
  public static CmsDownloadDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // The root view itself carries this id
      LinearLayout llDownloadDetailRoot = (LinearLayout) rootView;

      // By this point rootView has been cast to LinearLayout, so a root of another type has
      // already thrown ClassCastException and none of the remaining lookups run.
      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new CmsDownloadDetailItemBinding((LinearLayout) rootView, clContent, ivPlay, ivSwitch,
          llDownloadDetailRoot, pgBar, tvDelete, tvError, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the material download item layout, a LinearLayout root with eight children found by id
 * plus one field that is the root itself. inflate creates the view unattached, optionally adds it
 * to a parent, and calls bind. bind looks up the children in order and throws a
 * NullPointerException naming the first missing id. Both llDownloadDetailRoot and rootView end up
 * referring to the same LinearLayout.
 */
package com.callaria.superclass.study.databinding;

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

import com.callaria.superclass.study.R;

public final class ItemMaterialDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Same object as rootView; bind assigns it directly instead of finding it by id.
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

  /**
   * Only bind constructs this, passing the root twice: once as rootView and once as
   * llDownloadDetailRoot.
   */
  private ItemMaterialDownloadBinding(@NonNull LinearLayout rootView,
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
  public static ItemMaterialDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so its layout params match parent; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_material_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialDownloadBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // A break leaves id on the missing view. If pg_bar is absent, cl_content, iv_play and
    // iv_switch are found, the root is assigned, and the message names pg_bar.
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

      // No lookup here: findChildViewById searches only descendants and cannot return the root, so
      // the root is cast directly, throwing ClassCastException if it is not a LinearLayout.
      LinearLayout llDownloadDetailRoot = (LinearLayout) rootView;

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

      // The root is cast again for the rootView parameter; the earlier cast already guarantees
      // this one succeeds.
      return new ItemMaterialDownloadBinding((LinearLayout) rootView, clContent, ivPlay, ivSwitch,
          llDownloadDetailRoot, pgBar, tvDelete, tvError, tvName, tvStatus);
    }
    // Only reached through a break, so id still names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

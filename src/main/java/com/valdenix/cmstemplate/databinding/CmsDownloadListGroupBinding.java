/*
 * Gives typed access to the views of the cms_download_list_group layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up eleven child views by id and hands them, with the root, to the private constructor, and
 * getRoot then returns that root. The class keeps no static state, so each successful bind call
 * returns a new object holding the views it found.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class CmsDownloadListGroupBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, as the ViewBinding contract
   * expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A ConstraintLayout Group is not a parent view: setting its visibility changes the visibility
   * of every view it references, so those views are shown or hidden together.
   */
  @NonNull
  public final Group gpDownloading;

  @NonNull
  public final RoundImageView ivRoundImage;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final TextView tvDelect;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvTitle;

  private CmsDownloadListGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout clContent,
      @NonNull Group gpDownloading, @NonNull RoundImageView ivRoundImage,
      @NonNull ImageView ivSwitch, @NonNull LinearLayout llItemContainer,
      @NonNull ProgressBar pgBar, @NonNull TextView tvDelect, @NonNull TextView tvDownloadCount,
      @NonNull TextView tvDownloadStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.clContent = clContent;
    this.gpDownloading = gpDownloading;
    this.ivRoundImage = ivRoundImage;
    this.ivSwitch = ivSwitch;
    this.llItemContainer = llItemContainer;
    this.pgBar = pgBar;
    this.tvDelect = tvDelect;
    this.tvDownloadCount = tvDownloadCount;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes produce no layout params
   * until the root is added to a container.
   */
  @NonNull
  public static CmsDownloadListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDownloadListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root instead of parent,
    // which is what bind needs. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.cms_download_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsDownloadListGroupBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it still names the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If several views are absent,
      // only the earliest one is reported.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.gp_downloading;
      Group gpDownloading = ViewBindings.findChildViewById(rootView, id);
      if (gpDownloading == null) {
        break missingId;
      }

      id = R.id.iv_round_image;
      RoundImageView ivRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundImage == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_item_container;
      LinearLayout llItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.tv_delect;
      TextView tvDelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDelect == null) {
        break missingId;
      }

      id = R.id.tv_download_count;
      TextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCount == null) {
        break missingId;
      }

      id = R.id.tv_download_status;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when the view
      // comes from another layout.
      return new CmsDownloadListGroupBinding((ConstraintLayout) rootView, checkBox, clContent,
          gpDownloading, ivRoundImage, ivSwitch, llItemContainer, pgBar, tvDelect, tvDownloadCount,
          tvDownloadStatus, tvTitle);
    }
    // Reached only by a break. getResourceName turns the numeric id into a package:id/name string,
    // so a missing tv_title is reported by that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

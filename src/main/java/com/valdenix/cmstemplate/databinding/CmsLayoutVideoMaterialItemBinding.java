/*
 * Holds typed references to the nine required children of one inflated layout under a
 * ConstraintLayout root: two image views, an SVGAImageView, three text views, a CardView and two
 * plain View references. Both inflate overloads end in bind, which looks the children up one by
 * one in a fixed order. It calls the private constructor only once all nine exist. Any absent
 * child ends binding with a NullPointerException naming the first ID that failed, so the fields of
 * a built instance are never null.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class CmsLayoutVideoMaterialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cmsIvPlay;

  @NonNull
  public final AppCompatImageView cmsIvVideoItemCover;

  @NonNull
  public final SVGAImageView cmsSivLiving;

  @NonNull
  public final AppCompatTextView cmsTvLastReadTag;

  @NonNull
  public final AppCompatTextView cmsTvVideoItemStatus;

  @NonNull
  public final AppCompatTextView cmsTvVideoItemTitle;

  /**
   * This field and cmsVideoCoverMask are typed only as View, so whatever view class carries the ID
   * in the layout binds here.
   */
  @NonNull
  public final View cmsVideoBottomMask;

  @NonNull
  public final CardView cmsVideoCoverContainer;

  @NonNull
  public final View cmsVideoCoverMask;

  private CmsLayoutVideoMaterialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cmsIvPlay, @NonNull AppCompatImageView cmsIvVideoItemCover,
      @NonNull SVGAImageView cmsSivLiving, @NonNull AppCompatTextView cmsTvLastReadTag,
      @NonNull AppCompatTextView cmsTvVideoItemStatus,
      @NonNull AppCompatTextView cmsTvVideoItemTitle, @NonNull View cmsVideoBottomMask,
      @NonNull CardView cmsVideoCoverContainer, @NonNull View cmsVideoCoverMask) {
    this.rootView = rootView;
    this.cmsIvPlay = cmsIvPlay;
    this.cmsIvVideoItemCover = cmsIvVideoItemCover;
    this.cmsSivLiving = cmsSivLiving;
    this.cmsTvLastReadTag = cmsTvLastReadTag;
    this.cmsTvVideoItemStatus = cmsTvVideoItemStatus;
    this.cmsTvVideoItemTitle = cmsTvVideoItemTitle;
    this.cmsVideoBottomMask = cmsVideoBottomMask;
    this.cmsVideoCoverContainer = cmsVideoCoverContainer;
    this.cmsVideoCoverMask = cmsVideoCoverMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutVideoMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the binding with its root detached and without container layout parameters; the
    // caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutVideoMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to build the root's layout parameters. Attach is false so that inflate
    // returns the layout root for bind, and the addView below attaches it instead, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cms_layout_video_material_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutVideoMaterialItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Before each lookup, id is set to the view about to be searched, so a break leaves it naming
    // the failure. With nine lookups in this order, a layout missing only cms_video_cover_mask
    // passes the first eight and reports that last ID.
    missingId: {
      id = R.id.cms_iv_play;
      AppCompatImageView cmsIvPlay = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvPlay == null) {
        break missingId;
      }

      id = R.id.cms_iv_video_item_cover;
      AppCompatImageView cmsIvVideoItemCover = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvVideoItemCover == null) {
        break missingId;
      }

      id = R.id.cms_siv_living;
      SVGAImageView cmsSivLiving = ViewBindings.findChildViewById(rootView, id);
      if (cmsSivLiving == null) {
        break missingId;
      }

      id = R.id.cms_tv_last_read_tag;
      AppCompatTextView cmsTvLastReadTag = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvLastReadTag == null) {
        break missingId;
      }

      id = R.id.cms_tv_video_item_status;
      AppCompatTextView cmsTvVideoItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvVideoItemStatus == null) {
        break missingId;
      }

      id = R.id.cms_tv_video_item_title;
      AppCompatTextView cmsTvVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.cms_video_bottom_mask;
      View cmsVideoBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (cmsVideoBottomMask == null) {
        break missingId;
      }

      id = R.id.cms_video_cover_container;
      CardView cmsVideoCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmsVideoCoverContainer == null) {
        break missingId;
      }

      id = R.id.cms_video_cover_mask;
      View cmsVideoCoverMask = ViewBindings.findChildViewById(rootView, id);
      if (cmsVideoCoverMask == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // after all nine lookups succeeded.
      return new CmsLayoutVideoMaterialItemBinding((ConstraintLayout) rootView, cmsIvPlay,
          cmsIvVideoItemCover, cmsSivLiving, cmsTvLastReadTag, cmsTvVideoItemStatus,
          cmsTvVideoItemTitle, cmsVideoBottomMask, cmsVideoCoverContainer, cmsVideoCoverMask);
    }
    // getResourceName converts the failing int ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

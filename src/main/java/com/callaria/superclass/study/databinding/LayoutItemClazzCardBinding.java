/*
 * Binds the ten ID-bearing child views of the layout_item_clazz_card layout, rooted at a
 * ConstraintLayout, into public final fields. inflate builds the tree with layout params from an
 * optional parent, attaches it only on request, and hands the root to bind. bind looks up the
 * children one at a time in a fixed order and stops at the first lookup that returns null, turning
 * that ID into a NullPointerException message. Only a full set of ten views reaches the private
 * constructor.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.svga.LiveSvgaView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.FlowLayout;

public final class LayoutItemClazzCardBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, whose ConstraintLayout return type matches the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLive;

  @NonNull
  public final LiveSvgaView itemLiveSvga;

  @NonNull
  public final ImageView ivNewClazzIcon;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final FlowLayout teacherList;

  @NonNull
  public final TextView tvNewClazzDesc;

  @NonNull
  public final TextView tvSubtitlePrefix;

  @NonNull
  public final TextView tvSubtitleSuffix;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so the layout may use any view class for v_subtitle_division without
   * breaking the lookup.
   */
  @NonNull
  public final View vSubtitleDivision;

  /**
   * Private so that bind, after checking each view, is the only way to create an instance.
   */
  private LayoutItemClazzCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLive, @NonNull LiveSvgaView itemLiveSvga,
      @NonNull ImageView ivNewClazzIcon, @NonNull LinearLayout llSubTitle,
      @NonNull FlowLayout teacherList, @NonNull TextView tvNewClazzDesc,
      @NonNull TextView tvSubtitlePrefix, @NonNull TextView tvSubtitleSuffix,
      @NonNull TextView tvTitle, @NonNull View vSubtitleDivision) {
    this.rootView = rootView;
    this.flLive = flLive;
    this.itemLiveSvga = itemLiveSvga;
    this.ivNewClazzIcon = ivNewClazzIcon;
    this.llSubTitle = llSubTitle;
    this.teacherList = teacherList;
    this.tvNewClazzDesc = tvNewClazzDesc;
    this.tvSubtitlePrefix = tvSubtitlePrefix;
    this.tvSubtitleSuffix = tvSubtitleSuffix;
    this.tvTitle = tvTitle;
    this.vSubtitleDivision = vSubtitleDivision;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemClazzCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemClazzCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the card root even when parent is given, which
    // bind and the ConstraintLayout cast need.
    View root = inflater.inflate(R.layout.layout_item_clazz_card, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemClazzCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run from fl_live through v_subtitle_division in order. If tv_title is the first one
    // missing, the eight before it are found and discarded, id holds R.id.tv_title, and
    // v_subtitle_division is never looked up.
    missingId: {
      id = R.id.fl_live;
      FrameLayout flLive = ViewBindings.findChildViewById(rootView, id);
      if (flLive == null) {
        break missingId;
      }

      id = R.id.item_live_svga;
      LiveSvgaView itemLiveSvga = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveSvga == null) {
        break missingId;
      }

      id = R.id.iv_new_clazz_icon;
      ImageView ivNewClazzIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewClazzIcon == null) {
        break missingId;
      }

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.teacher_list;
      FlowLayout teacherList = ViewBindings.findChildViewById(rootView, id);
      if (teacherList == null) {
        break missingId;
      }

      id = R.id.tv_new_clazz_desc;
      TextView tvNewClazzDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNewClazzDesc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_prefix;
      TextView tvSubtitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitlePrefix == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_suffix;
      TextView tvSubtitleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleSuffix == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_subtitle_division;
      View vSubtitleDivision = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitleDivision == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all ten
      // lookups have passed.
      return new LayoutItemClazzCardBinding((ConstraintLayout) rootView, flLive, itemLiveSvga,
          ivNewClazzIcon, llSubTitle, teacherList, tvNewClazzDesc, tvSubtitlePrefix,
          tvSubtitleSuffix, tvTitle, vSubtitleDivision);
    }
    // getResourceName yields the full package:type/entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

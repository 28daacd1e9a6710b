/*
 * Holds typed references to the five required children of one inflated layout: a
 * LinearLayoutCompat, two FixSVGAImageViews, a tag view and a text view, plus its ConstraintLayout
 * root. inflate builds the view and hands it to bind. bind returns an instance only once every
 * child has been found; otherwise it throws a NullPointerException naming the missing ID, so the
 * fields are never null.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.FixSVGAImageView;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CmsLayoutPassExamCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnCheckDetail;

  @NonNull
  public final FixSVGAImageView ivTitleIcon;

  @NonNull
  public final FixSVGAImageView svgaGraph;

  @NonNull
  public final GTUITagView titleTag;

  @NonNull
  public final GTUITextView tvTitle;

  private CmsLayoutPassExamCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnCheckDetail, @NonNull FixSVGAImageView ivTitleIcon,
      @NonNull FixSVGAImageView svgaGraph, @NonNull GTUITagView titleTag,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.btnCheckDetail = btnCheckDetail;
    this.ivTitleIcon = ivTitleIcon;
    this.svgaGraph = svgaGraph;
    this.titleTag = titleTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutPassExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() into a hierarchy
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutPassExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root. When attaching is asked for, the
    // addView below does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_layout_pass_exam_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutPassExamCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was not found. If
    // both iv_title_icon and tv_title are missing, only iv_title_icon is reported because it is
    // checked first.
    missingId: {
      id = R.id.btn_check_detail;
      LinearLayoutCompat btnCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckDetail == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      FixSVGAImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      // ivTitleIcon and svgaGraph share a type, so only their distinct IDs keep the two from being
      // bound the wrong way round.
      id = R.id.svga_graph;
      FixSVGAImageView svgaGraph = ViewBindings.findChildViewById(rootView, id);
      if (svgaGraph == null) {
        break missingId;
      }

      id = R.id.title_tag;
      GTUITagView titleTag = ViewBindings.findChildViewById(rootView, id);
      if (titleTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the bound root is any other view
      // type.
      return new CmsLayoutPassExamCardBinding((ConstraintLayout) rootView, btnCheckDetail,
          ivTitleIcon, svgaGraph, titleTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

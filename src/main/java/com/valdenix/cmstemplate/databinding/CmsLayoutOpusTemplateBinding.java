/*
 * Holds typed references to the six required child views of one inflated layout, plus its
 * ConstraintLayout root. Both inflate overloads end in bind, and bind can also be given a view
 * inflated elsewhere. bind calls the private constructor only after every child is found, so an
 * instance never holds a null view. A layout that lacks one of them fails in bind with a
 * NullPointerException rather than producing a partial binding.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.ui.view.NestedScrollableHost;

public final class CmsLayoutOpusTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cmsIvOpusCard;

  @NonNull
  public final AppCompatImageView cmsIvOpusHeader;

  @NonNull
  public final Space cmsOpusTopSpace;

  @NonNull
  public final NestedScrollableHost cmsRvHostOpus;

  @NonNull
  public final RecyclerView cmsRvOpus;

  @NonNull
  public final CMSItemTitleView cmsTvOpusTemplateTitle;

  private CmsLayoutOpusTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cmsIvOpusCard, @NonNull AppCompatImageView cmsIvOpusHeader,
      @NonNull Space cmsOpusTopSpace, @NonNull NestedScrollableHost cmsRvHostOpus,
      @NonNull RecyclerView cmsRvOpus, @NonNull CMSItemTitleView cmsTvOpusTemplateTitle) {
    this.rootView = rootView;
    this.cmsIvOpusCard = cmsIvOpusCard;
    this.cmsIvOpusHeader = cmsIvOpusHeader;
    this.cmsOpusTopSpace = cmsOpusTopSpace;
    this.cmsRvHostOpus = cmsRvHostOpus;
    this.cmsRvOpus = cmsRvOpus;
    this.cmsTvOpusTemplateTitle = cmsTvOpusTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutOpusTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached with no parent, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutOpusTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become layout parameters for it. Attach
    // stays false so that inflate returns the layout root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.cms_layout_opus_template, parent, false);
    // Attaching calls addView on the parent directly, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutOpusTemplateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried.
    // Lookups run in the order below, so if both cms_iv_opus_header and cms_rv_opus are absent,
    // binding stops at the header and reports only that one.
    missingId: {
      id = R.id.cms_iv_opus_card;
      AppCompatImageView cmsIvOpusCard = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvOpusCard == null) {
        break missingId;
      }

      id = R.id.cms_iv_opus_header;
      AppCompatImageView cmsIvOpusHeader = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvOpusHeader == null) {
        break missingId;
      }

      id = R.id.cms_opus_top_space;
      Space cmsOpusTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (cmsOpusTopSpace == null) {
        break missingId;
      }

      id = R.id.cms_rv_host_opus;
      NestedScrollableHost cmsRvHostOpus = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvHostOpus == null) {
        break missingId;
      }

      id = R.id.cms_rv_opus;
      RecyclerView cmsRvOpus = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvOpus == null) {
        break missingId;
      }

      id = R.id.cms_tv_opus_template_title;
      CMSItemTitleView cmsTvOpusTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvOpusTemplateTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all six children were found.
      return new CmsLayoutOpusTemplateBinding((ConstraintLayout) rootView, cmsIvOpusCard,
          cmsIvOpusHeader, cmsOpusTopSpace, cmsRvHostOpus, cmsRvOpus, cmsTvOpusTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the four required children of one inflated layout, two image views and
 * two text views, under a ConstraintLayout root. inflate produces the view and passes it to bind.
 * bind looks each child up by ID and constructs the binding only if all four exist; otherwise it
 * throws a NullPointerException naming the first ID not found.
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

public final class CmsLayoutTreasureToolItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cmsIvToolIcon;

  @NonNull
  public final AppCompatImageView cmsIvToolTitleDecor;

  @NonNull
  public final AppCompatTextView cmsToolSubtitle;

  @NonNull
  public final AppCompatTextView cmsToolTitle;

  private CmsLayoutTreasureToolItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cmsIvToolIcon, @NonNull AppCompatImageView cmsIvToolTitleDecor,
      @NonNull AppCompatTextView cmsToolSubtitle, @NonNull AppCompatTextView cmsToolTitle) {
    this.rootView = rootView;
    this.cmsIvToolIcon = cmsIvToolIcon;
    this.cmsIvToolTitleDecor = cmsIvToolTitleDecor;
    this.cmsToolSubtitle = cmsToolSubtitle;
    this.cmsToolTitle = cmsToolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutTreasureToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutTreasureToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, so inflate returns this layout's root. Attaching
    // is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_layout_treasure_tool_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutTreasureToolItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of lookups decides what is reported: with cms_iv_tool_icon and cms_tool_title both
    // missing, the first break fires at cms_iv_tool_icon and id keeps that value.
    missingId: {
      id = R.id.cms_iv_tool_icon;
      AppCompatImageView cmsIvToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvToolIcon == null) {
        break missingId;
      }

      id = R.id.cms_iv_tool_title_decor;
      AppCompatImageView cmsIvToolTitleDecor = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvToolTitleDecor == null) {
        break missingId;
      }

      id = R.id.cms_tool_subtitle;
      AppCompatTextView cmsToolSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsToolSubtitle == null) {
        break missingId;
      }

      id = R.id.cms_tool_title;
      AppCompatTextView cmsToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsToolTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for a root of any other type.
      return new CmsLayoutTreasureToolItemBinding((ConstraintLayout) rootView, cmsIvToolIcon,
          cmsIvToolTitleDecor, cmsToolSubtitle, cmsToolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

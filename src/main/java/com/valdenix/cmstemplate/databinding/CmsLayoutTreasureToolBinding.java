/*
 * Holds typed references to the three required children of one inflated layout, a RecyclerView, a
 * HorizontalToolsScrollbar and a CMSItemTitleView, under a LinearLayoutCompat root. Callers either
 * go through inflate, which inflates, optionally attaches and then calls bind, or call bind on a
 * view they already have. bind resolves the children in order and constructs the binding only when
 * none is missing, so the public fields are never null after construction.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.ui.view.HorizontalToolsScrollbar;

public final class CmsLayoutTreasureToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView cmsRvTreasureTool;

  @NonNull
  public final HorizontalToolsScrollbar cmsTreasureToolBar;

  @NonNull
  public final CMSItemTitleView cmsTvTreasureToolTitle;

  private CmsLayoutTreasureToolBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView cmsRvTreasureTool,
      @NonNull HorizontalToolsScrollbar cmsTreasureToolBar,
      @NonNull CMSItemTitleView cmsTvTreasureToolTitle) {
    this.rootView = rootView;
    this.cmsRvTreasureTool = cmsRvTreasureTool;
    this.cmsTreasureToolBar = cmsTreasureToolBar;
    this.cmsTvTreasureToolTitle = cmsTvTreasureToolTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutTreasureToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; adding it to a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutTreasureToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root itself. When attachToParent
    // is true, the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_layout_treasure_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutTreasureToolBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the lookup that failed. If only cms_tv_treasure_tool_title is
    // missing, the first two lookups succeed and that third ID is the one reported.
    missingId: {
      id = R.id.cms_rv_treasure_tool;
      RecyclerView cmsRvTreasureTool = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvTreasureTool == null) {
        break missingId;
      }

      id = R.id.cms_treasure_tool_bar;
      HorizontalToolsScrollbar cmsTreasureToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cmsTreasureToolBar == null) {
        break missingId;
      }

      id = R.id.cms_tv_treasure_tool_title;
      CMSItemTitleView cmsTvTreasureToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvTreasureToolTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException at this cast.
      return new CmsLayoutTreasureToolBinding((LinearLayoutCompat) rootView, cmsRvTreasureTool,
          cmsTreasureToolBar, cmsTvTreasureToolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

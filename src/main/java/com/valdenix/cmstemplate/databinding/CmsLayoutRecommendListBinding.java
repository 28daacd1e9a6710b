/*
 * Holds typed references to the two required children of one inflated layout, a CMSItemTitleView
 * and a RecyclerView, under a LinearLayoutCompat root. Both inflate overloads route through bind,
 * which can also be used on a view inflated elsewhere. bind builds the instance only once both
 * children exist and otherwise throws a NullPointerException naming the missing ID.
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

public final class CmsLayoutRecommendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSItemTitleView cmsRecommendTitle;

  @NonNull
  public final RecyclerView cmsRvRecommend;

  private CmsLayoutRecommendListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSItemTitleView cmsRecommendTitle, @NonNull RecyclerView cmsRvRecommend) {
    this.rootView = rootView;
    this.cmsRecommendTitle = cmsRecommendTitle;
    this.cmsRvRecommend = cmsRvRecommend;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, which keeps the return value the layout
    // root. The addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_layout_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutRecommendListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With cms_recommend_title present and cms_rv_recommend absent, the break leaves id at
    // cms_rv_recommend, so that name goes into the message.
    missingId: {
      id = R.id.cms_recommend_title;
      CMSItemTitleView cmsRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsRecommendTitle == null) {
        break missingId;
      }

      id = R.id.cms_rv_recommend;
      RecyclerView cmsRvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvRecommend == null) {
        break missingId;
      }

      // Roots other than LinearLayoutCompat throw ClassCastException at this cast.
      return new CmsLayoutRecommendListBinding((LinearLayoutCompat) rootView, cmsRecommendTitle,
          cmsRvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

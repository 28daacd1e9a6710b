/*
 * View binding for cms_layout_consultant_list: a LinearLayout root holding a title view and a
 * counselor list. Both inflate overloads inflate the layout unattached and pass the root to bind.
 * bind looks up the two children in order, then casts the root.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.ui.view.CounselorListView;

/**
 * Binding for cms_layout_consultant_list.
 */
public final class CmsLayoutConsultantListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CMSItemTitleView cmsConsultantTitle;

  @NonNull
  public final CounselorListView cmsCounselorList;

  private CmsLayoutConsultantListBinding(@NonNull LinearLayout rootView, @NonNull CMSItemTitleView cmsConsultantTitle, @NonNull CounselorListView cmsCounselorList) {
    this.rootView = rootView;
    this.cmsConsultantTitle = cmsConsultantTitle;
    this.cmsCounselorList = cmsCounselorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutConsultantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutConsultantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the parent is passed even when not attaching, the inflater builds the root's layout
    // params from that parent.
    View root = inflater.inflate(R.layout.cms_layout_consultant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutConsultantListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, title first and then the list. The first missing view breaks out
    // with id naming it, and any later lookup is skipped.
    missingId: {
      id = R.id.cms_consultant_title;
      CMSItemTitleView cmsConsultantTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsConsultantTitle == null) {
        break missingId;
      }

      id = R.id.cms_counselor_list;
      CounselorListView cmsCounselorList = ViewBindings.findChildViewById(rootView, id);
      if (cmsCounselorList == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of another class, even when
      // both children are found.
      return new CmsLayoutConsultantListBinding((LinearLayout) rootView, cmsConsultantTitle, cmsCounselorList);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for cms_layout_bottom_nav_button, holding the root view and its cms_tv_bottom_nav
 * TextView. The inflate overloads inflate the layout unattached, add it to the parent only when
 * asked, and pass the root to bind, which does the lookup.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdenix.cmstemplate.R;

/**
 * Binding for cms_layout_bottom_nav_button.
 * Its views are also part of cms_layout_consultant_list, so the binding can bind that layout's root.
 */
public final class CmsLayoutBottomNavButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cmsTvBottomNav;

  private CmsLayoutBottomNavButtonBinding(@NonNull View rootView, @NonNull TextView cmsTvBottomNav) {
    this.rootView = rootView;
    this.cmsTvBottomNav = cmsTvBottomNav;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutBottomNavButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutBottomNavButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_layout_bottom_nav_button, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutBottomNavButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still naming the view it missed,
    // so the single throw below reports that id.
    missingId: {
      id = R.id.cms_tv_bottom_nav;
      // findChildViewById searches the root's children, not the root itself.
      TextView cmsTvBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvBottomNav == null) {
        break missingId;
      }

      // There is no cast here, so the root may be a View of any class.
      return new CmsLayoutBottomNavButtonBinding((View) rootView, cmsTvBottomNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

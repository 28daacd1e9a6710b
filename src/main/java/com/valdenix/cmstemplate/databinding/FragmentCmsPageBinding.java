/*
 * Binds the fragment_cms_page layout, whose LinearLayout root holds a CMSPage view. bind finds the
 * CMSPage by ID and throws a NullPointerException if it is absent. It exposes the root twice: once
 * through getRoot and once as the rootLl field.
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
import com.valdenix.cmstemplate.ui.CMSPage;

public final class FragmentCmsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CMSPage cmsPage;

  /**
   * Same object as rootView, since bind sets both from the one root view; changes made through
   * either reference affect the same layout.
   */
  @NonNull
  public final LinearLayout rootLl;

  private FragmentCmsPageBinding(@NonNull LinearLayout rootView, @NonNull CMSPage cmsPage,
      @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.cmsPage = cmsPage;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cms_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cms_page;
      CMSPage cmsPage = ViewBindings.findChildViewById(rootView, id);
      if (cmsPage == null) {
        break missingId;
      }

      // No ID lookup here: rootLl is the root view itself, so this cast succeeds exactly when the
      // cast on the next line does.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new FragmentCmsPageBinding((LinearLayout) rootView, cmsPage, rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

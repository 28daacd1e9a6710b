/*
 * Binds layout_cms_information_container to typed fields: a LinearLayout root holding a
 * LabelRecyclerView, a RecyclerView and a CMSItemTitleView. Callers either go through inflate,
 * which creates the tree and optionally attaches it, or call bind on an existing tree. bind
 * resolves the three children by id, and the binding exists only when all of them are present.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.cmstemplate.ui.view.LabelRecyclerView;

public final class LayoutCmsInformationContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelRecyclerView labelRv;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final CMSItemTitleView titleBar;

  private LayoutCmsInformationContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LabelRecyclerView labelRv, @NonNull RecyclerView recycleView,
      @NonNull CMSItemTitleView titleBar) {
    this.rootView = rootView;
    this.labelRv = labelRv;
    this.recycleView = recycleView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsInformationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsInformationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for its layout params. It is added
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cms_information_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsInformationContainerBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.label_rv;
      LabelRecyclerView labelRv = ViewBindings.findChildViewById(rootView, id);
      if (labelRv == null) {
        break missingId;
      }

      // The lookup searches only within rootView, so a recycle_view id also used by another layout
      // resolves here to this layout's list.
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CMSItemTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutCmsInformationContainerBinding((LinearLayout) rootView, labelRv,
          recycleView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

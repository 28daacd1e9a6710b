/*
 * Binds the title, delete icon and tab list of the site search history layout, found under a
 * parent container into which the layout is inflated. inflate attaches the views to the parent and
 * then binds it, so the parent is the root returned by getRoot. bind requires iv_delete,
 * tab_list_view and tv_title in that order and throws on the first absent id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.sitesearch.view.SiteSearchTabListView;

public final class ViewSiteSearchTagHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final SiteSearchTabListView tabListView;

  @NonNull
  public final TextView tvTitle;

  private ViewSiteSearchTagHistoryLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ivDelete, @NonNull SiteSearchTabListView tabListView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tabListView = tabListView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSiteSearchTagHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent must already exist and be able to hold children, since the layout's views are
    // added to it during this call.
    inflater.inflate(R.layout.view_site_search_tag_history_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSiteSearchTagHistoryLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // A binding is built only when all three lookups succeed; any partial match ends in the
    // exception below, so callers never receive half-filled fields.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tab_list_view;
      // A view under this id that is not a SiteSearchTabListView fails with ClassCastException at
      // this assignment rather than reaching the null check.
      SiteSearchTabListView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewSiteSearchTagHistoryLayoutBinding(rootView, ivDelete, tabListView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

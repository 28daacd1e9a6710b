/*
 * Binds the views of view_tag_history_layout, which is inflated straight into a caller-supplied
 * parent instead of under a root of its own. inflate adds the layout's content to the parent and
 * then binds the parent itself, so getRoot returns that parent and the three fields point at views
 * found beneath it.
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
import com.valdenix.course.ui.view.tab.TabListView;

public final class ViewTagHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TabListView tabListView;

  @NonNull
  public final TextView tvTitle;

  private ViewTagHistoryLayoutBinding(@NonNull View rootView, @NonNull ImageView ivDelete,
      @NonNull TabListView tabListView, @NonNull TextView tvTitle) {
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
  public static ViewTagHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check fails with a NullPointerException
    // naming parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is why the parent, not a
    // returned view, is passed to bind.
    inflater.inflate(R.layout.view_tag_history_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTagHistoryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tab_list_view;
      TabListView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any view holding the three ids can be bound.
      return new ViewTagHistoryLayoutBinding(rootView, ivDelete, tabListView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, giving typed
 * access to an acronym index bar, an error view, a loading image and a RecyclerView. The binding's
 * root is that parent itself rather than a newly inflated view, so it shares its root with
 * anything else the parent already contains.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.SchoolSelectErrorView;
import com.callaria.superclass.common.address.ui.view.ChineseAcronymIndexBar;

public final class ViewChineseAcronymIndexListBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was handed to bind, stored without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChineseAcronymIndexBar chineseAcronymIndexBar;

  @NonNull
  public final SchoolSelectErrorView errorView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView recyclerview;

  private ViewChineseAcronymIndexListBinding(@NonNull View rootView,
      @NonNull ChineseAcronymIndexBar chineseAcronymIndexBar,
      @NonNull SchoolSelectErrorView errorView, @NonNull ImageView ivLoading,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.chineseAcronymIndexBar = chineseAcronymIndexBar;
    this.errorView = errorView;
    this.ivLoading = ivLoading;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChineseAcronymIndexListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, with a message
    // naming the argument, before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why there is no
    // attachToParent option and bind runs on parent, searching its children for the four ids.
    inflater.inflate(R.layout.view_chinese_acronym_index_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChineseAcronymIndexListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chinese_acronym_index_bar;
      ChineseAcronymIndexBar chineseAcronymIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (chineseAcronymIndexBar == null) {
        break missingId;
      }

      id = R.id.error_view;
      SchoolSelectErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // No cast is applied to rootView; only the four child lookups constrain it.
      return new ViewChineseAcronymIndexListBinding(rootView, chineseAcronymIndexBar, errorView,
          ivLoading, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose views are inflated straight into a caller's parent, giving fields for its
 * list view and size label. inflate adds the layout's children to the parent and then calls bind
 * on that same parent, so the parent becomes the binding's root.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideRecyclerView;

public final class ViewLearnGuideTabListViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LearnGuideRecyclerView recyclerView;

  @NonNull
  public final TextView tvSelectSize;

  private ViewLearnGuideTabListViewLayoutBinding(@NonNull View rootView,
      @NonNull LearnGuideRecyclerView recyclerView, @NonNull TextView tvSelectSize) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvSelectSize = tvSelectSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideTabListViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found,
    // and bind throws instead of returning a partial binding.
    missingId: {
      id = R.id.recycler_view;
      LearnGuideRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_select_size;
      TextView tvSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSize == null) {
        break missingId;
      }

      return new ViewLearnGuideTabListViewLayoutBinding(rootView, recyclerView, tvSelectSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewLearnGuideTabListViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are attached to it and bind then searches
    // it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_learn_guide_tab_list_view_layout, parent);
    return bind(parent);
  }
}

/*
 * Binds a layout whose views are inflated straight into a caller's parent, so the binding's root
 * is that parent. It exposes a left RecyclerView, two labels, a right FrameLayout and a nested
 * binding for an included item layout. inflate requires a parent, attaches the layout to it and
 * then runs bind on the parent. bind resolves the ids in order and hands the included item to
 * ViewHomepagePorcelainCourseItemBinding.bind.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewHomepagePorcelainCourseBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was given to inflate, not a view declared by
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout ffRight;

  /**
   * A nested binding over the included item, built by that class's own bind from the view found
   * under id ff_right_item.
   */
  @NonNull
  public final ViewHomepagePorcelainCourseItemBinding ffRightItem;

  @NonNull
  public final GTUITextView indicatorTv;

  @NonNull
  public final GTUITextView topLabelTv;

  @NonNull
  public final RecyclerView vpLeft;

  private ViewHomepagePorcelainCourseBinding(@NonNull View rootView,
      @NonNull FrameLayout ffRight, @NonNull ViewHomepagePorcelainCourseItemBinding ffRightItem,
      @NonNull GTUITextView indicatorTv, @NonNull GTUITextView topLabelTv,
      @NonNull RecyclerView vpLeft) {
    this.rootView = rootView;
    this.ffRight = ffRight;
    this.ffRightItem = ffRightItem;
    this.indicatorTv = indicatorTv;
    this.topLabelTv = topLabelTv;
    this.vpLeft = vpLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepagePorcelainCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into parent and bind then runs on it, so a null parent has no valid
    // path; it is rejected here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is not needed
    // and parent itself is bound next. Calling this twice on one parent adds a second copy of the
    // views.
    inflater.inflate(R.layout.view_homepage_porcelain_course, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomepagePorcelainCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.ff_right;
      FrameLayout ffRight = ViewBindings.findChildViewById(rootView, id);
      if (ffRight == null) {
        break missingId;
      }

      id = R.id.ff_right_item;
      // Only the included view's presence is checked here; its own children are checked by the
      // nested bind on the next line.
      View ffRightItem = ViewBindings.findChildViewById(rootView, id);
      if (ffRightItem == null) {
        break missingId;
      }
      // If the included layout lacks one of its views, the nested bind throws with that id, so the
      // error may name a view of the item layout rather than of this one.
      ViewHomepagePorcelainCourseItemBinding binding_ffRightItem = ViewHomepagePorcelainCourseItemBinding.bind(ffRightItem);

      id = R.id.indicator_tv;
      GTUITextView indicatorTv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTv == null) {
        break missingId;
      }

      id = R.id.top_label_tv;
      GTUITextView topLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (topLabelTv == null) {
        break missingId;
      }

      id = R.id.vp_left;
      RecyclerView vpLeft = ViewBindings.findChildViewById(rootView, id);
      if (vpLeft == null) {
        break missingId;
      }

      // rootView is passed through uncast, which is why any parent type works as the root.
      return new ViewHomepagePorcelainCourseBinding(rootView, ffRight, binding_ffRightItem,
          indicatorTv, topLabelTv, vpLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds five child views of layout_course_flag_browser_view under a RelativeLayout root: a
 * LinearLayout, two TextViews, a plain View and a PhotoPreviewViewPager. Callers inflate through
 * either inflate overload, both of which finish in bind, or call bind on a view they already
 * inflated. bind resolves ids in field order and throws naming the first one it cannot find, so an
 * instance exists only with every view present.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;
import com.dralania.photopicker.view.PhotoPreviewViewPager;

public final class LayoutCourseFlagBrowserViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPlayContainer;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View vMask;

  @NonNull
  public final PhotoPreviewViewPager viewpager;

  private LayoutCourseFlagBrowserViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llPlayContainer, @NonNull TextView tvDuration,
      @NonNull TextView tvSize, @NonNull View vMask, @NonNull PhotoPreviewViewPager viewpager) {
    this.rootView = rootView;
    this.llPlayContainer = llPlayContainer;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.vMask = vMask;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseFlagBrowserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCourseFlagBrowserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by inflate itself; parent only supplies layout params here, and
    // a true attachToParent then adds the root, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_course_flag_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCourseFlagBrowserViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // With v_mask absent, the first three lookups succeed, id is R.id.v_mask at the break, and the
    // message reports that id's resource name.
    missingId: {
      id = R.id.ll_play_container;
      LinearLayout llPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayContainer == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.viewpager;
      PhotoPreviewViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast fails with ClassCastException.
      return new LayoutCourseFlagBrowserViewBinding((RelativeLayout) rootView, llPlayContainer,
          tvDuration, tvSize, vMask, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

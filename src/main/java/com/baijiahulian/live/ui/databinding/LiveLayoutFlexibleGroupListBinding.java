/*
 * Binds the flexible group list layout under a FrameLayout root: a page indicator view, a
 * ViewPager and a voice out show view. Both inflate methods inflate the layout and hand its root
 * to bind. bind resolves the three children by id in that order and throws a NullPointerException
 * naming the first id it cannot find. Each reference is final, so it points at the views of the
 * one inflated root.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.flexiblegroup.view.FlexibleGroupPageIndicatorView;
import com.baijiahulian.live.ui.flow.module.flexiblegroup.view.VoiceOutShowView;

public final class LiveLayoutFlexibleGroupListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The indicator and the pager are separate fields, and nothing here connects them, so any link
   * between the two must be made by the code that uses this binding.
   */
  @NonNull
  public final FlexibleGroupPageIndicatorView indicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final VoiceOutShowView voiceOutShowView;

  private LiveLayoutFlexibleGroupListBinding(@NonNull FrameLayout rootView,
      @NonNull FlexibleGroupPageIndicatorView indicator, @NonNull ViewPager viewPager,
      @NonNull VoiceOutShowView voiceOutShowView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.voiceOutShowView = voiceOutShowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLayoutFlexibleGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutFlexibleGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; addView below attaches it, and that call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_layout_flexible_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutFlexibleGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // For example, if the indicator and the pager exist but voice_out_show_view does not, the
      // third check breaks out and the error names voice_out_show_view.
      id = R.id.indicator;
      FlexibleGroupPageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voice_out_show_view;
      VoiceOutShowView voiceOutShowView = ViewBindings.findChildViewById(rootView, id);
      if (voiceOutShowView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type throws ClassCastException even
      // when all three children were found.
      return new LiveLayoutFlexibleGroupListBinding((FrameLayout) rootView, indicator, viewPager,
          voiceOutShowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the level_pager_item layout. inflate builds the layout, and bind looks up its
 * two required children by id. bind returns one object holding both children with the FrameLayout
 * root. If either child is missing, bind throws at once with that view's resource name, so a
 * layout change fails where the binding is made.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

/**
 * Binding for level_pager_item: one page of the level ViewPager (an image inside a constraint root).
 */
public final class LevelPagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout levelPagerItemRootLayout;

  @NonNull
  public final ImageView levelViewPagerItem;

  private LevelPagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout levelPagerItemRootLayout, @NonNull ImageView levelViewPagerItem) {
    this.rootView = rootView;
    this.levelPagerItemRootLayout = levelPagerItemRootLayout;
    this.levelViewPagerItem = levelViewPagerItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so the parent's layout params apply
    // and addView below does the attaching; parent must then be non-null.
    View root = inflater.inflate(R.layout.level_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id names the view that was missing.
    missingId: {
      id = R.id.levelPagerItemRootLayout;
      ConstraintLayout levelPagerItemRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelPagerItemRootLayout == null) {
        break missingId;
      }

      id = R.id.levelViewPagerItem;
      ImageView levelViewPagerItem = ViewBindings.findChildViewById(rootView, id);
      if (levelViewPagerItem == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's FrameLayout root; binding any other
      // view type throws ClassCastException.
      return new LevelPagerItemBinding((FrameLayout) rootView, levelPagerItemRootLayout,
          levelViewPagerItem);
    }
    // For example, a layout without levelViewPagerItem fails here with that id's resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

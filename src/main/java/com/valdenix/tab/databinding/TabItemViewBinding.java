/*
 * Binds the tab_item_view layout to typed fields. inflate inflates without attaching and adds the
 * view to the parent itself when asked, then passes it to bind. bind looks up the icon, tip and
 * title by ID and throws when any of them is missing. The root view also serves as
 * viewSharedTabbarMe.
 */
package com.valdenix.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.tab.R;
import com.valdenix.ui.view.FixSVGAImageView;
import com.callaria.superclass.ui.widget.RedDotView;

public final class TabItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixSVGAImageView tabIcon;

  @NonNull
  public final RedDotView tabTip;

  @NonNull
  public final TextView tabTitle;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout viewSharedTabbarMe;

  private TabItemViewBinding(@NonNull RelativeLayout rootView, @NonNull FixSVGAImageView tabIcon,
      @NonNull RedDotView tabTip, @NonNull TextView tabTitle,
      @NonNull RelativeLayout viewSharedTabbarMe) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabTip = tabTip;
    this.tabTitle = tabTitle;
    this.viewSharedTabbarMe = viewSharedTabbarMe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the addView below does it; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tab_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID before checking it, so after a break, id names the view that was
    // not found.
    missingId: {
      id = R.id.tab_icon;
      FixSVGAImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_tip;
      RedDotView tabTip = ViewBindings.findChildViewById(rootView, id);
      if (tabTip == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout viewSharedTabbarMe = (RelativeLayout) rootView;

      return new TabItemViewBinding((RelativeLayout) rootView, tabIcon, tabTip, tabTitle,
          viewSharedTabbarMe);
    }
    // For example, if tab_tip is absent, id still holds R.id.tab_tip and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

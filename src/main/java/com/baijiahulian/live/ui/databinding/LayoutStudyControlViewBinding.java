/*
 * Wraps the inflated study control layout, whose root is a RelativeLayout, and exposes its
 * click-option RelativeLayout plus nested bindings for the top and bottom container views. Callers
 * get an instance from inflate, which inflates the layout resource and then binds it, or from bind
 * on a root they already hold. bind looks up each required child by id under the root and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutStudyControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding rather than a view: bind builds it by passing the bottom container view it
   * found to that binding's own bind.
   */
  @NonNull
  public final LayoutStudyControlBottomViewBinding layoutControlBottomContainer;

  @NonNull
  public final RelativeLayout layoutControlClickOption;

  @NonNull
  public final LayoutStudyControlTopViewBinding layoutControlTopContainer;

  private LayoutStudyControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutStudyControlBottomViewBinding layoutControlBottomContainer,
      @NonNull RelativeLayout layoutControlClickOption,
      @NonNull LayoutStudyControlTopViewBinding layoutControlTopContainer) {
    this.rootView = rootView;
    this.layoutControlBottomContainer = layoutControlBottomContainer;
    this.layoutControlClickOption = layoutControlClickOption;
    this.layoutControlTopContainer = layoutControlTopContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it uses parent only to give the root fitting layout
    // params; attaching is done by the addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_study_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyControlViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.layout_control_bottom_container;
      View layoutControlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlBottomContainer == null) {
        break missingId;
      }
      // The nested bind runs before the click option is looked up, so any failure it raises
      // surfaces before any later id here is checked.
      LayoutStudyControlBottomViewBinding binding_layoutControlBottomContainer = LayoutStudyControlBottomViewBinding.bind(layoutControlBottomContainer);

      id = R.id.layout_control_click_option;
      RelativeLayout layoutControlClickOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlClickOption == null) {
        break missingId;
      }

      id = R.id.layout_control_top_container;
      View layoutControlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlTopContainer == null) {
        break missingId;
      }
      LayoutStudyControlTopViewBinding binding_layoutControlTopContainer = LayoutStudyControlTopViewBinding.bind(layoutControlTopContainer);

      return new LayoutStudyControlViewBinding((RelativeLayout) rootView,
          binding_layoutControlBottomContainer, layoutControlClickOption,
          binding_layoutControlTopContainer);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null; if the
    // click option and top container are both absent, the message names
    // layout_control_click_option because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a horizontal list and a title view from the layout_hor_scroll_template layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up both children by ID and returns a holder, or throws a NullPointerException naming the
 * first ID not found. Both child fields use custom view classes, so the layout must declare those
 * exact types for the IDs.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class LayoutHorScrollTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field type must match the class declared in the layout; a different class under
   * rv_hor_scroll fails with ClassCastException at the lookup, not with the missing-ID message.
   */
  @NonNull
  public final HorizontalRecyclerView rvHorScroll;

  @NonNull
  public final CMSItemTitleView tvTemplateTitle;

  private LayoutHorScrollTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView rvHorScroll, @NonNull CMSItemTitleView tvTemplateTitle) {
    this.rootView = rootView;
    this.rvHorScroll = rvHorScroll;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorScrollTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorScrollTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the flag below attaches the root and needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.layout_hor_scroll_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorScrollTemplateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // rv_hor_scroll is checked first, so if both children are absent only it is named in the
    // message.
    missingId: {
      id = R.id.rv_hor_scroll;
      HorizontalRecyclerView rvHorScroll = ViewBindings.findChildViewById(rootView, id);
      if (rvHorScroll == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      CMSItemTitleView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root element.
      return new LayoutHorScrollTemplateBinding((ConstraintLayout) rootView, rvHorScroll,
          tvTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

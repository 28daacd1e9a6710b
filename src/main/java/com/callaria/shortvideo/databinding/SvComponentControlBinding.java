/*
 * Wraps the inflated sv_component_control layout, a FrameLayout root holding a
 * SVControlColumnScreenView and a ControlFullScreenView, so callers get typed references instead
 * of repeated lookups. Both inflate overloads end in bind. bind resolves each required child by id
 * in a fixed order and builds the binding only when all of them are found.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.shortvideo.videocomponent.control.view.SVControlColumnScreenView;
import com.callaria.superclass.component.impl.control.view.ControlFullScreenView;

public final class SvComponentControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVControlColumnScreenView columnView;

  @NonNull
  public final ControlFullScreenView fullView;

  private SvComponentControlBinding(@NonNull FrameLayout rootView,
      @NonNull SVControlColumnScreenView columnView, @NonNull ControlFullScreenView fullView) {
    this.rootView = rootView;
    this.columnView = columnView;
    this.fullView = fullView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvComponentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvComponentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by hand
    // below, so with attachToParent false the view stays detached.
    View root = inflater.inflate(R.layout.sv_component_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvComponentControlBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was missing;
    // e.g. if column_view is found but full_view is not, id is R.id.full_view when the exception
    // is built.
    missingId: {
      id = R.id.column_view;
      SVControlColumnScreenView columnView = ViewBindings.findChildViewById(rootView, id);
      if (columnView == null) {
        break missingId;
      }

      id = R.id.full_view;
      ControlFullScreenView fullView = ViewBindings.findChildViewById(rootView, id);
      if (fullView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new SvComponentControlBinding((FrameLayout) rootView, columnView, fullView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

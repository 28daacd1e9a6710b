/*
 * Gives typed access to the outline layout: a LinearLayoutCompat root holding an expandable
 * outline view and a fixed outline view. Both inflate overloads build the tree from
 * R.layout.video_detail_outline_layout, attach it only on request, and pass the root to bind. bind
 * resolves each child by ID and stops at the first one that is missing. All fields are final and
 * set once by the private constructor, so a binding stays tied to the tree it was built from.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.videobff.chapter.ExpandableOutlineView;
import com.valdenix.course.ui.view.videobff.chapter.FixedOutlineView;

public final class VideoDetailOutlineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ExpandableOutlineView expandableOutline;

  @NonNull
  public final FixedOutlineView fixedOutline;

  private VideoDetailOutlineLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ExpandableOutlineView expandableOutline, @NonNull FixedOutlineView fixedOutline) {
    this.rootView = rootView;
    this.expandableOutline = expandableOutline;
    this.fixedOutline = fixedOutline;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailOutlineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailOutlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from the
    // parent; the view is attached only by the explicit addView below.
    View root = inflater.inflate(R.layout.video_detail_outline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailOutlineLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, the one named in the
      // exception is the first missing in this order.
      id = R.id.expandable_outline;
      ExpandableOutlineView expandableOutline = ViewBindings.findChildViewById(rootView, id);
      if (expandableOutline == null) {
        break missingId;
      }

      id = R.id.fixed_outline;
      FixedOutlineView fixedOutline = ViewBindings.findChildViewById(rootView, id);
      if (fixedOutline == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with a ClassCastException.
      return new VideoDetailOutlineLayoutBinding((LinearLayoutCompat) rootView, expandableOutline,
          fixedOutline);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

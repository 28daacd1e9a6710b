/*
 * Inflates activity_topic_layout and binds its ConstraintLayout root, a FrameLayout and a
 * GTUINavView. Both inflate overloads funnel into bind. bind requires both children and throws,
 * naming the first one it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;

public final class ActivityTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final GTUINavView navBar;

  private ActivityTopicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull GTUINavView navBar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attachment; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so root is the inflated view itself
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // fl_container is checked before nav_bar, so if both are absent the message names
    // fl_container.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      GTUINavView navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is of another
      // class.
      return new ActivityTopicLayoutBinding((ConstraintLayout) rootView, flContainer, navBar);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

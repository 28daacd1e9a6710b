/*
 * Binds view_bubble_layout, a RelativeLayout root with two TextViews, to typed fields. bind treats
 * the root itself as llContainer, then resolves tv_answer and tv_queston in that order. It either
 * returns a binding or throws for the first of them that is missing.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ViewBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object getRoot() returns, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQueston;

  private ViewBubbleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvAnswer, @NonNull TextView tvQueston) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvAnswer = tvAnswer;
    this.tvQueston = tvQueston;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. A true attachToParent then requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.view_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBubbleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This runs before any id is assigned, which compiles because every break below follows an
      // assignment. A root that is not a RelativeLayout throws ClassCastException here, before any
      // lookup.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_queston;
      TextView tvQueston = ViewBindings.findChildViewById(rootView, id);
      if (tvQueston == null) {
        break missingId;
      }

      return new ViewBubbleLayoutBinding((RelativeLayout) rootView, llContainer, tvAnswer,
          tvQueston);
    }
    // llContainer needs no lookup, so id here is always either tv_answer or tv_queston.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

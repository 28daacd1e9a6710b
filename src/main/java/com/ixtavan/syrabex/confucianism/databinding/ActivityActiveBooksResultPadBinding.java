/*
 * Binds the activity_active_books_result_pad layout: a FrameLayout root plus an ImageView and
 * TextView, an ExpandableTextView, a WrapContentRecyclerView and a FrameLayout found by ID. The
 * inflate overloads build the view tree and delegate to bind. bind resolves five children by ID
 * and aborts with an exception naming the first one it cannot find. layoutContainer is not a
 * separate child but the root view itself.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.activebooks.WrapContentRecyclerView;
import com.ixtavan.syrabex.confucianism.view.ExpandableTextView;

public final class ActivityActiveBooksResultPadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView arrowText;

  @NonNull
  public final ExpandableTextView expandableTextView;

  /**
   * Same object as rootView and getRoot(); bind assigns the cast root here instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final WrapContentRecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleContainer;

  private ActivityActiveBooksResultPadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView arrowText,
      @NonNull ExpandableTextView expandableTextView, @NonNull FrameLayout layoutContainer,
      @NonNull WrapContentRecyclerView recyclerView, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowText = arrowText;
    this.expandableTextView = expandableTextView;
    this.layoutContainer = layoutContainer;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveBooksResultPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams for the root, so the caller supplies
    // them when adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBooksResultPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind requires.
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_active_books_result_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBooksResultPadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_text;
      TextView arrowText = ViewBindings.findChildViewById(rootView, id);
      if (arrowText == null) {
        break missingId;
      }

      id = R.id.expandable_text_view;
      ExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast to FrameLayout. A root of
      // another type throws ClassCastException at this point, before the remaining lookups run.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.recyclerView;
      WrapContentRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ActivityActiveBooksResultPadBinding((FrameLayout) rootView, arrow, arrowText,
          expandableTextView, layoutContainer, recyclerView, titleContainer);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null;
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

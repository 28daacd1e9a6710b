/*
 * Maps the activity_active_books_result layout onto typed fields. Compared with
 * ActivityActiveBooksBinding it has no add-picture container or commit button. Its list is typed
 * as WrapContentRecyclerView. inflate creates the view and always hands it to bind. bind checks
 * the five required children, uses the root FrameLayout as layoutContainer, and throws on the
 * first missing id.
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

/**
 * A binding exists only after bind succeeds, so all six public views are guaranteed non-null.
 */
public final class ActivityActiveBooksResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView arrowText;

  @NonNull
  public final ExpandableTextView expandableTextView;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * The field is typed as WrapContentRecyclerView, so the recyclerView id in this layout must be
   * that class. The typed lookup assigns it without an explicit cast.
   */
  @NonNull
  public final WrapContentRecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleContainer;

  private ActivityActiveBooksResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView arrowText, @NonNull ExpandableTextView expandableTextView,
      @NonNull FrameLayout layoutContainer, @NonNull WrapContentRecyclerView recyclerView,
      @NonNull FrameLayout titleContainer) {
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
  public static ActivityActiveBooksResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBooksResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout's size attributes when a parent
    // is given. The manual addView below attaches it only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_books_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBooksResultBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried, so the exception can name the one that failed.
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

      // layoutContainer is the root itself. No lookup happens here, so id is unchanged if a later
      // lookup fails.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.recyclerView;
      // If the view under this id is not a WrapContentRecyclerView, the assignment fails with a
      // ClassCastException rather than the missing-view exception below.
      WrapContentRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ActivityActiveBooksResultBinding((FrameLayout) rootView, arrow, arrowText,
          expandableTextView, layoutContainer, recyclerView, titleContainer);
    }
    // For example, if only title_container is absent, every earlier lookup succeeds and id equals
    // R.id.title_container at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

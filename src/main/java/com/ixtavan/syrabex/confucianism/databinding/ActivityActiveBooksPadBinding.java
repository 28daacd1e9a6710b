/*
 * Does the same job as ActivityActiveBooksBinding for the activity_active_books_pad layout. It
 * exposes the same eight public views, with the same types, and looks them up in the same order.
 * Callers can inflate, or bind an existing view. Either way, bind checks each required child in
 * turn and builds the binding only if all are present. Otherwise it throws an exception naming the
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.common.BigCommonBtn;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.view.ExpandableTextView;

/**
 * Because the field set matches ActivityActiveBooksBinding, code that handles both layouts can
 * read the same members from either. The two types share no common supertype beyond ViewBinding.
 */
public final class ActivityActiveBooksPadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView addPicContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView arrowText;

  @NonNull
  public final BigCommonBtn commit;

  @NonNull
  public final ExpandableTextView expandableTextView;

  /**
   * This field is the root FrameLayout itself, so it and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * The constructor is reachable only from bind, after every lookup has succeeded.
   */
  private ActivityActiveBooksPadBinding(@NonNull FrameLayout rootView,
      @NonNull CardView addPicContainer, @NonNull ImageView arrow, @NonNull TextView arrowText,
      @NonNull BigCommonBtn commit, @NonNull ExpandableTextView expandableTextView,
      @NonNull FrameLayout layoutContainer, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.addPicContainer = addPicContainer;
    this.arrow = arrow;
    this.arrowText = arrowText;
    this.commit = commit;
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

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityActiveBooksPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityActiveBooksPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params during inflation. Attaching happens on the
    // next lines, so the view passed to bind is the inflated root.
    View root = inflater.inflate(R.layout.activity_active_books_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBooksPadBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so it identifies the failure when a break jumps to
    // the error path.
    int id;
    // Lookups run in field order, and the first null stops the block, so later views are not
    // searched.
    missingId: {
      id = R.id.add_pic_container;
      CardView addPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPicContainer == null) {
        break missingId;
      }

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

      id = R.id.commit;
      BigCommonBtn commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.expandable_text_view;
      ExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      // The root is cast instead of searched, and the later cast in the return relies on the same
      // FrameLayout requirement.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ActivityActiveBooksPadBinding((FrameLayout) rootView, addPicContainer, arrow,
          arrowText, commit, expandableTextView, layoutContainer, recyclerView, titleContainer);
    }
    // This path is reached only by a break. getResourceName turns the numeric id into a readable
    // name, for example the title_container entry when that lookup alone fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

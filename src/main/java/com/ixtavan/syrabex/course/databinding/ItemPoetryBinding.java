/*
 * Binds the poetry item layout, whose ConstraintLayout root is exposed twice: as the private root
 * and as poetryRoot. inflate builds the tree and passes its root to bind, which casts the root,
 * then finds the poem text and the record-again text by id. Either child being absent ends bind
 * with an exception naming its id.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class ItemPoetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout poetryRoot;

  @NonNull
  public final FontTextView poetryTv;

  @NonNull
  public final FontTextView recordAgainTv;

  private ItemPoetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout poetryRoot, @NonNull FontTextView poetryTv,
      @NonNull FontTextView recordAgainTv) {
    this.rootView = rootView;
    this.poetryRoot = poetryRoot;
    this.poetryTv = poetryTv;
    this.recordAgainTv = recordAgainTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_poetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as poetryRoot without a lookup; this cast comes before any id is set and
      // has no break, so a root of another class fails with ClassCastException, not the
      // missing-view message.
      ConstraintLayout poetryRoot = (ConstraintLayout) rootView;

      id = R.id.poetryTv;
      FontTextView poetryTv = ViewBindings.findChildViewById(rootView, id);
      if (poetryTv == null) {
        break missingId;
      }

      id = R.id.recordAgainTv;
      FontTextView recordAgainTv = ViewBindings.findChildViewById(rootView, id);
      if (recordAgainTv == null) {
        break missingId;
      }

      // rootView and poetryRoot are the same object here.
      return new ItemPoetryBinding((ConstraintLayout) rootView, poetryRoot, poetryTv, recordAgainTv);
    }
    // Example: without recordAgainTv, id holds R.id.recordAgainTv when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

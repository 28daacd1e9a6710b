/*
 * Binds the comment folding row, whose views are added directly into a given parent that then acts
 * as the root. inflate attaches the views to the parent and passes the parent to bind. bind finds
 * a divider, the expand text and an arrow image by ID.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemCommentFoldingBinding implements ViewBinding {
  /**
   * Plain View, since the root is the caller's parent and no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final GTUITextView expand;

  @NonNull
  public final ImageView ivArrow;

  private ItemCommentFoldingBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull GTUITextView expand, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.divider = divider;
    this.expand = expand;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentFoldingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because @NonNull is not enforced, and the views need a parent to be
    // inflated into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent, so repeated calls on one parent add views with
    // duplicate IDs, and bind resolves each ID to only one of them.
    inflater.inflate(R.layout.item_comment_folding, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemCommentFoldingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expand;
      GTUITextView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new ItemCommentFoldingBinding(rootView, divider, expand, ivArrow);
    }
    // Example: with divider and expand present but iv_arrow absent, id ends as R.id.iv_arrow and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

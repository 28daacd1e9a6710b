/*
 * Wraps the quick reply layout, whose root is a ConstraintLayout holding two plain views, a
 * FlowLayout and an image view. The inflate overloads build the layout and pass its root to bind,
 * which looks up each child by ID and stops at the first one it cannot find. The views are kept in
 * final fields, so callers reuse them without further lookups.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;
import com.valravia.android.zenberix_basesdk.widget.FlowLayout;

public final class LayoutQuickReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View quickReplyEyeArrow;

  @NonNull
  public final View quickReplyEyeTop;

  @NonNull
  public final FlowLayout quickReplyFl;

  @NonNull
  public final AppCompatImageView quickReplyIv;

  private LayoutQuickReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View quickReplyEyeArrow, @NonNull View quickReplyEyeTop,
      @NonNull FlowLayout quickReplyFl, @NonNull AppCompatImageView quickReplyIv) {
    this.rootView = rootView;
    this.quickReplyEyeArrow = quickReplyEyeArrow;
    this.quickReplyEyeTop = quickReplyEyeTop;
    this.quickReplyFl = quickReplyFl;
    this.quickReplyIv = quickReplyIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, and bind
    // needs that root; parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickReplyBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched at each step, so a break leaves it naming the first missing
    // view; the lookups run in the order listed.
    missingId: {
      id = R.id.quick_reply_eye_arrow;
      View quickReplyEyeArrow = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyEyeArrow == null) {
        break missingId;
      }

      id = R.id.quick_reply_eye_top;
      View quickReplyEyeTop = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyEyeTop == null) {
        break missingId;
      }

      id = R.id.quick_reply_fl;
      FlowLayout quickReplyFl = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyFl == null) {
        break missingId;
      }

      id = R.id.quick_reply_iv;
      AppCompatImageView quickReplyIv = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyIv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new LayoutQuickReplyBinding((ConstraintLayout) rootView, quickReplyEyeArrow,
          quickReplyEyeTop, quickReplyFl, quickReplyIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

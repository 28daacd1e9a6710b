/*
 * Binds the activity_learn_guide_layout views, whose root is a RelativeLayout, to typed fields. It
 * holds the app's own BubbleView, ProgressView, SelectTabView and TutuIconView plus a TextView.
 * bind looks up five children by ID and reuses the root itself as the parent field. inflate always
 * routes through bind, so the same missing-view check applies either way.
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
import com.valdenix.guide.ui.view.BubbleView;
import com.valdenix.guide.ui.view.ProgressView;
import com.valdenix.guide.ui.view.SelectTabView;
import com.valdenix.guide.ui.view.TutuIconView;

public final class ActivityLearnGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BubbleView bubbleView;

  /**
   * parent is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final SelectTabView selectTabView;

  @NonNull
  public final TutuIconView tutuIcon;

  @NonNull
  public final TextView tvJump;

  /**
   * Receives rootView and parent as the same reference. Only bind calls it, once all five
   * looked-up views are non-null.
   */
  private ActivityLearnGuideLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BubbleView bubbleView, @NonNull RelativeLayout parent,
      @NonNull ProgressView progressView, @NonNull SelectTabView selectTabView,
      @NonNull TutuIconView tutuIcon, @NonNull TextView tvJump) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.parent = parent;
    this.progressView = progressView;
    this.selectTabView = selectTabView;
    this.tutuIcon = tutuIcon;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is this layout's root and not the container passed
    // in.
    View root = inflater.inflate(R.layout.activity_learn_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubble_view;
      BubbleView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById does not
      // match the root itself. No missing-ID check covers it, but this cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.progress_view;
      // If bubble_view was found but progress_view is missing, the block breaks here with id set
      // to R.id.progress_view.
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.select_tab_view;
      SelectTabView selectTabView = ViewBindings.findChildViewById(rootView, id);
      if (selectTabView == null) {
        break missingId;
      }

      id = R.id.tutu_icon;
      TutuIconView tutuIcon = ViewBindings.findChildViewById(rootView, id);
      if (tutuIcon == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once, via parent, as the parent field.
      return new ActivityLearnGuideLayoutBinding((RelativeLayout) rootView, bubbleView, parent,
          progressView, selectTabView, tutuIcon, tvJump);
    }
    // The name comes from id as last assigned, so the message reports the first absent view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

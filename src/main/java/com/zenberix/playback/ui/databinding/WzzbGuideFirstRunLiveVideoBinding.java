/*
 * Wraps the wzzb_guide_first_run_live_video layout: a RelativeLayout root holding four ImageView
 * and TextView pairs, one pair each for doubleClick, leftScrool, longPress and rightScroll.
 * Callers obtain an instance from either inflate overload, both of which end in bind, or by
 * calling bind on a root they already inflated. bind looks up all eight children in a fixed order
 * and returns the instance only when each one is found. The first absent child stops the lookups,
 * and its resource name is thrown in a NullPointerException.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbGuideFirstRunLiveVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView doubleClick;

  @NonNull
  public final TextView doubleClickTextview;

  @NonNull
  public final ImageView leftScrool;

  @NonNull
  public final TextView leftTextview;

  @NonNull
  public final ImageView longPress;

  @NonNull
  public final TextView longPressTextview;

  @NonNull
  public final ImageView rightScroll;

  @NonNull
  public final TextView rightScrollTextview;

  /**
   * The constructor is private, so the only instances are those bind builds after its null checks;
   * each field is final.
   */
  private WzzbGuideFirstRunLiveVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView doubleClick, @NonNull TextView doubleClickTextview,
      @NonNull ImageView leftScrool, @NonNull TextView leftTextview, @NonNull ImageView longPress,
      @NonNull TextView longPressTextview, @NonNull ImageView rightScroll,
      @NonNull TextView rightScrollTextview) {
    this.rootView = rootView;
    this.doubleClick = doubleClick;
    this.doubleClickTextview = doubleClickTextview;
    this.leftScrool = leftScrool;
    this.leftTextview = leftTextview;
    this.longPress = longPress;
    this.longPressTextview = longPressTextview;
    this.rightScroll = rightScroll;
    this.rightScrollTextview = rightScrollTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root has no parent and takes no layout
   * params from one.
   */
  @NonNull
  public static WzzbGuideFirstRunLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and attaches through addView afterwards, so the
   * returned binding's root is the inflated view itself rather than the parent. With
   * attachToParent true, a null parent makes addView throw.
   */
  @NonNull
  public static WzzbGuideFirstRunLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wzzb_guide_first_run_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbGuideFirstRunLiveVideoBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, for the error below.
    int id;
    // Each step sets id first and breaks on a null result. For example, if the image views are all
    // present but long_press_textview is absent, the block exits holding R.id.long_press_textview,
    // and right_scroll is never looked up.
    missingId: {
      id = R.id.double_click;
      ImageView doubleClick = ViewBindings.findChildViewById(rootView, id);
      if (doubleClick == null) {
        break missingId;
      }

      id = R.id.double_click_textview;
      TextView doubleClickTextview = ViewBindings.findChildViewById(rootView, id);
      if (doubleClickTextview == null) {
        break missingId;
      }

      id = R.id.left_scrool;
      ImageView leftScrool = ViewBindings.findChildViewById(rootView, id);
      if (leftScrool == null) {
        break missingId;
      }

      id = R.id.left_textview;
      TextView leftTextview = ViewBindings.findChildViewById(rootView, id);
      if (leftTextview == null) {
        break missingId;
      }

      id = R.id.long_press;
      ImageView longPress = ViewBindings.findChildViewById(rootView, id);
      if (longPress == null) {
        break missingId;
      }

      id = R.id.long_press_textview;
      TextView longPressTextview = ViewBindings.findChildViewById(rootView, id);
      if (longPressTextview == null) {
        break missingId;
      }

      id = R.id.right_scroll;
      ImageView rightScroll = ViewBindings.findChildViewById(rootView, id);
      if (rightScroll == null) {
        break missingId;
      }

      id = R.id.right_scroll_textview;
      TextView rightScrollTextview = ViewBindings.findChildViewById(rootView, id);
      if (rightScrollTextview == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of any other type fails with
      // ClassCastException.
      return new WzzbGuideFirstRunLiveVideoBinding((RelativeLayout) rootView, doubleClick,
          doubleClickTextview, leftScrool, leftTextview, longPress, longPressTextview, rightScroll,
          rightScrollTextview);
    }
    // getResourceName maps the remembered id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a RelativeLayout root holding four child layouts, each wrapped in its own
 * LayoutTimeCountDownLayoutBinding instead of being exposed as a bare view. bind finds each child
 * by id and binds it with LayoutTimeCountDownLayoutBinding.bind before looking up the next one, in
 * the order minute ones, minute tens, second ones, second tens. Only when all four are found and
 * bound does it build the holder, and the root must be a RelativeLayout for the final cast.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

@SuppressWarnings("all")
public final class LayoutTimeCountDownContainerLayoutBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the nested binding, so callers reach the child layout's own views through this object
   * instead of through a View.
   */
  @NonNull
  public final LayoutTimeCountDownLayoutBinding liveViewMinuteOnes;

  @NonNull
  public final LayoutTimeCountDownLayoutBinding liveViewMinuteTens;

  @NonNull
  public final LayoutTimeCountDownLayoutBinding liveViewSecondOnes;

  @NonNull
  public final LayoutTimeCountDownLayoutBinding liveViewSecondTens;

  /**
   * Private; bind supplies four nested bindings that were each created from a non-null child.
   */
  private LayoutTimeCountDownContainerLayoutBigBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTimeCountDownLayoutBinding liveViewMinuteOnes,
      @NonNull LayoutTimeCountDownLayoutBinding liveViewMinuteTens,
      @NonNull LayoutTimeCountDownLayoutBinding liveViewSecondOnes,
      @NonNull LayoutTimeCountDownLayoutBinding liveViewSecondTens) {
    this.rootView = rootView;
    this.liveViewMinuteOnes = liveViewMinuteOnes;
    this.liveViewMinuteTens = liveViewMinuteTens;
    this.liveViewSecondOnes = liveViewSecondOnes;
    this.liveViewSecondTens = liveViewSecondTens;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeCountDownContainerLayoutBigBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeCountDownContainerLayoutBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.layout_time_count_down_container_layout_big, parent, false);
    // When true, parent must be non-null; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeCountDownContainerLayoutBigBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.live_view_minute_ones;
      // Looked up as a plain View; checking its inner views is left to the nested bind call.
      View liveViewMinuteOnes = ViewBindings.findChildViewById(rootView, id);
      if (liveViewMinuteOnes == null) {
        break missingId;
      }
      // This runs before the next lookup, so any exception from binding this child is thrown
      // before the later children are even looked up.
      LayoutTimeCountDownLayoutBinding binding_liveViewMinuteOnes = LayoutTimeCountDownLayoutBinding.bind(liveViewMinuteOnes);

      id = R.id.live_view_minute_tens;
      View liveViewMinuteTens = ViewBindings.findChildViewById(rootView, id);
      if (liveViewMinuteTens == null) {
        break missingId;
      }
      LayoutTimeCountDownLayoutBinding binding_liveViewMinuteTens = LayoutTimeCountDownLayoutBinding.bind(liveViewMinuteTens);

      id = R.id.live_view_second_ones;
      View liveViewSecondOnes = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSecondOnes == null) {
        break missingId;
      }
      LayoutTimeCountDownLayoutBinding binding_liveViewSecondOnes = LayoutTimeCountDownLayoutBinding.bind(liveViewSecondOnes);

      id = R.id.live_view_second_tens;
      View liveViewSecondTens = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSecondTens == null) {
        break missingId;
      }
      LayoutTimeCountDownLayoutBinding binding_liveViewSecondTens = LayoutTimeCountDownLayoutBinding.bind(liveViewSecondTens);

      return new LayoutTimeCountDownContainerLayoutBigBinding((RelativeLayout) rootView,
          binding_liveViewMinuteOnes, binding_liveViewMinuteTens, binding_liveViewSecondOnes,
          binding_liveViewSecondTens);
    }
    // id holds the last id assigned before the break; for example, if both minute children are
    // found and bound but the second-ones child is absent, the message names the second-ones id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

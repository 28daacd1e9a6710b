/*
 * Binds a RelativeLayout root holding four child layouts, each wrapped in a
 * LayoutTimeCountDownLayoutSmallBinding. It takes the same four child ids and the same lookup
 * order as the big container binding but inflates its own layout resource. bind looks up minute
 * ones, minute tens, second ones and second tens in turn, binding each found child right away
 * through LayoutTimeCountDownLayoutSmallBinding.bind. It returns a holder only after all four
 * succeed, and otherwise reports the first absent id through a NullPointerException.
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
public final class LayoutTimeCountDownContainerLayoutSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested small binding, not the raw child view, so the child's own views are reached
   * through this object.
   */
  @NonNull
  public final LayoutTimeCountDownLayoutSmallBinding liveViewMinuteOnes;

  @NonNull
  public final LayoutTimeCountDownLayoutSmallBinding liveViewMinuteTens;

  @NonNull
  public final LayoutTimeCountDownLayoutSmallBinding liveViewSecondOnes;

  @NonNull
  public final LayoutTimeCountDownLayoutSmallBinding liveViewSecondTens;

  /**
   * Private; every argument comes from bind after the matching lookup has returned a non-null
   * view.
   */
  private LayoutTimeCountDownContainerLayoutSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTimeCountDownLayoutSmallBinding liveViewMinuteOnes,
      @NonNull LayoutTimeCountDownLayoutSmallBinding liveViewMinuteTens,
      @NonNull LayoutTimeCountDownLayoutSmallBinding liveViewSecondOnes,
      @NonNull LayoutTimeCountDownLayoutSmallBinding liveViewSecondTens) {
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
  public static LayoutTimeCountDownContainerLayoutSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeCountDownContainerLayoutSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout attributes become layout params
    // and keeps the inflated root as the return value.
    View root = inflater.inflate(R.layout.layout_time_count_down_container_layout_small, parent, false);
    // A true flag needs a non-null parent, since addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeCountDownContainerLayoutSmallBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.live_view_minute_ones;
      // Found as a plain View, because the nested binding class decides which inner views it
      // requires.
      View liveViewMinuteOnes = ViewBindings.findChildViewById(rootView, id);
      if (liveViewMinuteOnes == null) {
        break missingId;
      }
      // Binding happens immediately after each lookup, so a failure while binding this child
      // surfaces before the minute-tens lookup runs.
      LayoutTimeCountDownLayoutSmallBinding binding_liveViewMinuteOnes = LayoutTimeCountDownLayoutSmallBinding.bind(liveViewMinuteOnes);

      id = R.id.live_view_minute_tens;
      View liveViewMinuteTens = ViewBindings.findChildViewById(rootView, id);
      if (liveViewMinuteTens == null) {
        break missingId;
      }
      LayoutTimeCountDownLayoutSmallBinding binding_liveViewMinuteTens = LayoutTimeCountDownLayoutSmallBinding.bind(liveViewMinuteTens);

      id = R.id.live_view_second_ones;
      View liveViewSecondOnes = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSecondOnes == null) {
        break missingId;
      }
      LayoutTimeCountDownLayoutSmallBinding binding_liveViewSecondOnes = LayoutTimeCountDownLayoutSmallBinding.bind(liveViewSecondOnes);

      // Last lookup: reaching it means the other three children were found and bound, so a null
      // here makes the message name the second-tens id.
      id = R.id.live_view_second_tens;
      View liveViewSecondTens = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSecondTens == null) {
        break missingId;
      }
      LayoutTimeCountDownLayoutSmallBinding binding_liveViewSecondTens = LayoutTimeCountDownLayoutSmallBinding.bind(liveViewSecondTens);

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all four children were bound.
      return new LayoutTimeCountDownContainerLayoutSmallBinding((RelativeLayout) rootView,
          binding_liveViewMinuteOnes, binding_liveViewMinuteTens, binding_liveViewSecondOnes,
          binding_liveViewSecondTens);
    }
    // id still holds the first id whose lookup returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

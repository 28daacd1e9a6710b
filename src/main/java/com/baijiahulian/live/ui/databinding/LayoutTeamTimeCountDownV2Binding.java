/*
 * Binds the children of the layout_team_time_count_down_v2 layout, which are a vertical Guideline
 * and nine AppCompatImageViews. inflate puts the layout's views straight into the caller's parent
 * and then binds that parent, so the binding's root is the caller's container and not a view built
 * from the layout. bind can also be called on any view that already holds these children.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamTimeCountDownV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideLineVertical;

  @NonNull
  public final AppCompatImageView hourOnesIv;

  @NonNull
  public final AppCompatImageView hourTensIv;

  @NonNull
  public final AppCompatImageView minuteOnesIv;

  @NonNull
  public final AppCompatImageView minuteTensIv;

  @NonNull
  public final AppCompatImageView secondOnesIv;

  @NonNull
  public final AppCompatImageView secondTensIv;

  @NonNull
  public final AppCompatImageView splitHourMinuteIv;

  @NonNull
  public final AppCompatImageView splitIv;

  @NonNull
  public final AppCompatImageView waitTextIv;

  private LayoutTeamTimeCountDownV2Binding(@NonNull View rootView,
      @NonNull Guideline guideLineVertical, @NonNull AppCompatImageView hourOnesIv,
      @NonNull AppCompatImageView hourTensIv, @NonNull AppCompatImageView minuteOnesIv,
      @NonNull AppCompatImageView minuteTensIv, @NonNull AppCompatImageView secondOnesIv,
      @NonNull AppCompatImageView secondTensIv, @NonNull AppCompatImageView splitHourMinuteIv,
      @NonNull AppCompatImageView splitIv, @NonNull AppCompatImageView waitTextIv) {
    this.rootView = rootView;
    this.guideLineVertical = guideLineVertical;
    this.hourOnesIv = hourOnesIv;
    this.hourTensIv = hourTensIv;
    this.minuteOnesIv = minuteOnesIv;
    this.minuteTensIv = minuteTensIv;
    this.secondOnesIv = secondOnesIv;
    this.secondTensIv = secondTensIv;
    this.splitHourMinuteIv = splitHourMinuteIv;
    this.splitIv = splitIv;
    this.waitTextIv = waitTextIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the self-contained bindings, this method has no detached form: a parent is required
   * because the layout's views are added to it directly.
   */
  @NonNull
  public static LayoutTeamTimeCountDownV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check fails early with a message that
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Calling this again on the
    // same parent adds a second set of them.
    inflater.inflate(R.layout.layout_team_time_count_down_v2, parent);
    // Binds parent instead of the value inflate returns, so getRoot later returns the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static LayoutTeamTimeCountDownV2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in field order, and only the first failure is reported. For example, if both
      // hour_ones_iv and hour_tens_iv are missing, the message names hour_ones_iv because it is
      // checked first.
      id = R.id.guide_line_vertical;
      Guideline guideLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical == null) {
        break missingId;
      }

      id = R.id.hour_ones_iv;
      AppCompatImageView hourOnesIv = ViewBindings.findChildViewById(rootView, id);
      if (hourOnesIv == null) {
        break missingId;
      }

      id = R.id.hour_tens_iv;
      AppCompatImageView hourTensIv = ViewBindings.findChildViewById(rootView, id);
      if (hourTensIv == null) {
        break missingId;
      }

      id = R.id.minute_ones_iv;
      AppCompatImageView minuteOnesIv = ViewBindings.findChildViewById(rootView, id);
      if (minuteOnesIv == null) {
        break missingId;
      }

      id = R.id.minute_tens_iv;
      AppCompatImageView minuteTensIv = ViewBindings.findChildViewById(rootView, id);
      if (minuteTensIv == null) {
        break missingId;
      }

      id = R.id.second_ones_iv;
      AppCompatImageView secondOnesIv = ViewBindings.findChildViewById(rootView, id);
      if (secondOnesIv == null) {
        break missingId;
      }

      id = R.id.second_tens_iv;
      AppCompatImageView secondTensIv = ViewBindings.findChildViewById(rootView, id);
      if (secondTensIv == null) {
        break missingId;
      }

      id = R.id.split_hour_minute_iv;
      AppCompatImageView splitHourMinuteIv = ViewBindings.findChildViewById(rootView, id);
      if (splitHourMinuteIv == null) {
        break missingId;
      }

      id = R.id.split_iv;
      AppCompatImageView splitIv = ViewBindings.findChildViewById(rootView, id);
      if (splitIv == null) {
        break missingId;
      }

      id = R.id.wait_text_iv;
      AppCompatImageView waitTextIv = ViewBindings.findChildViewById(rootView, id);
      if (waitTextIv == null) {
        break missingId;
      }

      // Nine of these arguments share the type AppCompatImageView, so swapping two of them would
      // still compile. The argument order must match the constructor's parameter order.
      return new LayoutTeamTimeCountDownV2Binding(rootView, guideLineVertical, hourOnesIv,
          hourTensIv, minuteOnesIv, minuteTensIv, secondOnesIv, secondTensIv, splitHourMinuteIv,
          splitIv, waitTextIv);
    }
    // id still holds the last lookup that was tried, which is the one that returned null, so the
    // resource name reported is the absent view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

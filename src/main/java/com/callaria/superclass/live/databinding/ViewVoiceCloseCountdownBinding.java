/*
 * Binds the close-countdown layout, whose RelativeLayout root holds two RelativeLayout containers,
 * two close images, a plain View and a countdown TextView. inflate creates the tree and forwards
 * it to bind, which finds six children by id. bind also exposes the root twice, through getRoot()
 * and through rlVoiceSettlementCloseContainer. Any missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.callaria.superclass.live.databinding;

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

import com.callaria.superclass.live.R;

public final class ViewVoiceCloseCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeContainerRl;

  @NonNull
  public final RelativeLayout closeTimeContainerRl;

  @NonNull
  public final ImageView ivSettlementClose;

  @NonNull
  public final ImageView ivVoiceEvaluationClose;

  @NonNull
  public final RelativeLayout rlVoiceSettlementCloseContainer;

  /**
   * Typed only as View, so callers get no subclass methods from it without a cast.
   */
  @NonNull
  public final View tempView;

  @NonNull
  public final TextView tvVoiceSettlementCloseCountdown;

  private ViewVoiceCloseCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeContainerRl, @NonNull RelativeLayout closeTimeContainerRl,
      @NonNull ImageView ivSettlementClose, @NonNull ImageView ivVoiceEvaluationClose,
      @NonNull RelativeLayout rlVoiceSettlementCloseContainer, @NonNull View tempView,
      @NonNull TextView tvVoiceSettlementCloseCountdown) {
    this.rootView = rootView;
    this.closeContainerRl = closeContainerRl;
    this.closeTimeContainerRl = closeTimeContainerRl;
    this.ivSettlementClose = ivSettlementClose;
    this.ivVoiceEvaluationClose = ivVoiceEvaluationClose;
    this.rlVoiceSettlementCloseContainer = rlVoiceSettlementCloseContainer;
    this.tempView = tempView;
    this.tvVoiceSettlementCloseCountdown = tvVoiceSettlementCloseCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceCloseCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceCloseCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_voice_close_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceCloseCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and id is assigned before each search so that breaking out
    // reports the child that is actually missing.
    missingId: {
      id = R.id.close_container_rl;
      RelativeLayout closeContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (closeContainerRl == null) {
        break missingId;
      }

      id = R.id.close_time_container_rl;
      RelativeLayout closeTimeContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (closeTimeContainerRl == null) {
        break missingId;
      }

      id = R.id.iv_settlement_close;
      ImageView ivSettlementClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSettlementClose == null) {
        break missingId;
      }

      id = R.id.iv_voice_evaluation_close;
      ImageView ivVoiceEvaluationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceEvaluationClose == null) {
        break missingId;
      }

      // The root view itself is stored under this name with no lookup and no null check, so this
      // field and getRoot() return the same object. id is left unchanged here, and the next step
      // sets it to temp_view before searching.
      RelativeLayout rlVoiceSettlementCloseContainer = (RelativeLayout) rootView;

      id = R.id.temp_view;
      View tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = R.id.tv_voice_settlement_close_countdown;
      TextView tvVoiceSettlementCloseCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSettlementCloseCountdown == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout twice, for the root and for the container step above; a
      // root of another type would already have failed there with a ClassCastException.
      return new ViewVoiceCloseCountdownBinding((RelativeLayout) rootView, closeContainerRl,
          closeTimeContainerRl, ivSettlementClose, ivVoiceEvaluationClose,
          rlVoiceSettlementCloseContainer, tempView, tvVoiceSettlementCloseCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the eight child views of the result coin and energy layout to typed public fields. inflate
 * adds the layout's views straight into a required parent and hands that parent to bind, so the
 * caller's parent becomes the binding's root. bind looks the children up in a fixed order and
 * either builds the binding with all of them or throws, naming the first id it could not find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.widget.CountChangeTextView;

public final class LayoutResultCoinEnergyBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind; getRoot returns it unchanged, so
   * it may be a view this binding did not create.
   */
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references in the
   * layout at once.
   */
  @NonNull
  public final Group resultCoinGroup;

  @NonNull
  public final View resultCoinToolBg;

  @NonNull
  public final AppCompatImageView resultCoinToolIv;

  @NonNull
  public final CountChangeTextView resultCoinToolTv;

  @NonNull
  public final Group resultEnergyGroup;

  @NonNull
  public final View resultEnergyToolBg;

  @NonNull
  public final AppCompatImageView resultEnergyToolIv;

  @NonNull
  public final CountChangeTextView resultEnergyToolTv;

  private LayoutResultCoinEnergyBinding(@NonNull View rootView, @NonNull Group resultCoinGroup,
      @NonNull View resultCoinToolBg, @NonNull AppCompatImageView resultCoinToolIv,
      @NonNull CountChangeTextView resultCoinToolTv, @NonNull Group resultEnergyGroup,
      @NonNull View resultEnergyToolBg, @NonNull AppCompatImageView resultEnergyToolIv,
      @NonNull CountChangeTextView resultEnergyToolTv) {
    this.rootView = rootView;
    this.resultCoinGroup = resultCoinGroup;
    this.resultCoinToolBg = resultCoinToolBg;
    this.resultCoinToolIv = resultCoinToolIv;
    this.resultCoinToolTv = resultCoinToolTv;
    this.resultEnergyGroup = resultEnergyGroup;
    this.resultEnergyToolBg = resultEnergyToolBg;
    this.resultEnergyToolIv = resultEnergyToolIv;
    this.resultEnergyToolTv = resultEnergyToolTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultCoinEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here before the
    // inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is dropped and bind searches parent itself.
    inflater.inflate(R.layout.layout_result_coin_energy, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutResultCoinEnergyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is set before each search, so a break leaves it naming the missing view; if
    // result_coin_tool_iv is absent, the group and background are found, the search stops there
    // and no energy view is looked up.
    missingId: {
      id = R.id.result_coin_group;
      Group resultCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinGroup == null) {
        break missingId;
      }

      id = R.id.result_coin_tool_bg;
      View resultCoinToolBg = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinToolBg == null) {
        break missingId;
      }

      id = R.id.result_coin_tool_iv;
      AppCompatImageView resultCoinToolIv = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinToolIv == null) {
        break missingId;
      }

      id = R.id.result_coin_tool_tv;
      CountChangeTextView resultCoinToolTv = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinToolTv == null) {
        break missingId;
      }

      id = R.id.result_energy_group;
      Group resultEnergyGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyGroup == null) {
        break missingId;
      }

      id = R.id.result_energy_tool_bg;
      View resultEnergyToolBg = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyToolBg == null) {
        break missingId;
      }

      id = R.id.result_energy_tool_iv;
      AppCompatImageView resultEnergyToolIv = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyToolIv == null) {
        break missingId;
      }

      id = R.id.result_energy_tool_tv;
      CountChangeTextView resultEnergyToolTv = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyToolTv == null) {
        break missingId;
      }

      return new LayoutResultCoinEnergyBinding(rootView, resultCoinGroup, resultCoinToolBg,
          resultCoinToolIv, resultCoinToolTv, resultEnergyGroup, resultEnergyToolBg,
          resultEnergyToolIv, resultEnergyToolTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

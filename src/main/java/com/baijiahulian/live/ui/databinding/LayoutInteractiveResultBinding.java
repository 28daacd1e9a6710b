/*
 * Holds typed references to the eight views of the interactive result layout, found under a root
 * view. inflate adds the layout's views straight into parent and binds against parent, so getRoot
 * returns that parent, not a new view. bind looks up each id in a fixed order and fails on the
 * first one absent, naming that id in a NullPointerException. A binding that is created therefore
 * never holds a null view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.baijiahulian.live.ui.R;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for layout_interactive_result (a merge layout inflated into its parent); written in the form of the other
 * bindings of this package, from the views its caller uses.
 */
public final class LayoutInteractiveResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final FrameLayout resultContainerFl;
  @NonNull
  public final LottieAnimationView resultBgIv;
  @NonNull
  public final AppCompatImageView resultCoinIv;
  @NonNull
  public final AppCompatTextView resultCoinTv;
  @NonNull
  public final AppCompatImageView resultEnergyIv;
  @NonNull
  public final AppCompatTextView resultEnergyTv;
  @NonNull
  public final AppCompatTextView resultTitleTv;
  @NonNull
  public final AppCompatTextView resultContentTv;

  private LayoutInteractiveResultBinding(@NonNull View rootView, @NonNull FrameLayout resultContainerFl, @NonNull LottieAnimationView resultBgIv, @NonNull AppCompatImageView resultCoinIv, @NonNull AppCompatTextView resultCoinTv, @NonNull AppCompatImageView resultEnergyIv, @NonNull AppCompatTextView resultEnergyTv, @NonNull AppCompatTextView resultTitleTv, @NonNull AppCompatTextView resultContentTv) {
    this.rootView = rootView;
    this.resultContainerFl = resultContainerFl;
    this.resultBgIv = resultBgIv;
    this.resultCoinIv = resultCoinIv;
    this.resultCoinTv = resultCoinTv;
    this.resultEnergyIv = resultEnergyIv;
    this.resultEnergyTv = resultEnergyTv;
    this.resultTitleTv = resultTitleTv;
    this.resultContentTv = resultContentTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInteractiveResultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check stays despite @NonNull because the annotation is not enforced at runtime, and a
    // merge layout cannot be inflated without a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_interactive_result, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutInteractiveResultBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that is missing.
    int id;
    // The labeled block lets each missing view break out to one shared error path instead of
    // repeating the throw.
    missingId: {
      id = R.id.result_container_fl;
      // findChildViewById looks among rootView's children and their descendants, not at rootView
      // itself.
      FrameLayout resultContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (resultContainerFl == null) {
        break missingId;
      }
      id = R.id.result_bg_iv;
      LottieAnimationView resultBgIv = ViewBindings.findChildViewById(rootView, id);
      if (resultBgIv == null) {
        break missingId;
      }
      id = R.id.result_coin_iv;
      AppCompatImageView resultCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinIv == null) {
        break missingId;
      }
      id = R.id.result_coin_tv;
      AppCompatTextView resultCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinTv == null) {
        break missingId;
      }
      id = R.id.result_energy_iv;
      AppCompatImageView resultEnergyIv = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyIv == null) {
        break missingId;
      }
      id = R.id.result_energy_tv;
      AppCompatTextView resultEnergyTv = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyTv == null) {
        break missingId;
      }
      id = R.id.result_title_tv;
      AppCompatTextView resultTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTv == null) {
        break missingId;
      }
      id = R.id.result_content_tv;
      AppCompatTextView resultContentTv = ViewBindings.findChildViewById(rootView, id);
      if (resultContentTv == null) {
        break missingId;
      }
      // Reached only when all eight lookups found their view.
      return new LayoutInteractiveResultBinding(rootView, resultContainerFl, resultBgIv, resultCoinIv, resultCoinTv, resultEnergyIv, resultEnergyTv, resultTitleTv, resultContentTv);
    }
    // getResourceName returns the full package:type/entry name, so the message says exactly which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

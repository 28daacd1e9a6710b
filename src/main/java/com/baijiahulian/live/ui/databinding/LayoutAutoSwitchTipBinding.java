/*
 * Wraps the layout_auto_switch_tip layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate therefore needs a parent,
 * adds the views to it, and binds against that parent. The binding's root is then the parent
 * itself, typed as View. bind looks up the count image, the count text and the tip text in order,
 * and throws on the first one it cannot find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutAutoSwitchTipBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were placed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView switchCountIv;

  @NonNull
  public final AppCompatTextView switchCountTv;

  @NonNull
  public final AppCompatTextView switchTipTv;

  private LayoutAutoSwitchTipBinding(@NonNull View rootView,
      @NonNull AppCompatImageView switchCountIv, @NonNull AppCompatTextView switchCountTv,
      @NonNull AppCompatTextView switchTipTv) {
    this.rootView = rootView;
    this.switchCountIv = switchCountIv;
    this.switchCountTv = switchCountTv;
    this.switchTipTv = switchTipTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoSwitchTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating so that a null parent fails with a message naming the argument
    // instead of failing inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become part of parent's
    // tree and parent is what bind searches.
    inflater.inflate(R.layout.layout_auto_switch_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAutoSwitchTipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.switch_count_iv;
      AppCompatImageView switchCountIv = ViewBindings.findChildViewById(rootView, id);
      if (switchCountIv == null) {
        break missingId;
      }

      id = R.id.switch_count_tv;
      AppCompatTextView switchCountTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCountTv == null) {
        break missingId;
      }

      id = R.id.switch_tip_tv;
      AppCompatTextView switchTipTv = ViewBindings.findChildViewById(rootView, id);
      if (switchTipTv == null) {
        break missingId;
      }

      // No cast is needed since the root is kept as View, so any container type holding these
      // three children is accepted.
      return new LayoutAutoSwitchTipBinding(rootView, switchCountIv, switchCountTv, switchTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the layout_finish_lucky_bag_coin layout, which holds a confirm button, three
 * image views and four text views under a ConstraintLayout root. inflate creates the hierarchy and
 * passes it to bind, which resolves the eight children in order and builds the binding only if all
 * are present; otherwise it throws with the name of the first absent id.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.zenberix.live_lesson_sale.R;

public final class LayoutFinishLuckyBagCoinBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to ConstraintLayout, so any
   * other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnConfirm;

  @NonNull
  public final AppCompatImageView ivCoin;

  @NonNull
  public final AppCompatImageView ivCoinClose;

  /**
   * Holds an AppCompatImageView, as the lookup in bind requires.
   */
  @NonNull
  public final AppCompatImageView title;

  @NonNull
  public final GTUITextView tvBottom;

  @NonNull
  public final GTUITextView tvCoinCount;

  @NonNull
  public final GTUITextView tvCoinCountText;

  @NonNull
  public final GTUITextView tvDes;

  private LayoutFinishLuckyBagCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnConfirm, @NonNull AppCompatImageView ivCoin,
      @NonNull AppCompatImageView ivCoinClose, @NonNull AppCompatImageView title,
      @NonNull GTUITextView tvBottom, @NonNull GTUITextView tvCoinCount,
      @NonNull GTUITextView tvCoinCountText, @NonNull GTUITextView tvDes) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivCoin = ivCoin;
    this.ivCoinClose = ivCoinClose;
    this.title = title;
    this.tvBottom = tvBottom;
    this.tvCoinCount = tvCoinCount;
    this.tvCoinCountText = tvCoinCountText;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root comes back detached and without parent-derived LayoutParams.
   */
  @NonNull
  public static LayoutFinishLuckyBagCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFinishLuckyBagCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the new root; attaching, when asked,
    // happens by hand on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_finish_lucky_bag_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinishLuckyBagCoinBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup below breaks out of this block on null, so the constructor call is
    // reached only with all eight views found.
    missingId: {
      // id is assigned before each lookup so that it names the failing view when the block is left
      // early.
      id = R.id.btn_confirm;
      GTUIButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      AppCompatImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_coin_close;
      AppCompatImageView ivCoinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinClose == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      GTUITextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      GTUITextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_coin_count_text;
      GTUITextView tvCoinCountText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCountText == null) {
        break missingId;
      }

      id = R.id.tv_des;
      GTUITextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a missing child is reported before
      // a wrong root type.
      return new LayoutFinishLuckyBagCoinBinding((ConstraintLayout) rootView, btnConfirm, ivCoin,
          ivCoinClose, title, tvBottom, tvCoinCount, tvCoinCountText, tvDes);
    }
    // Example: btn_confirm found but iv_coin absent leaves id at R.id.iv_coin, so the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for layout_finish_lucky_bag_not_accept: a confirm button, one coin image, an image
 * field named title and a description text under a ConstraintLayout root. bind resolves these four
 * in order and throws naming the first id it cannot find, so a returned binding has every field
 * set.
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

public final class LayoutFinishLuckyBagNotAcceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnConfirm;

  @NonNull
  public final AppCompatImageView ivCoin;

  @NonNull
  public final AppCompatImageView title;

  @NonNull
  public final GTUITextView tvDes;

  /**
   * Only bind calls this, and only after all four views were found.
   */
  private LayoutFinishLuckyBagNotAcceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnConfirm, @NonNull AppCompatImageView ivCoin,
      @NonNull AppCompatImageView title, @NonNull GTUITextView tvDes) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivCoin = ivCoin;
    this.title = title;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinishLuckyBagNotAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFinishLuckyBagNotAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root rather than parent; parent is still used
    // for LayoutParams.
    View root = inflater.inflate(R.layout.layout_finish_lucky_bag_not_accept, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinishLuckyBagNotAcceptBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and ends in the exception below.
    missingId: {
      // The id is stored before the lookup so a failure can report which view was absent.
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

      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_des;
      GTUITextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new LayoutFinishLuckyBagNotAcceptBinding((ConstraintLayout) rootView, btnConfirm,
          ivCoin, title, tvDes);
    }
    // Example: if all but tv_des are found, id ends as R.id.tv_des and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

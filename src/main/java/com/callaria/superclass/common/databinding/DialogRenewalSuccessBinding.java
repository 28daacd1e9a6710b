/*
 * Gives typed access to the views of the dialog_renewal_success layout, whose root is a
 * LinearLayout holding eleven required child views. Either inflate overload inflates the layout
 * and passes the root to bind; bind can also be called directly on a view that is already
 * inflated. bind looks up every child by ID in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that ID's resource. An instance is built only
 * when all eleven are found, and its fields are set once in the private constructor and never
 * reassigned.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class DialogRenewalSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind fills it by casting the view
   * it receives, so it is the same object callers passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btShare;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llEnrollContainer;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llReserveContaner;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final TextView reserveTitleView;

  @NonNull
  public final TextView tvEnrollShareTip;

  @NonNull
  public final TextView tvPayBalanceTip;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  private DialogRenewalSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button btShare,
      @NonNull ImageView ivClose, @NonNull LinearLayout llEnrollContainer,
      @NonNull LinearLayout llOne, @NonNull LinearLayout llReserveContaner,
      @NonNull LinearLayout llTwo, @NonNull TextView reserveTitleView,
      @NonNull TextView tvEnrollShareTip, @NonNull TextView tvPayBalanceTip,
      @NonNull TextView tvPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btShare = btShare;
    this.ivClose = ivClose;
    this.llEnrollContainer = llEnrollContainer;
    this.llOne = llOne;
    this.llReserveContaner = llReserveContaner;
    this.llTwo = llTwo;
    this.reserveTitleView = reserveTitleView;
    this.tvEnrollShareTip = tvEnrollShareTip;
    this.tvPayBalanceTip = tvPayBalanceTip;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewalSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height from XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the inflated root rather than the
    // parent; a non-null parent is still used to build the root's layout params before the
    // optional manual addView below.
    View root = inflater.inflate(R.layout.dialog_renewal_success, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on the next line, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which the lines after the block use for the error message.
    missingId: {
      id = R.id.bt_share;
      // The result is typed by the assignment target, so a view with this ID but of another class
      // fails with ClassCastException rather than falling through to the missing-ID error.
      Button btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_enroll_container;
      LinearLayout llEnrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEnrollContainer == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_reserve_contaner;
      LinearLayout llReserveContaner = ViewBindings.findChildViewById(rootView, id);
      if (llReserveContaner == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.reserve_title_view;
      TextView reserveTitleView = ViewBindings.findChildViewById(rootView, id);
      if (reserveTitleView == null) {
        break missingId;
      }

      id = R.id.tv_enroll_share_tip;
      TextView tvEnrollShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollShareTip == null) {
        break missingId;
      }

      id = R.id.tv_pay_balance_tip;
      TextView tvPayBalanceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayBalanceTip == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; passing some other view to bind fails
      // here even when every child was found.
      return new DialogRenewalSuccessBinding((LinearLayout) rootView, btShare, ivClose,
          llEnrollContainer, llOne, llReserveContaner, llTwo, reserveTitleView, tvEnrollShareTip,
          tvPayBalanceTip, tvPrice, tvTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a layout
    // without tv_time yields a message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

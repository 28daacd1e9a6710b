/*
 * Binds a LinearLayout-rooted layout with eight required children to typed fields. inflate
 * produces the root and passes it to bind, or a caller can bind an existing root directly. bind
 * checks the eight ids in order and throws a NullPointerException naming the first one missing;
 * otherwise it builds an instance whose final fields are all non-null.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewCartEnrollLayoutBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivShoppingcart;

  @NonNull
  public final LinearLayout llAddCart;

  @NonNull
  public final LinearLayout llCustomservice;

  @NonNull
  public final RelativeLayout rlShoppingcart;

  @NonNull
  public final TextView tvAddCart;

  @NonNull
  public final TextView tvAddCartDesc;

  @NonNull
  public final TextView tvCartNumber;

  @NonNull
  public final TextView tvEnroll;

  /**
   * Private, so only bind creates instances, and only after all eight lookups succeed.
   */
  private ViewCartEnrollLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShoppingcart, @NonNull LinearLayout llAddCart,
      @NonNull LinearLayout llCustomservice, @NonNull RelativeLayout rlShoppingcart,
      @NonNull TextView tvAddCart, @NonNull TextView tvAddCartDesc, @NonNull TextView tvCartNumber,
      @NonNull TextView tvEnroll) {
    this.rootLayout = rootView;
    this.ivShoppingcart = ivShoppingcart;
    this.llAddCart = llAddCart;
    this.llCustomservice = llCustomservice;
    this.rlShoppingcart = rlShoppingcart;
    this.tvAddCart = tvAddCart;
    this.tvAddCartDesc = tvAddCartDesc;
    this.tvCartNumber = tvCartNumber;
    this.tvEnroll = tvEnroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewCartEnrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartEnrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is what gets bound; a
    // non-null parent still sets the root's layout parameters.
    View root = inflater.inflate(R.layout.view_cart_enroll_layout, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout fails with ClassCastException at construction, after all
   * eight lookups have succeeded.
   */
  @NonNull
  public static ViewCartEnrollLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the missing view. If
      // tv_cart_number is absent, six lookups succeed, the seventh returns null, and id holds
      // R.id.tv_cart_number.
      id = R.id.iv_shoppingcart;
      // The result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      ImageView ivShoppingcart = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingcart == null) {
        break missingId;
      }

      id = R.id.ll_add_cart;
      LinearLayout llAddCart = ViewBindings.findChildViewById(rootView, id);
      if (llAddCart == null) {
        break missingId;
      }

      id = R.id.ll_customservice;
      LinearLayout llCustomservice = ViewBindings.findChildViewById(rootView, id);
      if (llCustomservice == null) {
        break missingId;
      }

      id = R.id.rl_shoppingcart;
      RelativeLayout rlShoppingcart = ViewBindings.findChildViewById(rootView, id);
      if (rlShoppingcart == null) {
        break missingId;
      }

      id = R.id.tv_add_cart;
      TextView tvAddCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCart == null) {
        break missingId;
      }

      id = R.id.tv_add_cart_desc;
      TextView tvAddCartDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCartDesc == null) {
        break missingId;
      }

      id = R.id.tv_cart_number;
      TextView tvCartNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCartNumber == null) {
        break missingId;
      }

      id = R.id.tv_enroll;
      TextView tvEnroll = ViewBindings.findChildViewById(rootView, id);
      if (tvEnroll == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ViewCartEnrollLayoutBinding((LinearLayout) rootView, ivShoppingcart, llAddCart,
          llCustomservice, rlShoppingcart, tvAddCart, tvAddCartDesc, tvCartNumber, tvEnroll);
    }
    // Names the missing view by its resource name, such as
    // "com.callaria.superclass.courser:id/tv_enroll", rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

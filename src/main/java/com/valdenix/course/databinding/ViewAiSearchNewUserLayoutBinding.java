/*
 * Binds the AI search new-user layout, whose views are inflated straight into a caller-given
 * parent rather than under a root of their own. The only inflate overload requires a non-null
 * parent, adds the layout's views to it, then binds the parent itself. As a result, getRoot
 * returns the caller's container. bind looks up five children by ID: a frame group, a hello image,
 * a Lottie animation view, a mask image and a tip text. It throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;

public final class ViewAiSearchNewUserLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the caller supplied, not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flIpGroup;

  @NonNull
  public final ImageView ivHello;

  @NonNull
  public final LottieAnimationView ivIpLottie;

  @NonNull
  public final ImageView ivIpMask;

  @NonNull
  public final TextView tvTip;

  private ViewAiSearchNewUserLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout flIpGroup, @NonNull ImageView ivHello,
      @NonNull LottieAnimationView ivIpLottie, @NonNull ImageView ivIpMask,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flIpGroup = flIpGroup;
    this.ivHello = ivHello;
    this.ivIpLottie = ivIpLottie;
    this.ivIpMask = ivIpMask;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiSearchNewUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, since the layout has no root of its own to return and must be
    // added into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate adds the inflated views to parent.
    // Binding parent then makes the caller's container the binding's root.
    inflater.inflate(R.layout.view_ai_search_new_user_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAiSearchNewUserLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The search covers parent's whole subtree in the order fl_ip_group, iv_hello, iv_ip_lottie,
      // iv_ip_mask, tv_tip. For example, if only the mask and tip are missing, the error reports
      // iv_ip_mask.
      id = R.id.fl_ip_group;
      FrameLayout flIpGroup = ViewBindings.findChildViewById(rootView, id);
      if (flIpGroup == null) {
        break missingId;
      }

      id = R.id.iv_hello;
      ImageView ivHello = ViewBindings.findChildViewById(rootView, id);
      if (ivHello == null) {
        break missingId;
      }

      id = R.id.iv_ip_lottie;
      LottieAnimationView ivIpLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivIpLottie == null) {
        break missingId;
      }

      id = R.id.iv_ip_mask;
      ImageView ivIpMask = ViewBindings.findChildViewById(rootView, id);
      if (ivIpMask == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that contains the five children can serve
      // as the root.
      return new ViewAiSearchNewUserLayoutBinding(rootView, flIpGroup, ivHello, ivIpLottie,
          ivIpMask, tvTip);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_old_login layout, keeping the ConstraintLayout root and eight required
 * children in final fields. inflate produces the root from the layout and delegates to bind, and
 * bind can also be called on a view inflated elsewhere. Lookups go in field order and stop at the
 * first absent ID. That ID is reported by resource name in a NullPointerException, so a partially
 * filled instance is never built.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ActivityOldLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptLoginAgreementIv;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Looked up under layout_agreement as a LinearLayout; a view of another class under that ID
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final TextView loginAgreementTv;

  @NonNull
  public final ImageView loginViewBackIv;

  @NonNull
  public final ImageView loginViewCloseIv;

  @NonNull
  public final ImageView wechatSignInIv;

  @NonNull
  public final ImageView wechatSignInTipsIv;

  private ActivityOldLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptLoginAgreementIv, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout layoutAgreement, @NonNull TextView loginAgreementTv,
      @NonNull ImageView loginViewBackIv, @NonNull ImageView loginViewCloseIv,
      @NonNull ImageView wechatSignInIv, @NonNull ImageView wechatSignInTipsIv) {
    this.rootView = rootView;
    this.acceptLoginAgreementIv = acceptLoginAgreementIv;
    this.contentLayout = contentLayout;
    this.layoutAgreement = layoutAgreement;
    this.loginAgreementTv = loginAgreementTv;
    this.loginViewBackIv = loginViewBackIv;
    this.loginViewCloseIv = loginViewCloseIv;
    this.wechatSignInIv = wechatSignInIv;
    this.wechatSignInTipsIv = wechatSignInTipsIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent-derived layout params until someone adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params here; whether root joins parent is
    // decided by attachToParent, and true with a null parent throws NullPointerException in
    // addView.
    View root = inflater.inflate(R.layout.activity_old_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after addView, so a missing child throws with root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityOldLoginBinding bind(@NonNull View rootView) {
    int id;
    // For example, if accept_login_agreement_iv and content_layout exist but layout_agreement does
    // not, the third check breaks with id equal to layout_agreement and the two views found so far
    // are dropped.
    missingId: {
      id = R.id.accept_login_agreement_iv;
      // findChildViewById searches beneath rootView only, and its generic result is assigned
      // straight to the declared view class.
      ImageView acceptLoginAgreementIv = ViewBindings.findChildViewById(rootView, id);
      if (acceptLoginAgreementIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.login_agreement_tv;
      TextView loginAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementTv == null) {
        break missingId;
      }

      id = R.id.login_view_back_iv;
      ImageView loginViewBackIv = ViewBindings.findChildViewById(rootView, id);
      if (loginViewBackIv == null) {
        break missingId;
      }

      id = R.id.login_view_close_iv;
      ImageView loginViewCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (loginViewCloseIv == null) {
        break missingId;
      }

      id = R.id.wechat_sign_in_iv;
      ImageView wechatSignInIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatSignInIv == null) {
        break missingId;
      }

      id = R.id.wechat_sign_in_tips_iv;
      ImageView wechatSignInTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatSignInTipsIv == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new ActivityOldLoginBinding((ConstraintLayout) rootView, acceptLoginAgreementIv,
          contentLayout, layoutAgreement, loginAgreementTv, loginViewBackIv, loginViewCloseIv,
          wechatSignInIv, wechatSignInTipsIv);
    }
    // getResourceName converts the numeric ID left in id into its full resource name for the
    // message, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

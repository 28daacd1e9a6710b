/*
 * Binds the activity_login layout: a ConstraintLayout root and thirteen required children. The
 * children are three LinearLayouts, one FrameLayout, one nested ConstraintLayout, one TextView and
 * seven ImageViews. Callers get an instance from inflate, which inflates the layout and forwards
 * the root to bind, or from bind on a view they already inflated. bind resolves the children one
 * by one in field order. Any missing child stops the search and raises NullPointerException with
 * that child's resource name, so a returned instance has all fields set.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is distinct from clViewBg, which is a ConstraintLayout found
   * among the children rather than the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptLoginAgreementIv;

  @NonNull
  public final LinearLayout acceptLoginAgreementLayout;

  /**
   * findChildViewById does not match the view it is given, so cl_view_bg must sit below the root
   * even though it shares the root's class.
   */
  @NonNull
  public final ConstraintLayout clViewBg;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView ivBgHead;

  @NonNull
  public final ImageView ivBgTail;

  @NonNull
  public final LinearLayout layoutAgreementMain;

  @NonNull
  public final LinearLayout llTopViewBg;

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

  /**
   * Parameter order matches both the field order and the order in which bind resolves IDs; adding
   * a view means updating the field, this signature and bind together.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptLoginAgreementIv,
      @NonNull LinearLayout acceptLoginAgreementLayout, @NonNull ConstraintLayout clViewBg,
      @NonNull FrameLayout contentLayout, @NonNull ImageView ivBgHead,
      @NonNull ImageView ivBgTail, @NonNull LinearLayout layoutAgreementMain,
      @NonNull LinearLayout llTopViewBg, @NonNull TextView loginAgreementTv,
      @NonNull ImageView loginViewBackIv, @NonNull ImageView loginViewCloseIv,
      @NonNull ImageView wechatSignInIv, @NonNull ImageView wechatSignInTipsIv) {
    this.rootView = rootView;
    this.acceptLoginAgreementIv = acceptLoginAgreementIv;
    this.acceptLoginAgreementLayout = acceptLoginAgreementLayout;
    this.clViewBg = clViewBg;
    this.contentLayout = contentLayout;
    this.ivBgHead = ivBgHead;
    this.ivBgTail = ivBgTail;
    this.layoutAgreementMain = layoutAgreementMain;
    this.llTopViewBg = llTopViewBg;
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up parent's layout params,
    // while the addView below attaches it only on request; a null parent with attachToParent true
    // throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in sequence and each null check breaks out at once; for a layout
    // lacking both iv_bg_head and login_agreement_tv, the exception names only iv_bg_head, the
    // earlier one.
    missingId: {
      id = R.id.accept_login_agreement_iv;
      ImageView acceptLoginAgreementIv = ViewBindings.findChildViewById(rootView, id);
      if (acceptLoginAgreementIv == null) {
        break missingId;
      }

      id = R.id.accept_login_agreement_layout;
      // The local's declared class fixes the expected view class; if accept_login_agreement_layout
      // is another class in the layout, this assignment throws ClassCastException rather than the
      // NullPointerException below.
      LinearLayout acceptLoginAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptLoginAgreementLayout == null) {
        break missingId;
      }

      id = R.id.cl_view_bg;
      ConstraintLayout clViewBg = ViewBindings.findChildViewById(rootView, id);
      if (clViewBg == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg_head;
      ImageView ivBgHead = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHead == null) {
        break missingId;
      }

      id = R.id.iv_bg_tail;
      ImageView ivBgTail = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTail == null) {
        break missingId;
      }

      id = R.id.layout_agreement_main;
      LinearLayout layoutAgreementMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreementMain == null) {
        break missingId;
      }

      id = R.id.ll_top_view_bg;
      LinearLayout llTopViewBg = ViewBindings.findChildViewById(rootView, id);
      if (llTopViewBg == null) {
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

      // Each holder looks up login_view_close_iv only within its own root, so sharing this ID with
      // other layouts causes no clash.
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

      // Cast of the passed view itself: it must be a ConstraintLayout, or ClassCastException
      // follows after every child lookup has succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, acceptLoginAgreementIv,
          acceptLoginAgreementLayout, clViewBg, contentLayout, ivBgHead, ivBgTail,
          layoutAgreementMain, llTopViewBg, loginAgreementTv, loginViewBackIv, loginViewCloseIv,
          wechatSignInIv, wechatSignInTipsIv);
    }
    // id still holds whichever lookup failed, so the message points at one exact missing view
    // rather than the whole layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

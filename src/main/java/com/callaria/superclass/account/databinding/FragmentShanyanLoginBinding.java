/*
 * Maps the views of fragment_shanyan_login to typed final fields along the same inflate-then-bind
 * path: both inflate methods end in bind, which also accepts a root inflated elsewhere. bind looks
 * up fifteen child views in a fixed order, including a Guideline and two Group helpers, and stops
 * at the first one absent. The root view must be a ConstraintLayout, because bind casts it before
 * calling the private constructor, which only stores the references.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

/**
 * Holds typed references to the views of fragment_shanyan_login. Both the valdenix and the tutu
 * variants of the login button, subtitle, icon and group are bound together. The layout must
 * therefore contain both sets, even if only one is shown at a time. bind fills every field or
 * throws, so no field is ever null.
 */
public final class FragmentShanyanLoginBinding implements ViewBinding {
  /**
   * The layout's top view, handed back unchanged by getRoot; every other field was found below it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Typed as TextView, so the view with this id may be a TextView or any subclass such as Button;
   * any other class fails the cast in bind.
   */
  @NonNull
  public final TextView btnLoginShanyanLogin;

  @NonNull
  public final TextView btnLoginShanyanLoginTutu;

  @NonNull
  public final TextView btnLoginShanyanSubTitle;

  @NonNull
  public final TextView btnLoginShanyanSubTitleTutu;

  @NonNull
  public final ImageView iconLoginShanyanValdenix;

  @NonNull
  public final ImageView iconLoginShanyanTutu;

  @NonNull
  public final ImageView ivLoginAgreementAccept;

  @NonNull
  public final LinearLayout layoutAgreementShanyan;

  @NonNull
  public final LinearLayout layoutLoginAgreementAccept;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet bind requires it
   * like any visible child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline lineLoginShanyan;

  @NonNull
  public final LinearLayout llWechatLoginTutu;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together; bind only
   * checks that the Group exists, and which views it covers is set in the layout.
   */
  @NonNull
  public final Group shanyanGroup;

  @NonNull
  public final Group shanyanGroupTutu;

  @NonNull
  public final TextView tvAgreementShanyan;

  @NonNull
  public final TextView tvLoginShanyanPhoneNum;

  /**
   * Parameter order must match the argument order in bind's constructor call, since several
   * neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentShanyanLoginBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView btnLoginShanyanLogin, @NonNull TextView btnLoginShanyanLoginTutu,
      @NonNull TextView btnLoginShanyanSubTitle,
      @NonNull TextView btnLoginShanyanSubTitleTutu, @NonNull ImageView iconLoginShanyanValdenix,
      @NonNull ImageView iconLoginShanyanTutu, @NonNull ImageView ivLoginAgreementAccept,
      @NonNull LinearLayout layoutAgreementShanyan,
      @NonNull LinearLayout layoutLoginAgreementAccept, @NonNull Guideline lineLoginShanyan,
      @NonNull LinearLayout llWechatLoginTutu, @NonNull Group shanyanGroup,
      @NonNull Group shanyanGroupTutu, @NonNull TextView tvAgreementShanyan,
      @NonNull TextView tvLoginShanyanPhoneNum) {
    this.rootLayout = rootLayout;
    this.btnLoginShanyanLogin = btnLoginShanyanLogin;
    this.btnLoginShanyanLoginTutu = btnLoginShanyanLoginTutu;
    this.btnLoginShanyanSubTitle = btnLoginShanyanSubTitle;
    this.btnLoginShanyanSubTitleTutu = btnLoginShanyanSubTitleTutu;
    this.iconLoginShanyanValdenix = iconLoginShanyanValdenix;
    this.iconLoginShanyanTutu = iconLoginShanyanTutu;
    this.ivLoginAgreementAccept = ivLoginAgreementAccept;
    this.layoutAgreementShanyan = layoutAgreementShanyan;
    this.layoutLoginAgreementAccept = layoutLoginAgreementAccept;
    this.lineLoginShanyan = lineLoginShanyan;
    this.llWechatLoginTutu = llWechatLoginTutu;
    this.shanyanGroup = shanyanGroup;
    this.shanyanGroupTutu = shanyanGroupTutu;
    this.tvAgreementShanyan = tvAgreementShanyan;
    this.tvLoginShanyanPhoneNum = tvLoginShanyanPhoneNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentShanyanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShanyanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater would return the
    // parent and bind would search it instead of the layout root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_shanyan_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShanyanLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if every view up to line_login_shanyan is found but ll_wechat_login_tutu is
    // absent, the block exits with id equal to R.id.ll_wechat_login_tutu, and neither Group nor
    // the two remaining TextViews is looked up.
    missingId: {
      id = R.id.btn_login_shanyan_login;
      // The generic lookup result is cast to the declared local type on assignment, so a view with
      // the right id but an unrelated class throws ClassCastException here rather than reaching
      // the null check.
      TextView btnLoginShanyanLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginShanyanLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_shanyan_login_tutu;
      TextView btnLoginShanyanLoginTutu = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginShanyanLoginTutu == null) {
        break missingId;
      }

      id = R.id.btn_login_shanyan_subTitle;
      TextView btnLoginShanyanSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginShanyanSubTitle == null) {
        break missingId;
      }

      id = R.id.btn_login_shanyan_subTitle_tutu;
      TextView btnLoginShanyanSubTitleTutu = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginShanyanSubTitleTutu == null) {
        break missingId;
      }

      id = R.id.icon_login_shanyan_valdenix;
      ImageView iconLoginShanyanValdenix = ViewBindings.findChildViewById(rootView, id);
      if (iconLoginShanyanValdenix == null) {
        break missingId;
      }

      id = R.id.icon_login_shanyan_tutu;
      ImageView iconLoginShanyanTutu = ViewBindings.findChildViewById(rootView, id);
      if (iconLoginShanyanTutu == null) {
        break missingId;
      }

      id = R.id.iv_login_agreement_accept;
      ImageView ivLoginAgreementAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginAgreementAccept == null) {
        break missingId;
      }

      id = R.id.layout_agreement_shanyan;
      LinearLayout layoutAgreementShanyan = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreementShanyan == null) {
        break missingId;
      }

      id = R.id.layout_login_agreement_accept;
      LinearLayout layoutLoginAgreementAccept = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginAgreementAccept == null) {
        break missingId;
      }

      id = R.id.line_login_shanyan;
      // The Guideline is searched for like any other child, so it must carry this id in the
      // layout.
      Guideline lineLoginShanyan = ViewBindings.findChildViewById(rootView, id);
      if (lineLoginShanyan == null) {
        break missingId;
      }

      id = R.id.ll_wechat_login_tutu;
      LinearLayout llWechatLoginTutu = ViewBindings.findChildViewById(rootView, id);
      if (llWechatLoginTutu == null) {
        break missingId;
      }

      id = R.id.shanyan_group;
      Group shanyanGroup = ViewBindings.findChildViewById(rootView, id);
      if (shanyanGroup == null) {
        break missingId;
      }

      id = R.id.shanyan_group_tutu;
      Group shanyanGroupTutu = ViewBindings.findChildViewById(rootView, id);
      if (shanyanGroupTutu == null) {
        break missingId;
      }

      id = R.id.tv_agreement_shanyan;
      TextView tvAgreementShanyan = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementShanyan == null) {
        break missingId;
      }

      id = R.id.tv_login_shanyan_phoneNum;
      TextView tvLoginShanyanPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginShanyanPhoneNum == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentShanyanLoginBinding((ConstraintLayout) rootView, btnLoginShanyanLogin,
          btnLoginShanyanLoginTutu, btnLoginShanyanSubTitle, btnLoginShanyanSubTitleTutu,
          iconLoginShanyanValdenix, iconLoginShanyanTutu, ivLoginAgreementAccept,
          layoutAgreementShanyan, layoutLoginAgreementAccept, lineLoginShanyan,
          llWechatLoginTutu, shanyanGroup, shanyanGroupTutu, tvAgreementShanyan,
          tvLoginShanyanPhoneNum);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

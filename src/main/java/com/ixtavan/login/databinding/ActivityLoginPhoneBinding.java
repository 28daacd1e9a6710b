/*
 * Holds typed references to the views of the phone login layout, so callers can reach them without
 * their own findViewById calls. Either inflate overload reads the activity_login_phone layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order, wraps the
 * included back button in its own binding, and builds the instance through the private
 * constructor. If a required child is absent, bind stops at the first one and throws instead of
 * returning a partial binding. After construction the fields are final and point at views inside
 * the root that getRoot returns.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.base.loading.LoadingView;
import com.ixtavan.common_library.databinding.IncludeBackBlackBinding;
import com.ixtavan.common_library.widget.FontEditText;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;
import com.ixtavan.login.view.CountdownTextView;

public final class ActivityLoginPhoneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull private final ConstraintLayout rootView;

  public final CheckBox agreeCheckBox;

  /**
   * Binding for the included back-button layout rather than a plain view; bind finds its root by
   * the id backBtn and wraps it.
   */
  public final IncludeBackBlackBinding backBtn;

  //绑定手机号
  public final FontTextView bindPhoneNumberFinish;

  public final View codeDivider;

  /**
   * 发送验证码/倒计时TextView，
   */
  public final CountdownTextView getVerificationCodeCountdown;

  /**
   * 输入的手机号
   */
  public final FontEditText inputPhoneNumberEditText;

  /**
   * 输入的验证码editText
   */
  public final FontEditText inputVerificationCodeEditText;

  public final LoadingView loadingView;

  public final AppCompatImageView loginOneKey;

  public final FontTextView loginPhoneSubTitleTv;

  public final AppCompatImageView loginPhoneTitleBg;

  public final FontTextView loginPhoneTitleTv;

  public final FontTextView loginPrivateProtocol;

  public final ImageView phoneClear;

  /**
   * Private, so instances only come from bind, which passes views it has already found; each
   * argument is stored as given.
   */
  private ActivityLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull IncludeBackBlackBinding backBtn,
      @NonNull FontTextView bindPhoneNumberFinish, @NonNull View codeDivider,
      @NonNull CountdownTextView getVerificationCodeCountdown,
      @NonNull FontEditText inputPhoneNumberEditText,
      @NonNull FontEditText inputVerificationCodeEditText, @NonNull LoadingView loadingView,
      @NonNull AppCompatImageView loginOneKey, @NonNull FontTextView loginPhoneSubTitleTv,
      @NonNull AppCompatImageView loginPhoneTitleBg, @NonNull FontTextView loginPhoneTitleTv,
      @NonNull FontTextView loginPrivateProtocol, @NonNull ImageView phoneClear) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.backBtn = backBtn;
    this.bindPhoneNumberFinish = bindPhoneNumberFinish;
    this.codeDivider = codeDivider;
    this.getVerificationCodeCountdown = getVerificationCodeCountdown;
    this.inputPhoneNumberEditText = inputPhoneNumberEditText;
    this.inputVerificationCodeEditText = inputVerificationCodeEditText;
    this.loadingView = loadingView;
    this.loginOneKey = loginOneKey;
    this.loginPhoneSubTitleTv = loginPhoneSubTitleTv;
    this.loginPhoneTitleBg = loginPhoneTitleBg;
    this.loginPhoneTitleTv = loginPhoneTitleTv;
    this.loginPrivateProtocol = loginPrivateProtocol;
    this.phoneClear = phoneClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because with true the inflater
    // returns the parent instead of the layout root, and bind would then search the wrong view;
    // the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    // Attaching by hand needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // id always holds the id being looked up, so if agreeCheckBox and backBtn are found but
    // bindPhoneNumberFinish is not, the break leaves id at R.id.bindPhoneNumberFinish and only
    // that view is reported, even if later views are missing too.
    missingId: {
      id = R.id.agreeCheckBox;
      // findChildViewById searches the descendants of rootView; a view of another class under this
      // id fails with a ClassCastException at this assignment.
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.backBtn;
      View backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }
      IncludeBackBlackBinding binding_backBtn = IncludeBackBlackBinding.bind(backBtn);

      id = R.id.bindPhoneNumberFinish;
      FontTextView bindPhoneNumberFinish = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneNumberFinish == null) {
        break missingId;
      }

      id = R.id.codeDivider;
      View codeDivider = ViewBindings.findChildViewById(rootView, id);
      if (codeDivider == null) {
        break missingId;
      }

      id = R.id.getVerificationCodeCountdown;
      CountdownTextView getVerificationCodeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (getVerificationCodeCountdown == null) {
        break missingId;
      }

      id = R.id.inputPhoneNumberEditText;
      FontEditText inputPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.inputVerificationCodeEditText;
      FontEditText inputVerificationCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputVerificationCodeEditText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loginOneKey;
      AppCompatImageView loginOneKey = ViewBindings.findChildViewById(rootView, id);
      if (loginOneKey == null) {
        break missingId;
      }

      id = R.id.loginPhoneSubTitleTv;
      FontTextView loginPhoneSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneSubTitleTv == null) {
        break missingId;
      }

      id = R.id.loginPhoneTitleBg;
      AppCompatImageView loginPhoneTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneTitleBg == null) {
        break missingId;
      }

      id = R.id.loginPhoneTitleTv;
      FontTextView loginPhoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneTitleTv == null) {
        break missingId;
      }

      id = R.id.loginPrivateProtocol;
      FontTextView loginPrivateProtocol = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivateProtocol == null) {
        break missingId;
      }

      id = R.id.phoneClear;
      ImageView phoneClear = ViewBindings.findChildViewById(rootView, id);
      if (phoneClear == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, agreeCheckBox,
          binding_backBtn, bindPhoneNumberFinish, codeDivider, getVerificationCodeCountdown,
          inputPhoneNumberEditText, inputVerificationCodeEditText, loadingView, loginOneKey,
          loginPhoneSubTitleTv, loginPhoneTitleBg, loginPhoneTitleTv, loginPrivateProtocol,
          phoneClear);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_password_login layout to typed final fields, so callers reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or hands an already inflated root view straight to
 * bind. bind looks up each of the twelve child views in a fixed order and calls the private
 * constructor only once all are found; otherwise it throws, so a constructed binding never holds a
 * null field.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.LoginEditTextView;
import com.callaria.superclass.account.R;

public final class FragmentPasswordLoginBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; every other field is a view found below it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button accountSignBtn;

  @NonNull
  public final Button goOneKeyBtn;

  @NonNull
  public final Button goPasscodeBtn;

  @NonNull
  public final LinearLayout passwordAcceptAgreementLayout;

  @NonNull
  public final ImageView passwordAcceptLoginAgreementIv;

  @NonNull
  public final LinearLayout passwordLoginAgreementLayout;

  @NonNull
  public final TextView passwordLoginAgreementTv;

  @NonNull
  public final LoginEditTextView passwordLoginPasswordEt;

  @NonNull
  public final LoginEditTextView passwordLoginPhoneEt;

  @NonNull
  public final TextView postionSignInTv;

  @NonNull
  public final TextView postionSlashTv;

  @NonNull
  public final TextView splitLine;

  /**
   * Private, so bind is the only way to build an instance; it only stores references, and its
   * parameter order must match the argument order in bind's constructor call.
   */
  private FragmentPasswordLoginBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button accountSignBtn, @NonNull Button goOneKeyBtn, @NonNull Button goPasscodeBtn,
      @NonNull LinearLayout passwordAcceptAgreementLayout,
      @NonNull ImageView passwordAcceptLoginAgreementIv,
      @NonNull LinearLayout passwordLoginAgreementLayout,
      @NonNull TextView passwordLoginAgreementTv,
      @NonNull LoginEditTextView passwordLoginPasswordEt,
      @NonNull LoginEditTextView passwordLoginPhoneEt, @NonNull TextView postionSignInTv,
      @NonNull TextView postionSlashTv, @NonNull TextView splitLine) {
    this.rootLayout = rootLayout;
    this.accountSignBtn = accountSignBtn;
    this.goOneKeyBtn = goOneKeyBtn;
    this.goPasscodeBtn = goPasscodeBtn;
    this.passwordAcceptAgreementLayout = passwordAcceptAgreementLayout;
    this.passwordAcceptLoginAgreementIv = passwordAcceptLoginAgreementIv;
    this.passwordLoginAgreementLayout = passwordLoginAgreementLayout;
    this.passwordLoginAgreementTv = passwordLoginAgreementTv;
    this.passwordLoginPasswordEt = passwordLoginPasswordEt;
    this.passwordLoginPhoneEt = passwordLoginPhoneEt;
    this.postionSignInTv = postionSignInTv;
    this.postionSlashTv = postionSlashTv;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a container.
    return rootLayout;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from the XML are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater returns the parent
    // instead of the layout root and bind would search the wrong view; the parent, when given, is
    // used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out here before the constructor call, so the throw below runs
    // with id set to the failing lookup; for example, if account_sign_btn is found but
    // go_one_key_btn is not, the block exits with id equal to R.id.go_one_key_btn and no later
    // view is looked up.
    missingId: {
      id = R.id.account_sign_btn;
      // The result is cast to the declared local type, so a view with this id but an unrelated
      // class throws ClassCastException here instead of reaching the null check.
      Button accountSignBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSignBtn == null) {
        break missingId;
      }

      id = R.id.go_one_key_btn;
      Button goOneKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (goOneKeyBtn == null) {
        break missingId;
      }

      id = R.id.go_passcode_btn;
      Button goPasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPasscodeBtn == null) {
        break missingId;
      }

      id = R.id.password_accept_agreement_layout;
      LinearLayout passwordAcceptAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordAcceptAgreementLayout == null) {
        break missingId;
      }

      id = R.id.password_accept_login_agreement_iv;
      ImageView passwordAcceptLoginAgreementIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordAcceptLoginAgreementIv == null) {
        break missingId;
      }

      id = R.id.password_login_agreement_layout;
      LinearLayout passwordLoginAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginAgreementLayout == null) {
        break missingId;
      }

      id = R.id.password_login_agreement_tv;
      TextView passwordLoginAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginAgreementTv == null) {
        break missingId;
      }

      id = R.id.password_login_password_et;
      // The password and phone inputs must both be LoginEditTextView instances in the layout, or
      // the cast on assignment fails.
      LoginEditTextView passwordLoginPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginPasswordEt == null) {
        break missingId;
      }

      id = R.id.password_login_phone_et;
      LoginEditTextView passwordLoginPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginPhoneEt == null) {
        break missingId;
      }

      id = R.id.postion_sign_in_tv;
      TextView postionSignInTv = ViewBindings.findChildViewById(rootView, id);
      if (postionSignInTv == null) {
        break missingId;
      }

      id = R.id.postion_slash_tv;
      TextView postionSlashTv = ViewBindings.findChildViewById(rootView, id);
      if (postionSlashTv == null) {
        break missingId;
      }

      id = R.id.split_line;
      TextView splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout's root to be
      // a ConstraintLayout.
      return new FragmentPasswordLoginBinding((ConstraintLayout) rootView, accountSignBtn,
          goOneKeyBtn, goPasscodeBtn, passwordAcceptAgreementLayout, passwordAcceptLoginAgreementIv,
          passwordLoginAgreementLayout, passwordLoginAgreementTv, passwordLoginPasswordEt,
          passwordLoginPhoneEt, postionSignInTv, postionSlashTv, splitLine);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

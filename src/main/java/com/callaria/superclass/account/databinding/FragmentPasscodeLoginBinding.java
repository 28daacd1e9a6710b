/*
 * Wraps the inflated fragment_passcode_login layout, exposing a ConstraintLayout root and eleven
 * children as final public fields. The children are a phone LoginEditTextView, agreement
 * LinearLayouts with an ImageView and TextView inside the block, one Button and several TextViews.
 * Instances come from bind, either directly on an existing tree or through the inflate methods
 * that create the tree first. bind resolves each id in declaration order and constructs the object
 * only when all of them are present, otherwise it throws naming the first absent id.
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

public final class FragmentPasscodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView here even though the same id is a Button in the old passcode and password
   * bindings, so code using the Button field type there cannot take this field unchanged.
   */
  @NonNull
  public final TextView accountSignBtn;

  @NonNull
  public final Button goOneKeyBtn;

  @NonNull
  public final TextView goPasswordBtn;

  @NonNull
  public final LinearLayout passcodeAcceptAgreementLayout;

  @NonNull
  public final ImageView passcodeAcceptLoginAgreementIv;

  @NonNull
  public final LinearLayout passcodeLoginAgreementLayout;

  @NonNull
  public final TextView passcodeLoginAgreementTv;

  @NonNull
  public final LoginEditTextView passcodeLoginPhoneEt;

  @NonNull
  public final TextView postionSignInTv;

  @NonNull
  public final TextView postionSlashTv;

  @NonNull
  public final TextView splitLine;

  /**
   * Reached only from bind after each of the eleven lookups returned non-null; the parameter order
   * must stay aligned with the call at the end of bind.
   */
  private FragmentPasscodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountSignBtn, @NonNull Button goOneKeyBtn, @NonNull TextView goPasswordBtn,
      @NonNull LinearLayout passcodeAcceptAgreementLayout,
      @NonNull ImageView passcodeAcceptLoginAgreementIv, @NonNull LinearLayout passcodeLoginAgreementLayout,
      @NonNull TextView passcodeLoginAgreementTv, @NonNull LoginEditTextView passcodeLoginPhoneEt,
      @NonNull TextView postionSignInTv, @NonNull TextView postionSlashTv,
      @NonNull TextView splitLine) {
    this.rootView = rootView;
    this.accountSignBtn = accountSignBtn;
    this.goOneKeyBtn = goOneKeyBtn;
    this.goPasswordBtn = goPasswordBtn;
    this.passcodeAcceptAgreementLayout = passcodeAcceptAgreementLayout;
    this.passcodeAcceptLoginAgreementIv = passcodeAcceptLoginAgreementIv;
    this.passcodeLoginAgreementLayout = passcodeLoginAgreementLayout;
    this.passcodeLoginAgreementTv = passcodeLoginAgreementTv;
    this.passcodeLoginPhoneEt = passcodeLoginPhoneEt;
    this.postionSignInTv = postionSignInTv;
    this.postionSlashTv = postionSlashTv;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent-derived layout params, and the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflater a source for layout params without
    // attaching; attaching happens below. That addView requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_passcode_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block bypasses the return and falls through to the throw, which reads
    // whatever id was last assigned.
    missingId: {
      id = R.id.account_sign_btn;
      TextView accountSignBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSignBtn == null) {
        break missingId;
      }

      id = R.id.go_one_key_btn;
      Button goOneKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (goOneKeyBtn == null) {
        break missingId;
      }

      id = R.id.go_password_btn;
      // This type also comes from the layout rather than matching the older bindings; if the view
      // under this id is not a TextView, the implicit cast on this assignment throws
      // ClassCastException instead of reaching the missing-view message.
      TextView goPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPasswordBtn == null) {
        break missingId;
      }

      id = R.id.passcode_accept_agreement_layout;
      // passcode_accept_agreement_layout and passcode_login_agreement_layout are distinct ids, and
      // each must resolve on its own for bind to succeed.
      LinearLayout passcodeAcceptAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeAcceptAgreementLayout == null) {
        break missingId;
      }

      id = R.id.passcode_accept_login_agreement_iv;
      ImageView passcodeAcceptLoginAgreementIv = ViewBindings.findChildViewById(rootView, id);
      if (passcodeAcceptLoginAgreementIv == null) {
        break missingId;
      }

      id = R.id.passcode_login_agreement_layout;
      LinearLayout passcodeLoginAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginAgreementLayout == null) {
        break missingId;
      }

      id = R.id.passcode_login_agreement_tv;
      TextView passcodeLoginAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginAgreementTv == null) {
        break missingId;
      }

      id = R.id.passcode_login_phone_et;
      LoginEditTextView passcodeLoginPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginPhoneEt == null) {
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

      // The root cast requires a ConstraintLayout; passing any other view type fails here even
      // when all eleven children resolved.
      return new FragmentPasscodeLoginBinding((ConstraintLayout) rootView, accountSignBtn,
          goOneKeyBtn, goPasswordBtn, passcodeAcceptAgreementLayout, passcodeAcceptLoginAgreementIv,
          passcodeLoginAgreementLayout, passcodeLoginAgreementTv, passcodeLoginPhoneEt,
          postionSignInTv, postionSlashTv, splitLine);
    }
    // id still names the failed lookup. For example, if everything through
    // passcode_login_agreement_tv resolves but passcode_login_phone_et does not, the exception
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

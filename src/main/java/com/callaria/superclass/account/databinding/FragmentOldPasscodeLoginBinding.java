/*
 * Wraps the inflated fragment_old_passcode_login layout: a ConstraintLayout root with three
 * Buttons, two LoginEditTextView inputs and four TextViews, all exposed as final public fields.
 * Callers reach an instance through inflate, which creates the view tree and hands it to bind, or
 * through bind alone on an existing tree. bind looks up the nine children in declaration order and
 * either passes them all to the private constructor or throws, naming the first missing id.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.LoginEditTextView;
import com.callaria.superclass.account.R;

public final class FragmentOldPasscodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountPasscodeTips;

  @NonNull
  public final Button accountSignBtn;

  @NonNull
  public final Button goOneKeyBtn;

  @NonNull
  public final Button goPasswordBtn;

  @NonNull
  public final LoginEditTextView passcodeLoginPasscodeEt;

  @NonNull
  public final LoginEditTextView passcodeLoginPhoneEt;

  @NonNull
  public final TextView postionSignInTv;

  @NonNull
  public final TextView postionSlashTv;

  @NonNull
  public final TextView splitLine;

  /**
   * Only bind calls this, and only after all nine lookups returned non-null, so every field is
   * guaranteed set. The argument order must match the order bind passes them in.
   */
  private FragmentOldPasscodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountPasscodeTips, @NonNull Button accountSignBtn,
      @NonNull Button goOneKeyBtn, @NonNull Button goPasswordBtn,
      @NonNull LoginEditTextView passcodeLoginPasscodeEt,
      @NonNull LoginEditTextView passcodeLoginPhoneEt, @NonNull TextView postionSignInTv,
      @NonNull TextView postionSlashTv, @NonNull TextView splitLine) {
    this.rootView = rootView;
    this.accountPasscodeTips = accountPasscodeTips;
    this.accountSignBtn = accountSignBtn;
    this.goOneKeyBtn = goOneKeyBtn;
    this.goPasswordBtn = goPasswordBtn;
    this.passcodeLoginPasscodeEt = passcodeLoginPasscodeEt;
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
  public static FragmentOldPasscodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a view that is not yet placed in any container; layout params from the
    // XML root have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOldPasscodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That root is what bind expects. A true attachToParent then adds it by hand,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_old_passcode_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOldPasscodeLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A break out of this block skips the constructor call and falls through to the throw, with id
    // left at the value of the lookup that failed.
    missingId: {
      id = R.id.account_passcode_tips;
      TextView accountPasscodeTips = ViewBindings.findChildViewById(rootView, id);
      if (accountPasscodeTips == null) {
        break missingId;
      }

      id = R.id.account_sign_btn;
      Button accountSignBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSignBtn == null) {
        break missingId;
      }

      id = R.id.go_one_key_btn;
      Button goOneKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (goOneKeyBtn == null) {
        break missingId;
      }

      id = R.id.go_password_btn;
      Button goPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPasswordBtn == null) {
        break missingId;
      }

      id = R.id.passcode_login_passcode_et;
      // The custom LoginEditTextView type comes from the layout; a view found under this id but of
      // another class fails at this assignment with ClassCastException, not with the missing-view
      // message.
      LoginEditTextView passcodeLoginPasscodeEt = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginPasscodeEt == null) {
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

      // The root cast requires bind to be given a ConstraintLayout, such as the view inflated from
      // fragment_old_passcode_login.
      return new FragmentOldPasscodeLoginBinding((ConstraintLayout) rootView, accountPasscodeTips,
          accountSignBtn, goOneKeyBtn, goPasswordBtn, passcodeLoginPasscodeEt, passcodeLoginPhoneEt,
          postionSignInTv, postionSlashTv, splitLine);
    }
    // For example, if the first five views resolve but passcode_login_phone_et does not, id still
    // equals that id and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated fragment_old_password_login layout and exposes its children as final public
 * fields. These are three Buttons, two LoginEditTextView inputs and three TextViews under a
 * ConstraintLayout root. Either inflate method builds the tree and passes it to bind. bind can
 * also be called on its own with a tree that is already inflated. bind checks the eight ids one at
 * a time, in a fixed order, and builds the object only when every one resolved, otherwise it
 * throws naming the first that did not.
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

public final class FragmentOldPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accountSignBtn;

  @NonNull
  public final Button goOneKeyBtn;

  @NonNull
  public final Button goPasscodeBtn;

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
   * Private so that the fully checked path in bind is the only way to get an instance; each
   * parameter maps one-to-one onto a field.
   */
  private FragmentOldPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accountSignBtn, @NonNull Button goOneKeyBtn, @NonNull Button goPasscodeBtn,
      @NonNull LoginEditTextView passwordLoginPasswordEt,
      @NonNull LoginEditTextView passwordLoginPhoneEt, @NonNull TextView postionSignInTv,
      @NonNull TextView postionSlashTv, @NonNull TextView splitLine) {
    this.rootView = rootView;
    this.accountSignBtn = accountSignBtn;
    this.goOneKeyBtn = goOneKeyBtn;
    this.goPasscodeBtn = goPasscodeBtn;
    this.passwordLoginPasswordEt = passwordLoginPasswordEt;
    this.passwordLoginPhoneEt = passwordLoginPhoneEt;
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
  public static FragmentOldPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller is responsible for adding getRoot
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOldPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here because attachToRoot is false; the
    // explicit addView below does the attaching when asked. That addView makes a non-null parent
    // necessary whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_old_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOldPasswordLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The lookups run in the order below, so when several views are absent, only the earliest one
    // is reported.
    missingId: {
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

      id = R.id.go_passcode_btn;
      Button goPasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPasscodeBtn == null) {
        break missingId;
      }

      id = R.id.password_login_password_et;
      // Assigning to a LoginEditTextView local makes the generic lookup cast its result, so a view
      // of another type under this id throws ClassCastException here.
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

      // bind requires a ConstraintLayout root because of this cast; a tree with a different root
      // class fails here after all eight children were found.
      return new FragmentOldPasswordLoginBinding((ConstraintLayout) rootView, accountSignBtn,
          goOneKeyBtn, goPasscodeBtn, passwordLoginPasswordEt, passwordLoginPhoneEt,
          postionSignInTv, postionSlashTv, splitLine);
    }
    // Only reachable via break, so id is the last id tried. For example, if go_passcode_btn is
    // absent, the two buttons before it resolved and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

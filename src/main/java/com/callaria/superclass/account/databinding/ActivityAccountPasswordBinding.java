/*
 * Holds direct references to the views of the activity_account_password layout, so callers can
 * reach them without repeated lookups. Either inflate overload inflates that layout and hands the
 * root to bind. bind resolves each required child by ID in field order and builds a holder whose
 * fields are all final. Callers may also call bind on a view they inflated themselves. bind either
 * returns an instance with every field non-null or throws NullPointerException naming the first ID
 * it could not find.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;
import com.callaria.superclass.account.passcode.VerificationCodeInputView;

public final class ActivityAccountPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so a layout whose top-level element is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerificationCodeInputView accountPasscode;

  @NonNull
  public final TextView accountPasscodeDescription;

  @NonNull
  public final TextView accountPasscodeRefetch;

  /**
   * Typed as TextView whatever its name suggests; the view under account_passcode_tips_iv must be
   * a TextView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView accountPasscodeTipsIv;

  @NonNull
  public final ImageView loginViewCloseIv;

  @NonNull
  public final ImageView passcodeInputIvClose;

  @NonNull
  public final TextView passcodeInputTips;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ActivityAccountPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerificationCodeInputView accountPasscode,
      @NonNull TextView accountPasscodeDescription, @NonNull TextView accountPasscodeRefetch,
      @NonNull TextView accountPasscodeTipsIv, @NonNull ImageView loginViewCloseIv,
      @NonNull ImageView passcodeInputIvClose, @NonNull TextView passcodeInputTips) {
    this.rootView = rootView;
    this.accountPasscode = accountPasscode;
    this.accountPasscodeDescription = accountPasscodeDescription;
    this.accountPasscodeRefetch = accountPasscodeRefetch;
    this.accountPasscodeTipsIv = accountPasscodeTipsIv;
    this.loginViewCloseIv = loginViewCloseIv;
    this.passcodeInputIvClose = passcodeInputIvClose;
    this.passcodeInputTips = passcodeInputTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it, while the explicit addView below does the attaching; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws even though root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when a lookup returns null and the break leaves this
    // block, id still holds the missing ID; for example, if account_passcode and
    // account_passcode_description are found but account_passcode_refetch is not, the third check
    // breaks and the message names account_passcode_refetch.
    missingId: {
      id = R.id.account_passcode;
      // findChildViewById searches the views under rootView, and its generic return type lets the
      // result go straight into the declared local type.
      VerificationCodeInputView accountPasscode = ViewBindings.findChildViewById(rootView, id);
      if (accountPasscode == null) {
        break missingId;
      }

      id = R.id.account_passcode_description;
      TextView accountPasscodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountPasscodeDescription == null) {
        break missingId;
      }

      id = R.id.account_passcode_refetch;
      TextView accountPasscodeRefetch = ViewBindings.findChildViewById(rootView, id);
      if (accountPasscodeRefetch == null) {
        break missingId;
      }

      id = R.id.account_passcode_tips_iv;
      TextView accountPasscodeTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (accountPasscodeTipsIv == null) {
        break missingId;
      }

      id = R.id.login_view_close_iv;
      ImageView loginViewCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (loginViewCloseIv == null) {
        break missingId;
      }

      id = R.id.passcode_input_iv_close;
      ImageView passcodeInputIvClose = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInputIvClose == null) {
        break missingId;
      }

      id = R.id.passcode_input_tips;
      TextView passcodeInputTips = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInputTips == null) {
        break missingId;
      }

      return new ActivityAccountPasswordBinding((ConstraintLayout) rootView, accountPasscode,
          accountPasscodeDescription, accountPasscodeRefetch, accountPasscodeTipsIv,
          loginViewCloseIv, passcodeInputIvClose, passcodeInputTips);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

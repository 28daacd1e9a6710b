/*
 * Holds typed references to the views of the activity_login_lan_phone layout, so callers can use
 * fields instead of repeated id lookups. An instance comes either from inflate, which inflates the
 * layout and passes the new root to bind, or from bind on a view that is already inflated. bind
 * resolves all eleven child ids below the root and builds the object only when every one is found.
 * Each public field is therefore non-null once an instance exists.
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

import com.ixtavan.common_library.widget.FontEditText;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;
import com.ixtavan.login.view.CountdownTextView;

public final class ActivityLoginLanPhoneBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and reached through getRoot; bind casts it to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final FontTextView bindPhoneNumberFinish;

  @NonNull
  public final CountdownTextView getVerificationCodeCountdown;

  @NonNull
  public final FontEditText inputPhoneNumberEditText;

  @NonNull
  public final FontEditText inputVerificationCodeEditText;

  @NonNull
  public final ConstraintLayout loginLanEditLayout;

  @NonNull
  public final AppCompatImageView loginOneKey;

  @NonNull
  public final AppCompatImageView loginPhoneLanTitleIcon;

  @NonNull
  public final AppCompatImageView loginPhoneTitleBg;

  @NonNull
  public final FontTextView loginPrivateProtocol;

  @NonNull
  public final ImageView phoneClear;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityLoginLanPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull FontTextView bindPhoneNumberFinish,
      @NonNull CountdownTextView getVerificationCodeCountdown,
      @NonNull FontEditText inputPhoneNumberEditText,
      @NonNull FontEditText inputVerificationCodeEditText,
      @NonNull ConstraintLayout loginLanEditLayout, @NonNull AppCompatImageView loginOneKey,
      @NonNull AppCompatImageView loginPhoneLanTitleIcon,
      @NonNull AppCompatImageView loginPhoneTitleBg, @NonNull FontTextView loginPrivateProtocol,
      @NonNull ImageView phoneClear) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.bindPhoneNumberFinish = bindPhoneNumberFinish;
    this.getVerificationCodeCountdown = getVerificationCodeCountdown;
    this.inputPhoneNumberEditText = inputPhoneNumberEditText;
    this.inputVerificationCodeEditText = inputVerificationCodeEditText;
    this.loginLanEditLayout = loginLanEditLayout;
    this.loginOneKey = loginOneKey;
    this.loginPhoneLanTitleIcon = loginPhoneLanTitleIcon;
    this.loginPhoneTitleBg = loginPhoneTitleBg;
    this.loginPrivateProtocol = loginPrivateProtocol;
    this.phoneClear = phoneClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLanPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLanPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The inflater still uses parent to build the
    // root's layout params, and attaching separately below keeps root equal to the inflated layout
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_login_lan_phone, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLanPhoneBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to search for before the lookup, so after a break out of
    // the block id still holds the view that was not found.
    int id;
    // Lookups run in the order below and stop at the first null. If both agreeCheckBox and
    // phoneClear are absent, only agreeCheckBox is reported.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.bindPhoneNumberFinish;
      FontTextView bindPhoneNumberFinish = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneNumberFinish == null) {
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

      id = R.id.loginLanEditLayout;
      ConstraintLayout loginLanEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLanEditLayout == null) {
        break missingId;
      }

      id = R.id.loginOneKey;
      AppCompatImageView loginOneKey = ViewBindings.findChildViewById(rootView, id);
      if (loginOneKey == null) {
        break missingId;
      }

      id = R.id.loginPhoneLanTitleIcon;
      AppCompatImageView loginPhoneLanTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneLanTitleIcon == null) {
        break missingId;
      }

      id = R.id.loginPhoneTitleBg;
      AppCompatImageView loginPhoneTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneTitleBg == null) {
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

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityLoginLanPhoneBinding((ConstraintLayout) rootView, agreeCheckBox,
          bindPhoneNumberFinish, getVerificationCodeCountdown, inputPhoneNumberEditText,
          inputVerificationCodeEditText, loginLanEditLayout, loginOneKey, loginPhoneLanTitleIcon,
          loginPhoneTitleBg, loginPrivateProtocol, phoneClear);
    }
    // Turns the numeric id into its full package:type/entry name, so the message ends in something
    // like id/phoneClear rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout_live_settings hierarchy so callers reach its seven required child views through
 * typed final fields instead of repeated id lookups. inflate builds the hierarchy and hands its
 * root to bind, and bind can also be called alone on a hierarchy that already exists. bind
 * resolves every id in a fixed order and calls the private constructor only after all seven are
 * found, so an instance never holds a null field. If any view is absent, it throws.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutLiveSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogSettingRadioLinkDown1;

  @NonNull
  public final TextView dialogSettingRadioLinkDown2;

  @NonNull
  public final TextView dialogSettingRadioLinkUp;

  @NonNull
  public final TextView dialogSettingRadioLinkUp1;

  @NonNull
  public final TextView dialogSettingRadioLinkUp2;

  @NonNull
  public final ConstraintLayout liveCustomerServiceTelephone;

  @NonNull
  public final TextView liveSettingPhoneTitleTv;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private LayoutLiveSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogSettingRadioLinkDown1, @NonNull TextView dialogSettingRadioLinkDown2,
      @NonNull TextView dialogSettingRadioLinkUp, @NonNull TextView dialogSettingRadioLinkUp1,
      @NonNull TextView dialogSettingRadioLinkUp2,
      @NonNull ConstraintLayout liveCustomerServiceTelephone,
      @NonNull TextView liveSettingPhoneTitleTv) {
    this.rootView = rootView;
    this.dialogSettingRadioLinkDown1 = dialogSettingRadioLinkDown1;
    this.dialogSettingRadioLinkDown2 = dialogSettingRadioLinkDown2;
    this.dialogSettingRadioLinkUp = dialogSettingRadioLinkUp;
    this.dialogSettingRadioLinkUp1 = dialogSettingRadioLinkUp1;
    this.dialogSettingRadioLinkUp2 = dialogSettingRadioLinkUp2;
    this.liveCustomerServiceTelephone = liveCustomerServiceTelephone;
    this.liveSettingPhoneTitleTv = liveSettingPhoneTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static LayoutLiveSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and parent only supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_live_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      // The order of these lookups decides which id the exception reports. For example, if both
      // dialog_setting_radio_link_down_2 and live_setting_phone_title_tv are absent, only down_2
      // is named and the later lookups never run.
      id = R.id.dialog_setting_radio_link_down_1;
      TextView dialogSettingRadioLinkDown1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioLinkDown1 == null) {
        break missingId;
      }

      id = R.id.dialog_setting_radio_link_down_2;
      TextView dialogSettingRadioLinkDown2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioLinkDown2 == null) {
        break missingId;
      }

      id = R.id.dialog_setting_radio_link_up;
      TextView dialogSettingRadioLinkUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioLinkUp == null) {
        break missingId;
      }

      id = R.id.dialog_setting_radio_link_up_1;
      TextView dialogSettingRadioLinkUp1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioLinkUp1 == null) {
        break missingId;
      }

      id = R.id.dialog_setting_radio_link_up_2;
      TextView dialogSettingRadioLinkUp2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioLinkUp2 == null) {
        break missingId;
      }

      id = R.id.live_customer_service_telephone;
      ConstraintLayout liveCustomerServiceTelephone = ViewBindings.findChildViewById(rootView, id);
      if (liveCustomerServiceTelephone == null) {
        break missingId;
      }

      id = R.id.live_setting_phone_title_tv;
      TextView liveSettingPhoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingPhoneTitleTv == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout. Any other root type fails
      // here with ClassCastException, even after every child was found.
      return new LayoutLiveSettingsBinding((LinearLayout) rootView, dialogSettingRadioLinkDown1,
          dialogSettingRadioLinkDown2, dialogSettingRadioLinkUp, dialogSettingRadioLinkUp1,
          dialogSettingRadioLinkUp2, liveCustomerServiceTelephone, liveSettingPhoneTitleTv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

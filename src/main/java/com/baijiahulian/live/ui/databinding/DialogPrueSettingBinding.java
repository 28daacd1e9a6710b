/*
 * Wraps the dialog_prue_setting layout, a ScrollView holding eight TextViews, in an object that
 * exposes each of those views as a final field. Both inflate overloads end in bind, and callers
 * that already have an inflated root can call bind directly. bind looks up every view by ID once
 * and builds the object only when all eight are found. Code holding an instance can therefore use
 * each field without null checks.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogPrueSettingBinding implements ViewBinding {

  /**
   * Root of the layout. bind casts the incoming view to ScrollView, so the layout's top element
   * must stay a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is non-null once the object exists, because bind calls the constructor
   * only after every lookup has succeeded.
   */
  @NonNull
  public final TextView dialogSettingRadioDefinitionHigh;

  @NonNull
  public final TextView dialogSettingRadioDefinitionLow;

  @NonNull
  public final TextView dialogSettingRadioDefinitionTitle;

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

  /**
   * Private, so every instance comes through bind and its complete set of found views.
   */
  private DialogPrueSettingBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogSettingRadioDefinitionHigh,
      @NonNull TextView dialogSettingRadioDefinitionLow,
      @NonNull TextView dialogSettingRadioDefinitionTitle,
      @NonNull TextView dialogSettingRadioLinkDown1,
      @NonNull TextView dialogSettingRadioLinkDown2,
      @NonNull TextView dialogSettingRadioLinkUp,
      @NonNull TextView dialogSettingRadioLinkUp1,
      @NonNull TextView dialogSettingRadioLinkUp2) {
    this.rootView = rootView;
    this.dialogSettingRadioDefinitionHigh = dialogSettingRadioDefinitionHigh;
    this.dialogSettingRadioDefinitionLow = dialogSettingRadioDefinitionLow;
    this.dialogSettingRadioDefinitionTitle = dialogSettingRadioDefinitionTitle;
    this.dialogSettingRadioLinkDown1 = dialogSettingRadioLinkDown1;
    this.dialogSettingRadioLinkDown2 = dialogSettingRadioLinkDown2;
    this.dialogSettingRadioLinkUp = dialogSettingRadioLinkUp;
    this.dialogSettingRadioLinkUp1 = dialogSettingRadioLinkUp1;
    this.dialogSettingRadioLinkUp2 = dialogSettingRadioLinkUp2;
  }

  /**
   * Satisfies ViewBinding; this ScrollView is the view to add to a window or parent, and all the
   * fields live beneath it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrueSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrueSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false makes the
    // call return the layout's own root rather than parent, which is what bind needs. Attaching
    // happens separately, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_prue_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrueSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed. Only the return at the end leaves the block normally.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the exception names
      // the first one: definition_high is reported before link_up_2.
      id = R.id.dialog_setting_radio_definition_high;
      TextView dialogSettingRadioDefinitionHigh = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioDefinitionHigh == null) {
        break missingId;
      }

      id = R.id.dialog_setting_radio_definition_low;
      TextView dialogSettingRadioDefinitionLow = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioDefinitionLow == null) {
        break missingId;
      }

      id = R.id.dialog_setting_radio_definition_title;
      TextView dialogSettingRadioDefinitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRadioDefinitionTitle == null) {
        break missingId;
      }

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

      // The cast requires the passed view to be a ScrollView. Any other root fails here with
      // ClassCastException rather than with the NullPointerException below.
      return new DialogPrueSettingBinding((ScrollView) rootView, dialogSettingRadioDefinitionHigh,
          dialogSettingRadioDefinitionLow, dialogSettingRadioDefinitionTitle,
          dialogSettingRadioLinkDown1, dialogSettingRadioLinkDown2, dialogSettingRadioLinkUp,
          dialogSettingRadioLinkUp1, dialogSettingRadioLinkUp2);
    }
    // getResourceName turns the numeric ID into its resource name, so the message identifies the
    // missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a settings row: a LinearLayout root with a left text, a right icon and a right text.
 * inflate builds the tree and hands the root to bind, which resolves the three children in the
 * order left text, right icon, right text, and either returns a fully populated binding or throws
 * with the first ID that has no matching view.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.user.R;

public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingLeftText;

  @NonNull
  public final ImageView settingRightIcon;

  @NonNull
  public final TextView settingRightText;

  private ViewSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingLeftText, @NonNull ImageView settingRightIcon,
      @NonNull TextView settingRightText) {
    this.rootView = rootView;
    this.settingLeftText = settingLeftText;
    this.settingRightIcon = settingRightIcon;
    this.settingRightText = settingRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor call and keeps id at the failed lookup; with
    // setting_left_text found and setting_right_icon missing, the message reports
    // setting_right_icon and setting_right_text is never checked.
    missingId: {
      id = R.id.setting_left_text;
      TextView settingLeftText = ViewBindings.findChildViewById(rootView, id);
      if (settingLeftText == null) {
        break missingId;
      }

      id = R.id.setting_right_icon;
      ImageView settingRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingRightIcon == null) {
        break missingId;
      }

      id = R.id.setting_right_text;
      TextView settingRightText = ViewBindings.findChildViewById(rootView, id);
      if (settingRightText == null) {
        break missingId;
      }

      return new ViewSettingItemBinding((LinearLayout) rootView, settingLeftText,
          settingRightIcon, settingRightText);
    }
    // getResourceName converts the stored numeric ID to its resource name so the error identifies
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the five image and text views of the cms_dialog_request_notification layout, whose root
 * must be a CardView, to typed public fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and pass the inflated root to bind. bind
 * looks up each child by id in a fixed order, stops at the first one missing and throws with that
 * id's resource name. It casts the root and builds the binding only when all five are present, and
 * the constructor is private, so every binding holds five non-null views.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class CmsDialogRequestNotificationBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot can return it without a cast; bind performs that cast once.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView cmsDialogIvNotificationHeader;

  @NonNull
  public final AppCompatImageView cmsDialogTvNotificationClose;

  @NonNull
  public final AppCompatTextView cmsDialogTvNotificationContent;

  @NonNull
  public final AppCompatTextView cmsDialogTvNotificationEnable;

  @NonNull
  public final AppCompatTextView cmsDialogTvNotificationTitle;

  private CmsDialogRequestNotificationBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView cmsDialogIvNotificationHeader,
      @NonNull AppCompatImageView cmsDialogTvNotificationClose,
      @NonNull AppCompatTextView cmsDialogTvNotificationContent,
      @NonNull AppCompatTextView cmsDialogTvNotificationEnable,
      @NonNull AppCompatTextView cmsDialogTvNotificationTitle) {
    this.rootView = rootView;
    this.cmsDialogIvNotificationHeader = cmsDialogIvNotificationHeader;
    this.cmsDialogTvNotificationClose = cmsDialogTvNotificationClose;
    this.cmsDialogTvNotificationContent = cmsDialogTvNotificationContent;
    this.cmsDialogTvNotificationEnable = cmsDialogTvNotificationEnable;
    this.cmsDialogTvNotificationTitle = cmsDialogTvNotificationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsDialogRequestNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first absent id in this order is the one reported and later ids are not checked, so
    // restoring one missing view can reveal the next.
    missingId: {
      id = R.id.cms_dialog_iv_notification_header;
      AppCompatImageView cmsDialogIvNotificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (cmsDialogIvNotificationHeader == null) {
        break missingId;
      }

      id = R.id.cms_dialog_tv_notification_close;
      AppCompatImageView cmsDialogTvNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (cmsDialogTvNotificationClose == null) {
        break missingId;
      }

      id = R.id.cms_dialog_tv_notification_content;
      AppCompatTextView cmsDialogTvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (cmsDialogTvNotificationContent == null) {
        break missingId;
      }

      id = R.id.cms_dialog_tv_notification_enable;
      AppCompatTextView cmsDialogTvNotificationEnable = ViewBindings.findChildViewById(rootView, id);
      if (cmsDialogTvNotificationEnable == null) {
        break missingId;
      }

      id = R.id.cms_dialog_tv_notification_title;
      AppCompatTextView cmsDialogTvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsDialogTvNotificationTitle == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup succeeds, so a missing child is reported
      // before a root of the wrong type would raise ClassCastException.
      return new CmsDialogRequestNotificationBinding((CardView) rootView,
          cmsDialogIvNotificationHeader, cmsDialogTvNotificationClose,
          cmsDialogTvNotificationContent, cmsDialogTvNotificationEnable,
          cmsDialogTvNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CmsDialogRequestNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root, so its layout_
    // attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDialogRequestNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater build layout params for the root from
    // parent, while bind still receives the layout's own root. When attachToParent is true, parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.cms_dialog_request_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

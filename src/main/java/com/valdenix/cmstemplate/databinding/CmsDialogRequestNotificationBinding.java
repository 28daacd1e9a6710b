/*
 * Binds the cms_dialog_request_notification layout, whose root is a CardView rather than a
 * ConstraintLayout, to five required child views: two image views and three text views. inflate
 * produces the root and passes it to bind, which resolves each child by id and then builds the
 * instance. getRoot therefore returns the CardView typed as such.
 */
package com.valdenix.cmstemplate.databinding;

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

import com.valdenix.cmstemplate.R;

public final class CmsDialogRequestNotificationBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns it without a cast; bind casts the incoming view to
   * CardView to fill it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView cmsDialogIvNotificationHeader;

  /**
   * The view with id cms_dialog_tv_notification_close is bound as an AppCompatImageView; a view of
   * another class there makes bind fail with ClassCastException.
   */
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
  public static CmsDialogRequestNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDialogRequestNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and, when attachToParent is true, adds the root to parent
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cms_dialog_request_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up header, close, content, enable and title in that order, updating id before each
   * lookup; the first null breaks out of missingId with id still pointing at it. Example: if only
   * cms_dialog_tv_notification_enable is absent, three checks pass, the fourth breaks out, and the
   * error names that id.
   */
  @NonNull
  public static CmsDialogRequestNotificationBinding bind(@NonNull View rootView) {
    int id;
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

      // Reached only when all five children were found; a root that is not a CardView fails this
      // cast with ClassCastException.
      return new CmsDialogRequestNotificationBinding((CardView) rootView,
          cmsDialogIvNotificationHeader, cmsDialogTvNotificationClose,
          cmsDialogTvNotificationContent, cmsDialogTvNotificationEnable,
          cmsDialogTvNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the permission-guide dialog layout, a RelativeLayout, to typed fields for a close icon, an
 * enter text, a background view, an icon, a title, content text and an inner RelativeLayout. The
 * inflate overloads end in bind, which resolves seven children by id in a fixed order. The binding
 * is constructed only if all seven are present. The first missing one stops the search, and its
 * resource name goes into a NullPointerException, so no partly filled binding is ever returned.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogLivePermissionGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogButtonPermissionClose;

  @NonNull
  public final TextView dialogTextPermissionEnter;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View livePermissionGuideDialogBg;

  @NonNull
  public final TextView livePermissionGuideDialogContent;

  @NonNull
  public final ImageView livePermissionGuideDialogIcon;

  @NonNull
  public final TextView livePermissionGuideDialogTitle;

  /**
   * Found by id among the root's children, unlike getRoot's value, which is the cast root itself;
   * both are typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout livePermissionRl;

  /**
   * Private, so instances come only from bind, which supplies every view only after its null check
   * passed.
   */
  private DialogLivePermissionGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogButtonPermissionClose, @NonNull TextView dialogTextPermissionEnter,
      @NonNull View livePermissionGuideDialogBg,
      @NonNull TextView livePermissionGuideDialogContent,
      @NonNull ImageView livePermissionGuideDialogIcon,
      @NonNull TextView livePermissionGuideDialogTitle, @NonNull RelativeLayout livePermissionRl) {
    this.rootView = rootView;
    this.dialogButtonPermissionClose = dialogButtonPermissionClose;
    this.dialogTextPermissionEnter = dialogTextPermissionEnter;
    this.livePermissionGuideDialogBg = livePermissionGuideDialogBg;
    this.livePermissionGuideDialogContent = livePermissionGuideDialogContent;
    this.livePermissionGuideDialogIcon = livePermissionGuideDialogIcon;
    this.livePermissionGuideDialogTitle = livePermissionGuideDialogTitle;
    this.livePermissionRl = livePermissionRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a parent only contributes layout params. The addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_live_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePermissionGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order fixes which id is reported. If the icon and the title are both missing,
    // only live_permission_guide_dialog_icon is named because it is checked first.
    missingId: {
      id = R.id.dialog_button_permission_close;
      ImageView dialogButtonPermissionClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonPermissionClose == null) {
        break missingId;
      }

      id = R.id.dialog_text_permission_enter;
      TextView dialogTextPermissionEnter = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextPermissionEnter == null) {
        break missingId;
      }

      id = R.id.live_permission_guide_dialog_bg;
      View livePermissionGuideDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (livePermissionGuideDialogBg == null) {
        break missingId;
      }

      id = R.id.live_permission_guide_dialog_content;
      TextView livePermissionGuideDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (livePermissionGuideDialogContent == null) {
        break missingId;
      }

      id = R.id.live_permission_guide_dialog_icon;
      ImageView livePermissionGuideDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (livePermissionGuideDialogIcon == null) {
        break missingId;
      }

      id = R.id.live_permission_guide_dialog_title;
      TextView livePermissionGuideDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (livePermissionGuideDialogTitle == null) {
        break missingId;
      }

      id = R.id.live_permission_rl;
      RelativeLayout livePermissionRl = ViewBindings.findChildViewById(rootView, id);
      if (livePermissionRl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, only after all seven
      // lookups have succeeded.
      return new DialogLivePermissionGuideBinding((RelativeLayout) rootView,
          dialogButtonPermissionClose, dialogTextPermissionEnter, livePermissionGuideDialogBg,
          livePermissionGuideDialogContent, livePermissionGuideDialogIcon,
          livePermissionGuideDialogTitle, livePermissionRl);
    }
    // id is the value set just before the failed lookup, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

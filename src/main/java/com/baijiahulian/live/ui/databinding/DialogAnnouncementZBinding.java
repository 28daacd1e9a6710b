/*
 * Wraps a dialog_announcement_z layout so that its RelativeLayout root and ten child views can be
 * used as typed, non-null fields. It binds the same seven ids as DialogAnnouncementBinding, plus
 * dialog_announcement_imageview, dialog_announcement_top_bar and dialog_none_announcement.
 * Inflation goes through either inflate overload into bind, and bind builds an instance only after
 * every lookup has succeeded. A layout that lacks any of the ten ids cannot be bound and raises an
 * exception that names the first missing one.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogAnnouncementZBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the layout root to that class before passing it in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText dialogAnnouncementEt;

  @NonNull
  public final ImageView dialogAnnouncementImageview;

  @NonNull
  public final LinearLayout dialogAnnouncementTopBar;

  @NonNull
  public final RelativeLayout dialogAnnouncementUrlContainer;

  @NonNull
  public final EditText dialogAnnouncementUrlEt;

  @NonNull
  public final TextView dialogAnnouncementUrlLabel;

  @NonNull
  public final LinearLayout dialogAnnouncementViewContainer;

  @NonNull
  public final TextView dialogAnnouncementViewHint;

  @NonNull
  public final TextView dialogAnnouncementViewTv;

  @NonNull
  public final TextView dialogNoneAnnouncement;

  /**
   * Private, so the only way in is through bind, which hands over only views it has checked for
   * null.
   */
  private DialogAnnouncementZBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText dialogAnnouncementEt, @NonNull ImageView dialogAnnouncementImageview,
      @NonNull LinearLayout dialogAnnouncementTopBar,
      @NonNull RelativeLayout dialogAnnouncementUrlContainer,
      @NonNull EditText dialogAnnouncementUrlEt, @NonNull TextView dialogAnnouncementUrlLabel,
      @NonNull LinearLayout dialogAnnouncementViewContainer,
      @NonNull TextView dialogAnnouncementViewHint, @NonNull TextView dialogAnnouncementViewTv,
      @NonNull TextView dialogNoneAnnouncement) {
    this.rootView = rootView;
    this.dialogAnnouncementEt = dialogAnnouncementEt;
    this.dialogAnnouncementImageview = dialogAnnouncementImageview;
    this.dialogAnnouncementTopBar = dialogAnnouncementTopBar;
    this.dialogAnnouncementUrlContainer = dialogAnnouncementUrlContainer;
    this.dialogAnnouncementUrlEt = dialogAnnouncementUrlEt;
    this.dialogAnnouncementUrlLabel = dialogAnnouncementUrlLabel;
    this.dialogAnnouncementViewContainer = dialogAnnouncementViewContainer;
    this.dialogAnnouncementViewHint = dialogAnnouncementViewHint;
    this.dialogAnnouncementViewTv = dialogAnnouncementViewTv;
    this.dialogNoneAnnouncement = dialogNoneAnnouncement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementZBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that it can build matching layout params;
    // attaching happens below, and only when asked. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_announcement_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementZBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order the fields are declared. Each one writes its id first, so a
    // break leaves id holding the id that failed. For example, if only dialog_none_announcement is
    // absent, all nine earlier lookups succeed, id ends at R.id.dialog_none_announcement, and
    // control skips the return and falls through to the throw.
    missingId: {
      id = R.id.dialog_announcement_et;
      EditText dialogAnnouncementEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementEt == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_imageview;
      ImageView dialogAnnouncementImageview = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementImageview == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_top_bar;
      LinearLayout dialogAnnouncementTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementTopBar == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_url_container;
      RelativeLayout dialogAnnouncementUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementUrlContainer == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_url_et;
      EditText dialogAnnouncementUrlEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementUrlEt == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_url_label;
      TextView dialogAnnouncementUrlLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementUrlLabel == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_view_container;
      LinearLayout dialogAnnouncementViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementViewContainer == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_view_hint;
      TextView dialogAnnouncementViewHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementViewHint == null) {
        break missingId;
      }

      id = R.id.dialog_announcement_view_tv;
      TextView dialogAnnouncementViewTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementViewTv == null) {
        break missingId;
      }

      id = R.id.dialog_none_announcement;
      TextView dialogNoneAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoneAnnouncement == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast requires the root to be a
      // RelativeLayout and throws ClassCastException for any other class.
      return new DialogAnnouncementZBinding((RelativeLayout) rootView, dialogAnnouncementEt,
          dialogAnnouncementImageview, dialogAnnouncementTopBar, dialogAnnouncementUrlContainer,
          dialogAnnouncementUrlEt, dialogAnnouncementUrlLabel, dialogAnnouncementViewContainer,
          dialogAnnouncementViewHint, dialogAnnouncementViewTv, dialogNoneAnnouncement);
    }
    // Converts the failed id into its resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

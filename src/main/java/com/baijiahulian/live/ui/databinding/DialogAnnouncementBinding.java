/*
 * Wraps a dialog_announcement layout so that its RelativeLayout root and seven child views can be
 * used as typed, non-null fields. Both inflate overloads end in bind, and bind can also be handed
 * a root that was inflated elsewhere. bind looks up every id in a fixed order and builds the
 * instance only when all seven are found; otherwise it throws, so a partly filled binding never
 * exists. The fields are final and set once, so a binding keeps pointing at the same views for its
 * whole life.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText dialogAnnouncementEt;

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

  /**
   * Private, so bind is the only way to get an instance, and every argument here has already
   * passed its null check.
   */
  private DialogAnnouncementBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText dialogAnnouncementEt, @NonNull RelativeLayout dialogAnnouncementUrlContainer,
      @NonNull EditText dialogAnnouncementUrlEt, @NonNull TextView dialogAnnouncementUrlLabel,
      @NonNull LinearLayout dialogAnnouncementViewContainer,
      @NonNull TextView dialogAnnouncementViewHint, @NonNull TextView dialogAnnouncementViewTv) {
    this.rootView = rootView;
    this.dialogAnnouncementEt = dialogAnnouncementEt;
    this.dialogAnnouncementUrlContainer = dialogAnnouncementUrlContainer;
    this.dialogAnnouncementUrlEt = dialogAnnouncementUrlEt;
    this.dialogAnnouncementUrlLabel = dialogAnnouncementUrlLabel;
    this.dialogAnnouncementViewContainer = dialogAnnouncementViewContainer;
    this.dialogAnnouncementViewHint = dialogAnnouncementViewHint;
    this.dialogAnnouncementViewTv = dialogAnnouncementViewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent, while attaching is left to the check below. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before it searches, and a failed search breaks out past the return,
    // so the code after this block sees the id of the first view not found. For example, if
    // dialog_announcement_url_et is absent, the first two lookups succeed, id is left at that id,
    // and the later lookups never run.
    missingId: {
      id = R.id.dialog_announcement_et;
      EditText dialogAnnouncementEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnnouncementEt == null) {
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

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogAnnouncementBinding((RelativeLayout) rootView, dialogAnnouncementEt,
          dialogAnnouncementUrlContainer, dialogAnnouncementUrlEt, dialogAnnouncementUrlLabel,
          dialogAnnouncementViewContainer, dialogAnnouncementViewHint, dialogAnnouncementViewTv);
    }
    // Turns the numeric id into its full resource name, so the exception names the missing view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_preview_expired layout so callers reach its root ConstraintLayout and seven
 * child views through typed fields instead of repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. Callers that already hold an inflated view can call bind
 * directly. bind resolves every required id in a fixed order and only then calls the private
 * constructor. If any id is absent, bind stops there and throws, so a partly filled binding is
 * never returned.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityPreviewExpiredBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which hands back this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPreviewExpiredPlay;

  @NonNull
  public final ImageView ivPreviewExpired;

  @NonNull
  public final ImageView ivPreviewExpiredPlayIcon;

  @NonNull
  public final HeadBar previewExpiredHeaderBar;

  @NonNull
  public final RelativeLayout previewExpiredPlayRel;

  @NonNull
  public final TextView tvPreviewExpiredTips1;

  @NonNull
  public final TextView tvPreviewExpiredTips2;

  /**
   * Only bind calls this, after every lookup has returned non-null; all fields are final, so the
   * views never change for the life of the binding.
   */
  private ActivityPreviewExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPreviewExpiredPlay, @NonNull ImageView ivPreviewExpired,
      @NonNull ImageView ivPreviewExpiredPlayIcon, @NonNull HeadBar previewExpiredHeaderBar,
      @NonNull RelativeLayout previewExpiredPlayRel, @NonNull TextView tvPreviewExpiredTips1,
      @NonNull TextView tvPreviewExpiredTips2) {
    this.rootView = rootView;
    this.btnPreviewExpiredPlay = btnPreviewExpiredPlay;
    this.ivPreviewExpired = ivPreviewExpired;
    this.ivPreviewExpiredPlayIcon = ivPreviewExpiredPlayIcon;
    this.previewExpiredHeaderBar = previewExpiredHeaderBar;
    this.previewExpiredPlayRel = previewExpiredPlayRel;
    this.tvPreviewExpiredTips1 = tvPreviewExpiredTips1;
    this.tvPreviewExpiredTips2 = tvPreviewExpiredTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityPreviewExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false so the inflater returns the layout's own
   * root rather than the parent, while a non-null parent still supplies layout params. Attaching
   * is done separately with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityPreviewExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each search, the id being checked is written into the shared local, so a break leaves
   * it naming the view that was missing. Example: if the button is found but iv_preview_expired is
   * not, id holds R.id.iv_preview_expired and the error names that id.
   */
  @NonNull
  public static ActivityPreviewExpiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_preview_expired_play;
      Button btnPreviewExpiredPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewExpiredPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview_expired;
      ImageView ivPreviewExpired = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewExpired == null) {
        break missingId;
      }

      id = R.id.iv_preview_expired_play_icon;
      ImageView ivPreviewExpiredPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewExpiredPlayIcon == null) {
        break missingId;
      }

      id = R.id.preview_expired_header_bar;
      HeadBar previewExpiredHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (previewExpiredHeaderBar == null) {
        break missingId;
      }

      id = R.id.preview_expired_play_rel;
      RelativeLayout previewExpiredPlayRel = ViewBindings.findChildViewById(rootView, id);
      if (previewExpiredPlayRel == null) {
        break missingId;
      }

      id = R.id.tv_preview_expired_tips_1;
      TextView tvPreviewExpiredTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewExpiredTips1 == null) {
        break missingId;
      }

      id = R.id.tv_preview_expired_tips_2;
      TextView tvPreviewExpiredTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewExpiredTips2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityPreviewExpiredBinding((ConstraintLayout) rootView, btnPreviewExpiredPlay,
          ivPreviewExpired, ivPreviewExpiredPlayIcon, previewExpiredHeaderBar,
          previewExpiredPlayRel, tvPreviewExpiredTips1, tvPreviewExpiredTips2);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

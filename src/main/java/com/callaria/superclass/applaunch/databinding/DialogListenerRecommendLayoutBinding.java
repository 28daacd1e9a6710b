/*
 * Binds a recommendation dialog: background, top and title images, an avatar, five text views and
 * a close image, all under a ConstraintLayout root. inflate builds the tree from the layout and
 * passes the root to bind. bind checks the ten views one by one by id and returns a binding only
 * when every one is found; otherwise it throws, naming the first missing id.
 */
package com.callaria.superclass.applaunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.applaunch.R;

/**
 * View binding of layout dialog_listener_recommend_layout.xml: its views with ids, found by id.
 */
public final class DialogListenerRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final ImageView dialogTop;

  @NonNull
  public final ImageView dialogTitle;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView priceTagTv;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final ImageView closeIv;

  private DialogListenerRecommendLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogBg, @NonNull ImageView dialogTop, @NonNull ImageView dialogTitle, @NonNull ImageView avatarIv, @NonNull TextView nameTv, @NonNull TextView tagTv, @NonNull TextView descTv, @NonNull TextView priceTagTv, @NonNull TextView bottomTv, @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.dialogBg = dialogBg;
    this.dialogTop = dialogTop;
    this.dialogTitle = dialogTitle;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.tagTv = tagTv;
    this.descTv = descTv;
    this.priceTagTv = priceTagTv;
    this.bottomTv = bottomTv;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenerRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenerRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; attaching is
    // done explicitly below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_listener_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenerRecommendLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null, with id naming it. Example: if
    // only close_iv is absent, the nine earlier lookups succeed, id ends as R.id.close_iv, and the
    // exception message carries close_iv's full resource name.
    missingId: {
      id = R.id.dialog_bg;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and returns null when none has the id.
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_top;
      ImageView dialogTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogTop == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ImageView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.price_tag_tv;
      TextView priceTagTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTagTv == null) {
        break missingId;
      }

      id = R.id.bottom_tv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // All ten views are non-null here; the cast fails with ClassCastException if the root is not
      // a ConstraintLayout.
      return new DialogListenerRecommendLayoutBinding((ConstraintLayout) rootView, dialogBg, dialogTop, dialogTitle, avatarIv, nameTv, tagTv, descTv, priceTagTv, bottomTv, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

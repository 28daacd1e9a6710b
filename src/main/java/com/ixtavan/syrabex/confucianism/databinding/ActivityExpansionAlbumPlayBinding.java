/*
 * Binds the activity_expansion_album_play layout, rooted at a ConstraintLayout, to seven typed
 * child references, among them text views, a list with its background frame, a video player view
 * and a clickable overlay view. Callers either use inflate, which creates the view tree and passes
 * it to bind, or call bind directly on an existing tree. bind resolves every child by id in a
 * fixed order and constructs the holder only once all seven are present, so no public field is
 * null after construction.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityExpansionAlbumPlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView definitionFontTextView;

  @NonNull
  public final RecyclerView expansionAblumList;

  @NonNull
  public final FrameLayout expansionAblumListBg;

  @NonNull
  public final FontTextView expansionAblumPlayerTitle;

  @NonNull
  public final FontTextView expansionAblumTitle;

  @NonNull
  public final AliyunVodPlayerView expansionAlbumSmallPlayer;

  @NonNull
  public final View expansionFullClickableView;

  private ActivityExpansionAlbumPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView definitionFontTextView, @NonNull RecyclerView expansionAblumList,
      @NonNull FrameLayout expansionAblumListBg, @NonNull FontTextView expansionAblumPlayerTitle,
      @NonNull FontTextView expansionAblumTitle, @NonNull AliyunVodPlayerView expansionAlbumSmallPlayer,
      @NonNull View expansionFullClickableView) {
    this.rootView = rootView;
    this.definitionFontTextView = definitionFontTextView;
    this.expansionAblumList = expansionAblumList;
    this.expansionAblumListBg = expansionAblumListBg;
    this.expansionAblumPlayerTitle = expansionAblumPlayerTitle;
    this.expansionAblumTitle = expansionAblumTitle;
    this.expansionAlbumSmallPlayer = expansionAlbumSmallPlayer;
    this.expansionFullClickableView = expansionFullClickableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpansionAlbumPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpansionAlbumPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView only when asked keeps the parent's
    // layout parameters on the root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_expansion_album_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpansionAlbumPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on a break id names the first missing view;
    // for example, if expansionAblumListBg is absent, the two views found before it are dropped
    // and the message names expansionAblumListBg.
    missingId: {
      id = R.id.definitionFontTextView;
      FontTextView definitionFontTextView = ViewBindings.findChildViewById(rootView, id);
      if (definitionFontTextView == null) {
        break missingId;
      }

      id = R.id.expansionAblumList;
      RecyclerView expansionAblumList = ViewBindings.findChildViewById(rootView, id);
      if (expansionAblumList == null) {
        break missingId;
      }

      id = R.id.expansionAblumListBg;
      FrameLayout expansionAblumListBg = ViewBindings.findChildViewById(rootView, id);
      if (expansionAblumListBg == null) {
        break missingId;
      }

      id = R.id.expansionAblumPlayerTitle;
      FontTextView expansionAblumPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (expansionAblumPlayerTitle == null) {
        break missingId;
      }

      id = R.id.expansionAblumTitle;
      FontTextView expansionAblumTitle = ViewBindings.findChildViewById(rootView, id);
      if (expansionAblumTitle == null) {
        break missingId;
      }

      id = R.id.expansionAlbumSmallPlayer;
      AliyunVodPlayerView expansionAlbumSmallPlayer = ViewBindings.findChildViewById(rootView, id);
      if (expansionAlbumSmallPlayer == null) {
        break missingId;
      }

      id = R.id.expansionFullClickableView;
      View expansionFullClickableView = ViewBindings.findChildViewById(rootView, id);
      if (expansionFullClickableView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ActivityExpansionAlbumPlayBinding((ConstraintLayout) rootView, definitionFontTextView,
          expansionAblumList, expansionAblumListBg, expansionAblumPlayerTitle, expansionAblumTitle,
          expansionAlbumSmallPlayer, expansionFullClickableView);
    }
    // getResourceName gives the package:type/entry form, so when the player is absent the message
    // ends in id/expansionAlbumSmallPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

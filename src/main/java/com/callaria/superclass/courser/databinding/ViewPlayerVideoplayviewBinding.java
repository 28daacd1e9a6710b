/*
 * Gives typed access to the views of the video player layout, whose root is a VideoPlayView. Both
 * inflate methods end in bind, and callers holding an already inflated tree can call bind
 * directly. Bind finds each of the 28 child views by id and hands them all to the private
 * constructor. The resulting object keeps final references to the root and every child, so callers
 * reach controls such as the seek bar, surface view or title bar straight from its fields. A
 * required child that cannot be found makes bind throw, so no binding with a null field is ever
 * returned.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.videoplay.player.VideoPlayView;
import com.callaria.superclass.courser.videoplay.player.PlayerSeekBar;

public final class ViewPlayerVideoplayviewBinding implements ViewBinding {
  /**
   * Typed as VideoPlayView because bind casts the inflated root to that class, so getRoot can hand
   * it back without callers casting again.
   */
  @NonNull
  private final VideoPlayView rootView;

  /**
   * Each public field is set once in the constructor from a lookup in bind that was checked for
   * null, so it stays non-null for the binding's lifetime. A view whose class does not match the
   * field type fails at the assignment in bind with a ClassCastException, not at the null check.
   */
  @NonNull
  public final ImageButton videoPlayerBackBtn;

  @NonNull
  public final LinearLayout videoPlayerBackBtnContainer;

  @NonNull
  public final RelativeLayout videoPlayerControllBar;

  @NonNull
  public final TextView videoPlayerControllFullDuration;

  @NonNull
  public final ImageButton videoPlayerControllFullScreen;

  @NonNull
  public final FrameLayout videoPlayerControllFullScreenContainer;

  @NonNull
  public final ImageButton videoPlayerControllPlayBtn;

  @NonNull
  public final FrameLayout videoPlayerControllPlayContainer;

  @NonNull
  public final TextView videoPlayerControllPlayDuration;

  @NonNull
  public final TextView videoPlayerControllPlayingProgress;

  /**
   * Typed as the app's own PlayerSeekBar, so the layout must declare that class at this id; a
   * plain SeekBar there would pass the lookup and then fail the cast in bind.
   */
  @NonNull
  public final PlayerSeekBar videoPlayerControllSeekbar;

  @NonNull
  public final FrameLayout videoPlayerControllSeekbarContainer;

  @NonNull
  public final ImageView videoPlayerCoverView;

  @NonNull
  public final RelativeLayout videoPlayerGestureContainer;

  @NonNull
  public final ImageView videoPlayerGestureTypeIcon;

  @NonNull
  public final TextView videoPlayerGestureTypeTip;

  @NonNull
  public final FrameLayout videoPlayerGuideCloseContainer;

  @NonNull
  public final LinearLayout videoPlayerGuideContainer;

  @NonNull
  public final TextView videoPlayerGuideText;

  /**
   * Declared as plain View, so any view class at this id passes the lookup, and only View methods
   * are reachable through this field.
   */
  @NonNull
  public final View videoPlayerMaskView;

  @NonNull
  public final RelativeLayout videoPlayerNoNet;

  @NonNull
  public final ImageButton videoPlayerPlayBtn;

  @NonNull
  public final ImageButton videoPlayerPlayBtnMark;

  @NonNull
  public final LinearLayout videoPlayerProgressbar;

  @NonNull
  public final TextView videoPlayerRemainingNumber;

  @NonNull
  public final SurfaceView videoPlayerSurfaceView;

  @NonNull
  public final TextView videoPlayerTitle;

  @NonNull
  public final RelativeLayout videoPlayerTitleBar;

  /**
   * Private so instances come only from bind, which has already rejected every null argument; the
   * constructor only stores references and does no lookup or validation of its own.
   */
  private ViewPlayerVideoplayviewBinding(@NonNull VideoPlayView rootView,
      @NonNull ImageButton videoPlayerBackBtn, @NonNull LinearLayout videoPlayerBackBtnContainer,
      @NonNull RelativeLayout videoPlayerControllBar,
      @NonNull TextView videoPlayerControllFullDuration,
      @NonNull ImageButton videoPlayerControllFullScreen,
      @NonNull FrameLayout videoPlayerControllFullScreenContainer,
      @NonNull ImageButton videoPlayerControllPlayBtn,
      @NonNull FrameLayout videoPlayerControllPlayContainer,
      @NonNull TextView videoPlayerControllPlayDuration,
      @NonNull TextView videoPlayerControllPlayingProgress,
      @NonNull PlayerSeekBar videoPlayerControllSeekbar,
      @NonNull FrameLayout videoPlayerControllSeekbarContainer,
      @NonNull ImageView videoPlayerCoverView, @NonNull RelativeLayout videoPlayerGestureContainer,
      @NonNull ImageView videoPlayerGestureTypeIcon, @NonNull TextView videoPlayerGestureTypeTip,
      @NonNull FrameLayout videoPlayerGuideCloseContainer,
      @NonNull LinearLayout videoPlayerGuideContainer, @NonNull TextView videoPlayerGuideText,
      @NonNull View videoPlayerMaskView, @NonNull RelativeLayout videoPlayerNoNet,
      @NonNull ImageButton videoPlayerPlayBtn, @NonNull ImageButton videoPlayerPlayBtnMark,
      @NonNull LinearLayout videoPlayerProgressbar,
      @NonNull TextView videoPlayerRemainingNumber, @NonNull SurfaceView videoPlayerSurfaceView,
      @NonNull TextView videoPlayerTitle, @NonNull RelativeLayout videoPlayerTitleBar) {
    this.rootView = rootView;
    this.videoPlayerBackBtn = videoPlayerBackBtn;
    this.videoPlayerBackBtnContainer = videoPlayerBackBtnContainer;
    this.videoPlayerControllBar = videoPlayerControllBar;
    this.videoPlayerControllFullDuration = videoPlayerControllFullDuration;
    this.videoPlayerControllFullScreen = videoPlayerControllFullScreen;
    this.videoPlayerControllFullScreenContainer = videoPlayerControllFullScreenContainer;
    this.videoPlayerControllPlayBtn = videoPlayerControllPlayBtn;
    this.videoPlayerControllPlayContainer = videoPlayerControllPlayContainer;
    this.videoPlayerControllPlayDuration = videoPlayerControllPlayDuration;
    this.videoPlayerControllPlayingProgress = videoPlayerControllPlayingProgress;
    this.videoPlayerControllSeekbar = videoPlayerControllSeekbar;
    this.videoPlayerControllSeekbarContainer = videoPlayerControllSeekbarContainer;
    this.videoPlayerCoverView = videoPlayerCoverView;
    this.videoPlayerGestureContainer = videoPlayerGestureContainer;
    this.videoPlayerGestureTypeIcon = videoPlayerGestureTypeIcon;
    this.videoPlayerGestureTypeTip = videoPlayerGestureTypeTip;
    this.videoPlayerGuideCloseContainer = videoPlayerGuideCloseContainer;
    this.videoPlayerGuideContainer = videoPlayerGuideContainer;
    this.videoPlayerGuideText = videoPlayerGuideText;
    this.videoPlayerMaskView = videoPlayerMaskView;
    this.videoPlayerNoNet = videoPlayerNoNet;
    this.videoPlayerPlayBtn = videoPlayerPlayBtn;
    this.videoPlayerPlayBtnMark = videoPlayerPlayBtnMark;
    this.videoPlayerProgressbar = videoPlayerProgressbar;
    this.videoPlayerRemainingNumber = videoPlayerRemainingNumber;
    this.videoPlayerSurfaceView = videoPlayerSurfaceView;
    this.videoPlayerTitle = videoPlayerTitle;
    this.videoPlayerTitleBar = videoPlayerTitleBar;
  }

  /**
   * Covariant return: the ViewBinding contract asks for a View, but returning the stored
   * VideoPlayView lets callers use the root's own methods directly.
   */
  @Override
  @NonNull
  public VideoPlayView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ViewPlayerVideoplayviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerVideoplayviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching is done separately with addView, because inflating with attach set to true would
    // return the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.view_player_videoplayview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView here throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, such as one from an include or from
   * inflate above. The view must be a VideoPlayView, and the child ids are searched beneath it.
   */
  @NonNull
  public static ViewPlayerVideoplayviewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw below,
    // while id still holds the id whose lookup just failed.
    missingId: {
      // Lookups run in field order, so when several children are missing only the first in this
      // order is reported. For example, with both the cover view and the title missing, twelve
      // lookups succeed, id becomes R.id.video_player_cover_view at the thirteenth, the break
      // fires, and the title is never checked.
      id = R.id.video_player_back_btn;
      ImageButton videoPlayerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerBackBtn == null) {
        break missingId;
      }

      id = R.id.video_player_back_btn_container;
      LinearLayout videoPlayerBackBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerBackBtnContainer == null) {
        break missingId;
      }

      id = R.id.video_player_controll_bar;
      RelativeLayout videoPlayerControllBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllBar == null) {
        break missingId;
      }

      id = R.id.video_player_controll_full_duration;
      TextView videoPlayerControllFullDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllFullDuration == null) {
        break missingId;
      }

      id = R.id.video_player_controll_full_screen;
      ImageButton videoPlayerControllFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllFullScreen == null) {
        break missingId;
      }

      id = R.id.video_player_controll_full_screen_container;
      FrameLayout videoPlayerControllFullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllFullScreenContainer == null) {
        break missingId;
      }

      id = R.id.video_player_controll_play_btn;
      ImageButton videoPlayerControllPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllPlayBtn == null) {
        break missingId;
      }

      id = R.id.video_player_controll_play_container;
      FrameLayout videoPlayerControllPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllPlayContainer == null) {
        break missingId;
      }

      id = R.id.video_player_controll_play_duration;
      TextView videoPlayerControllPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllPlayDuration == null) {
        break missingId;
      }

      id = R.id.video_player_controll_playing_progress;
      TextView videoPlayerControllPlayingProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllPlayingProgress == null) {
        break missingId;
      }

      id = R.id.video_player_controll_seekbar;
      PlayerSeekBar videoPlayerControllSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllSeekbar == null) {
        break missingId;
      }

      id = R.id.video_player_controll_seekbar_container;
      FrameLayout videoPlayerControllSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerControllSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.video_player_cover_view;
      ImageView videoPlayerCoverView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerCoverView == null) {
        break missingId;
      }

      id = R.id.video_player_gesture_container;
      RelativeLayout videoPlayerGestureContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerGestureContainer == null) {
        break missingId;
      }

      id = R.id.video_player_gesture_type_icon;
      ImageView videoPlayerGestureTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerGestureTypeIcon == null) {
        break missingId;
      }

      id = R.id.video_player_gesture_type_tip;
      TextView videoPlayerGestureTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerGestureTypeTip == null) {
        break missingId;
      }

      id = R.id.video_player_guide_close_container;
      FrameLayout videoPlayerGuideCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerGuideCloseContainer == null) {
        break missingId;
      }

      id = R.id.video_player_guide_container;
      LinearLayout videoPlayerGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerGuideContainer == null) {
        break missingId;
      }

      id = R.id.video_player_guide_text;
      TextView videoPlayerGuideText = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerGuideText == null) {
        break missingId;
      }

      id = R.id.video_player_mask_view;
      View videoPlayerMaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerMaskView == null) {
        break missingId;
      }

      id = R.id.video_player_no_net;
      RelativeLayout videoPlayerNoNet = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerNoNet == null) {
        break missingId;
      }

      id = R.id.video_player_play_btn;
      ImageButton videoPlayerPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerPlayBtn == null) {
        break missingId;
      }

      id = R.id.video_player_play_btn_mark;
      ImageButton videoPlayerPlayBtnMark = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerPlayBtnMark == null) {
        break missingId;
      }

      id = R.id.video_player_progressbar;
      LinearLayout videoPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.video_player_remaining_number;
      TextView videoPlayerRemainingNumber = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerRemainingNumber == null) {
        break missingId;
      }

      // This id has a capital V in R.id, so the layout must declare exactly
      // video_player_surfaceView for this reference to resolve.
      id = R.id.video_player_surfaceView;
      SurfaceView videoPlayerSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerSurfaceView == null) {
        break missingId;
      }

      id = R.id.video_player_title;
      TextView videoPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerTitle == null) {
        break missingId;
      }

      id = R.id.video_player_title_bar;
      RelativeLayout videoPlayerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerTitleBar == null) {
        break missingId;
      }

      // The cast runs only after all 28 lookups succeed, so a root of the wrong class passes every
      // null check and then fails here with a ClassCastException instead of the missing-view
      // message.
      return new ViewPlayerVideoplayviewBinding((VideoPlayView) rootView, videoPlayerBackBtn,
          videoPlayerBackBtnContainer, videoPlayerControllBar, videoPlayerControllFullDuration,
          videoPlayerControllFullScreen, videoPlayerControllFullScreenContainer,
          videoPlayerControllPlayBtn, videoPlayerControllPlayContainer,
          videoPlayerControllPlayDuration, videoPlayerControllPlayingProgress,
          videoPlayerControllSeekbar, videoPlayerControllSeekbarContainer, videoPlayerCoverView,
          videoPlayerGestureContainer, videoPlayerGestureTypeIcon, videoPlayerGestureTypeTip,
          videoPlayerGuideCloseContainer, videoPlayerGuideContainer, videoPlayerGuideText,
          videoPlayerMaskView, videoPlayerNoNet, videoPlayerPlayBtn, videoPlayerPlayBtnMark,
          videoPlayerProgressbar, videoPlayerRemainingNumber, videoPlayerSurfaceView,
          videoPlayerTitle, videoPlayerTitleBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message; if the root's resources hold no name for it,
    // Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching that type also catch a missing view.
    // No binding object exists at this point, so nothing partially filled escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_audio_player_pad layout to typed fields, so callers reach each
 * control without their own lookups. An instance comes from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a tree that already exists. bind looks
 * up all twenty-one child views by ID in a fixed order and builds an instance only if every one
 * exists; otherwise it throws, naming the first missing ID. Every field is final, so a binding
 * keeps the views of one inflated tree for its whole life.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityAudioPlayerPadBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and reached only through getRoot; bind casts it to
   * ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumCover;

  @NonNull
  public final CardView albumCoverContainer;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView levelCover;

  @NonNull
  public final LinearLayout levelDetailLayout;

  @NonNull
  public final TextView levelDisplayName;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final ImageView levelSwitch;

  @NonNull
  public final ImageView loopButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playPauseButton;

  /**
   * Found beneath the root by ID, so it is a separate view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final ImageView speedButton;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView totalTime;

  /**
   * Private, so instances come only from bind, which has already ensured that no argument is null;
   * the constructor stores the references without checking them.
   */
  private ActivityAudioPlayerPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumCover, @NonNull CardView albumCoverContainer,
      @NonNull LinearLayout backButton, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout controlsLayout, @NonNull TextView currentTime,
      @NonNull ImageView levelCover, @NonNull LinearLayout levelDetailLayout,
      @NonNull TextView levelDisplayName, @NonNull TextView levelName,
      @NonNull ImageView levelSwitch, @NonNull ImageView loopButton, @NonNull ImageView nextButton,
      @NonNull ImageView playPauseButton, @NonNull ConstraintLayout playerContainer,
      @NonNull ImageView prevButton, @NonNull SeekBar progressBar, @NonNull TextView songTitle,
      @NonNull ImageView speedButton, @NonNull LinearLayout timeContainer,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumCoverContainer = albumCoverContainer;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.controlsLayout = controlsLayout;
    this.currentTime = currentTime;
    this.levelCover = levelCover;
    this.levelDetailLayout = levelDetailLayout;
    this.levelDisplayName = levelDisplayName;
    this.levelName = levelName;
    this.levelSwitch = levelSwitch;
    this.loopButton = loopButton;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.playerContainer = playerContainer;
    this.prevButton = prevButton;
    this.progressBar = progressBar;
    this.songTitle = songTitle;
    this.speedButton = speedButton;
    this.timeContainer = timeContainer;
    this.totalTime = totalTime;
  }

  /**
   * All the public fields are descendants of this view, so this is the view to attach or set as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityAudioPlayerPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater.inflate only so the root gets layout params suited to it;
   * the explicit addView below does the attaching, not the inflater.
   */
  @NonNull
  public static ActivityAudioPlayerPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_player_pad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerPadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed; each step sets it before searching.
    int id;
    // Lookups run in the listed order and the first null breaks out of this block, so only the
    // earliest missing ID is reported; if both levelCover and songTitle are absent, the message
    // names levelCover.
    missingId: {
      id = R.id.albumCover;
      // findChildViewById searches the views beneath rootView, and its generic result is cast to
      // ImageView on assignment, so a view of another type under this ID throws ClassCastException
      // instead of taking the missing-ID path.
      ImageView albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.albumCoverContainer;
      CardView albumCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumCoverContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.levelCover;
      ImageView levelCover = ViewBindings.findChildViewById(rootView, id);
      if (levelCover == null) {
        break missingId;
      }

      id = R.id.levelDetailLayout;
      LinearLayout levelDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelDetailLayout == null) {
        break missingId;
      }

      id = R.id.levelDisplayName;
      TextView levelDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (levelDisplayName == null) {
        break missingId;
      }

      id = R.id.levelName;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.levelSwitch;
      ImageView levelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (levelSwitch == null) {
        break missingId;
      }

      id = R.id.loopButton;
      ImageView loopButton = ViewBindings.findChildViewById(rootView, id);
      if (loopButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.songTitle;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.speedButton;
      ImageView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new ActivityAudioPlayerPadBinding((ConstraintLayout) rootView, albumCover,
          albumCoverContainer, backButton, backgroundImage, controlsLayout, currentTime, levelCover,
          levelDetailLayout, levelDisplayName, levelName, levelSwitch, loopButton, nextButton,
          playPauseButton, playerContainer, prevButton, progressBar, songTitle, speedButton,
          timeContainer, totalTime);
    }
    // Turns the failing numeric ID into its full resource name, in package:type/entry form, so the
    // message names the view; getResourceName throws Resources.NotFoundException if the ID is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

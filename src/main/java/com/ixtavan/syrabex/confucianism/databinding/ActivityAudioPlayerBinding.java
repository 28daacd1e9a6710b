/*
 * Binds the activity_audio_player layout to twenty-one typed fields over a ConstraintLayout root:
 * nine ImageViews, five TextViews, four LinearLayouts, a SeekBar, a CardView and a nested
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind resolves every child
 * by ID and throws on the first missing one, so a binding never holds a null field. Callers read
 * the public fields after creation.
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

public final class ActivityAudioPlayerBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; playerContainer is a separate lookup by ID,
   * not this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumCover;

  @NonNull
  public final CardView albumCoverContainer;

  /**
   * Typed as LinearLayout, not ImageView. If the view with this ID is of another class, the
   * assignment from findChildViewById throws ClassCastException.
   */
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
   * Parameters, fields and the lookups in bind all follow alphabetical order by field name.
   * Swapping two same-typed arguments, such as nextButton and prevButton, would compile and
   * silently mix up the fields.
   */
  private ActivityAudioPlayerBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call: the ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind casts to
    // ConstraintLayout; a parent, if given, contributes only layout params.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    // Requires a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twenty-one lookups run in field order, each writing id first, and the first null jumps past
    // the return. For example, if only speedButton is missing, the eighteen views before it are
    // found and id holds R.id.speedButton when the block exits.
    missingId: {
      id = R.id.albumCover;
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

      // Reached only when all twenty-one lookups succeed. The cast of rootView happens here, so a
      // root that is not a ConstraintLayout throws ClassCastException only after every child was
      // found.
      return new ActivityAudioPlayerBinding((ConstraintLayout) rootView, albumCover,
          albumCoverContainer, backButton, backgroundImage, controlsLayout, currentTime, levelCover,
          levelDetailLayout, levelDisplayName, levelName, levelSwitch, loopButton, nextButton,
          playPauseButton, playerContainer, prevButton, progressBar, songTitle, speedButton,
          timeContainer, totalTime);
    }
    // The message carries the full resource name, e.g. com.ixtavan.syrabex.confucianism:id/totalTime
    // when totalTime is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

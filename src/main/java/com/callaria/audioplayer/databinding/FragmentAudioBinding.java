/*
 * Holds direct references to the views of the audio player screen so a fragment can reach them
 * without repeated lookups. inflate builds the view tree from R.layout.fragment_audio and hands
 * its root to bind, which finds each of eighteen required child views by id and passes them to the
 * private constructor. bind can also be called on a tree that was inflated elsewhere. Every field
 * is final and set once, and getRoot returns the same root the views were found under. If any
 * required view is missing, no binding is created and a NullPointerException naming the id is
 * thrown.
 */
package com.callaria.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.ui.view.UiStateView;
import com.callaria.audioplayer.R;
import com.callaria.audioplayer.ui.view.AudioPlayButtonView;
import com.callaria.audioplayer.ui.view.AudioSeekBar;

public final class FragmentAudioBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException before this is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioPlayButtonView audioPlayBtn;

  /**
   * A ConstraintLayout Group, so changing its visibility also changes the visibility of every view
   * it references.
   */
  @NonNull
  public final Group gpAllContent;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivFastRewind;

  @NonNull
  public final ImageView ivIntroductionBg;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPre;

  @NonNull
  public final LinearLayout llSpeedContainer;

  @NonNull
  public final AudioSeekBar seekBar;

  @NonNull
  public final UiStateView stateView;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvLoopModel;

  @NonNull
  public final TextView tvLyric;

  @NonNull
  public final TextView tvSeekBarTip;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final View vTitleSpilt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioPlayButtonView audioPlayBtn, @NonNull Group gpAllContent,
      @NonNull ImageView ivFastForward, @NonNull ImageView ivFastRewind,
      @NonNull ImageView ivIntroductionBg, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPre, @NonNull LinearLayout llSpeedContainer,
      @NonNull AudioSeekBar seekBar, @NonNull UiStateView stateView, @NonNull TextView tvAudio,
      @NonNull TextView tvLoopModel, @NonNull TextView tvLyric, @NonNull TextView tvSeekBarTip,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedTitle, @NonNull View vTitleSpilt,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.audioPlayBtn = audioPlayBtn;
    this.gpAllContent = gpAllContent;
    this.ivFastForward = ivFastForward;
    this.ivFastRewind = ivFastRewind;
    this.ivIntroductionBg = ivIntroductionBg;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.llSpeedContainer = llSpeedContainer;
    this.seekBar = seekBar;
    this.stateView = stateView;
    this.tvAudio = tvAudio;
    this.tvLoopModel = tvLoopModel;
    this.tvLyric = tvLyric;
    this.tvSeekBarTip = tvSeekBarTip;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTitle = tvSpeedTitle;
    this.vTitleSpilt = vTitleSpilt;
    this.viewPager = viewPager;
  }

  /**
   * Returns the exact view that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the layout_ attributes
   * on the XML root are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the parent's type without
    // attaching. Attaching is left to addView because an attaching inflate returns parent instead
    // of the inflated root, which bind must receive.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains these ids. Lookups go through ViewBindings.findChildViewById,
   * which searches the views below rootView rather than rootView itself.
   */
  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if both audio_play_btn and view_pager are
      // absent, the exception names audio_play_btn, because the block is left at the first
      // failure.
      id = R.id.audio_play_btn;
      AudioPlayButtonView audioPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayBtn == null) {
        break missingId;
      }

      id = R.id.gp_all_content;
      Group gpAllContent = ViewBindings.findChildViewById(rootView, id);
      if (gpAllContent == null) {
        break missingId;
      }

      id = R.id.iv_fast_forward;
      ImageView ivFastForward = ViewBindings.findChildViewById(rootView, id);
      if (ivFastForward == null) {
        break missingId;
      }

      id = R.id.iv_fast_rewind;
      ImageView ivFastRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivFastRewind == null) {
        break missingId;
      }

      id = R.id.iv_introduction_bg;
      ImageView ivIntroductionBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroductionBg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      AppCompatImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.ll_speed_container;
      LinearLayout llSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AudioSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_loop_model;
      TextView tvLoopModel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopModel == null) {
        break missingId;
      }

      id = R.id.tv_lyric;
      TextView tvLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvLyric == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_tip;
      TextView tvSeekBarTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarTip == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.v_title_spilt;
      View vTitleSpilt = ViewBindings.findChildViewById(rootView, id);
      if (vTitleSpilt == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast here is where a root that is
      // not a ConstraintLayout fails.
      return new FragmentAudioBinding((ConstraintLayout) rootView, audioPlayBtn, gpAllContent,
          ivFastForward, ivFastRewind, ivIntroductionBg, ivNext, ivPre, llSpeedContainer, seekBar,
          stateView, tvAudio, tvLoopModel, tvLyric, tvSeekBarTip, tvSpeed, tvSpeedTitle, vTitleSpilt,
          viewPager);
    }
    // id still holds the value of the failed lookup, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.view_look_listen_practice_header to typed references: its LinearLayout root plus
 * eight children, namely two ImageViews, four TextViews, a SuperImageTextView and a
 * ListenPlayerSeekBar. inflate builds the tree and hands it to bind. bind finds each child by id
 * in a fixed order and either constructs the binding with all eight or throws, naming the first id
 * not found. Because it holds only final references, an instance stays tied to the one view tree
 * it was bound to.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.listenvoicecorner.widget.ListenPlayerSeekBar;

/**
 * Instances come only from bind, so callers may use every public field without null checks.
 */
public final class ViewLookListenPracticeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lookListenPracticeHeaderRecordIvPlay;

  @NonNull
  public final TextView lookListenPracticeHeaderRecordTvPlayTime;

  @NonNull
  public final TextView lookListenPracticeHeaderRecordTvTitle;

  @NonNull
  public final TextView lookListenPracticeHeaderRecordTvTotalTime;

  @NonNull
  public final ImageView lookListenPracticeHeaderTapescriptIvMore;

  /**
   * The view under this id must be a SuperImageTextView or a subclass, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SuperImageTextView lookListenPracticeHeaderTapescriptTvContent;

  @NonNull
  public final TextView lookListenPracticeHeaderTapescriptTvTitle;

  /**
   * Likewise, the view under this id must be a ListenPlayerSeekBar or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final ListenPlayerSeekBar lookListenPracticeRecordSeekBar;

  /**
   * Private, and called only by bind once every lookup has succeeded.
   */
  private ViewLookListenPracticeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lookListenPracticeHeaderRecordIvPlay,
      @NonNull TextView lookListenPracticeHeaderRecordTvPlayTime,
      @NonNull TextView lookListenPracticeHeaderRecordTvTitle,
      @NonNull TextView lookListenPracticeHeaderRecordTvTotalTime,
      @NonNull ImageView lookListenPracticeHeaderTapescriptIvMore,
      @NonNull SuperImageTextView lookListenPracticeHeaderTapescriptTvContent,
      @NonNull TextView lookListenPracticeHeaderTapescriptTvTitle,
      @NonNull ListenPlayerSeekBar lookListenPracticeRecordSeekBar) {
    this.rootView = rootView;
    this.lookListenPracticeHeaderRecordIvPlay = lookListenPracticeHeaderRecordIvPlay;
    this.lookListenPracticeHeaderRecordTvPlayTime = lookListenPracticeHeaderRecordTvPlayTime;
    this.lookListenPracticeHeaderRecordTvTitle = lookListenPracticeHeaderRecordTvTitle;
    this.lookListenPracticeHeaderRecordTvTotalTime = lookListenPracticeHeaderRecordTvTotalTime;
    this.lookListenPracticeHeaderTapescriptIvMore = lookListenPracticeHeaderTapescriptIvMore;
    this.lookListenPracticeHeaderTapescriptTvContent = lookListenPracticeHeaderTapescriptTvContent;
    this.lookListenPracticeHeaderTapescriptTvTitle = lookListenPracticeHeaderTapescriptTvTitle;
    this.lookListenPracticeRecordSeekBar = lookListenPracticeRecordSeekBar;
  }

  /**
   * Returns the LinearLayout root, the one view a caller adds to or removes from a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent gives a detached root without container layout parameters.
   */
  @NonNull
  public static ViewLookListenPracticeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLookListenPracticeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the root; the parent, if any, only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.view_look_listen_practice_header, parent, false);
    // Attaching with true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLookListenPracticeHeaderBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // The eight lookups run in alphabetical order of id name; if record_tv_title and
    // record_seek_bar are both absent, for instance, the error names record_tv_title because the
    // block is left at that earlier check.
    missingId: {
      id = R.id.look_listen_practice_header_record_iv_play;
      // findChildViewById searches beneath the root and returns null, not an exception, when no
      // child has this id.
      ImageView lookListenPracticeHeaderRecordIvPlay = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderRecordIvPlay == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_header_record_tv_play_time;
      TextView lookListenPracticeHeaderRecordTvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderRecordTvPlayTime == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_header_record_tv_title;
      TextView lookListenPracticeHeaderRecordTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderRecordTvTitle == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_header_record_tv_total_time;
      TextView lookListenPracticeHeaderRecordTvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderRecordTvTotalTime == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_header_tapescript_iv_more;
      ImageView lookListenPracticeHeaderTapescriptIvMore = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderTapescriptIvMore == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_header_tapescript_tv_content;
      SuperImageTextView lookListenPracticeHeaderTapescriptTvContent = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderTapescriptTvContent == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_header_tapescript_tv_title;
      TextView lookListenPracticeHeaderTapescriptTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeHeaderTapescriptTvTitle == null) {
        break missingId;
      }

      id = R.id.look_listen_practice_record_seek_bar;
      ListenPlayerSeekBar lookListenPracticeRecordSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lookListenPracticeRecordSeekBar == null) {
        break missingId;
      }

      // Reached only after all eight children are found; the root itself must be a LinearLayout
      // for this cast.
      return new ViewLookListenPracticeHeaderBinding((LinearLayout) rootView,
          lookListenPracticeHeaderRecordIvPlay, lookListenPracticeHeaderRecordTvPlayTime,
          lookListenPracticeHeaderRecordTvTitle, lookListenPracticeHeaderRecordTvTotalTime,
          lookListenPracticeHeaderTapescriptIvMore, lookListenPracticeHeaderTapescriptTvContent,
          lookListenPracticeHeaderTapescriptTvTitle, lookListenPracticeRecordSeekBar);
    }
    // Converts the stored id to its package:type/entry resource name to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the failure surfaces at bind instead of later, when a
    // field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

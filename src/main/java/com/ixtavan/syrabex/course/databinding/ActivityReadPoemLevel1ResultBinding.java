/*
 * Gives typed access to the views of the activity_read_poem_level1_result layout, built only
 * through bind after either inflate overload inflates that layout. bind checks nine child IDs in
 * order and throws on the first absent one, naming it. The root is not looked up; it is cast to
 * ConstraintLayout and stored twice, as rootView and as poemActivityLayout.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.base.loading.LoadingView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class ActivityReadPoemLevel1ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final View playFrameView;

  /**
   * This is the same object getRoot() returns, because bind takes it from the root view itself
   * rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout poemActivityLayout;

  @NonNull
  public final RecyclerView poetryRv;

  @NonNull
  public final AppCompatTextView recordAgainIv;

  @NonNull
  public final AppCompatTextView recordCompleteIv;

  @NonNull
  public final ConstraintLayout resultBg;

  /**
   * A ConstraintLayout Guideline is an invisible reference line that other views are positioned
   * against; it draws nothing.
   */
  @NonNull
  public final Guideline resultGl;

  @NonNull
  public final FontTextView uploadHintTextView;

  @NonNull
  public final PlayerView videoPlayerView;

  private ActivityReadPoemLevel1ResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loading, @NonNull View playFrameView,
      @NonNull ConstraintLayout poemActivityLayout, @NonNull RecyclerView poetryRv,
      @NonNull AppCompatTextView recordAgainIv, @NonNull AppCompatTextView recordCompleteIv,
      @NonNull ConstraintLayout resultBg, @NonNull Guideline resultGl,
      @NonNull FontTextView uploadHintTextView, @NonNull PlayerView videoPlayerView) {
    this.rootView = rootView;
    this.loading = loading;
    this.playFrameView = playFrameView;
    this.poemActivityLayout = poemActivityLayout;
    this.poetryRv = poetryRv;
    this.recordAgainIv = recordAgainIv;
    this.recordCompleteIv = recordCompleteIv;
    this.resultBg = resultBg;
    this.resultGl = resultGl;
    this.uploadHintTextView = uploadHintTextView;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadPoemLevel1ResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadPoemLevel1ResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind always gets the layout's own root. Attachment, when
    // requested, follows through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_read_poem_level1_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadPoemLevel1ResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported after the block.
    int id;
    // Falls through to the return only when all nine lookups succeed, and a break leaves id at the
    // failing ID. For example, if recordAgainIv is missing, bind stops after finding loading,
    // playFrameView and poetryRv.
    missingId: {
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.playFrameView;
      View playFrameView = ViewBindings.findChildViewById(rootView, id);
      if (playFrameView == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById skips the root and searches only
      // descendants. The field is taken from the root itself, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout poemActivityLayout = (ConstraintLayout) rootView;

      id = R.id.poetryRv;
      RecyclerView poetryRv = ViewBindings.findChildViewById(rootView, id);
      if (poetryRv == null) {
        break missingId;
      }

      id = R.id.recordAgainIv;
      AppCompatTextView recordAgainIv = ViewBindings.findChildViewById(rootView, id);
      if (recordAgainIv == null) {
        break missingId;
      }

      id = R.id.recordCompleteIv;
      AppCompatTextView recordCompleteIv = ViewBindings.findChildViewById(rootView, id);
      if (recordCompleteIv == null) {
        break missingId;
      }

      id = R.id.resultBg;
      ConstraintLayout resultBg = ViewBindings.findChildViewById(rootView, id);
      if (resultBg == null) {
        break missingId;
      }

      id = R.id.resultGl;
      Guideline resultGl = ViewBindings.findChildViewById(rootView, id);
      if (resultGl == null) {
        break missingId;
      }

      id = R.id.uploadHintTextView;
      FontTextView uploadHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadHintTextView == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      return new ActivityReadPoemLevel1ResultBinding((ConstraintLayout) rootView, loading,
          playFrameView, poemActivityLayout, poetryRv, recordAgainIv, recordCompleteIv, resultBg,
          resultGl, uploadHintTextView, videoPlayerView);
    }
    // getResourceName returns the package:type/entry form, so an absent videoPlayerView is
    // reported as "com.ixtavan.syrabex.course:id/videoPlayerView" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

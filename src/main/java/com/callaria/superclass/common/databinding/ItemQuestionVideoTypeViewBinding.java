/*
 * Holds typed references to the three required child views of the item_question_video_type_view
 * layout under a ConstraintLayout root: a RoundedImageView, a TextView and a plain View. inflate
 * builds the view tree and delegates to bind. bind can also be called directly on a view tree that
 * already exists. In both cases the holder is built only when every lookup succeeds, and the
 * exception names the first id that fails.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ItemQuestionVideoTypeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView questionVideoTypeIvCover;

  @NonNull
  public final TextView questionVideoTypeTvPlay;

  /**
   * Typed only as View, so any view class under question_video_type_v_bg is accepted without a
   * cast failure.
   */
  @NonNull
  public final View questionVideoTypeVBg;

  private ItemQuestionVideoTypeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView questionVideoTypeIvCover, @NonNull TextView questionVideoTypeTvPlay,
      @NonNull View questionVideoTypeVBg) {
    this.rootView = rootView;
    this.questionVideoTypeIvCover = questionVideoTypeIvCover;
    this.questionVideoTypeTvPlay = questionVideoTypeTvPlay;
    this.questionVideoTypeVBg = questionVideoTypeVBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionVideoTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root carries no layout parameters from a container
    // until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionVideoTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the inflated root itself and not parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.item_question_video_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionVideoTypeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order cover, play, background. The first null stops the block and leaves
    // its id in id for the message below.
    missingId: {
      id = R.id.question_video_type_iv_cover;
      RoundedImageView questionVideoTypeIvCover = ViewBindings.findChildViewById(rootView, id);
      if (questionVideoTypeIvCover == null) {
        break missingId;
      }

      id = R.id.question_video_type_tv_play;
      TextView questionVideoTypeTvPlay = ViewBindings.findChildViewById(rootView, id);
      if (questionVideoTypeTvPlay == null) {
        break missingId;
      }

      id = R.id.question_video_type_v_bg;
      View questionVideoTypeVBg = ViewBindings.findChildViewById(rootView, id);
      if (questionVideoTypeVBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemQuestionVideoTypeViewBinding((ConstraintLayout) rootView,
          questionVideoTypeIvCover, questionVideoTypeTvPlay, questionVideoTypeVBg);
    }
    // Resolves the failing id into its package:type/entry name, so the exception text names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

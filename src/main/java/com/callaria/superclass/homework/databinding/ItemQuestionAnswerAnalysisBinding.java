/*
 * Binds the question answer analysis item layout: a LinearLayout root holding a title row, a
 * subtitle row with left, right and time text views, a line view, and the ll_container and ll_root
 * layouts. inflate builds the tree and passes it to bind. bind resolves every descendant by id in
 * a fixed order and either returns a binding whose public fields are all non-null or throws,
 * naming the first id it could not find. llBg is not looked up at all: it is the root itself.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemQuestionAnswerAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  /**
   * Same object as rootView, so changes made through llBg act on the whole item root.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Found by the id ll_root and therefore a descendant, not the root view that getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlSubtitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSubtitleLeft;

  @NonNull
  public final TextView tvSubtitleRight;

  @NonNull
  public final TextView tvSubtitleTime;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  private ItemQuestionAnswerAnalysisBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llContainer, @NonNull LinearLayout llRoot,
      @NonNull RelativeLayout rlSubtitle, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvSubtitleLeft, @NonNull TextView tvSubtitleRight,
      @NonNull TextView tvSubtitleTime, @NonNull TextView tvTitleLeft,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.line = line;
    this.llBg = llBg;
    this.llContainer = llContainer;
    this.llRoot = llRoot;
    this.rlSubtitle = rlSubtitle;
    this.rlTitle = rlTitle;
    this.tvSubtitleLeft = tvSubtitleLeft;
    this.tvSubtitleRight = tvSubtitleRight;
    this.tvSubtitleTime = tvSubtitleTime;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the explicit addView below does the attaching, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_answer_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionAnswerAnalysisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is line, ll_container, ll_root, rl_subtitle, rl_title, then the five text
    // views. A break leaves id at the failing step. With tv_subtitle_time missing, for example,
    // the message names tv_subtitle_time and the two title text views are never searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it sets no id. The cast still throws
      // ClassCastException for a root that is not a LinearLayout, but only after line has been
      // found.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rl_subtitle;
      RelativeLayout rlSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSubtitle == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_left;
      TextView tvSubtitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_right;
      TextView tvSubtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleRight == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_time;
      TextView tvSubtitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTime == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // rootView and llBg are passed the same object here.
      return new ItemQuestionAnswerAnalysisBinding((LinearLayout) rootView, line, llBg, llContainer,
          llRoot, rlSubtitle, rlTitle, tvSubtitleLeft, tvSubtitleRight, tvSubtitleTime, tvTitleLeft,
          tvTitleRight);
    }
    // Reached only through a break, with id set by the failed step. getResourceName turns that id
    // into the readable name the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_quiz_praise layout, a RelativeLayout root with seven children, to typed public
 * fields. Both inflate overloads funnel into bind, which looks up each child by id in alphabetical
 * field order. It stops at the first one not found and throws a NullPointerException with that
 * id's resource name; only when all seven are present does it call the private constructor.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewQuizPraiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the element under praise_desc_content must be one or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout praiseDescContent;

  @NonNull
  public final ImageView quizContinousRight;

  @NonNull
  public final ImageView quizPraiseCoin;

  @NonNull
  public final TextView quizPraiseCoinNum;

  @NonNull
  public final ImageView quizPraiseIcon;

  @NonNull
  public final TextView quizPraiseSummary;

  @NonNull
  public final TextView quizPraiseTitle;

  /**
   * Private. bind calls it only after all seven lookups succeed, so every field is non-null for
   * the binding's lifetime.
   */
  private ViewQuizPraiseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout praiseDescContent, @NonNull ImageView quizContinousRight,
      @NonNull ImageView quizPraiseCoin, @NonNull TextView quizPraiseCoinNum,
      @NonNull ImageView quizPraiseIcon, @NonNull TextView quizPraiseSummary,
      @NonNull TextView quizPraiseTitle) {
    this.rootView = rootView;
    this.praiseDescContent = praiseDescContent;
    this.quizContinousRight = quizContinousRight;
    this.quizPraiseCoin = quizPraiseCoin;
    this.quizPraiseCoinNum = quizPraiseCoinNum;
    this.quizPraiseIcon = quizPraiseIcon;
    this.quizPraiseSummary = quizPraiseSummary;
    this.quizPraiseTitle = quizPraiseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no container layout params and is left
   * detached.
   */
  @NonNull
  public static ViewQuizPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuizPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. The
    // optional attach happens below through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_quiz_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuizPraiseBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control jumps past the return to the throw with id unchanged. For
    // example, if quiz_praise_coin_num is absent, the three earlier lookups succeed and the
    // message names quiz_praise_coin_num.
    missingId: {
      id = R.id.praise_desc_content;
      RelativeLayout praiseDescContent = ViewBindings.findChildViewById(rootView, id);
      if (praiseDescContent == null) {
        break missingId;
      }

      id = R.id.quiz_continous_right;
      ImageView quizContinousRight = ViewBindings.findChildViewById(rootView, id);
      if (quizContinousRight == null) {
        break missingId;
      }

      id = R.id.quiz_praise_coin;
      ImageView quizPraiseCoin = ViewBindings.findChildViewById(rootView, id);
      if (quizPraiseCoin == null) {
        break missingId;
      }

      id = R.id.quiz_praise_coin_num;
      TextView quizPraiseCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (quizPraiseCoinNum == null) {
        break missingId;
      }

      id = R.id.quiz_praise_icon;
      ImageView quizPraiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (quizPraiseIcon == null) {
        break missingId;
      }

      id = R.id.quiz_praise_summary;
      TextView quizPraiseSummary = ViewBindings.findChildViewById(rootView, id);
      if (quizPraiseSummary == null) {
        break missingId;
      }

      id = R.id.quiz_praise_title;
      TextView quizPraiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizPraiseTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the supplied root is not a RelativeLayout.
      return new ViewQuizPraiseBinding((RelativeLayout) rootView, praiseDescContent,
          quizContinousRight, quizPraiseCoin, quizPraiseCoinNum, quizPraiseIcon, quizPraiseSummary,
          quizPraiseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

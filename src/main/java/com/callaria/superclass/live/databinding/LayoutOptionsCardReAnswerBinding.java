/*
 * Binds the re-answer options card layout, whose views are inflated straight into a parent the
 * caller supplies. inflate attaches those views to the parent and then binds the parent, so
 * getRoot returns that parent. bind resolves ten children in a fixed order and passes them to the
 * private constructor: four AppCompatTextViews, three plain Views, an AppCompatImageView, a
 * RoundImageView and a RecyclerView. The first missing child ends the search with a
 * NullPointerException carrying its resource name.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.newlive.widget.RoundImageView;
import com.callaria.superclass.live.R;

public final class LayoutOptionsCardReAnswerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView cardCloseIv;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup; a cast is needed
   * before using subclass methods.
   */
  @NonNull
  public final View cardOptionBg;

  @NonNull
  public final RoundImageView cardQuizIv;

  @NonNull
  public final RecyclerView cardQuizRv;

  @NonNull
  public final AppCompatTextView cardQuizSubmitTv;

  @NonNull
  public final AppCompatTextView cardQuizTypeDescTv;

  @NonNull
  public final View cardSpaceLine;

  @NonNull
  public final AppCompatTextView cardTitleTv;

  /**
   * Also a plain View, so no ImageView methods are available on it without a cast.
   */
  @NonNull
  public final View errorBgIv;

  @NonNull
  public final AppCompatTextView errorTv;

  private LayoutOptionsCardReAnswerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView cardCloseIv, @NonNull View cardOptionBg,
      @NonNull RoundImageView cardQuizIv, @NonNull RecyclerView cardQuizRv,
      @NonNull AppCompatTextView cardQuizSubmitTv, @NonNull AppCompatTextView cardQuizTypeDescTv,
      @NonNull View cardSpaceLine, @NonNull AppCompatTextView cardTitleTv, @NonNull View errorBgIv,
      @NonNull AppCompatTextView errorTv) {
    this.rootView = rootView;
    this.cardCloseIv = cardCloseIv;
    this.cardOptionBg = cardOptionBg;
    this.cardQuizIv = cardQuizIv;
    this.cardQuizRv = cardQuizRv;
    this.cardQuizSubmitTv = cardQuizSubmitTv;
    this.cardQuizTypeDescTv = cardQuizTypeDescTv;
    this.cardSpaceLine = cardSpaceLine;
    this.cardTitleTv = cardTitleTv;
    this.errorBgIv = errorBgIv;
    this.errorTv = errorTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionsCardReAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent becomes the root that bind searches; a null fails here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent right away, so inflating twice into one parent
    // adds a second set of these views.
    inflater.inflate(R.layout.layout_options_card_re_answer, parent);
    // Binds the parent rather than a fresh root, so the lookups below search every descendant of
    // the parent, including views that did not come from this layout.
    return bind(parent);
  }

  @NonNull
  public static LayoutOptionsCardReAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The search stops at the first failure: for example, if card_title_tv and error_tv are both
    // missing, the seven earlier lookups pass and the message names only card_title_tv.
    missingId: {
      id = R.id.card_close_iv;
      AppCompatImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (cardCloseIv == null) {
        break missingId;
      }

      id = R.id.card_option_bg;
      View cardOptionBg = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionBg == null) {
        break missingId;
      }

      id = R.id.card_quiz_iv;
      RoundImageView cardQuizIv = ViewBindings.findChildViewById(rootView, id);
      if (cardQuizIv == null) {
        break missingId;
      }

      id = R.id.card_quiz_rv;
      RecyclerView cardQuizRv = ViewBindings.findChildViewById(rootView, id);
      if (cardQuizRv == null) {
        break missingId;
      }

      id = R.id.card_quiz_submit_tv;
      AppCompatTextView cardQuizSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (cardQuizSubmitTv == null) {
        break missingId;
      }

      id = R.id.card_quiz_type_desc_tv;
      AppCompatTextView cardQuizTypeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (cardQuizTypeDescTv == null) {
        break missingId;
      }

      id = R.id.card_space_line;
      View cardSpaceLine = ViewBindings.findChildViewById(rootView, id);
      if (cardSpaceLine == null) {
        break missingId;
      }

      id = R.id.card_title_tv;
      AppCompatTextView cardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTv == null) {
        break missingId;
      }

      id = R.id.error_bg_iv;
      View errorBgIv = ViewBindings.findChildViewById(rootView, id);
      if (errorBgIv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      AppCompatTextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      // No cast is applied here; rootView is stored as the View passed in, whatever its class.
      return new LayoutOptionsCardReAnswerBinding(rootView, cardCloseIv, cardOptionBg, cardQuizIv,
          cardQuizRv, cardQuizSubmitTv, cardQuizTypeDescTv, cardSpaceLine, cardTitleTv, errorBgIv,
          errorTv);
    }
    // id still holds the value set just before the failed lookup, so the name reported is that of
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

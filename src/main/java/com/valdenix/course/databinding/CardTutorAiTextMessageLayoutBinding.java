/*
 * Wraps one inflated text card layout and exposes its card container, pin-to-top row and content
 * text as typed fields. A caller gets an instance from inflate, which builds the view tree, or
 * from bind, which takes a tree that already exists. bind looks up each required child by id and
 * stops at the first one missing. The private constructor stores the found views, and they are
 * never reassigned.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardTutorAiTextMessageLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to llParent, since both come from the same cast of rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final LinearLayout llPinToTop;

  @NonNull
  public final GTUITextView tvContent;

  private CardTutorAiTextMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull ConstraintLayout llParent,
      @NonNull LinearLayout llPinToTop, @NonNull GTUITextView tvContent) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.llParent = llParent;
    this.llPinToTop = llPinToTop;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTutorAiTextMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTutorAiTextMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below performs any attaching, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_tutor_ai_text_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTutorAiTextMessageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // The root is this parent layout, so it needs no lookup. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.ll_pin_to_top;
      LinearLayout llPinToTop = ViewBindings.findChildViewById(rootView, id);
      if (llPinToTop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new CardTutorAiTextMessageLayoutBinding((ConstraintLayout) rootView, cardContainer,
          llParent, llPinToTop, tvContent);
    }
    // Reached only after a break. If card_container is found but tv_content is not, id still holds
    // tv_content and the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides typed access to the views of one inflated message layout: three dot views and a loading
 * indicator, content, feedback and reference sections, a bottom bar, a suggestion list, a
 * reference description and a title. Both inflate methods route the new tree into bind. bind
 * checks the eleven id-bound children one by one in a fixed order and gives up at the first that
 * is absent. The root is cast once and stored twice, as the private root and as llParent. Every
 * field is final and set only in the private constructor.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardInspectorAgainAiMessageLayoutBinding implements ViewBinding {
  /**
   * The same object as llParent, because bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llRef;

  @NonNull
  public final LinearLayout loadingIndicator;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Only the list view is bound; its adapter and layout manager are not set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView rvSug;

  @NonNull
  public final GTUITextView tvRefDesc;

  @NonNull
  public final TextView tvTitle;

  private CardInspectorAgainAiMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llParent, @NonNull LinearLayout llRef,
      @NonNull LinearLayout loadingIndicator, @NonNull RelativeLayout rlBottom,
      @NonNull RecyclerView rvSug, @NonNull GTUITextView tvRefDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.llContent = llContent;
    this.llFeedback = llFeedback;
    this.llParent = llParent;
    this.llRef = llRef;
    this.loadingIndicator = loadingIndicator;
    this.rlBottom = rlBottom;
    this.rvSug = rvSug;
    this.tvRefDesc = tvRefDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInspectorAgainAiMessageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root detached, with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInspectorAgainAiMessageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to the addView below.
    // Passing attachToParent true with a null parent therefore cannot succeed.
    View root = inflater.inflate(R.layout.card_inspector_again_ai_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInspectorAgainAiMessageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. The order of the
    // lookups decides which id is reported when several are missing: if dot2 and rv_sug are both
    // absent, only dot2 is named.
    missingId: {
      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id. A root that is not a LinearLayout throws
      // ClassCastException here, after the first five lookups have passed.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.ll_ref;
      LinearLayout llRef = ViewBindings.findChildViewById(rootView, id);
      if (llRef == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the underscore ids around it, so it must match
      // that spelling in the layout resource.
      id = R.id.loadingIndicator;
      LinearLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rv_sug;
      RecyclerView rvSug = ViewBindings.findChildViewById(rootView, id);
      if (rvSug == null) {
        break missingId;
      }

      id = R.id.tv_ref_desc;
      GTUITextView tvRefDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRefDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CardInspectorAgainAiMessageLayoutBinding((LinearLayout) rootView, dot1, dot2, dot3,
          llContent, llFeedback, llParent, llRef, loadingIndicator, rlBottom, rvSug, tvRefDesc,
          tvTitle);
    }
    // getResourceName turns the last id tried into its resource name for the message. This runs
    // only after a break, because a full match returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

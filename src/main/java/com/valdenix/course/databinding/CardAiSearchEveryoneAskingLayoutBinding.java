/*
 * Gives typed access to the views of card_ai_search_everyone_asking_layout, which is inflated
 * straight into a caller-supplied parent. inflate adds the layout's contents to that parent and
 * then binds against the parent, so the parent serves as the root. bind looks up twelve required
 * children in a fixed order and throws with the resource name of the first missing one. Otherwise
 * it hands them all to the private constructor.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.valdenix.course.aisearch.card.view.TypewriterTextView;

public final class CardAiSearchEveryoneAskingLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clCardContainer;

  @NonNull
  public final View dashLine;

  @NonNull
  public final FrameLayout flIpContainer;

  /**
   * A ConstraintLayout Group: it controls the visibility of the views it references rather than
   * containing them.
   */
  @NonNull
  public final Group ipGroup;

  @NonNull
  public final ImageView ivChangeIcon;

  @NonNull
  public final ImageView ivHello;

  /**
   * Lottie animation view; the binding only holds the reference and starts no playback.
   */
  @NonNull
  public final LottieAnimationView ivIpLottie;

  @NonNull
  public final ImageView ivIpMask;

  @NonNull
  public final Group questionGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypewriterTextView tvHello;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind once every view is found.
   */
  private CardAiSearchEveryoneAskingLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clCardContainer, @NonNull View dashLine,
      @NonNull FrameLayout flIpContainer, @NonNull Group ipGroup, @NonNull ImageView ivChangeIcon,
      @NonNull ImageView ivHello, @NonNull LottieAnimationView ivIpLottie,
      @NonNull ImageView ivIpMask, @NonNull Group questionGroup, @NonNull RecyclerView recyclerView,
      @NonNull TypewriterTextView tvHello, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clCardContainer = clCardContainer;
    this.dashLine = dashLine;
    this.flIpContainer = flIpContainer;
    this.ipGroup = ipGroup;
    this.ivChangeIcon = ivChangeIcon;
    this.ivHello = ivHello;
    this.ivIpLottie = ivIpLottie;
    this.ivIpMask = ivIpMask;
    this.questionGroup = questionGroup;
    this.recyclerView = recyclerView;
    this.tvHello = tvHello;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAiSearchEveryoneAskingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because this layout has no other root to bind against; a null parent
    // fails here with the message parent rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the views and returns the parent, so
    // its result is ignored and the parent is passed to bind.
    inflater.inflate(R.layout.card_ai_search_everyone_asking_layout, parent);
    // The lookups then search all of the parent's children, including any that were there before
    // this call.
    return bind(parent);
  }

  @NonNull
  public static CardAiSearchEveryoneAskingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id still naming the failed lookup, skipping the return below.
    missingId: {
      id = R.id.cl_card_container;
      ConstraintLayout clCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCardContainer == null) {
        break missingId;
      }

      id = R.id.dash_line;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.fl_ip_container;
      FrameLayout flIpContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIpContainer == null) {
        break missingId;
      }

      id = R.id.ip_group;
      Group ipGroup = ViewBindings.findChildViewById(rootView, id);
      if (ipGroup == null) {
        break missingId;
      }

      id = R.id.iv_change_icon;
      ImageView ivChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeIcon == null) {
        break missingId;
      }

      id = R.id.iv_hello;
      ImageView ivHello = ViewBindings.findChildViewById(rootView, id);
      if (ivHello == null) {
        break missingId;
      }

      id = R.id.iv_ip_lottie;
      LottieAnimationView ivIpLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivIpLottie == null) {
        break missingId;
      }

      id = R.id.iv_ip_mask;
      ImageView ivIpMask = ViewBindings.findChildViewById(rootView, id);
      if (ivIpMask == null) {
        break missingId;
      }

      id = R.id.question_group;
      Group questionGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TypewriterTextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is passed uncast because no
      // specific layout type is required of it.
      return new CardAiSearchEveryoneAskingLayoutBinding(rootView, clCardContainer, dashLine,
          flIpContainer, ipGroup, ivChangeIcon, ivHello, ivIpLottie, ivIpMask, questionGroup,
          recyclerView, tvHello, tvTitle);
    }
    // Example: if tv_hello is missing, id still holds R.id.tv_hello and the exception message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

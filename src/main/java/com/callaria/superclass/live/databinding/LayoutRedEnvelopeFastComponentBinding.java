/*
 * Binds the fast red envelope component, which is inflated into the caller's parent so the parent
 * becomes the root. inflate rejects a null parent, attaches the layout, and hands the parent to
 * bind. bind resolves nine required children: two SVGA animation views, a plain clickable view,
 * three FrameLayout containers, a SimpleCountdownView, a TextView and a CounterTextView. The
 * lookups run in declaration order, and the first absent view raises a NullPointerException naming
 * its ID. Callers can rely on every field being non-null once a binding exists.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.redenvelope.widget.CounterTextView;
import com.callaria.superclass.redenvelope.widget.SimpleCountdownView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutRedEnvelopeFastComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SVGAImageView animationClick;

  @NonNull
  public final SVGAImageView animationNormal;

  /**
   * This field is typed as a plain View, so a view of any class carrying this ID satisfies the
   * lookup.
   */
  @NonNull
  public final View btnCoinsClick;

  @NonNull
  public final FrameLayout containerGold;

  @NonNull
  public final FrameLayout containerLight;

  @NonNull
  public final FrameLayout countNumberContainer;

  @NonNull
  public final SimpleCountdownView countdownView;

  @NonNull
  public final TextView tvCoinText;

  @NonNull
  public final CounterTextView tvCountNumber;

  /**
   * The constructor is private, so only bind creates instances, and only after all nine lookups
   * succeed.
   */
  private LayoutRedEnvelopeFastComponentBinding(@NonNull View rootView,
      @NonNull SVGAImageView animationClick, @NonNull SVGAImageView animationNormal,
      @NonNull View btnCoinsClick, @NonNull FrameLayout containerGold,
      @NonNull FrameLayout containerLight, @NonNull FrameLayout countNumberContainer,
      @NonNull SimpleCountdownView countdownView, @NonNull TextView tvCoinText,
      @NonNull CounterTextView tvCountNumber) {
    this.rootView = rootView;
    this.animationClick = animationClick;
    this.animationNormal = animationNormal;
    this.btnCoinsClick = btnCoinsClick;
    this.containerGold = containerGold;
    this.containerLight = containerLight;
    this.countNumberContainer = countNumberContainer;
    this.countdownView = countdownView;
    this.tvCoinText = tvCoinText;
    this.tvCountNumber = tvCountNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedEnvelopeFastComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the content is attached to it and the parent is what bind
    // searches and exposes as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate attaches the content to parent. Its return value is not used.
    inflater.inflate(R.layout.layout_red_envelope_fast_component, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRedEnvelopeFastComponentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves the failing ID for the error message. For
    // example, if everything up to countdown_view is found but tvCoinText is missing, the
    // exception names tvCoinText and tvCountNumber is never searched for.
    missingId: {
      id = R.id.animation_click;
      SVGAImageView animationClick = ViewBindings.findChildViewById(rootView, id);
      if (animationClick == null) {
        break missingId;
      }

      id = R.id.animation_normal;
      SVGAImageView animationNormal = ViewBindings.findChildViewById(rootView, id);
      if (animationNormal == null) {
        break missingId;
      }

      id = R.id.btn_coins_click;
      View btnCoinsClick = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinsClick == null) {
        break missingId;
      }

      id = R.id.container_gold;
      FrameLayout containerGold = ViewBindings.findChildViewById(rootView, id);
      if (containerGold == null) {
        break missingId;
      }

      id = R.id.container_light;
      FrameLayout containerLight = ViewBindings.findChildViewById(rootView, id);
      if (containerLight == null) {
        break missingId;
      }

      id = R.id.count_number_container;
      FrameLayout countNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (countNumberContainer == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      SimpleCountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.tvCoinText;
      TextView tvCoinText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinText == null) {
        break missingId;
      }

      id = R.id.tvCountNumber;
      // A view found under this ID but of a class other than CounterTextView fails with a
      // ClassCastException at this assignment, not with the missing-ID exception.
      CounterTextView tvCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCountNumber == null) {
        break missingId;
      }

      return new LayoutRedEnvelopeFastComponentBinding(rootView, animationClick, animationNormal,
          btnCoinsClick, containerGold, containerLight, countNumberContainer, countdownView,
          tvCoinText, tvCountNumber);
    }
    // The numeric ID is mapped to its full resource name so the message shows which required view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

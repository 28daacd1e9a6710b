/*
 * Binds the tutor-mode pin top layout, exposing a CardView, an ImageView, a RecyclerView and a
 * ViewPager2. inflate adds the layout to a required parent and binds that parent as the root. bind
 * finds each child by id in field order and either returns the filled binding or throws naming the
 * first id that is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;

public final class TutorModePinTopViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate; getRoot returns that same group, not a view created by
   * this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView ivCancelPinTop;

  @NonNull
  public final RecyclerView rvIdx;

  @NonNull
  public final ViewPager2 viewpager;

  private TutorModePinTopViewBinding(@NonNull View rootView, @NonNull CardView cardContainer,
      @NonNull ImageView ivCancelPinTop, @NonNull RecyclerView rvIdx,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivCancelPinTop = ivCancelPinTop;
    this.rvIdx = rvIdx;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorModePinTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches because parent is non-null; bind then searches parent for
    // the new children.
    inflater.inflate(R.layout.tutor_mode_pin_top_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorModePinTopViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after the block can report it. With
    // card_container and iv_cancel_pin_top found but rv_idx not, the message names rv_idx and
    // viewpager is never looked up.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.iv_cancel_pin_top;
      ImageView ivCancelPinTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelPinTop == null) {
        break missingId;
      }

      id = R.id.rv_idx;
      RecyclerView rvIdx = ViewBindings.findChildViewById(rootView, id);
      if (rvIdx == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new TutorModePinTopViewBinding(rootView, cardContainer, ivCancelPinTop, rvIdx,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of a recommendation section whose layout is inflated straight
 * into a caller-supplied parent. Unlike the item bindings, inflate attaches the layout's children
 * to parent and then binds parent itself. As a result getRoot() returns that parent, and the
 * thirteen child fields are looked up beneath it. bind checks the ids one by one in a fixed order
 * and stops at the first one it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class SpecialRecommendSectionLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class, because it is whatever parent the layout was
   * inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView advButton;

  @NonNull
  public final ConstraintLayout advContainer;

  @NonNull
  public final RoundedImageView advIcon;

  @NonNull
  public final TextView advIconTip;

  @NonNull
  public final TextView advPrice;

  @NonNull
  public final TextView advPricePre;

  @NonNull
  public final TextView advSubTitle;

  @NonNull
  public final TextView advTime;

  @NonNull
  public final TextView advTimePre;

  @NonNull
  public final TextView advTitle;

  @NonNull
  public final ConstraintLayout sectionContainer;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView tipTitle;

  private SpecialRecommendSectionLayoutBinding(@NonNull View rootView, @NonNull TextView advButton,
      @NonNull ConstraintLayout advContainer, @NonNull RoundedImageView advIcon,
      @NonNull TextView advIconTip, @NonNull TextView advPrice, @NonNull TextView advPricePre,
      @NonNull TextView advSubTitle, @NonNull TextView advTime, @NonNull TextView advTimePre,
      @NonNull TextView advTitle, @NonNull ConstraintLayout sectionContainer,
      @NonNull TextView sectionTitle, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.advButton = advButton;
    this.advContainer = advContainer;
    this.advIcon = advIcon;
    this.advIconTip = advIconTip;
    this.advPrice = advPrice;
    this.advPricePre = advPricePre;
    this.advSubTitle = advSubTitle;
    this.advTime = advTime;
    this.advTimePre = advTimePre;
    this.advTitle = advTitle;
    this.sectionContainer = sectionContainer;
    this.sectionTitle = sectionTitle;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists: a parent is required because the layout contributes its
   * children to it rather than supplying its own root.
   */
  @NonNull
  public static SpecialRecommendSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the children to parent, which is why bind is then given
    // parent rather than a separate root view.
    inflater.inflate(R.layout.special_recommend_section_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SpecialRecommendSectionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup; after a break it holds the first missing id, checked in
    // order from adv_button through tip_title.
    missingId: {
      id = R.id.adv_button;
      TextView advButton = ViewBindings.findChildViewById(rootView, id);
      if (advButton == null) {
        break missingId;
      }

      id = R.id.adv_container;
      ConstraintLayout advContainer = ViewBindings.findChildViewById(rootView, id);
      if (advContainer == null) {
        break missingId;
      }

      id = R.id.adv_icon;
      RoundedImageView advIcon = ViewBindings.findChildViewById(rootView, id);
      if (advIcon == null) {
        break missingId;
      }

      id = R.id.adv_icon_tip;
      TextView advIconTip = ViewBindings.findChildViewById(rootView, id);
      if (advIconTip == null) {
        break missingId;
      }

      id = R.id.adv_price;
      TextView advPrice = ViewBindings.findChildViewById(rootView, id);
      if (advPrice == null) {
        break missingId;
      }

      id = R.id.adv_price_pre;
      TextView advPricePre = ViewBindings.findChildViewById(rootView, id);
      if (advPricePre == null) {
        break missingId;
      }

      id = R.id.adv_sub_title;
      TextView advSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (advSubTitle == null) {
        break missingId;
      }

      id = R.id.adv_time;
      TextView advTime = ViewBindings.findChildViewById(rootView, id);
      if (advTime == null) {
        break missingId;
      }

      id = R.id.adv_time_pre;
      TextView advTimePre = ViewBindings.findChildViewById(rootView, id);
      if (advTimePre == null) {
        break missingId;
      }

      id = R.id.adv_title;
      TextView advTitle = ViewBindings.findChildViewById(rootView, id);
      if (advTitle == null) {
        break missingId;
      }

      id = R.id.section_container;
      ConstraintLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View that contains all thirteen ids can be bound,
      // including one that inflate did not create.
      return new SpecialRecommendSectionLayoutBinding(rootView, advButton, advContainer, advIcon,
          advIconTip, advPrice, advPricePre, advSubTitle, advTime, advTimePre, advTitle,
          sectionContainer, sectionTitle, tipTitle);
    }
    // Reached only by a break; getResourceName resolves the failing id into the name reported in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

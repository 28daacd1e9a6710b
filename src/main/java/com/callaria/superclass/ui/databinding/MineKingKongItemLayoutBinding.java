/*
 * Binds the views of mine_king_kong_item_layout: an image, a text and the item container, where
 * the container is the LinearLayout root itself. The inflate overloads build a fresh root, add it
 * to a parent only on request, and then pass it to bind. bind finds the image, takes the root as
 * the container, then finds the text, and throws with the first id it cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class MineKingKongItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView extraMenuImage;

  /**
   * The same object as rootView, so this field and getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout extraMenuItem;

  @NonNull
  public final AppCompatTextView extraMenuText;

  private MineKingKongItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView extraMenuImage, @NonNull LinearLayout extraMenuItem,
      @NonNull AppCompatTextView extraMenuText) {
    this.rootView = rootView;
    this.extraMenuImage = extraMenuImage;
    this.extraMenuItem = extraMenuItem;
    this.extraMenuText = extraMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineKingKongItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineKingKongItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent;
    // the add, if wanted, happens below.
    View root = inflater.inflate(R.layout.mine_king_kong_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineKingKongItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.extra_menu_image;
      AppCompatImageView extraMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (extraMenuImage == null) {
        break missingId;
      }

      // No lookup is needed because this id sits on the root itself. This step never breaks out; a
      // root that is not a LinearLayout fails here with ClassCastException instead.
      LinearLayout extraMenuItem = (LinearLayout) rootView;

      id = R.id.extra_menu_text;
      AppCompatTextView extraMenuText = ViewBindings.findChildViewById(rootView, id);
      if (extraMenuText == null) {
        break missingId;
      }

      return new MineKingKongItemLayoutBinding((LinearLayout) rootView, extraMenuImage,
          extraMenuItem, extraMenuText);
    }
    // If the image is found but the text is missing, id is R.id.extra_menu_text when the message
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated praise view, rooted in a ConstraintLayout, and exposes twelve required
 * children. These are nine ImageViews, among them a close image, a background, a decoration and
 * three stars, and three TextViews for coin count, message and title. Both inflate overloads
 * create the tree from R.layout.live_view_center_course_ware_praise and pass the root to bind.
 * bind resolves each child by id in a fixed order and throws at the first id it cannot find. An
 * instance is therefore built only when all twelve are present, and every field is non-null.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveViewCenterCourseWarePraiseBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, so callers can use constraint-specific APIs on
   * it without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePraiseClose;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView imageViewAvatarRing;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final ImageView imageViewDecoration;

  /**
   * The three star fields are separate views looked up under image_view_star_1, image_view_star_2
   * and image_view_star_3; the binding holds no array or count, so code that drives them must name
   * each field.
   */
  @NonNull
  public final ImageView imageViewStar1;

  @NonNull
  public final ImageView imageViewStar2;

  @NonNull
  public final ImageView imageViewStar3;

  @NonNull
  public final TextView textViewCoinCount;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind is the only caller and invokes it only once every lookup has returned a view.
   */
  private LiveViewCenterCourseWarePraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePraiseClose, @NonNull ImageView imageViewAvatar,
      @NonNull ImageView imageViewAvatarRing, @NonNull ImageView imageViewBackground,
      @NonNull ImageView imageViewCoin, @NonNull ImageView imageViewDecoration,
      @NonNull ImageView imageViewStar1, @NonNull ImageView imageViewStar2,
      @NonNull ImageView imageViewStar3, @NonNull TextView textViewCoinCount,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imagePraiseClose = imagePraiseClose;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewAvatarRing = imageViewAvatarRing;
    this.imageViewBackground = imageViewBackground;
    this.imageViewCoin = imageViewCoin;
    this.imageViewDecoration = imageViewDecoration;
    this.imageViewStar1 = imageViewStar1;
    this.imageViewStar2 = imageViewStar2;
    this.imageViewStar3 = imageViewStar3;
    this.textViewCoinCount = textViewCoinCount;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewCenterCourseWarePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and its root layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewCenterCourseWarePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this view's root rather than the parent;
    // the parent, when present, still supplies layout params, and attaching by hand below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_view_center_course_ware_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewCenterCourseWarePraiseBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the first missing view;
    // for example, if only image_view_star_2 is absent, seven lookups pass and the error names
    // R.id.image_view_star_2.
    missingId: {
      id = R.id.image_praise_close;
      ImageView imagePraiseClose = ViewBindings.findChildViewById(rootView, id);
      if (imagePraiseClose == null) {
        break missingId;
      }

      id = R.id.image_view_avatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.image_view_avatar_ring;
      ImageView imageViewAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatarRing == null) {
        break missingId;
      }

      id = R.id.image_view_background;
      ImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.image_view_coin;
      ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCoin == null) {
        break missingId;
      }

      id = R.id.image_view_decoration;
      ImageView imageViewDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDecoration == null) {
        break missingId;
      }

      id = R.id.image_view_star_1;
      ImageView imageViewStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar1 == null) {
        break missingId;
      }

      id = R.id.image_view_star_2;
      ImageView imageViewStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar2 == null) {
        break missingId;
      }

      id = R.id.image_view_star_3;
      ImageView imageViewStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar3 == null) {
        break missingId;
      }

      id = R.id.text_view_coin_count;
      TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoinCount == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException at this point.
      return new LiveViewCenterCourseWarePraiseBinding((ConstraintLayout) rootView,
          imagePraiseClose, imageViewAvatar, imageViewAvatarRing, imageViewBackground, imageViewCoin,
          imageViewDecoration, imageViewStar1, imageViewStar2, imageViewStar3, textViewCoinCount,
          textViewMessage, textViewTitle);
    }
    // Reached only by breaking out of the block, and getResourceName renders id as its resource
    // name so the message identifies the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

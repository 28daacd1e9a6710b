/*
 * Holds typed references to the 29 required views of the control-layer layout. inflate builds the
 * tree, which also runs the constructors of custom views such as ChatView and CoursePushView. bind
 * then finds each view by id in field-name order and passes them to the private constructor. A
 * missing id stops bind with a NullPointerException naming that id, so a returned binding never
 * has an unset field. Nothing is cached, and each bind call searches the tree again.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zenberix.live_lesson_sale.R;
import com.zenberix.live_sale.chat.ChatView;
import com.zenberix.live_sale.control.IconTitleView;
import com.zenberix.live_sale.control.LiveSaleCountDownView;
import com.zenberix.live_sale.control.LiveSaleIntroductionView;
import com.zenberix.live_sale.course.CoursePushView;
import com.zenberix.live_sale.like.animation.LikeAnimationView;
import com.zenberix.live_sale.messageinput.MessageInputView;

/**
 * Binding for layout_live_lesson_sale_control: the live-sale room's control layer (state mask, chat, input, like, shopping and lucky bag, ad spots), written from LiveSaleControlView and its click listeners.
 */
public final class LayoutLiveLessonSaleControlBinding implements ViewBinding {
  /**
   * The layout's root. getRoot returns it, and it is the FrameLayout that bind casts rootView to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * adSpot1 and adSpot2 are declared AppCompatImageView, so the views under ad_spot1 and ad_spot2
   * must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView adSpot1;

  @NonNull
  public final AppCompatImageView adSpot2;

  /**
   * ChatView, CoursePushView and the other custom types come from com.zenberix.live_sale packages.
   * bind only finds them and does not configure them.
   */
  @NonNull
  public final ChatView chatView;

  @NonNull
  public final CoursePushView coursePushView;

  @NonNull
  public final TextView inputTv;

  @NonNull
  public final LikeAnimationView likeAnimationView;

  @NonNull
  public final ImageView likeCountIv;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final ImageView liveAdCustomServiceIv;

  @NonNull
  public final ImageView liveExitIv;

  @NonNull
  public final IconTitleView liveMarkLogoLl;

  @NonNull
  public final FrameLayout liveSaleControlContainer;

  @NonNull
  public final ImageView liveSaleControlStateMaskAvatar;

  @NonNull
  public final LiveSaleCountDownView liveSaleCountDownView;

  @NonNull
  public final LiveSaleIntroductionView liveSaleIntroductionView;

  @NonNull
  public final ImageView liveShareIv;

  @NonNull
  public final TextView liveUnstartBtnLeft;

  /**
   * The view under live_unstart_btn_right may be any TextView subclass, such as a Button, since
   * only the declared type is checked.
   */
  @NonNull
  public final TextView liveUnstartBtnRight;

  /**
   * Lottie's animation view. This binding only holds it and starts no animation.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView luckBagLogo;

  @NonNull
  public final TextView luckyBagDisplay;

  /**
   * luck_bag_logo and lucky_bag_display are looked up from rootView, like every view here, not
   * from this LinearLayout.
   */
  @NonNull
  public final LinearLayout luckyBagGroup;

  @NonNull
  public final MessageInputView messageInput;

  @NonNull
  public final ImageView shoppingBagBg;

  @NonNull
  public final ImageView shoppingBagBgBottom;

  @NonNull
  public final ImageView shoppingBagIv;

  @NonNull
  public final ImageView stateMaskAvatarLogo;

  /**
   * tvAnchorLeave and tvAnchorLeaveDesc are two TextViews. Both ids must exist even when a screen
   * state hides them, because bind checks presence, not visibility.
   */
  @NonNull
  public final TextView tvAnchorLeave;

  @NonNull
  public final TextView tvAnchorLeaveDesc;

  /**
   * Private, so only bind creates a binding. It does so only after all 29 views were found, so
   * none of these fields is null.
   */
  private LayoutLiveLessonSaleControlBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView adSpot1, @NonNull AppCompatImageView adSpot2, @NonNull ChatView chatView, @NonNull CoursePushView coursePushView, @NonNull TextView inputTv, @NonNull LikeAnimationView likeAnimationView, @NonNull ImageView likeCountIv, @NonNull TextView likeCountTv, @NonNull ImageView liveAdCustomServiceIv, @NonNull ImageView liveExitIv, @NonNull IconTitleView liveMarkLogoLl, @NonNull FrameLayout liveSaleControlContainer, @NonNull ImageView liveSaleControlStateMaskAvatar, @NonNull LiveSaleCountDownView liveSaleCountDownView, @NonNull LiveSaleIntroductionView liveSaleIntroductionView, @NonNull ImageView liveShareIv, @NonNull TextView liveUnstartBtnLeft, @NonNull TextView liveUnstartBtnRight, @NonNull LottieAnimationView lottieView, @NonNull ImageView luckBagLogo, @NonNull TextView luckyBagDisplay, @NonNull LinearLayout luckyBagGroup, @NonNull MessageInputView messageInput, @NonNull ImageView shoppingBagBg, @NonNull ImageView shoppingBagBgBottom, @NonNull ImageView shoppingBagIv, @NonNull ImageView stateMaskAvatarLogo, @NonNull TextView tvAnchorLeave, @NonNull TextView tvAnchorLeaveDesc) {
    this.rootView = rootView;
    this.adSpot1 = adSpot1;
    this.adSpot2 = adSpot2;
    this.chatView = chatView;
    this.coursePushView = coursePushView;
    this.inputTv = inputTv;
    this.likeAnimationView = likeAnimationView;
    this.likeCountIv = likeCountIv;
    this.likeCountTv = likeCountTv;
    this.liveAdCustomServiceIv = liveAdCustomServiceIv;
    this.liveExitIv = liveExitIv;
    this.liveMarkLogoLl = liveMarkLogoLl;
    this.liveSaleControlContainer = liveSaleControlContainer;
    this.liveSaleControlStateMaskAvatar = liveSaleControlStateMaskAvatar;
    this.liveSaleCountDownView = liveSaleCountDownView;
    this.liveSaleIntroductionView = liveSaleIntroductionView;
    this.liveShareIv = liveShareIv;
    this.liveUnstartBtnLeft = liveUnstartBtnLeft;
    this.liveUnstartBtnRight = liveUnstartBtnRight;
    this.lottieView = lottieView;
    this.luckBagLogo = luckBagLogo;
    this.luckyBagDisplay = luckyBagDisplay;
    this.luckyBagGroup = luckyBagGroup;
    this.messageInput = messageInput;
    this.shoppingBagBg = shoppingBagBg;
    this.shoppingBagBgBottom = shoppingBagBgBottom;
    this.shoppingBagIv = shoppingBagIv;
    this.stateMaskAvatarLogo = stateMaskAvatarLogo;
    this.tvAnchorLeave = tvAnchorLeave;
    this.tvAnchorLeaveDesc = tvAnchorLeaveDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout each time; getRoot never inflates again.
    return rootView;
  }

  @NonNull
  public static LayoutLiveLessonSaleControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params. The three-argument form with a container gives them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveLessonSaleControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false still produces layout params suited
    // to that parent. The view is then added below only when asked.
    View root = inflater.inflate(R.layout.layout_live_lesson_sale_control, parent, false);
    if (attachToParent) {
      // Reached with a null parent when attachToParent is true, which throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveLessonSaleControlBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress. After a break, it is the missing id used in the
    // message.
    int id;
    // Labeled block: any break skips the return and lands on the throw below.
    missingId: {
      id = R.id.ad_spot1;
      // findChildViewById returns null when no descendant has this id. A view of the wrong class
      // instead fails the cast to AppCompatImageView with a ClassCastException, which the
      // missing-id path does not catch.
      AppCompatImageView adSpot1 = ViewBindings.findChildViewById(rootView, id);
      if (adSpot1 == null) {
        break missingId;
      }

      id = R.id.ad_spot2;
      AppCompatImageView adSpot2 = ViewBindings.findChildViewById(rootView, id);
      if (adSpot2 == null) {
        break missingId;
      }

      id = R.id.chat_view;
      // Each lookup walks the children of rootView again, so bind does 29 separate tree searches.
      ChatView chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.course_push_view;
      CoursePushView coursePushView = ViewBindings.findChildViewById(rootView, id);
      if (coursePushView == null) {
        break missingId;
      }

      id = R.id.input_tv;
      TextView inputTv = ViewBindings.findChildViewById(rootView, id);
      if (inputTv == null) {
        // Same pattern as every lookup: assign the id, search, and break on null.
        break missingId;
      }

      id = R.id.like_animation_view;
      LikeAnimationView likeAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimationView == null) {
        break missingId;
      }

      id = R.id.like_count_iv;
      ImageView likeCountIv = ViewBindings.findChildViewById(rootView, id);
      if (likeCountIv == null) {
        break missingId;
      }

      id = R.id.like_count_tv;
      TextView likeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTv == null) {
        break missingId;
      }

      id = R.id.live_ad_custom_service_iv;
      ImageView liveAdCustomServiceIv = ViewBindings.findChildViewById(rootView, id);
      if (liveAdCustomServiceIv == null) {
        break missingId;
      }

      id = R.id.live_exit_iv;
      ImageView liveExitIv = ViewBindings.findChildViewById(rootView, id);
      if (liveExitIv == null) {
        break missingId;
      }

      id = R.id.live_mark_logo_ll;
      IconTitleView liveMarkLogoLl = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkLogoLl == null) {
        break missingId;
      }

      id = R.id.live_sale_control_container;
      // Must be a descendant. A root that itself carried this id would not match, since rootView
      // itself is not searched.
      FrameLayout liveSaleControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveSaleControlContainer == null) {
        break missingId;
      }

      id = R.id.live_sale_control_state_mask_avatar;
      ImageView liveSaleControlStateMaskAvatar = ViewBindings.findChildViewById(rootView, id);
      if (liveSaleControlStateMaskAvatar == null) {
        break missingId;
      }

      id = R.id.live_sale_count_down_view;
      LiveSaleCountDownView liveSaleCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (liveSaleCountDownView == null) {
        break missingId;
      }

      id = R.id.live_sale_introduction_view;
      // Removing this view from the layout makes every bind throw with live_sale_introduction_view
      // in the message, even if no code reads the field.
      LiveSaleIntroductionView liveSaleIntroductionView = ViewBindings.findChildViewById(rootView, id);
      if (liveSaleIntroductionView == null) {
        break missingId;
      }

      id = R.id.live_share_iv;
      ImageView liveShareIv = ViewBindings.findChildViewById(rootView, id);
      if (liveShareIv == null) {
        break missingId;
      }

      id = R.id.live_unstart_btn_left;
      TextView liveUnstartBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (liveUnstartBtnLeft == null) {
        break missingId;
      }

      id = R.id.live_unstart_btn_right;
      TextView liveUnstartBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (liveUnstartBtnRight == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      // If two descendants shared lottie_view, the match under the earlier child of rootView would
      // be bound.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.luck_bag_logo;
      ImageView luckBagLogo = ViewBindings.findChildViewById(rootView, id);
      if (luckBagLogo == null) {
        break missingId;
      }

      id = R.id.lucky_bag_display;
      TextView luckyBagDisplay = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagDisplay == null) {
        break missingId;
      }

      id = R.id.lucky_bag_group;
      LinearLayout luckyBagGroup = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagGroup == null) {
        break missingId;
      }

      id = R.id.message_input;
      // MessageInputView is created during inflate, before this lookup, so its constructor has
      // already run by the time bind finds it.
      MessageInputView messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.shopping_bag_bg;
      ImageView shoppingBagBg = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBagBg == null) {
        break missingId;
      }

      id = R.id.shopping_bag_bg_bottom;
      ImageView shoppingBagBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBagBgBottom == null) {
        break missingId;
      }

      id = R.id.shopping_bag_iv;
      ImageView shoppingBagIv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBagIv == null) {
        // shopping_bag_iv comes after shopping_bag_bg and shopping_bag_bg_bottom, matching the
        // order of the field names.
        break missingId;
      }

      id = R.id.state_mask_avatar_logo;
      ImageView stateMaskAvatarLogo = ViewBindings.findChildViewById(rootView, id);
      if (stateMaskAvatarLogo == null) {
        break missingId;
      }

      id = R.id.tv_anchor_leave;
      TextView tvAnchorLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorLeave == null) {
        break missingId;
      }

      id = R.id.tv_anchor_leave_desc;
      TextView tvAnchorLeaveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorLeaveDesc == null) {
        // This is the 29th and last lookup. Lookups follow field-name order, so when several views
        // are missing only the first in that order is reported. For example, with both ad_spot2
        // and tv_anchor_leave absent, the message names ad_spot2.
        break missingId;
      }

      // Casts rootView to FrameLayout, so a layout whose root is another class fails here rather
      // than at a lookup.
      return new LayoutLiveLessonSaleControlBinding((FrameLayout) rootView, adSpot1, adSpot2, chatView, coursePushView, inputTv, likeAnimationView, likeCountIv, likeCountTv, liveAdCustomServiceIv, liveExitIv, liveMarkLogoLl, liveSaleControlContainer, liveSaleControlStateMaskAvatar, liveSaleCountDownView, liveSaleIntroductionView, liveShareIv, liveUnstartBtnLeft, liveUnstartBtnRight, lottieView, luckBagLogo, luckyBagDisplay, luckyBagGroup, messageInput, shoppingBagBg, shoppingBagBgBottom, shoppingBagIv, stateMaskAvatarLogo, tvAnchorLeave, tvAnchorLeaveDesc);
    }
    // getResourceName gives the full name, such as "<package>:id/tv_anchor_leave_desc", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

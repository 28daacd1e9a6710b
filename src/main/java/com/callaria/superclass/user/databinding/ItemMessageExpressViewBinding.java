/*
 * Binds item_message_express_view, whose root is an ExpressMessageItemView, to eleven children:
 * two LinearLayouts, a CardView and eight TextViews. inflate creates the tree and always finishes
 * in bind. bind resolves the children in alphabetical ID order and either returns a binding with
 * every field set or throws a NullPointerException naming the first ID it could not find. Fields
 * are final and set once in the private constructor, so a binding keeps referring to the same view
 * objects for its whole life.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.user.R;
import com.callaria.superclass.user.ui.view.ExpressMessageItemView;

public final class ItemMessageExpressViewBinding implements ViewBinding {
  /**
   * Typed as ExpressMessageItemView rather than a plain layout, so getRoot hands callers that type
   * without a cast.
   */
  @NonNull
  private final ExpressMessageItemView rootView;

  @NonNull
  public final LinearLayout expressmessageAddressContainer;

  @NonNull
  public final TextView expressmessageAddressView;

  @NonNull
  public final CardView expressmessageCardView;

  @NonNull
  public final TextView expressmessageDesView;

  @NonNull
  public final TextView expressmessageLeftButton;

  @NonNull
  public final TextView expressmessageNameView;

  @NonNull
  public final LinearLayout expressmessageOperateContainer;

  @NonNull
  public final TextView expressmessagePhoneView;

  @NonNull
  public final TextView expressmessageRightButton;

  @NonNull
  public final TextView expressmessageTimeView;

  @NonNull
  public final TextView expressmessageTitleView;

  /**
   * Private, so only bind creates instances and each one has passed all eleven lookups.
   */
  private ItemMessageExpressViewBinding(@NonNull ExpressMessageItemView rootView,
      @NonNull LinearLayout expressmessageAddressContainer,
      @NonNull TextView expressmessageAddressView, @NonNull CardView expressmessageCardView,
      @NonNull TextView expressmessageDesView, @NonNull TextView expressmessageLeftButton,
      @NonNull TextView expressmessageNameView,
      @NonNull LinearLayout expressmessageOperateContainer,
      @NonNull TextView expressmessagePhoneView, @NonNull TextView expressmessageRightButton,
      @NonNull TextView expressmessageTimeView, @NonNull TextView expressmessageTitleView) {
    this.rootView = rootView;
    this.expressmessageAddressContainer = expressmessageAddressContainer;
    this.expressmessageAddressView = expressmessageAddressView;
    this.expressmessageCardView = expressmessageCardView;
    this.expressmessageDesView = expressmessageDesView;
    this.expressmessageLeftButton = expressmessageLeftButton;
    this.expressmessageNameView = expressmessageNameView;
    this.expressmessageOperateContainer = expressmessageOperateContainer;
    this.expressmessagePhoneView = expressmessagePhoneView;
    this.expressmessageRightButton = expressmessageRightButton;
    this.expressmessageTimeView = expressmessageTimeView;
    this.expressmessageTitleView = expressmessageTitleView;
  }

  @Override
  @NonNull
  public ExpressMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageExpressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching, then adding by hand, keeps the returned root the inflated layout
   * rather than the parent. A null parent with attachToParent true throws from addView.
   */
  @NonNull
  public static ItemMessageExpressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_express_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageExpressViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // If expressmessage_card_view is absent, the address container and address view have already
    // been found, id holds the card view ID at the break, and the remaining eight lookups never
    // run. Only the first gap is reported, so a layout missing three children needs three rounds
    // of failure to surface all three.
    missingId: {
      id = R.id.expressmessage_address_container;
      // The lookup's generic result is cast to the declared local type on assignment, so a view
      // with this ID but of another class throws ClassCastException rather than breaking out.
      LinearLayout expressmessageAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageAddressContainer == null) {
        break missingId;
      }

      id = R.id.expressmessage_address_view;
      TextView expressmessageAddressView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageAddressView == null) {
        break missingId;
      }

      id = R.id.expressmessage_card_view;
      // Declared as CardView, so a view with this ID must be a CardView or a subclass of it.
      CardView expressmessageCardView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageCardView == null) {
        break missingId;
      }

      id = R.id.expressmessage_des_view;
      TextView expressmessageDesView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageDesView == null) {
        break missingId;
      }

      id = R.id.expressmessage_left_button;
      TextView expressmessageLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageLeftButton == null) {
        break missingId;
      }

      id = R.id.expressmessage_name_view;
      TextView expressmessageNameView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageNameView == null) {
        break missingId;
      }

      id = R.id.expressmessage_operate_container;
      LinearLayout expressmessageOperateContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageOperateContainer == null) {
        break missingId;
      }

      id = R.id.expressmessage_phone_view;
      TextView expressmessagePhoneView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessagePhoneView == null) {
        break missingId;
      }

      id = R.id.expressmessage_right_button;
      TextView expressmessageRightButton = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageRightButton == null) {
        break missingId;
      }

      id = R.id.expressmessage_time_view;
      TextView expressmessageTimeView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageTimeView == null) {
        break missingId;
      }

      id = R.id.expressmessage_title_view;
      TextView expressmessageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (expressmessageTitleView == null) {
        break missingId;
      }

      // The root cast is unchecked; a root that is not an ExpressMessageItemView throws
      // ClassCastException even after all eleven children were found.
      return new ItemMessageExpressViewBinding((ExpressMessageItemView) rootView,
          expressmessageAddressContainer, expressmessageAddressView, expressmessageCardView,
          expressmessageDesView, expressmessageLeftButton, expressmessageNameView,
          expressmessageOperateContainer, expressmessagePhoneView, expressmessageRightButton,
          expressmessageTimeView, expressmessageTitleView);
    }
    // Resolved only on failure, from the ID left in id; getResourceName gives the full
    // package:type/entry form, which places the view ID exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

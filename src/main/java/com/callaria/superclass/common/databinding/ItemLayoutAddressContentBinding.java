/*
 * Holds typed references to the twelve required child views of the item_layout_address_content
 * layout, whose root is a ConstraintLayout. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and calls the private constructor only once every lookup has
 * succeeded, so a holder never exists with a null field. getRoot returns the same root the
 * children were found under, which keeps the holder and its view tree paired.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ItemLayoutAddressContentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAddressClickBox;

  @NonNull
  public final TextView btnAddressDelete;

  @NonNull
  public final ImageView btnAddressRight;

  @NonNull
  public final LinearLayout layoutAddressTitle;

  @NonNull
  public final TextView tvAddressArea;

  @NonNull
  public final TextView tvAddressDefault;

  @NonNull
  public final TextView tvAddressDefaultText;

  @NonNull
  public final TextView tvAddressLocation;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAddressPhoneNum;

  @NonNull
  public final View vAddressDevide;

  /**
   * Held as a ConstraintLayout Group rather than a drawn view, so visibility set on it applies to
   * the views it references.
   */
  @NonNull
  public final Group vAddressFootbar;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each argument only after
   * checking that it is non-null.
   */
  private ItemLayoutAddressContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAddressClickBox, @NonNull TextView btnAddressDelete,
      @NonNull ImageView btnAddressRight, @NonNull LinearLayout layoutAddressTitle,
      @NonNull TextView tvAddressArea, @NonNull TextView tvAddressDefault,
      @NonNull TextView tvAddressDefaultText, @NonNull TextView tvAddressLocation,
      @NonNull TextView tvAddressName, @NonNull TextView tvAddressPhoneNum,
      @NonNull View vAddressDevide, @NonNull Group vAddressFootbar) {
    this.rootView = rootView;
    this.btnAddressClickBox = btnAddressClickBox;
    this.btnAddressDelete = btnAddressDelete;
    this.btnAddressRight = btnAddressRight;
    this.layoutAddressTitle = layoutAddressTitle;
    this.tvAddressArea = tvAddressArea;
    this.tvAddressDefault = tvAddressDefault;
    this.tvAddressDefaultText = tvAddressDefaultText;
    this.tvAddressLocation = tvAddressLocation;
    this.tvAddressName = tvAddressName;
    this.tvAddressPhoneNum = tvAddressPhoneNum;
    this.vAddressDevide = vAddressDevide;
    this.vAddressFootbar = vAddressFootbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemLayoutAddressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemLayoutAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_layout_address_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemLayoutAddressContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so on a break id holds exactly the one that
    // failed. For example, if tv_address_area is absent, the first four lookups succeed and the
    // message names tv_address_area, even if later ids are missing too.
    missingId: {
      id = R.id.btn_address_clickBox;
      ImageView btnAddressClickBox = ViewBindings.findChildViewById(rootView, id);
      if (btnAddressClickBox == null) {
        break missingId;
      }

      id = R.id.btn_address_delete;
      TextView btnAddressDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnAddressDelete == null) {
        break missingId;
      }

      id = R.id.btn_address_right;
      ImageView btnAddressRight = ViewBindings.findChildViewById(rootView, id);
      if (btnAddressRight == null) {
        break missingId;
      }

      id = R.id.layout_address_title;
      LinearLayout layoutAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_address_area;
      TextView tvAddressArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressArea == null) {
        break missingId;
      }

      id = R.id.tv_address_default;
      TextView tvAddressDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDefault == null) {
        break missingId;
      }

      id = R.id.tv_address_default_text;
      TextView tvAddressDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDefaultText == null) {
        break missingId;
      }

      id = R.id.tv_address_location;
      TextView tvAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLocation == null) {
        break missingId;
      }

      id = R.id.tv_address_name;
      TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tv_address_phone_num;
      TextView tvAddressPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressPhoneNum == null) {
        break missingId;
      }

      id = R.id.v_address_devide;
      View vAddressDevide = ViewBindings.findChildViewById(rootView, id);
      if (vAddressDevide == null) {
        break missingId;
      }

      id = R.id.v_address_footbar;
      Group vAddressFootbar = ViewBindings.findChildViewById(rootView, id);
      if (vAddressFootbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ItemLayoutAddressContentBinding((ConstraintLayout) rootView, btnAddressClickBox,
          btnAddressDelete, btnAddressRight, layoutAddressTitle, tvAddressArea, tvAddressDefault,
          tvAddressDefaultText, tvAddressLocation, tvAddressName, tvAddressPhoneNum,
          vAddressDevide, vAddressFootbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

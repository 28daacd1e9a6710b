/*
 * Binds the views of the lucky bag dialog item layout: a ConstraintLayout root holding one button,
 * a circular icon and three text views. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind looks up each child by ID and either returns a binding
 * holding all five views or throws, naming the first ID it could not find. Callers then reach the
 * widgets through the public fields and place getRoot on screen.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.zenberix.live_lesson_sale.R;

public final class LuckyBagDialogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnAction;

  @NonNull
  public final CircleImageView imgIcon;

  @NonNull
  public final GTUITextView tvItemCaption;

  @NonNull
  public final GTUITextView tvItemTitle;

  @NonNull
  public final GTUITextView tvStatus;

  private LuckyBagDialogItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnAction, @NonNull CircleImageView imgIcon,
      @NonNull GTUITextView tvItemCaption, @NonNull GTUITextView tvItemTitle,
      @NonNull GTUITextView tvStatus) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.imgIcon = imgIcon;
    this.tvItemCaption = tvItemCaption;
    this.tvItemTitle = tvItemTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; a given parent is only used to build fitting
    // layout params. When attachToParent is true, parent must be non-null, or the addView call
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.lucky_bag_dialog_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagDialogItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error names the exact view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the return inside
    // runs only when all five views are found. Lookups run in order, so if both tv_item_title and
    // tv_status are absent, the message names tv_item_title.
    missingId: {
      id = R.id.btn_action;
      GTUIButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.img_icon;
      CircleImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_caption;
      GTUITextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      GTUITextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      GTUITextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LuckyBagDialogItemLayoutBinding((ConstraintLayout) rootView, btnAction, imgIcon,
          tvItemCaption, tvItemTitle, tvStatus);
    }
    // Turns the numeric ID back into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

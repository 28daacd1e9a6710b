/*
 * Binds the views of the info card item layout to typed fields, so callers skip repeated id
 * lookups. inflate writes the layout's views straight into a caller-supplied parent and then binds
 * against that parent, so the parent itself becomes the binding root. bind looks up five required
 * descendants by id in a fixed order and throws on the first one it cannot find.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.view.label.FlowView;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class LayoutInfoCardItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout imageTagContainer;

  @NonNull
  public final RoundImageView ivRoundImage;

  @NonNull
  public final FlowView llTagContainer;

  @NonNull
  public final TextView tvEndTip;

  @NonNull
  public final TextView tvTitle;

  private LayoutInfoCardItemBinding(@NonNull View rootView,
      @NonNull ConstraintLayout imageTagContainer, @NonNull RoundImageView ivRoundImage,
      @NonNull FlowView llTagContainer, @NonNull TextView tvEndTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageTagContainer = imageTagContainer;
    this.ivRoundImage = ivRoundImage;
    this.llTagContainer = llTagContainer;
    this.tvEndTip = tvEndTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflate call below always attaches to parent, so a null parent is rejected up front,
    // with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the new views to parent, and its return value is not used
    // here.
    inflater.inflate(R.layout.layout_info_card_item, parent);
    // Binding runs against parent rather than against a separate layout root. getRoot therefore
    // returns the caller's container, and the lookups search everything inside it, including views
    // that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutInfoCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first null result breaks out of the block
    // with id still set. For example, if only tv_end_tip is absent, id holds R.id.tv_end_tip when
    // control reaches the throw.
    missingId: {
      id = R.id.image_tag_container;
      ConstraintLayout imageTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageTagContainer == null) {
        break missingId;
      }

      id = R.id.iv_round_image;
      RoundImageView ivRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundImage == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      FlowView llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_end_tip;
      TextView tvEndTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutInfoCardItemBinding(rootView, imageTagContainer, ivRoundImage, llTagContainer,
          tvEndTip, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the lucky bag dialog layout. A ConstraintLayout root holds the draw button,
 * two LinearLayout containers, a CardView, two ImageViews and a description text view. Both
 * inflate overloads build the view tree from the layout resource and hand it to bind. bind looks
 * up all seven children by ID in a fixed order and returns a binding only when every one is
 * present. Otherwise it throws, naming the first ID it could not find, so the layout file and this
 * class must keep the same IDs and view types.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.zenberix.live_lesson_sale.R;

public final class ViewDialogLuckyBagLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnDraw;

  @NonNull
  public final LinearLayout containerTitleReward;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgTitleLiveEarning;

  @NonNull
  public final LinearLayout lvContainerOperate;

  @NonNull
  public final GTUITextView tvDesc;

  private ViewDialogLuckyBagLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnDraw, @NonNull LinearLayout containerTitleReward,
      @NonNull CardView cvContainer, @NonNull ImageView imageView2,
      @NonNull ImageView imgTitleLiveEarning, @NonNull LinearLayout lvContainerOperate,
      @NonNull GTUITextView tvDesc) {
    this.rootView = rootView;
    this.btnDraw = btnDraw;
    this.containerTitleReward = containerTitleReward;
    this.cvContainer = cvContainer;
    this.imageView2 = imageView2;
    this.imgTitleLiveEarning = imgTitleLiveEarning;
    this.lvContainerOperate = lvContainerOperate;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogLuckyBagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot to a container before
    // it can be seen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogLuckyBagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A non-null parent only supplies layout params,
    // and the root is added by hand just below. Passing attachToParent true with a null parent
    // fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_dialog_lucky_bag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogLuckyBagLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error after a break can name the exact view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at its end; reaching the
    // return requires all seven views. Because the checks run top to bottom, a layout missing both
    // cv_container and tv_desc reports cv_container.
    missingId: {
      id = R.id.btn_draw;
      GTUIButton btnDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnDraw == null) {
        break missingId;
      }

      id = R.id.container_title_reward;
      LinearLayout containerTitleReward = ViewBindings.findChildViewById(rootView, id);
      if (containerTitleReward == null) {
        break missingId;
      }

      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      // The field keeps the layout's own ID name, imageView2, as it stands.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_title_live_earning;
      ImageView imgTitleLiveEarning = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleLiveEarning == null) {
        break missingId;
      }

      id = R.id.lv_container_operate;
      LinearLayout lvContainerOperate = ViewBindings.findChildViewById(rootView, id);
      if (lvContainerOperate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      GTUITextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ViewDialogLuckyBagLayoutBinding((ConstraintLayout) rootView, btnDraw,
          containerTitleReward, cvContainer, imageView2, imgTitleLiveEarning, lvContainerOperate,
          tvDesc);
    }
    // Resolves the numeric ID to its full resource name, so the exception text shows a readable ID
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the promotion variant of a service card item: a ConstraintLayout root with
 * a "more" image, a LinearLayoutCompat content container and a title text view. inflate builds the
 * tree from R.layout.video_detail_service_card_promotion_item_layout and attaches it only on
 * request. It then passes the root to bind. bind looks up the three children by ID, in the same
 * order as the fields, and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID. All fields are final, so a binding never
 * points at a different tree.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoDetailServiceCardPromotionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icMore;

  @NonNull
  public final LinearLayoutCompat llContentContainer;

  @NonNull
  public final GTUITextView tvTitle;

  private VideoDetailServiceCardPromotionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icMore, @NonNull LinearLayoutCompat llContentContainer,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.icMore = icMore;
    this.llContentContainer = llContentContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailServiceCardPromotionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a detached root whose layout params the
    // caller must supply when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailServiceCardPromotionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here; attachment is left to the conditional
    // addView below.
    View root = inflater.inflate(R.layout.video_detail_service_card_promotion_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailServiceCardPromotionItemLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // Lookups search the root's subtree in the order ic_more, ll_content_container, tv_title; a
      // layout lacking the container and the title reports ll_content_container.
      id = R.id.ic_more;
      AppCompatImageView icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayoutCompat llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new VideoDetailServiceCardPromotionItemLayoutBinding((ConstraintLayout) rootView,
          icMore, llContentContainer, tvTitle);
    }
    // id was last set to the failed lookup, so getResourceName reports that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the course list item layout: it inflates the layout, then resolves each
 * required child view once and keeps it in a final field so callers avoid repeated lookups. Both
 * inflate overloads end in bind, which checks the views in a fixed order and throws naming the
 * first missing id, so a binding only exists with every field set. The root must be a
 * ConstraintLayout, and it also serves as the container field.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.live_lesson_sale.R;

public final class ItemCourseListBinding implements ViewBinding {
  /**
   * The inflated or bound root; getRoot returns it, and it is the same object as
   * itemCourseListContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat courseTagLl;

  @NonNull
  public final GTUITextView itemCourseListBuyIv;

  @NonNull
  public final ConstraintLayout itemCourseListContainer;

  @NonNull
  public final ImageView itemCourseListCoverIv;

  @NonNull
  public final SVGAImageView itemCourseListCurIv;

  @NonNull
  public final RelativeLayout itemCourseListCurRl;

  @NonNull
  public final GTUITextView itemCourseListIdTv;

  @NonNull
  public final GTUITextView itemCourseListPriceIcon;

  @NonNull
  public final TextView itemCourseListPriceTv;

  @NonNull
  public final GTUITextView itemCourseListPriceTvText;

  @NonNull
  public final TextView itemCourseListSubtitleLeftTv;

  @NonNull
  public final TextView itemCourseListTitleTv;

  @NonNull
  public final ImageView itemCourseLiveBgIv;

  /**
   * Private so that bind is the only caller, and bind passes only views it has already found
   * non-null.
   */
  private ItemCourseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat courseTagLl, @NonNull GTUITextView itemCourseListBuyIv,
      @NonNull ConstraintLayout itemCourseListContainer, @NonNull ImageView itemCourseListCoverIv,
      @NonNull SVGAImageView itemCourseListCurIv, @NonNull RelativeLayout itemCourseListCurRl,
      @NonNull GTUITextView itemCourseListIdTv, @NonNull GTUITextView itemCourseListPriceIcon,
      @NonNull TextView itemCourseListPriceTv, @NonNull GTUITextView itemCourseListPriceTvText,
      @NonNull TextView itemCourseListSubtitleLeftTv, @NonNull TextView itemCourseListTitleTv,
      @NonNull ImageView itemCourseLiveBgIv) {
    this.rootView = rootView;
    this.courseTagLl = courseTagLl;
    this.itemCourseListBuyIv = itemCourseListBuyIv;
    this.itemCourseListContainer = itemCourseListContainer;
    this.itemCourseListCoverIv = itemCourseListCoverIv;
    this.itemCourseListCurIv = itemCourseListCurIv;
    this.itemCourseListCurRl = itemCourseListCurRl;
    this.itemCourseListIdTv = itemCourseListIdTv;
    this.itemCourseListPriceIcon = itemCourseListPriceIcon;
    this.itemCourseListPriceTv = itemCourseListPriceTv;
    this.itemCourseListPriceTvText = itemCourseListPriceTvText;
    this.itemCourseListSubtitleLeftTv = itemCourseListSubtitleLeftTv;
    this.itemCourseListTitleTv = itemCourseListTitleTv;
    this.itemCourseLiveBgIv = itemCourseLiveBgIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a parent and nothing is
   * attached; the caller must add it to a view tree itself.
   */
  @NonNull
  public static ItemCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes become LayoutParams, then optionally
   * attaches it; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach true it returns parent
    // instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break the value names the view that was not
    // found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below; the label shares its name with a later local variable, which Java allows because
    // labels have their own namespace.
    missingId: {
      id = R.id.course_tag_ll;
      // The found view is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException rather than reaching the null check.
      LinearLayoutCompat courseTagLl = ViewBindings.findChildViewById(rootView, id);
      if (courseTagLl == null) {
        break missingId;
      }

      id = R.id.item_course_list_buy_iv;
      GTUITextView itemCourseListBuyIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListBuyIv == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, so this step cannot fail and leaves id
      // unchanged; a root that is not a ConstraintLayout fails this cast.
      ConstraintLayout itemCourseListContainer = (ConstraintLayout) rootView;

      id = R.id.item_course_list_cover_iv;
      ImageView itemCourseListCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListCoverIv == null) {
        break missingId;
      }

      id = R.id.item_course_list_cur_iv;
      SVGAImageView itemCourseListCurIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListCurIv == null) {
        break missingId;
      }

      id = R.id.item_course_list_cur_rl;
      RelativeLayout itemCourseListCurRl = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListCurRl == null) {
        break missingId;
      }

      id = R.id.item_course_list_id_tv;
      GTUITextView itemCourseListIdTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListIdTv == null) {
        break missingId;
      }

      id = R.id.item_course_list_price_icon;
      GTUITextView itemCourseListPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListPriceIcon == null) {
        break missingId;
      }

      id = R.id.item_course_list_price_tv;
      TextView itemCourseListPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListPriceTv == null) {
        break missingId;
      }

      id = R.id.item_course_list_price_tv_text;
      GTUITextView itemCourseListPriceTvText = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListPriceTvText == null) {
        break missingId;
      }

      id = R.id.item_course_list_subtitle_left_tv;
      TextView itemCourseListSubtitleLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListSubtitleLeftTv == null) {
        break missingId;
      }

      id = R.id.item_course_list_title_tv;
      TextView itemCourseListTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseListTitleTv == null) {
        break missingId;
      }

      id = R.id.item_course_live_bg_iv;
      ImageView itemCourseLiveBgIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCourseLiveBgIv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the root is passed twice, once as
      // rootView and once as the container.
      return new ItemCourseListBinding((ConstraintLayout) rootView, courseTagLl, itemCourseListBuyIv,
          itemCourseListContainer, itemCourseListCoverIv, itemCourseListCurIv, itemCourseListCurRl,
          itemCourseListIdTv, itemCourseListPriceIcon, itemCourseListPriceTv,
          itemCourseListPriceTvText, itemCourseListSubtitleLeftTv, itemCourseListTitleTv,
          itemCourseLiveBgIv);
    }
    // getResourceName turns the numeric id into a package:type/entry name; for example, if
    // course_tag_ll is found but item_course_list_buy_iv is not, id still holds the second one and
    // the message ends in id/item_course_list_buy_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

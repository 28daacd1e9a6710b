/*
 * Gives typed access to the views of the card_ai_search_course_detail_layout resource, whose root
 * is a LinearLayout. Both inflate overloads end in bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up each required child by resource ID in a fixed order. It stops
 * at the first one it cannot find and throws with that ID's resource name; when all are found it
 * passes them to the private constructor. The object then only holds final references, so it
 * reflects the view tree as it was at bind time.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardAiSearchCourseDetailLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in llParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView aiGenerateTip;

  @NonNull
  public final TextView courseDesc;

  @NonNull
  public final RelativeLayout courseInfo;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final GTUITextView freeRegistration;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  /**
   * Same object as rootView: bind casts the root rather than searching for it, since the root is
   * not among the views the child lookup visits.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final GTUITextView price;

  @NonNull
  public final RelativeLayout priceContainer;

  @NonNull
  public final GTUITextView registrationNow;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final GTUITextView title;

  @NonNull
  public final GTUITextView tvCommentTitle;

  @NonNull
  public final GTUITextView tvPriceLeft;

  /**
   * Private, so an instance exists only after bind has found every view; it stores the references
   * unchanged.
   */
  private CardAiSearchCourseDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView aiGenerateTip, @NonNull TextView courseDesc,
      @NonNull RelativeLayout courseInfo, @NonNull ImageView cover,
      @NonNull CardView coverContainer, @NonNull GTUITextView freeRegistration,
      @NonNull View lineOne, @NonNull View lineTwo, @NonNull LinearLayout llParent,
      @NonNull GTUITextView price, @NonNull RelativeLayout priceContainer,
      @NonNull GTUITextView registrationNow, @NonNull RecyclerView rvComment,
      @NonNull GTUITextView title, @NonNull GTUITextView tvCommentTitle,
      @NonNull GTUITextView tvPriceLeft) {
    this.rootView = rootView;
    this.aiGenerateTip = aiGenerateTip;
    this.courseDesc = courseDesc;
    this.courseInfo = courseInfo;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.freeRegistration = freeRegistration;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.llParent = llParent;
    this.price = price;
    this.priceContainer = priceContainer;
    this.registrationNow = registrationNow;
    this.rvComment = rvComment;
    this.title = title;
    this.tvCommentTitle = tvCommentTitle;
    this.tvPriceLeft = tvPriceLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAiSearchCourseDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAiSearchCourseDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when a parent is given. The parent still supplies
    // layout params, and because attaching is done below, the returned view is always the layout's
    // own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.card_ai_search_course_detail_layout, parent, false);
    // A true attachToParent requires a non-null parent, which is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAiSearchCourseDetailLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being sought, so after a failed lookup the code below the block can name the
    // missing view.
    int id;
    // Each break leaves the block with id still set to the failed lookup and skips the return;
    // leaving the block at all means failure.
    missingId: {
      id = R.id.ai_generate_tip;
      GTUITextView aiGenerateTip = ViewBindings.findChildViewById(rootView, id);
      if (aiGenerateTip == null) {
        break missingId;
      }

      id = R.id.course_desc;
      TextView courseDesc = ViewBindings.findChildViewById(rootView, id);
      if (courseDesc == null) {
        break missingId;
      }

      id = R.id.course_info;
      RelativeLayout courseInfo = ViewBindings.findChildViewById(rootView, id);
      if (courseInfo == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.free_registration;
      GTUITextView freeRegistration = ViewBindings.findChildViewById(rootView, id);
      if (freeRegistration == null) {
        break missingId;
      }

      id = R.id.line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      // The root is the llParent view itself, so it is cast, not searched for; a root that is not
      // a LinearLayout fails here with ClassCastException.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.price;
      GTUITextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_container;
      RelativeLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.registration_now;
      GTUITextView registrationNow = ViewBindings.findChildViewById(rootView, id);
      if (registrationNow == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.title;
      GTUITextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      GTUITextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_left;
      GTUITextView tvPriceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLeft == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again for the rootView
      // field.
      return new CardAiSearchCourseDetailLayoutBinding((LinearLayout) rootView, aiGenerateTip,
          courseDesc, courseInfo, cover, coverContainer, freeRegistration, lineOne, lineTwo,
          llParent, price, priceContainer, registrationNow, rvComment, title, tvCommentTitle,
          tvPriceLeft);
    }
    // Example: if cover_container is absent, id still holds R.id.cover_container, and the message
    // ends with that ID's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a notice layout whose views are inflated straight into a caller's container, which then
 * serves as the root. There is a single inflate variant: it requires a parent, inflates the layout
 * into it and binds the parent itself, so getRoot returns the caller's ViewGroup and not a view
 * this layout created. bind looks up fourteen children in field order and throws on the first one
 * absent, naming its resource id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutTofuBlockNoticeBinding implements ViewBinding {
  /**
   * Declared as plain View because the root is whatever container the views were inflated into;
   * bind stores it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView count;

  /**
   * countClick, myInfoCountClick and myJobCountClick are bare View references, so only View
   * methods such as setting click listeners are available without casting.
   */
  @NonNull
  public final View countClick;

  @NonNull
  public final TextView countTip;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View lienVertical;

  @NonNull
  public final TextView myInfoCount;

  @NonNull
  public final View myInfoCountClick;

  @NonNull
  public final TextView myInfoTip;

  @NonNull
  public final TextView myJobCount;

  @NonNull
  public final View myJobCountClick;

  @NonNull
  public final TextView myJobTip;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references, so
   * several children can be shown or hidden in one call.
   */
  @NonNull
  public final Group noticeGroup;

  @NonNull
  public final TextView title;

  private LayoutTofuBlockNoticeBinding(@NonNull View rootView, @NonNull TextView area,
      @NonNull TextView count, @NonNull View countClick, @NonNull TextView countTip,
      @NonNull ImageView image, @NonNull View lienVertical, @NonNull TextView myInfoCount,
      @NonNull View myInfoCountClick, @NonNull TextView myInfoTip, @NonNull TextView myJobCount,
      @NonNull View myJobCountClick, @NonNull TextView myJobTip, @NonNull Group noticeGroup,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.area = area;
    this.count = count;
    this.countClick = countClick;
    this.countTip = countTip;
    this.image = image;
    this.lienVertical = lienVertical;
    this.myInfoCount = myInfoCount;
    this.myInfoCountClick = myInfoCountClick;
    this.myInfoTip = myInfoTip;
    this.myJobCount = myJobCount;
    this.myJobCountClick = myJobCountClick;
    this.myJobTip = myJobTip;
    this.noticeGroup = noticeGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTofuBlockNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.area;
      // A child whose id matches but whose class is not TextView throws ClassCastException at this
      // assignment rather than being treated as absent.
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count_click;
      View countClick = ViewBindings.findChildViewById(rootView, id);
      if (countClick == null) {
        break missingId;
      }

      id = R.id.count_tip;
      TextView countTip = ViewBindings.findChildViewById(rootView, id);
      if (countTip == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lien_vertical;
      View lienVertical = ViewBindings.findChildViewById(rootView, id);
      if (lienVertical == null) {
        break missingId;
      }

      id = R.id.my_info_count;
      TextView myInfoCount = ViewBindings.findChildViewById(rootView, id);
      if (myInfoCount == null) {
        break missingId;
      }

      id = R.id.my_info_count_click;
      View myInfoCountClick = ViewBindings.findChildViewById(rootView, id);
      if (myInfoCountClick == null) {
        break missingId;
      }

      id = R.id.my_info_tip;
      TextView myInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (myInfoTip == null) {
        break missingId;
      }

      id = R.id.my_job_count;
      TextView myJobCount = ViewBindings.findChildViewById(rootView, id);
      if (myJobCount == null) {
        break missingId;
      }

      id = R.id.my_job_count_click;
      View myJobCountClick = ViewBindings.findChildViewById(rootView, id);
      if (myJobCountClick == null) {
        break missingId;
      }

      id = R.id.my_job_tip;
      TextView myJobTip = ViewBindings.findChildViewById(rootView, id);
      if (myJobTip == null) {
        break missingId;
      }

      id = R.id.notice_group;
      Group noticeGroup = ViewBindings.findChildViewById(rootView, id);
      if (noticeGroup == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all fourteen children were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is kept exactly as passed, matching the View-typed root field.
      return new LayoutTofuBlockNoticeBinding(rootView, area, count, countClick, countTip, image,
          lienVertical, myInfoCount, myInfoCountClick, myInfoTip, myJobCount, myJobCountClick,
          myJobTip, noticeGroup, title);
    }
    // Converts the id to its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTofuBlockNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at run time, since the annotation alone does not stop a null
    // argument; the message names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this form of inflate attaches the layout's views to parent, so they
    // are parent's children when bind runs.
    inflater.inflate(R.layout.layout_tofu_block_notice, parent);
    // Lookups run over parent's children in order, so if parent already held a view with one of
    // these ids before inflating, that earlier view may be the one bound.
    return bind(parent);
  }
}

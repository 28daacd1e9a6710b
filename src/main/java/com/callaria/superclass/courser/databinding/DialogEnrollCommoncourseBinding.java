/*
 * Wraps the enroll dialog layout, whose LinearLayout root holds eleven required children: five
 * TextViews, enroll and close containers, a CustomListView, a DialogCommonCourseView and a plain
 * View. inflate creates the views from dialog_enroll_commoncourse. bind then walks the eleven ids
 * in a fixed sequence, stopping at the first one that has no matching descendant. The private
 * constructor is called only when every lookup succeeds, so a holder never carries a null field.
 * Code that shows the dialog gets the tree through getRoot and reaches each part through the
 * public final fields.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.enroll.ui.view.DialogCommonCourseView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class DialogEnrollCommoncourseBinding implements ViewBinding {
  /**
   * This field is private; getRoot is the only way to reach it, and it returns the LinearLayout
   * type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classcoursedetailEnrollNumView;

  @NonNull
  public final LinearLayout classcoursedetailactivityEnroll;

  @NonNull
  public final TextView classcoursedetailactivityEnrollBelowTv;

  @NonNull
  public final RelativeLayout classcoursedetailactivityEnrollContainer;

  @NonNull
  public final TextView classcoursedetailactivityEnrollTv;

  @NonNull
  public final TextView classcoursedetailactivityPrice;

  @NonNull
  public final TextView commoncoursePriceTag;

  @NonNull
  public final CustomListView dialogcommoncourseviewListview;

  /**
   * Bound as a RelativeLayout, so the layout must keep a RelativeLayout at this id.
   */
  @NonNull
  public final RelativeLayout followdialogClose;

  /**
   * Typed as DialogCommonCourseView from the enroll package. The layout element at this id must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DialogCommonCourseView followdialogFollowWechatView;

  /**
   * A bare View with no more specific type, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View otherView;

  /**
   * Parameters arrive in the same order as the lookups in bind. Swapping two same-typed arguments,
   * such as two TextViews, would still compile but would wire the wrong views to the fields.
   */
  private DialogEnrollCommoncourseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classcoursedetailEnrollNumView,
      @NonNull LinearLayout classcoursedetailactivityEnroll,
      @NonNull TextView classcoursedetailactivityEnrollBelowTv,
      @NonNull RelativeLayout classcoursedetailactivityEnrollContainer,
      @NonNull TextView classcoursedetailactivityEnrollTv,
      @NonNull TextView classcoursedetailactivityPrice, @NonNull TextView commoncoursePriceTag,
      @NonNull CustomListView dialogcommoncourseviewListview,
      @NonNull RelativeLayout followdialogClose,
      @NonNull DialogCommonCourseView followdialogFollowWechatView, @NonNull View otherView) {
    this.rootView = rootView;
    this.classcoursedetailEnrollNumView = classcoursedetailEnrollNumView;
    this.classcoursedetailactivityEnroll = classcoursedetailactivityEnroll;
    this.classcoursedetailactivityEnrollBelowTv = classcoursedetailactivityEnrollBelowTv;
    this.classcoursedetailactivityEnrollContainer = classcoursedetailactivityEnrollContainer;
    this.classcoursedetailactivityEnrollTv = classcoursedetailactivityEnrollTv;
    this.classcoursedetailactivityPrice = classcoursedetailactivityPrice;
    this.commoncoursePriceTag = commoncoursePriceTag;
    this.dialogcommoncourseviewListview = dialogcommoncourseviewListview;
    this.followdialogClose = followdialogClose;
    this.followdialogFollowWechatView = followdialogFollowWechatView;
    this.otherView = otherView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnrollCommoncourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnrollCommoncourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root layout params, and it is attached below only when
    // asked. Passing a null parent with attachToParent false gives a root with no layout params
    // from a container.
    View root = inflater.inflate(R.layout.dialog_enroll_commoncourse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnrollCommoncourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This is the first of eleven checks; if this id is missing, none of the later ids are tried
      // and the message names this one.
      id = R.id.classcoursedetail_enroll_num_view;
      TextView classcoursedetailEnrollNumView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailEnrollNumView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_enroll;
      LinearLayout classcoursedetailactivityEnroll = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityEnroll == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_enroll_below_tv;
      TextView classcoursedetailactivityEnrollBelowTv = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityEnrollBelowTv == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_enroll_container;
      RelativeLayout classcoursedetailactivityEnrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityEnrollContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_enroll_tv;
      TextView classcoursedetailactivityEnrollTv = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityEnrollTv == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_price;
      TextView classcoursedetailactivityPrice = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityPrice == null) {
        break missingId;
      }

      id = R.id.commoncourse_price_tag;
      TextView commoncoursePriceTag = ViewBindings.findChildViewById(rootView, id);
      if (commoncoursePriceTag == null) {
        break missingId;
      }

      // A CustomListView from the shared widget package; the holder stores it without setting an
      // adapter or items.
      id = R.id.dialogcommoncourseview_listview;
      CustomListView dialogcommoncourseviewListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogcommoncourseviewListview == null) {
        break missingId;
      }

      id = R.id.followdialog_close;
      RelativeLayout followdialogClose = ViewBindings.findChildViewById(rootView, id);
      if (followdialogClose == null) {
        break missingId;
      }

      id = R.id.followdialog_follow_wechat_view;
      DialogCommonCourseView followdialogFollowWechatView = ViewBindings.findChildViewById(rootView, id);
      if (followdialogFollowWechatView == null) {
        break missingId;
      }

      id = R.id.other_view;
      View otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      // The root cast is the last step, so a missing child is reported before a wrong root type
      // could throw ClassCastException.
      return new DialogEnrollCommoncourseBinding((LinearLayout) rootView,
          classcoursedetailEnrollNumView, classcoursedetailactivityEnroll,
          classcoursedetailactivityEnrollBelowTv, classcoursedetailactivityEnrollContainer,
          classcoursedetailactivityEnrollTv, classcoursedetailactivityPrice, commoncoursePriceTag,
          dialogcommoncourseviewListview, followdialogClose, followdialogFollowWechatView,
          otherView);
    }
    // For example, a layout lacking both followdialog_close and other_view fails at
    // followdialog_close, the ninth lookup, and the exception reports only that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

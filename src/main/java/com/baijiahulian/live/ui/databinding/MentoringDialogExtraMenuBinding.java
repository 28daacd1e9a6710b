/*
 * Binds the extra menu dialog layout: a ConstraintLayout root with a plain view, a list view, a
 * nested ConstraintLayout and a title text view. bind looks all four up in declaration order and
 * builds the binding only when each is found, so a partially built layout never yields an
 * instance. Callers then reach the list and the nested container through public final fields.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class MentoringDialogExtraMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a bare View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View extraMenusBottomPxView;

  @NonNull
  public final ListView extraMenusView;

  /**
   * A nested container found by id among the root's children.
   */
  @NonNull
  public final ConstraintLayout liveCustomerServiceTelephone;

  @NonNull
  public final TextView liveServiceTelephoneTitleTv;

  private MentoringDialogExtraMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View extraMenusBottomPxView, @NonNull ListView extraMenusView,
      @NonNull ConstraintLayout liveCustomerServiceTelephone,
      @NonNull TextView liveServiceTelephoneTitleTv) {
    this.rootView = rootView;
    this.extraMenusBottomPxView = extraMenusBottomPxView;
    this.extraMenusView = extraMenusView;
    this.liveCustomerServiceTelephone = liveCustomerServiceTelephone;
    this.liveServiceTelephoneTitleTv = liveServiceTelephoneTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentoringDialogExtraMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentoringDialogExtraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the flag below attaches by hand and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.mentoring_dialog_extra_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentoringDialogExtraMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // First of four ordered checks: with several children missing, the earliest one, here
      // extra_menus_bottom_px_view, is the one named in the error.
      id = R.id.extra_menus_bottom_px_view;
      View extraMenusBottomPxView = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusBottomPxView == null) {
        break missingId;
      }

      id = R.id.extra_menus_view;
      ListView extraMenusView = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusView == null) {
        break missingId;
      }

      id = R.id.live_customer_service_telephone;
      ConstraintLayout liveCustomerServiceTelephone = ViewBindings.findChildViewById(rootView, id);
      if (liveCustomerServiceTelephone == null) {
        break missingId;
      }

      // Even a layout with the list and container present fails if this title view is missing.
      id = R.id.live_service_telephone_title_tv;
      TextView liveServiceTelephoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liveServiceTelephoneTitleTv == null) {
        break missingId;
      }

      return new MentoringDialogExtraMenuBinding((ConstraintLayout) rootView,
          extraMenusBottomPxView, extraMenusView, liveCustomerServiceTelephone,
          liveServiceTelephoneTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_bind_phone_success layout in an object whose final fields point at the
 * ConstraintLayout root and five required children. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child by ID in a fixed order and then either
 * constructs the holder or throws NullPointerException with the resource name of the first ID not
 * found.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ActivityBindPhoneSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bindPhoneSuccessCloseIv;

  @NonNull
  public final TextView bindPhoneSuccessDescription;

  /**
   * Typed as plain View, so any view class under bind_phone_success_line satisfies the lookup.
   */
  @NonNull
  public final View bindPhoneSuccessLine;

  @NonNull
  public final TextView bindPhoneSuccessNumberTv;

  @NonNull
  public final TextView bindPhoneSuccessTitle;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private ActivityBindPhoneSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bindPhoneSuccessCloseIv,
      @NonNull TextView bindPhoneSuccessDescription, @NonNull View bindPhoneSuccessLine,
      @NonNull TextView bindPhoneSuccessNumberTv, @NonNull TextView bindPhoneSuccessTitle) {
    this.rootView = rootView;
    this.bindPhoneSuccessCloseIv = bindPhoneSuccessCloseIv;
    this.bindPhoneSuccessDescription = bindPhoneSuccessDescription;
    this.bindPhoneSuccessLine = bindPhoneSuccessLine;
    this.bindPhoneSuccessNumberTv = bindPhoneSuccessNumberTv;
    this.bindPhoneSuccessTitle = bindPhoneSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is left to addView, so one path serves
    // both attach modes; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_bind_phone_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out at the first null, so later IDs are never searched; if
    // bind_phone_success_line is absent, id stays at that value and the close and description
    // views already found are discarded.
    missingId: {
      id = R.id.bind_phone_success_close_iv;
      ImageView bindPhoneSuccessCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneSuccessCloseIv == null) {
        break missingId;
      }

      id = R.id.bind_phone_success_description;
      TextView bindPhoneSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneSuccessDescription == null) {
        break missingId;
      }

      id = R.id.bind_phone_success_line;
      View bindPhoneSuccessLine = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneSuccessLine == null) {
        break missingId;
      }

      id = R.id.bind_phone_success_number_tv;
      TextView bindPhoneSuccessNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneSuccessNumberTv == null) {
        break missingId;
      }

      id = R.id.bind_phone_success_title;
      TextView bindPhoneSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneSuccessTitle == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ConstraintLayout; a different root class
      // throws ClassCastException here, after all children were found.
      return new ActivityBindPhoneSuccessBinding((ConstraintLayout) rootView,
          bindPhoneSuccessCloseIv, bindPhoneSuccessDescription, bindPhoneSuccessLine,
          bindPhoneSuccessNumberTv, bindPhoneSuccessTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

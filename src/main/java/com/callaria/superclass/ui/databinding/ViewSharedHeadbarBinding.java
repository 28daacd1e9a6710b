/*
 * Binds the shared header bar layout, whose RelativeLayout root holds left and right button
 * groups, a left text, a right text, a title and a divider. The inflate overloads build the view
 * tree and hand it to bind, and bind can also be called on a root inflated by other code. bind
 * checks nine child ids in a fixed order and stops at the first one absent, throwing with that
 * id's resource name; only when all are present is a binding built. The root itself is exposed
 * twice, through getRoot and through headerContainer.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class ViewSharedHeadbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headbarLeftBtn;

  @NonNull
  public final ImageView headbarLeftBtnClose;

  @NonNull
  public final LinearLayout headbarLeftBtnContainer;

  @NonNull
  public final GTUITextView headbarLeftText;

  @NonNull
  public final ImageView headbarRightBtn;

  @NonNull
  public final LinearLayout headbarRightBtnContainer;

  @NonNull
  public final TextView headbarRightText;

  @NonNull
  public final TextView headbarTitle;

  /**
   * The same object as rootView, not a child: bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final View headerDivider;

  private ViewSharedHeadbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headbarLeftBtn, @NonNull ImageView headbarLeftBtnClose,
      @NonNull LinearLayout headbarLeftBtnContainer, @NonNull GTUITextView headbarLeftText,
      @NonNull ImageView headbarRightBtn, @NonNull LinearLayout headbarRightBtnContainer,
      @NonNull TextView headbarRightText, @NonNull TextView headbarTitle,
      @NonNull RelativeLayout headerContainer, @NonNull View headerDivider) {
    this.rootView = rootView;
    this.headbarLeftBtn = headbarLeftBtn;
    this.headbarLeftBtnClose = headbarLeftBtnClose;
    this.headbarLeftBtnContainer = headbarLeftBtnContainer;
    this.headbarLeftText = headbarLeftText;
    this.headbarRightBtn = headbarRightBtn;
    this.headbarRightBtnContainer = headbarRightBtnContainer;
    this.headbarRightText = headbarRightText;
    this.headbarTitle = headbarTitle;
    this.headerContainer = headerContainer;
    this.headerDivider = headerDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedHeadbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller attaches getRoot() where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedHeadbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only provides layout params and the returned
    // view is always the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.view_shared_headbar, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedHeadbarBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked left side first, then right side, title and divider; with several views
      // absent only the earliest in this order is named, so with both headbar_title and
      // header_divider missing the message names headbar_title.
      id = R.id.headbar_left_btn;
      ImageView headbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.headbar_left_btn_close;
      ImageView headbarLeftBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtnClose == null) {
        break missingId;
      }

      id = R.id.headbar_left_btn_container;
      LinearLayout headbarLeftBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtnContainer == null) {
        break missingId;
      }

      id = R.id.headbar_left_text;
      GTUITextView headbarLeftText = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftText == null) {
        break missingId;
      }

      id = R.id.headbar_right_btn;
      ImageView headbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (headbarRightBtn == null) {
        break missingId;
      }

      id = R.id.headbar_right_btn_container;
      LinearLayout headbarRightBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (headbarRightBtnContainer == null) {
        break missingId;
      }

      id = R.id.headbar_right_text;
      TextView headbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (headbarRightText == null) {
        break missingId;
      }

      id = R.id.headbar_title;
      TextView headbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (headbarTitle == null) {
        break missingId;
      }

      // No lookup here, so this field can never cause the missing-view error; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout headerContainer = (RelativeLayout) rootView;

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // rootView and headerContainer both receive the same RelativeLayout, so getRoot() and
      // headerContainer always refer to one view.
      return new ViewSharedHeadbarBinding((RelativeLayout) rootView, headbarLeftBtn,
          headbarLeftBtnClose, headbarLeftBtnContainer, headbarLeftText, headbarRightBtn,
          headbarRightBtnContainer, headbarRightText, headbarTitle, headerContainer, headerDivider);
    }
    // Only reached through a break; id still holds the missing child's id, turned into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

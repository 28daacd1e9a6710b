/*
 * Holds typed references to the views of the view_widget_loginheadbar layout: a back ImageView,
 * title and right-side TextViews, and a RelativeLayout container, all under a LinearLayout root.
 * Callers either inflate the layout through one of the inflate overloads, both of which end in
 * bind, or pass an already inflated root straight to bind. bind looks up each required child by id
 * and builds the binding only when all four are present. Otherwise it throws, naming the first id
 * it could not find.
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

import com.callaria.superclass.ui.R;

public final class ViewWidgetLoginheadbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headbarBack;

  @NonNull
  public final RelativeLayout headbarContainer;

  @NonNull
  public final TextView headbarRightText;

  @NonNull
  public final TextView headbarTitle;

  private ViewWidgetLoginheadbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headbarBack, @NonNull RelativeLayout headbarContainer,
      @NonNull TextView headbarRightText, @NonNull TextView headbarTitle) {
    this.rootView = rootView;
    this.headbarBack = headbarBack;
    this.headbarContainer = headbarContainer;
    this.headbarRightText = headbarRightText;
    this.headbarTitle = headbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetLoginheadbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent and is not
    // attached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetLoginheadbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build fitting layout params for the root.
    // attachToRoot is false, and attaching is done by the addView below, so the returned root is
    // always the layout's own LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.view_widget_loginheadbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetLoginheadbarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.headbar_back;
      ImageView headbarBack = ViewBindings.findChildViewById(rootView, id);
      if (headbarBack == null) {
        break missingId;
      }

      id = R.id.headbar_container;
      RelativeLayout headbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (headbarContainer == null) {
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

      return new ViewWidgetLoginheadbarBinding((LinearLayout) rootView, headbarBack,
          headbarContainer, headbarRightText, headbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

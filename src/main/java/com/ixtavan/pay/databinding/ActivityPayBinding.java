/*
 * Binds the views of the activity_pay layout to typed fields. inflate builds the layout and passes
 * it to bind, which looks up each required child by id and, when all of them are found, wraps them
 * in a binding whose getRoot is the layout's top view. bind stops at the first id it cannot find
 * and throws a NullPointerException naming that id. The root is cast to ConstraintLayout, so the
 * layout's top view must be one.
 */
package com.ixtavan.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.pay.R;

/**
 * Binding for activity_pay: the pay page's web view with its back/close buttons, title and the
 * full-screen video container.
 */
public final class ActivityPayBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView webTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView goBackBtn, @NonNull FrameLayout videoContainer,
      @NonNull TextView webTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.goBackBtn = goBackBtn;
    this.videoContainer = videoContainer;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand. The parent still supplies the
    // root's layout params, and bind always gets the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves the missing view's id for
    // the message.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.webTitle;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ActivityPayBinding((ConstraintLayout) rootView, closeBtn, goBackBtn,
          videoContainer, webTitle, webView);
    }
    // getResourceName turns the id into its full name, such as package:id/webView, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

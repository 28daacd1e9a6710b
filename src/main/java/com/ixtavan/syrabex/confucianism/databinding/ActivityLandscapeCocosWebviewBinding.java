/*
 * Binds the activity_landscape_cocos_webview layout, rooted at a ConstraintLayout, to its close
 * image, WebView, divider, back text button, toolbar row and title text. inflate creates the view
 * tree and forwards it to bind. bind resolves each child by id and returns a holder only when all
 * six exist; otherwise it throws with the name of the first missing id.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityLandscapeCocosWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final WebView cocosWebView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView goBackBtn;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final FontTextView webTitle;

  private ActivityLandscapeCocosWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull WebView cocosWebView, @NonNull View divider,
      @NonNull TextView goBackBtn, @NonNull LinearLayout toolbar, @NonNull FontTextView webTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.cocosWebView = cocosWebView;
    this.divider = divider;
    this.goBackBtn = goBackBtn;
    this.toolbar = toolbar;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandscapeCocosWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandscapeCocosWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView only when asked keeps the parent's
    // layout parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_landscape_cocos_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandscapeCocosWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the failing one; if a layout lacks
    // both goBackBtn and webTitle, the message names goBackBtn, because it is checked first.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.cocosWebView;
      WebView cocosWebView = ViewBindings.findChildViewById(rootView, id);
      if (cocosWebView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      TextView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webTitle;
      FontTextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new ActivityLandscapeCocosWebviewBinding((ConstraintLayout) rootView, closeBtn,
          cocosWebView, divider, goBackBtn, toolbar, webTitle);
    }
    // Converts the numeric id to its package:type/entry name so the thrown message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

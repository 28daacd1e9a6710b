/*
 * Gives typed access to the login notice dialog's views: a RelativeLayout root, an inner
 * RelativeLayout, a top image, title and content text views, a plain spacer view, and confirm,
 * left and right buttons. The inflate overloads build the view tree and hand its root to bind.
 * bind resolves each child by id in a fixed order and constructs the binding only after all eight
 * are found. Every field is final and is set once by the private constructor.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;

public final class LoginNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commonDialogStyleOne;

  @NonNull
  public final FontTextView confirmBtn;

  @NonNull
  public final FontTextView contentTextView;

  @NonNull
  public final FontTextView leftBtn;

  /**
   * Typed as plain View, so callers get only base View methods on it.
   */
  @NonNull
  public final View middleView;

  @NonNull
  public final FontTextView rightBtn;

  @NonNull
  public final FontTextView titleTextView;

  @NonNull
  public final ImageView topImageView;

  private LoginNoticeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commonDialogStyleOne, @NonNull FontTextView confirmBtn,
      @NonNull FontTextView contentTextView, @NonNull FontTextView leftBtn,
      @NonNull View middleView, @NonNull FontTextView rightBtn,
      @NonNull FontTextView titleTextView, @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.commonDialogStyleOne = commonDialogStyleOne;
    this.confirmBtn = confirmBtn;
    this.contentTextView = contentTextView;
    this.leftBtn = leftBtn;
    this.middleView = middleView;
    this.rightBtn = rightBtn;
    this.titleTextView = titleTextView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the dialog root itself, which bind then casts.
    // Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.login_notice_dialog, parent, false);
    // The one-argument inflate reaches here with null and false, so addView is skipped. Passing
    // true with a null parent would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNoticeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup writes id before searching, so after a break id names the child that was not
    // found. For example, if leftBtn is missing, the three earlier lookups succeed and the thrown
    // message names leftBtn's resource.
    missingId: {
      id = R.id.commonDialogStyleOne;
      RelativeLayout commonDialogStyleOne = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogStyleOne == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      FontTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      FontTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      FontTextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.middleView;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      FontTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      FontTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new LoginNoticeDialogBinding((RelativeLayout) rootView, commonDialogStyleOne,
          confirmBtn, contentTextView, leftBtn, middleView, rightBtn, titleTextView, topImageView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

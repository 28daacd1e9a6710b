/*
 * Exposes eleven child views of a dialog layout as typed final fields on one object, among them
 * image views, text views, a button and a scroll view. A caller gets an instance from inflate,
 * which builds the tree, or from bind on an existing root. Both paths end in the same ordered
 * sequence of ID lookups in bind. Construction succeeds only when every lookup finds its view, so
 * a caller holding a binding can use any field without a null check.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.allplan.view.UnderlinedTextView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class DialogCourseBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularImage avatarView;

  /**
   * bgIv, borderView and bottomGuideline are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View bgIv;

  @NonNull
  public final View borderView;

  @NonNull
  public final View bottomGuideline;

  @NonNull
  public final AppCompatImageView bottomLetterImg;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final UnderlinedTextView contentTv;

  @NonNull
  public final AppCompatImageView letterImg;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tipTv;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private, so the only way to obtain an instance is through bind, which passes each argument
   * after confirming it is non-null.
   */
  private DialogCourseBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImage avatarView, @NonNull View bgIv, @NonNull View borderView,
      @NonNull View bottomGuideline, @NonNull AppCompatImageView bottomLetterImg,
      @NonNull AppCompatButton confirmBtn, @NonNull UnderlinedTextView contentTv,
      @NonNull AppCompatImageView letterImg, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tipTv, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bgIv = bgIv;
    this.borderView = borderView;
    this.bottomGuideline = bottomGuideline;
    this.bottomLetterImg = bottomLetterImg;
    this.confirmBtn = confirmBtn;
    this.contentTv = contentTv;
    this.letterImg = letterImg;
    this.scrollView = scrollView;
    this.tipTv = tipTv;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static DialogCourseBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching afterwards with addView lets bind
    // run on the same root in either case, and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_course_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseBookBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.avatar_view;
      CircularImage avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      View bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.border_view;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      View bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_letter_img;
      AppCompatImageView bottomLetterImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLetterImg == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      UnderlinedTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.letter_img;
      AppCompatImageView letterImg = ViewBindings.findChildViewById(rootView, id);
      if (letterImg == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      AppCompatTextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new DialogCourseBookBinding((ConstraintLayout) rootView, avatarView, bgIv, borderView,
          bottomGuideline, bottomLetterImg, confirmBtn, contentTv, letterImg, scrollView, tipTv,
          tvUserName);
    }
    // Lookups run in the order written. With both confirm_btn and tip_tv missing, the sixth lookup
    // breaks out and only confirm_btn is reported; getResourceName gives the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the homepage_question_chapter_layout resource to typed fields. inflate
 * attaches the layout's views to a required parent and then calls bind on that same parent. bind
 * resolves seven children by ID and returns an instance only if every one is present; otherwise it
 * throws a NullPointerException naming the first missing ID. Each field, including the two
 * LinearLayoutCompat containers, points to a view that stays inside the caller's hierarchy.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HomepageQuestionChapterLayoutBinding implements ViewBinding {
  @NonNull
  public final GTUIButton btnDetail;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final LinearLayoutCompat llChapters;

  @NonNull
  public final LinearLayoutCompat llTitle;

  /**
   * This is the view given to bind. When the binding comes from inflate, it is the parent, so
   * getRoot does not return a freshly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITagView tagTitle;

  @NonNull
  public final GTUITextView tvMaterialTitle;

  @NonNull
  public final GTUITextView tvMore;

  private HomepageQuestionChapterLayoutBinding(@NonNull View rootView,
      @NonNull GTUIButton btnDetail, @NonNull AppCompatImageView ivBg,
      @NonNull LinearLayoutCompat llChapters, @NonNull LinearLayoutCompat llTitle,
      @NonNull GTUITagView tagTitle, @NonNull GTUITextView tvMaterialTitle,
      @NonNull GTUITextView tvMore) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.ivBg = ivBg;
    this.llChapters = llChapters;
    this.llTitle = llTitle;
    this.tagTitle = tagTitle;
    this.tvMaterialTitle = tvMaterialTitle;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageQuestionChapterLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // The checks follow the order below. If btn_detail and tv_more are both missing, the break
    // happens at btn_detail, and tv_more is never looked up.
    missingId: {
      id = R.id.btn_detail;
      GTUIButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_chapters;
      LinearLayoutCompat llChapters = ViewBindings.findChildViewById(rootView, id);
      if (llChapters == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tag_title;
      // The generic findChildViewById casts to the variable's type, so a view with this ID but a
      // different class fails with a ClassCastException instead of returning null.
      GTUITagView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tv_material_title;
      GTUITextView tvMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      GTUITextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Only reached after all seven children resolved.
      return new HomepageQuestionChapterLayoutBinding(rootView, btnDetail, ivBg, llChapters, llTitle,
          tagTitle, tvMaterialTitle, tvMore);
    }
    // This runs only after a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomepageQuestionChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because the views are attached to it and bind then
    // searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here means the layout's views become children of parent, which is why parent, not
    // a returned view, goes to bind.
    inflater.inflate(R.layout.homepage_question_chapter_layout, parent);
    return bind(parent);
  }
}

/*
 * Binds the views of the layout_card_pinyin_view_pad resource in the same shape as the plain
 * pinyin card binding. inflate places that layout's views directly inside the given parent, and
 * bind then resolves the course name, course number, image, ok and vip views under that parent.
 * The private constructor is reached only from bind after all five lookups succeed, so every field
 * of an instance is non-null.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardPinyinViewPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView courseName;

  @NonNull
  public final AppCompatTextView courseNum;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ok;

  @NonNull
  public final AppCompatImageView vip;

  private LayoutCardPinyinViewPadBinding(@NonNull View rootView,
      @NonNull AppCompatTextView courseName, @NonNull AppCompatTextView courseNum,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView ok,
      @NonNull AppCompatImageView vip) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.courseNum = courseNum;
    this.imageView = imageView;
    this.ok = ok;
    this.vip = vip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardPinyinViewPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the children
    // already sit inside it when bind searches it.
    inflater.inflate(R.layout.layout_card_pinyin_view_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardPinyinViewPadBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id first, and a failed lookup breaks out with id still naming that view.
    // The thrown message therefore reports the earliest missing ID in lookup order, not every
    // missing one.
    missingId: {
      id = R.id.course_name;
      AppCompatTextView courseName = ViewBindings.findChildViewById(rootView, R.id.course_name);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_num;
      AppCompatTextView courseNum = ViewBindings.findChildViewById(rootView, R.id.course_num);
      if (courseNum == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatImageView ok = ViewBindings.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatImageView vip = ViewBindings.findChildViewById(rootView, R.id.vip);
      if (vip == null) {
        break missingId;
      }

      return new LayoutCardPinyinViewPadBinding(rootView, courseName, courseNum, imageView, ok,
          vip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the pinyin course card's two text views and three image views. inflate
 * adds the layout's views into a caller's parent and passes that parent to bind. bind looks up
 * each child by ID in a fixed order and builds the binding only if all five are found; otherwise
 * it throws a NullPointerException that names the first missing ID.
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

public final class LayoutCardPinyinViewBinding implements ViewBinding {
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

  private LayoutCardPinyinViewBinding(@NonNull View rootView,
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
  public static LayoutCardPinyinViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent from Java code is
    // rejected here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_pinyin_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardPinyinViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails the break leaves id holding that view's
    // ID. For example, if only ok is absent, the message ends with the resource name for R.id.ok.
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

      return new LayoutCardPinyinViewBinding(rootView, courseName, courseNum, imageView, ok, vip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

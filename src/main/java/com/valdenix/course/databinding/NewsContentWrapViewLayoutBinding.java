/*
 * Gives typed access to the news_content_wrap_view_layout views: an ImageView, a TextView and
 * three GTUITextView fields (tvDay, tvMonth, tvWeek), all under a ScrollView root. Both inflate
 * overloads end in bind, which checks the required children in a fixed order and throws naming the
 * first missing id. The root is also exposed as slRoot, so that field and getRoot return the same
 * object.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class NewsContentWrapViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Same instance as rootView: bind assigns the root itself here instead of looking it up, so this
   * field can never cause a missing-view error.
   */
  @NonNull
  public final ScrollView slRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final GTUITextView tvDay;

  @NonNull
  public final GTUITextView tvMonth;

  @NonNull
  public final GTUITextView tvWeek;

  private NewsContentWrapViewLayoutBinding(@NonNull ScrollView rootView, @NonNull ImageView ivTitle,
      @NonNull ScrollView slRoot, @NonNull TextView tvContent, @NonNull GTUITextView tvDay,
      @NonNull GTUITextView tvMonth, @NonNull GTUITextView tvWeek) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.slRoot = slRoot;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContentWrapViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsContentWrapViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.news_content_wrap_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsContentWrapViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // This cast runs after iv_title is found but before the other lookups. A root that is not a
      // ScrollView therefore throws ClassCastException even if tv_content or later views are also
      // missing.
      ScrollView slRoot = (ScrollView) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_day;
      GTUITextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      GTUITextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_week;
      GTUITextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      return new NewsContentWrapViewLayoutBinding((ScrollView) rootView, ivTitle, slRoot, tvContent,
          tvDay, tvMonth, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

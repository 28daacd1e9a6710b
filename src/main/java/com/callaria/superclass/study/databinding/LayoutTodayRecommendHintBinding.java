/*
 * Binds a hint layout of an icon and a title that are inflated into a parent given by the caller.
 * inflate attaches them and binds against parent, so getRoot yields that parent. bind finds both
 * views by id, in order, and throws on the first one missing.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayRecommendHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView todayRecommendHintIcon;

  @NonNull
  public final TextView todayRecommendHintTitle;

  /**
   * Only bind calls this, with both views already found.
   */
  private LayoutTodayRecommendHintBinding(@NonNull View rootView,
      @NonNull AppCompatImageView todayRecommendHintIcon,
      @NonNull TextView todayRecommendHintTitle) {
    this.rootView = rootView;
    this.todayRecommendHintIcon = todayRecommendHintIcon;
    this.todayRecommendHintTitle = todayRecommendHintTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a real parent, because the inflated views are always attached to it.
   */
  @NonNull
  public static LayoutTodayRecommendHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time null check, since @NonNull is not enforced. It fails before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated content to parent and returns parent, so the return value is not kept.
    inflater.inflate(R.layout.layout_today_recommend_hint, parent);
    return bind(parent);
  }

  /**
   * A view given here must contain both ids below it; the root itself is not searched.
   */
  @NonNull
  public static LayoutTodayRecommendHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.today_recommend_hint_icon;
      AppCompatImageView todayRecommendHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendHintIcon == null) {
        break missingId;
      }

      id = R.id.today_recommend_hint_title;
      TextView todayRecommendHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendHintTitle == null) {
        break missingId;
      }

      // The root is stored as given, with no cast.
      return new LayoutTodayRecommendHintBinding(rootView, todayRecommendHintIcon,
          todayRecommendHintTitle);
    }
    // When the icon was found but the title was not, id holds today_recommend_hint_title, and that
    // name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

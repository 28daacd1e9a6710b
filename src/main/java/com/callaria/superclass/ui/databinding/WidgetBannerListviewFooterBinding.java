/*
 * Wraps the widget_banner_listview_footer layout, a RelativeLayout root with a TextView and a
 * plain spacer View. Either inflate overload creates the tree and passes it to bind, and bind may
 * also be called directly on a tree inflated elsewhere. bind fetches both children by id and
 * builds the binding only if both exist; otherwise it throws with the name of the missing id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class WidgetBannerListviewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bannerListviewFooterMore;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View bannerListviewFooterSpace;

  private WidgetBannerListviewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannerListviewFooterMore, @NonNull View bannerListviewFooterSpace) {
    this.rootView = rootView;
    this.bannerListviewFooterMore = bannerListviewFooterMore;
    this.bannerListviewFooterSpace = bannerListviewFooterSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBannerListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBannerListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_banner_listview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBannerListviewFooterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner_listview_footer_more;
      TextView bannerListviewFooterMore = ViewBindings.findChildViewById(rootView, id);
      if (bannerListviewFooterMore == null) {
        break missingId;
      }

      // If both children are missing, only banner_listview_footer_more is reported, because the
      // block breaks at the first null lookup.
      id = R.id.banner_listview_footer_space;
      View bannerListviewFooterSpace = ViewBindings.findChildViewById(rootView, id);
      if (bannerListviewFooterSpace == null) {
        break missingId;
      }

      // The root's type is not checked by the lookups above, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new WidgetBannerListviewFooterBinding((RelativeLayout) rootView,
          bannerListviewFooterMore, bannerListviewFooterSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

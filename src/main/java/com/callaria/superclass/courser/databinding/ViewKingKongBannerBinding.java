/*
 * Binds a banner layout of five numbered slots, each made of an icon, a name and a corner-marker
 * TextView, plus two ConstraintLayout Group helpers for slots 4 and 5. inflate attaches the
 * layout's views to a caller-supplied parent and then calls bind on that parent. bind looks up all
 * seventeen views in a fixed order and stops at the first missing one, reporting its resource
 * name. Callers reach the views through the public final fields, which are set once in the private
 * constructor and never change.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewKingKongBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Group is a ConstraintLayout helper, not a container. Changing its visibility applies to every
   * view it references, so these two fields control slots 4 and 5 as whole units.
   */
  @NonNull
  public final Group kingKongBannerView4;

  @NonNull
  public final Group kingKongBannerView5;

  /**
   * The corner markers are TextViews numbered 1 to 5, matching the icon and name with the same
   * suffix.
   */
  @NonNull
  public final TextView kingKongCornerMarker1;

  @NonNull
  public final TextView kingKongCornerMarker2;

  @NonNull
  public final TextView kingKongCornerMarker3;

  @NonNull
  public final TextView kingKongCornerMarker4;

  @NonNull
  public final TextView kingKongCornerMarker5;

  /**
   * Each icon field pairs with the name and corner marker that share its number. Slots 1 to 3 have
   * no Group field, so their views can only be handled one by one.
   */
  @NonNull
  public final ImageView kingKongIcon1;

  @NonNull
  public final ImageView kingKongIcon2;

  @NonNull
  public final ImageView kingKongIcon3;

  @NonNull
  public final ImageView kingKongIcon4;

  @NonNull
  public final ImageView kingKongIcon5;

  /**
   * Name TextViews for slots 1 to 5, the last group looked up in bind.
   */
  @NonNull
  public final TextView kingKongName1;

  @NonNull
  public final TextView kingKongName2;

  @NonNull
  public final TextView kingKongName3;

  @NonNull
  public final TextView kingKongName4;

  @NonNull
  public final TextView kingKongName5;

  /**
   * The constructor is private, so instances come only from bind, which passes each view in the
   * same order as the fields are declared.
   */
  private ViewKingKongBannerBinding(@NonNull View rootView, @NonNull Group kingKongBannerView4,
      @NonNull Group kingKongBannerView5, @NonNull TextView kingKongCornerMarker1,
      @NonNull TextView kingKongCornerMarker2, @NonNull TextView kingKongCornerMarker3,
      @NonNull TextView kingKongCornerMarker4, @NonNull TextView kingKongCornerMarker5,
      @NonNull ImageView kingKongIcon1, @NonNull ImageView kingKongIcon2,
      @NonNull ImageView kingKongIcon3, @NonNull ImageView kingKongIcon4,
      @NonNull ImageView kingKongIcon5, @NonNull TextView kingKongName1,
      @NonNull TextView kingKongName2, @NonNull TextView kingKongName3,
      @NonNull TextView kingKongName4, @NonNull TextView kingKongName5) {
    this.rootView = rootView;
    this.kingKongBannerView4 = kingKongBannerView4;
    this.kingKongBannerView5 = kingKongBannerView5;
    this.kingKongCornerMarker1 = kingKongCornerMarker1;
    this.kingKongCornerMarker2 = kingKongCornerMarker2;
    this.kingKongCornerMarker3 = kingKongCornerMarker3;
    this.kingKongCornerMarker4 = kingKongCornerMarker4;
    this.kingKongCornerMarker5 = kingKongCornerMarker5;
    this.kingKongIcon1 = kingKongIcon1;
    this.kingKongIcon2 = kingKongIcon2;
    this.kingKongIcon3 = kingKongIcon3;
    this.kingKongIcon4 = kingKongIcon4;
    this.kingKongIcon5 = kingKongIcon5;
    this.kingKongName1 = kingKongName1;
    this.kingKongName2 = kingKongName2;
    this.kingKongName3 = kingKongName3;
    this.kingKongName4 = kingKongName4;
    this.kingKongName5 = kingKongName5;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind. After inflate this is the caller's parent rather than a
    // view created for the banner.
    return rootView;
  }

  @NonNull
  public static ViewKingKongBannerBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. On a failed lookup, the break leaves the block with id
    // pointing at the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order: the Groups first, then markers, icons and names, each
      // numbered 1 to 5. That order decides which view is named when several are absent. If both
      // marker 2 and icon 4 are missing, only marker 2 is reported.
      id = R.id.king_kong_banner_view_4;
      Group kingKongBannerView4 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongBannerView4 == null) {
        break missingId;
      }

      id = R.id.king_kong_banner_view_5;
      Group kingKongBannerView5 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongBannerView5 == null) {
        break missingId;
      }

      id = R.id.king_kong_corner_marker_1;
      TextView kingKongCornerMarker1 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongCornerMarker1 == null) {
        break missingId;
      }

      id = R.id.king_kong_corner_marker_2;
      TextView kingKongCornerMarker2 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongCornerMarker2 == null) {
        break missingId;
      }

      id = R.id.king_kong_corner_marker_3;
      TextView kingKongCornerMarker3 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongCornerMarker3 == null) {
        break missingId;
      }

      id = R.id.king_kong_corner_marker_4;
      TextView kingKongCornerMarker4 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongCornerMarker4 == null) {
        break missingId;
      }

      id = R.id.king_kong_corner_marker_5;
      TextView kingKongCornerMarker5 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongCornerMarker5 == null) {
        break missingId;
      }

      // Reached only after all five corner markers were found.
      id = R.id.king_kong_icon_1;
      ImageView kingKongIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongIcon1 == null) {
        break missingId;
      }

      id = R.id.king_kong_icon_2;
      ImageView kingKongIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongIcon2 == null) {
        break missingId;
      }

      id = R.id.king_kong_icon_3;
      ImageView kingKongIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongIcon3 == null) {
        break missingId;
      }

      id = R.id.king_kong_icon_4;
      ImageView kingKongIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongIcon4 == null) {
        break missingId;
      }

      id = R.id.king_kong_icon_5;
      ImageView kingKongIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongIcon5 == null) {
        break missingId;
      }

      // Reached only after both Groups, all markers and all icons were found. Twelve views have
      // been checked by this point.
      id = R.id.king_kong_name_1;
      TextView kingKongName1 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongName1 == null) {
        break missingId;
      }

      id = R.id.king_kong_name_2;
      TextView kingKongName2 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongName2 == null) {
        break missingId;
      }

      id = R.id.king_kong_name_3;
      TextView kingKongName3 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongName3 == null) {
        break missingId;
      }

      id = R.id.king_kong_name_4;
      TextView kingKongName4 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongName4 == null) {
        break missingId;
      }

      id = R.id.king_kong_name_5;
      TextView kingKongName5 = ViewBindings.findChildViewById(rootView, id);
      if (kingKongName5 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. No binding is ever returned with a null
      // view field.
      return new ViewKingKongBannerBinding(rootView, kingKongBannerView4, kingKongBannerView5,
          kingKongCornerMarker1, kingKongCornerMarker2, kingKongCornerMarker3, kingKongCornerMarker4,
          kingKongCornerMarker5, kingKongIcon1, kingKongIcon2, kingKongIcon3, kingKongIcon4,
          kingKongIcon5, kingKongName1, kingKongName2, kingKongName3, kingKongName4, kingKongName5);
    }
    // Shared failure path. getResourceName converts the stored id to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewKingKongBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // A parent is required because the layout is attached directly into it, and bind then searches
    // that same parent.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_king_kong_banner, root);
    return bind(root);
  }
}

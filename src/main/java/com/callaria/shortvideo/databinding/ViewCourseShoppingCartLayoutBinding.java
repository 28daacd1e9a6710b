/*
 * Binds view_course_shopping_cart_layout: an icon, a tag, title and subtitle texts, an arrow, and
 * a LinearLayout for the title row. inflate adds the layout's views straight to the required
 * parent and binds that parent, so the binding's root is the caller's ViewGroup rather than a new
 * view. bind requires six children and reports the first missing one.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewCourseShoppingCartLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView adSubTitle;

  @NonNull
  public final GTUITextView adTitle;

  @NonNull
  public final AppCompatImageView icArrow;

  @NonNull
  public final RoundedImageView iconIv;

  @NonNull
  public final GTUITagView tag;

  @NonNull
  public final LinearLayout titleLl;

  private ViewCourseShoppingCartLayoutBinding(@NonNull View rootView,
      @NonNull GTUITextView adSubTitle, @NonNull GTUITextView adTitle,
      @NonNull AppCompatImageView icArrow, @NonNull RoundedImageView iconIv,
      @NonNull GTUITagView tag, @NonNull LinearLayout titleLl) {
    this.rootView = rootView;
    this.adSubTitle = adSubTitle;
    this.adTitle = adTitle;
    this.icArrow = icArrow;
    this.iconIv = iconIv;
    this.tag = tag;
    this.titleLl = titleLl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseShoppingCartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the layout has no root of its own and must be inflated
    // into a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; bind(parent) then searches
    // for the children below that parent.
    inflater.inflate(R.layout.view_course_shopping_cart_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCourseShoppingCartLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go subtitle, title, arrow, icon, tag, title row; e.g. if only the arrow is absent,
    // id ends as R.id.ic_arrow and the icon, tag and row are not searched.
    missingId: {
      id = R.id.ad_sub_title;
      GTUITextView adSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (adSubTitle == null) {
        break missingId;
      }

      id = R.id.ad_title;
      GTUITextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      AppCompatImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      RoundedImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.tag;
      GTUITagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      // The root is stored as a plain View, so no cast is done and any View that contains the six
      // children can be bound.
      return new ViewCourseShoppingCartLayoutBinding(rootView, adSubTitle, adTitle, icArrow, iconIv,
          tag, titleLl);
    }
    // Only reached by a break, so the message always names the first child that lookup failed to
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

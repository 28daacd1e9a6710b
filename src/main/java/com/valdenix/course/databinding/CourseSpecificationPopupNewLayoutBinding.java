/*
 * Holds typed references to nine child views of the course_specification_popup_new_layout layout,
 * each found once by id, so callers can reach them without further lookups. inflate adds the
 * layout's children directly into the given parent and then hands that parent to bind, so the
 * parent itself becomes the root. bind is the only way to get an instance. It looks up every child
 * in a fixed order and either returns a binding with all fields set or throws, so no field is null
 * afterward.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIBarButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CourseSpecificationPopupNewLayoutBinding implements ViewBinding {
  /**
   * Root passed to bind; when the binding comes from inflate, this is the caller's parent rather
   * than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIBarButton btnEnroll;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageView ivCloseIcon;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final LinearLayoutCompat llSpecificationContainer;

  @NonNull
  public final NestedScrollView svSpecificationView;

  @NonNull
  public final GTUITextView tvPriceDescription;

  @NonNull
  public final AppCompatTextView tvPriceNumber;

  @NonNull
  public final GTUITextView tvPriceSymbol;

  /**
   * Private so that instances come only from bind, which has already confirmed that each argument
   * was found.
   */
  private CourseSpecificationPopupNewLayoutBinding(@NonNull View rootView,
      @NonNull GTUIBarButton btnEnroll, @NonNull CardView cvCover,
      @NonNull AppCompatImageView ivCloseIcon, @NonNull AppCompatImageView ivCover,
      @NonNull LinearLayoutCompat llSpecificationContainer,
      @NonNull NestedScrollView svSpecificationView, @NonNull GTUITextView tvPriceDescription,
      @NonNull AppCompatTextView tvPriceNumber, @NonNull GTUITextView tvPriceSymbol) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.cvCover = cvCover;
    this.ivCloseIcon = ivCloseIcon;
    this.ivCover = ivCover;
    this.llSpecificationContainer = llSpecificationContainer;
    this.svSpecificationView = svSpecificationView;
    this.tvPriceDescription = tvPriceDescription;
    this.tvPriceNumber = tvPriceNumber;
    this.tvPriceSymbol = tvPriceSymbol;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSpecificationPopupNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here,
    // before the inflater runs, with an exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout into parent and returns parent, so the return
    // value is not needed. Each call adds another set of children to the same parent.
    inflater.inflate(R.layout.course_specification_popup_new_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseSpecificationPopupNewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found. For example, if btn_enroll is found but cv_cover is not, the block exits at the
    // second check and the message names cv_cover. Lookups search only below rootView, never
    // rootView itself.
    missingId: {
      id = R.id.btn_enroll;
      GTUIBarButton btnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_close_icon;
      AppCompatImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_specification_container;
      LinearLayoutCompat llSpecificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpecificationContainer == null) {
        break missingId;
      }

      id = R.id.sv_specification_view;
      NestedScrollView svSpecificationView = ViewBindings.findChildViewById(rootView, id);
      if (svSpecificationView == null) {
        break missingId;
      }

      id = R.id.tv_price_description;
      GTUITextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tv_price_number;
      AppCompatTextView tvPriceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      GTUITextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new CourseSpecificationPopupNewLayoutBinding(rootView, btnEnroll, cvCover, ivCloseIcon,
          ivCover, llSpecificationContainer, svSpecificationView, tvPriceDescription, tvPriceNumber,
          tvPriceSymbol);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null return, so callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

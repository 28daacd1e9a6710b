/*
 * Binds the count-down merge layout's seven text views to typed fields. inflate adds the layout's
 * children directly into the given parent, which then serves as the binding's root, and hands that
 * parent to bind. bind looks up each view by id under that root in a fixed order. It stops at the
 * first id it cannot find and turns that id into a resource name for the thrown error. The private
 * constructor is reached only from bind once every lookup has succeeded.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberix.live_lesson_sale.R;

/**
 * Binding for the merge layout layout_live_sale_count_down_view: the count-down to the live's start (three number/unit pairs and a line of text), written from LiveSaleCountDownView.
 */
public final class LayoutLiveSaleCountDownViewBinding implements ViewBinding {
  /**
   * The container the children were inflated into or found under, since a merge layout has no root
   * view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCountDownDesc;

  @NonNull
  public final TextView tvHourOrYearNumber;

  @NonNull
  public final TextView tvHourOrYearUnit;

  @NonNull
  public final TextView tvMinuteOrMonthNumber;

  @NonNull
  public final TextView tvMinuteOrMonthUnit;

  @NonNull
  public final TextView tvSecondOrDayNumber;

  @NonNull
  public final TextView tvSecondOrDayUnit;

  private LayoutLiveSaleCountDownViewBinding(@NonNull View rootView, @NonNull TextView tvCountDownDesc, @NonNull TextView tvHourOrYearNumber, @NonNull TextView tvHourOrYearUnit, @NonNull TextView tvMinuteOrMonthNumber, @NonNull TextView tvMinuteOrMonthUnit, @NonNull TextView tvSecondOrDayNumber, @NonNull TextView tvSecondOrDayUnit) {
    this.rootView = rootView;
    this.tvCountDownDesc = tvCountDownDesc;
    this.tvHourOrYearNumber = tvHourOrYearNumber;
    this.tvHourOrYearUnit = tvHourOrYearUnit;
    this.tvMinuteOrMonthNumber = tvMinuteOrMonthNumber;
    this.tvMinuteOrMonthUnit = tvMinuteOrMonthUnit;
    this.tvSecondOrDayNumber = tvSecondOrDayNumber;
    this.tvSecondOrDayUnit = tvSecondOrDayUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveSaleCountDownViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked despite @NonNull because a merge layout can only be inflated into an existing
    // ViewGroup, and a null here would otherwise fail inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this inflate overload attaches the children to parent, so its return
    // value is not needed.
    inflater.inflate(R.layout.layout_live_sale_count_down_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveSaleCountDownViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the message below names the view that was
    // missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing; the description
      // text is checked first.
      id = R.id.tv_count_down_desc;
      TextView tvCountDownDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownDesc == null) {
        break missingId;
      }

      id = R.id.tv_hour_or_year_number;
      TextView tvHourOrYearNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvHourOrYearNumber == null) {
        break missingId;
      }

      id = R.id.tv_hour_or_year_unit;
      TextView tvHourOrYearUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHourOrYearUnit == null) {
        break missingId;
      }

      id = R.id.tv_minute_or_month_number;
      TextView tvMinuteOrMonthNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteOrMonthNumber == null) {
        break missingId;
      }

      id = R.id.tv_minute_or_month_unit;
      TextView tvMinuteOrMonthUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteOrMonthUnit == null) {
        break missingId;
      }

      id = R.id.tv_second_or_day_number;
      TextView tvSecondOrDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOrDayNumber == null) {
        break missingId;
      }

      id = R.id.tv_second_or_day_unit;
      TextView tvSecondOrDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOrDayUnit == null) {
        break missingId;
      }

      return new LayoutLiveSaleCountDownViewBinding(rootView, tvCountDownDesc, tvHourOrYearNumber, tvHourOrYearUnit, tvMinuteOrMonthNumber, tvMinuteOrMonthUnit, tvSecondOrDayNumber, tvSecondOrDayUnit);
    }
    // getResourceName gives the package:id/name form, e.g. a message ending in
    // id/tv_second_or_day_unit when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows one discount line, a title plus a price rendered with a minus-price format string, from
 * either of two discount models. Both setData overloads treat the stored price as hundredths and
 * divide by 100 before formatting to two decimals, so 500 shows as 5.00.
 */
package com.callaria.superclass.order.preview.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.Discount;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;

import java.text.DecimalFormat;

public class DiscountItemView extends LinearLayout {
  
  private TextView discountTitleView, discountPriceView;
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");
  
  public DiscountItemView(Context context) {
    super(context);
    initViews();
  }
  
  public DiscountItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }
  
  public DiscountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }
  
  /**
   * Runs from each constructor, so both text views exist before any setData call.
   */
  private void initViews(){
    LayoutInflater.from(getContext()).inflate(R.layout.view_groupon_discountitemview, this);
    discountTitleView = findViewById(R.id.discountitemview_discount_title);
    discountPriceView = findViewById(R.id.discountitemview_discount_price);
  }
  
  /**
   * DiscountData exposes its price as a field, which is read directly; a null discountData changes
   * nothing.
   */
  public void setData(ProductPayDetailData.DiscountData discountData) {
    if (discountData != null) {
      discountTitleView.setText(discountData.title);
      discountPriceView.setText(String.format(getResources().getString(R.string.goods_minus_price_format), decimalFormat.format(discountData.price / 100f)));
    }
  }

  /**
   * The Discount model returns a nullable title and price, so a missing title shows as empty text
   * and a missing price shows as 0.00 instead of throwing.
   */
  public void setData(@Nullable Discount discountData) {
    if (discountData != null) {
      discountTitleView.setText(discountData.getTitle() == null ? "" : discountData.getTitle());
      float discountPrice = 0.0F;
      if (discountData.getPrice() != null) {
        discountPrice = discountData.getPrice().floatValue();
      }
      discountPriceView.setText(String.format(getResources().getString(R.string.goods_minus_price_format), decimalFormat.format(discountPrice / 100f)));
    }
  }
}

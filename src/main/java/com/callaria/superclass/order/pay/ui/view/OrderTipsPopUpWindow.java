/*
 * A PopupWindow sized to wrap its content that shows an order's price breakdown. It shows the
 * total, an optional history-course deduction with the final price and a row for each history
 * product, and a row for each promotion naming its products and discount. The constructor inflates
 * the layout and caches the views. setData then fills them and builds the row TextViews at
 * runtime, so calling it again rebuilds any list that is non-empty. The scroll view is public so
 * callers can reach it directly.
 */
package com.callaria.superclass.order.pay.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.order.R;

import java.util.List;

/**
 * 显示订单低价详情悬浮弹窗
 */
public class OrderTipsPopUpWindow extends PopupWindow {

    /**
     * The context is kept for formatting strings and for creating the row TextViews in setData.
     */
    private Context context;

    private LinearLayout classContainer;
    private LinearLayout historyClassContainer;
    private TextView totalPriceView;
    private TextView historyPriceView;
    private TextView finalPriceView;
    public MaxHeightScrollView scrollView;

    public OrderTipsPopUpWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's root layout params are not applied; the
        // popup size comes from the WRAP_CONTENT values given to super.
        View contentView = inflater.inflate(R.layout.pop_window_order_tips, null);
        classContainer = contentView.findViewById(R.id.ll_class_name);
        historyClassContainer = contentView.findViewById(R.id.ll_history_class_name);
        totalPriceView = contentView.findViewById(R.id.tv_total_price);
        historyPriceView = contentView.findViewById(R.id.tv_history_price);
        finalPriceView = contentView.findViewById(R.id.tv_final_price);
        scrollView = contentView.findViewById(R.id.srcoll_view);
        this.setContentView(contentView);
        // A focusable popup takes focus while it is shown, so it receives key events such as Back.
        this.setFocusable(true);
    }

    public void setData(long totalPrice, long historyCoursePrice, long finalPrice
            , List<PromotionData> promotionActivityList, List<ProductData> historyProductList) {
        // All amounts are divided by 100 as longs, so a totalPrice of 12345 shows as 123.
        totalPriceView.setText(String.format(context.getString(R.string.str_total_price), totalPrice / 100));
        // When there is no positive history deduction, the history price, the final price and the
        // history rows are all hidden, so the final price appears only alongside a deduction.
        if (historyCoursePrice <= 0) {
            historyPriceView.setVisibility(View.GONE);
            finalPriceView.setVisibility(View.GONE);
            historyClassContainer.setVisibility(View.GONE);
        } else {
            historyPriceView.setVisibility(View.VISIBLE);
            finalPriceView.setVisibility(View.VISIBLE);
            historyPriceView.setText(String.format(context.getString(R.string.str_history_price), historyCoursePrice / 100));
            finalPriceView.setText(String.format(context.getString(R.string.str_final_price), finalPrice / 100));

            //设置历史产品
            if (historyProductList != null && historyProductList.size() > 0) {
                // Old rows are cleared only on this branch; when there are no history products,
                // the container is hidden instead of emptied.
                historyClassContainer.removeAllViews();
                historyClassContainer.setVisibility(View.VISIBLE);
                for (ProductData data : historyProductList) {
                    String title = data.title;
                    int discount = data.discount;
                    // discount is an int, so 250 becomes 2 after the integer division.
                    String content = String.format(context.getString(R.string.str_history_class_discount), title, discount / 100);
                    TextView textView = new TextView(context);
                    textView.setTextSize(12);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setText(content);
                    historyClassContainer.addView(textView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                historyClassContainer.setVisibility(View.GONE);
            }
        }
        //设置活动
        if (promotionActivityList != null && promotionActivityList.size() > 0) {
            // As with the history rows, the container is cleared only when there are promotions,
            // and hidden otherwise.
            classContainer.removeAllViews();
            classContainer.setVisibility(View.VISIBLE);
            for (PromotionData data : promotionActivityList) {
                int countReduce = data.totalDiscount;
                // Promotions with no positive totalDiscount get no row; if every promotion is
                // skipped, the container is still visible but empty.
                if (countReduce <= 0) {
                    continue;
                }
                String discountName = data.name;
                List<ProductData> productDataList = data.promotionPriceProductList;
                StringBuilder nameBuilder = new StringBuilder();
                // This stays empty when the promotion lists no products.
                String className = "";
                if (productDataList != null && productDataList.size() > 0) {
                    // The product titles are joined with "、" between them and none after the last,
                    // so A, B, C gives "A、B、C".
                    for (int i = 0; i < productDataList.size(); i++) {
                        ProductData productData = productDataList.get(i);
                        nameBuilder.append(productData.title);
                        if (i < productDataList.size() - 1) {
                            nameBuilder.append("、");
                        }
                    }
                    className = nameBuilder.toString();
                }

                TextView textView = new TextView(context);
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                // The format receives the joined product titles, the promotion name and
                // totalDiscount divided by 100, in that order.
                textView.setText(String.format(context.getString(R.string.str_class_discount),
                        className, discountName, countReduce / 100));
                classContainer.addView(textView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            classContainer.setVisibility(View.GONE);
        }
    }
}

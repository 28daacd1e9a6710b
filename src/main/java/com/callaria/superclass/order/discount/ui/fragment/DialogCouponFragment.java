/*
 * Shows one page of coupons in a list, with a text line summarising the current selection. When
 * the page is selectable, it reads the current selection, request params and best count from its
 * arguments. Each tap toggles a coupon, and the page then asks the order service for the discount
 * of the whole selection. A successful response updates the summary text and reports the
 * selection, total discount and best flag to the listener. A non-selectable page only shows the
 * coupons and an "unusable" message, and it ignores taps.
 */
package com.callaria.superclass.order.discount.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.course.SpannableStringUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.common.network.bean.CouponDiscountPrice;
import com.callaria.superclass.order.common.network.bean.SerializableMap;
import com.callaria.superclass.order.discount.ui.adapter.CouponAdapter;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.widget.CustomListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogCouponFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys shared with the dialog that builds the pages.
     */
    public static final String COUPON_DATA = "coupon_data";
    public static final String COUPON_CAN_SELECT = "COUPON_CAN_SELECT";
    public static final String SELECTED_COUPON = "SELECTED_COUPON";
    public static final String COUPON_PARAMS = "COUPON_PARAMS";
    public static final String BEST_COUNT = "best_count";
    /**
     * Always renders two decimals, for example 12.5 becomes "12.50".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private TextView couponDescView;
    private ArrayList<CouponBean.Coupon> coupons;
    private CustomListView listView;
    private CouponAdapter adapter;
    private OnCouponClickListener couponClickListener;
    private ArrayList<CouponBean.Coupon> selectCoupons;
    private boolean canSelect;
    /**
     * With the default of 0, a selection is never marked as best.
     */
    private int bestCount = 0;
    private SerializableMap params;
    private boolean isBest = false;

    /**
     * Collects the userCouponNumber of each selected coupon and sends them with the stored params.
     * The key is written into the shared params map, so each call overwrites the previous list.
     */
    private void geRealDiscountAmount() {
        HashMap<String, Object> stringObjectHashMap = params.getMap();
        List<Object> userCouponNumbers = new ArrayList<>();
        for (CouponBean.Coupon coupon : selectCoupons) {
            userCouponNumbers.add(coupon.userCouponNumber);
        }
        stringObjectHashMap.put("userCouponNumbers", userCouponNumbers);
        APIFactory.Companion.getApiService(OrderApiService.class)
                .calCouponDiscountPriceForOrder(stringObjectHashMap)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LoadingObserver<CouponDiscountPrice>(getContext()) {
                    @Override
                    public void onSuccess(CouponDiscountPrice data) {
                        super.onSuccess(data);
                        if (data != null) {
                            // The summary must be set first, because setSelectDesc recomputes
                            // isBest, and the listener then receives the updated value.
                            setSelectDesc(data);
                            couponClickListener.onCouponClick(selectCoupons, data.totalDiscountPrice, isBest);
                        }
                    }
                });
    }

    /**
     * Converts the smallest-unit amount for display, for example 1250 becomes "12.50", inserted
     * into the price template string.
     */
    private static String getPriceStr(Context context, float price) {
        String string = context.getResources().getString(R.string.price_param_string);
        String priceValue = decimalFormat.format(price / 100.0f);
        return String.format(string, priceValue);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new CouponAdapter(getActivityContext());
        }
        adapter.isCanSelect(canSelect);
        adapter.setData(coupons, selectCoupons);
        listView.setAdapter(adapter);
    }

    private void initViews(View view) {
        couponDescView = view.findViewById(com.callaria.superclass.order.R.id.tv_coupon_desc);
        listView = view.findViewById(com.callaria.superclass.order.R.id.listview);
        listView.setOnItemClickListener(this);
        // A page that received a selection asks the server for its price right away. A page
        // without one, such as the unusable page, goes straight to a fixed message.
        if (selectCoupons != null) {
            geRealDiscountAmount();
        } else {
            setSelectDesc(null);
        }
    }

    /**
     * Picks the summary text. A non-selectable page gets the unusable message, and an empty
     * selection gets the unselected message with isBest cleared. Otherwise it counts the selected
     * coupons flagged best and builds the count-plus-price text from data. In this last case data
     * must be non-null.
     */
    private void setSelectDesc(CouponDiscountPrice data) {
        if (!canSelect) {
            setcouponDescView(getResources().getString(com.callaria.superclass.order.R.string.str_unuseable_coupon));
        } else {
            if (selectCoupons == null || selectCoupons.size() <= 0) {
                setcouponDescView(getResources().getString(com.callaria.superclass.order.R.string.str_unselected_coupon));
                isBest = false;
            } else {
                int bestNum = 0;
                StringBuilder discountText = new StringBuilder();
                for (CouponBean.Coupon coupon : selectCoupons) {
                    if (coupon.isBest) {
                        bestNum++;
                    }
                }
                String priceStr = getPriceStr(getActivityContext(), data.totalDiscountPrice);
                // Best only when every best coupon is chosen, counted by flag. For example, with
                // bestCount 2, selecting both best coupons plus one other gives bestNum 2 and
                // counts as best, while selecting only one gives 1 and does not.
                if (bestNum == bestCount && bestCount != 0) {
                    isBest = true;
                    setSelectedDesc(discountText, selectCoupons.size(), priceStr, com.callaria.superclass.order.R.string.str_selected_best_coupon);
                } else {
                    isBest = false;
                    setSelectedDesc(discountText, selectCoupons.size(), priceStr, com.callaria.superclass.order.R.string.str_select_coupon);
                }

            }
        }
    }

    /**
     * Formats the chosen template with the coupon count, appends the price, and passes the full
     * text and the price part to SpannableStringUtil.
     */
    private void setSelectedDesc(StringBuilder discountText, int size, String priceStr, int text) {
        couponDescView.setTextColor(getResources().getColor(com.callaria.superclass.order.R.color.color_333F4F));
        discountText.append(String.format(getResources().getString(text), size));
        discountText.append(priceStr);
        SpannableString spannableString = SpannableStringUtil.getSpannableString(discountText.toString(), priceStr);
        couponDescView.setText(spannableString);
    }

    private void setcouponDescView(String str) {
        couponDescView.setText(str);
        couponDescView.setTextColor(getResources().getColor(com.callaria.superclass.order.R.color.color_ff382e));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            coupons = bundle.getParcelableArrayList(COUPON_DATA);
            canSelect = bundle.getBoolean(COUPON_CAN_SELECT);
            selectCoupons = bundle.getParcelableArrayList(SELECTED_COUPON);
            // Params and best count are only read for the selectable page, because the dialog only
            // supplies them there.
            if (canSelect) {
                params = (SerializableMap) bundle.getSerializable(COUPON_PARAMS);
                bestCount = bundle.getInt(BEST_COUNT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found and the price request may start before the adapter is attached. The
        // adapter is set up on the next line, before the view is returned.
        View view = inflater.inflate(com.callaria.superclass.order.R.layout.fragment_order_dialogcoupon, null);
        initViews(view);
        initAdapter();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The unusable page ignores taps.
        if (!canSelect) {
            return;
        }
        CouponBean.Coupon coupon = (CouponBean.Coupon) parent.getAdapter().getItem(position);
        if (coupon == null) {
            return;
        }
        // With nothing selected, the tapped coupon is simply added.
        if (selectCoupons.size() == 0) {
            selectCoupons.add(coupon);
        } else {
            int size = selectCoupons.size();
            CouponBean.Coupon otherCoupon = null;
            // Walks the selection from the end to the start while remembering a selected coupon
            // that does not support combining. A match on userCouponNumber means the tap deselects
            // that coupon and the walk stops. Reaching index 0 without a match means the coupon is
            // new. If the new coupon cannot combine, the remembered one is dropped before the new
            // one is added. For example, with [A(combo), B(no combo)] and a tap on C with no
            // combo, the result is [A, C]. If C supports combo, the result is [A, B, C].
            for (int i = size - 1; i >= 0; i--) {
                CouponBean.Coupon selectedCoupon = selectCoupons.get(i);
                if (!selectedCoupon.supportCombo) {
                    otherCoupon = selectedCoupon;
                }
                if (coupon.userCouponNumber.equals(selectedCoupon.userCouponNumber)) {
                    selectCoupons.remove(coupon);
                    break;
                } else if (i == 0) {
                    if (!coupon.supportCombo) {
                        selectCoupons.remove(otherCoupon);
                    }
                    selectCoupons.add(coupon);
                }
            }
        }
        // Refreshes the list highlight right away, then asks the server for the new discount,
        // which updates the summary and the listener when it returns.
        adapter.setSelectCoupon(selectCoupons);
        geRealDiscountAmount();
    }

    public void setOnCouponClickListener(OnCouponClickListener couponClickListener) {
        this.couponClickListener = couponClickListener;
    }

    public interface OnCouponClickListener {
        void onCouponClick(ArrayList<CouponBean.Coupon> selectCoupon, int discountPrice, boolean isBest);
    }
}

/*
 * Shows, inside a dialog, a list holding the course from setData and, when present, the class set
 * that bundles it. The user switches between these entries, and one action button either places an
 * order or adds the selected product to the cart. setData fills the adapter and makes the class
 * set the default selection. The adapter's image click toggles the selection, and setEnrollViews
 * redraws the price, price tag and discount text for the selected entry. Views are looked up in
 * onFinishInflate, so setButtonType and setData must come after inflation. The cart path runs a
 * grade check, sends one product to the cart service, then dismisses the dialog given to
 * setDialog.
 */
package com.callaria.superclass.enroll.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.adapter.CommonCourseListAdapter;
import com.callaria.superclass.enroll.model.CourseConstant;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.enroll.util.SpecialCourseCheckUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CustomListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通班课应该在弹窗中展示
 */
public class DialogCommonCourseView extends RelativeLayout{

    /**
     * Button modes for setButtonType; TYPE_ENROLL is also passed on to PlaceOrderUtil when
     * ordering.
     */
    public static final int TYPE_CART = 1;
    public static final int TYPE_ENROLL = 2;
    private CommonCourseListAdapter adapter;
    private LinearLayout enrollView;
    private TextView favourableView;
    private TextView priceView;
    private TextView priceTagView;
    private CustomListView listView;
    private ClassCourseDetailData data;
    private String source;
    private List<CommonCourseData> dataList = new ArrayList<>();
    private TextView buttonTextView;
    private TextView buttonBelowTextView;
    /**
     * Defaults to 0, which matches neither constant: setButtonType has not run, and a click then
     * takes the cart branch.
     */
    private int type;
    /**
     * Decides which adapter item the next image click selects: item 1 when true, item 0 when
     * false. setData sets it false after selecting the class set.
     */
    private boolean isSelected = true;
    /**
     * Entry the button acts on: either the single course or the class set.
     */
    private CommonCourseData selectCourseData;
    private ClassCourseDetailData.ClazzSetData clazzSetData;
    private Dialog dialog;
    /**
     * Price shown for the course entry, taken from the matching sub-class in setData and reset to
     * 0 on each call.
     */
    private int mainCoursePromotionPrice = 0;
    public DialogCommonCourseView(Context context) {
        super(context);
    }

    public DialogCommonCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogCommonCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews(){
        enrollView = findViewById(R.id.classcoursedetailactivity_enroll);
        favourableView = findViewById(R.id.classcoursedetail_enroll_num_view);
        priceView = findViewById(R.id.classcoursedetailactivity_price);
        priceTagView = findViewById(R.id.commoncourse_price_tag);
        listView = findViewById(R.id.dialogcommoncourseview_listview);
        adapter = new CommonCourseListAdapter(getContext());
        // Example: after setData with both entries, the list is [course, set] and isSelected is
        // false. The first type-1 click selects item 0, the course, and the next click selects
        // item 1, the set.
        adapter.setImgClickListener(type -> {
            if(type == 1){
                CommonCourseData data = isSelected? adapter.getItem(1) : adapter.getItem(0);
                if(data != null) {
                    selectCourseData = data;
                    adapter.setSelectPosition(isSelected);
                }
                // The flag flips even when no item was found; in that case selectCourseData keeps
                // its previous value.
                isSelected = !isSelected;
            }
            // Runs for every click type, so the price views always follow the current selection.
            setEnrollViews(selectCourseData);
        });
        listView.setAdapter(adapter);

        enrollView.setOnClickListener(v -> {
            // Sign-in is checked before either mode; signed-out users are sent to login and
            // nothing else runs.
            if(!SignInUser.getInstance().isSignIn()){
                ViewUtility.navigateToLogin(getContext());
                return;
            }
            if(type == TYPE_ENROLL){
                // Both the course data and the class set from setData must exist here, even when
                // only the course entry is selected.
                if(data == null || clazzSetData == null){
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.place_order_request_data_empty_error);
                    return;
                }
                Map<String, Object> requestParams = new HashMap<>();
                // An empty list, from no selection or from a set whose sub-classes all lack
                // numbers, stops with the same toast.
                ArrayList<String> layerExamClassList = getLayerExamClassList();
                if (layerExamClassList.size() == 0) {
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.place_order_request_data_empty_error);
                    return;
                }
                requestParams.put("clazzNumberList", layerExamClassList);
                // The class numbers travel both inside requestParams under "clazzNumberList" and
                // as a separate argument, with the selection and source; the other slots are null.
                new PlaceOrderUtil(getContext()).judgeIsNeedLayerExamBeforePay(data, null, null, requestParams, layerExamClassList,
                        selectCourseData, null, null, null, null, TYPE_ENROLL, source, null);
            } else {
                if(selectCourseData == null)
                    return;
                // A course entry sends its own type and id, and a class set sends product type 23
                // with its activity number. A selection with neither sends type 0 and a null id.
                int courseType = 0;
                String courseId = null;
                if (selectCourseData.data != null) {
                    courseType = selectCourseData.data.course_type;
                    courseId = selectCourseData.data.course_id;
                } else if (selectCourseData.clazzSetData != null) {
                    // product type of a class set
                    courseType = 23;
                    courseId = selectCourseData.clazzSetData.activity_number;
                }
                // Copied into finals so the anonymous listener below can capture them.
                final int mProductType = courseType;
                final String mProductNumber = courseId;
                //过滤选级班课
                SpecialCourseCheckUtil.getInstance().setOnCheckListener(new SpecialCourseCheckUtil.OnCheckResultListener() {
                    @Override
                    public void isSpecialCourseAndSelectGrade(int productGrade) {
                        // The grade check runs against the detail data, not the selection; the
                        // grade the user picked goes with the product.
                        addCart(mProductType, mProductNumber, productGrade);
                    }

                    @Override
                    public void isNotSpecialCourse() {
                        // A grade of -1 marks a product that needs no grade.
                        addCart(mProductType, mProductNumber, -1);
                    }
                }).checkIsNeedSelectGrade(getContext(), data);
            }
        });

        buttonTextView = findViewById(R.id.classcoursedetailactivity_enroll_tv);
        buttonBelowTextView = findViewById(R.id.classcoursedetailactivity_enroll_below_tv);
    }

    private void addCart(int mProductType, String mProductNumber, int productGrade) {
        if(data == null)
            return;
        // The product number is logged under both id keys, with course_number taken from the
        // detail data. Logging happens before the request, so a failed request still counts as a
        // click.
        UploadHubbleStatistical.getInstance()
                .put("gt_course_id", mProductNumber)
                .put("clazz_number", mProductNumber)
                .put("activity_number", "")
                .put("course_number", data.course_id)
                .commit(getContext(), CourseConstant.KEY_COURSE_DETAIL_ADD_CART_CLICK);
        CourseApiService courseApiService = APIFactory.Companion.getApiService(CourseApiService.class);
        Map<String, Object> param = new HashMap<>();
        List<ProductData> productDataList = new ArrayList<>();
        // Each request carries exactly one product.
        ProductData productData = new ProductData(mProductType, mProductNumber);
        productData.productGrade = productGrade;
        productDataList.add(productData);
        param.put("productList", productDataList);
        courseApiService.cartAddGoods(param)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    public boolean onFailure(Throwable e, String errorMessage, int errorCode) {
                        // When the base observer handles the error, it returns true and the dialog
                        // stays open. Otherwise the dialog is dismissed and the server message is
                        // toasted.
                        if(super.onFailure(e, errorMessage, errorCode))
                            return true;
                        if(dialog != null)
                            dialog.dismiss();
                        ToastManager.getInstance().showToastCenter(getContext(), errorMessage);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // The event is posted before dismissal; with no dialog set, the view
                        // simply stays shown.
                        EventBus.getDefault().post(new BuyFreeProSuccessEvent());
                        if(dialog != null)
                            dialog.dismiss();
                    }
                });
    }

    /**
     * A course entry gives a one-element list with its course_id. A set gives its sub-class
     * numbers in order, skipping null entries and empty numbers; for example, ["A", "", "B"]
     * yields ["A", "B"]. With no selection the list is empty.
     */
    private ArrayList<String> getLayerExamClassList() {
        ArrayList<String> layerExamClassList = new ArrayList<>();
        CommonCourseData commonCourseData = selectCourseData;
        if (commonCourseData != null) {
            ClassCourseDetailData courseDetailData = commonCourseData.data;
            if (courseDetailData != null) {
                layerExamClassList.add(courseDetailData.course_id);
            } else {
                ClassCourseDetailData.ClazzSetData clazzSetData = commonCourseData.clazzSetData;
                if (clazzSetData != null) {
                    List<ClassCourseDetailData.SubClazzData> list = clazzSetData.sub_clazz_list;
                    if (list != null && list.size() > 0) {
                        int len = list.size();
                        for (int i = 0; i < len; i++) {
                            ClassCourseDetailData.SubClazzData subClazzData = list.get(i);
                            if (subClazzData == null || TextUtils.isEmpty(subClazzData.clazz_number)) {
                                continue;
                            }
                            layerExamClassList.add(subClazzData.clazz_number);
                        }
                    }
                }
            }
        }
        return layerExamClassList;
    }

    /**
     * Views and the adapter are created only here, so a view built in code without inflation keeps
     * these fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Only TYPE_CART shows the hint text below the button label; other values leave the views
     * unchanged.
     */
    public void setButtonType(int type){
        this.type = type;
        if(type == TYPE_CART){
            enrollView.setBackgroundResource(R.drawable.bg_ffbb6d_to_ff9318);
            buttonTextView.setText(R.string.place_order_add_cart);
            buttonBelowTextView.setVisibility(View.VISIBLE);
        } else if(type == TYPE_ENROLL){
            enrollView.setBackgroundResource(R.drawable.bg_ff6a44_to_ff2c10);
            buttonTextView.setText(R.string.place_order_enroll);
            buttonBelowTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A null entry returns without touching any view.
     */
    private void setEnrollViews(CommonCourseData commonCourseData){
        if(commonCourseData == null)
            return;
        if (commonCourseData.data != null) {
            // The course price comes from mainCoursePromotionPrice, not from the course data
            // itself. A price of 0 or less shows the free label and hides the price tag; 99 shows
            // "99" with the tag.
            int promotionPrice = mainCoursePromotionPrice;
            if (promotionPrice <= 0) {
                priceTagView.setVisibility(GONE);
                priceView.setText("免费");
            } else {
                priceView.setText(String.valueOf(promotionPrice));
                priceTagView.setVisibility(VISIBLE);
            }
            favourableView.setVisibility(View.GONE);
        } else {
            ClassCourseDetailData.ClazzSetData clazzSetData = commonCourseData.clazzSetData;
            if (clazzSetData != null) {
                // If either discountPrice or activity_number is null, every view keeps its
                // previous content.
                if (clazzSetData.discountPrice != null && clazzSetData.activity_number != null) {
                    // discountPrice is parsed as a decimal and throws on non-numeric text. Example:
                    // "20" shows "联报优惠，已省¥20元", and "9.9" shows "联报优惠，已省¥9.9元".
                    BigDecimal discountPrice = new BigDecimal(clazzSetData.discountPrice);
                    if (discountPrice.signum() > 0) {
                        String preferentialValueStr = String.format("联报优惠，已省¥%s元", discountPrice.stripTrailingZeros().toPlainString());
                        favourableView.setText(preferentialValueStr);
                        favourableView.setVisibility(View.VISIBLE);
                        // The check compares text with "0", so "0.00" shows as a number with the
                        // tag instead of the free label.
                        if (commonCourseData.clazzSetData.activityPrice.equals("0")) {
                            priceTagView.setVisibility(GONE);
                        } else {
                            priceTagView.setVisibility(VISIBLE);
                        }
                        priceView.setText(commonCourseData.clazzSetData.activityPrice.equals("0") ? "免费" : commonCourseData.clazzSetData.activityPrice);
                    } else {
                        // Without a positive discount the list price is shown, and the discount
                        // text keeps whatever it held before.
                        if (commonCourseData.clazzSetData.price.equals("0")) {
                            priceTagView.setVisibility(GONE);
                        } else {
                            priceTagView.setVisibility(VISIBLE);
                        }
                        priceView.setText(commonCourseData.clazzSetData.price.equals("0") ? "免费" : commonCourseData.clazzSetData.price);
                    }
                }
            }
        }
    }

    public void setData(ClassCourseDetailData data, ClassCourseDetailData.ClazzSetData clazzSetData, String source) {
        this.data = data;
        this.source = source;
        // Clearing lets repeated calls rebuild the list. The course is added first and the set
        // second, the order the click handler's item indexes rely on.
        dataList.clear();
        mainCoursePromotionPrice = 0;
        this.clazzSetData = clazzSetData;
        if(this.data != null){
            dataList.add(new CommonCourseData(this.data));
        }
        if(this.clazzSetData != null){
            if(this.clazzSetData.sub_clazz_list != null) {
                for (int i = 0; i < this.clazzSetData.sub_clazz_list.size(); i++) {
                    // A sub-class whose clazz_number equals the course id supplies the course
                    // entry's price and its promotion info, and is flagged as the main course. For
                    // example, with numbers [X, Y] and course id Y, Y's promotion_price is used;
                    // if several match, the last one wins.
                    if (this.data != null && this.clazzSetData.sub_clazz_list.get(i) != null
                            && this.clazzSetData.sub_clazz_list.get(i).clazz_number != null
                            && this.clazzSetData.sub_clazz_list.get(i).clazz_number.equals(this.data.course_id)) {
                        mainCoursePromotionPrice = clazzSetData.sub_clazz_list.get(i).promotion_price;
                        adapter.setPromotionInfo(clazzSetData.sub_clazz_list.get(i));
                        this.clazzSetData.sub_clazz_list.get(i).isMainCourse = true;
                    }
                }
            }
            // The set becomes the default selection, and isSelected false makes the next click
            // select item 0.
            CommonCourseData commonCourseData = new CommonCourseData(this.clazzSetData);
            dataList.add(commonCourseData);
            selectCourseData = commonCourseData;
            isSelected = false;
        }
        // Without a class set, selectCourseData keeps whatever value it had before this call.
        adapter.setDatas(dataList);
        setEnrollViews(selectCourseData);
    }

    /**
     * This dialog is dismissed after a successful add to cart or after a failure the base observer
     * did not handle.
     */
    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

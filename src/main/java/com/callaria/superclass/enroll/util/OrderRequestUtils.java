/*
 * Entry points for pre-order checks. canCreateOrder and canCreateBatchOrder call the course API
 * through an IO-to-main transform. Each subscribes an observer that carries every value the later
 * grade check, dialogs and navigation need, and those observers call back here for order tags and
 * the no-discount dialog. fullGiveValidate posts a product list and hands the result to an
 * optional listener. Order tags are built fresh per call from the source, the app channel and an
 * optional manufacturer channel.
 */
package com.callaria.superclass.enroll.util;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.api.CommonApiService;
import com.callaria.superclass.common.manufacturer.HuaWeiKt;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.OrderTag;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单请求工具类
 */
@Deprecated
public class OrderRequestUtils {

    private static String publicClassType = "";

    /**
     * 展示无优惠活动对话框
     */
    static void showNoFavourableOrderDialog(Context context, String productId, String courseId, int courseType,
                                            int classType, String telephone, ClassCourseDetailData courseData,
                                            List<OrderTag> orderTagList, String source) {
        showNoFavourableDialog(context, productId, courseId, courseType, classType, telephone, courseData,
                orderTagList, source);
    }

    /**
     * Package-level access to the tag builder for the batch path; each call returns a new list.
     */
    static List<OrderTag> getOrderTags(Context context, String source) {
        return buildOrderTags(context, source);
    }

    /**
     * The channel tag is always added, while source and appchannel are added only when non-empty.
     * An empty source with no manufacturer channel gives one tag; both present gives three, in the
     * order source, channel, appchannel.
     */
    private static List<OrderTag> buildOrderTags(Context context, String source) {
        List<OrderTag> orderTags = new ArrayList<>();
        if (!TextUtils.isEmpty(source)) {
            orderTags.add(new OrderTag("source", source));
        }
        orderTags.add(new OrderTag("channel", Env.getChannel()));
        String channel = HuaWeiKt.getHuaWeiChannel();
        if (!TextUtils.isEmpty(channel)) {
            orderTags.add(new OrderTag("appchannel", channel));
        }
        return orderTags;
    }

    public static void canCreateBatchOrder(Context context, int productId, String productSpec, String sellerId, String counselorId, FullGiveValidateData fullGiveValidateData,
                                           String lastPage, ClassCourseDetailData courseData, String source) {
        // One PlaceOrderUtil per request, handed to the observer and then to its check listener
        // for the supervise-order step.
        final PlaceOrderUtil placeOrderUtil = new PlaceOrderUtil(context);
        HashMap<String, Object> params = new HashMap<>();
        ProductData productData = new ProductData(productId, productSpec);
        List<ProductData> dataList = new ArrayList<>();
        dataList.add(productData);
        // The same one-item list is sent in the request and kept by the observer, so the cart
        // screen receives exactly the products that were checked; the gift promotion list is added
        // only when full-give data exists.
        params.put("productList", dataList);
        if (fullGiveValidateData != null) {
            params.put("giftPromotionList", fullGiveValidateData.giftPromotionList);
        }

        APIFactory.Companion.getApiService(CourseApiService.class).canCreateBatchOrder(params).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BatchOrderObserver(context, productId, productSpec, placeOrderUtil,
                        courseData, fullGiveValidateData, source, sellerId, counselorId, lastPage, dataList));
    }

    /**
     * 判断是否可以下单
     */
    public static void canCreateOrder(Context context, String courseId, int courseType, final int classType,
                                      final String productId, final boolean checkOnly, final String activityNumber, final int activityType,
                                      final String activityExtInfo, final ClassCourseDetailData courseData, final String salesId,
                                      final String counselorId, final HashMap<String, String> extParams, final String telephone, final String source) {
        // Each check gets a new PlaceOrderUtil and a fresh tag list that the observer's 447 branch
        // may append to; checkOnly goes only to the API call.
        final PlaceOrderUtil placeOrderUtil = new PlaceOrderUtil(context);
        final List<OrderTag> orderTags = buildOrderTags(context, source);

        // 调用判断是否可以下单接口
        APIFactory.Companion.getApiService(CourseApiService.class).canCreateOrder(productId, courseType, checkOnly
                , activityNumber, activityType, activityExtInfo).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new CreateOrderObserver(placeOrderUtil, courseData, source, context, productId, courseId, courseType, classType
                        , activityNumber, activityType, activityExtInfo, salesId, counselorId, extParams, orderTags, telephone));
    }

    public static void setPublicClassType(String publicClassType) {
        OrderRequestUtils.publicClassType = publicClassType;
    }

    /**
     * 不符合优惠活动对话框
     */
    private static void showNoFavourableDialog(Context context, String productId, String courseId, int courseType, int classType,
                                               String telephone, ClassCourseDetailData courseData, List<OrderTag> orderTags, String source) {

        // The dialog listener receives a new PlaceOrderUtil plus the tag list and phone number
        // handed in by the observer.
        final PlaceOrderUtil placeOrderUtil = new PlaceOrderUtil(context);
        com.callaria.superclass.ui.dialog.DialogUtils.dialogMessage(context, context.getResources().getString(R.string.place_order_no_favourable),
                context.getResources().getString(R.string.place_order_no_enroll_tip),
                context.getResources().getString(R.string.place_order_continue_enroll),
                context.getResources().getString(R.string.place_order_contact_teacher),
                new NoFavourableDialogListener(placeOrderUtil, courseData, source, context, productId,
                        courseId, courseType, classType, orderTags, telephone));
    }

    public static void fullGiveValidate(final Context context, List<ProductData> productDataList, final OnLoadFullGiveValidateListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productList", productDataList);

        APIFactory.Companion.getApiService(CommonApiService.class).fullGiveValidate(params).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<FullGiveValidateData>() {
                    @Override
                    public void onSuccess(FullGiveValidateData data) {
                        super.onSuccess(data);
                        // With a listener, this callback only forwards the data and leaves the
                        // shared dialog open; without one, it closes the dialog itself.
                        if (listener != null) {
                            listener.onLoadSuccess(data);
                        } else {
                            DialogManager.getInstance(context).dismissDialog();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String message, int code) {
                        DialogManager.getInstance(context).dismissDialog();
                        // A true result from the base class is treated as a network problem, shown
                        // as a no-internet toast, and stops handling.
                        if (super.onFailure(throwable, message, code)) {
                            ToastManager.getInstance().showToastCenter(context, context.getResources()
                                    .getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                            return true;
                        }

                        if (ServerResponseHelper.isServerOverLoad(code, context)) {
                            return true;
                        }

                        // Any other failure shows the server message with the default toast type
                        // and returns false; the listener is not told.
                        ToastManager.getInstance().showToastCenter(context, message);
                        return false;
                    }
                });
    }

    /**
     * Called only on success, so a caller learns of failures only through the toasts shown above.
     */
    public interface OnLoadFullGiveValidateListener {
        void onLoadSuccess(FullGiveValidateData fullGiveValidateData);
    }
}

/*
 * Static entry points for the course-detail order flow. canCreateBatchOrder and canCreateOrder
 * build a PlaceOrderUtil, call the matching CourseApiService pre-check through
 * TransformHelper.observableIO2Main, and hand the result to BatchOrderObserver or
 * CreateOrderObserver, which carry the flow on to grade selection and payment. continueEnroll
 * shows the no-discount dialog wired to ConfirmDialogListener. The class also builds order tags,
 * validates full-give promotions for a listener, and keeps a static publicClassType string that
 * uploadToHubble reports.
 */
package com.callaria.superclass.courser.class_detail.network;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.api.CommonApiService;
import com.callaria.superclass.common.manufacturer.HuaWeiKt;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.SourceUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.OrderTag;
import com.callaria.superclass.enroll.util.PlaceOrderUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class OrderRequestUtils {
    /**
     * Shared by every caller in the process; it stays empty until setPublicClassType is called and
     * is read by uploadToHubble as gkk_type.
     */
    private static String publicClassType = "";

    /**
     * Package-private and used by CreateOrderObserver's 7007 branch; it only forwards to the
     * dialog.
     */
    static void continueEnroll(Context context, String productId, String courseId, int courseType, int payType, String phone, ClassCourseDetailData courseData, List<OrderTag> orderTags) {
        showNoFavourableDialog(context, productId, courseId, courseType, payType, phone, courseData, orderTags);
    }

    /**
     * Offers to continue enrolling without a discount, or to contact the teacher.
     */
    private static void showNoFavourableDialog(Context mContext, String productId, String courseId, int courseType, int payType, String phone, ClassCourseDetailData courseData, List<OrderTag> orderTags) {
        // A new PlaceOrderUtil bound to this context is kept by the listener for the Ok path.
        PlaceOrderUtil util = new PlaceOrderUtil(mContext);
        DialogUtils.dialogMessage(mContext,
                mContext.getResources().getString(R.string.continue_course_no_favourable),
                mContext.getResources().getString(R.string.continue_course_no_enroll_tip),
                mContext.getResources().getString(R.string.continue_course_continue_enroll),
                mContext.getResources().getString(R.string.continue_course_contact_teacher),
                new ConfirmDialogListener(util, courseData, mContext, productId, courseId, courseType, payType, orderTags, phone));
    }


    public static void canCreateBatchOrder(Context context, int productType, String productId, String sellerId, String counselorId,
                                           FullGiveValidateData validateData, String lastPage, ClassCourseDetailData courseData) {
        PlaceOrderUtil util = new PlaceOrderUtil(context);
        HashMap<String, Object> map = new HashMap<>();
        // The request carries one list with a single item, and BatchOrderCheckListener later puts
        // that same list object into the cart screen intent.
        ProductData productData = new ProductData(productType, productId);
        List<ProductData> productList = new ArrayList<>();
        productList.add(productData);
        map.put("productList", productList);
        // Gift promotions are sent only when validateData is present, but the observer still
        // receives validateData as given.
        if (null != validateData) {
            map.put("giftPromotionList", validateData.giftPromotionList);
        }
        // The same context is given to the observer as both its loading context and its UI
        // context.
        APIFactory.Companion.getApiService(CourseApiService.class).canCreateBatchOrder(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BatchOrderObserver(context, context, util, courseData, validateData, productType, productId, sellerId, counselorId, lastPage, productList));
    }


    public static void canCreateOrder(Context context, String courseId, int courseType, int payType, String productId,
                                      boolean noAuth, String activityNumber, int activityType, String activityExtInfo, ClassCourseDetailData courseData, String salesId, String counselorId, HashMap<String, String> extraParams, String phone, String sourceParams) {
        PlaceOrderUtil util = new PlaceOrderUtil(context);
        // Tags are built from sourceParams with courseId as the product id argument and passed on
        // to the payment navigation and the direct order creation.
        List<OrderTag> orderTags = createOrderTagList(context, sourceParams, courseId);
        // Only the product, course type, noAuth and activity values go into the pre-check;
        // payType, phone, salesId, counselorId and extraParams stay in the observer for later
        // steps.
        APIFactory.Companion.getApiService(CourseApiService.class).canCreateOrder(productId, courseType, noAuth, activityNumber, activityType, activityExtInfo)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new CreateOrderObserver(util, courseData, sourceParams, context, productId, courseId, courseType, payType, activityNumber, activityType, activityExtInfo, salesId, counselorId, extraParams, orderTags, phone));
    }

    /**
     * Tags come in a fixed order: source and businessLeadsId (only when sourceParams is
     * non-empty), then channel, then appchannel when the manufacturer channel is non-empty; for
     * example, an empty source and an empty manufacturer channel give one tag, channel.
     */
    public static List<OrderTag> createOrderTagList(Context context, String sourceParams, String productId) {
        List<OrderTag> orderTags = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceParams)) {
            orderTags.add(new OrderTag("source", sourceParams));
            // The fake-source lookup runs only when sourceParams is non-empty, and its result adds
            // businessLeadsId only when it is non-empty too.
            String fakeSource = SourceUtils.INSTANCE.getFakeSource(context, sourceParams, productId);
            if (!TextUtils.isEmpty(fakeSource)) {
                orderTags.add(new OrderTag("businessLeadsId", fakeSource));
            }
        }
        orderTags.add(new OrderTag("channel", Env.getChannel()));
        String huaWeiChannel = HuaWeiKt.getHuaWeiChannel();
        if (!TextUtils.isEmpty(huaWeiChannel)) {
            orderTags.add(new OrderTag("appchannel", huaWeiChannel));
        }
        return orderTags;
    }


    /**
     * productList goes into the request body as it is, and a null listener makes success silent.
     */
    public static void fullGiveValidate(Context context, List<ProductData> productList, String sellerId, String counselorId, OnLoadFullGiveValidateListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productList", productList);
        APIFactory.Companion.getApiService(CommonApiService.class).fullGiveValidate(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<FullGiveValidateData>() {
                    @Override
                    public void onSuccess(FullGiveValidateData fullGiveValidateData) {
                        super.onSuccess(fullGiveValidateData);
                        if (null != listener) {
                            listener.onLoadSuccess(fullGiveValidateData);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // Base-class errors show the no-internet toast, overload codes return true
                        // with no toast, and any other failure shows the server message and
                        // returns false.
                        if (super.onFailure(e, msg, code)) {
                            ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                            return true;
                        }
                        if (ServerResponseHelper.isServerOverLoad(code, context)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(context, msg);
                        return false;
                    }

                });
    }


    public static String getPublicClassType() {
        return publicClassType;
    }

    public static void setPublicClassType(String publicClassType) {
        OrderRequestUtils.publicClassType = publicClassType;
    }


    /**
     * gkk_type reflects the last setPublicClassType call, or is empty if there was none.
     */
    public static void uploadToHubble(Context context, String productId, String isNew, String source) {
        UploadHubbleStatistical.getInstance()
                .put("gt_course_id", productId)
                .put("is_new", isNew)
                .put("gkk_type", getPublicClassType())
                .put("source", source)
                .commit(context, "5311254562105344");
    }

    /**
     * Called only on a successful fullGiveValidate response, and only when the listener passed in
     * is non-null.
     */
    public interface OnLoadFullGiveValidateListener {
        void onLoadSuccess(FullGiveValidateData fullGiveValidateData);
    }
}

/*
 * Drives a checkout screen for one product. It loads the price and address data, lets the user
 * pick a delivery address, a school area and coupons, then creates an order and hands payment to
 * ThirdPay. Loading runs as a chain of requests: onRefreshData calls loadOrderPrepare, which
 * stores goodsData and calls getMobilePhoneHomeInfo, then optionally getUserArea, then updateView,
 * updateViews and getCouponForOrder. The pay button runs startOrder, which may call
 * updateSchoolArea before createOrder; a created order leads to createGsxPurchase and
 * startPayByGsx, and onActivityResult handles the payment outcome. Address, coupon and finish
 * events arrive through EventBus and change the same fields (addressId, selectedCoupon, the
 * school-area choice) that order creation reads later.
 */
package com.callaria.superclass.order.preview.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.account.PhoneHomeData;
import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.address.bean.AddressDistricts;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.common.address.event.DeleteAllAddressEvent;
import com.callaria.superclass.common.address.event.SelectedAddressEvent;
import com.callaria.superclass.common.address.logic.AddressDialogManager;
import com.callaria.superclass.common.address.ui.AddressItemUiState;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.SourceUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.data.event.CouponEvent;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.BuyCourse;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.common.network.bean.TradeOrderData;
import com.callaria.superclass.order.common.ui.view.DepositView;
import com.callaria.superclass.order.common.util.APIUtil;
import com.callaria.superclass.order.discount.ui.dialog.CouponDialog;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.pay.data.PayType;
import com.callaria.superclass.order.pay.network.bean.GsxPurchaseData;
import com.callaria.superclass.order.pay.network.bean.OrderTag;
import com.callaria.superclass.order.pay.network.bean.PayInfoSourceParam;
import com.callaria.superclass.order.pay.ui.activity.PaySuccessActivity;
import com.callaria.superclass.order.pay.ui.view.PaySelectView;
import com.callaria.superclass.order.preview.ui.view.DiscountItemView;
import com.callaria.superclass.pay.utils.OrderSourceUtil;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单预览 商品支付页
 * 任务:
 * 1 展示商品的价格/收费明细
 * 2 地址选择与新建
 * 3 优惠券选择与使用
 * 4 提交/生成订单, 并进行支付, 跳转支付流程
 */
@Route(path = "/order/GoodsPayActivity")
@Deprecated
public final class GoodsPayActivity extends BaseActivity
        implements View.OnClickListener, PaySelectView.OnPayTypeListener {
    /**
     * ARouter.getInstance().inject fills this in onCreate from the extra with the annotated name.
     * When it is empty, onCreate finishes the activity before any request, so every request method
     * can rely on having a product id. It is sent as productId to order prepare and order create,
     * and is paired with getProductType for coupon queries.
     */
    @Autowired( name = "productId" )
    String productId;

    /**
     * Sent as productNumber in the phone-home query, used to look up the fake source for the
     * businessLeadsId order tag, and passed to the pay-success page.
     */
    @Autowired( name = "courseId" )
    String courseId;

    /**
     * onCreate replaces an empty value with "0", so after onCreate this is never empty.
     * loadOrderPrepare and createOrder therefore always send activityNumber, and isActivityOrder
     * depends on activityType alone.
     */
    @Autowired( name = "activity_number" )
    String activityNumber;

    /**
     * Always sent as activityType; the value 2 makes createOrderSuccess mark the order as an
     * activity order for the pay-success page.
     */
    @Autowired( name = "activity_type" )
    int activityType;

    @Autowired( name = "activity_ext_info" )
    String activityExtInfo;

    /**
     * Sent as courseType to order prepare and as productType in the phone-home query. createOrder
     * instead sends the course_type returned by the prepare response.
     */
    @Autowired( name = "course_type" )
    int courseType;

    /**
     * Reaches the pay-success page only on the success branch of requestSelectClassShowStatus; the
     * failure branch navigates without it.
     */
    @Autowired( name = "course_price" )
    int coursePrice;

    /**
     * When true, mGradeId is added as "grade" to both the prepare and the create requests;
     * otherwise no grade is sent.
     */
    @Autowired( name = "isSpecialCourse" )
    boolean isSpecialCourse;

    @Autowired( name = "grade_id" )
    int mGradeId;

    /**
     * Injected from the "counselor_id" extra. When non-empty it is sent as assistantNumber to the
     * phone-home query and as counselorId to order creation.
     */
    @Autowired( name = KEY_COUNSELOR_ID )
    String counselorId;

    @Autowired( name = "renewal_type" )
    int mRenewalType;

    @Autowired( name = "active" )
    String mActive;

    /**
     * Sent as source in createOrder, falling back to OrderSourceUtil's default when empty. A
     * non-empty value also drives the businessLeadsId order tag.
     */
    @Autowired( name = "source" )
    String source;

    /**
     * Sent to order creation as oldPayNumber when non-empty.
     */
    @Autowired( name = "old_order_id" )
    String oldOrderId;

    @Autowired( name = "seller_id" )
    String sellerId;

    public static final String COURSE_ID                = "courseId";
    public static final String KEY_SOURCE               = "source";
    public static final String ACTIVITY_NUMBER          = "activity_number";
    public static final String ACTIVITY_EXT_INFO        = "activity_ext_info";
    public static final String ACTIVITY_TYPE            = "activity_type";
    public static final String COURSE_TYPE              = "course_type";
    public static final String COURSE_PRICE             = "course_price";
    public static final String IS_SPECIAL_COURSE        = "isSpecialCourse";
    public static final String KEY_PRODUCT_ID           = "productId";
    public static final String KEY_GRADE_ID             = "grade_id";
    public static final String KEY_SELLER_ID            = "seller_id";
    public static final String KEY_EXTRA_PARAMS         = "extra_params";
    public static final String KEY_COUNSELOR_ID         = "counselor_id";
    public static final String RENEWAL_TYPE             = "renewal_type";
    public static final String RENEWAL_ACTIVE           = "active";
    public static final String ORDER_TAG                = "order_tag";
    public static final String OLD_ORDER_ID             = "old_order_id";

    private static final String EXTRA_CLASS_NUMBER      = "EXTRA_CLASS_NUMBER";
    private static final String EXTRA_IS_FOR_TRANSFER   = "EXTRA_IS_FOR_TRANSFER";
    private static final String EXTRA_ORDER_ID          = "EXTRA_ORDER_ID";

    /**
     * Value written to the is_success statistic on every reported failure.
     */
    private final String FAIL = "1";
    /**
     * Codes for how the school area was chosen. One of them is stored in changeSchoolAreaSource,
     * decides which province and city fields updateSchoolArea sends, and is itself sent as
     * "source".
     */
    private final int NEW_ADD_GOODS_ADDRESS = 1;
    private final int GPS_POSITIONING_ADDRESS = 2;
    private final int EDIT_ADDRESS = 3;
    private final int DEFAULT_PHONE_HOME_ADDRESS = 4;

    /**
     * Request codes handed to ThirdPay.pay. onActivityResult compares them only for
     * RESULT_FIRST_USER, to choose between a failure message and a cancel message.
     */
    private static final int CODE_PAY_ALIPAY  = 401;
    private static final int CODE_PAY_WEIXIN  = 402;
    /**
     * Formats yuan amounts with exactly two decimals; for example 174.5 becomes "174.50" and 0.2
     * becomes "0.20".
     */
    private DecimalFormat decimalFormat       = new DecimalFormat("0.00");
    /**
     * Changed by onPayTypeClick. startPayByGsx maps GsxAliPay to the ALIPAY pay type and every
     * other value to WEIXIN.
     */
    private PayType currentPayType            = PayType.GsxAliPay;

    private View addressContainer;
    private View addressModuleView;
    private TextView nameView;
    private TextView mTvRegionCode;
    private TextView phoneNumView;
    private View mDefFlagView;
    private TextView addressView;
    private TextView courseTitleView;
    private TextView teacherRoleView;
    private TextView firstNameView;
    private TextView timeTextView;
    private TextView coursePriceView;
    private TextView expressPriceView;
    private View expressPriceContainer;
    private TextView payStatusView;
    private TextView totalPriceView;
    private View couponContainer;
    private View mRefundLimitLayout;
    private TextView mRefundLimitHint;

    private DepositView depositView;
    private LinearLayout discountContainer;
    /**
     * Blocks a second order submission: startOrder refuses while it is false, and it is cleared
     * before updateSchoolArea or createOrder. Only the createOrder failure handler sets it back to
     * true.
     */
    private boolean canCreate            = true;
    private TextView couponDescView;
    private TextView couponMoneyView;
    private LinearLayout couponPriceContainer;
    private TextView couponPriceView;
    private boolean isRequestPaying;
    private View summationContainer;

    private View courseInfoContainer;
    private View courseInfoCloseView;
    private TextView courseInfoContentView;
    private View reserveContainer;
    private TextView reserveFavourableView;

    private ConstraintLayout schoolAreaContainer;
    private TextView changeSchoolAreaTv;
    private TextView schoolAreaTv;
    private TextView addAreaTv;
    private TextView tvInGrade;

    private ViewGroup mAgreePayContainer;
    private TextView readProtocolView;
    private ImageView agreePaySelectView;

    /**
     * Id of the selected delivery address, where 0 means none. updateView takes it from the
     * prepare response, an address event sets it through updateAddress, and DeleteAllAddressEvent
     * resets it. startOrder blocks delivery courses while it is 0.
     */
    private int addressId;
    private TextView discountPriceView; //最大优惠金额

    private PhoneHomeData phoneHomeData;
    private View addAddressContainer;
    private PaySelectView paySelectView;

    /**
     * Amount to pay in yuan before coupons, computed in updateView from cent values.
     * setCouponStatus subtracts the coupon discount only for display.
     */
    private float realPay;
    /**
     * When true, startOrder first sends the chosen school area through updateSchoolArea and then
     * creates the order. startOrder clears it, so a retry after a failed order skips the area
     * update.
     */
    private boolean hasUpdateSchoolArea;
    private TextView lectureNumberView;
    private TextView mProtocolTextView;
    /**
     * Toggled by the agreement checkbox. startOrder checks it only while the agreement row is
     * visible.
     */
    private boolean agreePaySelect = false;
    private int changeSchoolAreaSource; // 1.用户选的 2.gps定位的 3.选择所在区域选的 4.默认区域信息

    /**
     * Province and city from the last SelectedAddressEvent, used by updateSchoolArea for the
     * new-address and GPS sources.
     */
    private AddressDistricts.AddressDistrict selectedProvince;
    private AddressDistricts.AddressDistrict selectedCity;
    /**
     * Coupons to apply, chosen automatically or through CouponDialog. Null leaves the coupon list
     * out of order creation; an empty list is sent as an empty list.
     */
    private ArrayList<CouponBean.Coupon> selectedCoupon;

    private ProductPayDetailData goodsData;
    private List<ProductPayDetailData.OrderCouponData> couponList;
    private CouponDialog couponDialog;
    private CouponBean couponbean;
    /**
     * Number of coupons flagged isBest in the last automatic selection, passed to CouponDialog. It
     * is reset to 0 when the coupon query fails.
     */
    private int bestCount;
    private GsxPurchaseData gsxPurchaseData;
    /**
     * Order price in yuan as a string. createOrderSuccess produces it and startPayByGsx parses it
     * back to a float as the amount to pay.
     */
    private String totalFee;
    /**
     * Message extra from the last payment result, used in failure toasts and statistics.
     */
    private String msg;

    /**
     * Makes uploadToHubble report the order page only once per activity instance, even when the
     * prepare request is reloaded.
     */
    private boolean isFirst = true;

    /**
     * Set in createOrderSuccess from activityNumber and activityType, and passed to the
     * pay-success page.
     */
    private boolean isActivityOrder;

    private CommonDialog payDialog;
    private PhoneHomeData.UserAreaInfo userAreaData;
    /**
     * Province and city picked in the area dialog, read by updateSchoolArea for the EDIT_ADDRESS
     * source.
     */
    private ProvinceInfo mProvinceInfo;
    private ProvinceInfo.CityInfo mCityInfo;
    private boolean refreshAddress;

    /**
     * Set to 1 by updateViews when an active renewal discount has showType 2 (deposit).
     * createOrder sends payType only for that value.
     */
    private int payType;

    /**
     * Order id, taken from order creation or from a failure payload. It is used to create the
     * purchase, to open order detail after a failed payment, and to query the selected-class
     * status.
     */
    private String tradeNo;

    private CommonDialog customeDialog;

    private CommonDialog noInterclassDialog;

    /**
     * Extra request parameters from the launch intent. createOrder merges them in without
     * replacing keys it has already set.
     */
    private HashMap<String, String> mExtraParams;

    /**
     * Order tags from the launch intent; createOrder copies them before adding its own tag.
     */
    List<OrderTag> orderTags;

    /**
     * Keeps the Weixin payment option in step with installs and removals of one package while the
     * page is open. It is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }

            String dataString = intent.getDataString();
            // Package broadcasts carry the package as a "package:" URI, so the whole data string
            // is compared and every other package is ignored.
            if (dataString != null && dataString.equals("package:com.tencent.mm")) {

                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    paySelectView.setWeixinEnable(true);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    paySelectView.setWeixinEnable(false);
                }
            }
        }
    };

    public GoodsPayActivity() {
    }

    /**
     * 创建中用于对最优优惠券选择使用
     */
    private void autoSelectCoupon(List<CouponBean.Coupon> couponList) {
        // Rebuilds selectedCoupon from scratch out of the coupons the server flags isBest, then
        // counts them. For example, three usable coupons of which two are flagged give a list of
        // two and bestCount 2. A null or empty input leaves the previous selection and count
        // unchanged.
        if (couponList == null || couponList.size() <= 0) {
            return;
        }

        selectedCoupon = new ArrayList<>();
        for (CouponBean.Coupon coupon : couponList) {
            if (coupon.isBest) {
                selectedCoupon.add(coupon);
            }
        }
        bestCount = selectedCoupon.size();
    }

    /**
     * Runs after an order is created: exchanges tradeNo for purchase data, registers the returned
     * user token with BJPay and starts payment. A null result does nothing. A failure the base
     * observer does not handle shows the server message or a re-login hint.
     */
    private void createGsxPurchase() {

        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderService.createGsxPruchase(tradeNo).compose(TransformHelper.observableIO2Main(this)).subscribe(
                new FlatResultObserver<GsxPurchaseData, JsonObject>() {
                    @Override
                    public void onSuccess(GsxPurchaseData result) {
                        super.onSuccess(result);
                        if (result != null) {
                            HubbleStatisticsUtils.onEvent(GoodsPayActivity.this, "6714055078668288");
                            Constants.deleteCacheAppToken();
                            gsxPurchaseData = result;
                            BJPay.registerUserId(result.user_token_key, result.user_token);
                            startPayByGsx(gsxPurchaseData);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        // A true result from the base observer means it has already handled the
                        // error, so the page adds nothing. The same pattern appears in the
                        // observers below.
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(GoodsPayActivity.this,
                                TextUtils.isEmpty(responseString) ? "获取token失败，请重新登录再购买" : responseString);
                        return false;
                    }
                });
    }

    /**
     * 创建订单
     */
    private void createOrder(String productId, int addressIds) {
        // Builds the create-order request from the injected extras, the prepare response, the
        // chosen address and coupons, and the intent's extra fields. The order of puts matters:
        // extra params cannot replace keys set before them, but the later puts of
        // userCouponNumberList, orderTags, source and payInfoSourceParam overwrite extra params
        // that use the same key.
        HubbleStatisticsUtils.onEvent(this, "5752697670756352");
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("sid", SignInUser.getInstance().getSessionId());
        reqParams.put("productId", productId);
        if (isSpecialCourse) {
            reqParams.put("grade", String.valueOf(mGradeId));
        }
        // An addressIds value of 0 means no address was chosen, so the key is left out rather than
        // sent as "0".
        if (addressIds != 0) {
            reqParams.put("addressId", String.valueOf(addressIds));
        }
        // goodsData must already be loaded here; startOrder reaches this path only when it is
        // non-null.
        if (goodsData.needIgnoreCheckAddress) {
            reqParams.put("ignoreCheckAddress", true);
        }
        if (payType == 1) {
            reqParams.put("payType", String.valueOf(payType));
        }

        if (!TextUtils.isEmpty(oldOrderId)) {
            reqParams.put("oldPayNumber", oldOrderId);
        }

        if (!TextUtils.isEmpty(activityNumber)) {
            reqParams.put("activityNumber", activityNumber);
        }

        // 如果有业务员ID，则传给服务端
        if (!TextUtils.isEmpty(sellerId)) {
            reqParams.put("salesId", sellerId);
        }

        if (!TextUtils.isEmpty(counselorId)) {
            reqParams.put("counselorId", counselorId);
        }

        reqParams.put("activityType", String.valueOf(activityType));
        if (!TextUtils.isEmpty(activityExtInfo)) {
            reqParams.put("activityExtInfo", activityExtInfo);
        }
        reqParams.put("courseType", String.valueOf(goodsData.course.course_type));

        // Entries with an empty key or value are skipped. containsKey stops extra params from
        // overriding any parameter computed above; for example, an extra "productId" is ignored.
        if (mExtraParams != null && mExtraParams.size() > 0) {
            for (Map.Entry<String, String> entry : mExtraParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    if (!reqParams.containsKey(entry.getKey())) {
                        reqParams.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        if (selectedCoupon != null) {
            List<String> couponIds = new ArrayList<>();
            for (CouponBean.Coupon cou : selectedCoupon) {
                couponIds.add(cou.userCouponNumber);
            }
            reqParams.put("userCouponNumberList", couponIds);
        }

        if (orderTags != null && orderTags.size() > 0) {
            // Copies the tags so the businessLeadsId tag is added to this request only. Appending
            // to orderTags itself would add one more tag on every retry.
            List<OrderTag> requestTags = new ArrayList<>(orderTags);
            if (!TextUtils.isEmpty(source)) {
                String fakeSource = SourceUtils.INSTANCE.getFakeSource(this.getBaseContext(), source, courseId);
                if (!TextUtils.isEmpty(fakeSource)) {
                    requestTags.add(new OrderTag("businessLeadsId", fakeSource));
                }
            }
            reqParams.put("orderTags", requestTags);
        }

        if (!TextUtils.isEmpty(source)) {
            reqParams.put(KEY_SOURCE, source);
        } else {
            reqParams.put(KEY_SOURCE, OrderSourceUtil.INSTANCE.getDefaultCreateOrderSource());
        }
        reqParams.put("payInfoSourceParam", PayInfoSourceParam.create());
        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderService.orderCreate(reqParams).compose(TransformHelper.observableIO2Main(this)).subscribe(
                new LoadingObserver<TradeOrderData>(this) {

                    @Override
                    public void onSuccess(TradeOrderData data) {
                        super.onSuccess(data);
                        // A non-null alert_info ends the flow with a toast, and no purchase is
                        // created.
                        if (data.alert_info != null) {
                            ToastManager.getInstance().showToastCenter(GoodsPayActivity.this, data.alert_info.msg,
                                    ToastManager.TOAST_TYPE.ERROR);
                        } else {
                            createOrderSuccess(data);
                            HubbleStatisticsUtils.onEvent(GoodsPayActivity.this, "6714046366181376");
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        // Re-enables startOrder so the user can submit again after any failure.
                        canCreate = true;
                        UploadHubble.getInstance().put("is_success", FAIL).put("error_info",
                                getPageSimpleName() + ":" + "code=" + statusCode).commitClick(GoodsPayActivity.this,
                                "7105173750638592");
                        // Unlike the other observers, this one still shows an error toast when the
                        // base has handled the failure.
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            ToastManager.getInstance().showToastCenter(GoodsPayActivity.this, responseString,
                                    ToastManager.TOAST_TYPE.ERROR);
                            return true;
                        }
                        // ServerResponseHelper handles server overload, so none of the status
                        // branches below run in that case.
                        if (ServerResponseHelper.isServerOverLoad(statusCode, GoodsPayActivity.this)) {
                            return false;
                        }
                        String orderId = "";
                        // Each status code maps to one reaction. 60002 shows a dialog that reloads
                        // the prepare data, 446 reloads directly and 62013 opens the order detail.
                        // 442 shows a daily-limit message, 440 a duplicate-purchase toast, 402 and
                        // 421 a dialog that closes the page, and any other code a toast.
                        if (statusCode == 60002) {
                            showNoInterclassLearningDialog(responseString);
                        } else if (statusCode == 445) { // 已经支付，直接按 order_id 走支付成功流程
                            ToastManager.getInstance().showToastCenter(GoodsPayActivity.this, "支付成功",
                                    ToastManager.TOAST_TYPE.DONE);
                            // tradeNo is replaced only when the payload carries data; otherwise
                            // its earlier value is used for the navigation that follows.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (apiException.getData() != null) {
                                    Map<String, String> data = (Map<String, String>) apiException.getData();
                                    tradeNo = data.get("order_id");
                                }
                            }
                            onPaySuccessNavigation();
                        } else if (statusCode == 446) {
                            onRefreshData();
                        } else if (statusCode == 62013) {
                            // orderId stays "" when the payload has no data, and order detail is
                            // opened with that empty id.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (apiException.getData() != null) {
                                    Map<String, String> data = (Map<String, String>) apiException.getData();
                                    orderId = data.get("order_id");
                                }
                            }
                            ToastManager.getInstance().showToastCenter(GoodsPayActivity.this, responseString);
                            OrderDetailActivity.navigateToOrderDetail(GoodsPayActivity.this, orderId);
                            finish();
                        } else if (statusCode == 442) {
                            DialogUtils.dialogSigleButtonMessage(GoodsPayActivity.this, "",
                                    "您创建的未付款订单已达上限,今日不可再下单", null);
                        } else if (statusCode == 440) {
                            ToastManager.getInstance().showToastCenter(GoodsPayActivity.this,
                                    TextUtils.isEmpty(responseString) ? "已购买无需重复购买" : responseString,
                                    ToastManager.TOAST_TYPE.ERROR);
                        } else if (statusCode == 402) {
                            DialogUtils.dialogSigleButtonMessage(GoodsPayActivity.this, "", responseString,
                                    new CommonDialog.OnCommonDialogClickListener() {
                                        @Override
                                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                                            finish();
                                        }
                                    });
                        } else if (statusCode == 421) {
                            DialogUtils.dialogSigleButtonMessage(GoodsPayActivity.this, "", responseString,
                                    new CommonDialog.OnCommonDialogClickListener() {
                                        @Override
                                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                                            finish();
                                        }
                                    });
                        } else {
                            ToastManager.getInstance().showToastCenter(GoodsPayActivity.this, responseString,
                                    ToastManager.TOAST_TYPE.ERROR);
                        }
                        return false;
                    }
                });
    }

    /**
     * Posts OperateOrderEvent, records the order id and converts the price from cents to yuan; for
     * example "9900" gives 99.0 and a totalFee of "99.0". Float.parseFloat throws on a null or
     * non-numeric price. Payment starts only when both the order id and goodsData are present.
     */
    private void createOrderSuccess(TradeOrderData orderData) {
        EventBus.getDefault().post(new OperateOrderEvent());
        tradeNo = orderData.order_id;
        float price = Float.parseFloat(orderData.price) / 100;
        totalFee = String.valueOf(price);
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }
        if (goodsData == null) {
            return;
        }
        // Because onCreate defaults activityNumber to "0", this is true exactly when activityType
        // is 2.
        isActivityOrder = !TextUtils.isEmpty(activityNumber) && activityType == 2;
        createGsxPurchase();
    }

    /**
     * Accepts null and dismisses only a dialog that is showing, so onDestroy can pass dialogs that
     * were never created.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取订单页优惠券数据
     */
    private void getCouponForOrder() {
        // Queries usable coupons for this single product, using the product type from the prepare
        // response, with promotions and group-buy info sent as explicit nulls. Both outcomes go
        // through processCoupon. The failure path calls it before the base observer, so the coupon
        // row is hidden on any error.
        Map<String, Object> params = new HashMap<>();
        ProductData productParam = new ProductData(getProductType(), productId);
        List<ProductData> productParamList = new ArrayList<>();
        productParamList.add(productParam);
        params.put("products", productParamList);
        params.put("promotions", null);
        params.put("grouponInfo", null);
        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderService.getCouponForOrder(params).compose(TransformHelper.observableIO2Main(this)).subscribe(
                new BaseObserver<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean result) {
                        super.onSuccess(result);
                        processCoupon(result);
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        processCoupon(null);
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Second loading step: asks whether the school-area row should be shown. Every branch ends in
     * updateView, either directly or through getUserArea, so the page leaves the loading state
     * whatever this request returns.
     */
    private void getMobilePhoneHomeInfo() {
        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(counselorId)) {
            params.put("assistantNumber", counselorId);
        }

        List<BuyCourse> buyCourses = new ArrayList<>();
        BuyCourse buyCourse = new BuyCourse();
        buyCourse.productNumber = courseId;
        buyCourse.productType = courseType;
        buyCourses.add(buyCourse);
        params.put("productList", buyCourses);

        orderService.getPhoneHomeInfo(params).compose(TransformHelper.observableIO2Main(this)).subscribe(
                new BaseObserver<PhoneHomeData>() {
                    @Override
                    public void onSuccess(PhoneHomeData result) {
                        super.onSuccess(result);
                        phoneHomeData = result;
                        // When showArea is true, the user's stored area is needed before
                        // rendering, and getUserArea fetches it.
                        if (result.showArea) {
                            getUserArea();
                        } else {
                            updateView(goodsData);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        updateView(goodsData);
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Falls back to 0 while the prepare data or its course is not loaded yet.
     */
    private int getProductType() {
        if (goodsData != null && goodsData.course != null) {
            return goodsData.course.productType;
        }

        return 0;
    }

    /**
     * Third, optional loading step: fetches the user's saved area into userAreaData. updateViews
     * uses it when no local province and city are stored. Both outcomes render the page.
     */
    private void getUserArea() {
        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderService.getUserAreaInfo().compose(TransformHelper.observableIO2Main(this)).subscribe(
                new BaseObserver<PhoneHomeData.UserAreaInfo>() {
                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        updateView(goodsData);
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(PhoneHomeData.UserAreaInfo result) {
                        super.onSuccess(result);
                        userAreaData = result;
                        updateView(goodsData);
                    }
                });
    }

    /**
     * This activity is the listener, so onPayTypeClick receives every pay-type choice.
     */
    private void initPaySelectViews() {
        paySelectView = findViewById(R.id.goodspayactivity_pay_selectview);
        paySelectView.setOnPayTypeListener(this);
    }

    /**
     * Binds views and click listeners, registers for EventBus events and starts the first load.
     * The error view starts in the loading state, and its refresh button reruns onRefreshData, the
     * same call that performs the first load.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        addressContainer = findViewById(R.id.goodspayactivity_address_container);
        addAddressContainer = findViewById(R.id.goodspayactivity_add_address_container);
        addressModuleView = findViewById(R.id.goodspayactivity_address_module_view);
        RelativeLayout viewGroup = findViewById(R.id.pay_content_container);
        // Places the error view inside the content container, with a 64dp value handed to the base
        // class.
        setupErrorView(viewGroup, DisplayUtils.dpToPx(this, 64));
        findViewById(R.id.headbar_left_btn_container).setOnClickListener(this);
        couponPriceContainer = findViewById(R.id.ll_coupon_container);
        couponPriceView = findViewById(R.id.tv_coupon_price);
        nameView = findViewById(R.id.goodspayactivity_address_name);
        mTvRegionCode = findViewById(R.id.goodspayactivity_address_regionCode);
        phoneNumView = findViewById(R.id.goodspayactivity_address_phoneNum);
        mDefFlagView = findViewById(R.id.goodspayactivity_address_def);
        addressView = findViewById(R.id.goodspayactivity_address_content);
        courseTitleView = findViewById(R.id.goodspayactivity_class_title);
        firstNameView = findViewById(R.id.goodspayactivity_first_teacher_name);
        teacherRoleView = findViewById(R.id.teacher_role_view);
        timeTextView = findViewById(R.id.goodspayactivity_class_time);
        coursePriceView = findViewById(R.id.goodspayactivity_course_price);
        lectureNumberView = findViewById(R.id.tv_lecture_number);
        expressPriceView = findViewById(R.id.goodspayactivity_express_price);
        expressPriceContainer = findViewById(R.id.goodspayactivity_express_price_container);
        Button payButton = findViewById(R.id.goodspayactivity_start_order);
        payStatusView = findViewById(R.id.goodspayactivity_pay_status);
        totalPriceView = findViewById(R.id.goodspayactivity_total_price);
        couponContainer = findViewById(R.id.goodspayactivity_coupon_container);
        couponDescView = findViewById(R.id.goodspayactivity_coupon_num);
        couponMoneyView = findViewById(R.id.goodspayactivity_coupon_money);
        discountContainer = findViewById(R.id.goodspayactivity_discount_container);
        findViewById(R.id.course_info_tag).setOnClickListener(this);
        courseInfoContainer = findViewById(R.id.goodspayactivity_course_info_container);
        courseInfoContentView = findViewById(R.id.goodspayactivity_course_info_view);
        courseInfoCloseView = findViewById(R.id.goodspayactivity_course_info_close_view);
        reserveContainer = findViewById(R.id.goodspayactivity_reserve_favourable_container);
        reserveFavourableView = findViewById(R.id.goodspayactivity_reserve_favourable);
        mRefundLimitLayout = findViewById(R.id.refund_limit_hint_layout);
        mRefundLimitHint = findViewById(R.id.refund_limit_hint);
        summationContainer = findViewById(R.id.summation_container);
        discountPriceView = findViewById(R.id.tv_discount_price);
        depositView = findViewById(R.id.deposit_view);
        mProtocolTextView = findViewById(R.id.tv_protocol);
        TextView mTvPolicy = findViewById(R.id.tv_policy);
        TextView mTvRecord = findViewById(R.id.tv_record);
        schoolAreaContainer = findViewById(R.id.goodspayactivity_address_area_view);
        addAreaTv = findViewById(R.id.goodspayactivity_school_area_add);
        schoolAreaTv = findViewById(R.id.goodspayactivity_school_area);
        changeSchoolAreaTv = findViewById(R.id.goodspayactivity_school_area_change);
        tvInGrade = findViewById(R.id.in_grade);
        mAgreePayContainer = findViewById(R.id.ll_agree_select_container);
        agreePaySelectView = findViewById(R.id.iv_agree_pay_select);
        agreePaySelectView.setOnClickListener(this);
        readProtocolView = findViewById(R.id.tv_read_protocol);
        readProtocolView.setOnClickListener(this);
        View refundTv = findViewById(R.id.tv_refund);
        refundTv.setOnClickListener(this);

        addAreaTv.setOnClickListener(this);
        changeSchoolAreaTv.setOnClickListener(this);
        mProtocolTextView.setOnClickListener(this);
        mTvPolicy.setOnClickListener(this);
        // Hides the record link when the app has no record URL; the link keeps its click listener.
        if (TextUtils.isEmpty(IAppContext.Companion.get().getRecordUrl())) {
            mTvRecord.setVisibility(View.GONE);
        }
        mTvRecord.setOnClickListener(this);
        courseInfoCloseView.setOnClickListener(this);
        courseInfoContainer.setVisibility(View.GONE);
        couponContainer.setOnClickListener(this);
        payButton.setOnClickListener(this);
        addAddressContainer.setOnClickListener(this);
        addressContainer.setOnClickListener(this);
        initPaySelectViews();
        // Sets the initial Weixin availability from the installed packages; the broadcast receiver
        // keeps it current afterwards.
        updatePaymentViews();

        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });
        onRefreshData();
    }

    /**
     * First loading step: fetches prices, course data and the default address for the product. On
     * success it stores goodsData and continues with getMobilePhoneHomeInfo. On failure, 530 shows
     * an overload error with a refresh button and stops. 442, 440, 402 and 420 also show the
     * server message in a dialog whose button reloads. Every non-530 failure the base does not
     * handle ends in the network error view.
     */
    private void loadOrderPrepare() {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("sid", SignInUser.getInstance().getSessionId());
        reqParams.put(KEY_PRODUCT_ID, productId);
        reqParams.put("courseType", String.valueOf(courseType));
        // wxpay is always sent as "1", whether or not the Weixin package is installed.
        reqParams.put("wxpay", "1");
        if (isSpecialCourse) {
            reqParams.put("grade", String.valueOf(mGradeId));
        }
        if (!TextUtils.isEmpty(activityNumber)) {
            reqParams.put("activityNumber", activityNumber);
        }
        reqParams.put("activityType", String.valueOf(activityType));
        if (!TextUtils.isEmpty(activityExtInfo)) {
            reqParams.put("activityExtInfo", activityExtInfo);
        }
        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderService.orderPrepare(reqParams).compose(TransformHelper.observableIO2Main(this)).subscribe(
                new BaseObserver<ProductPayDetailData>() {
                    @Override
                    public void onSuccess(ProductPayDetailData result) {
                        super.onSuccess(result);
                        goodsData = result;
                        uploadToHubble();
                        getMobilePhoneHomeInfo();
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            return true;
                        }
                        if (statusCode == 530) {
                            setupErrorView(BaseErrorView.ErrorType.Error, R.drawable.ui2_ic_exception,
                                    R.string.toast_continue_courser_server_overload);
                            errorView.showRefreshButton(true);
                            return false;
                        }
                        if (statusCode == 442 || statusCode == 440 || statusCode == 402 || statusCode == 420) {
                            showErrorInfo(responseString);
                        }
                        onPayBuyFail();
                        return false;
                    }
                });
    }

    private void navigateToCompleteInfoPage(String payNumber) {
        String url = APIUtil.getAccountCompleteUrl(payNumber, SignInUser.getInstance().getSessionId(), 1);
        String deepLinkUrl =
                IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link=" + url;
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            Router.navigation(GoodsPayActivity.this, deepLinkUrl, 0);
        } else {
            ToastManager.getInstance().showToast(GoodsPayActivity.this, "skipurl为空");
        }
    }

    /**
     * Resolves the web provider through ARouter by path and opens the page with the given title.
     * The cast relies on that path being bound to a WebService.
     */
    private void navigateToWebView(String url, String title) {
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(GoodsPayActivity.this);
        webService.openWeb(GoodsPayActivity.this, url, new WebService.ControlParams(title, false), null);
    }

    private void onPayBuyFail() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    /**
     * Closes any open dialog before moving on to the success flow.
     */
    private void onPayConfirmByThirdPlatformSuccess() {
        updatedViewsWhenPayFinished();
        onPaySuccessNavigation();
    }

    /**
     * 跳转支付成功页 请求是否完善资料
     */
    private void onPaySuccessNavigation() {
        // Asks the server whether the user must complete their information before deciding which
        // page to show; the 445 status path also comes here.
        requestSelectClassShowStatus(tradeNo);
    }

    /**
     * Shows a dialog that back and outside touches cannot dismiss. Its button opens the order
     * detail for tradeNo and closes this page, so every failed or cancelled payment leaves through
     * order detail.
     */
    private void operatePayFail(final String toastString) {
        payDialog = DialogUtils.dialogSigleButtonMessage(this, toastString, "",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        OrderDetailActivity.navigateToOrderDetail(GoodsPayActivity.this, tradeNo);
                        finish();
                    }
                });
        if (payDialog != null) {
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.setCancelable(false);
        }
    }

    /**
     * A non-null bean replaces couponbean. If it has usable coupons, the best ones are
     * auto-selected and the row is shown; otherwise the row is hidden. A null bean hides the row
     * and zeroes bestCount but keeps the previous couponbean.
     */
    private void processCoupon(CouponBean couponbean) {
        if (couponbean != null) {
            this.couponbean = couponbean;
            if (couponbean != null && couponbean.canUseCoupons != null && couponbean.canUseCoupons.size() > 0) {
                autoSelectCoupon(couponbean.canUseCoupons);
                showCouponView();
            } else {
                couponContainer.setVisibility(View.GONE);
            }
        } else { // 失败处理
            bestCount = 0;
            couponContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Package broadcasts carry a package: URI, and a filter without a data scheme would not match
     * them, so the scheme is required.
     */
    private void registerPackageChangedReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageChangedReceiver, filter);
    }

    /**
     * Queries with a one-element list holding payNumber. If the returned ids contain it, the user
     * goes to the info-completion page; otherwise, or on failure, to the pay-success page. Both
     * paths post FinishPayEvent, which closes this activity through onEvent.
     */
    private void requestSelectClassShowStatus(final String payNumber) {

        HashMap<String, Object> params = new HashMap<>();
        List<String> nums = new ArrayList<>();
        nums.add(payNumber);
        params.put("payNumbers", nums);
        APIFactory.Companion.getApiService(OrderApiService.class).querySelectClassShowStatus(params).compose(
                TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<List<String>>() {

            @Override
            public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                PaySuccessActivity.navigateToPaySuccess(GoodsPayActivity.this, courseId, tradeNo, isActivityOrder,
                        "订单预览页", courseType);
                EventBus.getDefault().post(new FinishPayEvent());
                return super.onFailure(throwable, responseString, statusCode);
            }

            @Override
            public void onSuccess(List<String> selectedOrderIds) {
                super.onSuccess(selectedOrderIds);
                if (null != selectedOrderIds && selectedOrderIds.size() > 0 && selectedOrderIds.contains(payNumber)) {
                    navigateToCompleteInfoPage(payNumber);
                } else {
                    PaySuccessActivity.navigateToPaySuccess(GoodsPayActivity.this, courseId, tradeNo, isActivityOrder,
                            "订单预览页", courseType, coursePrice);
                }
                EventBus.getDefault().post(new FinishPayEvent());
            }
        });
    }

    /**
     * selectedCoupon is set only by autoSelectCoupon or CouponEvent, so null here means nothing
     * has been selected yet.
     */
    private void showCouponView() {
        if (selectedCoupon != null) {
            couponContainer.setVisibility(View.VISIBLE);
            setCouponStatus(selectedCoupon, null, true);
        } else {
            couponContainer.setVisibility(View.GONE);
        }
    }

    /**
     * An empty message shows nothing. The dialog cannot be cancelled, and its button reloads the
     * prepare data.
     */
    private void showErrorInfo(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        customeDialog = DialogUtils.dialogSigleButtonMessage(this, "", message, "知道了",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        loadOrderPrepare();
                    }
                });
        if (customeDialog != null) {
            customeDialog.setCanceledOnTouchOutside(false);
            customeDialog.setCancelable(false);
        }
    }

    /**
     * Uses the built-in text when the server message is empty; the button reloads the prepare
     * data.
     */
    private void showNoInterclassLearningDialog(String message) {
        noInterclassDialog = DialogUtils.dialogSigleButtonMessage(this, "提示",
                TextUtils.isEmpty(message) ? getResources().getString(R.string.str_no_interclass_learning) : message,
                "知道了", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        loadOrderPrepare();
                    }
                });
        if (noInterclassDialog != null) {
            noInterclassDialog.setCancelable(false);
            noInterclassDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * With showHint false, the area text and change button replace the add button. With showHint
     * true, the texts are left as they are and only the container is shown. The exposure statistic
     * is sent on every call.
     */
    private void showSchoolArea(String schoolArea, boolean showHint) {
        if (!showHint) {
            schoolAreaTv.setVisibility(View.VISIBLE);
            changeSchoolAreaTv.setVisibility(View.VISIBLE);
            addAreaTv.setVisibility(View.GONE);
            schoolAreaTv.setText(schoolArea);
        }
        schoolAreaContainer.setVisibility(View.VISIBLE);
        HubbleStatisticsUtils.onEvent(this, "6747413075421184");
    }

    /**
     * Opens the province and city picker. The chosen names are joined without a separator, so "A"
     * and "B" show as "AB". The choice is stored for updateSchoolArea under the EDIT_ADDRESS
     * source.
     */
    private void showSelectAreaDialog() {
        AddressDialogManager.INSTANCE.userDefaultAddress().display(GoodsPayActivity.this, null,
                new Function3<ProvinceInfo, ProvinceInfo.CityInfo, AddressItemUiState, Unit>() {
                    @Override
                    public Unit invoke(ProvinceInfo selectProvinceInfo, ProvinceInfo.CityInfo selectCityInfo,
                                       AddressItemUiState state) {
                        StringBuilder selectArea = new StringBuilder();
                        if (selectProvinceInfo != null) {
                            selectArea.append(selectProvinceInfo.provinceName);
                        }
                        if (selectCityInfo != null) {
                            selectArea.append(selectCityInfo.cityName);
                        }
                        hasUpdateSchoolArea = true;
                        mProvinceInfo = selectProvinceInfo;
                        mCityInfo = selectCityInfo;
                        changeSchoolAreaSource = EDIT_ADDRESS;
                        showSchoolArea(selectArea.toString(), false);
                        return null;
                    }
                });
    }

    /**
     * Runs the pre-order checks in a fixed order: the agreement if its row is visible, then loaded
     * data, then network and canCreate, then a delivery address. A missing address opens the
     * address picker, whose SelectedAddressEvent may call back here with isDirectOrder.
     */
    private void startOrder() {
        if (mAgreePayContainer.getVisibility() == View.VISIBLE) {
            if (!agreePaySelect) {
                ToastManager.getInstance().showToast(this, getString(R.string.str_select_pay_protocol));
                return;
            }
        }
        HubbleStatisticsUtils.onEvent(this, "30127716");
        if (goodsData != null) {
            // A lost connection and a submission already in flight both show the same no-network
            // toast.
            if (!NetworkUtils.isConnected(this) || !canCreate) {
                ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
                        ToastManager.TOAST_TYPE.ATTENTION);
                return;
            }
            // Delivery courses need an address unless the server allows skipping the check.
            if (!goodsData.needIgnoreCheckAddress && goodsData.course.need_delivery && addressId == 0) {
                AddressActivity.navigateToOrderAddressDetailToSelect(GoodsPayActivity.this).setNeedAutoLocation(true);
                return;
            }
            if (hasUpdateSchoolArea) {
                canCreate = false;
                updateSchoolArea(productId, addressId);
                hasUpdateSchoolArea = false;
            } else {
                canCreate = false;
                createOrder(productId, addressId);
            }
        }
    }

    /**
     * Turns the purchase data into a ThirdPay call. pay_order_number must parse as a long and
     * totalFee as a float. The pay type picks both the channel and the request code: GsxAliPay
     * gives PAY_ALIPAY with 401, and any other type gives PAY_WEIXIN with 402. The outcome returns
     * in onActivityResult.
     */
    private void startPayByGsx(GsxPurchaseData pruchaseData) {
        if (!NetworkUtils.isConnected(this)) {
            showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (pruchaseData != null) {
            long orderNo = Long.parseLong(pruchaseData.pay_order_number);
            float moneyYuan = Float.parseFloat(totalFee);
            ThirdPay.PayType thirdPayType = currentPayType.value() == PayType.GsxAliPay.value()
                    ? ThirdPay.PayType.PAY_ALIPAY : ThirdPay.PayType.PAY_WEIXIN;
            int requestCode = currentPayType.value() == PayType.GsxAliPay.value() ? CODE_PAY_ALIPAY : CODE_PAY_WEIXIN;
            ThirdPay.pay(GoodsPayActivity.this, orderNo, moneyYuan, thirdPayType, requestCode);
        }
    }

    private void unregisterPackageChangedReceiver() {
        unregisterReceiver(packageChangedReceiver);
    }

    /**
     * Shows one address. The phone number is masked using the region code. Province, city, area
     * and street are concatenated without separators, and empty parts are skipped. getAddressId
     * false keeps addressId as it is; this is used for the server-provided address, whose id
     * updateView has already stored.
     */
    private void updateAddress(MyAddressInfo myAddressInfo, boolean getAddressId) {
        addAddressContainer.setVisibility(View.GONE);
        if (goodsData != null && goodsData.course != null) {
            // The address block stays visible only for courses that need delivery.
            addressContainer.setVisibility(goodsData.course.need_delivery ? View.VISIBLE : View.GONE);
        }
        nameView.setText(myAddressInfo.name);
        mTvRegionCode.setText(myAddressInfo.regionCode);
        phoneNumView.setText(StringUtils.getDesensitizedNumber(myAddressInfo.regionCode, myAddressInfo.nationalMobile));

        mDefFlagView.setVisibility(myAddressInfo.isDefault() ? View.VISIBLE : View.GONE);
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(myAddressInfo.province)) {
            address.append(myAddressInfo.province);
        }
        if (!TextUtils.isEmpty(myAddressInfo.city)) {
            address.append(myAddressInfo.city);
        }
        if (!TextUtils.isEmpty(myAddressInfo.area)) {
            address.append(myAddressInfo.area);
        }
        if (!TextUtils.isEmpty(myAddressInfo.address)) {
            address.append(myAddressInfo.address);
        }
        addressView.setText(address.toString());
        if (getAddressId) {
            addressId = myAddressInfo.addressId;
        }
    }

    private void updatePaymentViews() {
        boolean weixinEnable = PackageUtils.isWechatInstalled(this);
        paySelectView.setWeixinEnable(weixinEnable);
    }

    /**
     * Sends the chosen school area, then creates the order whether the update succeeds or fails.
     * The fields sent depend on changeSchoolAreaSource, and the GPS source sends cityCode instead
     * of ids. If the chosen source's data is missing, only "source" is sent and the captured
     * province and city names are null.
     */
    private void updateSchoolArea(String productId, int addressNo) {
        OrderApiService orderService = APIFactory.Companion.getApiService(OrderApiService.class);
        Map<String, Object> params = new HashMap<>();
        if (changeSchoolAreaSource == NEW_ADD_GOODS_ADDRESS && selectedProvince != null && selectedCity != null) {
            params.put("province", selectedProvince.getDistrictName());
            params.put("provinceId", selectedProvince.getDistrictId());
            params.put("city", selectedCity.getDistrictName());
            params.put("cityId", selectedCity.getDistrictId());
        } else if (changeSchoolAreaSource == GPS_POSITIONING_ADDRESS && selectedProvince != null
                && selectedCity != null) {
            params.put("province", selectedProvince.getDistrictName());
            params.put("city", selectedCity.getDistrictName());
            params.put("cityCode", selectedCity.getDistrictId());
        } else if (changeSchoolAreaSource == EDIT_ADDRESS && mProvinceInfo != null && mCityInfo != null) {
            params.put("province", mProvinceInfo.provinceName);
            params.put("provinceId", mProvinceInfo.provinceId);
            params.put("city", mCityInfo.cityName);
            params.put("cityId", mCityInfo.cityId);
        } else if (changeSchoolAreaSource == DEFAULT_PHONE_HOME_ADDRESS && phoneHomeData != null
                && phoneHomeData.userAreaInfo != null) {
            params.put("province", phoneHomeData.userAreaInfo.province);
            params.put("provinceId", phoneHomeData.userAreaInfo.provinceId);
            params.put("city", phoneHomeData.userAreaInfo.city);
            params.put("cityId", phoneHomeData.userAreaInfo.cityId);
        }
        params.put("source", changeSchoolAreaSource);
        // Reads the names back from the map so the profile update uses exactly the values that
        // were sent.
        final String finalProvinceName = (String) params.get("province");
        final String finalCityName = (String) params.get("city");
        orderService.updateUserAreaInfo(params).compose(TransformHelper.observableIO2Main(this)).subscribe(
                new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        if (result) {
                            updateUserProfile(finalProvinceName, finalCityName);
                        }
                        canCreate = false;
                        createOrder(productId, addressNo);
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String responseString, int statusCode) {
                        canCreate = false;
                        createOrder(productId, addressNo);
                        if (super.onFailure(throwable, responseString, statusCode)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Writes the new province and city into the cached profile and also pushes it to the
     * first-page area profile.
     */
    private void updateUserProfile(String provinceName, String cityName) {
        UserProfile userProfile = UserProfileManager.getInstance().getUserProfile();
        userProfile.province = provinceName;
        userProfile.city = cityName;
        UserProfileManager.getInstance().updateUserProfile(userProfile);
        UserProfileManager.getInstance().updateFirstPageUserAreaProfile(this, userProfile);
    }

    /**
     * Last loading step: computes realPay in yuan from cent values, then renders. For example,
     * price 19900, delivery 1000, discounts of 2000 and 500 and an active renewal discount of 1000
     * give (19900 + 1000 - 3500) / 100 = 174.0. It then hides the error view, renders and queries
     * coupons, whose result redraws the price.
     */
    private void updateView(ProductPayDetailData data) {
        // The server's default address becomes the selected address.
        if (data.address != null) {
            addressId = data.address.addressId;
        }
        float subtractPrice = 0;
        if (goodsData.course.discount_list != null && goodsData.course.discount_list.size() > 0) {
            for (int i = 0; i < goodsData.course.discount_list.size(); ++i) {
                subtractPrice += goodsData.course.discount_list.get(i).price;
            }
        }

        ProductPayDetailData.RenewalDisCountData renewal_discount = data.renewal_discount;
        if (renewal_discount != null && renewal_discount.active) {
            subtractPrice += renewal_discount.price;
        }

        // showType 2 为定金支付
        if (renewal_discount != null && renewal_discount.showType == 2) {
            // For a deposit, only the deposit amount is due, whether or not the discount is
            // active.
            realPay = renewal_discount.depositPrice / 100f;
        } else {
            realPay = (goodsData.course.price + goodsData.course.delivery_cost - subtractPrice) / 100f;
        }
        hideErrorView();
        updateViews();
        getCouponForOrder();
    }

    /**
     * Renders goodsData. The school-area text comes from the first available source: the locally
     * stored province and city, then userAreaData, then the phone-home default area. The default
     * area is also marked for upload with the DEFAULT_PHONE_HOME_ADDRESS source.
     */
    private void updateViews() {
        if (goodsData == null) {
            return;
        }

        if (phoneHomeData != null && phoneHomeData.showArea) {
            String provName = GradeAddressManagerKt.getLocalProvinceName();
            String cityName = GradeAddressManagerKt.getLocalCityName();
            if (!TextUtils.isEmpty(provName) && !TextUtils.isEmpty(cityName)) {
                StringBuilder schoolArea = new StringBuilder();
                schoolArea.append(provName).append(cityName);
                showSchoolArea(schoolArea.toString(), false);
            } else if (userAreaData != null) {
                StringBuilder schoolArea = new StringBuilder();
                schoolArea.append(userAreaData.province).append(userAreaData.city);
                showSchoolArea(schoolArea.toString(), false);
            } else {
                if (goodsData.course != null && goodsData.course.need_delivery) {
                    // For delivery courses, the default area is used only when the server returned
                    // both an address and a default area; otherwise the add hint is shown.
                    if (goodsData.address != null && phoneHomeData.userAreaInfo != null) {
                        changeSchoolAreaSource = DEFAULT_PHONE_HOME_ADDRESS;
                        hasUpdateSchoolArea = true;
                        StringBuilder schoolArea = new StringBuilder();
                        schoolArea.append(phoneHomeData.userAreaInfo.province)
                                .append(phoneHomeData.userAreaInfo.city);
                        showSchoolArea(schoolArea.toString(), false);
                    } else {
                        showSchoolArea(null, true);
                    }
                } else if (phoneHomeData.userAreaInfo != null) {
                    hasUpdateSchoolArea = true;
                    changeSchoolAreaSource = DEFAULT_PHONE_HOME_ADDRESS;
                    StringBuilder schoolArea = new StringBuilder();
                    schoolArea.append(phoneHomeData.userAreaInfo.province).append(phoneHomeData.userAreaInfo.city);
                    showSchoolArea(schoolArea.toString(), false);
                } else {
                    showSchoolArea(null, true);
                }
            }
        }

        /**
         * 首期定金
         */
        ProductPayDetailData.RenewalDisCountData renewal_discount = goodsData.renewal_discount;
        if (renewal_discount != null && renewal_discount.active) {
            // showType 2 switches to the deposit view and sets payType to 1. Any other active
            // discount appears as a reduction line formatted from cents.
            if (renewal_discount.showType == 2) {
                payType = 1;
                reserveContainer.setVisibility(View.GONE);
                depositView.setVisibility(View.VISIBLE);
                depositView.setData(1, goodsData.renewal_discount);
                summationContainer.setVisibility(View.GONE);
            } else {
                summationContainer.setVisibility(View.VISIBLE);
                depositView.setVisibility(View.GONE);
                reserveContainer.setVisibility(View.VISIBLE);
                reserveFavourableView.setText(String.format(getResources().getString(R.string.goods_minus_price_format),
                        decimalFormat.format(goodsData.renewal_discount.price / 100.0F)));
            }
        } else {
            reserveContainer.setVisibility(View.GONE);
            depositView.setVisibility(View.GONE);
            summationContainer.setVisibility(View.VISIBLE);
        }
        if (goodsData.course != null) {

            expressPriceContainer.setVisibility(
                    goodsData.course.need_delivery && goodsData.course.delivery_cost > 0 ? View.VISIBLE : View.GONE);

            // businessType 1 shows the agreement row, which makes startOrder require the checkbox.
            if (goodsData.course.businessType == 1) {
                mAgreePayContainer.setVisibility(View.VISIBLE);
            } else {
                mAgreePayContainer.setVisibility(View.GONE);
            }
        }

        addressContainer.setEnabled(true);
        // Without an address, delivery courses show the add prompt and other courses hide the
        // address module. With an address, it is shown and addressId is left unchanged.
        if (goodsData.address == null) {
            if (goodsData.course != null && goodsData.course.need_delivery) {
                addAddressContainer.setVisibility(View.VISIBLE);
                addressContainer.setVisibility(View.GONE);
            } else {
                addressModuleView.setVisibility(View.GONE);
            }
        } else {
            updateAddress(goodsData.address, false);
        }

        if (goodsData.course != null) {
            ProductPayDetailData.CourseData info = goodsData.course;
            com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(this, courseTitleView, info.title,
                    info.subjectFullName, 15);
            timeTextView.setText(info.introduction);
            lectureNumberView.setText(info.lecture_desc);
            firstNameView.setText(info.teacher_name);
            teacherRoleView.setText(String.format("%s: ",
                    com.callaria.superclass.common.image.utils.StringUtils.getTeacherRoleString(info.teacherRole, 1)));
        }

        expressPriceView.setText(String.format("+ %s",
                String.format(getResources().getString(R.string.goods_pay_price_format),
                        decimalFormat.format(goodsData.course.delivery_cost / 100.0F))));
        courseInfoContentView.setText(
                String.format(getString(R.string.pay_order_tip), goodsData.course.validity_period));
        // Initial price display; setCouponStatus overwrites both views once coupons load.
        payStatusView.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                decimalFormat.format(realPay)));
        totalPriceView.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                decimalFormat.format(realPay)));
        if (goodsData.course.discount_list != null && goodsData.course.discount_list.size() > 0) {
            discountContainer.setVisibility(View.VISIBLE);
            // Clears the old rows so a reload does not duplicate discount items.
            discountContainer.removeAllViews();
            for (int i = 0; i < goodsData.course.discount_list.size(); ++i) {
                DiscountItemView discountItem = new DiscountItemView(GoodsPayActivity.this);
                discountItem.setData(goodsData.course.discount_list.get(i));
                discountContainer.addView(discountItem, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } else {
            discountContainer.setVisibility(View.GONE);
        }

        if (goodsData.purchaseTip != null && !TextUtils.isEmpty(goodsData.purchaseTip.tip)) {
            mRefundLimitLayout.setVisibility(View.VISIBLE);
            mRefundLimitHint.setText(goodsData.purchaseTip.tip);
        } else {
            mRefundLimitLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsData.course.titleGradeDesc)) {
            tvInGrade.setText(
                    getResources().getString(R.string.in_grade, goodsData.course.titleGradeDesc));
            tvInGrade.setVisibility(View.VISIBLE);
        } else {
            tvInGrade.setVisibility(View.GONE);
        }
    }

    private void updatedViewsWhenPayFinished() {
        //支付成功后关闭弹窗
        DialogManager.getInstance(this).dismissDialog();
    }

    /**
     * Reports the order-page view with fixed values, guarded by isFirst.
     */
    private void uploadToHubble() {
        if (isFirst) {
            UploadHubbleStatistical.getInstance().put("num_courses", "1").put("is_free_courses",
                    "否").put("last_page", "课程详情页").commit(
                    this, "5588686245423104");
            isFirst = false;
        }
    }

    /**
     * Handles the ThirdPay result. RESULT_OK shows success and runs the success flow, and
     * RESULT_CANCELED shows the cancel dialog. RESULT_FIRST_USER reports a failure for the Weixin
     * request code, a cancel for the ALIPAY code and an empty title for any other code. Any other
     * result is a failure. Every non-OK outcome ends in operatePayFail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            msg = data.getStringExtra("msg");
            data.getIntExtra("code", -100);
        }
        if (resultCode == RESULT_OK) {
            ToastManager.getInstance().showToast(this, "支付成功");
            onPayConfirmByThirdPlatformSuccess();
        } else if (resultCode == RESULT_CANCELED) {
            isRequestPaying = false;
            operatePayFail("支付取消");
        } else if (resultCode == RESULT_FIRST_USER) {
            isRequestPaying = false;
            String toastString = "支付取消";
            if (requestCode == CODE_PAY_WEIXIN) {
                UploadHubble.getInstance().put("is_success", FAIL).put("error_info",
                        getPageSimpleName() + msg).commitClick(this, "7105177587181568");
                HubbleStatisticsUtils.onEvent(this, "6714061004695552");
                ToastManager.getInstance().showToast(this, TextUtils.isEmpty(msg) ? "支付失败" : msg);
                toastString = "支付失败";
            } else if (requestCode != CODE_PAY_ALIPAY) {
                toastString = null;
            }
            operatePayFail(toastString);
        } else {
            isRequestPaying = false;
            UploadHubble.getInstance().put("is_success", FAIL).put("error_info",
                    getPageSimpleName() + msg).commitClick(this, "7105177587181568");
            HubbleStatisticsUtils.onEvent(this, "6714061004695552");
            ToastManager.getInstance().showToast(this, TextUtils.isEmpty(msg) ? "支付失败" : msg);
            operatePayFail("支付失败");
        }
    }

    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.headbar_left_btn_container) {
            finish();
        } else if (id == R.id.goodspayactivity_add_address_container) {
            HubbleStatisticsUtils.onEvent(this, "30127640");
            AddressActivity.navigateToOrderAddressDetail(GoodsPayActivity.this, false)
                    .setNeedAutoLocation(true);
        } else if (id == R.id.goodspayactivity_address_container) {
            HubbleStatisticsUtils.onEvent(this, "30127640");
            GTLoganUtil.w("地址选择");
            AddressActivity.navigateToSelectedOrderAddress(this, addressId, 1);
        } else if (id == R.id.goodspayactivity_school_area_add || id == R.id.goodspayactivity_school_area_change) {
            showSelectAreaDialog();
            HubbleStatisticsUtils.onEvent(this, "6747419501357056");
        } else if (id == R.id.goodspayactivity_start_order) {
            GTLoganUtil.w("确认支付");
            startOrder();
        } else if (id == R.id.goodspayactivity_coupon_container) {
            HubbleStatisticsUtils.onEvent(this, "30127663");
            HubbleStatisticsUtils.onEvent(this, "6420166209071104");
            GTLoganUtil.w("优惠券选择");
            // The coupon dialog needs the coupon data, so taps before it loads do nothing. Each
            // tap builds a new dialog with the current selection and bestCount.
            if (couponbean != null) {
                couponDialog = new CouponDialog(GoodsPayActivity.this);
                couponDialog.setOwnerActivity(this);
                couponDialog.setSelectCoupon(selectedCoupon);
                ProductData productData = new ProductData(getProductType(), productId);
                List<ProductData> productDataList = new ArrayList<ProductData>();
                productDataList.add(productData);
                couponDialog.setParams(productDataList, null, null, bestCount);
                couponDialog.setData(couponbean);
                couponDialog.show();
            }
        } else if (id == R.id.course_info_tag) {
            // The tip opens only when its text is set and it is currently hidden.
            if (courseInfoContentView != null && !TextUtils.isEmpty(courseInfoContentView.getText().toString())
                    && courseInfoContainer.getVisibility() == View.GONE) {
                courseInfoContainer.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.goodspayactivity_course_info_close_view) {
            if (courseInfoContainer.getVisibility() == View.VISIBLE) {
                courseInfoContainer.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_protocol) {
            navigateToWebView(IAppContext.Companion.get().getUserProtocolUrl(),
                    getString(R.string.user_protocol));
        } else if (id == R.id.tv_policy) {
            navigateToWebView(IAppContext.Companion.get().getUserPrivacyPolicyUrl(),
                    getString(R.string.user_policy));
        } else if (id == R.id.tv_record) {
            navigateToWebView(IAppContext.Companion.get().getRecordUrl(),
                    getString(R.string.user_record));
        } else if (id == R.id.tv_refund) {
            navigateToWebView(IAppContext.Companion.get().getRefundUrl(),
                    getString(R.string.refund_agreement_title));
        } else if (id == R.id.iv_agree_pay_select) {
            agreePaySelect = !agreePaySelect;
            agreePaySelectView.setImageResource(agreePaySelect ? R.drawable.ic_agree_pay : R.drawable.ic_disagree_pay);
        } else if (id == R.id.tv_read_protocol) {
            navigateToWebView(IAppContext.Companion.get().getOutsideSchoolServiceLink(),
                    getString(R.string.user_pay_policy));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_goodspayactivity);
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        registerPackageChangedReceiver();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Serializable serializable =
                        getIntent().getExtras().getSerializable(KEY_EXTRA_PARAMS);
                if (serializable != null) {
                    // Unchecked cast: the extra must be a HashMap, or a ClassCastException is
                    // thrown.
                    mExtraParams = (HashMap<String, String>) serializable;
                }
                orderTags = getIntent().getExtras().getParcelableArrayList(ORDER_TAG);
            }
        }
        if (TextUtils.isEmpty(activityNumber)) {
            activityNumber = "0";
        }
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }
        UploadHubble.getInstance().commitBrowse(this, "6713576960780288");
        initViews();
    }

    /**
     * Closes any dialogs still showing and undoes the registrations made in onCreate and initViews
     * before the base teardown.
     */
    @Override
    protected void onDestroy() {
        dismissDialog(payDialog);
        dismissDialog(customeDialog);
        dismissDialog(noInterclassDialog);
        dismissDialog(couponDialog);
        EventBus.getDefault().unregister(this);
        unregisterPackageChangedReceiver();
        super.onDestroy();
    }

    /**
     * Posted by requestSelectClassShowStatus after navigation. It closes this page unless the page
     * is already closing, and POSTING mode runs it on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent event) {
        if (!isFinishing()) {
            if (event != null) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only records the choice; the channel is read when startPayByGsx runs.
     */
    @Override
    public void onPayTypeClick(PayType type) {
        currentPayType = type;
        if (type == PayType.GsxAliPay) {
            HubbleStatisticsUtils.onEvent(this, "30127698");
        }
    }

    /**
     * Reload entry used by the base class, the error view's retry and status 446; it always
     * restarts at the prepare request.
     */
    @Override
    protected void onRefreshData() {
        loadOrderPrepare();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Redraws the coupon row and the price. With no coupons it shows the usable count, which needs
     * couponbean loaded when couldSelectCoupon is true, and realPay clamped at zero. With coupons,
     * the discount in cents comes from the event or from summing realDiscountPrice. For example,
     * realPay 174.0 with coupons of 3000 and 500 cents shows 139.00, and a 20000-cent discount
     * shows 0.00. The amount charged still comes from the server order price.
     */
    public void setCouponStatus(List<CouponBean.Coupon> coupons, CouponEvent event, boolean couldSelectCoupon) {
        if (coupons == null || coupons.size() == 0) {
            couponDescView.setText("未使用优惠券");
            couponDescView.setVisibility(couldSelectCoupon ? View.VISIBLE : View.INVISIBLE);
            couponMoneyView.setText(couldSelectCoupon ?
                    couponbean.canUseCoupons.size() + "张可用" : "无可用");
            couponMoneyView.setTextColor(getResources().getColor(R.color.color_333F4F));
            couponPriceContainer.setVisibility(View.GONE);
            payStatusView.setText(
                    (realPay <= 0) ? " ¥0.00" : String.format(getResources().getString(R.string.goods_pay_real_price_format),
                        decimalFormat.format(realPay)));
            totalPriceView.setText((realPay <= 0) ? " 0.00" : decimalFormat.format(realPay));

            if (goodsData.promotionNewDiscount > 0) {
                discountPriceView.setVisibility(View.VISIBLE);
                discountPriceView.setText(
                        String.format(getString(R.string.str_has_discount),
                                decimalFormat.format(goodsData.promotionNewDiscount / 100.0F)));
            } else {
                discountPriceView.setVisibility(View.GONE);
            }

        } else {
            float panicCouponDiscountPrice = 0;
            boolean allBest = true;
            if (event == null) {
                for (CouponBean.Coupon coupon : coupons) {
                    panicCouponDiscountPrice += coupon.realDiscountPrice;
                    // allBest stays true only if every coupon is flagged isBest; the
                    // non-short-circuit & still visits every coupon.
                    allBest = allBest & coupon.isBest;
                }
            } else {
                panicCouponDiscountPrice = event.getDiscountAmount();
                allBest = event.isBest();
            }

            float discountPrice = panicCouponDiscountPrice / 100f;
            couponMoneyView.setText(String.format(getResources().getString(R.string.minus_price_format),
                    decimalFormat.format(discountPrice)));
            couponMoneyView.setTextColor(getResources().getColor(R.color.color_333F4F));
            couponPriceView.setText(String.format(getResources().getString(R.string.minus_price_format),
                    decimalFormat.format(discountPrice)));
            couponPriceContainer.setVisibility(View.VISIBLE);
            payStatusView.setText(!(realPay - discountPrice  <= 0) ? String.format(getResources().getString(R.string.goods_pay_real_price_format),
                    decimalFormat.format(realPay - discountPrice)) : " ¥0.00");
            totalPriceView.setText(!(realPay - discountPrice  <= 0) ? decimalFormat.format(realPay - discountPrice) : " 0.00");
            // The total saving shown is the coupon discount plus promotionNewDiscount converted
            // from cents.
            float couponTotalDiscount = discountPrice + goodsData.promotionNewDiscount / 100.0F;
            discountPriceView.setVisibility(View.VISIBLE);
            discountPriceView.setText(
                    String.format(getString(R.string.str_has_discount),
                            decimalFormat.format(couponTotalDiscount)));
            couponDescView.setVisibility(allBest ? View.VISIBLE : View.INVISIBLE);
            couponDescView.setText("已选择最大优惠");
        }
    }

    /**
     * Result from the address picker. The event's area is taken only while the area row's add
     * button is visible, which showSchoolArea hides once an area text is shown, and GPS results
     * use the GPS source code. A returned address becomes the selected one, and isDirectOrder
     * resumes startOrder.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedAddressEvent event) {
        if (schoolAreaContainer.getVisibility() == View.VISIBLE && addAreaTv.getVisibility() == View.VISIBLE) {
            selectedProvince = event.province;
            selectedCity = event.city;
            boolean gpsPosition = event.isPositioningByGps;
            if (selectedProvince != null && selectedCity != null) {
                if (gpsPosition) {
                    changeSchoolAreaSource = GPS_POSITIONING_ADDRESS;
                } else {
                    changeSchoolAreaSource = NEW_ADD_GOODS_ADDRESS;
                }
                StringBuilder schoolArea = new StringBuilder();
                schoolArea.append(selectedProvince.getDistrictName()).append(selectedCity.getDistrictName());
                showSchoolArea(schoolArea.toString(), false);
                hasUpdateSchoolArea = true;
            }
        }

        if (event.addressInfo != null) {
            updateAddress(event.addressInfo, true);
            if (event.isDirectOrder) {
                startOrder();
            }
        }
    }

    /**
     * Stores the dialog's selection and redraws using the event's totals.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CouponEvent event) {
        if (event != null) {
            selectedCoupon = event.getCoupon();
            setCouponStatus(selectedCoupon, event, true);
        }
    }

    /**
     * After all addresses are deleted, shows the add prompt and clears addressId, so startOrder
     * will ask for a new address.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteAllAddressEvent event) {
        if (event != null) {
            if (addAddressContainer != null) {
                addAddressContainer.setVisibility(View.VISIBLE);
                addressContainer.setVisibility(View.GONE);
                addressId = 0;
            }
        }
    }
}

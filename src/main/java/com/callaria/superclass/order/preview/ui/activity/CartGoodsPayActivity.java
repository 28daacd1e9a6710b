/*
 * Runs the checkout page for an order of several products, from price preview through order
 * creation and third-party payment to the page shown after payment. onCreate reads the product,
 * promotion and gift lists from the Intent, and onRefreshData starts the load chain:
 * loadOrderPrepare, then getMobilePhoneHomeInfo, then optionally getUserArea, then updateView and
 * updateViews, then getCouponForOrder and setCouponStatus. Pressing the order button runs
 * startOrder, which may update the school area first, then createOrder, createGsxPurchase and
 * startPayByGsx; the payment result returns through onActivityResult. goodsData, realPay,
 * groupOrderPrice, addressId and selectedCoupon are shared by all these steps. EventBus events
 * from the address, coupon and pay screens change that state while the page is open.
 */
package com.callaria.superclass.order.preview.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.course.SpannableStringUtil;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.data.event.CouponEvent;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.common.network.bean.CreateOrderSuccessData;
import com.callaria.superclass.order.common.network.bean.GiftGoodData;
import com.callaria.superclass.order.common.network.bean.Present;
import com.callaria.superclass.order.common.network.bean.PresentList;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.common.ui.view.GiftPackView;
import com.callaria.superclass.order.common.util.APIUtil;
import com.callaria.superclass.order.discount.ui.dialog.CouponDialog;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.pay.data.PayType;
import com.callaria.superclass.order.pay.network.bean.GrouponInfo;
import com.callaria.superclass.order.pay.network.bean.GsxPurchaseData;
import com.callaria.superclass.order.pay.network.bean.OrderTag;
import com.callaria.superclass.order.pay.network.bean.PayInfoSourceParam;
import com.callaria.superclass.order.pay.ui.activity.PaySuccessActivity;
import com.callaria.superclass.order.pay.ui.view.OrderTipsPopUpWindow;
import com.callaria.superclass.order.pay.ui.view.PaySelectView;
import com.callaria.superclass.order.pay.util.CourseStateCheckManager;
import com.callaria.superclass.order.preview.ui.view.CartGoodsCourseItemView;
import com.callaria.superclass.order.preview.ui.view.GiftSelectCourseView;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.FinishGiftCourseEvent;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.service.IntentService;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多商品下单支付页
 */
@Route(path = "/order/CartGoodsPayActivity")
public final class CartGoodsPayActivity extends BaseActivity implements View.OnClickListener, PaySelectView.OnPayTypeListener {
    /**
     * Request codes passed to ThirdPay.pay; onActivityResult compares them to tell an Alipay
     * result from a Weixin result when the result code is RESULT_FIRST_USER.
     */
    private static final int CODE_PAY_ALIPAY = 401;
    private static final int CODE_PAY_WEIXIN = 402;
    private final String FAIL = "1";
    /**
     * These four values are stored in changeSchoolAreaSource, which records where the chosen
     * school area came from. updateSchoolArea picks its request fields by this value and also
     * sends it as "source".
     */
    private final int NEW_ADD_GOODS_ADDRESS = 1;
    private final int GPS_POSITIONING_ADDRESS = 2;
    private final int EDIT_ADDRESS = 3;
    private final int DEFAULT_PHONE_HOME_ADDRESS = 4;
    /**
     * Set by tapping the agreement checkbox; startOrder refuses to continue while the agreement
     * row is visible and this is still false.
     */
    private boolean agreePaySelect;
    private ImageView agreePaySelectView;
    private String counselorId;
    String courseId;
    private ProductPayDetailData goodsData;
    private List<PromotionData> promotionList;
    private List<ProductData> productList;
    private View activityPriceContainer;
    private TextView activityPriceView;
    private View activityView;
    private View addAddressContainer;
    /**
     * Shipping address sent with the order; 0 means none. It is set from the prepare response,
     * from a manually picked address and reset by DeleteAllAddressEvent.
     */
    private int addressId;
    private View addressContainer;
    private TextView addressView;
    /**
     * Number of coupons flagged isBest in the last coupon response. It is passed to CouponDialog
     * and reset to 0 when the coupon request fails.
     */
    private int bestCount;
    private ViewGroup mAgreePayContainer;
    private CommonDialog commonDialog;
    private CommonDialog customeDialog;
    private View couponContainer;
    private CouponBean couponbean;
    /**
     * Coupons currently applied. autoSelectCoupon fills it with the best ones, a CouponEvent
     * replaces it, and createOrder sends their userCouponNumber values.
     */
    private ArrayList<CouponBean.Coupon> selectedCoupon;
    private CouponDialog couponDialog;
    private LinearLayout courseContainer;
    private int courseNumber;
    private CourseStateCheckManager courseStateCheckManager;
    private int createSource;
    private TextView couponDescView;
    private TextView couponMoneyView;
    private TextView couponPriceView;
    private View couponPriceContainer;
    private TextView discountPriceView;
    private View expressPriceContainer;
    private TextView expressPriceView;
    private TextView finalPriceView;
    private List<FullGiveValidateData.GiftPromotionData> giftPromotionList;
    private TextView goodsPriceView;
    private long grouponActivityNumber;
    private long grouponNumber;
    private TextView mRefundLimitHint;
    private View mRefundLimitLayout;
    private TextView nameView;
    private CommonDialog noInterclassDialog;
    private TextView phoneNumView;
    private String msg;
    private PaySelectView paySelectView;
    private TextView payStatusView;
    private CommonDialog payDialog;
    private TextView readProtocolView;
    // 扣除活动优惠后的实付价格
    private float realPay;
    /**
     * When true, updateViews only refreshes the address block instead of rebuilding the course
     * list and prices.
     */
    private boolean refreshAddress;
    private String salesId;
    private String source;
    private Button startOrder;
    private String totalFee;
    private String tradeNo;
    private View mDefFlagView;
    private TextView mTvRegionCode;
    private TextView mProtocolTextView;
    private List<OrderTag> orderTags;
    public int screenHeight;

    private ProvinceInfo.CityInfo mCityInfo;
    private ProvinceInfo mProvinceInfo;
    private ConstraintLayout schoolAreaContainer;
    private TextView addAreaTv;
    private TextView schoolAreaTv;
    private TextView changeSchoolAreaTv;
    private PhoneHomeData phoneHomeData;
    private PhoneHomeData.UserAreaInfo userAreaData;
    private int changeSchoolAreaSource;
    /**
     * Set when a new school area has been chosen or defaulted. startOrder then sends it through
     * updateSchoolArea before creating the order, and clears the flag.
     */
    private boolean hasUpdateSchoolArea;
    private AddressDistricts.AddressDistrict selectedProvince;
    private AddressDistricts.AddressDistrict selectedCity;
    private boolean isHasFreeCourse;
    /**
     * Group-buy price after the promotion discount, already divided by 100; it is used instead of
     * realPay whenever goodsData has grouponInfo.
     */
    private float groupOrderPrice;
    private GsxPurchaseData gsxPurchaseData;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private PayType currentPayType = PayType.GsxAliPay; // 当前支付方式，默认选择支付宝支付
    /**
     * Blocks a second createOrder while one is in flight; startOrder sets it to false, and only
     * createOrder's failure callback sets it back to true.
     */
    private boolean canCreate = true;
    /**
     * onCreate replaces this default with the "last_page" extra, which is null when the extra is
     * absent.
     */
    private String lastPage = "订单预览页"; // 上一个页面
    private boolean isFirstEnter = true; // 是否第一次进入页面

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 接收第三方支付返回
        super.onActivityResult(requestCode, resultCode, data);
        // msg keeps the payment SDK's message so the failure branches below can show it in the
        // toast and error log.
        if (data != null) {
            msg = data.getStringExtra("msg");
            data.getIntExtra("code", -100);
        }
        // RESULT_OK means the third party reported success, so the page goes on to the
        // after-payment checks instead of the failure dialog.
        if (resultCode == RESULT_OK) {
            ToastManager.getInstance().showToast(this, "支付成功");
            onPayConfirmByThirdPlatformSuccess();
        } else if (resultCode == RESULT_CANCELED) {
            operatePayFail("支付取消");
        } else if (resultCode == RESULT_FIRST_USER) {
            String str = null;
            if (requestCode == CODE_PAY_ALIPAY) {
                str = "支付取消";
            } else if (requestCode == CODE_PAY_WEIXIN) {
                str = "支付失败";
                UploadHubble.getInstance().put("is_success", "1")
                        .put("error_info", getPageSimpleName() + msg)
                        .commitClick(this, "7105177587181568");
                HubbleStatisticsUtils.onEvent(this, "6714061004695552");
                ToastManager.getInstance().showToast(this, !(TextUtils.isEmpty(msg)) ? msg : str);
            }
            // Every non-success path ends in operatePayFail, whose dialog leads to the order
            // detail page for tradeNo.
            operatePayFail(str);
        } else {
            ToastManager.getInstance().showToast(this, !TextUtils.isEmpty(msg) ? msg : "支付失败");
            HubbleStatisticsUtils.onEvent(this, "6714061004695552");
            UploadHubble.getInstance().put("is_success", "1")
                    .put("error_info", getPageSimpleName() + msg)
                    .commitClick(this, "7105177587181568");
            operatePayFail("支付失败");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.headbar_left_btn_container) {
            finish();
        } else if (id == R.id.goodspayactivity_add_address_container) {
            HubbleStatisticsUtils.onEvent(this, "30127640");
            // With no address yet, the add-address entry opens the address editor with
            // auto-location on; the result comes back as a SelectedAddressEvent.
            AddressActivity.navigateToOrderAddressDetail(this, false).setNeedAutoLocation(true);
        } else if (id == R.id.goodspayactivity_address_container) {
            HubbleStatisticsUtils.onEvent(this, "30127640");
            // Opens the address picker with the current addressId so that it can be marked; the
            // picked address arrives as a SelectedAddressEvent.
            AddressActivity.navigateToSelectedOrderAddress(this, addressId, 1);
            GTLoganUtil.w("地址选择");
        } else if (id == R.id.goodspayactivity_school_area_add
                || id == R.id.goodspayactivity_school_area_change) {
            showSelectAreaDialog();
            HubbleStatisticsUtils.onEvent(this, "6747419501357056");
        } else if (id == R.id.goodspayactivity_start_order) {
            startOrder();
        } else if (id == R.id.goodspayactivity_coupon_container) {
            HubbleStatisticsUtils.onEvent(this, "30127663");
            HubbleStatisticsUtils.onEvent(this, "6420166209071104");
            GTLoganUtil.w("优惠券选择");
            // couponbean is only set after a successful coupon request, so the coupon row does
            // nothing until then. The dialog gets the current selection and bestCount, and it
            // reports changes back as a CouponEvent.
            if (couponbean != null) {
                couponDialog = new CouponDialog(this);
                couponDialog.setOwnerActivity(this);
                couponDialog.setSelectCoupon(selectedCoupon);
                couponDialog.setParams(goodsData.productList, goodsData.promotions, goodsData.grouponInfo, bestCount);
                couponDialog.setData(couponbean);
                couponDialog.show();
            }
        } else if (id == R.id.tv_protocol) {
            navigateToWebView(IAppContext.Companion.get().getUserProtocolUrl(), getString(R.string.user_protocol));
        } else if (id == R.id.tv_policy) {
            navigateToWebView(IAppContext.Companion.get().getUserPrivacyPolicyUrl(), getString(R.string.user_policy));
        } else if (id == R.id.tv_record) {
            navigateToWebView(IAppContext.Companion.get().getRecordUrl(), getString(R.string.user_record));
        } else if (id == R.id.tv_refund) {
            navigateToWebView(IAppContext.Companion.get().getRefundUrl(), getString(R.string.refund_agreement_title));
        } else if (id == R.id.iv_activity) {
            // popUpWindow exists only after a load with a positive promotion discount.
            // judgeIsBottom decides whether the tip opens below the icon or, with a flipped
            // background, above it.
            if (popUpWindow != null) {
                int[] location = new int[2];
                activityView.getLocationInWindow(location);
                if (judgeIsBottom(location)) {
                    popUpWindow.scrollView.setBackgroundResource(R.drawable.bg_popwindow_order_tips);
                    popUpWindow.showAsDropDown(activityView);
                } else {
                    try {
                        popUpWindow.scrollView.setBackground(verticalFlip());
                        popUpWindow.scrollView.measure(0, 0);
                        // Positions the popup above the icon: the content is measured first, then
                        // y = icon top minus measured height minus 15dp. For example, with the
                        // icon at y=1600, content height 400 and 15dp=45px, the popup is placed at
                        // 1155.
                        popUpWindow.showAtLocation(activityView, Gravity.START | Gravity.TOP, location[0], location[1] - popUpWindow.scrollView.getMeasuredHeight() - DisplayUtils.dip2px(15F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.tv_activity_desc) {
            if (popUpWindow != null) {
                int[] location = new int[2];
                activityView.getLocationInWindow(location);
                if (judgeIsBottom(location)) {
                    popUpWindow.scrollView.setBackgroundResource(R.drawable.bg_popwindow_order_tips);
                    popUpWindow.showAsDropDown(activityView);
                } else {
                    try {
                        popUpWindow.scrollView.setBackground(verticalFlip());
                        popUpWindow.scrollView.measure(0, 0);
                        popUpWindow.showAtLocation(activityView, Gravity.START | Gravity.TOP, location[0], location[1] - popUpWindow.scrollView.getMeasuredHeight() - DisplayUtils.dip2px(15F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.iv_agree_pay_select) {
            // Toggles the agreement and swaps the checkbox image; startOrder checks this flag only
            // while the agreement row is visible.
            agreePaySelect = !agreePaySelect;
            agreePaySelectView.setImageResource(agreePaySelect ? R.drawable.ic_agree_pay : R.drawable.ic_disagree_pay);
        } else if (id == R.id.tv_read_protocol) {
            navigateToWebView(IAppContext.Companion.get().getOutsideSchoolServiceLink(), getString(R.string.user_pay_policy));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cart_goodspayactivity);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registered before any view exists so that the Weixin option follows app installs and
        // removals; onDestroy unregisters it.
        registerPackageChangedReceiver();
        // The product, promotion and gift lists from the Intent are sent back unchanged in the
        // prepare request; a missing extra leaves the list null, and that list is then left out or
        // sent as null.
        productList = getIntent().getParcelableArrayListExtra("KEY_PRODUCT_LIST");
        promotionList = getIntent().getParcelableArrayListExtra("KEY_PROMOTION_LIST");
        giftPromotionList = getIntent().getParcelableArrayListExtra("KEY_GIFT_PROMOTION_LIST");
        createSource = getIntent().getIntExtra("KEY_CREATE_SOURCE", 0);
        salesId = getIntent().getStringExtra("seller_id");
        counselorId = getIntent().getStringExtra("counselor_id");
        lastPage = getIntent().getStringExtra("last_page");
        grouponActivityNumber = getIntent().getLongExtra("groupon_activity_number", 0);
        grouponNumber = getIntent().getLongExtra("groupon_number", 0);
        source = getIntent().getStringExtra("source");
        // getExtras can be null when the Intent carries no extras at all, so the order tags are
        // read only when extras exist.
        if (getIntent().getExtras() != null) {
            orderTags = getIntent().getExtras().getParcelableArrayList("order_tag");
        }
        // initViews registers with EventBus and starts the first load, so the Intent fields above
        // must be read before it runs.
        initViews();
        //浏览事件
        UploadHubble.getInstance().commitBrowse(this, "6713576960780288");
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing so that none outlives the activity, then releases the
        // status checker, the EventBus registration and the package receiver.
        dismissDialog(payDialog);
        dismissDialog(customeDialog);
        dismissDialog(noInterclassDialog);
        dismissDialog(couponDialog);
        if (courseStateCheckManager != null) {
            courseStateCheckManager.destroy();
        }
        EventBus.getDefault().unregister(this);
        unregisterPackageChangedReceiver();
        super.onDestroy();
    }

    /**
     * 创建订单
     */
    private void createOrder(int addressId) {
        UploadHubbleStatistical.getInstance().put("num_courses", String.valueOf(courseNumber))
                .put("is_free_courses", isHasFreeCourse ? "是" : "否")
                .commit(this, "5752697670756352");
        // Builds the batch order request from the prepared goodsData rather than from the Intent
        // lists, so the server receives the product list and promotion prices it returned in the
        // prepare step.
        Map<String, Object> params = new HashMap<>();
        params.put("createSource", createSource);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (orderTags != null && orderTags.size() > 0) {
            params.put("orderTags", orderTags);
        }
        params.put("sid", SignInUser.getInstance().getSessionId());
        // addressId 0 means no address, so the field is left out instead of being sent as "0".
        if (addressId != 0) {
            params.put("addressId", String.valueOf(addressId));
        }
        if (goodsData.needIgnoreCheckAddress) {
            params.put("ignoreCheckAddress", true);
        }
        params.put("productList", goodsData.productList);
        params.put("promotionList", goodsData.promotions);
        params.put("realPromotionPrice", goodsData.promotionNewDiscount);
        if (giftPromotionList != null && giftPromotionList.size() > 0) {
            params.put("giftPromotionList", giftPromotionList);
        }
        if (!TextUtils.isEmpty(salesId)) {
            params.put("salesId", salesId);
        }
        if (!TextUtils.isEmpty(counselorId)) {
            params.put("counselorId", counselorId);
        }
        // Only the coupon numbers are sent; an empty selection sends an empty list, while a null
        // selection leaves the field out.
        if (selectedCoupon != null) {
            List<Object> userCouponNumberList = new ArrayList<>();
            for (CouponBean.Coupon coupon : selectedCoupon) {
                userCouponNumberList.add(coupon.userCouponNumber);
            }
            params.put("userCouponNumberList", userCouponNumberList);
        }
        // 拼团
        if (isGroupOrder()) {
            GrouponInfo grouponInfo = new GrouponInfo();
            grouponInfo.grouponActivityNumber = String.valueOf(grouponActivityNumber);
            grouponInfo.grouponNumber = String.valueOf(grouponNumber);
            params.put("grouponInfo", grouponInfo);
            params.put("sourceCode", "C_TERMINAL");
            params.put("businessCode", "PIN_TUAN");
        }
        params.put("payInfoSourceParam", PayInfoSourceParam.create());
        APIFactory.Companion.getApiService(OrderApiService.class).createBatchOrder(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<CreateOrderSuccessData>(this) {
                    @Override
                    public void onSuccess(CreateOrderSuccessData data) {
                        super.onSuccess(data);
                        createOrderSuccess(data);
                        HubbleStatisticsUtils.onEvent(CartGoodsPayActivity.this, "6714046366181376");
                    }

                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        // Re-enables the order button on any failure so that the user can retry
                        // once the error has been handled.
                        canCreate = true;
                        UploadHubble.getInstance()
                                .put("is_success", "1")
                                .put("error_info", getPageSimpleName() + ":" + "code=" + resultCode)
                                .commitClick(CartGoodsPayActivity.this, "7105173750638592");
                        // When the base observer has already handled the error it is only toasted.
                        // The codes below are examined only when it was not handled and the server
                        // is not overloaded.
                        if (super.onFailure(e, message, resultCode)) {
                            ToastManager.getInstance().showToastCenter(CartGoodsPayActivity.this, message, ToastManager.TOAST_TYPE.ERROR);
                            return true;
                        } else {
                            //服务器连接不上的错误需要判断
                            if (ServerResponseHelper.isServerOverLoad(resultCode, CartGoodsPayActivity.this)) {
                                return false;
                            }
                            // 486 means the promotion changed; the dialog asks the user to pick
                            // again and then closes the page.
                            if (resultCode == 486) {
                                showOrderPromotionChangeDialog();
                            } else if (resultCode == 60002) { // 非互动班在互动班学习中
                                showNoInterclassLearningDialog(message);
                            } else if (resultCode == 445) {
                                // For 445 the order is treated as already paid: the order number
                                // is taken from the exception's data map when present, then the
                                // group check or the success page runs as it does after a normal
                                // payment.
                                String str = "支付成功";
                                ToastManager.getInstance().showToastCenter(CartGoodsPayActivity.this, TextUtils.isEmpty(message) ? str : message, ToastManager.TOAST_TYPE.DONE);
                                if (e instanceof ApiException) {
                                    ApiException exception = (ApiException) e;
                                    if (exception.getData() != null) {
                                        Map map = (Map) exception.getData();
                                        tradeNo = (String) map.get("orderNumber");
                                    }
                                }
                                if (isGroupOrder()) {
                                    checkAfterPaySuccess();
                                } else {
                                    onPaySuccessNavigation();
                                }
                            } else if (resultCode == 446) {
                                onRefreshData();
                            } else if (resultCode == 62013 || resultCode == 62014) {
                                CommonDialog dialog = DialogUtils.dialogSigleButtonMessage(CartGoodsPayActivity.this, "提示", SpannableStringUtil.getSpannableString(CartGoodsPayActivity.this.getResources().getString(R.string.str_has_no_pay_order), CartGoodsPayActivity.this.getResources().getString(R.string.str_has_no_pay_order_tip)), CartGoodsPayActivity.this.getString(R.string.str_look_order), new CommonDialog.OnCommonDialogClickListener() {
                                    @Override
                                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                                        IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(CartGoodsPayActivity.this);
                                        service.navigateToOrderList(CartGoodsPayActivity.this, 1);
                                        finish();
                                    }
                                });
                                if (dialog != null) {
                                    dialog.setShowCloseBtn();
                                }
                            } else if (resultCode == 442) {
                                String contentStr = "您创建的未付款订单已达上限,今日不可再下单";
                                DialogUtils.dialogSigleButtonMessage(CartGoodsPayActivity.this, "", contentStr, null);
                            } else if (resultCode == 440) {
                                String contentStr = "已购买无需重复购买";
                                if (!TextUtils.isEmpty(message)) {
                                    contentStr = message;
                                }
                                ToastManager.getInstance().showToastCenter(CartGoodsPayActivity.this, contentStr, ToastManager.TOAST_TYPE.ERROR);
                            } else if (resultCode == 402) {
                                DialogUtils.dialogSigleButtonMessage(CartGoodsPayActivity.this, "", message, new CommonDialog.OnCommonDialogClickListener() {
                                    @Override
                                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                                        CartGoodsPayActivity.this.finish();
                                    }
                                });
                            } else if (resultCode == 421) {
                                DialogUtils.dialogSigleButtonMessage(CartGoodsPayActivity.this, "", message, new CommonDialog.OnCommonDialogClickListener() {
                                    @Override
                                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                                        CartGoodsPayActivity.this.finish();
                                    }
                                });
                            } else {
                                ToastManager.getInstance().showToastCenter(CartGoodsPayActivity.this, message, ToastManager.TOAST_TYPE.ERROR);
                            }
                            return false;
                        }
                    }
                });
    }

    private void createOrderSuccess(CreateOrderSuccessData data) {
        // 操作订单成功事件
        EventBus.getDefault().post(new OperateOrderEvent());
        // 发送赠课支付通知
        EventBus.getDefault().post(new FinishGiftCourseEvent());
        tradeNo = data.orderNumber;
        // The server price is divided by 100 and kept as a string for startPayByGsx; for example,
        // a price of 16400 becomes "164.0".
        totalFee = String.valueOf(data.price / 100f);
        // Payment setup starts only when the server returned an order number and the preview data
        // is still loaded.
        if (!TextUtils.isEmpty(tradeNo) && goodsData != null) {
            createGsxPurchase();
        }
    }

    private void createGsxPurchase() {
        APIFactory.Companion.getApiService(OrderApiService.class).createGsxPruchase(tradeNo)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<GsxPurchaseData, JsonObject>() {
                    @Override
                    public void onSuccess(GsxPurchaseData data) {
                        super.onSuccess(data);
                        if (data != null) {
                            HubbleStatisticsUtils.onEvent(CartGoodsPayActivity.this, "6714055078668288");
                            // The pay SDK's cached app token is deleted before the token pair from
                            // this purchase is registered; the payment then starts right away.
                            Constants.deleteCacheAppToken();
                            gsxPurchaseData = data;
                            BJPay.registerUserId(data.user_token_key, data.user_token);
                            startPayByGsx(gsxPurchaseData);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        if (super.onFailure(e, message, resultCode)) {
                            return true;
                        }
                        // Shown only when the base observer did not handle the error, and an empty
                        // server message falls back to the re-login hint.
                        ToastManager.getInstance().showToast(CartGoodsPayActivity.this,
                                TextUtils.isEmpty(message) ? "获取token失败，请重新登录再购买" : message);
                        return false;
                    }
                });
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The coupon request is sent with the product and promotion lists from the prepare response;
     * an empty promotion list is left out, while grouponInfo is always put, as null for a normal
     * order.
     */
    private void getCouponForOrder(List<ProductData> productData, List<PromotionData> promotions, GrouponInfo grouponInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("products", productData);
        if (promotions != null && promotions.size() > 0) {
            params.put("promotions", promotions);
        }
        params.put("grouponInfo", grouponInfo);
        APIFactory.Companion.getApiService(OrderApiService.class).getCouponForOrder(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean data) {
                        super.onSuccess(data);
                        processCoupon(data);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        // On failure processCoupon(null) hides the coupon row and zeroes bestCount
                        // before the base error handling runs.
                        processCoupon(null);
                        if (super.onFailure(e, message, resultCode)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void initPaySelectViews() {
        paySelectView = findViewById(R.id.pay_cart_pay_selectview);
        paySelectView.setOnPayTypeListener(this);
    }

    private void initViews() {
        // The activity registers with EventBus here and unregisters in onDestroy.
        EventBus.getDefault().register(this);
        addressContainer = findViewById(R.id.goodspayactivity_address_container);
        addAddressContainer = findViewById(R.id.goodspayactivity_add_address_container);
        addressModuleView = findViewById(R.id.goodspayactivity_address_module_view);
        // The error view covers the content container with a 64dp offset; it shows the loading
        // state until updateView hides it.
        setupErrorView((RelativeLayout) findViewById(R.id.pay_content_container), DisplayUtils.dpToPx(this, 64));
        findViewById(R.id.headbar_left_btn_container).setOnClickListener(this);
        nameView = findViewById(R.id.goodspayactivity_address_name);
        mTvRegionCode = findViewById(R.id.goodspayactivity_address_regionCode);
        phoneNumView = findViewById(R.id.goodspayactivity_address_phoneNum);
        mDefFlagView = findViewById(R.id.goodspayactivity_address_def);
        addressView = findViewById(R.id.goodspayactivity_address_content);
        couponDescView = findViewById(R.id.tv_coupon_des);
        expressPriceView = findViewById(R.id.goodspayactivity_express_price);
        expressPriceContainer = findViewById(R.id.goodspayactivity_express_price_container);
        startOrder = findViewById(R.id.goodspayactivity_start_order);
        payStatusView = findViewById(R.id.goodspayactivity_pay_status);
        couponContainer = findViewById(R.id.goodspayactivity_coupon_container);
        couponMoneyView = findViewById(R.id.goodspayactivity_coupon_money);
        findViewById(R.id.course_info_tag).setOnClickListener(this);
        mRefundLimitLayout = findViewById(R.id.refund_limit_hint_layout);
        mRefundLimitHint = findViewById(R.id.refund_limit_hint);
        mProtocolTextView = findViewById(R.id.tv_protocol);
        TextView policyView = findViewById(R.id.tv_policy);
        TextView recordView = findViewById(R.id.tv_record);
        schoolAreaContainer = findViewById(R.id.goodspayactivity_address_area_view);
        addAreaTv = findViewById(R.id.goodspayactivity_school_area_add);
        schoolAreaTv = findViewById(R.id.goodspayactivity_school_area);
        changeSchoolAreaTv = findViewById(R.id.goodspayactivity_school_area_change);
        finalPriceView = findViewById(R.id.tv_final_price);
        discountPriceView = findViewById(R.id.tv_discount_price);
        goodsPriceView = findViewById(R.id.tv_goods_price);
        couponPriceContainer = findViewById(R.id.ll_coupon_container);
        couponPriceView = findViewById(R.id.tv_coupon_price);
        activityPriceView = findViewById(R.id.tv_activity_price);
        activityPriceContainer = findViewById(R.id.ll_activity_container);
        courseContainer = findViewById(R.id.course_container);
        findViewById(R.id.tv_activity_desc).setOnClickListener(this);
        activityView = findViewById(R.id.iv_activity);
        mAgreePayContainer = findViewById(R.id.ll_agree_select_container);
        agreePaySelectView = findViewById(R.id.iv_agree_pay_select);
        agreePaySelectView.setOnClickListener(this);
        readProtocolView = findViewById(R.id.tv_read_protocol);
        readProtocolView.setOnClickListener(this);
        activityView.setOnClickListener(this);
        mProtocolTextView.setOnClickListener(this);
        policyView.setOnClickListener(this);
        if (TextUtils.isEmpty(IAppContext.Companion.get().getRecordUrl())) {
            //隐藏备案按钮
            recordView.setVisibility(View.GONE);
        }
        recordView.setOnClickListener(this);
        findViewById(R.id.tv_refund).setOnClickListener(this);
        couponContainer.setOnClickListener(this);
        startOrder.setOnClickListener(this);
        addAddressContainer.setOnClickListener(this);
        addressContainer.setOnClickListener(this);
        addAreaTv.setOnClickListener(this);
        changeSchoolAreaTv.setOnClickListener(this);
        initPaySelectViews();
        // Disables the Weixin option right away when that app is not installed; the package
        // receiver updates it later.
        updatePaymentViews();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // The refresh button of the error view shows loading again and repeats the whole load
        // chain.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });
        onRefreshData();
    }

    private boolean isGroupOrder() {
        // A group order is marked only by a non-zero groupon activity number from the Intent; this
        // controls the groupon fields in requests and the check after payment.
        return grouponActivityNumber != 0;
    }

    private boolean isShowGroupOrderPrice() {
        // The group price is shown only when the server returned grouponInfo, which can differ
        // from isGroupOrder, which looks at the Intent.
        return goodsData != null && goodsData.grouponInfo != null;
    }

    private boolean judgeIsBottom(int[] location) {
        // Updates the public screenHeight field with the current decor view height on every check.
        screenHeight = getWindow().getDecorView().getHeight();
        // True when 150dp still fits below the icon. For example, with a 2000px decor and
        // 150dp=450px, an icon at y=1600 gives 2050, so the tip is shown above.
        return location[1] + DisplayUtils.dp2px(this, 150F) < screenHeight;
    }

    private void loadOrderPrepare() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("productList", productList);
        params.put("wxpay", "1");
        if (isGroupOrder()) {
            GrouponInfo grouponInfo = new GrouponInfo();
            grouponInfo.grouponActivityNumber = String.valueOf(grouponActivityNumber);
            grouponInfo.grouponNumber = String.valueOf(grouponNumber);
            params.put("grouponInfo", grouponInfo);
        }
        if (promotionList != null && promotionList.size() > 0) {
            params.put("promotionList", promotionList);
        }
        if (giftPromotionList != null && giftPromotionList.size() > 0) {
            params.put("giftPromotionList", giftPromotionList);
        }
        APIFactory.Companion.getApiService(OrderApiService.class).orderBatchPrepare(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ProductPayDetailData>() {
                    @Override
                    public void onSuccess(ProductPayDetailData data) {
                        super.onSuccess(data);
                        // The prepare result becomes goodsData. Rendering waits until the
                        // phone-home and area requests finish, and each of them calls updateView.
                        goodsData = data;
                        getMobilePhoneHomeInfo();
                        // The browse statistic is sent only on the first successful load; later
                        // reloads from retries, dialogs or code 446 skip it.
                        if (isFirstEnter) {
                            isFirstEnter = false;
                            UploadHubbleStatistical.getInstance().put("num_courses", String.valueOf(courseNumber))
                                    .put("is_free_courses", isHasFreeCourse ? "是" : "否")
                                    .put("last_page", lastPage)
                                    .commit(CartGoodsPayActivity.this, "5588686245423104");
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        if (super.onFailure(e, message, resultCode)) {
                            return true;
                        }
                        // 530 shows the overload error with a refresh button and returns before
                        // the generic network error view below replaces it.
                        if (resultCode == 530) { // 服务器过载
                            setupErrorView(BaseErrorView.ErrorType.Error, R.drawable.ui2_ic_exception,
                                    R.string.toast_continue_courser_server_overload);
                            errorView.showRefreshButton(true);
                            return false;
                        }
                        // Codes 442, 440, 402 and 420 also show a dialog whose button reloads the
                        // prepare data; other codes go straight to the network error view.
                        if (resultCode == 486) {
                            showOrderPromotionChangeDialog();
                            return false;
                        } else if (resultCode == 442
                                || resultCode == 440
                                || resultCode == 402
                                || resultCode == 420) {
                            showErrorInfo(message);
                        }
                        onPayBuyFail();
                        return false;
                    }
                });
    }

    private void navigateToCompleteInfoPage(String tradeNo) {
        String url = APIUtil.getAccountCompleteUrl(tradeNo, SignInUser.getInstance().getSessionId(), 1);
        // Wraps the web page URL into the app's deep link scheme so that Router opens it in the
        // web category.
        String skipUrl = IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link=" + url;
        if (!TextUtils.isEmpty(skipUrl)) {
            Router.navigation(this, skipUrl, 0);
        } else {
            ToastManager.getInstance().showToast(this, "skipurl为空");
        }
    }

    private void navigateToWebView(String url, String title) {
        WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
        WebService.ControlParams params = new WebService.ControlParams();
        params.title = title;
        params.showRightBtn = false;
        service.openWeb(this, url, params, null);
    }

    private void onPayBuyFail() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    private void onPayConfirmByThirdPlatformSuccess() {
        // 更新付款后的UI
        updatedViewsWhenPayFinished();
        if (isGroupOrder()) {
            checkAfterPaySuccess();
        } else {
            onPaySuccessNavigation();
        }
    }

    private void onPaySuccessNavigation() {
        requestSelectClassShowStatus(tradeNo);
    }

    private void operatePayFail(String displayText) {
        // The dialog cannot be dismissed by tapping outside or by back, so its button, which opens
        // the order detail and finishes, is the only way out.
        payDialog = DialogUtils.dialogSigleButtonMessage(this, displayText, "", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                // 跳转到订单详情页
                OrderDetailActivity.navigateToOrderDetail(CartGoodsPayActivity.this, tradeNo);
                finish();
            }
        });
        if (payDialog != null) {
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.setCancelable(false);
        }
    }

    private void processCoupon(CouponBean bean) {
        if (bean != null) {
            couponbean = bean;
            // Coupons are shown only when at least one is usable; otherwise the row is hidden and
            // couponbean still keeps the response.
            if (bean.canUseCoupons != null && bean.canUseCoupons.size() > 0) {
                autoSelectCoupon(bean.canUseCoupons);
                showCouponView();
            } else {
                couponContainer.setVisibility(View.GONE);
            }
        } else {
            bestCount = 0;
            couponContainer.setVisibility(View.GONE);
        }
    }

    private void registerPackageChangedReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package data scheme is needed because install and remove broadcasts carry the
        // package name as a package: URI.
        filter.addDataScheme("package");
        registerReceiver(packageChangedReceiver, filter);
    }

    private void requestSelectClassShowStatus(final String tradeNum) {
        HashMap<String, Object> params = new HashMap<>();
        List<String> numbers = new ArrayList<>();
        // Asks the server which of the given payment numbers need a select-class step; a single
        // number is sent.
        numbers.add(tradeNum);
        params.put("payNumbers", numbers);
        APIFactory.Companion.getApiService(OrderApiService.class).querySelectClassShowStatus(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        // A failed status query still opens the success page and posts
                        // FinishPayEvent, so payment never gets stuck on this page.
                        String source = "订单预览页";
                        PaySuccessActivity.navigateToPaySuccess(CartGoodsPayActivity.this, courseId, tradeNo, false, source);
                        EventBus.getDefault().post(new FinishPayEvent());
                        return super.onFailure(e, message, resultCode);
                    }

                    @Override
                    public void onSuccess(final List<String> data) {
                        super.onSuccess(data);
                        String source = "订单预览页";
                        // When the server lists this order number, the info completion web page
                        // opens instead of the success page.
                        if (data != null && data.size() > 0 && data.contains(tradeNum)) {
                            navigateToCompleteInfoPage(tradeNum);
                        } else {
                            PaySuccessActivity.navigateToPaySuccess(CartGoodsPayActivity.this, courseId, tradeNo, false, source);
                        }
                        // FinishPayEvent also reaches this activity's own subscriber, which
                        // finishes it.
                        EventBus.getDefault().post(new FinishPayEvent());
                    }
                });
    }

    private void setAgreePayContainerVisible(@NonNull ProductPayDetailData data) {
        List<ProductPayDetailData.CourseData> courseDataList = data.courses;
        // Hidden by default and shown once any course has businessType 1; the loop stops at the
        // first match.
        mAgreePayContainer.setVisibility(View.GONE);
        if (courseDataList != null && courseDataList.size() > 0) {
            for (ProductPayDetailData.CourseData item : courseDataList) {
                if (item.businessType == 1) {
                    mAgreePayContainer.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    private void setPurchaseTip() {
        // The refund limit hint is shown only when the server sent a non-empty tip.
        if (goodsData.purchaseTip != null && !TextUtils.isEmpty(goodsData.purchaseTip.tip)) {
            mRefundLimitLayout.setVisibility(View.VISIBLE);
            mRefundLimitHint.setText(goodsData.purchaseTip.tip);
        } else {
            mRefundLimitLayout.setVisibility(View.GONE);
        }
    }

    private void showCouponView() {
        // autoSelectCoupon always creates the list when there are usable coupons, even an empty
        // one when none is best, so the row shows and setCouponStatus chooses the "not used" text.
        if (selectedCoupon != null) {
            couponContainer.setVisibility(View.VISIBLE);
            setCouponStatus(selectedCoupon, null, true);
        } else {
            couponContainer.setVisibility(View.GONE);
        }
    }

    private void showErrorInfo(String message) {
        // An empty message shows no dialog at all; a shown dialog can only be closed through its
        // button, which reloads the prepare data.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        customeDialog = DialogUtils.dialogSigleButtonMessage(this, "", message, "知道了", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                loadOrderPrepare();
            }
        });
        if (customeDialog != null) {
            customeDialog.setCanceledOnTouchOutside(false);
            customeDialog.setCancelable(false);
            customeDialog.setShowCloseBtn();
        }
    }

    private void showNoInterclassLearningDialog(String message) {
        noInterclassDialog = DialogUtils.dialogSigleButtonMessage(this, "提示", TextUtils.isEmpty(message) ? getResources().getString(R.string.str_no_interclass_learning) : message, "知道了", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                // Acknowledging the dialog reloads the prepare data so that the page matches the
                // server again.
                loadOrderPrepare();
            }
        });
        if (noInterclassDialog != null) {
            noInterclassDialog.setCancelable(false);
            noInterclassDialog.setCanceledOnTouchOutside(false);
            noInterclassDialog.setShowCloseBtn();
        }
    }

    private void showOrderPromotionChangeDialog() {
        String content = getResources().getString(R.string.str_order_promotion_change);
        String tips = getResources().getString(R.string.str_order_promotion_change_tip);
        String reselect = getResources().getString(R.string.str_reselect);
        commonDialog = DialogUtils.dialogSigleButtonMessage(this, "提示",
                SpannableStringUtil.getSpannableString(content, tips), reselect, new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        // 发送赠课支付通知
                        EventBus.getDefault().post(new FinishGiftCourseEvent());
                        // Leaving after a promotion change also posts FinishGiftCourseEvent so
                        // that the gift course flow is closed as well.
                        finish();
                    }
                });
        if (commonDialog != null) {
            commonDialog.setShowCloseBtn();
            commonDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showSchoolArea(String area, boolean isShowAdd) {
        // With isShowAdd true only the container becomes visible and the add button keeps its
        // current state; with false, the area text and change button replace the add button.
        if (!isShowAdd) {
            schoolAreaTv.setVisibility(View.VISIBLE);
            changeSchoolAreaTv.setVisibility(View.VISIBLE);
            addAreaTv.setVisibility(View.GONE);
            schoolAreaTv.setText(area);
        }
        schoolAreaContainer.setVisibility(View.VISIBLE);
        HubbleStatisticsUtils.onEvent(this, "6747413075421184");
    }

    private void showSelectAreaDialog() {
        AddressDialogManager.INSTANCE.userDefaultAddress().display(this, null,
                (provinceInfo, cityInfo, addressItemUiState) -> {
                    StringBuilder builder = new StringBuilder();
                    if (provinceInfo != null) {
                        builder.append(provinceInfo.provinceName);
                    }
                    if (cityInfo != null) {
                        builder.append(cityInfo.cityName);
                    }
                    // Marks the area as changed from the dialog (EDIT_ADDRESS), so the next order
                    // first sends mProvinceInfo and mCityInfo through updateSchoolArea.
                    hasUpdateSchoolArea = true;
                    mProvinceInfo = provinceInfo;
                    mCityInfo = cityInfo;
                    changeSchoolAreaSource = EDIT_ADDRESS;
                    showSchoolArea(builder.toString(), false);
                    return null;
                });
    }

    private void startOrder() {
        // The agreement check comes first, so an unchecked box stops the order even before
        // goodsData is loaded.
        if (mAgreePayContainer.getVisibility() == View.VISIBLE && !agreePaySelect) {
            ToastManager.getInstance().showToast(this, getString(R.string.str_select_pay_protocol));
            return;
        }
        HubbleStatisticsUtils.onEvent(this, "30127716");
        if (goodsData == null) {
            return;
        }

        // When offline, or while an order request is still pending, only a no-network toast is
        // shown.
        if (!NetworkUtils.isConnected(this) || !canCreate) {
            ToastManager.getInstance().showToastCenter(CartGoodsPayActivity.this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ATTENTION);
        } else {
            // An address is required only when delivery is needed and the server did not ask to
            // skip the address check; otherwise a missing addressId opens the address editor.
            if (goodsData.needIgnoreCheckAddress || !goodsData.need_delivery || addressId != 0) {
                // The flag is cleared right after the area update starts, so a retry creates the
                // order without sending the area again.
                if (hasUpdateSchoolArea) {
                    canCreate = false;
                    updateSchoolArea(addressId);
                    this.hasUpdateSchoolArea = false;
                } else {
                    canCreate = false;
                    createOrder(addressId);
                }
            } else {
                // Opens address creation; a SelectedAddressEvent with isDirectOrder set calls
                // startOrder again after the address is saved.
                AddressActivity.navigateToOrderAddressDetailToSelect(this).setNeedAutoLocation(true);
            }
        }
    }

    private void startPayByGsx(GsxPurchaseData data) {
        if (!NetworkUtils.isConnected(this)) {
            showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (data != null) {
            ThirdPay.PayType payType = ThirdPay.PayType.PAY_ALIPAY;
            // pay_order_number and totalFee must be numeric strings; Long.parseLong and
            // Float.parseFloat throw NumberFormatException on anything else.
            long tradeNo = Long.parseLong(data.pay_order_number);
            float total = Float.parseFloat(totalFee);
            if (currentPayType.value() == PayType.GsxAliPay.value()) {
                payType = ThirdPay.PayType.PAY_ALIPAY;
            } else {
                payType = ThirdPay.PayType.PAY_WEIXIN;
            }
            // Any pay type other than GsxAliPay is paid through Weixin, and the matching request
            // code lets onActivityResult tell the results apart.
            int requestCode = currentPayType.value() == PayType.GsxAliPay.value() ? CODE_PAY_ALIPAY : CODE_PAY_WEIXIN;
            ThirdPay.pay(this, tradeNo, total, payType, requestCode);
        }
    }

    private void unregisterPackageChangedReceiver() {
        unregisterReceiver(packageChangedReceiver);
    }

    private void updateAddress(MyAddressInfo addressInfo, boolean isManualEdit) {
        // An address hides the add entry; the address card itself is shown only when delivery is
        // needed.
        addAddressContainer.setVisibility(View.GONE);
        if (goodsData != null) {
            addressContainer.setVisibility(goodsData.need_delivery ? View.VISIBLE : View.GONE);
        }
        nameView.setText(addressInfo.name);
        mTvRegionCode.setText(addressInfo.regionCode);
        // The phone number is displayed masked by StringUtils, using the region code.
        phoneNumView.setText(StringUtils.getDesensitizedNumber(addressInfo.regionCode, addressInfo.nationalMobile));
        mDefFlagView.setVisibility(addressInfo.isDefault() ? View.VISIBLE : View.GONE);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(addressInfo.province)) {
            builder.append(addressInfo.province);
        }
        if (!TextUtils.isEmpty(addressInfo.city)) {
            builder.append(addressInfo.city);
        }
        if (!TextUtils.isEmpty(addressInfo.area)) {
            builder.append(addressInfo.area);
        }
        if (!TextUtils.isEmpty(addressInfo.address)) {
            builder.append(addressInfo.address);
        }
        addressView.setText(builder.toString());
        // Only manual picks change addressId, because addresses from the prepare response already
        // set it in updateView.
        if (isManualEdit) {
            addressId = addressInfo.addressId;
        }
    }

    private void updateCourseViews(ProductPayDetailData data) {
        if (data == null) {
            return;
        }
        // With no courses the old course list is kept, because the early return comes before
        // removeAllViews.
        if (data.courses == null || data.courses.size() <= 0) {
            return;
        }

        // courseNumber and isHasFreeCourse feed the browse and order statistics, so they must be
        // set before those events are sent.
        courseNumber = data.courses.size();
        courseContainer.removeAllViews();
        List<ProductPayDetailData.CourseData> courses = data.courses;
        List<ProductPayDetailData.CourseData> giftList = data.giftList;
        isHasFreeCourse = giftList != null && giftList.size() > 0;
        // Courses, then gift courses, then the gift choice row, then gift packs are added in this
        // order to the cleared container.
        addCourseItemView(courses);
        addCourseItemView(giftList);
        addGiftSelectCourseView(data.giftPromotions);
        addGiftPackView(data);
    }

    private void updatePaymentViews() {
        boolean isWechatInstalled = PackageUtils.isWechatInstalled(this);
        paySelectView.setWeixinEnable(isWechatInstalled);
    }

    private void updateSchoolArea(int address) {
        OrderApiService service = APIFactory.Companion.getApiService(OrderApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Each source fills different fields: a new address sends province and city with their
        // ids, GPS sends names plus cityCode, the dialog pick sends mProvinceInfo and mCityInfo,
        // and the phone-home default sends its area info.
        if (changeSchoolAreaSource == NEW_ADD_GOODS_ADDRESS && selectedProvince != null && selectedCity != null) { // 地址选择新建
            params.put("province", selectedProvince.getDistrictName());
            params.put("provinceId", selectedProvince.getDistrictId());
            params.put("city", selectedCity.getDistrictName());
            params.put("cityId", selectedCity.getDistrictId());
        } else if (changeSchoolAreaSource == GPS_POSITIONING_ADDRESS && selectedProvince != null
                && selectedCity != null) {
            params.put("province", selectedProvince.getDistrictName());
            params.put("city", selectedCity.getDistrictName());
            params.put("cityCode", selectedCity.getDistrictId());
        } else if (changeSchoolAreaSource == EDIT_ADDRESS && mProvinceInfo != null && mCityInfo != null) {//地址选择
            params.put("province", mProvinceInfo.provinceName);
            params.put("provinceId", mProvinceInfo.provinceId);
            params.put("city", mCityInfo.cityName);
            params.put("cityId", mCityInfo.cityId);
        } else if (changeSchoolAreaSource == 4 && phoneHomeData != null && phoneHomeData.userAreaInfo != null) {
            params.put("province", phoneHomeData.userAreaInfo.province);
            params.put("provinceId", phoneHomeData.userAreaInfo.provinceId);
            params.put("city", phoneHomeData.userAreaInfo.city);
            params.put("cityId", phoneHomeData.userAreaInfo.cityId);
        }
        // source is always sent; when no branch matched, province and city read back below as
        // null.
        params.put("source", changeSchoolAreaSource);
        String province = (String) params.get("province");
        String city = (String) params.get("city");
        service.updateUserAreaInfo(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        super.onSuccess(aBoolean);
                        // The local profile is updated only when the server returns true; the
                        // names come from the request map built above.
                        if (aBoolean) {
                            updateUserProfile(province, city);
                        }
                        // The order is created after both success and failure, so the area update
                        // never blocks ordering.
                        canCreate = false;
                        createOrder(address);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        canCreate = false;
                        createOrder(address);
                        if (super.onFailure(e, message, resultCode)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void updateUserProfile(String province, String city) {
        UserProfile profile = UserProfileManager.getInstance().getUserProfile();
        profile.province = province;
        profile.city = city;
        UserProfileManager.getInstance().updateUserProfile(profile);
        UserProfileManager.getInstance().updateFirstPageUserAreaProfile(this, profile);
    }

    private void updateView(ProductPayDetailData paydetail) {
        // A server-side default address overrides addressId on every reload.
        if (paydetail.address != null) {
            addressId = paydetail.address.addressId;
        }
        // For example, totalPrice 19900 with promotionNewDiscount 2000 gives realPay 179.0,
        // displayed as "179.00".
        realPay = (paydetail.totalPrice - paydetail.promotionNewDiscount) / 100F;
        if (paydetail.grouponInfo != null) {
            // grouponPrice arrives as a string and is parsed as a float; for example, "9900" with
            // a discount of 1000 gives 89.0.
            groupOrderPrice = (Float.parseFloat(paydetail.grouponInfo.grouponPrice) - paydetail.promotionNewDiscount) / 100F;
        }
        hideErrorView();
        updateViews();
    }

    private void getMobilePhoneHomeInfo() {
        OrderApiService service = APIFactory.Companion.getApiService(OrderApiService.class);
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(counselorId)) {
            params.put("assistantNumber", counselorId);
        }
        params.put("productList", productList);
        service.getPhoneHomeInfo(params).compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PhoneHomeData>() {
                    @Override
                    public void onSuccess(PhoneHomeData data) {
                        super.onSuccess(data);
                        phoneHomeData = data;
                        // The user area request is made only when the server asks to show the
                        // area; either way updateView renders the page.
                        if (data.showArea) {
                            getUserArea();
                        } else {
                            updateView(goodsData);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        // A failed phone-home request still renders the page from goodsData, and
                        // phoneHomeData stays from the previous load.
                        updateView(goodsData);
                        if (super.onFailure(e, message, resultCode)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void getUserArea() {
        APIFactory.Companion.getApiService(OrderApiService.class).getUserAreaInfo()
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PhoneHomeData.UserAreaInfo>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int resultCode) {
                        // An area request failure also renders the page, with userAreaData left as
                        // it was.
                        updateView(goodsData);
                        if (super.onFailure(e, message, resultCode)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(PhoneHomeData.UserAreaInfo data) {
                        super.onSuccess(data);
                        userAreaData = data;
                        updateView(goodsData);
                    }
                });
    }

    private void updatedViewsWhenPayFinished() {
        DialogManager.getInstance(this).dismissDialog();
    }

    private void updateViews() {
        if (goodsData == null) {
            return;
        }

        // School area priority: the locally stored province and city first, then the area from the
        // server, then the phone-home area. The phone-home area is used only when it exists, and
        // when delivery is needed also only with an address; in that case it is sent on the next
        // order. Otherwise the add button shows.
        if (phoneHomeData != null && phoneHomeData.showArea) {
            String province = GradeAddressManagerKt.getLocalProvinceName();
            String city = GradeAddressManagerKt.getLocalCityName();
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                showSchoolArea(province + city, false);
            } else if (userAreaData != null) {
                showSchoolArea(userAreaData.province + userAreaData.city, false);
            } else if (goodsData.need_delivery) {
                if (goodsData.address != null && phoneHomeData.userAreaInfo != null) {
                    changeSchoolAreaSource = DEFAULT_PHONE_HOME_ADDRESS;
                    hasUpdateSchoolArea = true;
                    showSchoolArea(phoneHomeData.userAreaInfo.province + phoneHomeData.userAreaInfo.city, false);
                } else {
                    showSchoolArea(null, true);
                }
            } else {
                if (phoneHomeData.userAreaInfo != null) {
                    hasUpdateSchoolArea = true;
                    changeSchoolAreaSource = DEFAULT_PHONE_HOME_ADDRESS;
                    showSchoolArea(phoneHomeData.userAreaInfo.province + phoneHomeData.userAreaInfo.city, false);
                } else {
                    showSchoolArea(null, true);
                }
            }

        }

        // 设置同意协议支付布局是否显示
        setAgreePayContainerVisible(goodsData);

        // On a normal load the course list, prices, address and tips are rebuilt; coupons are
        // requested again in both cases at the end.
        if (refreshAddress) {
            updateViewsAfterAddAddress();
        } else {
            updateCourseViews(goodsData);
            // The delivery cost row is shown only when delivery is needed and its cost is
            // positive.
            expressPriceContainer.setVisibility(goodsData.need_delivery && goodsData.delivery_cost > 0 ? View.VISIBLE : View.GONE);
            addressContainer.setEnabled(true);
            MyAddressInfo addressInfo = goodsData.address;
            // With no address and no delivery the whole address module is hidden, not just the add
            // entry.
            if (addressInfo == null) {
                if (goodsData.need_delivery) {
                    addAddressContainer.setVisibility(View.VISIBLE);
                    addressContainer.setVisibility(View.GONE);
                } else {
                    addressModuleView.setVisibility(View.GONE);
                }
            } else {
                updateAddress(addressInfo, false);
            }
            // A new popup is built on each load with a positive promotion discount, so the tip
            // matches the current promotion data.
            if (goodsData.promotionNewDiscount > 0) {
                activityPriceContainer.setVisibility(View.VISIBLE);
                activityPriceView.setText(String.format("-%s", decimalFormat.format(goodsData.promotionNewDiscount / 100F)));
                popUpWindow = new OrderTipsPopUpWindow(this);
                popUpWindow.setData(goodsData.promotionTotalDiscount, goodsData.promotionUsedDiscount, goodsData.promotionNewDiscount, goodsData.promotions, goodsData.historyPromotionProductList);
            } else {
                activityPriceContainer.setVisibility(View.GONE);
            }
            // The goods price shows the groupon price when grouponInfo exists, otherwise
            // totalPrice, both divided by 100 and formatted to two decimals.
            if (isShowGroupOrderPrice()) {
                goodsPriceView.setText(String.format(String.format(getResources().getString(R.string.goods_pay_price_format),
                        decimalFormat.format(Float.parseFloat(goodsData.grouponInfo.grouponPrice) / 100F))));
            } else {
                goodsPriceView.setText(String.format(String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format(goodsData.totalPrice / 100F))));
            }

            expressPriceView.setText(String.format("+ %s", String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format(goodsData.delivery_cost / 100F))));
            // The first price shown leaves out coupons; setCouponStatus subtracts them once the
            // coupon request returns.
            float realBonusPrice = isShowGroupOrderPrice() ? groupOrderPrice : realPay;
            finalPriceView.setText(decimalFormat.format(realBonusPrice));
            payStatusView.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format), decimalFormat.format(realBonusPrice)));
            setPurchaseTip();
        }
        getCouponForOrder(goodsData.productList, goodsData.promotions, goodsData.grouponInfo);
    }

    private void updateViewsAfterAddAddress() {
        if (goodsData == null) {
            return;
        }
        // Resets the flag so that the next updateViews does a full rebuild again.
        refreshAddress = false;
        MyAddressInfo addressInfo = goodsData.address;
        if (addressInfo == null) {
            if (goodsData.need_delivery) {
                addAddressContainer.setVisibility(View.VISIBLE);
                addressContainer.setVisibility(View.GONE);
            } else {
                addAddressContainer.setVisibility(View.GONE);
                addressContainer.setVisibility(View.GONE);
            }
        } else {
            updateAddress(addressInfo, false);
        }
    }

    /**
     * 确认微信支付是否支持
     *
     * @param isPaySpport 是否需要支持微信支付
     */
    private void updateWechatPayStatus(boolean isPaySpport) {
        paySelectView.setWeixinEnable(isPaySpport);
    }

    /**
     * 垂直翻转提示框背景，生成点九图
     *
     * @return Drawable
     */
    private NinePatchDrawable verticalFlip() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.bg_popwindow_order_tips);
        Matrix m = new Matrix();
        // Scaling y by -1 mirrors the bitmap above the origin, so the translate by the height
        // moves it back into view.
        m.postScale(1, -1);   //镜像垂直翻转
        m.postTranslate(0, b.getHeight()); // 平移回可见区域
        // createBitmap applies the matrix with filtering; the original nine-patch chunk is reused
        // for the flipped bitmap.
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        // 15dp padding on every side of the popup content.
        Rect rect = new Rect(DisplayUtils.dpToPx(this, 15),
                DisplayUtils.dpToPx(this, 15),
                DisplayUtils.dpToPx(this, 15),
                DisplayUtils.dpToPx(this, 15));
        return new NinePatchDrawable(getResources(), bitmap, b.getNinePatchChunk(), rect, null);
    }

    private void addCourseItemView(List<ProductPayDetailData.CourseData> courseList) {
        if (courseList == null || courseList.size() <= 0) {
            return;
        }
        for (int i = 0; i < courseList.size(); i++) {
            ProductPayDetailData.CourseData course = courseList.get(i);
            CartGoodsCourseItemView itemView = new CartGoodsCourseItemView(this);
            // In a group order each course row gets the groupon price divided by 100; otherwise 0F
            // is passed.
            if (isShowGroupOrderPrice()) { // 如果是拼团订单
                itemView.setData(course, Float.parseFloat(goodsData.grouponInfo.grouponPrice) / 100F);
            } else {
                itemView.setData(course, 0F);
            }
            // Dividers are drawn between rows of the same list, so the last course has none even
            // when gift courses follow.
            itemView.isShowDivider(i != courseList.size() - 1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            courseContainer.addView(itemView, params);
        }
    }

    private void addGiftPackView(ProductPayDetailData data) {
        List<GiftGoodData> goodDataList = data.giftGoodList;
        if (goodDataList == null || goodDataList.size() == 0) {
            return;
        }
        for (GiftGoodData goodData : goodDataList) {
            GiftPackView itemView = new GiftPackView(this);
            itemView.setGiftName(goodData.name);
            // The count label is set only for a positive amount; a gift with amount 0 shows just
            // its name.
            if (goodData.amount > 0) {
                itemView.setGiftNum("共" + goodData.amount + "件");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            courseContainer.addView(itemView, params);
        }
    }

    private void addGiftSelectCourseView(List<PresentList> data) {
        int giftNum = 0;
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                PresentList present = data.get(i);
                if (present == null || present.giftProducts == null || present.giftProducts.size() <= 0) {
                    continue;
                }
                for (Present item : present.giftProducts) {
                    // Only gifts not yet chosen are counted. For example, an unchosen gift with
                    // amount 1 and a chosen one with amount 2 give giftNum 1, so one choice row is
                    // added.
                    if (!item.choose) {
                        giftNum += item.amount;
                    }
                }
            }
        }
        if (giftNum > 0) {
            GiftSelectCourseView itemView = new GiftSelectCourseView(this);
            itemView.setGiftNum(giftNum);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            courseContainer.addView(itemView, params);
        }
    }

    private void autoSelectCoupon(List<CouponBean.Coupon> couponList) {
        if (couponList == null || couponList.size() <= 0) {
            return;
        }
        // A new list replaces any earlier selection, so a reload drops coupons picked by hand in
        // favor of the server's best ones.
        selectedCoupon = new ArrayList<>();
        for (CouponBean.Coupon coupon : couponList) {
            if (coupon.isBest) {
                selectedCoupon.add(coupon);
            }
        }
        bestCount = selectedCoupon.size();
    }

    @Override
    public void onPayTypeClick(PayType payType) {
        currentPayType = payType;
        // Only an Alipay pick is logged; every pick updates currentPayType, which startPayByGsx
        // reads.
        if (payType == PayType.GsxAliPay) {
            HubbleStatisticsUtils.onEvent(this, "30127698");
        }
    }

    @Override
    protected void onRefreshData() {
        // Every refresh, whether the first load, an error retry or result code 446, goes through
        // the same prepare request.
        loadOrderPrepare();
    }

    private void checkAfterPaySuccess() {
        // The checker calls isNotGroupOrder when the order is not a group order, which leads to
        // the normal success navigation; it is kept so that onDestroy can destroy it.
        courseStateCheckManager = new CourseStateCheckManager(this,
                tradeNo,
                new CourseStateCheckManager.CheckResultListener() {
                    @Override
                    public void isNotGroupOrder() {
                        onPaySuccessNavigation();
                    }
                });
        courseStateCheckManager.judgeCourseState();
    }

    public void setCouponStatus(List<CouponBean.Coupon> coupons, CouponEvent event, boolean showCouponText) {
        // With no coupon applied, the row shows the usable count from couponbean, or "none
        // available" when showCouponText is false.
        if (coupons == null || coupons.size() == 0) {
            couponDescView.setText("未使用优惠券");
            couponDescView.setVisibility(showCouponText ? View.VISIBLE : View.INVISIBLE);
            couponMoneyView.setText(showCouponText ? couponbean.canUseCoupons.size() + "张可用" : "无可用");
            couponMoneyView.setTextColor(getResources().getColor(R.color.color_333F4F));
            couponPriceContainer.setVisibility(View.GONE);
            // A price of zero or less is shown as 0.00 instead of a negative value.
            float realBonusPrice = isShowGroupOrderPrice() ? groupOrderPrice : realPay;
            payStatusView.setText(realBonusPrice <= 0 ? " \u00a50.00" :
                    String.format(getResources().getString(R.string.goods_pay_real_price_format), decimalFormat.format(realBonusPrice)));
            finalPriceView.setText(realBonusPrice <= 0 ? " 0.00" : decimalFormat.format(realBonusPrice));
            if (goodsData.promotionNewDiscount > 0) {
                discountPriceView.setVisibility(View.VISIBLE);
                discountPriceView.setText(String.format(getString(R.string.str_has_discount), decimalFormat.format(goodsData.promotionNewDiscount / 100F)));
            } else {
                discountPriceView.setVisibility(View.GONE);
            }
        } else {
            float couponMoney;
            boolean isBest;
            // Without an event, the discount is the sum of the coupons' realDiscountPrice. An
            // event from the coupon dialog supplies its own total and best flag.
            if (event == null) {
                couponMoney = 0;
                isBest = true;
                for (CouponBean.Coupon coupon : coupons) {
                    couponMoney += coupon.realDiscountPrice;
                    // isBest stays true only when every selected coupon is flagged best, and it
                    // controls the "maximum discount chosen" text.
                    isBest = isBest & coupon.isBest;
                }
            } else {
                couponMoney = event.getDiscountAmount();
                isBest = event.isBest();
            }
            // For example, coupons of 1000 and 500 give a discount of 15.00; with realPay 179.00
            // the pay price becomes 164.00.
            float discountMoney = couponMoney / 100;
            couponMoneyView.setText(String.format(getResources().getString(R.string.minus_price_format), decimalFormat.format(discountMoney)));
            couponMoneyView.setTextColor(getResources().getColor(R.color.color_333F4F));
            couponPriceView.setText(String.format(getResources().getString(R.string.minus_price_format), decimalFormat.format(discountMoney)));
            couponPriceContainer.setVisibility(View.VISIBLE);
            float realBonusPrice = (isShowGroupOrderPrice() ? groupOrderPrice : realPay) - discountMoney;
            payStatusView.setText(realBonusPrice <= 0 ? " \u00a50.00" :
                    String.format(getResources().getString(R.string.goods_pay_real_price_format), decimalFormat.format(realBonusPrice)));
            finalPriceView.setText(realBonusPrice <= 0 ? " 0.00" : decimalFormat.format(realBonusPrice));
            //优惠券和活动价格
            discountPriceView.setVisibility(View.VISIBLE);
            // The total discount text adds the coupon discount to the promotion discount; for
            // example, 15.00 plus 2000/100 shows 35.00.
            discountPriceView.setText(String.format(getString(R.string.str_has_discount), decimalFormat.format(((discountMoney + goodsData.promotionNewDiscount / 100F)))));
            couponDescView.setVisibility(isBest ? View.VISIBLE : View.INVISIBLE);
            couponDescView.setText("已选择最大优惠");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent event) {
        // A page that is already finishing ignores the event, so finish is not called twice.
        if (isFinishing() || event == null) {
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CouponEvent event) {
        if (event == null) {
            return;
        }
        ArrayList<CouponBean.Coupon> coupons = event.getCoupon();
        // The dialog's selection replaces the current one, so the next createOrder sends exactly
        // these coupons.
        selectedCoupon = coupons;
        setCouponStatus(coupons, event, true);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedAddressEvent event) {
        // An address fills the school area only while the add button is still showing. Once an
        // area is shown the add button is hidden, so later addresses do not overwrite it.
        if (schoolAreaContainer.getVisibility() == View.VISIBLE
                && addAreaTv.getVisibility() == View.VISIBLE) {
            this.selectedProvince = event.province;
            this.selectedCity = event.city;
            boolean fromPositionAddress = event.isPositioningByGps;
            // A GPS-located address and a typed one set different sources, which decides the
            // fields updateSchoolArea sends.
            if (selectedProvince != null && selectedCity != null) {
                if (fromPositionAddress) {
                    changeSchoolAreaSource = GPS_POSITIONING_ADDRESS;
                } else {
                    changeSchoolAreaSource = NEW_ADD_GOODS_ADDRESS;
                }
                showSchoolArea(selectedProvince.getDistrictName() + selectedCity.getDistrictName(), false);
                hasUpdateSchoolArea = true;
            }
        }
        MyAddressInfo myAddressInfo = event.addressInfo;
        if (myAddressInfo != null) {
            updateAddress(myAddressInfo, true);
            // With isDirectOrder set, the order starts right after the address arrives, going
            // through all of startOrder's checks again.
            if (event.isDirectOrder) {
                startOrder();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteAllAddressEvent event) {
        if (event != null && addAddressContainer != null) {
            addAddressContainer.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.GONE);
            // Clearing addressId makes the next startOrder ask for an address when delivery is
            // needed.
            addressId = 0;
        }
    }

    /**
     * Stays null until updateViews sees a positive promotion discount; the click handlers check
     * for null.
     */
    private OrderTipsPopUpWindow popUpWindow;
    //收货地址模块布局
    private View addressModuleView;

    private BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String packageName = intent.getDataString();
            // Only install or removal of this one package changes the Weixin option; broadcasts
            // for other packages are ignored.
            if (!"package:com.tencent.mm".equals(packageName)) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                updateWechatPayStatus(true);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                updateWechatPayStatus(false);
            }
        }
    };
}

/*
 * Shows one purchased course of an order and handles what its buttons do. setData stores the
 * caller's flags and passes a ProductPayDetailData to updateViews, which fills in the title,
 * prices, textbook line, school-year button, refund and class-change buttons and the "more" icon.
 * onClick reads the same stored data and sends each click to a statistics event plus a dialog, a
 * native screen or a web page opened through the ARouter "/web/provider" WebService. Invoice and
 * shipping-appeal requests go through a ValdeNixRequestExecutor that is built lazily from the
 * hosting Activity. Refund checks and school-year saves use OrderApiService observables switched
 * to the main thread. The click handlers read fields that setData fills, so setData must run
 * before any click.
 */
package com.callaria.superclass.order.order_detail.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.network.rx.impl.ValdeNixException;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.activity.ExChangedCourseActivity;
import com.callaria.superclass.order.common.data.InvoiceControlData;
import com.callaria.superclass.order.common.network.api.API;
import com.callaria.superclass.order.common.network.api.ComplaintExpressToListRequest;
import com.callaria.superclass.order.common.network.api.InvoiceStatusRequest;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.CompliantExpressToListResult;
import com.callaria.superclass.order.common.network.bean.InvoiceStatus;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.common.network.bean.RefundOrderInfo;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.order_detail.ui.dialog.BottomSheetDialog;
import com.callaria.superclass.order.refund.ui.activity.RefundDetailActivity;
import com.callaria.superclass.order.refund.ui.activity.RefundListActivity;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CustomeWheelView;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Inflates its own layout into this LinearLayout and acts as the one click listener for all its
 * buttons, which it tells apart by view id.
 */
public class CustomCourseItemView extends LinearLayout implements View.OnClickListener {

    private int userActivityStatus;
    /**
     * Stored by setData. A value of 1 hides the class-change button, and the value is passed on
     * unchanged to ExChangedCourseActivity.
     */
    private int transferType;
    /**
     * Stored by setData. When true, it skips the apply_status refund branch, hides the
     * class-change button and leaves out the invoice entry of the "more" sheet.
     */
    private boolean isThirdParty;
    /**
     * Holds the last non-null data given to updateViews. Every click handler reads it.
     */
    private ProductPayDetailData data;//整个数据
    private TextView titleView;//title
    private TextView tvCourseSpree;//教材名称
    private TextView timeView;//开课时间
    private Button exChangeClassView;//调课记录
    private Button refundView;//申请退款
    private TextView realPriceView;//实付金额
    private TextView originalPriceView;//原价金额
    /**
     * Formats a price after division by 100. For example, 1999 becomes 19.99 and 5 becomes 0.05.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式不足两位自己补全
    private LinearLayout priceContainer;
    private Button mBtnSelectSchoolYear;
    private TextView mTvHasMaterial;
    /**
     * findViewById returns null when the layout lacks this id, so both uses check for null first.
     */
    @Nullable
    private ImageView mTextViewMore;
    /**
     * May be null for the same reason. Its only use checks for null.
     */
    @Nullable
    private ImageView mImageViewTransferred;
    /**
     * Holds the year last saved from this view. The wheel preselects this year before the server's
     * schoolYear, because a save does not update data.order.schoolYearInfo.
     */
    private String mCurrentSchoolYear;

    /**
     * 申请发票时的控制信息
     */
    private volatile InvoiceControlData mInvoiceControlData = null;

    /**
     * Built on the first invoice or appeal request and reused after that. It stays null when the
     * context is not an Activity, and then those requests return without doing anything.
     */
    @Nullable
    private ValdeNixRequestExecutor mExecutor;

    /**
     * Each constructor inflates the layout and looks up the child views right away, so they exist
     * before setData is called.
     */
    public CustomCourseItemView(Context context) {
        super(context);
        initViews();
    }

    public CustomCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomCourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化相关视图
     */
    private void initViews() {
        // Inflating with this view as the root attaches the layout's children directly under it,
        // so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_customcourseitemview, this);
        titleView = findViewById(R.id.course_title_view);
        tvCourseSpree = findViewById(R.id.tv_course_spree);
        timeView = findViewById(R.id.discoveritemview_class_time);
        priceContainer = findViewById(R.id.price_container);
        realPriceView = findViewById(R.id.real_price_view);
        originalPriceView = findViewById(R.id.original_price_view);
        // setFlags replaces the whole flag set instead of adding to it. updateViews sets
        // strike-through again, together with anti-aliasing, once it shows a price.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        exChangeClassView = findViewById(R.id.exchange_class_view);
        refundView = findViewById(R.id.refund_view);
        // Both buttons use this view's onClick, which dispatches on the view id.
        exChangeClassView.setOnClickListener(this);
        refundView.setOnClickListener(this);

        // 开学准备：选择学年&材料填写状态
        mTvHasMaterial = findViewById(R.id.tv_has_material);
        mBtnSelectSchoolYear = findViewById(R.id.btn_select_school_year);
        mBtnSelectSchoolYear.setOnClickListener(this);

        // These two ids may be missing from the layout, so these fields stay nullable.
        mTextViewMore = findViewById(R.id.text_view_more);
        mImageViewTransferred = findViewById(R.id.image_view_transferred);

        if (mTextViewMore != null) {
            mTextViewMore.setOnClickListener(this);
        }
    }

    /**
     * 更新UI
     */
    private void updateViews(ProductPayDetailData data) {

        // A null argument leaves both the stored data and the views unchanged.
        if (data == null) {
            return;
        }

        this.data = data;

        // The transferred badge shows only when order and transfer are non-null and
        // isTransferredOrder() is true. Otherwise it is GONE.
        if (mImageViewTransferred != null) {
            mImageViewTransferred.setVisibility(
                    data.order != null && data.order.transfer != null && data.order.transfer.isTransferredOrder() ?
                            View.VISIBLE : View.GONE);
        }

        // INVISIBLE, unlike GONE, keeps the price area's space in the layout.
        priceContainer.setVisibility(this.data.shouldHideCoursePrice() ? View.INVISIBLE : View.VISIBLE);

        // Everything in this block needs course. With a null course, only the closed-order check
        // at the end runs.
        if (data.course != null) {
            // 隐藏角标
            com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(),
                                       titleView,
                                       data.course.title,
                                       this.data.shouldHideCourseTag() ? "" : data.course.subjectFullName,
                                       16);

            if (data.order != null) {
                // Both prices are divided by 100, formatted to two decimals and placed into
                // price_param_string. For example, price 12900 with orig_price 15900 shows 129.00
                // and a struck-through 159.00.
                realPriceView.setText(String.format(getResources().getString(R.string.price_param_string), decimalFormat.format(data.order.price / 100f)));
                originalPriceView.setText(String.format(getResources().getString(R.string.price_param_string), decimalFormat.format(data.order.orig_price / 100f)));
                // Sets the full flag set again, so strike-through stays and anti-aliasing is
                // added.
                originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                // 赠送课程或实付不低于原价时不显示原价
                originalPriceView.setVisibility((data.course.isPresent == 1 || data.order.price >= data.order.orig_price) ? View.GONE : View.VISIBLE);

                // 组合教材
                if (data.text_book_vo != null) {
                    // The textbook line is changed only when text_book_vo exists. Otherwise it
                    // keeps the visibility from the layout or from an earlier call.
                    tvCourseSpree.setText(data.text_book_vo.getTextBookStr());
                    if ("".equals(tvCourseSpree.getText())) {
                        tvCourseSpree.setVisibility(GONE);
                    } else {
                        tvCourseSpree.setVisibility(VISIBLE);
                    }
                }

                // 物流信息（是否准备材料）
                mTvHasMaterial.setVisibility(data.order.hasExpressOrder ? View.VISIBLE : View.GONE);

                // 选择学年按钮
                ProductPayDetailData.SchoolYearInfo schoolYearInfo = data.order.schoolYearInfo;
                // With no schoolYearInfo, the button keeps whatever visibility it had before.
                if (schoolYearInfo != null) {
                    // A schoolYear of 0 shows the button in its selected state with the fill-in
                    // prompt. Both visible branches log the same statistics event.
                    if (schoolYearInfo.schoolYear == 0) {
                        // 首次，未返回学年，展示“填写学年”
                        mBtnSelectSchoolYear.setVisibility(VISIBLE);
                        mBtnSelectSchoolYear.setSelected(true);
                        mBtnSelectSchoolYear.setText("填写" + "教材学年");
                        HubbleStatisticsUtils.onEvent(getContext(), "7733873165625344");
                    } else if (schoolYearInfo.schoolYear > 0 && schoolYearInfo.status) {
                        // 非首次，已返回学年，已选“学年”
                        mBtnSelectSchoolYear.setVisibility(VISIBLE);
                        // For example, schoolYear 3 with status true shows the chosen-year label
                        // with 3 filled in, in the unselected state. A positive year with status
                        // false, or a negative year, hides the button.
                        mBtnSelectSchoolYear.setSelected(false);
                        mBtnSelectSchoolYear.setText(
                                String.format(Locale.getDefault(), "已选%d学年", schoolYearInfo.schoolYear));
                        HubbleStatisticsUtils.onEvent(getContext(), "7733873165625344");
                    } else {
                        // 其余情况不展示
                        mBtnSelectSchoolYear.setVisibility(GONE);
                    }
                }

                // 1赠送无实付价格，需隐藏
                realPriceView.setVisibility(data.course.isPresent == 1 ? View.GONE : View.VISIBLE);
                // The refund button is hidden first. It comes back only if a branch below calls
                // setRefundButtonStatus, which forces it to VISIBLE.
                refundView.setVisibility(View.GONE);
                // 退款中或已退款
                boolean isRefundSuccessOrRefunding =
                        ( this.data.getRefundButtonDisplayStatus() == 1 ||
                                this.data.getRefundButtonDisplayStatus() == 2 );

                // A display status of 0 keeps the button hidden and skips the apply_status branch.
                // Any value other than 0, 1 or 2 lets that branch run, as long as the order is not
                // third-party.
                boolean refundNotApplicable =
                        (this.data != null && this.data.getRefundButtonDisplayStatus() == 0);
                // Example trace: display status 1 or 2 shows an enabled apply label whatever
                // isThirdParty is. Status 5 with apply_status 3 and applying_status.status 2 shows
                // the enabled detail label. Status 0 leaves the button hidden.
                if (isRefundSuccessOrRefunding) {
                    setRefundButtonStatus(RefundButtonStatus.APPLY_REFUND, true);
                } else if (!refundNotApplicable && !isThirdParty) {
                    if (data.order.refund != null) {
                        boolean showApplyingStatus = false;
                        // apply_status 1 gives an enabled apply label and 2 a disabled one. 3
                        // defers to applying_status. Any other value leaves the button hidden.
                        switch (data.order.refund.apply_status) {
                            case 1:
                                setRefundButtonStatus(RefundButtonStatus.APPLY_REFUND, true);//显示申请退款
                                break;
                            case 2:
                                setRefundButtonStatus(RefundButtonStatus.APPLY_REFUND, false);//显示申请退款
                                break;
                            case 3:
                                showApplyingStatus = true;//显示退款状态
                                break;
                            default:
                                break;
                        }
                        if (showApplyingStatus) {
                            // With apply_status 3 but no applying_status, or with an unknown
                            // applying status, the button stays hidden.
                            if (data.order.refund.applying_status != null) {
                                switch (data.order.refund.applying_status.status) {
                                    case 1:
                                        //显示退款中
                                        setRefundButtonStatus(RefundButtonStatus.REFUNDING, true);
                                        break;
                                    case 2:
                                        setRefundButtonStatus(RefundButtonStatus.REFUND_DETAIL, true);//显示成功状态
                                        break;
                                    case 3:
                                        setRefundButtonStatus(RefundButtonStatus.REFUND_FAILED, true);//显示退款失败
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
                // The class-change button is updated only when an order exists, because
                // setExchangeClassView reads data.order without a null check.
                setExchangeClassView();
            }

            // The time or introduction line is filled whether or not an order is present.
            com.callaria.superclass.ui.utils.TextUtils.setIntroductionView(timeView, data.course.lecture_desc, data.course.introduction);

            // The invoice counts only for orders that are not third-party, the same conditions
            // showMoreDialog uses. So while the data is unchanged, the sheet opened from this icon
            // has at least one entry.
            if (mTextViewMore != null && data.order != null) {
                boolean isShowLogistics = data.delivery != null && data.delivery.show_logistics;
                boolean isShowInvoice = !isThirdParty && data.invoice != null && data.invoice.showInvoice();
                //只有在查看发票或查看物流显示的时候才显示更多
                mTextViewMore.setVisibility(isShowLogistics || isShowInvoice ? View.VISIBLE : View.GONE);
            }
        }

        // Runs after all other refund logic, so a closed order (status 10) hides the refund button
        // even if a branch above showed it.
        if (data.order != null) {
            // 订单关闭则不显示退款按钮
            if (data.order.status == 10) {
                refundView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A null
     * context is ignored, and a missing dialer app only prints the stack trace.
     */
    public static void navigateToCallPhone(Context context, String phone) {
        if (context == null) {
            return;
        }

        try {
            final Uri uri = Uri.parse("tel:" + phone);
            final Intent dial = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(dial);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the order's invoice status. A successful InvoiceStatus goes to
     * actionHandlerInvoice. It needs an order_id and an Activity host for the executor, and
     * returns silently without either.
     */
    private void applyInvoice() {
        if (data == null || data.order == null || data.order.order_id == null) {
            return;
        }
        // Lazy executor setup, the same as in shippingAppeal. Either path that runs first creates
        // the shared instance.
        if (mExecutor == null) {
            Context context = getContext();
            if (context instanceof Activity) {
                mExecutor = new ValdeNixRequestExecutor((Activity) context);
            }
        }
        if (mExecutor == null) {
            return;
        }
        InvoiceStatusRequest request = new InvoiceStatusRequest();
        request.setOrderNumber(data.order.order_id);
        mExecutor.executeRequest(request).subscribe(new RxResponseObserver<Object>(mExecutor) {
            @Override
            protected void onRequestSuccess(@NonNull Object info) {
                super.onRequestSuccess(info);
                // A success whose payload is not an InvoiceStatus is sent to onRequestError with
                // the unknown_error text, so the user sees a toast.
                if (info instanceof InvoiceStatus) {
                    InvoiceStatus invoiceInfo = (InvoiceStatus) info;
                    actionHandlerInvoice(invoiceInfo);
                } else {
                    onRequestError(new Exception(CustomCourseItemView.this.getContext().getString(R.string.unknown_error)));
                }
            }

            @Override
            protected void onRequestError(@NonNull Throwable error) {
                super.onRequestError(error);
                // These two statuses show the server's error info in a dialog instead of a toast,
                // and return before the toast line. Only 260010 also logs an event and makes OK
                // dial the service phone. Any other error shows its message as a toast.
                if (error instanceof ValdeNixException) {
                    ValdeNixException exception = (ValdeNixException) error;
                    if (exception.getStatus() == 260010) {  //不能开发票弹框
                        showInvoiceStatus(exception.getErrorInfo(), true);
                        HubbleStatisticsUtils.onEvent(CustomCourseItemView.this.getContext(), "46407950");
                        return;
                    } else if (exception.getStatus() == 260008) { //开发票中弹框
                        showInvoiceStatus(exception.getErrorInfo(), false);
                        return;
                    }
                }
                ToastManager.getInstance().showToast(CustomCourseItemView.this.getContext(), error.getMessage());
            }
        });
    }

    /**
     * Branches on the server status. Success opens the invoice view page; not applied opens the
     * control-data URL or the default apply page; applying shows a dialog. Any other status shows
     * the cannot-invoice dialog and logs an event.
     */
    private void actionHandlerInvoice(InvoiceStatus invoiceInfo) {
        if (invoiceInfo == null) {
            return;
        }

        // 构造打开网页的参数
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
        // Both web branches below use this: an empty title with hideHead set.
        WebService.ControlParams controlParams = new WebService.ControlParams("", true);
        controlParams.hideHead = true;
        // 按发票状态分别处理
        if (invoiceInfo.isInvoiceSuccess()) {
            // LOOK_INVOICE is a format string that receives order_id.
            webService.openWeb(getContext(), String.format(API.LOOK_INVOICE, data.order.order_id), controlParams, null);//跳到查看发票页
        } else if (invoiceInfo.isInvoiceNoApply()) {
            // If the control data is enabled but its URL is empty, nothing opens and the default
            // apply page is not used.
            if (mInvoiceControlData != null && mInvoiceControlData.enable()) {
                String invoiceUrl = mInvoiceControlData.getInvoiceApplyUrl();
                if (!TextUtils.isEmpty(invoiceUrl)) {
                    webService.openWeb(getContext(), invoiceUrl, controlParams, null);
                }
            } else {
                // The default apply page gets order_id and the invoice price, converted with
                // String.valueOf, in that order.
                webService.openWeb(getContext(),
                                   String.format(API.APPLY_INVOICE, data.order.order_id, String.valueOf(invoiceInfo.getPrice())),
                                   controlParams,
                                   null);//跳到申请发票页
            }
        } else if (invoiceInfo.isInvoiceApplying()) {
            String content = invoiceInfo.getMessage();
            // The server's message is preferred. The applying_invoice resource is used only when
            // the message is null or empty.
            showInvoiceStatus(TextUtils.isEmpty(content) ? getContext().getResources().getString(R.string.applying_invoice) : content, false);
        } else {
            showInvoiceStatus(getContext().getResources().getString(R.string.can_not_invoice), false);
            HubbleStatisticsUtils.onEvent(getContext(), "46407927");
        }
    }

    /**
     * Builds a single-button message dialog with an empty title through DialogUtils. When bPhone
     * is true, OK dials the client service phone from IAppContext. Any other click type does
     * nothing.
     */
    private void showInvoiceStatus(String content, final boolean bPhone) {
        Dialog dialog = DialogUtils.dialogSigleButtonMessage(getContext(),
                "",
                content,
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                if (bPhone) {
                                    navigateToCallPhone(getContext(), IAppContext.Companion.get().getClientServicePhone());
                                }
                                break;
                        }
                    }
                });

        // Back presses and taps outside the dialog are ignored, so the dialog's button is the only
        // way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Fetches refund order info for the order, using the signed-in session id. When finalOrder is
     * true, the user must confirm a dialog before the refund page opens. Otherwise, including a
     * null result, the page opens directly.
     */
    private void navigateToRefundWithCheckPresent(String orderNumber) {
        APIFactory.Companion.getApiService(OrderApiService.class)
                .getRefundOrderInfo(orderNumber, SignInUser.getInstance().getSessionId())
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LoadingObserver<RefundOrderInfo>(getContext()) {
                    @Override
                    public boolean onFailure(Throwable e, String errorMessage, int status) {
                        // If LoadingObserver already handled the failure, stop. Otherwise show
                        // errorMessage as a centered toast.
                        if (super.onFailure(e, errorMessage, status)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(CustomCourseItemView.this.getContext(), errorMessage);
                        return false;
                    }

                    @Override
                    public void onSuccess(RefundOrderInfo result) {
                        super.onSuccess(result);
                        if (result == null || !result.finalOrder) {
                            navigateToRefundH5(orderNumber);
                        } else {
                            showRefundRetrievePresentDialog(orderNumber);
                        }
                    }
                });
    }

    /**
     * The refund page opens only on Ok. The other button's click type returns without doing
     * anything.
     */
    private void showRefundRetrievePresentDialog(String orderNumber) {
        DialogUtils.dialogMessage(getContext(),
                getContext().getString(R.string.present_change_alert),
                getContext().getString(R.string.refund_retrieve_present_tip),
                getContext().getString(R.string.refund_confirm),
                getContext().getString(R.string.apply_i_think),
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        if (type != CommonDialog.CommonDialogClickType.Ok) {
                            return;
                        }
                        navigateToRefundH5(orderNumber);
                    }
                });
    }

    private void navigateToRefundH5(String orderNumber) {
        final WebService webService = (WebService) ARouter.getInstance()
                .build("/web/provider")
                .navigation(getContext());
        // The order number is appended directly to APPLY_REFUND, with no format string involved.
        webService.openWeb(getContext(), API.APPLY_REFUND + orderNumber, new WebService.ControlParams("申请退款", false), null);
    }

    /**
     * Hides the button for transferType 1 or third-party orders. Otherwise
     * apply_change_clazz_status 1 gives enabled apply, 2 changing, 3 the record label, 4 disabled
     * apply, and any other value hides it. It needs a non-null data.order.
     */
    private void setExchangeClassView() {
        if (transferType == 1 || isThirdParty) {
            //第三方退款不需要展示
            exChangeClassView.setVisibility(View.GONE);
            return;
        }
        switch (data.order.apply_change_clazz_status) {
            case 1:
                setChangeClassButtonStatus(ChangeClassButtonStatus.APPLY_CHANGE_CLASS, true);
                break;
            case 2:
                setChangeClassButtonStatus(ChangeClassButtonStatus.CHANGING_CLASS, true);
                break;
            case 3:
                setChangeClassButtonStatus(ChangeClassButtonStatus.CHANGE_CLASS_SUCCESS, true);
                break;
            case 4:
                setChangeClassButtonStatus(ChangeClassButtonStatus.APPLY_CHANGE_CLASS, false);
                break;
            default:
                exChangeClassView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Always makes the button visible first, then sets its label and colors. The enabled
     * CHANGING_CLASS case returns early with red styling and skips the shared styling at the end.
     * Every other case falls through to it.
     */
    private void setChangeClassButtonStatus(int status, boolean isEnable) {
        exChangeClassView.setVisibility(View.VISIBLE);
        exChangeClassView.setEnabled(isEnable);
        switch (status) {
            case ChangeClassButtonStatus.APPLY_CHANGE_CLASS:
                exChangeClassView.setText("我要换班");
                break;
            case ChangeClassButtonStatus.CHANGING_CLASS:
                exChangeClassView.setText("调课中");
                // The early return keeps the white and gray styling below from overwriting the
                // red.
                if (isEnable) {
                    exChangeClassView.setTextColor(getResources().getColor(R.color.common_red_color));
                    exChangeClassView.setBackgroundResource(R.drawable.common_btn_red);
                    return;
                }
                break;
            case ChangeClassButtonStatus.CHANGE_CLASS_SUCCESS:
                exChangeClassView.setText("调课记录");
                break;
            default:
                exChangeClassView.setText("调课记录");
                break;
        }
        // Enabled buttons get black text on a white background. Disabled ones get gray text and
        // the cannot-refund background.
        if (isEnable) {
            exChangeClassView.setTextColor(getResources().getColor(R.color.common_black_color));
            exChangeClassView.setBackgroundResource(R.drawable.btn_white);
        } else {
            exChangeClassView.setTextColor(getResources().getColor(R.color.common_light_gray_text_color));
            exChangeClassView.setBackgroundResource(R.drawable.btn_cannot_refund);
        }
    }

    /**
     * Works like setChangeClassButtonStatus. Enabled REFUNDING (red) and enabled REFUND_FAILED
     * (white on red) return early. Every other combination gets the shared enabled or disabled
     * styling below.
     */
    private void setRefundButtonStatus(int status, boolean isEnable) {
        refundView.setVisibility(View.VISIBLE);
        refundView.setEnabled(isEnable);
        switch (status) {
            case RefundButtonStatus.APPLY_REFUND:
                refundView.setText("申请售后");
                break;
            case RefundButtonStatus.REFUNDING:
                refundView.setText("退款中");
                if (isEnable) {
                    refundView.setTextColor(getResources().getColor(R.color.common_red_color));
                    refundView.setBackgroundResource(R.drawable.common_btn_red);
                    return;
                }
                break;
            case RefundButtonStatus.REFUND_FAILED:
                refundView.setText("退款失败");
                if (isEnable) {
                    refundView.setTextColor(getResources().getColor(R.color.white));
                    refundView.setBackgroundResource(R.drawable.round_3_f63232_red_background);
                    return;
                }
                break;
            case RefundButtonStatus.REFUND_DETAIL:
                refundView.setText("退款详情");
                break;
            default:
                refundView.setText("退款详情");
                break;
        }

        if (isEnable) {
            refundView.setTextColor(getResources().getColor(R.color.common_black_color));
            refundView.setBackgroundResource(R.drawable.btn_white);
        } else {
            refundView.setTextColor(getResources().getColor(R.color.common_light_gray_text_color));
            refundView.setBackgroundResource(R.drawable.btn_cannot_refund);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exchange_class_view) {
            HubbleStatisticsUtils.onEvent(getContext(), "30154030");
            showExChangeClassAndCourseDialogIfNeeded();
        } else if (id == R.id.refund_view) {
            // Stored data is required, since every refund path reads data.order.
            if (data == null || data.order == null) {
                return;
            }
            HubbleStatisticsUtils.onEvent(getContext(), "30154046");
            // A display status of 2 is checked first and only shows the server-provided toast
            // text. Status 1, or apply_status 1, goes through the present check before the refund
            // page.
            boolean refunding =
                    (this.data.getRefundButtonDisplayStatus() == 1);
            boolean alreadyApplyRefund = (this.data.order.refund != null && this.data.order.refund.apply_status == 1);
            // 当按钮状态等于2时候，显示自定义提示文案
            if (this.data.getRefundButtonDisplayStatus() == 2) {
                ToastManager.getInstance().showToast(getContext(), this.data.getRefundButtonDisplayToastMessage());
            } else if (refunding || alreadyApplyRefund) {
                HubbleStatisticsUtils.onEvent(getContext(), "37832811");
                navigateToRefundWithCheckPresent(data.order.order_id);
            } else {

                // Otherwise the order either goes to the legacy refund list, or opens the native
                // refund detail page when a refund_number exists. With apply_status 3, an event
                // chosen by applying status is logged first.
                if (data.order.isJumpToRefundList()) {
                    // 点击进入旧的退款列表H5页面
                    RefundListActivity.start(getContext(), data.order.order_id);
                } else {
                    boolean refundFailure = data.order.refund != null && data.order.refund.apply_status == 3;
                    if (refundFailure) {
                        if (data.order.refund.applying_status != null) {
                            switch (data.order.refund.applying_status.status) {
                                case 1:
                                    HubbleStatisticsUtils.onEvent(getContext(), "37832821");
                                    break;
                                case 2:
                                    HubbleStatisticsUtils.onEvent(getContext(), "37832843");
                                    break;
                                case 3:
                                    HubbleStatisticsUtils.onEvent(getContext(), "37832833");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // 点击进入原生，新的退款详情页面
                    if (data.order.refund != null && data.order.refund.refund_number != null) {
                        // Without a refund_number, this path opens nothing.
                        RefundDetailActivity.start(getContext(), data.order.order_id, data.order.refund.refund_number);
                    }
                }
            }
        } else if (id == R.id.text_view_more) {
            showMoreDialog();
        } else if (id == R.id.btn_select_school_year) {
            HubbleStatisticsUtils.onEvent(getContext(), "7733874060388352");

            // data and data.order are read here without a null check, so this click relies on
            // setData having supplied an order.
            ProductPayDetailData.SchoolYearInfo schoolYearInfo = data.order.schoolYearInfo;
            if (schoolYearInfo == null ||
                    schoolYearInfo.selectableSchoolYear == null) {
                return;
            }

            // Preselects mCurrentSchoolYear if a save succeeded in this view, otherwise the
            // server's schoolYear as text. For example, schoolYear 2 looks up "2". indexOf gives
            // -1 when the value is not in the list.
            List<String> years = schoolYearInfo.getSchoolYearSelections();
            final int index = years.indexOf(
                    TextUtils.isEmpty(mCurrentSchoolYear) ? String.valueOf(schoolYearInfo.schoolYear) : mCurrentSchoolYear);
            DialogUtils.dialogCustomWheelView(
                    getContext(),
                    "请选择教材学年",
                    years,
                    index,
                    new CustomeWheelView.OnWheelViewClickListener() {
                        @Override
                        public void onWheelViewClick(CustomeWheelView wheelView, CustomeWheelView.WheelClickType type) {
                            if (CustomeWheelView.WheelClickType.Ok == type) {
                                HubbleStatisticsUtils.onEvent(getContext(), "7733878616909824");
                                final int selectedIndex = wheelView.getCurrentItem();
                                // Only a changed selection is saved. Confirming the preselected
                                // entry sends no request.
                                if (selectedIndex != index) {
                                    CustomCourseItemView.this.saveSchoolYear(years.get(selectedIndex));
                                }
                            }
                        }
                    },
                    new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            HubbleStatisticsUtils.onEvent(getContext(), "7733877104076800");
                        }
                    });
        }
    }

    /**
     * 保存教材学年
     */
    private void saveSchoolYear(final String schoolYear) {
        // Sends schoolYear and orderNumber, and needs a non-null data.order. On success the button
        // switches to the unselected chosen-year label and the year is remembered. A failure the
        // base observer does not handle shows a centered error toast, with fallback text when
        // errorMessage is empty.
        OrderApiService apiService = APIFactory.Companion.getApiService(OrderApiService.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("schoolYear", schoolYear);
        paramsMap.put("orderNumber", data.order.order_id);
        apiService.saveSchoolYear(paramsMap)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new FlatResultObserver<ContractBase, JsonObject>() {
                    @Override
                    public void onSuccess(ContractBase result) {
                        super.onSuccess(result);

                        // Matches the state updateViews gives a year that was already chosen.
                        mBtnSelectSchoolYear.setSelected(false);
                        mBtnSelectSchoolYear.setText(String.format(Locale.getDefault(), "已选%s学年", schoolYear));
                        // 记录当前选中的学年
                        mCurrentSchoolYear = schoolYear;
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable error, @NonNull String errorMessage, int status) {
                        if (super.onFailure(error, errorMessage, status)) {
                            return true;
                        }

                        ToastManager.getInstance().showToastCenter(CustomCourseItemView.this.getContext(),
                                                                   TextUtils.isEmpty(errorMessage) ? "网络不给力" : errorMessage,
                                                                   ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }
                });
    }

    /**
     * Null data is ignored completely, including the flags. Otherwise the flags are stored before
     * updateViews, so its refund and class-change logic reads the current values.
     */
    public void setData(ProductPayDetailData data, int userActivityStatus, int transferType, boolean isThirdParty) {
        if (data != null) {
            this.userActivityStatus = userActivityStatus;
            this.transferType = transferType;
            this.isThirdParty = isThirdParty;
            updateViews(data);
        }
    }

    /**
     * Only stores the value. It is read the next time an unapplied invoice is handled and does not
     * change any view now.
     */
    public void setInvoiceControlData(InvoiceControlData invoiceControlData) {
        this.mInvoiceControlData = invoiceControlData;
    }

    /**
     * Source-retained int constants for the status parameter of setRefundButtonStatus. They are
     * separate from the server's apply_status numbers, which the switches in updateViews
     * translate.
     */
    @IntDef({
            RefundButtonStatus.APPLY_REFUND,
            RefundButtonStatus.REFUNDING,
            RefundButtonStatus.REFUND_FAILED,
            RefundButtonStatus.REFUND_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    private @interface RefundButtonStatus {
        int APPLY_REFUND = 0;
        int REFUNDING = 1;
        int REFUND_FAILED = 2;
        int REFUND_DETAIL = 3;
    }

    /**
     * Source-retained int constants for setChangeClassButtonStatus. The server's
     * apply_change_clazz_status values are mapped onto them in setExchangeClassView.
     */
    @IntDef({
            ChangeClassButtonStatus.APPLY_CHANGE_CLASS,
            ChangeClassButtonStatus.CHANGING_CLASS,
            ChangeClassButtonStatus.CHANGE_CLASS_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ChangeClassButtonStatus {
        int APPLY_CHANGE_CLASS = 0;
        int CHANGING_CLASS = 1;
        int CHANGE_CLASS_SUCCESS = 2;
    }

    /**
     * Status 1 offers a bottom sheet with change class at index 0 and change course at index 1.
     * Status 2 opens the target order's detail, and 3 opens the transfer record page. Any other
     * status does nothing.
     */
    private void showExChangeClassAndCourseDialogIfNeeded() {
        if (data == null || data.order == null) {
            return;
        }

        switch (data.order.apply_change_clazz_status) {
            case 1: {
                // This local list named data shadows the field only inside the braces of case 1.
                // Cases 2 and 3 read the field.
                List<BottomSheetDialog.SheetItem> data = new ArrayList<BottomSheetDialog.SheetItem>();
                final BottomSheetDialog.SheetItem classItem = new BottomSheetDialog.SheetItem(getContext().getString(R.string.apply_change_class), getContext().getString(R.string.apply_change_class_description));
                final BottomSheetDialog.SheetItem courseItem = new BottomSheetDialog.SheetItem(getContext().getString(R.string.apply_change_course), getContext().getString(R.string.apply_change_course_description));
                data.add(classItem);
                data.add(courseItem);
                new BottomSheetDialog(getContext(), data, new BottomSheetDialog.OnBottomSheetListener() {
                    @Override
                    public void onSheetItemClick(int index, BottomSheetDialog.SheetItem item) {
                        // The sheet index is passed through as is, so the item order above must
                        // match the switch in performExchangeClassAndCourse.
                        performExchangeClassAndCourse(index);
                    }
                }).show();
                break;
            }
            case 2:
                // Without a target_order_number, the click does nothing.
                if (data.order.transfer != null && data.order.transfer.target_order_number != null) {
                    //调课中，跳转到订单详情
                    OrderDetailActivity.navigateToOrderDetail(getContext(), this.data.order.transfer.target_order_number);
                }
                break;
            case 3:
                //调课成功，跳转到调课记录
                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
                webService.openWeb(getContext(), API.TRANSFER_DETAIL + data.order.order_id, new WebService.ControlParams("调课记录", false), null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns unless order, order_id, transfer, course and course_id are all present. Sheet index
     * 0 maps to type 1 and index 1 to type 0. Any other index still starts the activity, with type
     * -1.
     */
    private void performExchangeClassAndCourse(int buttonIndex) {
        if (data == null || data.order == null || data.order.order_id == null || data.order.transfer == null || data.course == null || data.course.course_id == null) {
            return;
        }

        int type = -1;
        switch (buttonIndex) {
            case 0:
                type = 1; //申请换班
                HubbleStatisticsUtils.onEvent(getContext(), "43989250");
                break;
            case 1:
                type = 0; //申请调课
                HubbleStatisticsUtils.onEvent(getContext(), "43989260");
                break;
            default:
                break;
        }
        Context context = getContext();
        ProductPayDetailData.OrderData orderData = this.data.order;
        // Passes the order id, an empty string, the stored transferType, the mapped type and
        // transfer.left_count.
        ExChangedCourseActivity.start(context, orderData.order_id, "", this.transferType, type, orderData.transfer.left_count);
    }

    /**
     * Clicks are matched by item name, not by position. data is read without a null check, so this
     * relies on the icon being shown only after updateViews set it.
     */
    private void showMoreDialog() {
        List<BottomSheetDialog.SheetItem> items = new ArrayList<>();
        final String invoiceText;
        final String shippingAppeal = getContext().getResources().getString(R.string.shipping_appeal);

        boolean showLogistics = data.delivery != null && data.delivery.show_logistics;

        boolean showInvoice = data.invoice != null && data.invoice.showInvoice();

        // Success or applying gets the view label, and anything else the apply label. Both go to
        // applyInvoice, which decides what happens from the server's current status rather than
        // this cached one.
        if (showInvoice && !isThirdParty) {
            if (data.invoice != null &&
                    (InvoiceStatus.isInvoiceSuccess(data.invoice.invoice_status) ||
                            InvoiceStatus.isInvoiceApplying(data.invoice.invoice_status))) {
                invoiceText = getResources().getString(R.string.look_invoice);
            } else {
                invoiceText = getResources().getString(R.string.apply_invoice);
            }

            items.add(new BottomSheetDialog.SheetItem(invoiceText));
        } else {
            // When no invoice entry is added, invoiceText is empty, so the name check in the
            // listener compares against the empty string.
            invoiceText = "";
        }

        if (showLogistics) {
            items.add(new BottomSheetDialog.SheetItem(shippingAppeal));
        }

        new BottomSheetDialog(getContext(), items, new BottomSheetDialog.OnBottomSheetListener() {
            @Override
            public void onSheetItemClick(int index, BottomSheetDialog.SheetItem item) {
                if (invoiceText.equals(item.name)) {
                    applyInvoice();
                } else if (shippingAppeal.equals(item.name)) {
                    shippingAppeal();
                }
            }
        }).show();
    }

    //申诉
    private void shippingAppeal() {
        // Uses the same guards and lazy executor as applyInvoice.
        if (data == null || data.order == null || data.order.order_id == null) {
            return;
        }
        if (mExecutor == null) {
            Context context = getContext();
            if (context instanceof Activity) {
                mExecutor = new ValdeNixRequestExecutor((Activity) context);
            }
        }
        if (mExecutor == null) {
            return;
        }
        ComplaintExpressToListRequest requst = new ComplaintExpressToListRequest();
        requst.setOrderNumber(data.order.order_id);
        mExecutor.executeRequest(requst)
                .subscribe(new RxResponseObserver<Object>(mExecutor) {
                    @Override
                    protected void onRequestSuccess(@NonNull Object o) {
                        super.onRequestSuccess(o);
                        // A result with a non-null url opens it in the web provider with an empty
                        // title. A payload of another type becomes an unknown_error toast through
                        // onRequestError.
                        if (o instanceof CompliantExpressToListResult) {
                            CompliantExpressToListResult listResult = (CompliantExpressToListResult) o;
                            if (listResult.getUrl() != null) {
                                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(CustomCourseItemView.this.getContext());
                                webService.openWeb(CustomCourseItemView.this.getContext(), listResult.getUrl(), new WebService.ControlParams("", false), null);
                            }
                        } else {
                            onRequestError(new Exception(CustomCourseItemView.this.getContext().getString(R.string.unknown_error)));
                        }
                    }

                    @Override
                    protected void onRequestError(@NonNull Throwable error) {
                        super.onRequestError(error);
                        // Every failure, including the one sent from onRequestSuccess above, ends
                        // in a toast of the error message.
                        ToastManager.getInstance().showToast(CustomCourseItemView.this.getContext(), error.getMessage());
                    }
                });
    }
}

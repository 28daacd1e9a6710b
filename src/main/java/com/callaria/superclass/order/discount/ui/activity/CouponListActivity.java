/*
 * Shows the signed-in user's coupons in one of two modes, chosen by the isShowSelect extra. In
 * select mode the list comes from GlobalData, which navigateToCoupon fills before launching. The
 * user toggles coupons while running totals are compared with coursePrice to set canUserOther, and
 * the confirm button posts a SelectCouponEvent and finishes. In browse mode the list is fetched
 * with getCouponListV2, and a tap either queries the coupon's status or routes to its courses.
 * onCreate must inject extras and read GlobalData before initViews, and onDestroy clears that
 * shared list.
 */
package com.callaria.superclass.order.discount.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.data.event.SelectCouponEvent;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.CouponData;
import com.callaria.superclass.order.common.network.bean.CouponListData;
import com.callaria.superclass.order.common.network.bean.CouponListSwap;
import com.callaria.superclass.order.common.network.bean.CouponStatusData;
import com.callaria.superclass.order.common.util.DialogUtil;
import com.callaria.superclass.order.discount.ui.adapter.CouponListAdapter;
import com.callaria.superclass.order.pay.data.GlobalData;
import com.callaria.superclass.order.pay.data.event.RefreshCouponEvent;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/CouponListActivity")
public class CouponListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String COURSE_PRICE = "course_price";
    public static final String SELECT_DATA = "SelectData";
    public static final String SHOW_SELECT = "isShowSelect";
    private CouponListAdapter adapter;
    /**
     * Select-mode source list, taken from GlobalData in onCreate; browse mode fills the adapter
     * from the server instead.
     */
    private List<CouponData> couponDataList;
    /**
     * Last successful status response from getCouponStatus, handed to the progress dialog.
     */
    private CouponStatusData couponStatusData;
    @Autowired(name = COURSE_PRICE)
    float coursePrice;
    private TextView deductionPriceView;
    private Dialog dialog;
    private ImmersionBar immersionBar;
    @Autowired(name = SHOW_SELECT)
    boolean isShowSelect;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Recomputed after every selection change as "coursePrice greater than the selected total",
     * then passed to the adapter together with the selection.
     */
    private boolean canUserOther = true;
    /**
     * Blocks a second status request while one is in flight; it is reset in both the success and
     * the failure callbacks.
     */
    private boolean canRequest = true;
    @Autowired(name = SELECT_DATA)
    List<CouponData> selectCouponList = new ArrayList();
    private TextView selectCouponNumView;

    /**
     * Only clears the field when the dialog is showing; a dismissed dialog keeps its reference
     * until it is replaced.
     */
    private void destroyDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Called from browse-mode taps after canRequest was set false and the loading dialog shown, so
     * both callbacks must reset the flag and dismiss that dialog.
     */
    private void getCouponStatus(CouponData data) {
        APIFactory.Companion.getApiService(OrderApiService.class).getCouponStatus(data.user_voucher_id).compose(TransformHelper.observableIO2Main(this)).subscribe(new FlatResultObserver<CouponStatusData, JsonObject>() {
            @Override
            public void onSuccess(CouponStatusData data2) {
                super.onSuccess(data2);
                CouponListActivity.this.canRequest = true;
                DialogManager.getInstance(CouponListActivity.this).dismissDialog();
                if (data2.isSeccuss()) {
                    CouponListActivity.this.couponStatusData = data2;
                    CouponListActivity couponListActivity = CouponListActivity.this;
                    // Keeping the dialog in the field lets destroyDialog dismiss it when the
                    // activity is destroyed.
                    couponListActivity.dialog = DialogUtil.dialogCouponProgress(couponListActivity, couponListActivity.couponStatusData);
                    return;
                }
                ToastManager.getInstance().showToast(CouponListActivity.this, !TextUtils.isEmpty(data2.error_info) ? data2.error_info : "");
                // This activity is itself registered for RefreshCouponEvent, so this post makes it
                // reload the list through loadData.
                EventBus.getDefault().post(new RefreshCouponEvent());
            }

            @Override
            public boolean onFailure(Throwable e, String message, int errno) {
                CouponListActivity.this.canRequest = true;
                DialogManager.getInstance(CouponListActivity.this).dismissDialog();
                return super.onFailure(e, message, errno);
            }
        });
    }

    private void initViews() {
        View couponPromptContainer = findViewById(R.id.coupon_prompt_container);
        this.selectCouponNumView = findViewById(R.id.couponactivity_num_view);
        this.deductionPriceView = findViewById(R.id.couponactivity_deduction_price);
        TextView emptyTextView = findViewById(R.id.couponactivity_empty_text);
        ImageView desView = findViewById(R.id.couponactivity_des_view);
        CustomListView listView = findViewById(R.id.couponactivity_listview);
        View emptyView = findViewById(R.id.couponactivity_empty);
        View selectContainer = findViewById(R.id.couponactivity_select_container);
        Button selectBtn = findViewById(R.id.couponactivity_select_btn);
        this.adapter = new CouponListAdapter(this);
        listView.setAdapter(this.adapter);
        findViewById(R.id.headbar_left_btn_container).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        selectBtn.setOnClickListener(this);
        desView.setOnClickListener(this);
        // The error view is set up in the root layout with 64dp converted to pixels; its refresh
        // action retries loadData.
        setupErrorView((RelativeLayout) findViewById(R.id.activity_user_couponactivity), DisplayUtils.dpToPx(this, 64));
        this.errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                CouponListActivity.this.loadData();
            }
        });
        // Overwritten below in select mode, where an empty coupon list hides the container again.
        selectContainer.setVisibility(this.isShowSelect ? View.VISIBLE : View.GONE);
        hideErrorView();
        // Browse mode ignores the GlobalData list and fetches from the server.
        if (!this.isShowSelect) {
            couponPromptContainer.setVisibility(View.GONE);
            loadData();
            return;
        }
        List<CouponData> list2 = this.couponDataList;
        if (list2 == null || list2.size() <= 0) {
            emptyTextView.setText("暂时没有可使用的优惠券");
            emptyView.setVisibility(View.VISIBLE);
            couponPromptContainer.setVisibility(View.GONE);
            selectContainer.setVisibility(View.GONE);
        } else {
            selectContainer.setVisibility(View.VISIBLE);
            // Prices are strings in hundredths of coursePrice's unit. For coursePrice 99.0 with
            // selected "3000" and "5000", the total is 30 + 50 = 80, so canUserOther is true.
            float selectPrice = 0.0f;
            if (this.selectCouponList != null && this.selectCouponList.size() > 0) {
                for (int i = 0; i < this.selectCouponList.size(); i++) {
                    selectPrice += Float.parseFloat(this.selectCouponList.get(i).price) / 100.0f;
                }
            }
            this.canUserOther = this.coursePrice > selectPrice;
            couponPromptContainer.setVisibility(View.VISIBLE);
            this.adapter.setData(this.couponDataList, this.isShowSelect);
            this.adapter.selectCouponList(this.selectCouponList, this.canUserOther);
            if (this.selectCouponList != null && this.selectCouponList.size() > 0) {
                this.selectCouponNumView.setText(String.format(getResources().getString(R.string.coupon_use_coupon_num), Integer.valueOf(this.selectCouponList.size())));
                float selPrice = 0.0f;
                for (int i2 = 0; i2 < this.selectCouponList.size(); i2++) {
                    selPrice += Float.parseFloat(this.selectCouponList.get(i2).price) / 100.0f;
                }
                this.deductionPriceView.setVisibility(View.VISIBLE);
                // Two-decimal format, so a total of 80 is passed to price_param_string as "80.00".
                this.deductionPriceView.setText(String.format(getResources().getString(R.string.price_param_string), this.decimalFormat.format(selPrice)));
            } else {
                this.deductionPriceView.setVisibility(View.GONE);
                this.selectCouponNumView.setText("请选择优惠券");
            }
        }
    }

    private void loadData() {
        // The loading state stays on screen if the server returns null data, since onSuccess then
        // does nothing.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        APIFactory.Companion.getApiService(OrderApiService.class).getCouponListV2(SignInUser.getInstance().getSessionId()).compose(TransformHelper.observableIO2Main(this)).subscribe(new FlatResultObserver<CouponListData, JsonObject>() {
            @Override
            public void onSuccess(CouponListData data) {
                if (data != null) {
                    CouponListActivity.this.onDataSuccess(data);
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable error, @NonNull String message, int errno) {
                // When the shared observer reports that it handled the failure, the activity skips
                // its own error view.
                if (super.onFailure(error, message, errno)) {
                    return true;
                }
                CouponListActivity.this.onDataError();
                return false;
            }
        });
    }

    private void onDataError() {
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error, R.drawable.ui2_ic_exception, R.string.view_shared_errorview_message_error);
        }
    }

    /**
     * Replaces the adapter's rows with the server list. With isShowSelect true, this also replaces
     * the list passed in through GlobalData, as happens when a RefreshCouponEvent arrives in
     * select mode.
     */
    private void onDataSuccess(@NonNull CouponListData data) {
        List<CouponData> list = data.all_list;
        if (list == null || list.size() <= 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_log, R.string.main_tip_empty);
            return;
        }
        hideErrorView();
        this.adapter.setData(data.all_list, this.isShowSelect);
    }

    /**
     * Returns true when any selected coupon has support_combo false; a null or empty selection
     * gives false.
     */
    public boolean isHasNotSuperimpositionCoupon(List<CouponData> selectCouponList) {
        if (selectCouponList == null || selectCouponList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < selectCouponList.size(); i++) {
            if (!selectCouponList.get(i).support_combo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Back navigation is handed to the intent service provider instead of the default activity
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation()).closeFromPushActivity(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.headbar_left_btn_container) {
            onBackPressed();
        } else if (id == R.id.couponactivity_select_btn) {
            // The selection is converted with CouponListSwap before posting, so the receiver of
            // SelectCouponEvent gets the converted list.
            EventBus.getDefault().post(new SelectCouponEvent(CouponListSwap.couponList2OrderCouponList(this.selectCouponList)));
            finish();
        } else if (id == R.id.couponactivity_des_view) {
            startActivity(new Intent(this, CouponInstructActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_couponactivity);
        // Must run before initViews, which reads isShowSelect, coursePrice and selectCouponList.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        this.immersionBar = ImmersionBar.with(this);
        this.immersionBar.statusBarDarkFont(true).init();
        // Read before initViews because the select-mode branch builds the adapter from this list.
        this.couponDataList = GlobalData.getInstance().getCouponList();
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the list that navigateToCoupon stored, so a later launch only sees what it sets
        // itself.
        GlobalData.getInstance().setCouponList(null);
        destroyDialog();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshCouponEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.isShowSelect) {
            Object object = parent.getItemAtPosition(position);
            if (this.adapter != null && (object instanceof CouponData)) {
                CouponData data = (CouponData) object;
                // A non-combinable coupon cannot join a selection that already holds one
                if (!(data.support_combo || !isHasNotSuperimpositionCoupon(this.selectCouponList) || this.selectCouponList.contains(data))) {
                    ToastManager.getInstance().showToastCenter(this, "请先取消已勾选优惠券再进行选择", ToastManager.TOAST_TYPE.ATTENTION);
                    return;
                } else if (data.status == 1) {
                    if (this.selectCouponList == null) {
                        this.selectCouponList = new ArrayList();
                    }
                    if (this.selectCouponList.size() == 0) {
                        this.selectCouponList.add(data);
                        // First pick: with coursePrice 99.0 and price "5000", 50 < 99 keeps
                        // canUserOther true; price "12000" gives 120 and sets it false.
                        this.canUserOther = this.coursePrice > Float.parseFloat(data.price) / 100.0f;
                    } else if (this.selectCouponList.contains(data)) {
                        this.canUserOther = true;
                        // Deselecting recomputes the total from the remaining coupons, which can
                        // re-enable further picks.
                        this.selectCouponList.remove(data);
                        float selectPrice = 0.0f;
                        for (int i = 0; i < this.selectCouponList.size(); i++) {
                            selectPrice += Float.parseFloat(this.selectCouponList.get(i).price) / 100.0f;
                        }
                        this.canUserOther = this.coursePrice > selectPrice;
                    } else {
                        float selectPrice2 = 0.0f;
                        for (int i2 = 0; i2 < this.selectCouponList.size(); i2++) {
                            selectPrice2 += Float.parseFloat(this.selectCouponList.get(i2).price) / 100.0f;
                        }
                        // A new coupon is refused only when the existing total already reaches
                        // coursePrice. With a total of 80 and coursePrice 99 it is added even if
                        // it pushes the total past 99, after which canUserOther turns false.
                        if (selectPrice2 >= this.coursePrice) {
                            this.canUserOther = false;
                            ToastManager.getInstance().showToastCenter(this, "请先取消已勾选优惠券再进行选择", ToastManager.TOAST_TYPE.ATTENTION);
                        } else {
                            this.selectCouponList.add(data);
                            float selectPrice3 = 0.0f;
                            for (int i3 = 0; i3 < this.selectCouponList.size(); i3++) {
                                selectPrice3 += Float.parseFloat(this.selectCouponList.get(i3).price) / 100.0f;
                            }
                            this.canUserOther = this.coursePrice > selectPrice3;
                        }
                    }
                    this.adapter.selectCouponList(this.selectCouponList, this.canUserOther);
                }
                if (this.selectCouponList == null || this.selectCouponList.size() <= 0) {
                    this.deductionPriceView.setVisibility(View.GONE);
                    this.selectCouponNumView.setText("请选择优惠券");
                    return;
                }
                this.selectCouponNumView.setText(String.format(getResources().getString(R.string.coupon_use_coupon_num), Integer.valueOf(this.selectCouponList.size())));
                float selectPrice4 = 0.0f;
                for (int i4 = 0; i4 < this.selectCouponList.size(); i4++) {
                    selectPrice4 += Float.parseFloat(this.selectCouponList.get(i4).price) / 100.0f;
                }
                this.deductionPriceView.setVisibility(View.VISIBLE);
                // Formats the Float directly, so 80.5 appears as "¥80.5" rather than the
                // two-decimal text that initViews shows.
                this.deductionPriceView.setText(String.format("¥%s", Float.valueOf(selectPrice4)));
                return;
            }
            return;
        }
        // Browse mode: a tap either checks a status-0 coupon's status or jumps to where a status-1
        // coupon applies.
        Object object2 = parent.getItemAtPosition(position);
        if (object2 instanceof CouponData) {
            CouponData data2 = (CouponData) object2;
            if (data2.status == 0) {
                // Only combinable status-0 coupons get a status request; the canRequest guard
                // drops taps made while one is pending.
                if (data2.support_combo) {
                    if (this.canRequest) {
                        this.canRequest = false;
                        DialogManager.getInstance(this).showDialog(true, "处理中...");
                        getCouponStatus(data2);
                        return;
                    }
                    return;
                }
                ToastManager.getInstance().showToastCenter(this, "此优惠券当前时间不可用哦");
            } else if (data2.status == 1) {
                IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
                // One course id opens that course's detail page, and several open the course list
                // for the voucher. A null or empty list falls back to skipToMainActivity with
                // "discover".
                if (data2.course_id_list != null) {
                    if (data2.course_id_list.size() == 1) {
                        CourserRouterService service = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(this);
                        if (service != null) {
                            service.jumpCourseDetailActivity(this, data2.course_id_list.get(0), data2.course_type, 0, null, false, null, null, service.getCouponSourceType());
                            return;
                        }
                        return;
                    } else if (data2.course_id_list.size() > 1) {
                        intentService.navigateToCourseByCoupon(this, data2.user_voucher_id, data2.course_type);
                        return;
                    } else {
                        intentService.skipToMainActivity(this, "discover");
                        return;
                    }
                }
                intentService.skipToMainActivity(this, "discover");
            }
        }
    }

    public static void navigateToCoupon(Context context, boolean isShowSelect, List<CouponData> couponDataList, List<CouponData> selectCouponList, float coursePrice) {
        // The full coupon list travels through the GlobalData singleton rather than the intent,
        // while the selection is sent with withObject and decoded by the injector's
        // SerializationService. The list is stored before navigation so that onCreate can read it.
        GlobalData.getInstance().setCouponList(couponDataList);
        ARouter.getInstance().build("/order/CouponListActivity").withBoolean(SHOW_SELECT, isShowSelect).withObject(SELECT_DATA, selectCouponList).withFloat(COURSE_PRICE, coursePrice).navigation(context);
    }
}

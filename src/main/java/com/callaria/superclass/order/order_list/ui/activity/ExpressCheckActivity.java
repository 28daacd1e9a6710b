/*
 * Shows shipment tracking for a single order. The order id arrives as an Intent extra, and
 * onCreate wires up the list, the delivery-count label and the error view before the first call to
 * loadData. loadData requests express data for the signed-in session and sends the response to
 * onDataSuccess or onDataError. The error view's refresh callback calls loadData again, so every
 * retry reuses the same orderId. Tapping a row opens that item's delivery query URL through the
 * web provider service obtained from ARouter.
 */
package com.callaria.superclass.order.order_list.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.order_list.ui.adapter.ExpressAdapter;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

public class ExpressCheckActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Key written by navigateToExpressCheck and read back in onCreate; the two must match or
     * orderId arrives as null.
     */
    public static final String ORDER_ID = "order_id";
    private String orderId;
    private ExpressAdapter adapter;

    private TextView mTvDeliveryCount;

    /**
     * Switches the error view to its loading state, then delivers the result on the main thread,
     * tied to this activity's lifecycle through TransformHelper.
     */
    private void loadData() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        APIFactory.Companion
                .getApiService(OrderApiService.class)
                .getExpressData(SignInUser.getInstance().getSessionId(), orderId)
                .compose(TransformHelper.observableIO2Main(ExpressCheckActivity.this))
                .subscribe(new BaseObserver<ProductPayDetailData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable t, @NonNull String msg, int code) {
                        // When the base observer reports the failure as handled, the activity's
                        // own error screen is skipped.
                        if (super.onFailure(t, msg, code)) {
                            return true;
                        }
                        onDataError();
                        return false;
                    }

                    @Override
                    public void onSuccess(ProductPayDetailData body) {
                        // A null body calls neither handler, so the loading view stays visible.
                        if (body != null) {
                            onDataSuccess(body);
                        }
                    }
                });
    }

    public static void navigateToExpressCheck(Context context, String orderId) {
        Intent intent = new Intent(context, ExpressCheckActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    private void onDataError() {
        // Connectivity is checked when the failure arrives, which decides between the no-network
        // screen and the generic error screen.
        if (!NetworkUtils.isConnected(Env.getApplication())) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    private void onDataSuccess(ProductPayDetailData entity) {
        hideErrorView();

        // When order_delivery_vo is null, the label keeps its earlier visibility and text. A count
        // of 3 is formatted into str_delivery_send and shown, while a count of 0 or less hides the
        // label.
        if (entity.order_delivery_vo != null) {
            if (entity.order_delivery_vo.deliveried_count > 0) {
                mTvDeliveryCount.setVisibility(View.VISIBLE);
                mTvDeliveryCount.setText(String.format(getString(R.string.str_delivery_send), entity.order_delivery_vo.deliveried_count));
            } else {
                mTvDeliveryCount.setVisibility(View.GONE);
            }
        }

        // Each success replaces the list contents with course_list.
        adapter.setData(entity.course_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysuperhigh_expresscheckactivity);
        orderId = getIntent().getStringExtra(ORDER_ID);
        RelativeLayout errorViewLayout = findViewById(R.id.expresscheck_errorview_container);

        // This must run before loadData, because loadData switches this view to loading, and
        // errorView is used below.
        setupErrorView(errorViewLayout);

        CustomListView listView = findViewById(R.id.expresscheck_listview);
        mTvDeliveryCount = findViewById(R.id.expresscheck_course_file_send_num);
        HeadBar headBar = findViewById(R.id.expresscheck_headbar);
        headBar.setDividerVisibility(View.GONE);
        adapter = new ExpressAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override public void OnErrorRefresh() {
                loadData();
            }
        });

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before the adapter is indexed, so tapping
        // position 3 reads adapter item 2.
        ProductPayDetailData entity = adapter.getItem(position - 1);
        if (entity != null) {
            // Rows with no delivery info or an empty query URL ignore the tap.
            if (entity.delivery != null && !TextUtils.isEmpty(entity.delivery.delivery_query_url)) {
                WebService webService = (WebService) ARouter.getInstance()
                        .build("/web/provider")
                        .navigation(ExpressCheckActivity.this);

                WebService.ControlParams controlParams = new WebService.ControlParams("", false);
                webService.openWeb(ExpressCheckActivity.this, entity.delivery.delivery_query_url, controlParams, null);
            }
        }
    }
}

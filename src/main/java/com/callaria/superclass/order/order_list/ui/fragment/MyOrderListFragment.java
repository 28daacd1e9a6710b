/*
 * Shows the orders of one order type in a pull-to-refresh list, with an optional banner header
 * above it. The inherited refresh and load-more logic loads pages through MyOrdersModel, which
 * posts completion and error events tagged with this fragment's event key. The handlers here
 * ignore events for other keys and set error views. After each completion they ask the server for
 * select-class status and group-order state before passing the orders to MyOrderListAdapter. The
 * banner is fetched once when the view is created and becomes a list header only after a usable
 * banner arrives, and several app-wide events trigger a fresh refresh.
 */
package com.callaria.superclass.order.order_list.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.address.event.AddressEmptyAddSuccessEvent;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.data.event.OverdueEvent;
import com.callaria.superclass.order.common.network.api.MyOrdersModel;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.GroupOrderStateInfo;
import com.callaria.superclass.order.common.network.bean.MyOrder;
import com.callaria.superclass.order.common.network.bean.MyOrdersData;
import com.callaria.superclass.order.common.network.bean.MyOrdersDataHolder;
import com.callaria.superclass.order.common.util.SaveStaticVariableUtil;
import com.callaria.superclass.order.order_list.ui.adapter.MyOrderListAdapter;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.RefreshOrderListEvent;
import com.callaria.superclass.ui.base.ModelBase;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.base.fragment.RefreshLoadMoreListFragment;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单列表界面
 */
public class MyOrderListFragment extends RefreshLoadMoreListFragment<MyOrdersDataHolder> {

    /**
     * Argument key read in onCreate. The fragment must be created with arguments, and a missing
     * key reads as order type 0.
     */
    public static final String ORDER_TYPE = "order_type";

    // 自适应比例
    private static final int CUSTOM_HEIGHT = 60;
    private static final int CUSTOM_WIDTH = 343;
    /**
     * Both paddings are in dp. The left-right amount is taken off the screen width before the
     * 60:343 ratio is applied, and the top-bottom amount is added to the scaled height afterwards.
     */
    private static final int TOP_BOTTOM_PADDING = 28;
    private static final int LEFT_RIGHT_PADDING = 30;

    private MyOrderListAdapter adapter;
    private MyOrdersModel model;
    private ImageView ivBanner;
    private List<ValdeNixBanner> mBanners;
    /**
     * First banner of the loaded list. It is set in updateBannerView and read by the header's
     * click listener, which can only fire once the header has been shown.
     */
    private ValdeNixBanner banner;
    private View orderHeaderView;

    private int orderType;
    private long max;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getArguments().getInt(ORDER_TYPE);
    }

    @Override
    protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_mylexue_myorderlistfragment, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first. The header is inflated before the banner request starts,
        // so the callback finds orderHeaderView and ivBanner ready.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initHeadView();
        loadBannerData();
        return view;
    }

    @Override
    protected ViewGroup getErrorViewContainer(ViewGroup parent) {
        ViewGroup viewGroup = parent.findViewById(R.id.errorview_content_container);
        // A negative top padding the size of home_entry_icon_height pulls the error view's content
        // upward by that amount.
        viewGroup.setPadding(0, -getResources().getDimensionPixelOffset(R.dimen.home_entry_icon_height),
                0, 0);
        return viewGroup;
    }

    @Override
    protected String getLoadDataCompletedEventKey() {
        // The order type is appended so fragments for different types get distinct keys; for
        // example, type 2 gives "MyOrderListFragment2". initModel hands the same key to the model,
        // and both event handlers drop events whose key differs.
        return MyOrderListFragment.class.getSimpleName() + orderType;
    }

    @Override
    protected ModelBase<MyOrdersDataHolder> getModel() {
        // Created lazily here as well as in initModel, so whichever runs first builds the model
        // from the order type as a string.
        if (model == null) {
            model = MyOrdersModel.createInstance(orderType + "");
        }
        return model;
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.myorder_listview;
    }

    @Override
    protected void initAdapter() {
        // Reused across calls, so existing item views and the adapter's list of them survive
        // re-initialisation.
        if (adapter == null) {
            adapter = new MyOrderListAdapter(getActivityContext(), orderType);
        }
        listView.setTipLabels(getActivityContext().getString(R.string.pull_init_myorder_label),
                getActivityContext().getString(R.string.pull_refresh_myorder_label));
        listView.setRefreshHeaderBackground(Color.parseColor("#FFFFFFFF"));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initModel() {
        if (model == null) {
            model = MyOrdersModel.createInstance(orderType + "");
        }
        // The order type and event key are set on every call, even when getModel already created
        // the model.
        model.setOrderType(orderType);
        model.setEventKey(getLoadDataCompletedEventKey());
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        // Returning false tells the base fragment not to load this list from cache.
        return false;
    }

    @Override
    protected ModelBaseAdapter<MyOrder> getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.destroy();
        }
        // SaveStaticVariableUtil.hashMap is static, so this clears it for the whole process, not
        // only for this fragment.
        SaveStaticVariableUtil.hashMap.clear();
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataCompletedEvent event) {
        if (event == null) {
            return;
        }

        if (!getLoadDataCompletedEventKey().equals(event.getEventKey())) {
            return;
        }

        // 处理一下错误方式
        if (getModel() != null && getModel().getResult() != null &&
                RequestManager.getsResponseHandler().handlerResponse(getActivityContext(), getModel().getResult().getStatus(),
                        getModel().getResult().getErrorInfo())) {

            // The response handler returned true for the result's status and error info. The error
            // view is shown, and neither the list nor the follow-up requests are updated.
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }

        switch (event.getType()) {
            case Refresh:
                listView.onRefreshComplete();
                // On refresh, the empty-state view appears when there is no result, no data, or an
                // order list that is null or empty.
                if (getModel().getResult() == null || getModel().getResult().data == null ||
                        getModel().getResult().data.getOrders() == null || !(getModel().getResult().data.getOrders().size() > 0)) {
                    setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_log, R.string.empty_order);
                }
                break;
            case LoadMore:
                // setHas takes 1 or 0 for whether another page exists.
                listView.setHas(getModel().hasMore() ? 1 : 0);
                break;
        }

        // Runs for both refresh and load-more, and the adapter only receives the new orders inside
        // this request's callbacks.
        getGroupOrderStateData();
    }

    private void getGroupOrderStateData() {
        // Needs a non-empty order list; otherwise the empty-order view is shown and no request is
        // sent.
        if (getModel() != null && getModel().getResult() != null && getModel().getResult().data != null && getModel().getResult().data.orders != null && getModel().getResult().data.orders.size() > 0) {
            // The select-class status request runs alongside the group-state request below. Each
            // writes different adapter fields, so finishing in either order keeps both results.
            requestSelectClassShowStatus(adapter);
            Map<String, Object> params = new HashMap<>();
            List<String> orderNumberList = new ArrayList<>();
            // Only orders tagged PIN_TUAN with status 2 or 3 are collected. If none qualify, the
            // request still goes out with an empty list.
            for (MyOrder myOrder : getModel().getResult().data.orders) {
                if (myOrder != null && myOrder.orderInfoSource != null && myOrder.order != null) {
                    if (TextUtils.equals(myOrder.orderInfoSource.busiCode, "PIN_TUAN")) {
                        // 拼团订单只查询状态为 2、3 的
                        if (myOrder.order.status == 2 || myOrder.order.status == 3) {
                            orderNumberList.add(myOrder.order.order_id);
                        }
                    }
                }

            }
            params.put("orderPayNumberList", orderNumberList);
            APIFactory.Companion.getApiService(OrderApiService.class)
                    .getGroupOrderStateInfo(params)
                    .compose(TransformHelper.observableIO2Main(getContext()))
                    .subscribe(new BaseObserver<GroupOrderStateInfo>() {
                        @Override
                        public void onSuccess(GroupOrderStateInfo groupOrderStateInfo) {
                            super.onSuccess(groupOrderStateInfo);
                            hideErrorView();
                            // Orders and pays are read from the model again when the callback
                            // runs, not captured when the request was made.
                            adapter.setData(getModel().getResult().data.getOrders()
                                    , getModel().getResult().data.getPays(), groupOrderStateInfo);
                        }

                        @Override
                        public boolean onFailure(Throwable e, String errorMessage, int errorCode) {
                            hideErrorView();
                            // On failure the rows are still shown, just with null group state.
                            adapter.setData(getModel().getResult().data.getOrders()
                                    , getModel().getResult().data.getPays(), null);
                            return false;
                        }
                    });
        } else {
            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_log, R.string.empty_order);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen re-queries select-class status for the loaded orders, then
        // redraws rows with the adapter's current data.
        getSelectClassShowStatus();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void getSelectClassShowStatus() {
        // Uses the same non-empty guard as getGroupOrderStateData, because
        // requestSelectClassShowStatus reads the model result without null checks.
        if (getModel() != null && getModel().getResult() != null && getModel().getResult().data != null && getModel().getResult().data.orders != null && getModel().getResult().data.orders.size() > 0) {
            requestSelectClassShowStatus(adapter);
        }
    }

    private void requestSelectClassShowStatus(MyOrderListAdapter adapter) {

        Map<String, Object> params = new HashMap<>();
        List<MyOrder> myOrders = getModel().getResult().data.getOrders();
        List<String> payNumbers = new ArrayList<>();
        for (MyOrder myOrder : myOrders) {
            if (myOrder != null && myOrder.order != null) {
                // Every order with a non-null order part is sent, whatever its business code or
                // status.
                payNumbers.add(myOrder.order.order_id);
            }
        }
        params.put("payNumbers", payNumbers);
        APIFactory.Companion.getApiService(OrderApiService.class).querySelectClassShowStatus(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        super.onSuccess(data);
                        // The returned strings are matched against order.order_id in the adapter
                        // to mark rows selected. A null response leaves the previous selection in
                        // place.
                        if (null != data) {
                            List<MyOrder> orders = getModel().getResult().data.getOrders();
                            adapter.setDataIncludeSelectClassStatus(orders, data);
                        }
                    }
                });
    }

    private void initHeadView() {
        orderHeaderView = View.inflate(getContext(), R.layout.view_order_orderheaderview, null);
        ivBanner = orderHeaderView.findViewById(R.id.iv_banner);
        // Width-based height: on a 1080 px screen where 30 dp is 90 px, (1080 - 90) * 60 / 343 =
        // 173 after integer division. Multiplying before dividing keeps precision, since 990 / 343
        // alone would truncate to 2. If 28 dp is 84 px, the header ends up 257 px tall.
        int height = (DisplayUtils.getDisplayPixelWidth(getContext()) - DisplayUtils.dp2px(getActivityContext(), LEFT_RIGHT_PADDING)) * CUSTOM_HEIGHT / CUSTOM_WIDTH;
        height = height + DisplayUtils.dp2px(getActivityContext(), TOP_BOTTOM_PADDING);
        final AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        orderHeaderView.setLayoutParams(params);
        // Hidden and not yet attached to the list. updateBannerView shows and adds it only once a
        // banner with material arrives.
        orderHeaderView.setVisibility(View.GONE);
        orderHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerUtils.jumpToActivity(getContext(), banner);
                BannerUtils.clickHubble(getContext(), banner, 0);
            }
        });
    }

    private void loadBannerData() {
        // Only the success callback is overridden, so a failed banner load leaves the header
        // hidden and detached.
        ValdeNixBannerDataModel.loadBannerData(getContext(), "ORDER_LIST_PAGE", new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onBannerListLoadSuccess(List<ValdeNixBanner> bannerList) {
                super.onBannerListLoadSuccess(bannerList);
                mBanners = bannerList;
                updateBannerView();
            }
        });
    }

    private void updateBannerView() {
        if (orderHeaderView != null && ivBanner != null && mBanners != null && mBanners.size() > 0) {
            // Only the first banner is used. When its icon URL is empty no image is set, but the
            // header is still shown and added.
            banner = mBanners.get(0);
            if (banner != null && banner.material != null) {
                ValdenixBannerMaterial material = banner.material;
                String url = material.icon;
                if (!TextUtils.isEmpty(url)) {
                    ImageRender.getInstance().setImage(ivBanner, url, R.drawable.default_pic, R.drawable.default_pic);
                    ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                orderHeaderView.setVisibility(View.VISIBLE);
                // Adds the header to the list and reports the exposure with index 0, the same
                // index the click report uses.
                listView.addHeaderView(orderHeaderView);
                BannerUtils.exposureHubble(getContext(), banner, 0);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null) {
            return;
        }

        // Events from fragments for other order types are ignored by key.
        if (!event.getEventKey().equals(getLoadDataCompletedEventKey())) {
            return;
        }

        switch (event.getType()) {
            case Refresh:
                listView.onRefreshComplete();
                // With nothing loaded, the error view tells being offline apart from other
                // failures. With existing data, the list stays visible and only an offline notice
                // is raised.
                if (getModel() == null || getModel().getResult() == null || getModel().isEmpty()) {
                    if (!NetworkUtils.isConnected(getActivityContext())) {
                        // 设置无网络提示
                        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                    } else {
                        setupErrorView(BaseErrorView.ErrorType.Error);
                    }
                } else {
                    hideErrorView();
                    if (!NetworkUtils.isConnected(getActivityContext())) {
                        // 设置无网络提示
                        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                    }
                }
                break;
            case LoadMore:
                // A failed page load still updates the has-more flag, and an offline failure shows
                // a centred toast instead of replacing the list.
                listView.setHas(getModel().hasMore() ? 1 : 0);
                if (!NetworkUtils.isConnected(getActivityContext())) {
                    showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                }
                break;
        }
    }

    /**
     * Overdue, payment-finished, order-operation, address-added and explicit refresh events each
     * trigger the inherited onRefreshData.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OverdueEvent event) {
        if (event == null) {
            return;
        }
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent event) {
        if (event == null) {
            return;
        }
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OperateOrderEvent event) {
        if (event == null) {
            return;
        }

        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AddressEmptyAddSuccessEvent event) {
        if (event == null) {
            return;
        }
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshOrderListEvent event) {
        if (event == null) {
            return;
        }
        onRefreshData();
    }

}

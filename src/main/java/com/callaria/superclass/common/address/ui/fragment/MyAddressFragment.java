/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list and lets the user add, pick
 * or manage them, in a mode set by the nested argument bundle read in onCreate. Each list load in
 * onRefresh fetches the addresses from the address API, stores them in mMyAddressInfos and hands
 * them to chargeAddress, which posts a SelectedAddressEvent for the default or preselected
 * address, or a DeleteAllAddressEvent when the list is empty. Picking an address either posts the
 * selection and finishes the activity, or, when the page was opened from an order detail, first
 * updates that order's address on the server. Add, default, delete and empty-add events arrive
 * through EventBus, which is registered from onCreate to onDestroy, and lead to a reload.
 */
package com.callaria.superclass.common.address.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.callaria.superclass.base.extensions.ViewExtensionsKt;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.api.AddressApiService;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.bean.UserAddressData;
import com.callaria.superclass.common.address.event.AddOrUpgradAddressEvent;
import com.callaria.superclass.common.address.event.AddressEmptyAddSuccessEvent;
import com.callaria.superclass.common.address.event.DefaultAddressSuccessEvent;
import com.callaria.superclass.common.address.event.DeleteAddressEvent;
import com.callaria.superclass.common.address.event.DeleteAllAddressEvent;
import com.callaria.superclass.common.address.event.SelectedAddressEvent;
import com.callaria.superclass.common.address.ui.AddAddressDialog;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.address.ui.adapter.AddressAdapter;
import com.callaria.superclass.common.address.utils.AddressUtilsKt;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;
import com.callaria.superclass.ui.widget.list.OnRefreshListener;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressFragment extends AbstractPullListFragment<MyAddressInfo>
  implements View.OnClickListener, BaseViewHolder.ItemClickListener<MyAddressInfo>, OnRefreshListener {

    /**
     * The other keys are read from the bundle stored under this key inside the fragment arguments,
     * not from the arguments themselves.
     */
    public static final String KEY_ARGUMENT = "argument";
    public static final String KEY_SELECTED_ADDRESS_ID = "address_id";
    public static final String KEY_IS_SELECTED_ADDRESS = "is_selected_address";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ADD_FOR_ORDER_DETAIL = "add_for_order_detail";
    public static final String OPEN_CONFIRM_DIALOG = "OPEN_CONFIRM_DIALOG";
    public static final String KEY_SKIP_FROM = "skip_from";
    public static final String KEY_IS_SHOW_SELECT_BTN = "isShowSelectBtn";

    /**
     * Compared with skipFrom; when they match, an add-or-update event closes the activity instead
     * of reloading the list.
     */
    public static final int SKIP_FROM_GOODS_PAY = 1;
    /**
     * Sentinel for no chosen address; while it holds, chargeAddress picks the first default entry
     * and stores that entry's id in its place.
     */
    public static final int SELECT_ADDRESS_ID = -1;
    public static final String EXTRA_FROM_ORDER_DETAIL = "from_order_detail";
    private static final String EVENT_CLICK = "9545007883315200";
    private static final String EVENT_ADD = "6267644181833728";

    /**
     * Adding is refused once the loaded list holds this many entries, e.g. with 10 addresses
     * loaded the max hint toast shows and no dialog opens.
     */
    private static final int MAX_ADDRESS_SIZE = 10;

    SimplePullRecyclerView<MyAddressInfo> mRecyclerView;

    private HeadBar headBar;
    private TextView addAddressBtn;
    private AddAddressDialog mAddAddressDialog;
    private AddressAdapter adapter;

    private boolean isSelectedAddressMode;
    /**
     * After each successful load this holds the same list object that was passed to
     * onLoadCompleted, and its size drives the add limit.
     */
    private List<MyAddressInfo> mMyAddressInfos = new ArrayList<>();
    private boolean isFromOrderDetail = false;
    private boolean isAddForOrderDetail = false;

    /**
     * Starts true and flips on each header right-button click; while false, item taps don't select
     * and the bottom button adds an address instead of confirming one.
     */
    private boolean isInManagementModule = true;
    private int mSelectedAddressId = SELECT_ADDRESS_ID;
    private String mOrderId;
    private boolean openConfirmDialog;
    private int skipFrom;
    private boolean isShowSelectView = false;
    private String pageEvent = "";

    /**
     * The returned dialog is kept so onDestroy can dismiss it if it is still showing.
     */
    private void actionAddAddress() {
        if (mMyAddressInfos.size() >= MAX_ADDRESS_SIZE) {
            showToast(R.string.str_max_address_hint, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        mAddAddressDialog = AddressActivity.navigateToOrderAddressDetail(getActivityContext(), openConfirmDialog);
    }

    /**
     * With no chosen id it takes the first default entry, remembers its id and posts it; otherwise
     * it posts every entry whose id matches. Example: ids 3 and 5 with 5 default, id -1, so the id
     * becomes 5 and one event is posted; if no entry is default, nothing is posted.
     */
    private void chargeAddress(List<MyAddressInfo> myAddressInfos) {
        if (myAddressInfos == null || myAddressInfos.size() <= 0) {
            EventBus.getDefault().post(new DeleteAllAddressEvent());
            return;
        }

        if (mSelectedAddressId == SELECT_ADDRESS_ID) {
            for (MyAddressInfo info : myAddressInfos) {
                if (info.isDefault()) {
                    mSelectedAddressId = info.addressId;
                    EventBus.getDefault().post(SelectedAddressEvent.build(info));
                    break;
                }
            }
        } else {
            for (MyAddressInfo info : myAddressInfos) {
                if (info.addressId == mSelectedAddressId) {
                    EventBus.getDefault().post(SelectedAddressEvent.build(info));
                }
            }
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finishActivity() {
        if (getActivityContext() != null && !getActivityContext().isFinishing()) {
            getActivityContext().finish();
        }
    }

    /**
     * Highlights the chosen address at once, then asks the server to attach it to the order; only
     * on success is the selection posted and the activity closed, while a failure shows a toast.
     */
    private void updateOrderAddress(String orderId, final MyAddressInfo addressInfo, boolean isOrderDetail) {
        AddressApiService addressApiService = APIFactory.Companion
                .getApiService(AddressApiService.class);
        adapter.setSelectedAddressId(addressInfo.addressId);
        final boolean finalIsOrderDetail = isOrderDetail;
        addressApiService.orderAddressUpdate(orderId, addressInfo.addressId)
                .subscribeOn(Schedulers.io())
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<Object>(getContext(), getResources().getString(R.string.api_common_request_tip)) {
                    @Override
                    public boolean onFailure(Throwable throwable, String msg, int errorCode) {
                        super.onFailure(throwable, msg, errorCode);
                        showToastCenter(R.string.str_operate_fail, ToastManager.TOAST_TYPE.ERROR);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // Copies addressId into address_id so the posted info carries the id in
                        // both fields.
                        addressInfo.address_id = addressInfo.addressId;
                        EventBus.getDefault().post(SelectedAddressEvent.buildForOrderDetail(addressInfo, isAddForOrderDetail, finalIsOrderDetail));
                        finishActivity();
                    }
                });
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter<MyAddressInfo> adapterToDisplay() {
        // The adapter's last flag is true only when a confirm dialog was requested and the page
        // was not opened from an order detail.
        boolean value = openConfirmDialog && !isFromOrderDetail;
        adapter = new AddressAdapter(getActivityContext(), mOrderId, isShowSelectView, value);
        // Only selection mode pre-highlights an address, using the id read from the arguments.
        if (isSelectedAddressMode) {
            adapter.setSelectedAddressId(mSelectedAddressId);
        }
        return adapter;
    }

    @IdRes
    @Override
    public int getEmptyViewResId() {
        return R.id.no_data_page;
    }

    @Override
    protected ViewGroup getErrorViewContainer(ViewGroup container) {
        ViewGroup errorView = container.findViewById(R.id.error_container);
        // Clears the container's padding before the base class places the error view in it.
        errorView.setPadding(0, 0, 0, 0);
        return errorView;
    }

    @Override
    public SimplePullRecyclerView<MyAddressInfo> getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_add_btn) {
            // Only order-detail selection mode with isInManagementModule true makes this button
            // submit the highlighted address; every other case counts as an add and logs the add
            // statistics event first.
            if (isFromOrderDetail && isSelectedAddressMode && isInManagementModule) {
                MyAddressInfo value = adapter.getSelectedAddressInfo();
                // With nothing highlighted the click does nothing.
                if (value == null) {
                    return;
                }
                if (isFromOrderDetail) {
                    // Passes openConfirmDialog as the order-detail flag of the posted event,
                    // whereas item taps pass false.
                    updateOrderAddress(mOrderId, value, openConfirmDialog);
                }
                if (!isFromOrderDetail) {
                    value.address_id = value.addressId;
                    EventBus.getDefault().post(SelectedAddressEvent.build(value));
                    getActivityContext().finish();
                }
            } else {
                UploadHubbleStatistical.getInstance()
                        .put("page_id", pageEvent)
                        .commit(getActivityContext(), EVENT_ADD);

                actionAddAddress();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime; each handler returns early while adapter is
        // still null, before the list has been built.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle argument = arguments.getBundle(KEY_ARGUMENT);
            if (argument != null) {
                isSelectedAddressMode = argument.getBoolean(KEY_IS_SELECTED_ADDRESS, false);
                // A missing id reads as SELECT_ADDRESS_ID, so chargeAddress falls back to the default address.
                mSelectedAddressId = argument.getInt(KEY_SELECTED_ADDRESS_ID, SELECT_ADDRESS_ID);
                mOrderId = argument.getString(KEY_ORDER_ID);
                isFromOrderDetail = argument.getBoolean(EXTRA_FROM_ORDER_DETAIL);
                openConfirmDialog = argument.getBoolean(OPEN_CONFIRM_DIALOG);
                isAddForOrderDetail = argument.getBoolean(KEY_ADD_FOR_ORDER_DETAIL);
                // Defaults to -1 when absent, which never equals SKIP_FROM_GOODS_PAY.
                skipFrom = argument.getInt(KEY_SKIP_FROM, -1);
                isShowSelectView = argument.getBoolean(KEY_IS_SHOW_SELECT_BTN);
            }
        }

        AddressActivity activity = (AddressActivity) this.getActivity();
        // Tagged as page_id on both statistics events this page sends.
        pageEvent = AddressActivity.PAGE_EVENT;
    }

    @Override
    protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_order_myaddress, container, false);

        mRecyclerView = (SimplePullRecyclerView<MyAddressInfo>) rootView.findViewById(R.id.order_myaddress_listview);
        addAddressBtn = rootView.findViewById(R.id.address_add_btn);
        addAddressBtn.setOnClickListener(this);
        // Opened from an order detail to change, not add, an address, so the bottom button reads
        // as a change action.
        if (isFromOrderDetail && !isAddForOrderDetail) {
            addAddressBtn.setText(R.string.address_update_change);
        }
        // This second button always goes straight to adding, without the confirm path or the add
        // statistics event, but still under the size limit.
        ViewExtensionsKt.setSafeClickListener(rootView.findViewById(R.id.address_add_btn_two), (v) -> {
            actionAddAddress();
            return null;
        });
        headBar = rootView.findViewById(R.id.header_back_container);
        // The title follows the mode: select in selection mode, manage otherwise, and change when
        // opened from an order detail without adding.
        headBar.setTitle(getResources().getString(isSelectedAddressMode ? R.string.str_select_address : R.string.str_manage_address));
        if (isFromOrderDetail && !isAddForOrderDetail) {
            headBar.setTitle(getResources().getString(R.string.address_change_address));
        }
        headBar.setOnHeadBarClickListener(clickType -> {
            switch (clickType) {
                case Back:
                    finishActivity();
                    break;
                case Right:
                    if (isInManagementModule) {
                        UploadHubbleStatistical.getInstance()
                                .put("page_id", pageEvent)
                                .commit(getActivityContext(), EVENT_CLICK);
                    }
                    // The label, adapter calls and button text use the value from before the flip
                    // at the end of this case, so the first click passes true to the adapter and
                    // then sets the flag to false.
                    headBar.getRightTextView().setText(isInManagementModule ? R.string.address_finish : R.string.address_manage);

                    adapter.changeEditBtnVisibility(isInManagementModule);
                    adapter.changeFootBarVisibility(isInManagementModule);
                    if (isFromOrderDetail && !isAddForOrderDetail) {
                        addAddressBtn.setText(isInManagementModule ? R.string.address_add_address : R.string.address_update_change);
                    }
                    isInManagementModule = !isInManagementModule;
                    break;
            }
        });
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Loads the list as soon as the view is built; onResume reloads again when the user is
        // signed in.
        mRecyclerView.autoRefresh();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dismisses the add dialog only if it is still showing.
        dismissDialog(mAddAddressDialog);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AddOrUpgradAddressEvent event) {
        if (event == null || adapter == null) {
            return;

        }
        // When opened from goods payment, a new or updated address ends the page; otherwise the
        // list reloads.
        if (skipFrom == SKIP_FROM_GOODS_PAY) {
            finishActivity();
        } else {
            onRefreshData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        APIFactory.Companion
                .getApiService(AddressApiService.class)
                .addressList()
                .subscribeOn(Schedulers.io())
                .compose(TransformHelper.observableIO2Main(MyAddressFragment.this))
                .subscribe(new BaseObserver<UserAddressData>() {
                    @Override
                    public boolean onFailure(Throwable throwable, String msg, int errorCode) {
                        // A true result means the base observer already handled the error, so no
                        // error view is set up.
                        if (super.onFailure(throwable, msg, errorCode)) {
                            return true;
                        }
                        // Tells a missing connection apart from other failures so the error view
                        // shows the matching type.
                        if (!NetworkUtils.isConnected(getActivityContext())) {
                            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(UserAddressData data) {
                        super.onSuccess(data);
                        hideErrorView();
                        // Cleared before the branch, so the empty case passes an empty list to
                        // chargeAddress, which then posts DeleteAllAddressEvent.
                        mMyAddressInfos.clear();
                        if (data != null && data.userAddressList != null && !data.userAddressList.isEmpty()) {
                            // The bottom button is visible only when at least one address exists.
                            addAddressBtn.setVisibility(View.VISIBLE);
                            getRecyclerView().onLoadCompleted(data.userAddressList);
                            mMyAddressInfos = data.userAddressList;
                            chargeAddress(mMyAddressInfos);
                        } else {
                            // Missing data, a null list and an empty list are all handled alike
                            // here.
                            getRecyclerView().onLoadFailed();
                            addAddressBtn.setVisibility(View.GONE);
                            chargeAddress(mMyAddressInfos);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录状态下才可以拉取地址
        if (SignInUser.getInstance().isSignIn()) {
            onRefreshData();
        }
    }

    @Override
    public void onItemClick(MyAddressInfo value, int position, BaseViewHolder holder) {
        if (value == null) {
            return;
        }
        // Taps select only in selection mode, when the separate select button is hidden and
        // isInManagementModule is true.
        if (isSelectedAddressMode && !isShowSelectView && isInManagementModule) {
            if (isFromOrderDetail) {
                // From an order detail the tap updates the order's address with the order-detail
                // flag false; otherwise the selection is posted directly and the activity closes.
                updateOrderAddress(mOrderId, value, false);
            }
            if (!isFromOrderDetail) {
                value.address_id = value.addressId;
                EventBus.getDefault().post(SelectedAddressEvent.build(value));
                getActivityContext().finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AddressEmptyAddSuccessEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DefaultAddressSuccessEvent event) {
        if (event == null || adapter == null) {
            return;
        }

        MyAddressInfo addressInfo = event.addressInfo;
        if (addressInfo != null) {
            // Stores the new default id for the user with an empty first argument before
            // reloading.
            AddressUtilsKt.changeAddressForUserConfig(getContext(), "", addressInfo.addressId);
        }

        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteAddressEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        // Deleting the chosen address resets the id to -1 so the next chargeAddress falls back to
        // the default entry.
        if (event.addressInfo.addressId == mSelectedAddressId) {
            mSelectedAddressId = SELECT_ADDRESS_ID;
        }
        onRefreshData();
    }
}

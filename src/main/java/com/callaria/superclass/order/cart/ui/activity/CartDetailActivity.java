/*
 * Shows the course cart and lets the user either pick products to pay for or, in edit mode, mark
 * products to delete, with a bottom bar whose price area and button change with the mode. Every
 * server change (single toggle, select-all, removal) and several EventBus events end in loadData,
 * which rebuilds selectedSet, allList and selectAllList from the response, redraws the list, price
 * and select-all icon, and then re-requests present info. Paying runs cartValidate, then
 * canCreateOrder, then routes to the pay screen; a validation error that carries data may open a
 * conflict dialog whose right button continues to canCreateOrder. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, where it also dismisses its dialogs.
 */
package com.callaria.superclass.order.cart.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.course.SpannableStringUtil;
import com.callaria.superclass.common.course.dialog.LeftRightButtonView;
import com.callaria.superclass.common.course.dialog.TimeConflictDialog;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.button.GTUIButtonExtKt;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.api.CartApiService;
import com.callaria.superclass.order.cart.bean.CartDetailData;
import com.callaria.superclass.order.cart.bean.CartValidateData;
import com.callaria.superclass.order.cart.bean.PresentInfo;
import com.callaria.superclass.order.cart.bean.SelectOrCancelCartData;
import com.callaria.superclass.order.cart.ui.adapter.CartCourseListAdapter;
import com.callaria.superclass.order.cart.ui.view.CartCourseItemView;
import com.callaria.superclass.order.cart.ui.view.CartCourseView;
import com.callaria.superclass.order.cart.ui.view.PresentCourseTipView;
import com.callaria.superclass.order.cart.util.PriceUtil;
import com.callaria.superclass.router.event.DeleteCartSuccessEvent;
import com.callaria.superclass.router.event.FinishGiftCourseEvent;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.RefreshDataEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程购物车列表
 */
@Route(path = "/cart/CartDetailActivity")
public class CartDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the "type" value in loadPresentInfo's request parameters.
     */
    public static final int TYPE_REQUEST_PRESENT_INFO_CART = 1;

    /**
     * 是否为编辑状态
     */
    private boolean isEditStatus = false;

    /**
     * 全选
     */
    private ImageView selectAllView;

    /**
     * 课程列表
     */
    private CartCourseListAdapter adapter;

    /**
     * 编辑
     */
    private TextView editView;

    /**
     * 总价
     */
    private TextView priceView;

    /**
     * 优惠价格
     */
    private TextView favourablePriceView;

    /**
     * 去支付 or 删除所选
     */
    private TextView payView;

    /**
     * 支付区域
     */
    private LinearLayout payContainer;

    /**
     * 所有选中的数据
     */
    private HashSet<CartDetailData.Product> selectedSet = new HashSet<>();

    /**
     * 待删除的课程列表
     */
    private List<CartDetailData.Product> deleteList = new ArrayList<>();

    /**
     * 所有可以支付的课程列表(带编辑时支付)
     */
    private List<CartDetailData.Product> selectAllList = new ArrayList<>();

    /**
     * 所有的课程列表（带编辑时支付）
     */
    private List<CartDetailData.Product> allList = new ArrayList<>();

    /**
     * 是否为全选状态
     */
    private int isAllSelected;

    /**
     * 是否为全选删除状态
     */
    private int isDeleteAllSelect;

    /**
     * 送课提示
     */
    private PresentCourseTipView presentCourseTipView;

    /**
     * 送课对象信息
     */
    private PresentInfo presentInfo;

    /**
     * 时间冲突
     */
    private TimeConflictDialog timeConflictDialog;

    /**
     * Holds only the most recent dialog built by deleteCourse or by canCreateOrder's failure path,
     * so onDestroy can dismiss it if it is still showing.
     */
    private CommonDialog commonDialog;

    /**
     * The loading state is shown before loadData starts, so the screen shows the loading view
     * until the first response replaces it with the list, the empty view or the error view.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // Registered before any request starts; the matching unregister in onDestroy must stay, or
        // the bus keeps a reference to the destroyed activity and keeps calling its handlers.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_cart_detail_course);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Attaches the shared error/loading view to the root layout; the 64 dp value is converted
        // to pixels for the current screen density.
        setupErrorView(findViewById(R.id.activity_recommend_course), DisplayUtils.dpToPx(this, 64));
        initViews();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadData();
        GTLoganUtil.w("进入选课单页面");
    }

    @Override protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        // Dialogs are dismissed before super.onDestroy, because a dialog still attached to a
        // finishing activity makes Android report a leaked window.
        dismissDialog(timeConflictDialog);
        dismissDialog(commonDialog);

        super.onDestroy();
    }

    /**
     * POSTING delivers the event on whatever thread called post; this handler and the ones below
     * only trigger a reload, and ignore a null event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent event) {
        if (null != event) {
            loadData();
        }
    }

    @Override protected void onRefreshData() {
        // 刷新购物车数据
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishGiftCourseEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent event) {
        if (event != null) {
            loadData();
        }
    }

    /**
     * 从服务端刷新数据
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshDataEvent eventBus) {
        if (eventBus != null) {
            // Only reloads when the event key equals this class's simple name,
            // "CartDetailActivity"; events with any other key are ignored.
            if (CartDetailActivity.class.getSimpleName().equals(eventBus.getEventKey())) {
                onRefreshData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OperateOrderEvent time) {
        if (time != null) {
            loadData();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The refresh button on the empty/error view is relabelled and made to open the main
        // screen's "discover" tab instead of retrying the load.
        GTUIButton refreshView = errorView.getRefreshButton();
        if (refreshView != null) {
            GTUIButtonExtKt.setText(refreshView, getResources().getString(R.string.str_select_course));
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(CartDetailActivity.this))
                            .skipToMainActivity(CartDetailActivity.this, "discover");
                }
            });
        }

        //送课提示
        presentCourseTipView = findViewById(R.id.present_course_view);

        CustomListView listView = findViewById(R.id.cartdetail_listview);
        adapter = new CartCourseListAdapter(this);
        // The adapter starts in the same mode as isEditStatus, which is false when the activity is
        // created.
        adapter.isEditStatus(isEditStatus);
        CartCourseItemView.OnCourseClickListener listener = new CartCourseItemView.OnCourseClickListener() {
            @Override
            public void onCourseClick(CartDetailData.Product product, int isSelected, SelectOrCancelCartData selectOrCancelCartData) {
                // A null result is ignored, so local selection only changes after the server
                // accepted the toggle; the server's new totals replace the price text directly.
                if (selectOrCancelCartData != null) {
                    //修改服务端选中状态成功
                    updatePriceViews(selectOrCancelCartData.totalPriceInfo);

                    // isSelected 1 means the product is now selected, any other value means it was
                    // deselected.
                    if (isSelected == 1) {
                        selectedSet.add(product);
                    } else {
                        selectedSet.remove(product);
                    }
                    // Refreshes the button colours, because the pay button is only highlighted
                    // while selectedSet is non-empty; the select-all flag below compares counts,
                    // e.g. 3 effective products and 3 selected gives 1.
                    updateViewsByEditStatus(isEditStatus);

                    //根据选课单列表，是否为全选状态
                    isAllSelected = (selectedSet.size() == selectAllList.size()) ? 1 : 0;

                    //更改全选状态
                    updateSelectAllViews(isAllSelected);

                    //计算送课信息
                    loadPresentInfo();
                }
            }

            // Tapping a product toggles it in deleteList: the first tap adds it, a second tap
            // removes it.
            @Override
            public void onDeleteCourse(CartDetailData.Product product) {
                //总的删除列表
                if (null == deleteList) {
                    deleteList = new ArrayList<>();
                    deleteList.add(product);
                } else if (deleteList.contains(product)) {
                    deleteList.remove(product);
                } else {
                    deleteList.add(product);
                }

                //需要修改选中状态的列表
                if (null != adapter) {
                    // Passes the updated list so items can redraw their delete marks.
                    adapter.setDeleteList(deleteList);
                }

                // Compares against allList, which includes ineffective products, e.g. 4 marked out
                // of 5 products gives 0, marking the fifth gives 1.
                isDeleteAllSelect = (deleteList.size() == allList.size()) ? 1 : 0;

                //全选删除
                updateSelectAllViews(isDeleteAllSelect);

                //更新按钮文字
                updateViewsByEditStatus(isEditStatus);

                //计算送课信息
                loadPresentInfo();
            }
        };

        adapter.setListener(listener);


        // Ineffective products are removed straight away, without the confirmation dialog that
        // deleteCourse shows; an empty or null list sends no request.
        adapter.setOnClearUnEffectiveListener(new CartCourseView.OnClearUnEffectiveListener() {
            @Override
            public void onClearUnEffective(List<CartDetailData.Product> list) {
                if (list != null && list.size() > 0) {
                    cartRemoveGoods(list);
                }
            }
        });
        listView.setAdapter(adapter);

        //全选/取消全选
        View selectAllContainer = findViewById(R.id.ll_select_all);
        selectAllView = findViewById(R.id.iv_select_all);

        //价格
        priceView = findViewById(R.id.tv_price);
        favourablePriceView = findViewById(R.id.tv_favourable_price);

        //去支付
        payView = findViewById(R.id.tv_pay);

        // The select-all container, pay button and edit toggle all route to this activity's
        // onClick, which tells them apart by view id.
        selectAllContainer.setOnClickListener(this);
        payView.setOnClickListener(this);

        //编辑、取消
        editView = findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);

        //总价
        payContainer = findViewById(R.id.ll_price_container);

        //进入选课单页面
        HubbleStatisticsUtils.onEvent(this, "5588681648859136");
    }

    /**
     * 更新订单总价与优惠金额
     */
    private void updatePriceViews(CartDetailData.PriceInfo priceInfo) {
        if (null == priceInfo) {
            return;
        }
        // The total is formatted by PriceUtil and inserted into the price template string.
        priceView.setText(String.format(getString(R.string.price_param_string), PriceUtil.getFormatPrice(priceInfo.price)));
        // The discount line appears only for a positive amount; the value passed to the template
        // is discountAmount / 100, so 500 becomes 5.
        if (priceInfo.discountAmount > 0) {
            favourablePriceView.setVisibility(View.VISIBLE);
            favourablePriceView.setText(String.format(getString(R.string.str_favourable_price), priceInfo.discountAmount / 100));
        } else {
            favourablePriceView.setVisibility(View.GONE);
        }
    }


    /**
     * 加载购物车数据
     */
    private void loadData() {
        // On success the order matters: processSelectedList fills selectedSet before updateViews
        // hands it to the adapter, and processListForSelectAll fills selectAllList and allList
        // before the select-all flags are computed from their sizes.
        APIFactory.Companion.getApiService(CartApiService.class)
                .getCartDetail()
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<CartDetailData>(this) {

                    @Override public void onSuccess(@NonNull CartDetailData cartDetailData) {
                        super.onSuccess(cartDetailData);

                        processSelectedList(cartDetailData);

                        processListForSelectAll(cartDetailData);

                        updateViews(cartDetailData);

                        updateViewsByEditStatus(isEditStatus);

                        //根据选课单列表，是否为全选状态
                        isAllSelected = (selectedSet.size() == selectAllList.size()) ? 1 : 0;

                        //根据删除列表，是否为全选状态
                        isDeleteAllSelect = (deleteList.size() == allList.size()) ? 1 : 0;

                        // In edit mode the icon tracks delete-all, otherwise pay-all; both flags
                        // are recomputed on each load, e.g. after a removal empties deleteList.
                        if (!isEditStatus) {
                            //更改全选状态
                            updateSelectAllViews(isAllSelected);
                        } else {
                            //更改全选状态
                            updateSelectAllViews(isDeleteAllSelect);
                        }

                        // Present info is re-requested after every load, since the selection it
                        // depends on may have changed.
                        loadPresentInfo();
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errCode) {
                        // The error view is set before the base observer runs, so it appears
                        // whether or not the base class consumes the failure; the overload check
                        // runs only when it does not.
                        setupErrorView(BaseErrorView.ErrorType.Error);
                        if (super.onFailure(e, errorMsg, errCode)) {
                            return true;
                        } else {
                            ServerResponseHelper.isServerOverLoad(errCode, CartDetailActivity.this);
                        }
                        return false;
                    }
                });
    }

    /**
     * 获取送课信息
     */
    private void loadPresentInfo() {
        // One parameter is sent, the cart request type.
        Map<String, Object> params = new HashMap(2);
        params.put("type", TYPE_REQUEST_PRESENT_INFO_CART);
        APIFactory.Companion.getApiService(CartApiService.class)
                .getPresentInfo(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<PresentInfo>(this) {
                    @Override
                    public void onSuccess(PresentInfo presentInfo) {
                        // The field keeps presentInfo only when ruleList is non-empty, so an empty
                        // rule list hides the tip via updatePresentView even though the tip view
                        // still receives the data; a null response hides it without touching the
                        // tip view.
                        if (null != presentInfo) {
                            if (presentInfo.ruleList != null && presentInfo.ruleList.size() > 0) {
                                CartDetailActivity.this.presentInfo = presentInfo;
                            } else {
                                CartDetailActivity.this.presentInfo = null;
                            }
                            presentCourseTipView.setData(presentInfo);
                        } else {
                            CartDetailActivity.this.presentInfo = null;
                        }
                        updatePresentView(isEditStatus);
                    }

                    @Override
                    public boolean onFailure(Throwable error, String message, int code) {
                        // On failure the message is toasted and the tip is hidden; returning false
                        // leaves the failure unconsumed.
                        ToastManager.getInstance().showToast(CartDetailActivity.this, message);
                        CartDetailActivity.this.presentInfo = null;
                        updatePresentView(isEditStatus);
                        return false;
                    }
                });
    }

    /**
     * 根据编辑状态，对相关视图组件进行更新
     */
    private void updateViewsByEditStatus(boolean isEditStatus) {
        //切换编辑状态
        editView.setText(getString(isEditStatus ? R.string.str_finish : R.string.str_edit));

        //支付/删除所选
        payView.setText(getString(isEditStatus ? R.string.str_delete : R.string.str_pay));

        // In edit mode the price area is hidden and the delete button is grey, with dark text only
        // when something is marked; in pay mode the price area shows and the button gets the
        // gradient only when something is selected.
        if (isEditStatus) {
            //切换编辑状态，隐藏支付相关组件
            payContainer.setVisibility(View.GONE);
            //编辑状态，判断是否有待删除的列表
            if (null != deleteList && deleteList.size() > 0) {
                payView.setBackgroundColor(getResources().getColor(R.color.color_EBEFF4));
                payView.setTextColor(getResources().getColor(R.color.common_black_color));
            } else {
                payView.setBackgroundColor(getResources().getColor(R.color.color_EBEFF4));
                payView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
            }
        } else {
            //支付展示
            payContainer.setVisibility(View.VISIBLE);
            //非编辑状态，判断是否有选中的list
            if (null != selectedSet && selectedSet.size() > 0) {
                payView.setBackgroundResource(R.drawable.bg_gradient_ff2c10_ff6a44);
                payView.setTextColor(getResources().getColor(R.color.white));
            } else {
                payView.setBackgroundColor(getResources().getColor(R.color.color_EBEFF4));
                payView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
            }
        }
    }

    /**
     * 更新全选状态
     */
    private void updateSelectAllViews(int isAllSelected) {
        // A value of 1 shows the agreed image; any other value shows the disagree image.
        selectAllView.setImageResource(isAllSelected == 1 ? R.drawable.agreed : R.drawable.disagree);
    }

    /**
     * 更新除全选之外其它视图
     */
    private void updatePriceViews(int count) {
        //切换编辑状态，不处理任何操作
        if (isEditStatus) {
            return;
        }
        // Called only from the edit toggle with selectAllList.size() and ignored in edit mode;
        // with a count of 0, e.g. a cart holding only ineffective products, the price bar is
        // hidden and the select-all icon is set to the agreed image.
        if (count == 0) {
            payContainer.setVisibility(View.GONE);
            selectAllView.setImageResource(R.drawable.agreed);
        } else {
            payContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing or empty group list shows the no-data view with its refresh button (which opens
     * the discover tab) and hides the edit toggle; otherwise the error view is hidden and the
     * groups plus selectedSet go to the adapter before the server totals are shown.
     */
    private void updateViews(CartDetailData data) {
        List<CartDetailData.CartData> list = data.list;
        if (null == list || list.size() <= 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.ui_ic_no_data_study, R.string.str_no_enroll_course);
            errorView.showRefreshButton(true);
            editView.setVisibility(View.GONE);
            return;
        }

        hideErrorView();

        adapter.setData(list, selectedSet);

        updatePriceViews(data.totalPriceInfo);

        editView.setVisibility(View.VISIBLE);
    }

    /**
     * 购物车的数据选择
     */
    private void processSelectedList(CartDetailData data) {

        // Cleared first, even when data is null, so products deselected on the server do not stay
        // selected locally.
        selectedSet.clear();

        if (null == data) {
            return;
        }

        List<CartDetailData.CartData> list = data.list;
        if (null == list || list.size() <= 0) {
            return;
        }

        for (CartDetailData.CartData cartData : list) {
            if (null == cartData) {
                continue;
            }
            List<CartDetailData.Product> products = cartData.productList;
            if (null == products || products.size() <= 0) {
                continue;
            }
            for (CartDetailData.Product product : cartData.productList) {
                // Selection comes only from the server's selected flag being 1; the adapter is
                // notified after each product is added, not once per load.
                if (product.selected == 1) {
                    selectedSet.add(product);
                    if (null != adapter) {
                        adapter.notifySelectDataChange(selectedSet);
                    }
                }
            }
        }
    }

    /**
     * 所有可操作的课程
     */
    private void processListForSelectAll(CartDetailData data) {
        // allList collects every product, while selectAllList keeps only products whose
        // effectiveInfo.status is 1, without duplicates; for example A with status 1, B with
        // status 0 and C without effectiveInfo give allList [A, B, C] and selectAllList [A].
        selectAllList.clear();
        allList.clear();
        if (null == data) {
            return;
        }

        List<CartDetailData.CartData> list = data.list;
        if (null == list || list.size() <= 0) {
            return;
        }

        for (CartDetailData.CartData cartData : list) {
            if (null == cartData) {
                continue;
            }
            List<CartDetailData.Product> products = cartData.productList;
            if (null == products || products.size() <= 0) {
                continue;
            }
            for (CartDetailData.Product product : cartData.productList) {
                allList.add(product);
                //当前课程状态是否是有效状态，1：有效
                boolean status = product.effectiveInfo != null && product.effectiveInfo.status == 1;
                if (status && !selectAllList.contains(product)) {
                    selectAllList.add(product);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // In edit mode select-all only changes the local delete list; in pay mode it is limited to
        // one click per 500 ms and sent to the server.
        if (i == R.id.ll_select_all) {
            //编辑状态
            if (isEditStatus) {
                //全部选中/取消全部选中
                selectOrCancelAllForDelete();
                //全选
                HubbleStatisticsUtils.onEvent(this, "5588694538479616");
            } else {
                //全部选中/取消全部选中
                if (!SingleClickUtils.isAllowClick(500)) {
                    return;
                }
                HubbleStatisticsUtils.onEvent(this, "5588691619833856");
                // Passes the current flag, and the server is asked to set every effective product
                // to the opposite state.
                selectOrCancelAllForPay(isAllSelected, selectAllList);
            }
        } else if (i == R.id.tv_pay) {
            //编辑状态
            if (isEditStatus) {
                //待删除的课程列表为空，不处理
                if (null == deleteList || deleteList.size() == 0) {
                    return;
                }
                deleteCourse(deleteList);
                //删除操作
                HubbleStatisticsUtils.onEvent(this, "5588696139065344");
            } else {
                //待选择的课程列表为空，不处理
                if (null == selectedSet || selectedSet.size() == 0) {
                    return;
                }
                //验证支付
                cartValidate();
            }
            GTLoganUtil.w("选课单-去支付");
        } else if (i == R.id.tv_edit) {
            //编辑
            HubbleStatisticsUtils.onEvent(this, "5588688586958848");
            //切换编辑状态
            if (deleteList != null) {
                // Each switch between modes starts with an empty delete list and the delete-all
                // flag at 0, so marks never carry over between edit sessions.
                deleteList.clear();
            }
            isDeleteAllSelect = 0;
            isEditStatus = !isEditStatus;
            if (adapter != null) {
                adapter.isEditStatus(isEditStatus);
            }

            updateViewsByEditStatus(isEditStatus);
            //更改全选视图
            if (isEditStatus) {
                //编辑状态，对应全选删除所选
                updateSelectAllViews(isDeleteAllSelect);
            } else {
                //全选支付所选
                updateSelectAllViews(isAllSelected);
            }
            //更新价格区域/去支付区域&送课信息
            updatePriceViews(selectAllList.size());
            // The present tip is hidden in edit mode and restored on leaving it if presentInfo is
            // set.
            updatePresentView(isEditStatus);

            GTLoganUtil.w("选课单-编辑");
        }
    }

    /**
     * 删除所选
     */
    private void deleteCourse(final List<CartDetailData.Product> products) {
        // Only the Ok button removes anything; products here is deleteList itself, passed by
        // reference.
        commonDialog = DialogUtils.dialogMessage(this,
                getString(R.string.str_delete_tip),
                getString(R.string.str_delete_content),
                getString(R.string.str_delete_confirm),
                getString(R.string.str_cancel), new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {

                        switch (type) {
                            case Ok:
                                cartRemoveGoods(products);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 全选删除/取消全选删除
     */
    private void selectOrCancelAllForDelete() {
        // With the flag at 0 the list is filled with every product, including ineffective ones;
        // with the flag at 1 it stays empty; then 1 - flag flips 0 to 1 and 1 to 0.
        deleteList.clear();
        if (isDeleteAllSelect == 0) {
            deleteList.addAll(allList);
        }
        if (adapter != null) {
            adapter.setDeleteList(deleteList);
        }
        isDeleteAllSelect = 1 - isDeleteAllSelect;
        updateViewsByEditStatus(isEditStatus);
        updateSelectAllViews(isDeleteAllSelect);
    }

    /**
     * 选中或者取消所有的课程
     *
     * @param isSelectAll  是否选中课程
     * @param productsList 全部课程
     */
    private void selectOrCancelAllForPay(final int isSelectAll, List<CartDetailData.Product> productsList) {

        // A null or empty list sends no request.
        if (productsList == null || productsList.size() == 0) {
            return;
        }

        final List<ProductData> cartGoodsList = new ArrayList<>();
        for (CartDetailData.Product product : productsList) {
            // Each product is sent with selected = 1 - isSelectAll, e.g. when all are selected (1)
            // every entry carries 0 and deselects it; only the effective products passed in are
            // sent.
            cartGoodsList.add(new ProductData(product.productNumber, product.productType, 1 - isSelectAll));
        }
        final Map<String, Object> params = new HashMap<>(2);
        params.put("productList", cartGoodsList);
        APIFactory.Companion.getApiService(CartApiService.class)
                .selectOrCancelCart(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<SelectOrCancelCartData>(this) {

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errCode) {
                        return super.onFailure(e, errorMsg, errCode);
                    }

                    @Override
                    public void onSuccess(SelectOrCancelCartData selectOrCancelCartData) {
                        super.onSuccess(selectOrCancelCartData);
                        //修改服务端选中状态成功
                        isAllSelected = 1 - isSelectAll;
                        loadData();
                    }
                });
    }

    /**
     * Sends no parameters, so it works from the selection already stored on the server; on success
     * the returned lists go to canCreateOrder, and failures the base observer does not consume go
     * to processException.
     */
    private void cartValidate() {
        APIFactory.Companion.getApiService(CartApiService.class)
                .cartValidate()
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<CartValidateData>(this) {

                    @Override
                    public void onSuccess(@NonNull CartValidateData cartValidateData) {
                        super.onSuccess(cartValidateData);
                        canCreateOrder(cartValidateData.productList, cartValidateData.promotionList,
                                cartValidateData.giftPromotionList, "选课单");
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errCode) {
                        if (super.onFailure(e, errorMsg, errCode)) {
                            return true;
                        } else {
                            processException(e, errorMsg, errCode);
                        }
                        return false;
                    }
                });
    }


    /**
     * 处理异常（申请支付校验接口)
     */
    private void processException(Throwable e, String errorMsg, int errCode) {
        // Only an ApiException carrying a non-null data map is handled; generic casts are not
        // checked at runtime, and any exception thrown while reading the map is printed and
        // swallowed, so no dialog or toast appears in that case.
        List<ProductData> productList = null;
        List<PromotionData> promotionList = null;
        List<FullGiveValidateData.GiftPromotionData> giftPromotionList = null;
        List giftObjList = null;
        List clazzConflictsList = null;
        String conflictTips = null;

        if (e instanceof ApiException) {
            ApiException serverException = (ApiException) e;
            try {
                if (null != serverException.getData()) {
                    Map<String, Object> dataMap = (Map<String, Object>) serverException.getData();
                    clazzConflictsList = (List) dataMap.get("clazzConflictList");
                    productList = (List<ProductData>) dataMap.get("productList");
                    promotionList = (List<PromotionData>) dataMap.get("promotionList");
                    giftObjList = (List) dataMap.get("giftObjList");
                    giftPromotionList = (List<FullGiveValidateData.GiftPromotionData>) dataMap.get("giftPromotionList");
                    conflictTips = (String) dataMap.get("conflictTips");

                    // Error code 350001 opens the conflict dialog with two buttons, where the
                    // right one continues to canCreateOrder; 350002 opens it with a single
                    // relabelled button that only dismisses; 350004 shows a centred toast; any
                    // other code does nothing.
                    switch (errCode) {
                        case 350001:
                            UploadHubbleStatistical.getInstance().put("last_page", "选课单").commit(this, "5588673601431552");
                            timeConflictDialog = new TimeConflictDialog(this);
                            timeConflictDialog.show();
                            // Final copies are needed because the anonymous listener can only
                            // capture effectively final locals, and these variables are assigned
                            // more than once above.
                            final List<ProductData> finalProductList = productList;
                            final List<PromotionData> finalPromotionList = promotionList;
                            final List<FullGiveValidateData.GiftPromotionData> finalGiftPromotionList = giftPromotionList;
                            LeftRightButtonView.MyClickListener leftRightClickListener = new LeftRightButtonView.MyClickListener() {
                                @Override
                                public void leftClick() {
                                    //left button
                                    timeConflictDialog.dismiss();
                                }

                                @Override
                                public void rightClick() {
                                    //right button
                                    timeConflictDialog.dismiss();
                                    canCreateOrder(finalProductList, finalPromotionList, finalGiftPromotionList, "选课单");
                                }
                            };
                            timeConflictDialog.setData(errorMsg, clazzConflictsList, conflictTips, leftRightClickListener);
                            break;
                        case 350004:
                            ToastManager.getInstance().showToastCenter(this, errorMsg);
                            break;
                        case 350002:
                            // Unlike 350001, the single-button setup here is applied after
                            // setData, on a dialog that is already showing.
                            timeConflictDialog = new TimeConflictDialog(this);
                            UploadHubbleStatistical.getInstance().put("last_page", "选课单").commit(this, "5588679226451968");
                            timeConflictDialog.show();
                            timeConflictDialog.setData(errorMsg, clazzConflictsList, conflictTips, new LeftRightButtonView.MyClickListener() {
                                @Override
                                public void leftClick() {
                                    timeConflictDialog.dismiss();
                                }

                                @Override
                                public void rightClick() {
                                    timeConflictDialog.dismiss();
                                }
                            });
                            timeConflictDialog.setShowSingleButton(true);
                            timeConflictDialog.setRightButtonContent(getString(R.string.rechoose));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * A null or empty product list sends no request; the request always carries isFromH5 false,
     * and success opens the pay screen with the same three lists and page label.
     */
    private void canCreateOrder(final List<ProductData> productList, final List<PromotionData> promotionList,
                                final List<FullGiveValidateData.GiftPromotionData> giftPromotionList, final String lastPage) {
        if (productList == null || productList.size() == 0) {
            return;
        }
        final Map<String, Object> params = new HashMap<>(2);
        params.put("productList", productList);
        params.put("isFromH5", false);
        APIFactory.Companion.getApiService(CartApiService.class)
                .canCreateOrder(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<Object>(this) {

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errCode) {
                        if (super.onFailure(e, errorMsg, errCode)) {
                            return true;
                        } else {
                            // Error codes 62013 and 62014 open a single-button dialog that opens
                            // the order list with argument 1; other failures not consumed by the
                            // base observer show a centred toast.
                            if (errCode == 62013 || errCode == 62014) {
                                commonDialog = DialogUtils.dialogSigleButtonMessage(
                                        CartDetailActivity.this,
                                        "提示",
                                        SpannableStringUtil.getSpannableString(getResources().getString(R.string.str_has_no_pay_order),
                                                getResources().getString(R.string.str_has_no_pay_order_tip)),
                                        getResources().getString(R.string.str_look_order),
                                        new CommonDialog.OnCommonDialogClickListener() {
                                            @Override
                                            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                                                ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(CartDetailActivity.this))
                                                        .navigateToOrderList(CartDetailActivity.this, 1);
                                            }
                                        });
                                // The close button is only set when DialogUtils returned a dialog.
                                if (commonDialog != null) {
                                    commonDialog.setShowCloseBtn();
                                }
                            } else {
                                ToastManager.getInstance().showToastCenter(CartDetailActivity.this, errorMsg);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Object order) {
                        super.onSuccess(order);

                        skipToCartGoodsPayActivity(productList, promotionList, giftPromotionList, lastPage);
                    }
                });
    }

    /**
     * Each product is sent with flag 0; on success the removed products are taken out of
     * deleteList, which empties it entirely when deleteList itself was passed, then other screens
     * are notified and the cart reloads.
     */
    private void cartRemoveGoods(final List<CartDetailData.Product> productList) {
        if (productList == null || productList.size() == 0) {
            return;
        }
        final List<ProductData> cartGoodsList = new ArrayList<>();
        for (CartDetailData.Product product : productList) {
            cartGoodsList.add(new ProductData(product.productNumber, product.productType, 0));
        }
        final Map<String, Object> params = new HashMap<>(2);
        params.put("productList", cartGoodsList);
        APIFactory.Companion.getApiService(CartApiService.class)
                .cartRemoveGoods(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<Object>(this) {

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errCode) {
                        if (super.onFailure(e, errorMsg, errCode)) {
                            return true;
                        } else {
                            ToastManager.getInstance().showToastCenter(CartDetailActivity.this, errorMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Object order) {
                        super.onSuccess(order);
                        //刷新购物车课程数量
                        deleteList.removeAll(productList);
                        EventBus.getDefault().post(new DeleteCartSuccessEvent());
                        loadData();
                    }
                });
    }

    private void skipToCartGoodsPayActivity(List<ProductData> productList,
                                            List<PromotionData> promotionList,
                                            List<FullGiveValidateData.GiftPromotionData> giftPromotionList,
                                            String lastPage) {

        // The casts require the given lists to be ArrayList instances holding Parcelable elements;
        // the create source is passed as 1, along with the last page label.
        ARouter.getInstance().build("/order/CartGoodsPayActivity")
                .withParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList) productList)
                .withParcelableArrayList("KEY_PROMOTION_LIST", (ArrayList) promotionList)
                .withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", (ArrayList) giftPromotionList)
                .withInt("KEY_CREATE_SOURCE", 1)
                .withString("last_page", lastPage)
                .navigation(this);
    }


    /**
     * 根据编辑状态更新送课信息可见性
     */
    private void updatePresentView(boolean isEditStatus) {
        // Hidden in edit mode or whenever presentInfo is null, e.g. after a response with an empty
        // rule list or a failed request.
        presentCourseTipView.setVisibility(isEditStatus || presentInfo == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 销毁dialog
     */
    private void dismissDialog(Dialog dialog) {
        // Skips null and non-showing dialogs, so onDestroy can pass dialogs that were never
        // created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Lets the user pick gift courses for the promotions on an order and submit the choice. It reads
 * gift objects, the previous page and an order id from the intent, then loads promotion data
 * through GiftCourseModel. Each present gets a default selection before the list goes to the
 * adapter. Adapter callbacks add or remove presents in selectMap or change a class, and each
 * change recolors the confirm button by comparing selected counts with needChoiceMap. Confirming
 * builds the submit lists, validates the presents for time conflicts, submits the chosen gifts and
 * opens the success route.
 */
package com.callaria.superclass.order.cart.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.dialog.LeftRightButtonView;
import com.callaria.superclass.common.course.dialog.TimeConflictDialog;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.api.GiftCourseModel;
import com.callaria.superclass.order.cart.bean.ChooseGift;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.bean.PresentValidateData;
import com.callaria.superclass.order.cart.bean.TradeOrderData;
import com.callaria.superclass.order.cart.callback.OnSelectClazzListener;
import com.callaria.superclass.order.cart.callback.OnSelectPresentListener;
import com.callaria.superclass.order.cart.ui.adapter.GiftCourseListAdapter;
import com.callaria.superclass.router.event.FinishGiftCourseEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/cart/GiftCourseListActivity")
public class GiftCourseListActivity extends BaseActivity implements GiftCourseModel.GiftCourseListener, OnSelectPresentListener, OnSelectClazzListener, View.OnClickListener {
    private GiftCourseListAdapter adapter;
    private Button confirmBtn;
    private TextView tipView;
    private ImmersionBar immersionBar;
    private String lastPage;
    private TimeConflictDialog timeConflictDialog;
    /**
     * Last load result that passed the checks in onLoadDataSuccess; processSubmitData reads its
     * promotionGoodsList as gifts added without any user choice.
     */
    private GiftCourseSelectData data;
    /**
     * Same list object handed to the adapter; onSelectClazz changes its presents in place and sets
     * it on the adapter again.
     */
    private List<GiftCourseSelectData.PromotionData> promotionList;

    /**
     * Rebuilt on every confirm by processSubmitData: default promotion goods first, then one entry
     * per selectMap key.
     */
    private List<FullGiveValidateData.GiftPromotionData> giftPromotionList = new ArrayList<>();
    /**
     * Kept as a field so onPresentValidateSuccess can submit it after validation, once
     * confirmPromotion has filled it through processSubmitData.
     */
    private List<ChooseGift> chooseGiftList = new ArrayList<>();
    private List<FullGiveValidateData.GiftObjData> giftObjList;
    /**
     * Order id from the order_id extra, sent inside the ChooseGift.
     */
    private String payNumber;

    /**
     * 选中的数据
     */
    private HashMap<String, HashSet<GiftCourseSelectData.PresentData>> selectMap = new HashMap<>();

    /**
     * 需要选择的数量
     */
    private HashMap<String, Integer> needChoiceMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        setContentView(R.layout.activity_gift_course_list);
        EventBus.getDefault().register(this);
        // Must run before initViews, because initViews starts loadData with giftObjList and
        // reports lastPage.
        getIntentData();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so EventBus holds no
        // reference after destroy; a conflict dialog still showing is dismissed as well.
        EventBus.getDefault().unregister(this);
        destroyDialog(timeConflictDialog);
        super.onDestroy();
    }

    /**
     * 收到结束事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishGiftCourseEvent finishGiftCourseEvent) {
        if (finishGiftCourseEvent == null) {
            return;
        }
        finish();
    }

    /**
     * A null dialog, or one that is no longer showing, is left alone.
     */
    private void destroyDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Passed unchanged to the load request; null if the extra is absent.
        this.giftObjList = intent.getParcelableArrayListExtra("KEY_GIFT_OBJ_LIST");
        this.lastPage = intent.getStringExtra("last_page");
        this.payNumber = intent.getStringExtra("order_id");
    }

    private void initViews() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        //设置错误视图的上边距
        setupErrorView(findViewById(R.id.activity_recommend_course), DisplayUtils.dpToPx(this, 64));
        // The loading state stays until processPromotionList calls hideErrorView or a load
        // callback switches to NoData or Error.
        setupErrorView(BaseErrorView.ErrorType.Loading);

        CustomListView listView = findViewById(R.id.gifcourse_listview);
        confirmBtn = findViewById(R.id.btn_confirm);
        tipView = findViewById(R.id.tv_tip);
        confirmBtn.setOnClickListener(this);

        adapter = new GiftCourseListAdapter(this);
        // The adapter reports added or removed presents and class changes back to this activity
        // through these two listeners.
        adapter.setOnSelectPresentListener(this);
        adapter.setOnSelectClazzListener(this);
        listView.setAdapter(adapter);

        loadData();

        // Records a statistics event tagged with the previous page; the id string is passed
        // exactly as given.
        UploadHubbleStatistical.getInstance().put("last_page", lastPage).commit(this, "5746544782632960");
    }

    /**
     * 数据请求
     */
    private void loadData() {
        // This activity is the listener, so the result arrives in onLoadDataSuccess or onLoadFail.
        GiftCourseModel.loadGiftCourseSelectData(this, giftObjList, this);
    }

    @Override
    public void onLoadDataSuccess(GiftCourseSelectData data) {
        // A null result, a null list or an empty list all show NoData and leave data unset.
        if (data == null || data.promotionList == null || data.promotionList.size() <= 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }

        this.data = data;

        if (!TextUtils.isEmpty(data.stopGiftTip)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(data.stopGiftTip);
        } else {
            tipView.setVisibility(View.GONE);
        }
        processPromotionList(data.promotionList);
    }

    @Override
    public void onLoadFail(String message, int errno) {
        // Message and errno are not used; only the Error view is shown.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void onChooseGiftSuccess(TradeOrderData data) {
        // 选择成功后跳转到成功页
        ARouter.getInstance().build("/cart/GiftCourseSuccessActivity").navigation(this);
        // Closing the list means going back from the success screen does not return here.
        finish();
    }

    @Override
    public void onChooseGiftFail(String message, int errno) {
        ToastManager.getInstance().showToast(this, message);
    }

    @Override
    public void onPresentValidateSuccess(PresentValidateData data) {
        if (data == null) {
            return;
        }
        // Type 0 submits the chooseGiftList that processSubmitData built during confirmPromotion.
        // Any other type opens the conflict dialog instead: type 1 takes the sell_conflict title,
        // and every other value takes course_conflict.
        if (data.type == 0) {
            // 表示没有冲突，可以进行选品
            GiftCourseModel.chooseGift(this, chooseGiftList, this);
        } else {
            // A new dialog replaces the field on each conflict result; onDestroy dismisses
            // whichever one the field holds.
            timeConflictDialog = new TimeConflictDialog(this);
            timeConflictDialog.show();
            timeConflictDialog.setData(getResources().getString(data.type == 1 ? R.string.sell_conflict : R.string.course_conflict),
                    data.conflictClazzNames, data.tip, new LeftRightButtonView.MyClickListener() {
                        @Override
                        public void leftClick() {
                            timeConflictDialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            timeConflictDialog.dismiss();
                        }
                    });
            if (timeConflictDialog != null) {
                // A single rechoose button, and no dismissal by touching outside, so the user must
                // press it and stays on the list to change the selection.
                timeConflictDialog.setShowSingleButton(true);
                timeConflictDialog.setRightButtonContent(getString(R.string.rechoose));
                timeConflictDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onPresentValidateFail(String message, int errno) {
        ToastManager.getInstance().showToast(this, message);
    }

    /**
     * 对数据源进行处理，并设置给适配器，进而刷新列表
     */
    private void processPromotionList(List<GiftCourseSelectData.PromotionData> promotionList) {
        // Fills needChoiceMap and gives each present a default selection before the list reaches
        // the adapter.
        for (GiftCourseSelectData.PromotionData promotionData1 : promotionList) {
            //设置默认选中
            if (promotionData1.needChoiceProductCount > 0) {
                // Counts of zero or less are not stored, so those promotions never block
                // confirmation. Example: needChoiceProductCount 2 for promotion P1 stores P1 -> 2,
                // and confirm then needs exactly two presents selected under P1.
                needChoiceMap.put(promotionData1.promotionNumber, promotionData1.needChoiceProductCount);
            }
            if (promotionData1.presentList != null && promotionData1.presentList.size() > 0) {
                for (int j = 0; j < promotionData1.presentList.size(); j++) {
                    //有多个班级，默认选中第一个
                    if (promotionData1.presentList.get(j).productType == 23) {
                        //默认选中回播课
                        GiftCourseSelectData.PresentData presentData = promotionData1.presentList.get(j);
                        // Presents of type 23 get a TempPresent copied from their own fields;
                        // processSubmitData prefers it over any class selection.
                        GiftCourseSelectData.TempPresent tempPresent = new GiftCourseSelectData.TempPresent(presentData.introduction, presentData.productNumber, presentData.teacherName, presentData.productName, presentData.lessonCount, presentData.productType);
                        promotionData1.presentList.get(j).setSelectedTempPresent(tempPresent);
                    } else {
                        if (promotionData1.presentList.get(j).clazzList != null && promotionData1.presentList.get(j).clazzList.size() > 0) {
                            // Other types select the first class whose canJoin is true; if none
                            // can join, no class is selected.
                            for (GiftCourseSelectData.ClazzData clazzData : promotionData1.presentList.get(j).clazzList) {
                                //默认选中第一个可选择赠课班级
                                if (clazzData.canJoin) {
                                    promotionData1.presentList.get(j).setSelectedClazzData(clazzData);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        this.promotionList = promotionList;
        adapter.setData(promotionList, lastPage);
        // Removes the loading view set up in initViews.
        hideErrorView();
    }

    @Override
    public void onAddPresent(String promotionNumber, GiftCourseSelectData.PresentData presentData) {
        if (!TextUtils.isEmpty(promotionNumber) && presentData != null) {
            // One set per promotion number; adding the same object again does not raise its count.
            HashSet<GiftCourseSelectData.PresentData> set = selectMap.get(promotionNumber);
            if (set == null) {
                set = new HashSet<>();
            }
            set.add(presentData);
            selectMap.put(promotionNumber, set);

            if (adapter != null) {
                // Sends the whole map so the adapter can show the current selection state.
                adapter.notifySelectMap(selectMap);
            }
        }
        // Runs even when the arguments are empty or null, so every callback refreshes the button.
        updateConfirmButtonStatus();
    }

    @Override
    public void onRemovePresent(String promotionNumber, GiftCourseSelectData.PresentData presentData) {
        if (!TextUtils.isEmpty(promotionNumber) && presentData != null) {
            HashSet<GiftCourseSelectData.PresentData> set = selectMap.get(promotionNumber);
            if (set != null) {
                // An emptied set stays in the map, so that promotion still yields a
                // GiftPromotionData with an empty gift list on submit.
                set.remove(presentData);
                selectMap.put(promotionNumber, set);
            }

            if (adapter != null) {
                adapter.notifySelectMap(selectMap);
            }
        }
        updateConfirmButtonStatus();
    }

    @Override
    public void onSelectClazz(String productNumber, GiftCourseSelectData.ClazzData clazzData) {
        if (!TextUtils.isEmpty(productNumber) && clazzData != null) {
            if (promotionList != null && promotionList.size() > 0) {
                for (GiftCourseSelectData.PromotionData data : promotionList) {
                    if (data.presentList != null && data.presentList.size() > 0) {
                        for (int j = 0; j < data.presentList.size(); j++) {
                            // Every present with this productNumber, in any promotion, gets the
                            // class, not just the first match.
                            if (data.presentList.get(j).productNumber.equals(productNumber)) {
                                data.presentList.get(j).setSelectedClazzData(clazzData);
                            }
                        }
                    }
                }
            }
        }
        // Sets the changed list again so the adapter redraws the new class.
        adapter.setData(promotionList, lastPage);
    }

    /**
     * 更新确认按钮的状态
     */
    private void updateConfirmButtonStatus() {
        // 只有必选的够了数量才可以赠课
        if (needChoiceMap == null) {
            confirmBtn.setBackgroundResource(R.drawable.bg_gradient_ff9ba0_febebe);
            return;
        }
        // Only keys in needChoiceMap are checked, and each needs a selected set whose size equals
        // its count exactly. Example: with {P1:2, P2:1}, two presents under P1 and none under P2
        // keep the lighter background; one present under P2 switches to the stronger gradient.
        // Only the background changes; confirmPromotion checks the same rule again.
        for (String key : needChoiceMap.keySet()) {
            HashSet<GiftCourseSelectData.PresentData> selectSet = selectMap.get(key);
            if (selectSet == null || needChoiceMap.get(key) == null || selectSet.size() != needChoiceMap.get(key)) {
                confirmBtn.setBackgroundResource(R.drawable.bg_gradient_ff9ba0_febebe);
                return;
            }
        }
        confirmBtn.setBackgroundResource(R.drawable.bg_gradient_ff3741_ff7878_0dp);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_confirm) {
            confirmPromotion();
        GTLoganUtil.w("赠课选择 - 确认点击");
        }
    }

    /**
     * 确认赠课展示
     */
    private void confirmPromotion() {
        if (needChoiceMap == null) {
            return;
        }
        // Recorded before the check, so clicks that fail the count check are counted too.
        UploadHubbleStatistical.getInstance().put("last_page", lastPage).commit(this, "5746564613957632");
        // 只有必选的够了数量才可以赠课 自选需要选择
        for (String key : needChoiceMap.keySet()) {
            HashSet<GiftCourseSelectData.PresentData> selectSet = selectMap.get(key);
            // Same exact-count rule as the button color; on a mismatch a centered toast is shown
            // and no request is sent.
            if (selectSet == null || needChoiceMap.get(key) == null || selectSet.size() != needChoiceMap.get(key)) {
                ToastManager.getInstance().showToastCenter(this, getString(R.string.str_select_course_continue));
                return;
            }
        }

        // 表示可以赠课 并进行下一步
        // The selected gifts of every promotion that processSubmitData handles.
        GiftCourseModel.presentValidate(this, processSubmitData(), this);
    }

    /**
     * Clears and rebuilds both submit lists, so repeated confirms do not pile up entries. It
     * returns only the gifts the user selected, for validation; default promotion goods go into
     * chooseGiftList but not into the returned list.
     */
    private List<FullGiveValidateData.GiftData> processSubmitData() {
        if (giftPromotionList == null) {
            giftPromotionList = new ArrayList<>();
        } else {
            giftPromotionList.clear();
        }

        if (chooseGiftList == null) {
            chooseGiftList = new ArrayList<>();
        } else {
            chooseGiftList.clear();
        }
        List<FullGiveValidateData.GiftData> selectedGiftList = new ArrayList<>();

        if (data != null) {
            // 有默认赠送的内容
            if (data.promotionGoodsList != null && data.promotionGoodsList.size() > 0) {
                // Default goods are added unchanged, ahead of the user's selections.
                giftPromotionList.addAll(data.promotionGoodsList);
            }
        }

        // 遍历选择的已选map 已经满足了选择条件
        for (String promotionNumber : selectMap.keySet()) {
            // One GiftPromotionData for each promotion number in selectMap, including promotions
            // whose set is empty.
            FullGiveValidateData.GiftPromotionData promotionData = new FullGiveValidateData.GiftPromotionData(promotionNumber);
            List<FullGiveValidateData.GiftData> giftDatas = new ArrayList<>();
            HashSet<GiftCourseSelectData.PresentData> presentDatas = selectMap.get(promotionNumber);
            if (presentDatas != null && presentDatas.size() > 0) {
                for (GiftCourseSelectData.PresentData presentData : presentDatas) {
                    if (presentData == null) {
                        continue;
                    }
                    FullGiveValidateData.GiftData giftData = new FullGiveValidateData.GiftData();
                    // A TempPresent is checked first; type 23 copies the number into
                    // activityNumber, and any other type into clazzNumber. Example: a type 23
                    // TempPresent with productNumber A1 gives productNumber A1, productType 23 and
                    // activityNumber A1.
                    if (presentData.getSelectedTempPresent() != null) {
                        // 只有单个的情况 存在回播课
                        giftData.productNumber = presentData.getSelectedTempPresent().productNumber;
                        giftData.productType = presentData.getSelectedTempPresent().productType;
                        if ( giftData.productType == 23) {
                            giftData.activityNumber = giftData.productNumber;
                        } else {
                            giftData.clazzNumber = presentData.getSelectedTempPresent().productNumber;
                        }
                    } else if (presentData.getSelectedClazzData() != null) {
                        // 有多个的情况
                        giftData.productNumber = presentData.getSelectedClazzData().clazzNumber;
                        // With a class selected, the class number becomes the product number,
                        // while the type comes from the present itself.
                        giftData.productType = presentData.productType;
                        // 有班次号、课次包号问题
                        if ( giftData.productType == 23) {
                            giftData.activityNumber = giftData.productNumber;
                        } else {
                            giftData.clazzNumber = presentData.getSelectedClazzData().clazzNumber;
                        }
                    }
                    // A present with neither a TempPresent nor a class still adds a GiftData that
                    // keeps its default field values.
                    giftDatas.add(giftData);
                }
            }
            promotionData.giftList = giftDatas;
            // Collected across all promotions for the validation request.
            selectedGiftList.addAll(giftDatas);
            giftPromotionList.add(promotionData);
        }

        // All promotions share one ChooseGift with the order id, so chooseGiftList holds exactly
        // one entry after this runs.
        ChooseGift chooseGift = new ChooseGift(giftPromotionList, this.payNumber);

        chooseGiftList.add(chooseGift);
        return selectedGiftList;
    }
}

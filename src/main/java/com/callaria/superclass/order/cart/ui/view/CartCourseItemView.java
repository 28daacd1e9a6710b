/*
 * Renders one cart product row and turns taps on it into server calls and page navigation. setData
 * stores the product and the caller's selected set, then updateCourseViews fills the text, exam,
 * teacher, promotion and grade views, and updateEffectiveViews decides whether the row shows a
 * select icon or an invalid tag and which price it shows. Taps reach onClick: the select icon
 * either reports a delete in edit mode or calls selectOrCancelCart, whose success flips the shared
 * selected flag and notifies the OnCourseClickListener. The exam button asks the server whether a
 * prior layer exam is needed and may open a dialog that routes to an exam page. isEditStatus
 * should be called before setData, because updateEffectiveViews reads the flag while it builds the
 * row.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.bean.CamelPromotionInfo;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.dialog.SelectGradeDialog;
import com.callaria.superclass.common.util.LimitPromotionTimer;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.api.CartApiService;
import com.callaria.superclass.order.cart.bean.CartDetailData;
import com.callaria.superclass.order.cart.bean.JudgeLayerExamData;
import com.callaria.superclass.order.cart.bean.SelectOrCancelCartData;
import com.callaria.superclass.order.cart.ui.activity.CartDetailActivity;
import com.callaria.superclass.order.cart.util.PriceUtil;
import com.callaria.superclass.router.event.RefreshDataEvent;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the course area, the exam button and the select icon, and
 * onClick tells them apart by view id.
 */
public class CartCourseItemView extends LinearLayout implements View.OnClickListener {
    private TextView courseTitleView;
    private TextView courseSummaryView;
    private DifficultyLevelTagView difficultyView;
    private TextView priceView;
    private ImageView selectView;
    private TextView loseEfficacyView;
    private TeacherAvatarInfoView teacherAvatarInfoView;
    private TeacherAvatarInfoView counselorAvatarInfoView;
    private TextView lectureNumberView;
    private View examContainer;
    private View divider;
    private TextView promotionView;
    private TextView promotionPriceView;
    private CartDetailData.Product productData;
    private CartDetailData.EffectiveInfo effectiveInfo;
    private int effectiveStatus;
    private boolean isEditStatus;
    private HashSet<CartDetailData.Product> selectedSet;
    /**
     * Created on the first type 1 or 2 promotion and reused for every later bind of this row.
     */
    private LimitPromotionTimer timer;
    /**
     * The request sends 1 - selected as the new state, and this field changes only after the
     * server confirms it.
     */
    private int selected; // 0 未选中，1选中

    private TextView tvInGrade;

    /**
     * Holds whichever exam dialog was built last; showLayerExamDialog checks isShowing before
     * showing it.
     */
    private Dialog mLayerExamDialog;

    /**
     * Reused for each select request and cleared first, so every request carries exactly one
     * product.
     */
    private List<ProductData> list = new ArrayList<>();

    private OnCourseClickListener listener;

    /**
     * Inflates the row layout and binds its child views when the view is created from code.
     */
    public CartCourseItemView(Context context) {
        super(context);
        initViews();
    }

    public CartCourseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CartCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayout selectInGradeLayout;

    /**
     * An examNumber equal to this string counts as no exam, so judgeIsNeedLayerExamBeforePay then
     * opens no dialog.
     */
    private static final String EXAM_NUMBER_ZERO = "0";

    /**
     * Inflates view_cart_course_item into this LinearLayout and caches its children; every update
     * method relies on these fields being set. The course container, exam button and select icon
     * all route their clicks to onClick.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.view_cart_course_item, this);
        courseTitleView = findViewById(R.id.tv_title);
        courseSummaryView = findViewById(R.id.tv_desc);
        difficultyView = findViewById(R.id.difficulty_level_view);
        priceView = findViewById(R.id.tv_price);
        selectView = findViewById(R.id.iv_select);
        loseEfficacyView = findViewById(R.id.lose_efficacy_tag);
        teacherAvatarInfoView = findViewById(R.id.avatar_view_teacher);
        counselorAvatarInfoView = findViewById(R.id.avatar_view_counselor);
        lectureNumberView = findViewById(R.id.tv_lecture_number);
        examContainer = findViewById(R.id.rl_exam);
        divider = findViewById(R.id.view_divider);
        findViewById(R.id.course_container).setOnClickListener(this);
        findViewById(R.id.btn_exam).setOnClickListener(this);
        selectView.setOnClickListener(this);
        promotionView = findViewById(R.id.cart_tv_promotion);
        promotionPriceView = findViewById(R.id.cart_tv_promotion_price);

        selectInGradeLayout = findViewById(R.id.in_grade_container);
        tvInGrade = findViewById(R.id.in_grade);
    }

    /**
     * 判断章节测是否需要跳考前说明页还是结果页以及是否存在多套章节测
     *
     * @param clazzNumberList 章节号列表
     */
    private void judgeIsNeedLayerExamBeforePay(List<String> clazzNumberList) {
        Map<String, Object> params = new HashMap<>();
        params.put("clazzNumberList", clazzNumberList);
        // hasMoreThanOneExam takes priority and shows the notice; otherwise the exam dialog opens
        // only for a non-empty examNumber that is not "0". For example, {hasMoreThanOneExam:
        // false, examNumber: "0"} shows nothing, and a null response also shows nothing.
        APIFactory.Companion.getApiService(CartApiService.class).judgeIsNeedLayerExam(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LoadingObserver<JudgeLayerExamData>(getContext()) {
                    @Override
                    public void onSuccess(@NonNull JudgeLayerExamData judgeLayerExamData) {
                        super.onSuccess(judgeLayerExamData);
                        if (judgeLayerExamData != null && judgeLayerExamData.hasMoreThanOneExam) {
                            showMoreThanOneExamDialog();
                        } else {
                            if (judgeLayerExamData != null && !TextUtils.isEmpty(judgeLayerExamData.examNumber)) {
                                if (!EXAM_NUMBER_ZERO.equals(judgeLayerExamData.examNumber)) {
                                    showLayerExamDialog(judgeLayerExamData);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Falls back to an empty string when there is no product, and passes that number both as the
     * class number and as the target clazz number, with the fixed values 2 for exam type and 2 for
     * source.
     */
    private void goToExamExplanation(JudgeLayerExamData judgeLayerExamData) {
        String productNumber = (productData == null ? "" : productData.productNumber);
        ARouter.getInstance()
                .build("/exam/ExamExplanationActivity")
                .withString("EXTRA_EXAM_NUMBER", judgeLayerExamData.examNumber)
                .withString("EXTRA_CLASS_NUMBER", productNumber)
                .withInt("EXTRA_EXAM_TYPE", 2)
                .withInt("EXTRA_SOURCE", 2)
                .withStringArrayList("EXTRA_CLAZZ_NUMBER_LIST", productData.layerExam.needExamClazzNumberList)
                .withString("EXTRA_TARGET_CLAZZ_NUMBER", productNumber)
                .navigation(getContext());
    }

    /**
     * Logs a statistics event first, then opens the result page with only the exam number.
     */
    private void goToLayerExamResult(JudgeLayerExamData judgeLayerExamData) {
        HubbleStatisticsUtils.onEvent(getContext(), "5388509221316608");
        //跳转到结果页
        ARouter.getInstance()
                .build("/exam/StratifiedExamResultActivityKt")
                .withString("LAYER_EXTRA_EXAM_NUMBER", judgeLayerExamData.examNumber)
                .navigation(getContext());
    }

    /**
     * 不止一套此阶段测的弹窗
     */
    private void showMoreThanOneExamDialog() {
        // No click listener is passed, so its single button starts no navigation from this class.
        mLayerExamDialog = DialogUtils.dialogSigleButtonMessage(getContext(),
                getContext().getString(R.string.common_dialog_title),
                getContext().getString(R.string.layer_exam_group_dialog_msg),
                getContext().getString(R.string.layer_exam_dialog_know),
                null);
    }

    private void showLayerExamDialog(final JudgeLayerExamData judgeLayerExamData) {
        if (judgeLayerExamData == null) return;

        // canExam needs both a non-empty examNumber and hasExamChance. For example, examNumber
        // "E1" with hasExamChance false shows the suggestion text, and Ok then opens the result
        // page instead of the explanation page.
        final boolean canExam = !TextUtils.isEmpty(judgeLayerExamData.examNumber) && judgeLayerExamData.hasExamChance;
        String title;
        String msg;
        String leftBtn;
        String rightBtn;
        if (canExam) {
            title = getContext().getString(R.string.common_dialog_title);
            msg = getContext().getString(R.string.layer_exam_dialog_msg);
            leftBtn = getContext().getString(R.string.layer_exam_dialog_go_test);
            rightBtn = getContext().getString(R.string.layer_exam_dialog_cancel_test);
        } else {
            title = getContext().getString(R.string.common_dialog_title);
            // Falls back to an empty message when the server gives no suggestion.
            msg = !TextUtils.isEmpty(judgeLayerExamData.clazzSuggestion) ? judgeLayerExamData.clazzSuggestion : "";
            leftBtn = getContext().getString(R.string.layer_exam_dialog_enroll_other);
            rightBtn = getContext().getString(R.string.layer_exam_dialog_know);
        }

        // The listener captures the same final canExam value that chose the texts, so the button's
        // action always matches what the dialog says.
        mLayerExamDialog = DialogUtils.dialogMessage(getContext(),
                title,
                msg,
                leftBtn,
                rightBtn,
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                        switch (clickType) {
                            case Ok:
                                // An Ok tap that isAllowClick rejects within the 1000 ms window is
                                // dropped, so quick repeated taps don't open the page twice.
                                if (!SingleClickUtils.isAllowClick(1000)) {
                                    return;
                                }
                                if (canExam) {
                                    goToExamExplanation(judgeLayerExamData);
                                } else {
                                    goToLayerExamResult(judgeLayerExamData);
                                }
                                break;
                            // Any other click type starts no navigation.
                            default:
                                break;
                        }
                    }
                });

        // Shows the dialog only if it was built and isn't already showing, then makes it
        // non-cancelable so the user must pick a button.
        if (mLayerExamDialog != null && !mLayerExamDialog.isShowing()) {
            mLayerExamDialog.show();
            mLayerExamDialog.setCancelable(false);
            mLayerExamDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * select is the current state. For example, selected 0 sends 1; on success selected becomes 1
     * and the icon switches to agreed. On failure selected stays unchanged.
     */
    private void selectOrCancelCart(int select) {
        if (this.productData == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        // 0 未选中 -> 1 选中 ; 1 选中 -> 0 未选中
        ProductData productData = new ProductData(this.productData.productNumber, this.productData.productType, 1 - select);
        list.clear();
        list.add(productData);
        params.put("productList", list);
        APIFactory.Companion
                .getApiService(CartApiService.class)
                .selectOrCancelCart(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LoadingObserver<SelectOrCancelCartData>(getContext()) {
                    @Override
                    public boolean onFailure(Throwable e, String msg, int type) {
                        // When the base observer reports the failure as handled, it stops here;
                        // otherwise it passes the error type to the server-overload check.
                        if (super.onFailure(e, msg, type)) {
                            return true;
                        }
                        ServerResponseHelper.isServerOverLoad(type, CartCourseItemView.this.getContext());
                        return false;
                    }

                    @Override
                    public void onSuccess(SelectOrCancelCartData data) {
                        super.onSuccess(data);
                        // The local state flips only after the server confirms, and the listener
                        // then gets the new state together with the response.
                        selected = 1 - select;
                        updateSelectView(selected);
                        if (listener != null) {
                            listener.onCourseClick(CartCourseItemView.this.productData, selected, data);
                        }
                    }
                });
    }

    /**
     * Order matters here: updateEffectiveViews sets the normal price and hides promotionView
     * first, and the promotion loop below may then replace the price with the original price and
     * show promotionView again.
     */
    private void updateCourseViews(CartDetailData.Product productData) {
        // updateEffectiveViews reads this.productData, which setData assigns before calling this
        // method.
        effectiveInfo = productData.effectiveInfo;
        updateEffectiveViews(effectiveInfo);
        courseSummaryView.setText(productData.introduction);
        lectureNumberView.setText(productData.lectureDesc);
        // 标签只能是1个
        if (productData.subject != null) {
            // The title carries at most one tag, the subject's fullName; without a subject it is
            // plain text.
            com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), courseTitleView, productData.name, productData.subject.fullName, 17);
        } else {
            courseTitleView.setText(productData.name);
        }

        //阶段测
        if (productData.layerExam != null) {
            difficultyView.setData(productData.layerExam.difficultyLevel);
            // The difficulty tag follows layerExam, but the exam container is shown only when
            // examStatus is 1 and the row's effective status is also 1.
            if (productData.layerExam.examStatus == 1) {
                if (effectiveInfo != null && effectiveInfo.status == 1) {
                    examContainer.setVisibility(VISIBLE);
                } else {
                    examContainer.setVisibility(GONE);
                }
            } else {
                examContainer.setVisibility(GONE);
            }
        } else {
            difficultyView.setVisibility(GONE);
        }

        // 设置老师信息
        if (productData.teacherList != null && productData.teacherList.size() > 0) {
            // Only the first entry is shown; with a null or empty list the avatar view is left as
            // it was.
            teacherAvatarInfoView.setData(1, productData.teacherList.get(0));
        }
        // 设置学管信息
        if (productData.assistantList != null && productData.assistantList.size() > 0) {
            counselorAvatarInfoView.setData(2, productData.assistantList.get(0));
        }
        // Hidden up front and shown again only by a qualifying promotion below.
        promotionPriceView.setVisibility(GONE);
        // 显示促销信息
        if (productData.availablePromotionList != null) {
            for (CamelPromotionInfo promotionInfo : productData.availablePromotionList) {
                // Only types 1 and 2 count. The price swap also needs a remaining count or
                // remaining time above 0 plus priceInfo; for example, type 1 with remainingCount 0
                // and remainingTime 3600 shows the original price in grey and the promotion price
                // line.
                if (promotionInfo.type == 1 || promotionInfo.type == 2) {
                    if (promotionInfo.remainingCount > 0 || promotionInfo.remainingTime > 0) {
                        if (productData.priceInfo != null) {
                            priceView.setText(String.format(getResources().getString(R.string.price_param_string), PriceUtil.getFormatPrice(productData.priceInfo.originPrice)));
                            priceView.setTextColor(getContext().getResources().getColor(R.color.color_333F4F));
                            // A price of 0 shows the free text; otherwise price divided by 100 is
                            // formatted into price_promotion.
                            if (productData.priceInfo.price == 0) {
                                promotionPriceView.setText("优惠后： 免费");
                            } else {
                                promotionPriceView.setText(String.format(getContext().getString(R.string.price_promotion), productData.priceInfo.price / 100));
                            }
                            promotionView.setVisibility(VISIBLE);
                            promotionPriceView.setVisibility(VISIBLE);
                        }
                    }

                    // The countdown is started for every type 1 or 2 promotion, even when the
                    // remaining-count check above failed.
                    if (timer == null) {
                        timer = new LimitPromotionTimer(getContext());
                    }
                    timer.initPromotion(promotionView, promotionInfo, new LimitPromotionTimer.CountDownListener() {
                        @Override
                        public void onCompleted() {
                            // When the countdown completes, it posts a RefreshDataEvent tagged
                            // with CartDetailActivity's simple name.
                            EventBus.getDefault().post(RefreshDataEvent.build(CartDetailActivity.class.getSimpleName()));
                        }
                    });
                }
            }
        }

        // The grade row appears only when openTopic is set and extensionValue is non-empty;
        // productGrade 0 means no grade is chosen yet, so the label shows the "请选择" placeholder.
        if (productData.openTopic && productData.extensionValue != null && productData.extensionValue.size() > 0) {
            if (productData.productGrade == 0) {
                tvInGrade.setText(String.format(getContext().getResources().getString(R.string.in_grade), "请选择"));
            } else {
                tvInGrade.setText(String.format(getContext().getResources().getString(R.string.in_grade), productData.productGradeName));
            }
            selectInGradeLayout.setVisibility(View.VISIBLE);

            selectInGradeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens preselected with the current productGrade. On confirm it
                    // updates the label and the stored grade locally, then sends changeGrade.
                    SelectGradeDialog dialog = new SelectGradeDialog(getContext(), productData.extensionValue, productData.productGrade);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.setOnConfirmListener(new SelectGradeDialog.OnClickConfirmListener() {
                        @Override
                        public void click(int id, String name) {
                            tvInGrade.setText(String.format(getContext().getResources().getString(R.string.in_grade), name));
                            // Stored on the product so that a reopened dialog starts from this
                            // grade.
                            productData.productGrade = id;

                            changeGrade(id);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            selectInGradeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fire-and-forget request. The subscribe starts it but ignores the result and any error.
     */
    private void changeGrade(int grade) {
        // The body pairs this row's productNumber with the chosen grade id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productNumber", productData.productNumber);
        params.put("productGrade", grade);
        APIFactory.Companion.getApiService(CartApiService.class).changeGrade(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(result -> { }, throwable -> { });
    }

    /**
     * A null info leaves every view unchanged. Status 1 shows the select icon, hides the invalid
     * tag and the promotion label, and shows the price in red, or "免费" for 0. Any other status
     * shows invalidReason in grey.
     */
    private void updateEffectiveViews(CartDetailData.EffectiveInfo effectiveInfo) {
        if (effectiveInfo != null) {
            effectiveStatus = effectiveInfo.status;
            if (effectiveInfo.status == 1) {
                selectView.setVisibility(VISIBLE);
                loseEfficacyView.setVisibility(GONE);
                // In edit mode the icon is left for setDeleteList to draw.
                if (!isEditStatus) {
                    updateSelectView(selected);
                }
                promotionView.setVisibility(View.GONE);
                if (this.productData.priceInfo != null) {
                    if (this.productData.priceInfo.price == 0) {
                        priceView.setText("免费");
                    } else {
                        priceView.setText(String.format(getResources().getString(R.string.price_param_string), PriceUtil.getFormatPrice(this.productData.priceInfo.price)));
                    }
                }
                priceView.setTextColor(getContext().getResources().getColor(R.color.color_ff382e));
            } else {
                // In edit mode even an invalid row keeps its select icon, so it can still be
                // picked for deletion.
                if (isEditStatus) {
                    selectView.setVisibility(VISIBLE);
                    loseEfficacyView.setVisibility(GONE);
                } else {
                    selectView.setVisibility(GONE);
                    loseEfficacyView.setVisibility(VISIBLE);
                }
                priceView.setText(effectiveInfo.invalidReason);
                priceView.setTextColor(getContext().getResources().getColor(R.color.color_A9B1BC));
            }
        }
    }

    /**
     * 1 draws agreed; any other value draws disagree.
     */
    private void updateSelectView(int selected) {
        selectView.setImageResource(selected == 1 ? R.drawable.agreed : R.drawable.disagree);
    }

    /**
     * A null product is ignored. updateCourseViews paints the icon with the previous selected
     * value, and the line after the recomputation repaints it with the new one.
     */
    public void setData(CartDetailData.Product productData, HashSet<CartDetailData.Product> selectedSet) {
        if (productData != null) {
            this.productData = productData;
            this.selectedSet = selectedSet;
            updateCourseViews(productData);
            // For example, a set that contains this product gives 1, while a null set gives 0.
            selected = selectedSet != null && selectedSet.contains(productData) ? 1 : 0;
            updateSelectView(selected);
        }
    }

    /**
     * Only stores the flag; it takes effect on the next setData or setDeleteList call.
     */
    public void isEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    /**
     * Acts only in edit mode: the icon shows agreed when deleteList contains this product (by
     * equals), and disagree for a null or empty list.
     */
    public void setDeleteList(List<CartDetailData.Product> deleteList) {
        if (isEditStatus) {
            if (deleteList != null && deleteList.size() > 0) {
                selectView.setImageResource(deleteList.contains(this.productData) ? R.drawable.agreed : R.drawable.disagree);
            } else {
                selectView.setImageResource(R.drawable.disagree);
            }
        }
    }

    /**
     * The null check lets callers use this even when the divider view is absent.
     */
    public void isShowDivider(boolean isShow) {
        if (divider != null) {
            divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_exam) {
            // The tap does anything only when the product lists prior clazz numbers; otherwise the
            // exam button does nothing.
            boolean hasExamPreviously = productData != null && productData.layerExam != null && productData.layerExam.needExamClazzNumberList != null && productData.layerExam.needExamClazzNumberList.size() > 0;
            // 先判断有无前序阶段测
            if (hasExamPreviously) {
                judgeIsNeedLayerExamBeforePay(productData.layerExam.needExamClazzNumberList);
            }
        } else if (view.getId() == R.id.iv_select) {
            // In edit mode the tap only reports a delete, with no server call; otherwise a 500 ms
            // isAllowClick gate precedes the toggle request.
            if (isEditStatus) {
                if (listener != null) {
                    listener.onDeleteCourse(productData);
                }
            } else {
                if (!SingleClickUtils.isAllowClick(500)) {
                    return;
                }
                selectOrCancelCart(selected);
            }
        } else if (view.getId() == R.id.course_container) {
            // Needs a product with a non-empty productNumber. The course service is looked up as
            // an ARouter provider, and a null service leaves the tap with no effect.
            if (productData == null) {
                return;
            }

            if (TextUtils.isEmpty(productData.productNumber)) {
                return;
            }

            CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance()
                    .build("/courser/provider")
                    .navigation(getContext());
            if (null != courserRouterService) {
                courserRouterService.jumpCourseDetailActivity(getContext(), productData.productNumber, -1,0,null, false, null,null,"CartCourse");
            }

        }
    }

    /**
     * onCourseClick fires only after the server confirms a select change; onDeleteCourse fires in
     * edit mode without any request.
     */
    public interface OnCourseClickListener {
        /**
         * 购物车选中或取消选中某个课程
         *
         * @param productData
         * @param selected
         */
        void onCourseClick(CartDetailData.Product productData, int selected, SelectOrCancelCartData data);

        /**
         * 编辑状态下删除某个课程
         *
         * @param productData
         */
        void onDeleteCourse(CartDetailData.Product productData);
    }

    /**
     * Holds a single listener; passing null turns both callbacks off.
     */
    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.listener = listener;
    }
}

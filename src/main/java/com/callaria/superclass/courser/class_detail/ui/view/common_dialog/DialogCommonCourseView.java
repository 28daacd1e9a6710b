/*
 * Lays out a purchase panel that offers a main class and its bundled class set as two rows, shows
 * the price of the chosen row, and turns a button tap into an add-to-cart request or an enrollment
 * flow. The host inflates it, then calls setButtonType and setData, and may call setDialog so cart
 * results can close the surrounding dialog. selectCourseData is the shared state: the row listener
 * changes it, and pricing, cart and order requests all read it. Enrollment runs in a fixed order:
 * login check, layer exam check, time conflict check, full-give promotion validation, then a batch
 * order or a single order.
 */
package com.callaria.superclass.courser.class_detail.ui.view.common_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.course.dialog.LeftRightButtonView;
import com.callaria.superclass.common.course.dialog.TimeConflictData;
import com.callaria.superclass.common.course.dialog.TimeConflictDialog;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils;
import com.callaria.superclass.courser.class_detail.ui.adapter.CommonCourseListAdapter;
import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.JudgeLayerExamData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CustomListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Must be inflated from a layout holding the child ids looked up in initViews; every public setter
 * dereferences those views.
 */
public class DialogCommonCourseView extends RelativeLayout {

    /**
     * Button modes for setButtonType; any value other than TYPE_ENROLL, including the default 0,
     * makes a tap take the cart branch.
     */
    public static final int TYPE_CART = 1;
    public static final int TYPE_ENROLL = 2;
    /**
     * Sent as EXTRA_SOURCE when opening the exam explanation page.
     */
    public static final int EXAM_SOURCE_CLAZZ_DETAIL = 2;
    /**
     * Sent as EXTRA_EXAM_TYPE to the exam explanation page.
     */
    private static final int EXAM_TYPE_LAYER = 2;
    /**
     * An exam number equal to this, like an empty one, means no layer exam blocks enrollment, so
     * the flow moves on to the time conflict check.
     */
    private static final String EXAM_NUMBER_ZERO = "0";

    private TextView buttonTextView;
    private TextView buttonBelowTextView;

    private LinearLayout enrollView;
    private TextView favourableView;
    private TextView priceView;
    private TextView priceTagView;

    private CustomListView listView;
    private CommonCourseListAdapter adapter;
    private List<CommonCourseData> dataList = new ArrayList<>();

    /**
     * Decides which adapter item the next tap on row 1 selects: true picks item 1, false picks
     * item 0. It flips on every tap of row 1, even when the adapter returns null.
     */
    private boolean isSelected = true;
    /**
     * Chosen row, wrapping either a single class (data) or a class set (clazzSetData); setData
     * points it at the class-set row when one exists and otherwise leaves it unchanged.
     */
    private CommonCourseData selectCourseData;

    private ClassCourseDetailData data;
    private ClassCourseDetailData.ClazzSetData clazzSetData;
    private DiscountData discountData;
    private String source;
    private Dialog dialog;
    private int type;
    /**
     * Promotion price of the sub class matching the main class; a value of 0 or less makes the
     * single-class row show as free.
     */
    private int mainCoursePromotionPrice = 0;
    /**
     * Most recent exam dialog created by showLayerExamDialog or showMoreThanOneExamDialog.
     */
    private CommonDialog mLayerExamDialog;
    /**
     * Class numbers sent in the last layer exam check, forwarded to the exam explanation page.
     */
    private ArrayList<String> mClazzList;

    public DialogCommonCourseView(Context context) {
        super(context);
    }

    public DialogCommonCourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogCommonCourseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation finishes, so binding happens here; setButtonType
        // or setData called before this point would hit null fields.
        initViews();
    }

    private void initViews() {
        enrollView = findViewById(R.id.classcoursedetailactivity_enroll);
        favourableView = findViewById(R.id.classcoursedetail_enroll_num_view);
        priceView = findViewById(R.id.classcoursedetailactivity_price);
        priceTagView = findViewById(R.id.commoncourse_price_tag);

        listView = findViewById(R.id.dialogcommoncourseview_listview);

        adapter = new CommonCourseListAdapter(getContext());
        // Only a tap on row index 1 changes the selection; a tap on any row re-renders the price
        // for whatever is selected.
        adapter.setImgClickListener(new CommonCourseListAdapter.MyListener() {
            @Override
            public void onClick(int index) {
                // Trace: after setData with both rows, isSelected is true, so the first tap
                // selects item 1 and sets it false; the next tap selects item 0 and sets it true
                // again.
                if (index == 1) {
                    CommonCourseData data;
                    if (isSelected) {
                        data = adapter.getItem(1);
                    } else {
                        data = adapter.getItem(0);
                    }

                    if (data != null) {
                        selectCourseData = data;
                        adapter.setSelectPosition(isSelected);
                    }

                    isSelected = !isSelected;
                }
                setEnrollViews(selectCourseData);
            }
        });
        listView.setAdapter(adapter);

        enrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions need a signed-in user; otherwise only the login screen opens.
                if (!SignInUser.getInstance().isSignIn()) {
                    ViewUtility.navigateToLogin(getContext());
                    return;
                }

                // Enroll mode starts the staged pay flow; every other mode adds the selected row
                // to the cart.
                if (type == TYPE_ENROLL) {
                    judgeIsNeedLayerExamBeforePay();
                } else {
                    if (selectCourseData != null) {
                        int productType = 0;
                        String productNumber = null;
                        // A single class uses its own course_type and course_id; a class set uses
                        // the fixed product type 23 and its activity_number. If neither is
                        // present, type 0 and a null number go to the cart.
                        if (selectCourseData.data != null) {
                            productType = selectCourseData.data.course_type;
                            productNumber = selectCourseData.data.course_id;
                        } else if (selectCourseData.clazzSetData != null) {
                            productType = 23;
                            productNumber = selectCourseData.clazzSetData.activity_number;
                        }
                        int mProductType = productType; // 匿名内部类中使用的只读变量
                        String mProductNumber = productNumber;
                        // The grade check is run on the main class held in data. A non-special
                        // course is added with grade -1; a special course is added with the grade
                        // the user picks.
                        SpecialCourseCheckUtil.getInstance().setOnCheckListener(new SpecialCourseCheckUtil.OnCheckResultListener() {
                            @Override
                            public void isNotSpecialCourse() {
                                addCart(mProductType, mProductNumber, -1);
                            }

                            @Override
                            public void isSpecialCourseAndSelectGrade(int grade) {
                                addCart(mProductType, mProductNumber, grade);
                            }
                        }).checkIsNeedSelectGrade(getContext(), data);
                    }
                }
            }
        });

        buttonTextView = findViewById(R.id.classcoursedetailactivity_enroll_tv);
        buttonBelowTextView = findViewById(R.id.classcoursedetailactivity_enroll_below_tv);
    }

    /**
     * Updates the price area for one row; a null row leaves everything as it is.
     */
    private void setEnrollViews(CommonCourseData courseData) {
        if (courseData == null) {
            return;
        }
        // A single class shows mainCoursePromotionPrice with the price tag, or "免费" with the tag
        // hidden when that price is 0 or less, and always hides the discount line.
        if (courseData.data != null) {
            if (mainCoursePromotionPrice > 0) {
                this.priceView.setText(String.valueOf(mainCoursePromotionPrice));
                this.priceTagView.setVisibility(View.VISIBLE);
            } else {
                this.priceTagView.setVisibility(View.GONE);
                priceView.setText("免费");
            }

            this.favourableView.setVisibility(View.GONE);
        } else if (courseData.clazzSetData != null) {
            String discountPrice = courseData.clazzSetData.discountPrice;
            String activityNumber = courseData.clazzSetData.activity_number;
            // A class set missing discountPrice or activity_number leaves the price area as it
            // was.
            if (discountPrice == null || activityNumber == null) {
                return;
            }

            // discountPrice must be an integer string here, or Integer.parseInt throws
            // NumberFormatException. Example: discountPrice "30" and activityPrice "199" show
            // "联报优惠，已省¥30元", price 199 and the tag.
            if (Integer.parseInt(discountPrice) > 0) {
                String favourableText = String.format("联报优惠，已省¥%s元", Integer.parseInt(courseData.clazzSetData.discountPrice));
                this.favourableView.setText(favourableText);
                this.favourableView.setVisibility(View.VISIBLE);

                // An activity price of "0" shows "免费" and hides the currency tag; any other string
                // is shown as the price.
                if (courseData.clazzSetData.activityPrice.equals("0")) {
                    priceTagView.setVisibility(View.GONE);
                } else {
                    priceTagView.setVisibility(View.VISIBLE);
                }
                this.priceView.setText(courseData.clazzSetData.activityPrice.equals("0")
                        ? "免费" : courseData.clazzSetData.activityPrice);
            } else {
                if (courseData.clazzSetData.price.equals("0")) {
                    priceTagView.setVisibility(View.GONE);
                } else {
                    priceTagView.setVisibility(View.VISIBLE);
                }
                this.priceView.setText(courseData.clazzSetData.price.equals("0") ? "免费" : courseData.clazzSetData.price);
            }

        }
    }

    /**
     * Asks whether a one-product order qualifies for full-give promotions. Any promotion leads to
     * a batch order through canCreateBatchOrder; an empty or null list leads to createOrder; a
     * null result does nothing.
     */
    private void fullGiveValidate(int productType, String productNumber) {
        ProductData productData = new ProductData(productType, productNumber);

        List<ProductData> productDatas = new ArrayList<>();
        productDatas.add(productData);

        OrderRequestUtils.fullGiveValidate(getContext(), productDatas, null, null, new OrderRequestUtils.OnLoadFullGiveValidateListener() {
            @Override
            public void onLoadSuccess(FullGiveValidateData fullGiveValidateData) {
                if (fullGiveValidateData != null) {
                    List<PromotionData> promotionList = fullGiveValidateData.promotionList;
                    if (promotionList != null && promotionList.size() > 0) {
                        OrderRequestUtils.canCreateBatchOrder(getContext(), productType, productNumber,
                                null, null, fullGiveValidateData,"订单详情页", data);
                    } else {
                        createOrder();
                    }
                }
            }
        });
    }

    /**
     * Middle step of enrollment, reached after the layer exam check. It shows a loading dialog and
     * sends the selected class number or class-set activity number to the conflict check.
     */
    private void judgeIsTimeConflict() {
        //Loading
        DialogManager.getInstance(getContext()).showDialog(true, "处理中");

        Map<String, Object> map = new HashMap<>(2);
        if (selectCourseData != null) {
            if (selectCourseData.data != null) {
                map.put("clazzNumber", selectCourseData.data.course_id);
            } else if (selectCourseData.clazzSetData != null) {
                map.put("activityNumber", selectCourseData.clazzSetData.activity_number);
            }
        }

        APIFactory.Companion.getApiService(CourseApiService.class).getTimeConflict(map)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<TimeConflictData>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int code) {
                        // A failed conflict check does not block purchase; ordering goes ahead.
                        startCreateOrder();
                        return false;
                    }

                    @Override
                    public void onSuccess(TimeConflictData conflictData) {
                        super.onSuccess(conflictData);

                        if (conflictData != null) {
                            List<String> list = conflictData.conflict;
                            // Conflicts stop the flow until the user decides: the left button
                            // abandons it, the right button dismisses the dialog and continues to
                            // ordering. An empty list continues directly.
                            if (list != null && list.size() > 0) {
                                DialogManager.getInstance(getContext()).dismissDialog();

                                final TimeConflictDialog timeConflictDialog = new TimeConflictDialog(getContext());

                                //hubble
                                UploadHubbleStatistical.getInstance()
                                        .put("last_page", "课程详情页")
                                        .commit(getContext(), "5588673601431552");

                                timeConflictDialog.show();
                                timeConflictDialog.setData(getResources().getString(R.string.time_conflict),
                                        conflictData.conflict, conflictData.tips, new LeftRightButtonView.MyClickListener() {
                                            @Override
                                            public void leftClick() {
                                                timeConflictDialog.dismiss();
                                            }

                                            @Override
                                            public void rightClick() {
                                                timeConflictDialog.dismiss();
                                                startCreateOrder();
                                            }
                                        });
                            } else {
                                startCreateOrder();
                            }
                        } else {
                            // A null response only closes the loading dialog, and the flow stops.
                            DialogManager.getInstance(getContext()).dismissDialog();
                        }
                    }
                });
    }

    /**
     * Reached only after getLayerExamClassList returned a non-empty list, which needs a non-null
     * selectCourseData. A single-class selection is validated with the main class fields in data;
     * a class set uses type 23 and its activity number.
     */
    private void startCreateOrder() {
        if (selectCourseData.data != null) {
            fullGiveValidate(data.course_type, data.course_id);
        } else if (selectCourseData.clazzSetData != null) {
            fullGiveValidate(23,
                    selectCourseData.clazzSetData.activity_number);
        }
    }

    /**
     * Builds the single-order request for the selection, with fixed values: istk true, discount
     * "0", unit price 0 and empty extra params.
     */
    private void createOrder() {
        if (selectCourseData == null) {
            return;
        }

        if (selectCourseData.data != null) {
            ClassCourseDetailData data = selectCourseData.data;
            // The single-class order passes enroll_pid as the parent id.
            chargeCreateOrder(data.course_type, data.getPrice(), data.course_id, data.enroll_pid, true, "0", 0, "", source);
        } else if (selectCourseData.clazzSetData != null) {
            ClassCourseDetailData.ClazzSetData ccd = selectCourseData.clazzSetData;
            // The class-set order passes activity_number as both product id and parent id, and
            // takes its price from the main class in data.
            chargeCreateOrder(ccd.course_type, data.getPrice(), ccd.activity_number, ccd.activity_number, true, "0", 0, "", source);
        }
    }

    /**
     * otherParams is URL-encoded as UTF-8 before the order call; an empty string stays empty. The
     * Java platform always supports UTF-8, so the catch is not reached in practice.
     */
    private void chargeCreateOrder(int productType, int updateType, String productId, String pid, boolean istk, String discountPrice, int unitPrice, String otherParams, String source) {
        try {
            OrderRequestUtils.canCreateOrder(getContext(), productId, productType, updateType, pid, istk, discountPrice, unitPrice, URLEncoder.encode(otherParams, "UTF-8"), data, null, null, null, null, source);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while data is null. productGrade is -1 when no grade was chosen.
     */
    private void addCart(final int productType, final String productNumber, final int productGrade) {
        if (data == null) {
            return;
        }

        // Records a cart statistics event, filing the same product number under four keys.
        UploadHubbleStatistical.getInstance()
                .put("gt_course_id", productNumber)
                .put("clazz_number", productNumber)
                .put("activity_number", productNumber)
                .put("course_number", productNumber)
                .commit(getContext(), "5588665508653056");

        CourseApiService apiService = APIFactory.Companion.getApiService(CourseApiService.class);
        Map<String, Object> map = new HashMap<>();
        List<ProductData> productDataList = new ArrayList<>();
        ProductData productData = new ProductData(productType, productNumber);
        productData.productGrade = productGrade;
        productDataList.add(productData);
        // The request body holds a productList with exactly one product.
        map.put("productList", productDataList);

        apiService.cartAddGoods(map).compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int code) {
                        // If the base observer reports that it handled the error, nothing else
                        // happens; otherwise the host dialog closes and the server message is
                        // shown as a toast.
                        if (super.onFailure(e, errorMsg, code)) {
                            return true;
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        ToastManager.getInstance().showToastCenter(getContext(), errorMsg);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);

                        // Posts BuyFreeProSuccessEvent on the default EventBus, then closes the
                        // host dialog if one was set.
                        EventBus.getDefault().post(new BuyFreeProSuccessEvent());

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Must be called after inflation. Stores the mode that the button tap reads, then sets the
     * cart or enroll background and text; the secondary line under the button shows only in cart
     * mode.
     */
    public void setButtonType(int type) {
        this.type = type;
        if (type == TYPE_CART) {
            enrollView.setBackgroundResource(R.drawable.bg_ffbb6d_to_ff9318);
            buttonTextView.setText(R.string.add_cart);
            buttonBelowTextView.setVisibility(View.VISIBLE);
        } else if (type == TYPE_ENROLL) {
            enrollView.setBackgroundResource(R.drawable.bg_ff6a44_to_ff2c10);
            buttonTextView.setText(R.string.enroll);
            buttonBelowTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called after inflation, because it uses the adapter. It rebuilds the rows: the main
     * class first (index 0) when present, then the class set.
     */
    public void setData(ClassCourseDetailData data, ClassCourseDetailData.ClazzSetData clazzSetData, DiscountData discountData, String source) {
        this.data = data;
        dataList.clear();
        this.source = source;
        this.clazzSetData = clazzSetData;
        this.discountData = discountData;

        if (this.data != null) {
            CommonCourseData commonCourseData = new CommonCourseData(this.data);
            dataList.add(commonCourseData);
        }

        if (this.clazzSetData != null) {
            if (clazzSetData.sub_clazz_list != null) {
                for (int i = 0; i < this.clazzSetData.sub_clazz_list.size(); i++) {
                    // Each sub class here needs a non-null clazz_number. Example: main course_id
                    // "A" with sub classes [A, B] marks A as the main course, takes A's
                    // promotion_price and gives A to the adapter as promotion info.
                    if (this.data != null && this.clazzSetData.sub_clazz_list.get(i).clazz_number.equals(this.data.course_id)) {
                        this.mainCoursePromotionPrice = clazzSetData.sub_clazz_list.get(i).promotion_price;
                        adapter.setPromotionInfo(clazzSetData.sub_clazz_list.get(i));

                        this.clazzSetData.sub_clazz_list.get(i).isMainCourse = true;
                    }
                }
            }

            CommonCourseData commonCourseData = new CommonCourseData(this.clazzSetData);
            dataList.add(commonCourseData);
            // The class-set row becomes the default selection, so with both rows present the price
            // area first shows the bundle.
            selectCourseData = commonCourseData;
        }

        adapter.setDatas(dataList);
        setEnrollViews(selectCourseData);
    }

    /**
     * Dialog closed after an add-to-cart request finishes, whether it succeeds or the base
     * observer leaves the failure unhandled; null leaves nothing to close.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * First step of enrollment; needs both the main class and the class set, or a data-error toast
     * is shown.
     */
    private void judgeIsNeedLayerExamBeforePay() {
        if (data == null || clazzSetData == null) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.request_data_empty_error);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        ArrayList<String> clazzNumberList = getLayerExamClassList();
        if (clazzNumberList.size() == 0) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.request_data_empty_error);
            return;
        }
        params.put("clazzNumberList", clazzNumberList);
        // Saved so a later navigation to the exam explanation page can send the same class list.
        this.mClazzList = clazzNumberList;

        APIFactory.Companion.getApiService(CourseApiService.class).judgeIsNeedLayerExam(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<JudgeLayerExamData>() {
                    @Override
                    public void onSuccess(@NonNull JudgeLayerExamData judgeLayerExamData) {
                        super.onSuccess(judgeLayerExamData);
                        // Several pending exams end the flow with an info dialog. A missing, empty
                        // or "0" exam number moves on to the time conflict check; any other number
                        // opens the layer exam dialog.
                        if (judgeLayerExamData != null && judgeLayerExamData.hasMoreThanOneExam) {
                            showMoreThanOneExamDialog();
                            return;
                        }
                        if (judgeLayerExamData == null ||
                                TextUtils.isEmpty(judgeLayerExamData.examNumber) ||
                                EXAM_NUMBER_ZERO.equals(judgeLayerExamData.examNumber)) {
                            judgeIsTimeConflict();
                        } else {
                            showLayerExamDialog(judgeLayerExamData);
                        }
                    }
                });
    }


    /**
     * Lists the class numbers the layer exam check needs. A single class gives [course_id]; a
     * class set gives each sub class number, skipping null entries and empty numbers, e.g. [A,
     * null, "", B] becomes [A, B]. With no selection the list is empty.
     */
    private ArrayList<String> getLayerExamClassList() {
        ArrayList<String> result = new ArrayList<>();
        if (selectCourseData == null) {
            return result;
        }
        if (selectCourseData.data != null) {
            result.add(selectCourseData.data.course_id);
        } else if (selectCourseData.clazzSetData != null) {
            List<ClassCourseDetailData.SubClazzData> data = selectCourseData.clazzSetData.sub_clazz_list;
            if (data != null && data.size() > 0) {
                for (int i = 0, len = data.size(); i < len; i++) {
                    ClassCourseDetailData.SubClazzData subClazzData = data.get(i);
                    if (subClazzData == null || TextUtils.isEmpty(subClazzData.clazz_number)) {
                        continue;
                    }
                    result.add(subClazzData.clazz_number);
                }
            }
        }
        return result;
    }


    /**
     * The caller has already excluded an empty exam number, so in practice hasExamChance decides
     * between the two dialog texts.
     */
    private void showLayerExamDialog(final JudgeLayerExamData examData) {
        if (examData == null) {
            return;
        }

        boolean canTakeTheExam = false;
        // 是否可以参加层级考试：存在考试编号且有考试机会
        canTakeTheExam = !TextUtils.isEmpty(examData.examNumber) && examData.hasExamChance;

        final boolean canExam = canTakeTheExam;
        String title;
        String content;
        String positiveBtnText;
        String negativeBtnText;
        // With a chance, the buttons offer to take the test or cancel it; without one, the text is
        // the server's clazzSuggestion (or empty) and the buttons offer to enroll elsewhere or
        // acknowledge.
        if (canExam) {
            title = getContext().getResources().getString(R.string.common_dialog_title);
            content = getContext().getResources().getString(R.string.layer_exam_dialog_msg);
            positiveBtnText = getContext().getResources().getString(R.string.layer_exam_dialog_go_test);
            negativeBtnText = getContext().getResources().getString(R.string.layer_exam_dialog_cancel_test);
        } else {
            title = getContext().getResources().getString(R.string.common_dialog_title);
            if (!TextUtils.isEmpty(examData.clazzSuggestion)) {
                content = examData.clazzSuggestion;
            } else {
                content = "";
            }
            positiveBtnText = getContext().getResources().getString(R.string.layer_exam_dialog_enroll_other);
            negativeBtnText = getContext().getResources().getString(R.string.layer_exam_dialog_know);
        }
        // 层级考试弹窗
        mLayerExamDialog = DialogUtils.dialogMessage(getContext(), title, content, positiveBtnText,
                negativeBtnText, (CommonDialog.CommonDialogClickType type) -> {
                    // Only the positive button acts: it opens the exam explanation page when the
                    // exam can be taken, otherwise the exam result page. A tap acts only when
                    // SingleClickUtils.isAllowClick(1000) allows it.
                    switch (type) {
                        case Ok:
                            if (SingleClickUtils.isAllowClick(1000)) {
                                if (canExam) {
                                    goToExamExplanation(examData);
                                } else {
                                    goToLayerExamResult(examData);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                });

        // A dialog already on screen is not shown again. Once shown it ignores the back key and
        // outside taps, so a button must close it.
        if (mLayerExamDialog != null && !mLayerExamDialog.isShowing()) {
            mLayerExamDialog.show();
            mLayerExamDialog.setCancelable(false);
            mLayerExamDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 跳转层级考试说明页
     *
     * @param examData 层级考试数据
     */
    private void goToExamExplanation(JudgeLayerExamData examData) {
        // A null class number is sent as an empty string, so the extra is never null.
        String clazzNumber = examData.clazzNumber;
        if (clazzNumber == null) {
            clazzNumber = "";
        }

        // 去考试说明页
        ARouter.getInstance().build("/exam/ExamExplanationActivity")
                .withString("EXTRA_EXAM_NUMBER", examData.examNumber)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withInt("EXTRA_EXAM_TYPE", EXAM_TYPE_LAYER)
                .withInt("EXTRA_SOURCE", EXAM_SOURCE_CLAZZ_DETAIL)
                .withStringArrayList("EXTRA_CLAZZ_NUMBER_LIST", mClazzList)
                .withString("EXTRA_TARGET_CLAZZ_NUMBER", data.course_id)
                .navigation(getContext());
    }

    /**
     * Reached when an exam exists but cannot be taken; opens the result page for that exam number.
     */
    private void goToLayerExamResult(JudgeLayerExamData examData) {
        ARouter.getInstance().build("/exam/StratifiedExamResultActivityKt")
                .withString("LAYER_EXTRA_EXAM_NUMBER", examData.examNumber)
                .navigation(getContext());
    }

    /**
     * Passes no click listener, and the enrollment flow stops here without a time conflict check.
     */
    private void showMoreThanOneExamDialog() {
        // 弹层多考试
        mLayerExamDialog = DialogUtils.dialogSigleButtonMessage(getContext(),
                getContext().getResources().getString(R.string.common_dialog_title),
                getContext().getResources().getString(R.string.layer_exam_group_dialog_msg),
                getContext().getResources().getString(R.string.layer_exam_dialog_know), null);
    }
}

/*
 * Shows one gift course that can be picked as part of a promotion: its tagged title,
 * struck-through original price, lesson count and class summary, plus a checkbox. Unlike the other
 * cart views it inflates its own layout in every constructor, so it can be created in code.
 * setData stores the promotion number, pick limit, shared selection set and page name, then fills
 * the views and sets the checkbox from the set. Checkbox clicks apply the pick limit and report
 * adds and removals to presentListener, course clicks open the detail page, and summary clicks
 * open a class picker when more than one class can be joined.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.callback.OnSelectClazzListener;
import com.callaria.superclass.order.cart.callback.OnSelectPresentListener;
import com.callaria.superclass.order.cart.ui.dialog.CourseTimeSelectDialog;
import com.callaria.superclass.order.cart.util.PriceUtil;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GiftCourseItemView extends LinearLayout implements View.OnClickListener {

    private TextView courseTitleView;
    private TextView courseSummaryView;
    private TextView lectureNumberView;
    private TextView priceView;
    private ImageView selectView;

    /**
     * The present last passed to setData with a non-null value; listener calls, the selection
     * check and the class picker all use it.
     */
    private GiftCourseSelectData.PresentData presentData;
    /**
     * Maximum number of gifts that may be picked in this promotion; processSelect compares it with
     * the size of the shared set.
     */
    private int needChoiceProductCount;

    private OnSelectPresentListener presentListener;
    private OnSelectClazzListener clazzListener;

    // 所有可以报名的班次
    private List<GiftCourseSelectData.ClazzData> canJoinList;
    // 当前选中的班次
    private GiftCourseSelectData.ClazzData selectedClazzData;
    // 提前赠课
    private GiftCourseSelectData.TempPresent selectedTempPresent;

    // 所有被选中的赠课
    private HashSet<GiftCourseSelectData.PresentData> selectedPresentSet;
    /**
     * Sent with every add or remove call so the listener can tell which promotion the pick belongs
     * to.
     */
    private String promotionNumber;
    /**
     * Kept so the dialog can be closed when the view leaves the window.
     */
    private CourseTimeSelectDialog timeSelectDialog;
    private String lastPage;

    public GiftCourseItemView(Context context) {
        super(context);
        initViews();
    }

    public GiftCourseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GiftCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_gift_course_view, this);
        courseTitleView = findViewById(R.id.tv_title);
        courseSummaryView = findViewById(R.id.tv_desc);
        priceView = findViewById(R.id.tv_price);
        selectView = findViewById(R.id.iv_select);
        lectureNumberView = findViewById(R.id.tv_lecture_number);
        // The course area is looked up only to attach the click handler; clicks on it open the
        // course detail page.
        View courseContainer = findViewById(R.id.course_container);
        //设置监听
        courseContainer.setOnClickListener(this);
        selectView.setOnClickListener(this);
        courseSummaryView.setOnClickListener(this);
    }

    private void initSelectViews(GiftCourseSelectData.PresentData presentData, HashSet<GiftCourseSelectData.PresentData> presentSet) {
        // The checkbox is checked only when the shared set holds this present; a null or empty set
        // leaves it unchecked.
        if (presentSet == null || presentSet.size() == 0) {
            //集合为空，设置未选中
            updateSelectView(false);
        } else if (presentSet.contains(presentData)) {
            //包含，选中
            updateSelectView(true);
        } else {
            //不包含，未选中
            updateSelectView(false);
        }
    }

    /**
     * Keeps only the classes that can be joined. Null or empty input returns early: canJoinList
     * stays null on a first call, or is emptied when the view is reused.
     */
    private void processClazzList(List<GiftCourseSelectData.ClazzData> clazzList) {
        if (clazzList == null || clazzList.size() == 0) {
            if (canJoinList != null) {
                canJoinList.clear();
            }
            return;
        }

        if (canJoinList == null) {
            canJoinList = new ArrayList<>();
        } else {
            canJoinList.clear();
        }

        for (GiftCourseSelectData.ClazzData data : clazzList) {
            if (data.canJoin) {
                canJoinList.add(data);
            }
        }
    }

    /**
     * The checkbox is updated here, but this view never changes the shared set itself; any change
     * to it comes through the listener.
     */
    private void addSelected() {
        updateSelectView(true);
        if (presentListener != null) {
            presentListener.onAddPresent(promotionNumber, presentData);
        }
    }

    private void removeSelected() {
        updateSelectView(false);
    }

    private void processSelect() {
        // Order of checks: an empty set always allows a pick, a present already in the set is
        // removed, and only a new pick is limited. Example with a limit of 2: if the set holds two
        // other presents, the toast shows and nothing changes; with one other present, this one is
        // added.
        if (selectedPresentSet == null || selectedPresentSet.size() == 0) {
            //没有选中，直接选中
            addSelected();
        } else if (selectedPresentSet.contains(presentData)) {
            // 包含
            if (presentListener != null) {
                // The listener is told before the checkbox is cleared, the reverse of the order in
                // addSelected.
                presentListener.onRemovePresent(promotionNumber, presentData);
            }
            removeSelected();
        } else if (selectedPresentSet.size() == needChoiceProductCount) {
            //不包含，但是数量已经选满，提示已达上限
            ToastManager.getInstance().showToastCenter(getContext(), String.format(getContext().getString(R.string.str_has_selected_course), needChoiceProductCount));
        } else {
            //不包含，未选满，可以选
            addSelected();
        }
    }

    /**
     * 更新选择框的样式
     *
     * @param isChecked 是否选中
     */
    private void updateSelectView(boolean isChecked) {
        selectView.setImageResource(isChecked ? R.drawable.agreed : R.drawable.disagree);
    }

    private void updateViews(GiftCourseSelectData.PresentData presentData) {
        if (presentData == null) {
            return;
        }
        this.presentData = presentData;

        TextUtils.addTagToTextView(getContext(), courseTitleView,
                presentData.productName,
                getContext().getString(R.string.str_cart_gift_course),
                16,
                Color.parseColor("#FF7908"),
                Color.parseColor("#F08123"));
        priceView.setText(String.format(getContext().getString(R.string.price_param_string),
                PriceUtil.getFormatPrice(presentData.price)));
        // setFlags replaces all paint flags, so anti-aliasing is set again next to the
        // strike-through.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The chosen class takes priority over the early gift in updateCourseSummaryView; the
        // early gift is shown only when no class is chosen.
        selectedClazzData = presentData.getSelectedClazzData();
        selectedTempPresent = presentData.getSelectedTempPresent();
        // Filtered before updateCourseSummaryView, which reads the size of canJoinList to decide
        // whether the summary looks like a picker.
        processClazzList(presentData.clazzList);
        updateCourseSummaryView();
    }

    private void updateCourseSummaryView() {
        if (selectedClazzData != null) {
            lectureNumberView.setText(String.format(getContext().getString(R.string.slave_course_num), selectedClazzData.lessonCount));
            courseSummaryView.setText(String.format(getContext().getString(R.string.str_cart_introduction_and_teachername),
                    selectedClazzData.introduction, selectedClazzData.teacherName));

            // With exactly one joinable class the summary is plain text with no arrow, since there
            // is nothing to choose; with two or more it gets a gray background, an arrow icon and
            // left padding. Zero joinable classes leaves the previous style in place.
            if (canJoinList.size() == 1) {
                courseSummaryView.setBackgroundColor(getResources().getColor(R.color.white));
                courseSummaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                courseSummaryView.setPadding(0, 0, DisplayUtils.dp2px(getContext(), 10), 0);
            } else if (canJoinList.size() > 1) {
                courseSummaryView.setBackgroundResource(R.drawable.bg_f2f4f7_corner_5);
                courseSummaryView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_class_select), null);
                courseSummaryView.setPadding(DisplayUtils.dp2px(getContext(), 8),
                        0, DisplayUtils.dp2px(getContext(), 10), 0);
            }
        } else if (selectedTempPresent != null) {
            // 节数
            lectureNumberView.setText(String.format(getContext().getString(R.string.slave_course_num),
                    selectedTempPresent.lessonCount));

            // 班型/老师
            courseSummaryView.setText(String.format(getContext().getString(R.string.str_cart_introduction_and_teachername),
                    selectedTempPresent.introduction, selectedTempPresent.teacherName));
            // An early gift has no class choice, so its summary is shown as plain text without the
            // arrow.
            courseSummaryView.setBackgroundColor(getResources().getColor(R.color.white));
            courseSummaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_select) {
            //选择框
            processSelect();
            GTLoganUtil.w("赠课选择");
        } else if (view.getId() == R.id.course_container) {
            //进入课程详情页
            if (selectedClazzData == null
                    || android.text.TextUtils.isEmpty(selectedClazzData.clazzNumber)) {
                return;
            }
            // The course module is reached through the router path; if no service is returned the
            // click does nothing.
            CourserRouterService courserService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(getContext());
            if (courserService != null) {
                courserService.jumpCourseDetailActivity(getContext(),
                        selectedClazzData.clazzNumber,
                        -1,
                        0,
                        null,
                        false,
                        null,
                        null,
                        "GiftCourse");
            }
        } else if (view.getId() == R.id.tv_desc) {
            //弹出班次选择框
            if (canJoinList == null || canJoinList.size() <= 1) {
                return;
            }
            timeSelectDialog = new CourseTimeSelectDialog(getContext(), presentData, selectedClazzData, canJoinList, clazzListener);
            timeSelectDialog.show();
            // Each opening of the picker is logged together with the page the user came from.
            UploadHubbleStatistical.getInstance().put("last_page", lastPage)
                    .commit(getContext(), "5746562186242048");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog is closed only when it is still showing, so it does not outlive the window it
        // belongs to.
        if (timeSelectDialog != null && timeSelectDialog.isShowing()) {
            timeSelectDialog.dismiss();
            timeSelectDialog = null;
        }
    }

    public void isShowDivider(boolean isShowDivider) {

    }

    public void setOnSelectPresentListener(OnSelectPresentListener listener) {
        this.presentListener = listener;
    }

    public void setOnSelectClazzListener(OnSelectClazzListener listener) {
        this.clazzListener = listener;
    }

    public void setData(String promotionNumber,
                        int needChoiceProductCount,
                        GiftCourseSelectData.PresentData presentData,
                        HashSet<GiftCourseSelectData.PresentData> presentSet, String lastPage) {
        this.promotionNumber = promotionNumber;
        // Stored by reference, so this view sees picks made through other items that share the
        // same set.
        this.selectedPresentSet = presentSet;
        this.needChoiceProductCount = needChoiceProductCount;
        this.lastPage = lastPage;
        // A null present makes updateViews return without changes, but initSelectViews below still
        // sets the checkbox from the set.
        updateViews(presentData);
        initSelectViews(presentData, presentSet);
    }
}

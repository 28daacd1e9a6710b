/*
 * Shows one gift promotion: a counter of picked versus allowed gifts, the promotion title and a
 * list of GiftCourseItemView rows. Child views are found in onFinishInflate, so the view must be
 * inflated from XML before setData. setData sets the divider and calls updateViews, which writes
 * the counter and title and then calls updateCourseViews to rebuild the rows. The listeners,
 * selection set and page name are stored and handed to each row as it is built, so listeners must
 * be set before setData, and one selection set is shared by all rows.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.course.SpannableStringUtil;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.callback.OnSelectClazzListener;
import com.callaria.superclass.order.cart.callback.OnSelectPresentListener;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class GiftCourseView extends LinearLayout {

    private TextView courseSelectNumberView;
    private TextView activityTitleView;
    private View dividerView;
    private LinearLayout courseContainer;

    private OnSelectPresentListener presentListener;
    private OnSelectClazzListener clazzListener;
    private GiftCourseSelectData.PromotionData promotionData;
    private List<GiftCourseSelectData.PresentData> presentList;
    private HashSet<GiftCourseSelectData.PresentData> selectedPresentSet;
    private String lastPage;

    public GiftCourseView(Context context) {
        super(context);
    }

    public GiftCourseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        courseSelectNumberView = findViewById(R.id.tv_course_select);
        activityTitleView = findViewById(R.id.tv_activity_title);
        courseContainer = findViewById(R.id.course_container);
        dividerView = findViewById(R.id.divider);
    }

    /**
     * A null or empty list returns before removeAllViews, so the old items stay. Only presents
     * with canJoin get an item. The divider is hidden on the last present that gets an item.
     */
    private void updateCourseViews(GiftCourseSelectData.PromotionData promotionData) {
        presentList = promotionData.presentList;
        if (presentList == null || presentList.size() == 0) {
            return;
        }

        courseContainer.removeAllViews();
        // Searching from the end finds the last present that gets a row; for canJoin values [true,
        // false, true, false] it stops at 2, so only the row for index 0 is passed true for
        // isShowDivider. If no present can join, it ends at -1 and no rows are added.
        int lastJoinIndex = presentList.size() - 1;
        while (lastJoinIndex >= 0 && !presentList.get(lastJoinIndex).canJoin) {
            lastJoinIndex--;
        }
        for (int i = 0; i < presentList.size(); i++) {
            GiftCourseSelectData.PresentData presentData = presentList.get(i);
            if (presentData.canJoin) {
                GiftCourseItemView view = new GiftCourseItemView(getContext());
                view.setOnSelectPresentListener(presentListener);
                view.setOnSelectClazzListener(clazzListener);
                view.setData(promotionData.promotionNumber,
                        promotionData.needChoiceProductCount, presentData, selectedPresentSet, lastPage);
                view.isShowDivider(i != lastJoinIndex);
                LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                courseContainer.addView(view, layoutParams);
            }
        }
    }

    private void updateViews(GiftCourseSelectData.PromotionData promotionData, HashSet<GiftCourseSelectData.PresentData> presentSet) {
        // Returns before any text is set, so a promotion with no presents leaves the counter and
        // title from the previous call.
        if (promotionData == null || promotionData.presentList == null || promotionData.presentList.size() == 0) {
            return;
        }

        this.promotionData = promotionData;

        //设置已选中的数量/总数量
        selectedPresentSet = presentSet;
        // A null set counts as zero picks; with 1 pick and a limit of 3 the counter reads "1/3".
        int size = 0;
        if (selectedPresentSet != null) {
            size = selectedPresentSet.size();
        }
        // The counter string is built on its own so it can be passed to SpannableStringUtil
        // together with the full tip that contains it.
        String numberContent = String.format(Locale.getDefault(), "%d/%d", size, promotionData.needChoiceProductCount);

        String content = String.format(getContext().getString(R.string.str_cart_select_course_tip), promotionData.needChoiceProductCount, numberContent);

        SpannableString spannableString = SpannableStringUtil.getSpannableString(content, numberContent);
        courseSelectNumberView.setText(spannableString);

        //赠课活动名称
        activityTitleView.setText(String.format(getContext().getString(R.string.str_cart_bought_course), promotionData.name));

        updateCourseViews(promotionData);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnSelectPresentListener(OnSelectPresentListener listener) {
        this.presentListener = listener;
    }

    public void setOnSelectClazzListener(OnSelectClazzListener listener) {
        this.clazzListener = listener;
    }

    public void setData(GiftCourseSelectData.PromotionData promotionData, boolean isShowDivider, HashSet<GiftCourseSelectData.PresentData> presentSet, String lastPage) {
        this.lastPage = lastPage;
        // The divider is set even when updateViews returns early for empty data.
        dividerView.setVisibility(isShowDivider ? VISIBLE : GONE);
        updateViews(promotionData, presentSet);
    }

}

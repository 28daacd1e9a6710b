/*
 * Renders one cart group of products inside a layout inflated from XML, whose child views are
 * looked up in onFinishInflate. setData checks the data, sets the top divider and calls
 * updateViews, which shows or hides the header for expired courses and then rebuilds one
 * CartCourseItemView per product. The edit flag, item click listener, selection set and delete
 * list are stored first and handed to each item when it is built, so they must be set before
 * setData. The clear button opens a confirmation dialog, and only its confirm choice passes this
 * group's products to the clear listener.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.CartDetailData;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;

import java.util.HashSet;
import java.util.List;

public class CartCourseView extends LinearLayout implements View.OnClickListener {

    private LinearLayout courseContainer;
    private View loseEfficacyContainer;
    private TextView loseEfficacyNumberView;
    private View dividerView;
    private View clearView;

    /**
     * Replaced on each render by the group's list; the clear callback receives this same list, so
     * it holds the products of the most recent setData call.
     */
    private List<CartDetailData.Product> productList;
    private CartCourseItemView.OnCourseClickListener listener;

    //编辑状态
    private boolean isEditStatus;
    //勾选的列表
    private HashSet<CartDetailData.Product> selectedSet;
    //要删除的列表
    private List<CartDetailData.Product> deleteList;

    private OnClearUnEffectiveListener unEffectiveListener;

    public CartCourseView(Context context) {
        super(context);
    }

    public CartCourseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CartCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the Ok choice reaches the listener; cancelling or any other dialog result falls to the
     * default branch and does nothing.
     */
    private void clearUnEffectiveCourse() {
        DialogUtils.dialogMessage(getContext(),
                "提示",
                "确认清空失效课程吗？",
                "确认清空",
                "取消",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        switch (commonDialogClickType) {
                            case Ok:
                                if (unEffectiveListener != null) {
                                    unEffectiveListener.onClearUnEffective(productList);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void initViews() {
        loseEfficacyContainer = findViewById(R.id.rl_lose_efficacy);
        loseEfficacyNumberView = findViewById(R.id.tv_lose_efficacy_number);
        clearView = findViewById(R.id.tv_clear);
        courseContainer = findViewById(R.id.course_container);
        dividerView = findViewById(R.id.divider);

        // Only the clear button gets a click handler here; item clicks go through the listener
        // passed to each CartCourseItemView.
        clearView.setOnClickListener(this);
    }

    private void updateCourseViews(CartDetailData.CartData cartData) {
        productList = cartData.productList;
        // All children are removed first, so calling setData again replaces the items instead of
        // appending to them.
        courseContainer.removeAllViews();
        for (int i = 0; i < productList.size(); i++) {
            CartDetailData.Product product = productList.get(i);
            CartCourseItemView view = new CartCourseItemView(getContext());
            view.isEditStatus(isEditStatus);
            view.setOnCourseClickListener(listener);
            view.setData(product, selectedSet);
            view.setDeleteList(deleteList);
            // Every item but the last shows its divider: with 3 products, items 0 and 1 show it
            // and item 2 does not.
            view.isShowDivider(i != productList.size() - 1);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            courseContainer.addView(view, layoutParams);
        }
    }

    private void updateViews(CartDetailData.CartData cartData) {
        // An effectiveStatus of 1 hides the expired-course header; any other value shows it with a
        // count equal to the number of products, so 4 products give a count of 4.
        if (cartData.effectiveStatus == 1) {
            loseEfficacyContainer.setVisibility(GONE);
        } else {
            loseEfficacyContainer.setVisibility(VISIBLE);
            loseEfficacyNumberView.setText(String.format(getContext().getString(R.string.str_uneffective_course_count), cartData.productList.size()));
            // The clear button is hidden while editing, so clearing and edit-mode selection are
            // not offered at the same time.
            if (isEditStatus) {
                clearView.setVisibility(GONE);
            } else {
                clearView.setVisibility(VISIBLE);
            }
        }

        updateCourseViews(cartData);
    }

    /**
     * Only stores the flag; it is read when setData builds the items, so a change shows up on the
     * next setData call.
     */
    public void isEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    @Override
    public void onClick(View view) {
        view.getId();
        if (view.getId() == R.id.tv_clear) {
            clearUnEffectiveCourse();
        }
    }

    public void setDeleteList(List<CartDetailData.Product> deleteList) {
        this.deleteList = deleteList;
    }

    public interface OnClearUnEffectiveListener {
        void onClearUnEffective(List<CartDetailData.Product> productList);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so setData called before this point would use
        // null fields.
        initViews();
    }

    public void setData(CartDetailData.CartData cartData, boolean isShowDivider) {
        // Null or empty data returns without touching any view, leaving whatever the previous call
        // rendered.
        if (cartData == null || cartData.productList == null || cartData.productList.size() <= 0) {
            return;
        }

        dividerView.setVisibility(isShowDivider ? VISIBLE : GONE);

        updateViews(cartData);
    }

    /**
     * The set is kept by reference and passed to every item, so all items share one selection set
     * with the caller.
     */
    public void setSelectedSet(HashSet<CartDetailData.Product> selectedSet) {
        this.selectedSet = selectedSet;
    }

    public void setListener(CartCourseItemView.OnCourseClickListener onCourseClickListener) {
        this.listener = onCourseClickListener;
    }

    public void setOnClearUnEffectiveListener(OnClearUnEffectiveListener listener) {
        this.unEffectiveListener = listener;
    }
}

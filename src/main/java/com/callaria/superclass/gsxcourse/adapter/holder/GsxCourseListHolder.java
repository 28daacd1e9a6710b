/*
 * Binds one lesson row of a course list to its view: it sets the title, styles the button from the
 * item's computed button status, gives the last row extra bottom space, and installs a click
 * handler. A click logs the item, then opens playback through LiveUtil for statuses 1 and 3 or
 * shows a toast for 2 and 4, and finally reports the click. The sub-class number is stored at bind
 * time and read later at click time.
 */
package com.callaria.superclass.gsxcourse.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.gsxcourse.utils.SecionListLogUtils;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

public class GsxCourseListHolder extends RecyclerView.ViewHolder {
    private Context context;
    private Button button;
    private TextView title;
    private View view;
    /**
     * Overwritten on every bind, so a click always uses the number passed in the most recent bind
     * of this holder.
     */
    private String subClassNum;

    public GsxCourseListHolder(View itemView, Context context) {
        super(itemView);
        view = itemView;
        this.context = context;
        init();
    }

    private void init() {
        title = view.findViewById(R.id.tv_title);
        button = view.findViewById(R.id.button);
    }

    /**
     * The margin step runs before the null check, but setLastBottomMargin itself returns early for
     * a null item, so a null item changes neither margin, title nor button.
     */
    public void bind(GsxCourseListData.GsxCourseItem item, boolean isLastItem, String subClassNumber) {
        setLastBottomMargin(item, isLastItem);
        subClassNum = subClassNumber;
        if (item != null) {
            title.setText(item.getItemTitle());
            bindButtonStatus(item.getButtonStatus());
        }

        // The listener is replaced on each bind and captures the item as passed, even when it is
        // null; a click on such a row then takes the toast path in onItemClick.
        view.setOnClickListener(v -> onItemClick(item));
    }

    /**
     * Statuses 2 and 4 share the bg_5dp_fff5f7f9 background and 0xFFB1BAC3 text, while 1 and 3
     * share bg_5dp_ffffefed and 0xFFFF382E; only the label differs within each pair. Any other
     * value leaves the button exactly as it was.
     */
    private void bindButtonStatus(int status) {
        switch (status) {
            // 回放生成中
            case 2:
                button.setText("看回放");
                button.setBackground(context.getResources().getDrawable(R.drawable.bg_5dp_fff5f7f9));
                button.setTextColor(0xFFB1BAC3);
                break;
            // 回放已生成
            case 1:
                button.setText("看回放");
                button.setBackground(context.getResources().getDrawable(R.drawable.bg_5dp_ffffefed));
                button.setTextColor(0xFFFF382E);
                break;
            // 视频已生成
            case 3:
                button.setText("看视频");
                button.setBackground(context.getResources().getDrawable(R.drawable.bg_5dp_ffffefed));
                button.setTextColor(0xFFFF382E);
                break;
            // 暂无视频
            case 4:
                button.setText("看视频");
                button.setBackground(context.getResources().getDrawable(R.drawable.bg_5dp_fff5f7f9));
                button.setTextColor(0xFFB1BAC3);
                break;
            default:
                break;
        }
    }

    /**
     * listitem 点击事件
     */
    private void onItemClick(GsxCourseListData.GsxCourseItem item) {
        // log
        SecionListLogUtils.onItemClick(item);
        // The log call above runs first, so even a null item is logged before the toast.
        if (item == null) {
            ToastManager.getInstance().showToastCenter(context, "未知错误");
            return;
        }

        int status = item.getButtonStatus();
        // Values outside 1 to 4 match no case and do nothing here, but still fall through to the
        // click report below.
        switch (status) {
            case 1:
                LiveUtil.gsxVideoWatch(context, item, subClassNum);
                break;
            case 2:
                ToastManager.getInstance().showToastCenter(context, "回放生成中");
                break;
            case 3:
                LiveUtil.gsxVideoWatch(context, item, subClassNum);
                break;
            case 4:
                ToastManager.getInstance().showToastCenter(context, "暂无视频");
                break;
        }

        HubbleEventUtils.onGsxSectionListButtonClick(context, item);
    }

    // 设置最后一行的margin
    private void setLastBottomMargin(GsxCourseListData.GsxCourseItem data, boolean isLastItem) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (data == null || layoutParams == null) {
            return;
        }

        // Non-last rows are set back to 0 because a holder that once showed the last row can be
        // bound again to another position. The value is in pixels, e.g. 200 px below the final
        // row.
        int bottomMargin = 0;
        if (isLastItem) {
            bottomMargin = 200;
        }
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

}

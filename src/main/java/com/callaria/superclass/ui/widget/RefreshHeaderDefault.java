/*
 * Pull-down header for the smart refresh layout library. The constructor inflates a title and an
 * animated page-turning arrow into this component. onStateChanged then swaps the arrow's
 * background animation and the title text each time the layout reports a refresh state. The three
 * label fields are read only inside onStateChanged, so a setter changes what appears at the next
 * state change, not immediately.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.ui.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class RefreshHeaderDefault extends SimpleComponent implements RefreshHeader {

    private TextView titleView;
    private PageTurningView arrowView;
    /**
     * Default labels shown for the pull, release and refreshing states; the setters at the end of
     * the class replace them.
     */
    private String pullDownToRefreshText = "下拉刷新";
    private String releaseToRefreshText = "松开试试";
    private String refreshingText = "正在刷新";

    public RefreshHeaderDefault(Context context) {
        this(context, null);
    }

    public RefreshHeaderDefault(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the layout with this component as the parent, so the title and arrow views
        // looked up next are children of the header itself.
        View.inflate(context, R.layout.default_pull_header, this);

        titleView = findViewById(R.id.pull_header_tv_title);
        arrowView = findViewById(R.id.pull_header_arrow_view);

        // Only when the app label is "valdenix" is the arrow forced to a 30 dp square; other labels
        // keep the size from the layout.
        if (IAppContext.Companion.get().getAppLabel().equals("valdenix")) {
            ViewGroup.LayoutParams arrowViewLayoutParams = arrowView.getLayoutParams();
            // An arrow without layout params yet gets wrap-content ones, so that its width and
            // height can be overwritten on the next line.
            if (arrowViewLayoutParams == null) arrowViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 30 dp to pixels with rounding: at density 3.0 the result is 3.0 × 30 + 0.5
            // = 90.5, truncated to 90 px.
            arrowViewLayoutParams.width = arrowViewLayoutParams.height = (int) (context.getResources().getDisplayMetrics().density * 30 + 0.5f);
            arrowView.setLayoutParams(arrowViewLayoutParams);
        }
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        PageTurningView arrowView = this.arrowView;
        // None leaves whatever the previous state showed, and Loading hides the arrow. Every other
        // listed state keeps the arrow visible and sets both its drawable and the title label.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh: //下拉开始刷新
                arrowView.setVisibility(VISIBLE);
                arrowView.setBackgroundResource(R.drawable.page_truning_empty_anim);
                titleView.setText(pullDownToRefreshText);
                break;
            case Refreshing://正在刷新
            // Released and Refreshing share one branch, so the running animation and the
            // refreshing label appear as soon as the finger lets go.
            case RefreshReleased://释放刷新
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setBackgroundResource(R.drawable.page_truning_anim);
                titleView.setText(refreshingText);
                arrowView.startAnim();
                break;
            case ReleaseToRefresh: //松开刷新
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setBackgroundResource(R.drawable.page_truning_complete_anim);
                titleView.setText(releaseToRefreshText);
                break;

            case Loading:
                arrowView.setVisibility(View.GONE);
                break;
        }
    }

    // 以下是改变文字内容的方法

    public void setPullDownToRefreshText(String pullDownToRefreshText) {
        this.pullDownToRefreshText = pullDownToRefreshText;
    }

    public void setRefreshingText(String refreshingText) {
        this.refreshingText = refreshingText;
    }

    public void setReleaseToRefreshText(String releaseToRefreshText) {
        this.releaseToRefreshText = releaseToRefreshText;
    }
}

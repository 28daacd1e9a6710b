/*
 * Screen that lists the present courses for a range handed in through the intent. onCreate sets
 * the layout, reads the "KEY_PRESENT_RANGE" extra, shows a loading state, attaches an empty
 * adapter and starts one request through PresentCourseListModel. The callback either fills the
 * adapter or switches the error view to a no-data or network state. Nothing reloads afterwards.
 */
package com.callaria.superclass.courser.class_detail.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.network.PresentCourseListModel;
import com.callaria.superclass.courser.class_detail.ui.adapter.PresentCourseListAdapter;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.callaria.superclass.courser.common.network.bean.PresentCourseListBean;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * This is the path DiscountAdapter builds when a type 3 or 4 discount row is tapped.
 */
@Route(path = "/courser/PresentCourseListActivity")
public class PresentCourseListActivity extends BaseActivity {

    private List<DiscountDetailData.PresentRangeData> presentRangeList;
    private CustomListView listView;
    private PresentCourseListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_present_courselistactivity);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Null when the extra is absent; the value is passed to the model as it is.
        presentRangeList = getIntent().getParcelableArrayListExtra("KEY_PRESENT_RANGE");
        initViews();
        initData();
    }

    private void initViews() {
        setupErrorView(findViewById(R.id.container), DisplayUtils.dip2px(64.0F));
        // Loading stays on screen until the request's callback replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        listView = findViewById(R.id.custom_present_course);
        // Load-more is turned off; the whole list comes from the single request.
        listView.setCanRefreshMore(false);
    }

    private void initData() {
        adapter = new PresentCourseListAdapter(this);
        listView.setAdapter(adapter);
        requestPresentCourseList();
    }

    private void requestPresentCourseList() {
        PresentCourseListModel model = new PresentCourseListModel();
        model.getPresentCourseList(this, presentRangeList, new PresentCourseListModel.OnLoadSuccessListener() {

            @Override
            public void onLoadSuccess(List<PresentCourseListBean> list) {
                // A null or empty result shows the no-data view instead of an empty list.
                if (list == null || list.size() <= 0) {
                    setupErrorView(BaseErrorView.ErrorType.NoDataForStudy);
                } else {
                    hideErrorView();
                    adapter.setData(list);
                }
            }

            @Override
            public void onFail() {
                // Every failure the model reports is shown as a network error, whatever its cause.
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only defers to BaseActivity; no extra teardown happens here.
        super.onDestroy();
    }
}

/*
 * Shows the list of bought Gsx courses and opens a course's section list when one is tapped.
 * onCreate sets up the status bar, router injection, presenter and error view, then loadData puts
 * the error view into Loading and asks the presenter for data. The presenter answers through the
 * IGsxCourseView callbacks, which switch the error view to Finish, NoData, Error or
 * NetworkNotAvailable and fill the adapter. Retry from the error view and onRefreshData both reuse
 * loadData.
 */
package com.callaria.superclass.gsxcourse.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.gsxcourse.adapter.GsxCourseAdapter;
import com.callaria.superclass.gsxcourse.data.GsxCourse;
import com.callaria.superclass.gsxcourse.presenter.GsxCoursePresenter;
import com.callaria.superclass.gsxcourse.ui.view.IGsxCourseView;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 已购买的 Gsx 课程列表
 */
@Route(path = "/bought_courser/GsxCourseActivity")
public class GsxCourseActivity extends BaseActivity implements IGsxCourseView {

    private CodeErrorView codeErrorView;

    private GsxCoursePresenter presenter;
    private GsxCourseAdapter gsxCourseAdapter;

    private ImmersionBar immersionBar;

    private void initRecyclerView() {
        RecyclerView recycleView = findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        gsxCourseAdapter = new GsxCourseAdapter(this);
        // Each tap is reported to Hubble before the null check, so a tap on a null item is still
        // counted but opens nothing.
        gsxCourseAdapter.setOnItemClickListener(data -> {
            HubbleEventUtils.onGsxCourseItemClick(this);
            if (data != null) {
                // number, name, deadline and subClazzNumber become the section list screen's class
                // number, title, effective period and sub class number.
                GsxCourseSectionListActivity.jump(this, data.number, data.name, data.deadline, data.subClazzNumber);
            }
        });
        recycleView.setAdapter(gsxCourseAdapter);
    }

    private void loadData() {
        // Loading is shown first so the screen has a state until one of the presenter callbacks
        // replaces it.
        codeErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
        presenter.loadGsxCourseData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        setContentView(R.layout.activity_gsx_course);
        immersionBar.statusBarColor("#FFFFFF").fitsSystemWindows(true).statusBarDarkFont(true).init();
        ARouter.getInstance().inject(this);
        presenter = new GsxCoursePresenter(this, this);
        codeErrorView = findViewById(R.id.error_view);
        codeErrorView.setErrorListener(() -> loadData());
        // initRecyclerView has to run before loadData, because a success callback writes into
        // gsxCourseAdapter.
        initRecyclerView();
        loadData();
    }

    @Override
    public void onGsxCourseDataFail(Throwable error, String code, int codeType) {
        // The network check alone picks the state: offline always shows NetworkNotAvailable,
        // otherwise codeType is shown as the error code; error and code are not used here.
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            codeErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            codeErrorView.setCode(codeType);
            codeErrorView.setErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    public void onGsxCourseDataSuccess(GsxCourse data) {
        if (data != null) {
            // A null clazz list and an empty one both end in NoData with code "1002"; only a null
            // response gives Error with "1001".
            if (data.getClazzs() != null && data.getClazzs().size() > 0) {
                codeErrorView.setErrorType(BaseErrorView.ErrorType.Finish);
                gsxCourseAdapter.setData(data.getClazzs());
            } else {
                codeErrorView.setCode("1002");
                codeErrorView.setErrorType(BaseErrorView.ErrorType.NoData);
            }
        } else {
            codeErrorView.setCode("1001");
            codeErrorView.setErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on every resume, not only when the screen is first created.
        HubbleEventUtils.onGsxCourseSee(this);
    }
}

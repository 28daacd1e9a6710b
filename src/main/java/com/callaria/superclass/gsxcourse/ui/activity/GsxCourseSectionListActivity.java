/*
 * Shows the lessons of one bought Gsx class, identified by the class number and sub class number
 * that jump puts into the Intent. onCreate finds the views in initView, then initData reads the
 * Intent extras, builds the presenter and adapter, and wires the retry and download buttons.
 * initView must come first because initData uses its views. Data is requested in onResume, so the
 * list reloads whenever the screen comes back to the front, and the presenter answers through
 * onGsxCourseListDataSuccess or onGsxCourseListDataFail. The download button opens the offline
 * download screen for the same class.
 */
package com.callaria.superclass.gsxcourse.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.gsxcourse.adapter.GsxCourseListAdapter;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.gsxcourse.presenter.GsxCourseListPresenter;
import com.callaria.superclass.gsxcourse.ui.view.IGsxCourseListView;
import com.callaria.superclass.gsxcourse.utils.SecionListLogUtils;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 已购买的 Gsx 课程课表
 */
@Route(path = "/bought_courser/GsxCourseSectionListActivity")
public class GsxCourseSectionListActivity extends BaseActivity implements IGsxCourseListView {

    /**
     * jump writes these four extra keys and initData reads them, so changing a key on one side
     * only leaves the screen with null values.
     */
    private static final String CLAZZ_NUMBER = "class_number";
    private static final String EFFECTIVE_PERIOD = "effective_period";
    private static final String COURSE_SECTION_TITLE = "course_section_title";
    private static final String SUB_CLAZZ_NUMBER = "sub_class_number";

    private CodeErrorView sectionListErrorView;
    private GsxCourseListPresenter presenter;
    private GsxCourseListAdapter adapter;
    private HeadBar headBar;
    private TextView tvTitle;
    private TextView tvTime;
    private ImmersionBar immersionBar;
    private RecyclerView recyclerView;
    /**
     * Both numbers are kept in fields because retry, the download button and onResume all request
     * data for the same pair.
     */
    private String subClazzNumber;
    private String clazzNumber;

    private void initData() {
        clazzNumber = getIntent().getStringExtra(CLAZZ_NUMBER);
        String coursSectionTitle = getIntent().getStringExtra(COURSE_SECTION_TITLE);
        String effectivePeriod = getIntent().getStringExtra(EFFECTIVE_PERIOD);
        subClazzNumber = getIntent().getStringExtra(SUB_CLAZZ_NUMBER);
        presenter = new GsxCourseListPresenter(this, this);
        adapter = new GsxCourseListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        tvTime.setText(effectivePeriod);
        tvTitle.setText(coursSectionTitle);
        // Retry calls the presenter directly without first setting Loading, unlike onResume.
        sectionListErrorView.setErrorListener(() -> presenter.loadGsxCourseData(clazzNumber, subClazzNumber));
        headBar.getRightBtnContainer().setOnClickListener(v -> {
            // The download screen gets literal keys rather than this class's constants, although
            // their values are the same as CLAZZ_NUMBER and SUB_CLAZZ_NUMBER.
            ARouter.getInstance()
                    .build("/offline/GsxDownloadCourseActivity")
                    .withString("class_number", clazzNumber)
                    .withString("sub_class_number", subClazzNumber)
                    .navigation(this);
            HubbleEventUtils.onDownLoadBtnClick(this);
        });
    }

    private void initView() {
        sectionListErrorView = findViewById(R.id.error_view);
        headBar = findViewById(R.id.headbar);
        headBar.setRightBtnIcon(R.drawable.icon_study_center_download);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recycleview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor("#FFFFFF").fitsSystemWindows(true).statusBarDarkFont(true).init();
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gsx_course_section_list);
        initView();
        initData();
    }

    @Override
    public void onGsxCourseListDataFail(int code) {
        // When offline, the screen always shows NetworkNotAvailable; the code from the presenter
        // is only shown when the device is connected.
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            sectionListErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            sectionListErrorView.setCode(code);
            sectionListErrorView.setErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    public void onGsxCourseListDataSuccess(GsxCourseListData data) {
        // The response is logged before any check, so null responses are logged as well.
        SecionListLogUtils.apiSectionListSuccess(data);
        if (data != null && data.getList() != null) {
            if (data.getList().size() <= 0) {
                sectionListErrorView.setCode("1002");
                sectionListErrorView.setErrorType(BaseErrorView.ErrorType.NoData);
            } else {
                sectionListErrorView.setErrorType(BaseErrorView.ErrorType.Finish);
            }
            // The adapter is refreshed even for an empty list, which replaces rows from an earlier
            // load; subClazzNumber is passed along with the rows.
            adapter.refresh(data.getList(), subClazzNumber);
        } else {
            // Only a null response or a null list reaches this branch and gives Error with code
            // "1001"; an empty list gives NoData with "1002".
            sectionListErrorView.setCode("1001");
            sectionListErrorView.setErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    /**
     * Static entry point used by the course list: deadline becomes the time text and name becomes
     * the title.
     */
    public static void jump(Context context, String number, String name, String deadline, String
            subClazzNumber) {
        ARouter.getInstance()
                .build("/bought_courser/GsxCourseSectionListActivity")
                .withString(EFFECTIVE_PERIOD, deadline)
                .withString(COURSE_SECTION_TITLE, name)
                .withString(CLAZZ_NUMBER, number)
                .withString(SUB_CLAZZ_NUMBER, subClazzNumber)
                .navigation(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HubbleEventUtils.onGsxSectionListSee(this);
        // Loading is set before each request, so returning to the screen shows the loading state
        // until a callback arrives.
        sectionListErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
        presenter.loadGsxCourseData(clazzNumber, subClazzNumber);
    }
}

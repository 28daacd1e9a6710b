/*
 * Shows a pull-to-refresh, load-more list of public courses for the grade and subject passed in
 * the launching intent, and lets the user enroll from it. The base list activity pulls data
 * through getModel, which builds a SelectingCoursesModel on first use and tags it with an event
 * key unique to this instance. The load-completed and load-error handlers skip events with any
 * other key, then update the list, the error view or the adapter. A course click stores the course
 * id, type and source. If the user is signed out it opens login, and the stored course is enrolled
 * when the SignInEvent arrives.
 */
package com.callaria.superclass.courser.public_class.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.network.bean.CourseData;
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager;
import com.callaria.superclass.courser.homepage.network.SelectingCoursesModel;
import com.callaria.superclass.courser.public_class.ui.adpater.PublicCourseListAdapter;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent;
import com.callaria.superclass.router.event.PublicCourseClickEvent;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.event.SignOutEvent;
import com.callaria.superclass.ui.base.ModelBase;
import com.callaria.superclass.ui.base.activity.RefreshLoadMoreListActivity;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/courser/public_class_list")
public class PublicClassActivity extends RefreshLoadMoreListActivity<CourseData> {

    private PublicCourseListAdapter adapter;
    private HeadBar headBar;
    /**
     * Guards the statistics event in onResume so it is sent only once per activity instance.
     */
    private boolean isFirstload = true;

    //立即报名按钮点击的课程ID
    private String currentCourseId;
    //立即报名按钮点击的课程类型
    private int currentCourseType;
    //立即报名按钮点击的课程来源
    private String currentSource;
    /**
     * Created lazily by getModel or initModel and reused for every refresh and load-more.
     */
    private SelectingCoursesModel coursesModel;

    //年级ID
    private int mGradeId;
    //科目ID
    private int mSubjectId;

    @Override
    protected ModelBaseAdapter<?> getAdapter() {
        return adapter;
    }

    @Override
    protected int getContentLayoutId() {
        // initModel copies these values into the model, so it gets the intent values only if this
        // runs first; until then both fields are 0. A missing extra gives -1, which is sent as
        // "-1".
        mSubjectId = getIntent().getIntExtra("subject_id", -1);
        mGradeId = getIntent().getIntExtra("grade_id", -1);
        return R.layout.activity_course_publicclass;
    }

    @Override
    protected String getLoadDataCompletedEventKey() {
        // The key is the class simple name followed by this instance's hash code, so two open
        // copies of this screen ignore each other's load events.
        return getClass().getSimpleName() + hashCode();
    }

    @Override
    protected ModelBase<CourseData> getModel() {
        if (coursesModel == null) {
            initModel();
        }
        return coursesModel;
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.public_class_list_activity_list_view;
    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new PublicCourseListAdapter(this);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initModel() {
        coursesModel = new SelectingCoursesModel(this);
        coursesModel.setCourseType(102);
        // The model takes grade and subject as strings, so an id of 5 is sent as "5".
        coursesModel.setCourseGrade(String.valueOf(mGradeId));
        coursesModel.setCourseSubject(String.valueOf(mSubjectId));
        // The model must carry the same key that the onEvent handlers compare against, or every
        // result would be dropped.
        coursesModel.setEventKey(getLoadDataCompletedEventKey());
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        // Cache is never used, so the first load always goes to the network.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The error view must be attached to the content frame before the Loading state is shown
        // below.
        setupErrorView(findViewById(R.id.content_frame_view));
        if(errorView instanceof DefaultErrorView){
            ((DefaultErrorView)errorView).setContentContainerBackground(getResources().getColor(R.color.color_f5f5f5));
        }
        setupErrorView(BaseErrorView.ErrorType.Loading);
        headBar = findViewById(R.id.public_class_list_activity_header);
        headBar.setContainerBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        headBar.setTitle("公开课");
    }

    @Override
    protected void onDestroy() {
        // Clears the banner id list held in the GlobalData singleton, which outlives this
        // activity.
        GlobalData.getInstance().clearBannerIdList();
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataCompletedEvent event) {
        // Results for other keys belong to other screens.
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getLoadDataCompletedEventKey())) {
            return;
        }
        //响应已由全局响应处理器处理时直接返回
        if (getModel() != null && getModel().getResult() != null && SignInUser.getInstance().isSignIn() && RequestManager.getsResponseHandler().handlerResponse(PublicClassActivity.this, getModel().getResult().getStatus(), getModel().getResult().getErrorInfo())) {
            return;
        }
        super.onEvent(event);
        switch (event.getType()) {
            case LoadMore:
                // Tells the list whether a further page exists: 1 when the model has more, 0
                // otherwise.
                listView.setHas(getModel().hasMore() ? 1 : 0);
                break;
            default:
                break;
        }
        // A missing result or data list is shown as a network error when offline and a generic
        // error otherwise. An empty list gets the no-data picture instead.
        if (getModel().getResult() == null || getModel().getResult().data == null) {
            if (!NetworkUtils.isConnected(this)) {
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            } else {
                setupErrorView(BaseErrorView.ErrorType.Error);
            }
            return;
        }
        if (getModel().getResult().data.isEmpty()) {
            setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.ui_ic_no_data_study, R.string.main_tip_empty);
            return;
        }
        hideErrorView();
        adapter.setData(getModel().getResult().data);
        // The subject id goes with the data because each row reports it and sends it to the enroll
        // call.
        adapter.setSubjectId(mSubjectId);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        if (isFirstload) {
            HubbleStatisticsUtils.onEvent(this, "5626106893789184");
            isFirstload = false;
        }
        super.onResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataErrorEvent event) {
        // Unlike the completed handler, this one does not check for a null key.
        if (event == null || !event.getEventKey().equals(getLoadDataCompletedEventKey())) {
            return;
        }
        // Without the list view none of the cases below can update the UI.
        if (listView == null) {
            return;
        }
        switch (event.getType()) {
            case LoadFromCache:
                // A failed cache load only clears the cache-first flag.
                isFirstLoadingWithCache = false;
                break;
            case LoadMore:
                listView.setHas(getModel().hasMore() ? 1 : 0);
                break;
            case Refresh:
                // Ends the refresh spinner, then shows the offline or generic error page, chosen
                // by the current connection.
                listView.onRefreshComplete();
                if (!NetworkUtils.isConnected(this)) {
                    setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                } else {
                    setupErrorView(BaseErrorView.ErrorType.Error);
                }
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PublicCourseClickEvent event) {
        // Only clicks tagged with the home type are handled here.
        if (event == null || !event.getEventType().equals(PublicCourseClickEvent.homeType)) {
            return;
        }
        // The choice is stored before the sign-in check so the SignInEvent handler can finish
        // enrolling after login.
        currentSource = event.getSource();
        currentCourseId = event.getCourseId();
        currentCourseType = event.getCourseType();

        if (!SignInUser.getInstance().isSignIn()) {
            navigateToLogin();
        } else if (currentCourseId != null) {
            EnrollDialogManager.getInstance().requestEnrollApi(this, currentCourseId, currentCourseType, currentSource);
        }
    }

    private void navigateToLogin() {
        // The account module is found through its ARouter path. If the result is not an
        // IAccountService, nothing happens.
        Object service = ARouter.getInstance().build("/account/service").navigation(this);
        if (service instanceof IAccountService) {
            ((IAccountService) service).navigateToLogin(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInEvent event) {
        if (event == null) {
            return;
        }
        if (currentCourseId != null) {
            // Continues the enrollment that was interrupted by the login screen.
            EnrollDialogManager.getInstance().requestEnrollApi(this, currentCourseId, currentCourseType, currentSource);
        }
        // Clearing the id makes the pending enrollment run once, so a later sign-in does not
        // repeat it.
        currentCourseId = null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignOutEvent event) {
        if (event == null) {
            return;
        }
        // A pending enrollment is dropped on sign-out.
        currentCourseId = null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BuyFreeProSuccessEvent event) {
        if (event == null) {
            return;
        }
        // After a free purchase the list is reloaded behind the loading view, so rows show the
        // updated state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        onRefreshData();
    }
}

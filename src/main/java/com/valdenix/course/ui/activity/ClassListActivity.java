/*
 * Screen reached through the /course/activity/clazz_list route that shows the pageable list of
 * classes for one course. onCreate reads course_id and grade_id from the intent and the locally
 * stored province and city, and initModel copies them into the shared SubCourseListModel
 * singleton. The model's event key is this class's simple name plus courseId. Results arrive as
 * EventBus events and are accepted only when they carry that same key. A successful load fills the
 * adapter and takes courseType from the first class. courseType then decides the statistics
 * uploads and whether the return-retain dialog can interrupt the first back press.
 */
package com.valdenix.course.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.course.R;
import com.valdenix.course.api.model.classlist.SubCourseBaseData;
import com.valdenix.course.api.model.classlist.SubCourseData;
import com.valdenix.course.api.model.classlist.SubCourseListModel;
import com.valdenix.course.ui.adapter.ClassListAdapter;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.ui.dialog.ReturnRetainDialog;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.utils.ReturnRetainDialogManager;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.router.event.RefreshDataEvent;
import com.callaria.superclass.ui.base.ModelBase;
import com.callaria.superclass.ui.base.activity.RefreshLoadMoreListActivity;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/course/activity/clazz_list")
public class ClassListActivity extends RefreshLoadMoreListActivity<SubCourseBaseData> {

    /**
     * Grade from the grade_id extra, 0 when the extra is absent or empty; sent to the model and to
     * statistics.
     */
    private int mGradeId;
    private String courseId;
    /**
     * Stays 0 until a load succeeds, then holds the courseType of the first class in the list.
     */
    private int courseType;

    private String selectCityId;
    private String selectProvinceId;
    private HeadBar headBar;

    private ClassListAdapter adapter;
    /**
     * Cleared the first time the dialog opens, so later back presses skip it and leave normally.
     */
    private boolean isFirstShowReturnRetainDialog = true;

    /**
     * 退学挽留弹框
     */
    private ReturnRetainDialogManager returnRetainDialogManager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_classcourse_subcourselistactivity;
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.subcourselistactivity_subcourselistview;
    }

    @Override
    protected ModelBase<SubCourseBaseData> getModel() {
        return SubCourseListModel.getInstance();
    }

    @Override
    protected ModelBaseAdapter<?> getAdapter() {
        // May return null until initAdapter has created the adapter.
        return adapter;
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        return false;
    }

    @Override
    protected String getLoadDataCompletedEventKey() {
        // Evaluates to "ClassListActivity". Load events use this plus courseId: for course_id "42"
        // the key is "ClassListActivity42", so results requested for another course are ignored.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initModel() {
        // The model is a singleton, so each call overwrites the parameters left by any earlier
        // screen before the next request.
        SubCourseListModel model = SubCourseListModel.getInstance();
        model.setCourseId(this.courseId);
        model.setGradeId(mGradeId);
        model.setProvinceId(selectProvinceId);
        model.setCityId(selectCityId);
        model.setEventKey(this.getLoadDataCompletedEventKey() + this.courseId);
    }

    @Override
    protected void initAdapter() {
        // The adapter is created once and reused if initAdapter runs again, so its data survives
        // re-binding to the list.
        if (adapter == null) {
            adapter = new ClassListAdapter(this);
        }
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        this.courseId = getIntent().getStringExtra("course_id");
        // grade_id comes as a string (the clazz_list deep link's); it defaults to 0 when the extra is absent.
        String gradeId = getIntent().getStringExtra("grade_id");
        // The extras and location ids are assigned before super.onCreate, so they are already set
        // whenever initModel copies them into the model.
        this.mGradeId = TextUtils.isEmpty(gradeId) ? 0 : Integer.parseInt(gradeId);
        selectProvinceId = String.valueOf(
                GradeAddressManagerKt.getLocalProvinceId());
        selectCityId = String.valueOf(GradeAddressManagerKt.getLocalCityId());
        if (TextUtils.isEmpty(this.courseId)) {
            finish();
        }
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init();
        initViews();
    }

    private void initViews() {
        setupErrorView(findViewById(R.id.subcourselistactivity_error_view));
        if (errorView instanceof DefaultErrorView) {
            ((DefaultErrorView) errorView).setContentContainerBackground(getResources().getColor(R.color.color_f5f5f5));
        }
        // Starts in the loading state; one of the load events later replaces it with the list or
        // an error view.
        setupErrorView(BaseErrorView.ErrorType.Loading);

        View btn_back = findViewById(R.id.headbar_left_btn);
        headBar = findViewById(R.id.subcourselistactivity_headbar);
        headBar.setContainerBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // The header back button goes through onBackPressed, so it gets the same statistics and
        // retain-dialog check as the system back key.
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //uploadData
        HubbleUtil.subClassCourseShow(this);
    }

    private void requestReturnRetainData(int courseType){
        //班级详情获取是否是退学挽留弹框内容
        if (CommonDataUtils.isSystemCourse(courseType)) {
            // Asks for the retain-popup content as soon as a system course is known, so it is
            // ready by the time the user presses back.
            returnRetainDialogManager = ReturnRetainDialogManager.getInstance(1);
            returnRetainDialogManager.getReturnPopupData(this);
        }
    }

    private void uploadHubble(String hubbleId) {
        // Both values are sent as strings; before any successful load, course_type is reported as
        // 0.
        UploadHubbleStatistical.getInstance()
                .put("course_type", String.valueOf(courseType))
                .put("grade", String.valueOf(mGradeId))
                .commit(this, hubbleId);
    }

    @Override
    public void onBackPressed() {
        if (CommonDataUtils.isSystemCourse(courseType)) {
            uploadHubble("5388492983134208");
        }
        // The dialog is shown only on the first back press after the manager exists and agrees to
        // display. Otherwise the screen closes normally.
        if(isFirstShowReturnRetainDialog && returnRetainDialogManager != null && returnRetainDialogManager.canDisplayRetailPopup(this)){
            isFirstShowReturnRetainDialog = false;
            returnRetainDialogManager.openDialog(this);
            returnRetainDialogManager.setClickGiveUpListener(new ReturnRetainDialog.OnClickGiveUpListener() {
                @Override
                public void onFail() {
                    // The OnClickGiveUpListener's onFail callback closes the screen.
                    ClassListActivity.this.finish();
                }
            });
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets shared global state this screen depends on, so the next screen starts without
        // these flags or banner ids.
        GlobalData.getInstance().setBackFromClassCourseDetailActivity(false);
        GlobalData.getInstance().clearBannerIdList();
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshDataEvent event) {
        // Matches the bare class name without courseId, so a refresh event keyed
        // "ClassListActivity" reloads every open instance.
        if (event != null && ClassListActivity.class.getSimpleName().equals(event.getEventKey())) {
            onRefreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(LoadDataCompletedEvent event) {
        if (event == null || event.getEventKey() == null
                || !event.getEventKey().equals(this.getLoadDataCompletedEventKey() + this.courseId)) {
            return;
        }
        if (getModel() != null && getModel().getResult() != null) {
            // When the response handler claims the status, the network-unavailable view is shown
            // and nothing else runs, including stopping the refresh indicator.
            if (RequestManager.getsResponseHandler().handlerResponse(this,
                    getModel().getResult().getStatus(), getModel().getResult().getErrorInfo())) {
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                return;
            }
        }
        switch (event.getType()) {
            case Refresh:
                this.listView.onRefreshComplete();
                break;
            case LoadMore:
                // Tells the list with 1 or 0 whether another page exists, based on the model's
                // hasMore.
                this.listView.setHas(getModel().hasMore() ? 1 : 0);
                break;
            default:
                break;
        }
        if (getModel() == null) {
            setupErrorView(BaseErrorView.ErrorType.Error);
        } else if (getModel().getResult() == null || !getModel().getResult().isSeccuss()) {
            setupErrorView(BaseErrorView.ErrorType.Error);
        } else if (getModel().getResult().data == null || getModel().getResult().data.getClazzList() == null
                || getModel().getResult().data.getClazzList().size() <= 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
            List<SubCourseData.ClazzData> clazzList = getModel().getResult().data.getClazzList();
            // Every class is assumed to share one course type, so the first entry decides it.
            this.courseType = clazzList.get(0).courseType;
            if (CommonDataUtils.isSystemCourse(this.courseType)) {
                uploadHubble("5388488969250816");
            }

            requestReturnRetainData(this.courseType);

            adapter.setData(clazzList, getModel().getResult().data);
            adapter.setGrade(getModel().getResult().data.grade);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null || event.getEventKey() == null
                || !event.getEventKey().equals(this.getLoadDataCompletedEventKey() + this.courseId)) {
            return;
        }
        // Chooses between the offline and generic error views by checking connectivity when the
        // error arrives.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }
}

/*
 * Lists the exams of one class, fetched from the course-exam API into a RecyclerView. start puts
 * the class number into the launching intent, and onCreate reads it back and closes the screen
 * when it is missing. Every onResume and every base-class refresh calls loadExamList. That method
 * creates the adapter on the first call, requests the exams for the class, and then either
 * replaces the adapter's data or shows the no-data or error view.
 */
package com.callaria.superclass.homework.courseexam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.courseexam.adapter.ExamListAdapter;
import com.callaria.superclass.homework.courseexam.api.CourseExamApiService;
import com.callaria.superclass.homework.courseexam.bean.ExamList;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/exam/ExamListActivity")
public final class ExamListActivity extends BaseActivity {

    /**
     * Intent key shared by start and onCreate; both must use it for the class number to arrive.
     */
    private final static String EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER";

    private RelativeLayout mRelativeLayoutContainer;

    private RecyclerView mRecyclerViewExam;
    /**
     * Built lazily by the first loadExamList and dropped in onDestroy, which is why the response
     * callback checks it for null before use.
     */
    private ExamListAdapter mExamListAdapter;


    private String mClassNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        removeWindowBackground();
        setContentView(R.layout.activity_exam_list);

        this.mRelativeLayoutContainer = findViewById(R.id.relative_layout_container);
        this.mRecyclerViewExam = findViewById(R.id.recycler_view_exam);

        // Attaches the shared error view to the container; 64 dp is converted to pixels for the
        // screen density, e.g. 128 px at density 2.
        setupErrorView(this.mRelativeLayoutContainer, DisplayUtils.dp2px(this, 64.0F));


        // The class number is required: without it the activity finishes before any request is
        // made.
        this.mClassNumber = getIntent().getStringExtra(EXTRA_CLASS_NUMBER);
        if (this.mClassNumber == null) {
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        this.mExamListAdapter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate re-fetches the list each time the screen returns to
        // the foreground, including the first time it is shown.
        this.loadExamList();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        this.loadExamList();
    }

    private void loadExamList() {
        // The adapter is created once and keeps the class number; later loads reuse it and only
        // replace its data.
        if (this.mExamListAdapter == null) {
            this.mExamListAdapter = new ExamListAdapter();
            this.mExamListAdapter.setClassNumber(this.mClassNumber);
            this.mRecyclerViewExam.setAdapter(this.mExamListAdapter);
        }

        CourseExamApiService apiService = APIFactory.Companion.getApiService(CourseExamApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("clazzNumber", mClassNumber);
        apiService.getExamList(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<ExamList>(this) {
                    @Override
                    public void onSuccess(@NonNull ExamList examList) {
                        GTHomeworkLog.INSTANCE.log("数据拉取成功");
                        super.onSuccess(examList);
                        // A null result, a null list or an empty list all show the no-data view.
                        // The adapter's data is replaced only when at least one exam came back, so
                        // rows from an earlier load stay in the adapter.
                        if (examList == null || examList.getExamList() == null || examList.getExamList().size() <= 0) {
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                        } else {
                            if (ExamListActivity.this.mExamListAdapter != null) {
                                ExamListActivity.this.mExamListAdapter.replaceData(examList.getExamList());
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errorCode, int errorType) {
                        // Any request failure shows the error view; the false return value is
                        // handed back to DefaultObserver.
                        setupErrorView(BaseErrorView.ErrorType.Error);
                        return false;
                    }
                });
    }

    /**
     * A null context makes this a no-op. The class number is not checked here; a null one is
     * caught by onCreate, which then finishes.
     */
    public static void start(@Nullable Context context, @NonNull String classNumber) {
        if (context != null) {
            Intent intent = new Intent(context, ExamListActivity.class);
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
            context.startActivity(intent);
        }
    }

}

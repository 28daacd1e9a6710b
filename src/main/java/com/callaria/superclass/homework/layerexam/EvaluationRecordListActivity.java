/*
 * Shows the signed-in user's stratified exam records as a paged, pull-to-refresh list, and opens a
 * result screen when a record is tapped. onCreate wires the list's click, refresh and load-more
 * callbacks, then sends the first REFRESH request. Every request goes through
 * requestRecordListData, whose observer updates the shared mDataList, the paging cursor
 * mNextQueryStartId, hasMore and mLoadDataSuccess. A refresh resets the cursor to FIRST_ID and
 * replaces the rows, while load-more appends rows starting from the cursor the previous page
 * returned. When no rows remain, the list is hidden behind an empty view or an error view.
 */
package com.callaria.superclass.homework.layerexam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.layerexam.adapter.EvaluationRecordListAdapter;
import com.callaria.superclass.homework.layerexam.api.LayerExamApiService;
import com.callaria.superclass.homework.layerexam.bean.EvaluationRecordList;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName EvaluationRecordListActivity
 * 分层测评考试记录页 路由 /exam/EvaluationRecordListActivity
 */
@Route(path = "/exam/EvaluationRecordListActivity")
public class EvaluationRecordListActivity extends BaseActivity {

    /**
     * FIRST_ID is the cursor sent for the first page, REFRESH and LOAD_MORE choose how a page is
     * merged into mDataList, and PAGE_SIZE is the page size sent to the server.
     */
    public static final int FIRST_ID = 0;
    public static final int REFRESH = 0;
    public static final int LOAD_MORE = 1;
    public static final int PAGE_SIZE = 10;

    private CustomListView mRecordListView;
    private EvaluationRecordListAdapter mRecordListAdapter;
    private View mHeaderDivider;
    /**
     * Rows backing the adapter; a refresh replaces them and a load-more appends to them.
     */
    private ArrayList<EvaluationRecordList.EvaluationRecord> mDataList = new ArrayList();
    /**
     * True only when the server's last hasMore value was 1; the list reads it through isHasMore to
     * decide whether to offer loading more.
     */
    private boolean hasMore;
    // 下次查询开始ID
    private long mNextQueryStartId;
    /**
     * Starts false, so load-more stays blocked until the first request has finished.
     */
    private boolean mLoadDataSuccess;
    private RelativeLayout mRootContainer;
    private String mClassNumber;

    /**
     * Does nothing when context is null.
     */
    public static void start(@Nullable Context context, @NonNull String classNumber) {
        if (context != null) {
            Intent intent = new Intent(context, EvaluationRecordListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        removeWindowBackground();
        setContentView(R.layout.activity_evaluation_record_list);
        ARouter.getInstance().inject(this);
        mRootContainer = findViewById(R.id.evaluation_record_list_activity_container);
        mRecordListView = findViewById(R.id.evaluation_record_listview);
        mHeaderDivider = findViewById(R.id.evaluation_record_list_divider);
        setHeaderDividerHeight();
        setupErrorView(mRootContainer, com.callaria.superclass.ui.utils.DisplayUtils.dp2px(this, 64.0F));
        mRecordListAdapter = new EvaluationRecordListAdapter(this);
        mRecordListView.setAdapter(mRecordListAdapter);
        mRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // List positions count header rows, so the header count is subtracted: with one
                // header, tapping position 3 gives index 2. Taps on a header give a negative index
                // and are ignored, as are rows with no exam number.
                int index = position - mRecordListView.getHeaderViewsCount();
                if (mDataList != null && index >= 0 && index < mDataList.size() && mDataList.get(index) != null && !TextUtils.isEmpty(mDataList.get(index).getExamNumber())) {
                    HubbleStatisticsUtils.onEvent(EvaluationRecordListActivity.this, "5388539350444032");
                    StratifiedExamResultActivityKt.Companion.start(EvaluationRecordListActivity.this, mDataList.get(index).getExamNumber(), mDataList.get(index).getExamUserRecordNumber());
                }
            }
        });

        mRecordListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh(CustomListView view) {
                // Pull-to-refresh restarts from the first page, and its response replaces
                // mDataList.
                mNextQueryStartId = FIRST_ID;
                requestRecordListData(REFRESH, mNextQueryStartId);
            }
        });
        mRecordListView.getMore(new CustomListView.LoadData() {
            @Override
            public void automLoadData() {
                // This flag lets only one load-more request be in flight. It is cleared before the
                // request and set again when the request finishes, so repeated scroll triggers are
                // dropped meanwhile.
                if (mLoadDataSuccess) {
                    mLoadDataSuccess = false;
                    requestRecordListData(LOAD_MORE, mNextQueryStartId);
                }
            }

            @Override
            public boolean isHasMore() {
                return hasMore;
            }
        });

        mNextQueryStartId = FIRST_ID;
        requestRecordListData(REFRESH, mNextQueryStartId);
    }

    @Override
    protected void onDestroy() {
        // The observer callbacks check this field for null, so a response that arrives after
        // destroy skips the list and empty-view updates.
        mRecordListAdapter = null;
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Re-requests the first page the same way pull-to-refresh does.
        mNextQueryStartId = FIRST_ID;
        requestRecordListData(REFRESH, mNextQueryStartId);
    }

    /**
     * 请求考试记录列表
     *
     * @param requestType     0:刷新 1:加载更多
     * @param nextQueryStartId 起始id
     */
    private void requestRecordListData(int requestType, long nextQueryStartId) {
        GTHomeworkLog.INSTANCE.log("请求数据类型=%d，nextQueryStartId=%s", requestType, String.valueOf(nextQueryStartId));
        Map<String, Object> params = new HashMap<>();
        // The request carries the page size, the cursor and the current session id.
        params.put("pageSize", PAGE_SIZE);
        params.put("queryStartId", nextQueryStartId);
        params.put("sid", SignInUser.getInstance().getSessionId());

        APIFactory.Companion.getApiService(LayerExamApiService.class).getEvaluationRecordList(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<EvaluationRecordList>(this) {
                    @Override
                    public void onSuccess(@NonNull EvaluationRecordList evaluationRecordList) {
                        super.onSuccess(evaluationRecordList);
                        // The refresh indicator is stopped before anything else, on success and on
                        // error alike, so it never stays spinning.
                        mRecordListView.onRefreshComplete();

                        if (mRecordListAdapter != null) {
                            mRecordListView.setVisibility(View.VISIBLE);
                            // The list view receives the raw integer flag, while the field stores
                            // whether it equals 1.
                            mRecordListView.setHas(evaluationRecordList.hasMore);
                            hasMore = evaluationRecordList.hasMore == 1;
                            // The cursor moves only while more pages exist; otherwise it keeps its
                            // old value and load-more is not offered.
                            if (hasMore) {
                                mNextQueryStartId = evaluationRecordList.nextQueryStartId;
                            }

                            // A null submitInfoList leaves mDataList untouched, so even a refresh
                            // keeps the old rows.
                            if (evaluationRecordList.submitInfoList != null) {
                                switch (requestType) {
                                    case REFRESH:
                                        mDataList.clear();
                                        mDataList.addAll(evaluationRecordList.submitInfoList);
                                        break;
                                    case LOAD_MORE:
                                        mDataList.addAll(evaluationRecordList.submitInfoList);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // If nothing is left after the merge, the no-data view replaces the
                            // list and the adapter is not updated.
                            if (mDataList.size() <= 0) {
                                GTHomeworkLog.INSTANCE.log("列表数据为空");
                                setNoDataView();
                            } else {
                                mRecordListAdapter.setData(mDataList);
                            }
                        }
                        // Set last, and even when the adapter is already null, so the next
                        // load-more trigger is accepted.
                        mLoadDataSuccess = true;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mRecordListView.onRefreshComplete();
                        // The error view appears only when no rows are shown; a failed load-more
                        // keeps the rows already loaded.
                        if (mRecordListAdapter != null && mDataList.size() <= 0) {
                            setErrorView();
                        }
                        mLoadDataSuccess = true;
                    }
                });
    }

    /**
     * Shows the error state and hides the list so that only the error view remains visible.
     */
    private void setErrorView() {
        setupErrorView(BaseErrorView.ErrorType.Error,
                R.drawable.ui_ic_no_data_study,
                R.string.view_shared_errorview_message_error);
        mRecordListView.setVisibility(View.GONE);
    }

    private void setHeaderDividerHeight() {
        if (mHeaderDivider != null) {
            ViewGroup.LayoutParams layoutParams = mHeaderDivider.getLayoutParams();
            // The divider's height is set to the status bar height so the content below it starts
            // past the status bar area.
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the empty-record state and hides the list.
     */
    private void setNoDataView() {
        setupErrorView(BaseErrorView.ErrorType.NoData,
                R.drawable.no_discount,
                R.string.stratified_exam_record_empty_desc);
        mRecordListView.setVisibility(View.GONE);
    }
}

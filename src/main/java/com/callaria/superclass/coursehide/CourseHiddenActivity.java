/*
 * Lists the user's hidden courses in a pull-to-refresh list and lets the user restore one.
 * dataLoadAndRefresh fetches pages of ten, passing the last shown course id as the cursor for the
 * next page and no cursor for a refresh. Tapping a row opens a confirm dialog. Confirming sends a
 * show request through CourseHiddenRequest. When that succeeds, the row is removed, a
 * RefreshStudyCenterListEvent is posted on EventBus and a toast is shown. Load errors show the
 * shared error view, whose retry reloads from the first page.
 */
package com.callaria.superclass.coursehide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.RefreshStudyCenterListEvent;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.AbstractPullListActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;
import com.callaria.superclass.ui.widget.list.OnLoadMoreListener;
import com.callaria.superclass.ui.widget.list.OnRefreshListener;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The Route annotation registers this screen under that path with ARouter.
 */
@Route(path = "/study/hidden_courser_list")
public class CourseHiddenActivity extends AbstractPullListActivity<ClassCourseData> implements CourseHiddenRequest.OnCourseHiddenListener, BaseViewHolder.ItemClickListener<ClassCourseData>,OnLoadMoreListener<ClassCourseData>, OnRefreshListener {

    private SimplePullRecyclerView<ClassCourseData> simplePullRecyclerView;
    private Dialog showCourseDialog;

    public static void navigateToCourseHidden(Context context) {
        Intent intent = new Intent(context, CourseHiddenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // simplePullRecyclerView is assigned only inside getDisplayView, so this call relies on
        // that method having run during super.onCreate.
        simplePullRecyclerView.setOnItemClickListener(this);
        // 错误页
        setupErrorView(((ViewGroup) findViewById(R.id.activity_ui_studycenter_coursehiddenactivity)),
                DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        // The screen starts in the loading state. The retry listener below returns to that state
        // and reloads from the first page.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                setupErrorView(BaseErrorView.ErrorType.Loading);
                dataLoadAndRefresh(null);
            }
        });
        // This activity is both the refresh listener and the load-more listener. Refresh calls
        // dataLoadAndRefresh with null, and load-more passes the last item's id.
        simplePullRecyclerView.setOnRefreshLoadMoreListener(this, this);
    }

    @Override
    protected void onDestroy() {
        // A confirm dialog that is still open is dismissed, so it is not left attached to a
        // destroyed window.
        if(showCourseDialog != null && showCourseDialog.isShowing()){
            showCourseDialog.dismiss();
            showCourseDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public View getEmptyView() {
        return findViewById(R.id.hiddencourse_errorview);
    }

    @NonNull
    @Override
    public SimplePullRecyclerView<ClassCourseData> getDisplayView() {
        simplePullRecyclerView = findViewById(R.id.hidden_course_recycler_view);
        return simplePullRecyclerView;
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter<ClassCourseData> adapterToDisplay() {
        return new MyCourseListAdapter();
    }

    @Override
    public void onItemClick(ClassCourseData dataList, int position, BaseViewHolder<ClassCourseData> holder) {
        // Null rows are ignored. Otherwise the tapped row's course_id is what the restore request
        // uses.
        if (dataList == null) {
            return;
        }

        showCourseDialog(dataList.course_id);
    }

    /**
     * This method is empty because this screen only sends show requests.
     */
    @Override
    public void onCourseHiddenSuccess(String courseId) {

    }

    @Override
    public void onCourseHiddenFailed(String msg) {
        ToastManager.getInstance().showToastCenter(this, msg);
    }

    @Override
    public void onCourseShowSuccess(String courseId) {
        // The row is found by course id when the reply arrives, so the result does not depend on
        // the position tapped earlier. A course that is no longer in the list is ignored.
        int position = findItemPositionByCourserId(courseId);
        if (position == -1) {
            return;
        }
        getAdapter().removeItem(position);
        // Posts the refresh event so that subscribers elsewhere can reload the study center list.
        EventBus.getDefault().post(new RefreshStudyCenterListEvent());
        ToastManager.getInstance().showToastCenter(this, "恢复课程成功");
    }

    /**
     * A linear scan that returns the first row whose course_id equals the argument. It returns -1
     * when the list is null or has no match.
     */
    private int findItemPositionByCourserId(String course_id) {
        List<ClassCourseData> list = getAdapter().getList();
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (!(object instanceof ClassCourseData)) {
                continue;
            }
            ClassCourseData data = (ClassCourseData) object;
            if (data.course_id.equals(course_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null or empty id opens no dialog. The dialog reference is kept so onDestroy can dismiss
     * it. Only the Ok choice sends a request; cancel does nothing.
     */
    private void showCourseDialog(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }

        showCourseDialog = DialogUtils.dialogMessage(this, "恢复隐藏课程？", "", "恢复", "取消", clickType -> {
            if (clickType == CommonDialog.CommonDialogClickType.Ok) {
                //开启隐藏课程
                CourseHiddenRequest.requestCourseHidden(CourseHiddenActivity.this, courseId, CourseHiddenRequest.TYPE_OPERATE_SHOW, CourseHiddenActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ui_studycenter_coursehiddenactivity;
    }

    /**
     * Builds the page request with pagesize 10 and the session id as sid. lastCourseId is added
     * only when given, so a null or empty value asks for the first page.
     */
    private void dataLoadAndRefresh(String lastCourseId) {
        StudyApiService studyApiService = APIFactory.Companion.getApiService(StudyApiService.class);
        HashMap<String, String> params = new HashMap<>();
        String sessionId = SignInUser.getInstance().getSessionId();
        params.put("pagesize", String.valueOf(10));
        params.put("sid", sessionId);
        if (!TextUtils.isEmpty(lastCourseId)) {
            params.put("lastCourseId", lastCourseId);
        }
        studyApiService.getHiddenList(params).compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CourseData>() {
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int code) {
                        // If the base observer reports the failure as handled, the method returns
                        // true at once. Otherwise the error view is shown.
                        if (super.onFailure(e, errorMsg, code)) {
                            return true;
                        }
                        showErrorView();
                        return super.onFailure(e, errorMsg, code);
                    }

                    @Override
                    public void onSuccess(CourseData data) {
                        super.onSuccess(data);
                        hideErrorView();
                        // A null body counts as a failed load for the list. A non-null body passes
                        // data.courses on as the loaded page.
                        if (data == null) {
                            simplePullRecyclerView.onLoadFailed();
                        } else {
                            simplePullRecyclerView.onLoadCompleted(data.courses);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout, int listDelCount, ClassCourseData lastItemData) {
        // The last displayed item's course id becomes the cursor, so lastItemData must be non-null
        // here.
        dataLoadAndRefresh(lastItemData.course_id);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        dataLoadAndRefresh(null);
    }
}

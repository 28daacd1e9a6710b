/*
 * Lists a course's wrong-answer questions page by page and lets the user select some to export as
 * a PDF. requestData fetches every error id for the course and lecture and splits them into pages
 * of ten. requestExerciseData then fetches question details one page at a time into allDatas, with
 * nextPage, hasMore and loadSuccess steering automatic loading. The header's Download and Cancel
 * buttons flip isShowPdf through updateViewByStatus, and the bottom bar's select-all and download
 * callbacks lead to the format dialog and the preview. Delete events from EventBus keep the
 * adapter, the id list and the pages in step.
 */
package com.callaria.superclass.homework.errorbook.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.errorbook.adapter.ErrorBookExerciseAdapter;
import com.callaria.superclass.homework.errorbook.api.ErrorBookApiService;
import com.callaria.superclass.homework.errorbook.api.ErrorExerciseIdsSubmitRequest;
import com.callaria.superclass.homework.errorbook.dialog.ErrorBookExerciseSelectPdfFormDialog;
import com.callaria.superclass.homework.errorbook.event.DeleteErrorExerciseEvent;
import com.callaria.superclass.homework.errorbook.guide.ErrorBookDownloadPdfGuideContent;
import com.callaria.superclass.homework.errorbook.utils.DataUtil;
import com.callaria.superclass.homework.errorbook.view.ErrorBookExerciseSelectBottomView;
import com.callaria.superclass.homework.errorbook.view.ErrorBookInclusionHintView;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.guide.Guide;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：错题本错题列表页面
 */
@Route(path = "/homework/ErrorBookExerciseListActivity")
public class ErrorBookExerciseListActivity extends BaseActivity implements View.OnClickListener,
        ErrorBookExerciseSelectBottomView.OnBottomClickListener {
    public static final String COURSE_NAME = "course_name";
    public static final String COURSE_NUMBER = "course_number";
    public static final String IS_FROM_HTML = "is_from_html";
    public static final String LECTURE_ID = "lecture_id";
    /**
     * Load types for requestExerciseData: REFRESH replaces allDatas and LOAD_MORE appends to it.
     * The call sites pass the literals 0 and 1, which match these values.
     */
    public static final int LOAD_MORE = 1;
    public static final int REFRESH = 0;

    public static final String SUBJECT_ID = "subject_id";
    private ErrorBookExerciseAdapter adapter;
    private View classTitleContainer;
    private TextView classTitleView;
    @Autowired(name = COURSE_NAME)
    String courseName;
    @Autowired(name = COURSE_NUMBER)
    String courseNumber;
    private Dialog errorExerciseDialog;
    /**
     * All error ids returned by the server, not just the loaded ones. Deletions keep it current,
     * and it is passed to the adapter and to the detail and preview screens.
     */
    private List<String> errorExerciseIdList;
    /**
     * True while pages remain after the last one fetched. The list's load-more callback reads it,
     * and so does the choice of preview launch.
     */
    private boolean hasMore;
    private HeadBar headBar;
    @Autowired(name = IS_FROM_HTML)
    boolean isFromHtml;
    @Autowired(name = LECTURE_ID)
    String lectureId;
    private CustomListView listView;
    /**
     * Stops load-more requests from overlapping. It starts false, so nothing auto-loads before the
     * first page answers. It is cleared when a load-more starts and set again when a page request
     * succeeds, or fails without the base observer handling the failure.
     */
    private boolean loadSuccess;
    private ErrorBookInclusionHintView mHintView;
    private ErrorBookExerciseSelectBottomView mPdfBottomView;
    private ErrorBookExerciseSelectPdfFormDialog mSelectPdfFormDialog;
    /**
     * Index into cutList of the next page to fetch. It is only advanced when a page response
     * arrives.
     */
    int nextPage;
    private View restartContainer;
    private View reworkView;
    @Autowired(name = SUBJECT_ID)
    int subjectId;
    /**
     * Number of error ids across all pages. Select-all checks compare against this, not against
     * allDatas.size().
     */
    private int totalCount;
    /**
     * Holds only courseNumber, added in onCreate. It is sent with the id request.
     */
    private List<String> courseNumberList = new ArrayList();
    /**
     * Error ids split into pages of at most ten. Each page is sent as one detail request.
     */
    private List<List<String>> cutList = new ArrayList();
    List<HomeworkQuestion> allDatas = new ArrayList();
    /**
     * True while the list is in PDF selection mode.
     */
    private boolean isShowPdf = false;
    private List<HomeworkQuestion> selectDatas = new ArrayList();
    /**
     * Set from the bottom bar's select-all toggle. While true, pages loaded later arrive
     * pre-checked, and the preview is told to fetch the unloaded pages.
     */
    private boolean isSelectedAll = false;
    private HeadBar.OnHeadBarClickListener mOnHeadBarClickListener = new HeadBar.OnHeadBarClickListener() {

        @Override
        public void onHeadBarClick(HeadBar.ClickType clickType) {
            // Download enters selection mode only when some questions are loaded. Cancel leaves
            // it, which also clears the selection inside updateViewByStatus.
            switch (clickType) {
                case Back:
                    ErrorBookExerciseListActivity.this.onBackPressed();
                    return;
                case Download:
                    HubbleStatisticsUtils.onEvent(ErrorBookExerciseListActivity.this, "5509368095926272");
                    if (ErrorBookExerciseListActivity.this.allDatas != null && ErrorBookExerciseListActivity.this.allDatas.size() == 0) {
                        ToastManager.getInstance().showToastCenter(ErrorBookExerciseListActivity.this, R.string.error_book_no_error_book_download);
                        return;
                    } else {
                        ErrorBookExerciseListActivity.this.isShowPdf = true;
                        ErrorBookExerciseListActivity.this.updateViewByStatus(true);
                        return;
                    }
                case Cancel:
                    ErrorBookExerciseListActivity.this.isShowPdf = false;
                    ErrorBookExerciseListActivity.this.updateViewByStatus(false);
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public void download() {
        showSelecyPdfFormDialog();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with is_from_html, closing is handed to the intent service.
        // The flag is cleared first so a later back press on this instance falls through to
        // finish().
        if (this.isFromHtml) {
            this.isFromHtml = false;
            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this)).closeFromPushActivity(this);
            return;
        }
        finish();
    }

    // 按每页10个拆分错题id
    private List<List<String>> cutList(List<String> list) {
        ArrayList pages = new ArrayList();
        // Ceiling division: 23 ids give 23 / 10 + 1 = 3 pages, 20 give 2, and an empty list gives
        // 0, so the result is empty.
        int size = list.size() % 10 == 0 ? list.size() / 10 : (list.size() / 10) + 1;
        for (int i = 0; i < size; i++) {
            ArrayList page = new ArrayList();
            for (int j = i * 10; j <= ((i + 1) * 10) - 1; j++) {
                // Only the last page comes up short. With 23 ids the third pass walks j from 20 to
                // 29, but only 20 to 22 exist, so that page holds 3 ids.
                if (j <= list.size() - 1) {
                    page.add(list.get(j));
                }
            }
            pages.add(page);
        }
        return pages;
    }

    private void dismissDialog(Dialog dialog) {
        // Safe on null or already-hidden dialogs. onDestroy relies on this because either dialog
        // may never have been created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initInclusionHintView() {
        // The hint is shown at most three times. The stored count is raised on each display, and
        // this runs from onResume, so counts 0, 1 and 2 show it and 3 hides it for good.
        int errorBookInclusionHintTimes = HomeworkPrefHelper.Companion.getInstance(this).getErrorBookInclusionHintTimes();
        if (errorBookInclusionHintTimes >= 3) {
            this.mHintView.setVisibility(View.GONE);
            return;
        }
        this.mHintView.setVisibility(View.VISIBLE);
        HomeworkPrefHelper.Companion.getInstance(this).setErrorBookInclusionHintTimes(errorBookInclusionHintTimes + 1);
    }

    private void requestExerciseData(final int loadType, final int cutIndex) {
        // Sends only the ids of page cutIndex, with the course list left null. cutIndex must be a
        // valid page index.
        ErrorExerciseIdsSubmitRequest errorExerciseIdsSubmitRequest = new ErrorExerciseIdsSubmitRequest(SignInUser.getInstance().getSessionId(), null, this.cutList.get(cutIndex), this.lectureId);
        APIFactory.Companion.getApiService(ErrorBookApiService.class).getErrorBookExerciseDetail(errorExerciseIdsSubmitRequest).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<List<HomeworkQuestion>>() {

            @Override
            public void onSuccess(List<HomeworkQuestion> list) {
                super.onSuccess(list);
                ErrorBookExerciseListActivity.this.listView.onRefreshComplete();
                // With 3 pages, loading index 0 sets nextPage to 1 and hasMore to true, while
                // loading index 2 sets hasMore to false. The list view receives the same answer as
                // 1 or 0.
                if (cutIndex < ErrorBookExerciseListActivity.this.cutList.size() - 1) {
                    ErrorBookExerciseListActivity.this.nextPage = cutIndex + 1;
                    ErrorBookExerciseListActivity.this.hasMore = true;
                    ErrorBookExerciseListActivity.this.listView.setHas(1);
                } else {
                    ErrorBookExerciseListActivity.this.hasMore = false;
                    ErrorBookExerciseListActivity.this.listView.setHas(0);
                }
                int type = loadType;
                // On a refresh, the class title comes from the first question's lesson name and is
                // hidden when there is none.
                if (type == 0) {
                    ErrorBookExerciseListActivity.this.allDatas.clear();
                    ErrorBookExerciseListActivity.this.allDatas.addAll(list);
                    if (ErrorBookExerciseListActivity.this.allDatas == null || ErrorBookExerciseListActivity.this.allDatas.size() <= 0 || TextUtils.isEmpty(ErrorBookExerciseListActivity.this.allDatas.get(0).getLessonName())) {
                        ErrorBookExerciseListActivity.this.classTitleView.setVisibility(View.GONE);
                    } else {
                        ErrorBookExerciseListActivity.this.classTitleView.setVisibility(View.VISIBLE);
                        ErrorBookExerciseListActivity.this.classTitleView.setText(DataUtil.getClassLessonNameByType(ErrorBookExerciseListActivity.this.allDatas.get(0)));
                    }
                } else if (type == 1) {
                    // Under select-all, each item of a newly loaded page is checked before it is
                    // appended, so the selection keeps covering every loaded item.
                    if (ErrorBookExerciseListActivity.this.isSelectedAll) {
                        for (int index = 0; index < list.size(); index++) {
                            HomeworkQuestion homeworkQuestion = list.get(index);
                            homeworkQuestion.setChecked(true);
                            list.set(index, homeworkQuestion);
                        }
                    }
                    ErrorBookExerciseListActivity.this.allDatas.addAll(list);
                }
                // The empty view is chosen only after merging. Otherwise the adapter gets the
                // whole list with mode 2 in selection mode and 1 otherwise, the same codes that
                // updateViewByStatus uses.
                if (ErrorBookExerciseListActivity.this.allDatas == null || ErrorBookExerciseListActivity.this.allDatas.size() <= 0) {
                    ErrorBookExerciseListActivity.this.setNoDataView();
                } else {
                    ErrorBookExerciseListActivity.this.hideErrorView();
                    ErrorBookExerciseListActivity.this.adapter.setData(ErrorBookExerciseListActivity.this.allDatas, ErrorBookExerciseListActivity.this.errorExerciseIdList, ErrorBookExerciseListActivity.this.subjectId, ErrorBookExerciseListActivity.this.courseName, ErrorBookExerciseListActivity.this.isShowPdf ? 2 : 1);
                }
                // Re-arms automatic loading for the next page.
                ErrorBookExerciseListActivity.this.loadSuccess = true;
            }

            @Override
            public boolean onFailure(Throwable throwable, String message, int code) {
                // When the base observer reports the failure handled, this returns true at once
                // and changes no view or flag.
                if (super.onFailure(throwable, message, code)) {
                    return true;
                }
                ToastManager.getInstance().showToastCenter(ErrorBookExerciseListActivity.this, TextUtils.isEmpty(message) ? ErrorBookExerciseListActivity.this.getResources().getString(R.string.no_internet) : message);
                ErrorBookExerciseListActivity.this.listView.onRefreshComplete();
                ErrorBookExerciseListActivity.this.setErrorView();
                // A failed page also re-arms loadSuccess, so scrolling can retry the same
                // nextPage.
                ErrorBookExerciseListActivity.this.loadSuccess = true;
                return false;
            }
        });
    }

    private void requestData() {
        // Fetches the ids for the course list and lecture with no id list. This runs at start-up,
        // on pull-to-refresh and on the base refresh hook.
        ErrorExerciseIdsSubmitRequest errorExerciseIdsSubmitRequest = new ErrorExerciseIdsSubmitRequest(SignInUser.getInstance().getSessionId(), this.courseNumberList, null, this.lectureId);
        APIFactory.Companion.getApiService(ErrorBookApiService.class).getErrorBookExerciseIdList(errorExerciseIdsSubmitRequest).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                super.onSuccess(list);
                ErrorBookExerciseListActivity.this.errorExerciseIdList = list;
                // With no ids the empty view is shown and paging stops here, so cutList and
                // totalCount are not rebuilt.
                if (ErrorBookExerciseListActivity.this.errorExerciseIdList == null || ErrorBookExerciseListActivity.this.errorExerciseIdList.size() <= 0) {
                    ErrorBookExerciseListActivity.this.setNoDataView();
                    return;
                }
                ErrorBookExerciseListActivity activity = ErrorBookExerciseListActivity.this;
                activity.totalCount = activity.errorExerciseIdList.size();
                ErrorBookExerciseListActivity.this.listView.setVisibility(View.VISIBLE);
                // Selection mode shows the download bar; normal mode shows the do-again container.
                if (ErrorBookExerciseListActivity.this.isShowPdf) {
                    ErrorBookExerciseListActivity.this.mPdfBottomView.setVisibility(View.VISIBLE);
                } else {
                    ErrorBookExerciseListActivity.this.restartContainer.setVisibility(View.VISIBLE);
                }
                ErrorBookExerciseListActivity listActivity = ErrorBookExerciseListActivity.this;
                // Pages are rebuilt from the fresh ids, so a refresh restarts paging from page 0.
                listActivity.cutList = listActivity.cutList(listActivity.errorExerciseIdList);
                if (ErrorBookExerciseListActivity.this.cutList != null && ErrorBookExerciseListActivity.this.cutList.size() > 0) {
                    // The first page is loaded as a REFRESH, which replaces anything already in
                    // allDatas.
                    ErrorBookExerciseListActivity.this.requestExerciseData(0, 0);
                }
            }

            @Override
            public boolean onFailure(Throwable throwable, String message, int code) {
                if (super.onFailure(throwable, message, code)) {
                    return true;
                }
                ErrorBookExerciseListActivity.this.setErrorView();
                ToastManager.getInstance().showToastCenter(ErrorBookExerciseListActivity.this, TextUtils.isEmpty(message) ? ErrorBookExerciseListActivity.this.getResources().getString(R.string.no_internet) : message);
                return false;
            }
        });
    }

    private void setErrorView() {
        // Hides the list, the class title and the do-again container so only the error view
        // remains.
        setupErrorView(BaseErrorView.ErrorType.Error, R.drawable.ui2_ic_exception, R.string.view_shared_errorview_message_error);
        this.restartContainer.setVisibility(View.GONE);
        this.classTitleContainer.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
    }

    private void setNoDataView() {
        GTHomeworkLog.INSTANCE.log("没有错题");
        // Same layout change as setErrorView, but with the no-data image and message.
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_discount, R.string.error_book_no_error_exercise);
        this.restartContainer.setVisibility(View.GONE);
        this.classTitleContainer.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
    }

    private void showSelecyPdfFormDialog() {
        // A fresh dialog is built for each download. It can only close through a choice, and the
        // reference is kept so onDestroy can dismiss it.
        this.mSelectPdfFormDialog = new ErrorBookExerciseSelectPdfFormDialog(this, R.style.DataSheet);
        this.mSelectPdfFormDialog.setCanceledOnTouchOutside(false);
        this.mSelectPdfFormDialog.setCancelable(false);
        this.mSelectPdfFormDialog.setOnSelectedFormListener(new ErrorBookExerciseSelectPdfFormDialog.SelectFormListener() {

            @Override
            @RequiresApi(api = 19)
            public void onSelectForm(int form) {
                GTHomeworkLog.INSTANCE.log("pdf格式：%d", Integer.valueOf(form));
                // The selected questions are serialized with Gson and handed to the preview as
                // JSON.
                ArrayList<HomeworkQuestion> selectedList = ErrorBookExerciseListActivity.this.adapter.getSelectedList();
                HomeworkHubbleUtil.homeworkErrorBookPDFScan(ErrorBookExerciseListActivity.this);
                String json = new Gson().toJson(selectedList);
                // Example: with 23 ids, select-all on and pages 0 and 1 loaded, hasMore is true
                // and nextPage is 2. The preview then also gets nextPage, the full id list and
                // lectureId so it can fetch the remaining page. In every other case it gets only
                // the selected loaded items.
                if (!ErrorBookExerciseListActivity.this.isSelectedAll || !ErrorBookExerciseListActivity.this.hasMore) {
                    ErrorBookExercisePreviewActivity.start(ErrorBookExerciseListActivity.this, json, form, ErrorBookExerciseListActivity.this.courseName);
                } else {
                    ErrorBookExercisePreviewActivity.start(ErrorBookExerciseListActivity.this, json, form, ErrorBookExerciseListActivity.this.courseName, true, ErrorBookExerciseListActivity.this.nextPage, (ArrayList) ErrorBookExerciseListActivity.this.errorExerciseIdList, ErrorBookExerciseListActivity.this.lectureId);
                }
            }
        });
        this.mSelectPdfFormDialog.show();
    }

    private void updateViewByStatus(boolean showPdf) {
        // Right button type 5 is used in selection mode and 7 in normal mode. In normal mode the
        // adapter selection and isSelectedAll are reset. setCanRefreshMore gets false in selection
        // mode and true in normal mode.
        int status = 2;
        boolean selectedAll = false;
        if (showPdf) {
            this.headBar.setRightButtonType(5);
            this.restartContainer.setVisibility(View.GONE);
            this.mPdfBottomView.setVisibility(View.VISIBLE);
            this.mPdfBottomView.updateDownloadView(this.adapter.getSelectedList().size());
            ErrorBookExerciseSelectBottomView errorBookExerciseSelectBottomView = this.mPdfBottomView;
            // The select-all toggle shows checked only when the selected count equals totalCount.
            // For example, 10 selected of 23 leaves it unchecked.
            if (this.adapter.getSelectedList().size() == this.totalCount) {
                selectedAll = true;
            }
            errorBookExerciseSelectBottomView.updateSelectAllView(selectedAll);
            this.listView.setCanRefreshMore(false, getResources().getString(R.string.loading), getResources().getString(R.string.pull_to_refresh_more));
        } else {
            this.headBar.setRightButtonType(7);
            this.restartContainer.setVisibility(View.VISIBLE);
            this.mPdfBottomView.setVisibility(View.GONE);
            this.adapter.reset();
            this.selectDatas.clear();
            this.isSelectedAll = false;
            ErrorBookExerciseSelectBottomView bottomView = this.mPdfBottomView;
            if (this.adapter.getSelectedList().size() == this.totalCount) {
                selectedAll = true;
            }
            bottomView.updateSelectAllView(selectedAll);
            this.listView.setCanRefreshMore(true, getResources().getString(R.string.loading), getResources().getString(R.string.pull_to_refresh_more));
        }
        ErrorBookExerciseAdapter errorBookExerciseAdapter = this.adapter;
        List<HomeworkQuestion> questions = this.allDatas;
        List<String> ids = this.errorExerciseIdList;
        int subject = this.subjectId;
        String name = this.courseName;
        // The adapter mode is 2 for selection and 1 for normal, matching requestExerciseData.
        if (!showPdf) {
            status = 1;
        }
        errorBookExerciseAdapter.setData(questions, ids, subject, name, status);
    }

    @Override
    public void selectAll(boolean isSelectedAll) {
        // The download count shows totalCount, not the number loaded. With 23 ids and 20 loaded it
        // shows 23, because unloaded pages count as selected. Clearing select-all resets the
        // adapter and shows 0.
        this.isSelectedAll = isSelectedAll;
        if (isSelectedAll) {
            this.adapter.selectedAll();
            this.mPdfBottomView.updateDownloadView(this.totalCount);
            return;
        }
        this.adapter.reset();
        this.mPdfBottomView.updateDownloadView(0);
    }

    @Override
    public void onClick(View view) {
        // Only the do-again view is handled. The first click while the stored tip flag is set
        // shows the tip dialog and clears the flag. Later clicks open the exercise screen directly
        // with the same course and trailing argument.
        if (view.getId() == R.id.errorbookexerciselist_do_again_view) {
            HubbleStatisticsUtils.onEvent(this, "5509364336388096");
            if (HomeworkPrefHelper.Companion.getInstance(this).getShowRestartErrorTip()) {
                HubbleStatisticsUtils.onEvent(this, "43447435");
                HomeworkPrefHelper.Companion.getInstance(this).setShowRestartErrorTip(false);
                this.errorExerciseDialog = DialogUtils.restartErrorExerciseDialog(this, this.courseNumber, this.courseName, 3);
                return;
            }
            HubbleStatisticsUtils.onEvent(this, "40960559");
            HubbleStatisticsUtils.onEvent(this, "43447495");
            ExtendExerciseActivity.start(this, "", "", 0, this.courseNumber, this.courseName, 3);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each step here has an ordering reason, explained on the lines below.
        setContentView(R.layout.activity_errorbook_exerciselistactivity);
        EventBus.getDefault().register(this);
        // Injection must run before courseNumber is added to the list and before initViews,
        // because both read the injected fields.
        ARouter.getInstance().inject(this);
        List<String> list = this.courseNumberList;
        if (list != null) {
            list.add(this.courseNumber);
        }
        // initViews runs last and ends with the first requestData.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        HubbleStatisticsUtils.onEvent(this, "43447523");
        HubbleStatisticsUtils.onEvent(this, "5509371115431936");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are closed before the window goes away. Unregistering matches the
        // register call in onCreate.
        dismissDialog(this.errorExerciseDialog);
        dismissDialog(this.mSelectPdfFormDialog);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteErrorExerciseEvent deleteErrorExerciseEvent) {
        GTHomeworkLog.INSTANCE.log("收到删除错题事件");
        if (deleteErrorExerciseEvent != null && !TextUtils.isEmpty(deleteErrorExerciseEvent.getErrorExerciseId()) && this.adapter != null) {
            this.adapter.removeData(deleteErrorExerciseEvent.getErrorExerciseId());
            List<String> list = this.errorExerciseIdList;
            if (list != null && list.size() > 0) {
                this.errorExerciseIdList.remove(deleteErrorExerciseEvent.getErrorExerciseId());
                this.totalCount = this.errorExerciseIdList.size();
                if (this.errorExerciseIdList.size() == 0) {
                    setNoDataView();
                }
            }
            List<List<String>> pages = this.cutList;
            if (pages != null && pages.size() > 0) {
                // Only the first match in a page is removed, because the inner loop stops at it.
                // Page sizes shrink (a page of 10 becomes 9) while nextPage stays the same.
                for (int i = 0; i < this.cutList.size(); i++) {
                    List<String> page = this.cutList.get(i);
                    int j = 0;
                    while (true) {
                        if (j >= page.size()) {
                            break;
                        } else if (deleteErrorExerciseEvent.getErrorExerciseId().equals(page.get(j))) {
                            this.cutList.get(i).remove(deleteErrorExerciseEvent.getErrorExerciseId());
                            break;
                        } else {
                            j++;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onRefreshData() {
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen uses up one of the three hint
        // showings.
        initInclusionHintView();
        // The guide starts whenever the stored flag is false; the flag is not set here.
        if (!HomeworkPrefHelper.Companion.getInstance(this).getErrorBookShowPdfGuide()) {
            Guide.with(this).next(new ErrorBookDownloadPdfGuideContent(this)).start();
        }
    }

    private void initViews() {
        this.headBar = findViewById(R.id.header);
        this.headBar.setDividerVisibility(View.GONE);
        this.headBar.setTitle(this.courseName);
        this.headBar.setOnHeadBarClickListener(this.mOnHeadBarClickListener);
        // Normal mode starts with the download button, as updateViewByStatus(false) sets it.
        this.headBar.setRightButtonType(7);
        this.listView = findViewById(R.id.errorbookexerciselist_listview);
        this.reworkView = findViewById(R.id.errorbookexerciselist_do_again_view);
        this.classTitleView = findViewById(R.id.exerciseitemview_class_title_view);
        this.classTitleContainer = findViewById(R.id.class_title_container);
        this.mHintView = findViewById(R.id.exercise_list_inclusion_hint_view);
        this.restartContainer = findViewById(R.id.container);
        this.mPdfBottomView = findViewById(R.id.pdf_bottom_view);
        this.mPdfBottomView.setBottomClickListener(this);
        // The error view height is the shared error-view height plus the hint height, converted
        // from dp to pixels.
        setupErrorView((ViewGroup) findViewById(R.id.exerciselistactivity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height) + getResources().getInteger(R.integer.error_book_hint_view_height)));
        this.adapter = new ErrorBookExerciseAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setDelegateOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states, so the title
                // updates on every state change.
                if (scrollState == 0 || scrollState == 1 || scrollState == 2) {
                    int firstVisiblePosition = absListView.getFirstVisiblePosition();
                    if (ErrorBookExerciseListActivity.this.allDatas != null && ErrorBookExerciseListActivity.this.allDatas.size() > firstVisiblePosition) {
                        // List positions run one ahead of allDatas indices. Positions 0 and 1 both
                        // map to index 0, and position 5 maps to allDatas[4].
                        if (firstVisiblePosition - 1 <= 0) {
                            firstVisiblePosition = 1;
                        }
                        ErrorBookExerciseListActivity.this.classTitleView.setText(DataUtil.getClassLessonNameByType(ErrorBookExerciseListActivity.this.allDatas.get(firstVisiblePosition - 1)));
                    }
                }
            }
        });
        this.listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh(CustomListView customListView) {
                // Pull-to-refresh reloads the id list, which rebuilds the pages and replaces the
                // data.
                ErrorBookExerciseListActivity.this.requestData();
            }
        });
        this.listView.getMore(new CustomListView.LoadData() {

            @Override
            public boolean isHasMore() {
                return ErrorBookExerciseListActivity.this.hasMore;
            }

            @Override
            public void automLoadData() {
                // Starts one load-more at a time. The flag is cleared here and set again by the
                // page response.
                if (ErrorBookExerciseListActivity.this.loadSuccess) {
                    ErrorBookExerciseListActivity.this.loadSuccess = false;
                    ErrorBookExerciseListActivity activity = ErrorBookExerciseListActivity.this;
                    activity.requestExerciseData(1, activity.nextPage);
                }
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position - 1 must be a valid index into allDatas, and position 0 is ignored.
                if (ErrorBookExerciseListActivity.this.courseNumberList != null && ErrorBookExerciseListActivity.this.courseNumberList.size() > 0 && ErrorBookExerciseListActivity.this.allDatas != null && ErrorBookExerciseListActivity.this.allDatas.size() > position - 1 && position > 0) {
                    if (ErrorBookExerciseListActivity.this.isShowPdf) {
                        GTHomeworkLog.INSTANCE.log("下载状态点击列表item");
                        boolean checked = ErrorBookExerciseListActivity.this.allDatas.get(position - 1).getChecked();
                        ErrorBookExerciseListActivity.this.allDatas.get(position - 1).setChecked(!checked);
                        ErrorBookExerciseListActivity.this.adapter.notifyDataSetChanged();
                        // Under select-all, unloaded items count as selected. For example, 23
                        // total, 20 loaded and 18 checked shows 23 - (20 - 18) = 21.
                        if (ErrorBookExerciseListActivity.this.isSelectedAll) {
                            ErrorBookExerciseListActivity.this.mPdfBottomView.updateDownloadView(ErrorBookExerciseListActivity.this.totalCount - (ErrorBookExerciseListActivity.this.allDatas.size() - ErrorBookExerciseListActivity.this.adapter.getSelectedList().size()));
                        } else {
                            ErrorBookExerciseListActivity.this.mPdfBottomView.updateDownloadView(ErrorBookExerciseListActivity.this.adapter.getSelectedList().size());
                        }
                        // The toggle stays checked only while the checked loaded count equals
                        // totalCount. That cannot happen once an item is unchecked, or while pages
                        // remain unloaded.
                        ErrorBookExerciseListActivity.this.mPdfBottomView.updateSelectAllView(ErrorBookExerciseListActivity.this.adapter.getSelectedList().size() == ErrorBookExerciseListActivity.this.totalCount);
                        return;
                    }
                    GTHomeworkLog.INSTANCE.log("普通状态点击列表item");
                    // In normal mode a click clears the item's check and opens the detail screen.
                    // That screen gets the full id list and the clicked question's dataId.
                    ErrorBookExerciseListActivity.this.allDatas.get(position - 1).setChecked(false);
                    HubbleStatisticsUtils.onEvent(ErrorBookExerciseListActivity.this, "40960601");
                    ErrorBookExerciseListActivity activity = ErrorBookExerciseListActivity.this;
                    ExerciseDetailActivity.start(activity, (ArrayList) activity.errorExerciseIdList, ErrorBookExerciseListActivity.this.allDatas.get(position - 1).getDataId(), ErrorBookExerciseListActivity.this.subjectId);
                }
            }
        });
        // The loading state is shown before the first request replaces it with the list, the empty
        // view or the error view.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        this.reworkView.setOnClickListener(this);
        requestData();
    }
}

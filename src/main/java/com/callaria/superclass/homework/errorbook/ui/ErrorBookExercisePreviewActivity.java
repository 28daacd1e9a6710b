/*
 * Builds an error-book PDF from question data, shows its pages in a scrolling list and lets the
 * user share the file. Callers use one of the start methods, which put the inputs into the
 * IntentExtraHolder singleton, and initData reads them back in onCreate. Without select-all, the
 * PDF is built at once from the passed questions. With select-all, question details are first
 * fetched page by page for the chosen ids and appended to mDataList, and the PDF is built after
 * the last page. When the file is written, the activity opens it with PdfRenderer for the preview
 * adapter and enables the save button; pressing Back before that releases the builder and offers
 * to restart or quit.
 */
package com.callaria.superclass.homework.errorbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.errorbook.adapter.PdfPreviewAdapter;
import com.callaria.superclass.homework.errorbook.api.ErrorBookApiService;
import com.callaria.superclass.homework.errorbook.api.ErrorExerciseIdsSubmitRequest;
import com.callaria.superclass.homework.errorbook.pdfbuilder.PdfBuilder;
import com.callaria.superclass.homework.errorbook.pdfbuilder.bean.QuestionDataBean;
import com.callaria.superclass.homework.errorbook.utils.NativeShareUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 错题本题目预览界面.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ErrorBookExercisePreviewActivity extends BaseActivity implements View.OnClickListener, HeadBar.OnHeadBarClickListener {

    /**
     * Request code the start methods pass to startActivityForResult, so the caller can match the
     * result to this screen.
     */
    public static final int REQUEST_CODE = 22;

    /**
     * Keys under which the start methods store inputs in IntentExtraHolder and initData reads them
     * back; both sides must use the same key.
     */
    public static final String PREVIEW_TYPE = "PREVIEW_TYPE";
    public static final String HOME_QUESTION_DATA = "HOME_QUESTION_DATA";
    public static final String COURSE_NAME = "COURSE_NAME";
    public static final String IS_SELECT_ALL = "IS_SELECT_ALL";
    public static final String NEXT_PAGE = "NEXT_PAGE";
    public static final String ERROR_EXERCISE_IDS = "ERROR_EXERCISE_IDS";
    public static final String LECTURE_ID = "LECTURE_ID";

    private HeadBar mHeaderBar;
    private RecyclerView mPdfRecycleView;
    private Button mBtnSave;

    /**
     * Questions that go into the PDF: first the decoded passed-in data, then each fetched page
     * appended in select-all mode.
     */
    private List<QuestionDataBean> mDataList = new ArrayList<>();
    /**
     * Type value handed to PdfBuilder.prepareImageResource; it is 0 when no value was supplied.
     */
    private int mType;
    private String mCourseName;
    private PdfBuilder mPdfBuilder;

    /**
     * Relative folder under the external directory, built with the platform separator so each
     * segment becomes a nested directory.
     */
    private static final String PDF_FOLDER = String.format("valdenix%sgaotuErrorBook%spdf", File.separator, File.separator);
    private String pdfPath; // 生成的pdf文件路径
    private PdfPreviewAdapter mAdapter;
    /**
     * Set to true only in the PDF completion callback; it decides whether Back finishes at once or
     * asks first.
     */
    private boolean isGeneratedCompleted = false;//pdf是否生成完成
    /**
     * Kept open while the adapter renders pages and closed in onDestroy.
     */
    private PdfRenderer pdfRenderer = null;
    private CommonDialog mQuitDialog;
    private boolean mIsSelectAll = false;

    /**
     * 当前请求习题数据的页面，为 0-1-2- ~ mPageList.size()-1
     * pagelist 存放的是 题目 ids 的列表的二维数组 大小为 （row * mPageSize）
     */
    private int mNextPage = -1;
    /**
     * 初始化的时页面
     */
    private int mInitNextPage;
    /**
     * 每页显示的个数
     */
    private int mPageSize = 10;
    /**
     * 把选择的数据按照 mPageSize 去分页面
     */
    private List<List<String>> mPageList = new ArrayList<>();

    /**
     * Ids of all chosen exercises, read only in select-all mode, where cutListByPage splits them
     * into mPageList.
     */
    private List<String> mErrorExerciseIds;
    private String mLectureId;
    private boolean hasMore;
    /**
     * Number of questions passed in before paging starts.
     */
    private int mInitDataSize;
    /**
     * Incremented when paging restarts, so responses of an earlier chain are ignored.
     */
    private int mRequestRound;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorbook_exercise_preview);
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init();
        initViews();
        initData();
        // Without select-all, the loading view is shown and the PDF is built right away; otherwise
        // the fetch chain starts from the page given by the caller.
        if (!mIsSelectAll) {
            setupErrorView(BaseErrorView.ErrorType.Loading);
            generatePdf();
        } else {
            requestExerciseData(mNextPage);
        }
    }

    private void initViews() {
        mHeaderBar = findViewById(R.id.error_book_exercise_preview_header);
        mBtnSave = findViewById(R.id.error_book_exercise_preview_btn_save);
        mPdfRecycleView = findViewById(R.id.pdf_recycler_view);
        mBtnSave.setOnClickListener(this);

        mHeaderBar.setOnHeadBarClickListener(this);
        mBtnSave.setEnabled(false);
        mPdfRecycleView.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout mContainer = findViewById(R.id.exercisepreviewactivity_container);
        // Attaches the shared loading and error view inside the container, with its height taken
        // from an integer resource and converted from dp to px.
        setupErrorView(mContainer, DisplayUtils.dip2px(getResources().getInteger(R.integer.view_shared_errorview_height)));
    }

    private void initData() {
        String data = (String) IntentExtraHolder.getInstance().getExtraData(HOME_QUESTION_DATA);
        if (data != null) {
            // Gson decodes the JSON array string into question beans; if the extra is absent, the
            // empty initial list stays, so mDataList is not null below.
            mDataList = new Gson().fromJson(data, new TypeToken<ArrayList<QuestionDataBean>>() {}.getType());
        }
        // Remembered so that a restart in select-all mode can drop the fetched questions and keep
        // only these.
        mInitDataSize = mDataList.size();

        // The holder returns plain objects, so each value is cast and null-checked, with a default
        // used when it is missing.
        Integer tmpType = (Integer) IntentExtraHolder.getInstance().getExtraData(PREVIEW_TYPE);
        if (tmpType != null) {
            mType = tmpType.intValue();
        } else {
            mType = 0;
        }
        mCourseName = (String) IntentExtraHolder.getInstance().getExtraData(COURSE_NAME);

        Boolean tmpIsSelectAll = (Boolean) IntentExtraHolder.getInstance().getExtraData(IS_SELECT_ALL);
        if (tmpIsSelectAll != null) {
            mIsSelectAll = tmpIsSelectAll.booleanValue();
        } else {
            mIsSelectAll = false;
        }

        if (mIsSelectAll) {
            Integer tmpNextPage = (Integer) IntentExtraHolder.getInstance().getExtraData(NEXT_PAGE);
            if (tmpNextPage != null) {
                mNextPage = tmpNextPage.intValue();
            } else {
                mNextPage = -1;
            }
            // Saved so that a restart after Back resumes fetching from the caller's starting page
            // instead of wherever the chain stopped.
            mInitNextPage = mNextPage;

            mErrorExerciseIds = (List<String>) IntentExtraHolder.getInstance().getExtraData(ERROR_EXERCISE_IDS);
            if (mErrorExerciseIds != null) {
                mPageList = cutListByPage(mErrorExerciseIds, mPageSize);
            }
            mLectureId = (String) IntentExtraHolder.getInstance().getExtraData(LECTURE_ID);
        }
    }

    private void requestExerciseData(final int pageIndex) {
        // Captures the round at call time; both callbacks compare it with the current
        // mRequestRound and drop responses from a chain that a restart has abandoned.
        final int round = mRequestRound;
        // pageIndex must be a valid index into mPageList; each request carries only that page's
        // ids, at most mPageSize of them.
        ErrorExerciseIdsSubmitRequest request = new ErrorExerciseIdsSubmitRequest(
                SignInUser.getInstance().getSessionId(), null, mPageList.get(pageIndex), mLectureId);

        APIFactory.Companion
                .getApiService(ErrorBookApiService.class)
                .getErrorBookExerciseDetail(request)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<HomeworkQuestion>>() {
                    @Override
                    public boolean onFailure(Throwable e, String error, int localStatus) {
                        // If the base observer already handled the failure, nothing more is done
                        // here.
                        if (super.onFailure(e, error, localStatus)) {
                            return true;
                        }
                        if (round != mRequestRound) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(ErrorBookExercisePreviewActivity.this,
                                TextUtils.isEmpty(error) ? getResources().getString(R.string.no_internet) : error);
                        // A failure stops the chain: no PDF is built and the error view replaces
                        // the loading one.
                        ErrorBookExercisePreviewActivity.this.setErrorView();
                        return false;
                    }

                    @Override
                    public void onSuccess(List<HomeworkQuestion> homeworkQuestions) {
                        super.onSuccess(homeworkQuestions);
                        if (round != mRequestRound) {
                            return;
                        }
                        // An empty page ends the chain with the no-data view, even if earlier
                        // pages returned questions, so no PDF is built.
                        if (homeworkQuestions == null || homeworkQuestions.size() == 0) {
                            ErrorBookExercisePreviewActivity.this.setNoDataView();
                            return;
                        }
                        Gson gson = new Gson();
                        // Serializing to JSON and parsing it back maps each HomeworkQuestion into
                        // a QuestionDataBean by matching field names.
                        List<QuestionDataBean> propDataBeanList = gson.fromJson(gson.toJson(homeworkQuestions),
                                new TypeToken<List<QuestionDataBean>>() {
                                }.getType());
                        if (propDataBeanList != null && propDataBeanList.size() > 0) {
                            mDataList.addAll(propDataBeanList);
                        }
                        // The next request is sent from inside the success callback, so pages load
                        // strictly one after another. For example, with three pages starting at 0:
                        // success on page 0 requests page 1, success on page 1 requests page 2,
                        // and success on page 2 builds the PDF.
                        if (pageIndex < mPageList.size() - 1) {
                            mNextPage = pageIndex + 1;
                            hasMore = true;
                            requestExerciseData(mNextPage);
                        } else {
                            hasMore = false;
                            generatePdf();
                        }
                    }
                });
    }

    private void generatePdf() {
        // A new builder is made on each call, so a restart after Back does not reuse the one that
        // was released.
        mPdfBuilder = new PdfBuilder(this);
        mPdfBuilder.setPageSize(612, 792);
        GTHomeworkLog.INSTANCE.log("准备资源");
        // Building takes two stages: resources for all of mDataList are prepared first, and only
        // in onPrepared is the file written, named after the course.
        mPdfBuilder.prepareImageResource(this, mDataList, mType, new PdfBuilder.ResourcePrepareCallback() {
            @Override
            public void onPrepared() {
                GTHomeworkLog.INSTANCE.log("资源准备完成");
                File pdfFile = getPdfFolder(mCourseName + "错题本.pdf");
                pdfPath = pdfFile.getPath();
                mPdfBuilder.create(pdfPath, new PdfBuilder.PdfGenerateResultCallBack() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onGenerate() {
                        HomeworkHubbleUtil.homeworkErrorBookPDFGenerate(ErrorBookExercisePreviewActivity.this);
                        GTHomeworkLog.INSTANCE.log("pdf生成完成:" + pdfPath);
                        // The save button stays disabled until this point, so onClick only runs
                        // once pdfPath names a finished file.
                        mBtnSave.setEnabled(true);
                        isGeneratedCompleted = true;
                        // The renderer needs the finished file, so the adapter is set only after
                        // generation.
                        initAdapter();
                        ErrorBookExercisePreviewActivity.this.hideErrorView();
                    }
                });
            }
        });
    }

    private File getPdfFolder(String name) {
        // The same course name gives the same target path on every run.
        File sdcard = FilePathManager.getExternalDirectory();
        File pdfFolder = new File(sdcard, PDF_FOLDER);
        // Creates the nested valdenix/valdenixErrorBook/pdf folders under the external directory on
        // first use.
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }
        return new File(pdfFolder, name);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initAdapter() {
        try {
            // Opens the file read-only; the renderer holds the descriptor, and the adapter draws
            // pages through it.
            pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
            mAdapter = new PdfPreviewAdapter(this, pdfRenderer);
            mPdfRecycleView.setAdapter(mAdapter);
        } catch (IOException e) {
            GTHomeworkLog.INSTANCE.exception(e);
            ToastManager.getInstance().showToastCenter(this, "打开pdf文件异常");
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing frees the descriptor; the field is cleared even when close throws.
        if (pdfRenderer != null) {
            try {
                pdfRenderer.close();
            } catch (Exception e) {
                GTHomeworkLog.INSTANCE.exception(e);
                e.printStackTrace();
            } finally {
                pdfRenderer = null;
            }
        }
        // Cancels a Back dialog that is still showing, so it does not outlive the activity.
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            mQuitDialog.cancel();
        }
        // Releases the builder whether or not generation finished.
        if (mPdfBuilder != null) {
            mPdfBuilder.release();
        }
    }

    @Override
    public void onHeadBarClick(HeadBar.ClickType clickType) {
        switch (clickType) {
            case Back:
                // Once the PDF is built, Back simply leaves the screen.
                if (isGeneratedCompleted) {
                    finish();
                    break;
                } else {
                    // The builder is released before the dialog appears, so work in progress is
                    // dropped whichever choice the user makes.
                    if (mPdfBuilder != null) {
                        mPdfBuilder.release();
                    }
                    mQuitDialog = DialogUtils.dialogMessage(this
                            , getString(R.string.error_book_pdf_download_back_loading_hint)
                            , ""
                            , getString(R.string.error_book_pdf_download_back_loading_continue)
                            , getString(R.string.error_book_pdf_download_back_loading_exit)
                            , new CommonDialog.OnCommonDialogClickListener() {
                                @Override
                                public void onCommonDialogClick(CommonDialog.CommonDialogClickType pDialogClickType) {
                                    // Ok restarts the work from the beginning; Cancel finishes the
                                    // activity.
                                    if (pDialogClickType == CommonDialog.CommonDialogClickType.Ok) {
                                        if (!mIsSelectAll) {
                                            generatePdf();
                                        } else {
                                            // Bumping the round makes any request still in flight
                                            // ignore its result. Questions fetched so far are then
                                            // cut back to the first mInitDataSize, and fetching
                                            // restarts at the caller's page. For example, 5 passed
                                            // questions plus 20 fetched leaves only the first 5
                                            // after the subList clear.
                                            mRequestRound++;
                                            mDataList.subList(mInitDataSize, mDataList.size()).clear();
                                            mNextPage = mInitNextPage;
                                            requestExerciseData(mNextPage);
                                        }
                                    } else if (pDialogClickType == CommonDialog.CommonDialogClickType.Cancel) {
                                        ErrorBookExercisePreviewActivity.this.finish();
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.error_book_exercise_preview_btn_save) {
            // Hands the generated file to the platform share flow.
            NativeShareUtil.shareFile(this, new File(pdfPath), null);
        }
    }

    private void setErrorView() {
        // Shows the error view used when a page request fails.
        setupErrorView(BaseErrorView.ErrorType.Error, R.drawable.ui2_ic_exception, R.string.view_shared_errorview_message_error);
    }

    private void setNoDataView() {
        // Shows the empty-state view used when a page returns no questions.
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.no_discount, R.string.error_book_no_error_exercise);
    }

    /**
     * 把错题按页缓存到二维数组里面
     */
    private List<List<String>> cutListByPage(List<String> data, int pageSize) {
        List<List<String>> list = new ArrayList<>();
        // Ceiling division of the size by pageSize. For example, 23 ids with a pageSize of 10: 23
        // % 10 is 3, so the result is 23 / 10 + 1 = 3 pages.
        int page = data.size()%pageSize==0 ? (data.size()/pageSize) : (data.size()/pageSize+1);//总页数
        for (int pageIndex = 0; pageIndex < page; pageIndex++) {
            List<String> subList = new ArrayList<>();
            // Walks indexes pageIndex*pageSize through (pageIndex+1)*pageSize-1 and skips those
            // past the end, so only the last page can be short. For 23 ids the pages hold 10, 10
            // and 3; an empty list gives no pages.
            for (int i = pageIndex*pageSize; i <= (pageIndex+1)*pageSize-1; i++) {
                if (i <= data.size()-1) {
                    subList.add(data.get(i));
                }
            }
            list.add(subList);
        }
        return list;
    }

    /**
     * Starts the preview for the given question data.
     * @param activity the father activity
     * @param homeworkQuestionDateStr homework question data
     * @param type pdf type
     * @param courseName course name
     */
    public static void start(Activity activity, String homeworkQuestionDateStr, int type, String courseName) {
        // IS_SELECT_ALL is not stored here; initData falls back to false when the holder returns
        // null for it.
        Intent intent = new Intent(activity, ErrorBookExercisePreviewActivity.class);

        IntentExtraHolder.getInstance().putExtraData(HOME_QUESTION_DATA, homeworkQuestionDateStr);
        IntentExtraHolder.getInstance().putExtraData(PREVIEW_TYPE, type);
        IntentExtraHolder.getInstance().putExtraData(COURSE_NAME, courseName);

        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Starts the preview, optionally loading all selected exercises page by page.
     * @param activity the father activity
     * @param homeworkQuestionDateStr homework question data
     * @param type pdf type
     * @param courseName course name
     * @param pIsSelectAll the choices is full
     * @param pNextPage the number of next page
     * @param pErrorExerciseIds the errorExerciseIds of homework
     * @param lectureId the lecture id
     */
    public static void start(Activity activity, String homeworkQuestionDateStr, int type, String courseName,
                             boolean pIsSelectAll, int pNextPage, ArrayList<String> pErrorExerciseIds, String lectureId) {
        // Stores every input, including the page to start from and the ids to fetch, for the
        // select-all path.
        Intent intent = new Intent(activity, ErrorBookExercisePreviewActivity.class);
        IntentExtraHolder.getInstance().putExtraData(HOME_QUESTION_DATA, homeworkQuestionDateStr);
        IntentExtraHolder.getInstance().putExtraData(PREVIEW_TYPE, type);
        IntentExtraHolder.getInstance().putExtraData(COURSE_NAME, courseName);
        IntentExtraHolder.getInstance().putExtraData(IS_SELECT_ALL, pIsSelectAll);
        IntentExtraHolder.getInstance().putExtraData(NEXT_PAGE, pNextPage);
        IntentExtraHolder.getInstance().putExtraData(ERROR_EXERCISE_IDS, pErrorExerciseIds);
        IntentExtraHolder.getInstance().putExtraData(LECTURE_ID, lectureId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

}

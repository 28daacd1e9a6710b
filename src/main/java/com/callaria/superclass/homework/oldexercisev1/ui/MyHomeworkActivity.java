/*
 * Shows one pager page per exercise id from the launching intent and lets the user submit the
 * whole lecture's exercises. onCreate takes the starting submit flags and assignment data from the
 * GlobalData singleton and the intent. It then registers on EventBus and builds the pager.
 * loadData runs only on an UpdateHomeWorkEvent or a refresh request; it fetches the lecture
 * summary and replaces data, the submit flags and the error view. The submit button checks
 * connectivity, shows a confirm dialog worded by canSubmit, and on OK sends a submission built
 * from data.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.api.OldExerciseApiServiceV1;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsData;
import com.callaria.superclass.homework.oldexercisev1.bean.QuestionResultData;
import com.callaria.superclass.homework.oldexercisev1.event.UpdateAssignmentEvent;
import com.callaria.superclass.homework.oldexercisev1.event.UpdateHomeWorkEvent;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.base.adapter.CommonFragmentPagerAdapter;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomViewPager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MyHomeworkActivity extends BaseActivity {
    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String LECTURE_ID = "LECTURE_ID";
    /**
     * Page to open first; onCreate overwrites it with the EID extra (default 0), and the pager
     * opens at its index only if eidList contains it.
     */
    public int eid = 1;
    public static final String EID_LIST = "eid_list";
    public static final String EID = "eid";

    public static final String COURSE_ID = "course_id";
    public static final String TYPE = "type";
    public static final String RECORD = "record_data";
    public String localFilePath;
    private int type;
    private int skipType;
    private String lectureId;
    private HeadBar headBar;
    private Button submitBtn;
    /**
     * Set from GlobalData in onCreate and replaced after a successful load; submitExercise reads
     * user_lecture_id and user_lecture_status from it, so it must be non-null before a submit.
     */
    public ClassAssignmentsData data;
    private CustomViewPager viewPager;
    private CommonFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private boolean publishStatus;
    /**
     * Local copy of GlobalData's submit flag: true for lecture status 31 or 35, false for the
     * other listed statuses and after a successful submit.
     */
    private boolean submitWorkStatus;
    private boolean isCanPublish;

    private boolean canSubmit; // 有状态为1或5的习题时为false，用于选择提交时的提示文案
    private boolean canPress = true;
    /**
     * Exercise ids from the intent; their order is the page order, and the page at position i is
     * numbered i + 1.
     */
    private List<Integer> eidList;

    /**
     * Stops at the first exercise with status 1 or 5 and sets false; each earlier exercise sets
     * true, so the flag ends true only when none match. For statuses [2, 5, 3] it is true after
     * the first, then false, then the loop stops. A null or empty list leaves canSubmit as it was,
     * initially the GlobalData value.
     */
    private void checkSubmitStatus(List<ClassAssignmentsData.AssignmentsData> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).exercise_status == 1
                        || list.get(i).exercise_status == 5) {
                    canSubmit = false;
                    break;
                }
                canSubmit = true;
            }
        }
    }

    /**
     * Builds one MyAssignmentFragment per id with its id and 1-based question number as arguments.
     * It also assigns the fragments field, which initViews reads right after for the offscreen
     * limit. A null or empty eidList yields an empty list.
     */
    private List<Fragment> initFragments() {
        fragments = new ArrayList<>();
        if (eidList != null && eidList.size() > 0) {
            for (int i = 0; i < eidList.size(); i++) {
                Fragment fragment = new MyAssignmentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(EID, eidList.get(i));
                bundle.putInt(QUESTION_ID, i + 1);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    private void initViews() {
        headBar = findViewById(R.id.myassignmentactivity_headbar);
        submitBtn = findViewById(R.id.myassignmentactivity_submit_btn);
        viewPager = findViewById(R.id.myassignmentactivity_viewpager);
        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                initFragments());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive instead of letting the
        // pager destroy pages that scroll away.
        viewPager.setOffscreenPageLimit(fragments.size());
        // For eidList [12, 15, 20] and eid 15, the index is 1, so the pager opens on the second
        // page titled "第2题". If eid is absent, the pager stays on the first page and no title is
        // set here.
        if (eidList != null && eidList.contains(eid)) {
            viewPager.setCurrentItem(eidList.indexOf(eid));
            headBar.setTitle("第" + (eidList.indexOf(eid) + 1) + "题");
        }

        // Back and Left both close the screen; other click types are ignored.
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    case Back:
                    case Left:
                        finish();
                        break;
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title on the same 1-based numbering as each fragment's QUESTION_ID.
                headBar.setTitle("第" + (position + 1) + "题");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only a toast asking to check the network is shown, and no dialog
                // opens.
                if (NetworkUtils.isConnected(MyHomeworkActivity.this)) {
                    showDialog(canSubmit);
                } else {
                    ToastManager.getInstance().showToastCenter(MyHomeworkActivity.this,"请检查网络连接", ToastManager.TOAST_TYPE.ATTENTION);
                }

            }
        });
    }

    /**
     * Does nothing without a lecture id. Otherwise it requests the summary with the current
     * session id. A result with at least one exercise hides the error view, replaces data and
     * refreshes both submit flags. A null result or an empty exercise list shows the NoData error
     * view instead.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(lectureId)) {
            APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class)
                    .getLectureSummary(SignInUser.getInstance().getSessionId(), lectureId)
                    .compose(TransformHelper.observableIO2Main(this))
                    .subscribe(new FlatResultObserver<ClassAssignmentsData, JsonObject>() {
                        @Override
                        public void onSuccess(ClassAssignmentsData data) {
                            super.onSuccess(data);
                            if (data != null && data.exercises != null && data.exercises.size() != 0) {
                                hideErrorView();

                                MyHomeworkActivity.this.data = data;
                                setSubmitStatus(data.user_lecture_status);
                                checkSubmitStatus(data.exercises);
                            } else {
                                setupErrorView(BaseErrorView.ErrorType.NoData);
                            }
                        }

                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String errMsg, int errCode) {
                            if (super.onFailure(e, errMsg, errCode)) {
                                setupErrorView(BaseErrorView.ErrorType.Error);
                                return true;
                            } else {
                                if (!NetworkUtils.isConnected(MyHomeworkActivity.this)) {
                                    setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                                } else {
                                    setupErrorView(BaseErrorView.ErrorType.Error);
                                }
                                return false;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classassignment_homework);
        // The starting flags and data come from GlobalData, so the screen has state before any
        // load runs.
        submitWorkStatus = GlobalData.getInstance().isSubmitWorkStatus();
        lectureId = getIntent().getStringExtra(LECTURE_ID);
        canSubmit = GlobalData.getInstance().isCanSubmit();
        data = GlobalData.getInstance().getClassAssignmentsData();
        eid = getIntent().getIntExtra(EID, 0);
        eidList = getIntent().getIntegerArrayListExtra(EID_LIST);
        // Events reach this activity from here until the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING runs the handler on the poster's thread; any non-null event triggers a fresh load.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdateHomeWorkEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    /**
     * The coin toast appears only when gain_coin is positive, filling R.string.get_coin with the
     * count; a value of 0 shows nothing.
     */
    private void onUploadUserAnswerSuccess(QuestionResultData data) {
        if (data != null && data.gain_coin > 0) {
            ToastManager.getInstance().showSignToast(MyHomeworkActivity.this,"提交成功",
                    String.format(getString(R.string.get_coin), data.gain_coin));
        }
    }

    /**
     * canSubmit true asks for a plain confirmation; false warns that some questions are not
     * uploaded. Only Ok submits, and any other click just closes the dialog.
     */
    private void showDialog(boolean canSubmit) {
        DialogUtils.dialogMessage(this, canSubmit ? "确定提交练习?" : "有未上传练习题目，确定要提交?", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                switch (clickType) {
                    case Ok:
                        submitExercise();
                        break;
                }
            }
        });
    }

    /**
     * Sends user_lecture_id, the session id, and type "1" when user_lecture_status is 31,
     * otherwise "2"; status 35, for example, sends "2". The progress dialog shown first is
     * dismissed on both success and failure.
     */
    private void submitExercise() {
        DialogManager.getInstance(this).showDialog(true, "练习提交中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_lecture_id", String.valueOf(data.user_lecture_id));
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("type", data.user_lecture_status == 31 ? "1" : "2");
        APIFactory.Companion.getApiService(OldExerciseApiServiceV1.class).submitLectureExercise(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<QuestionResultData, JsonObject>() {
                    @Override
                    public void onSuccess(QuestionResultData questionResultData) {
                        super.onSuccess(questionResultData);
                        DialogManager.getInstance(MyHomeworkActivity.this).dismissDialog();
                        ToastManager.getInstance().showToastCenter(MyHomeworkActivity.this,"提交成功", ToastManager.TOAST_TYPE.DONE);
                        // Other subscribers are notified through UpdateAssignmentEvent; this
                        // activity only listens for UpdateHomeWorkEvent, so it does not reload
                        // from this post.
                        EventBus.getDefault().post(new UpdateAssignmentEvent());
                        GlobalData.getInstance().setSubmitWorkStatus(false);
                        updateSubmitStatus(false);
                        onUploadUserAnswerSuccess(questionResultData);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errMsg, int errCode) {
                        // The dismiss comes before delegating, so the progress dialog closes
                        // whether or not the base observer handles the failure.
                        DialogManager.getInstance(MyHomeworkActivity.this).dismissDialog();
                        if (super.onFailure(e, errMsg, errCode)) {
                            return true;
                        } else {
                            ToastManager.getInstance().showToastCenter(MyHomeworkActivity.this, "网络异常,请稍后再提交", ToastManager.TOAST_TYPE.ERROR);
                            return false;
                        }
                    }
                });
    }

    private void updateSubmitStatus(boolean status) {
        submitWorkStatus = status;
    }

    /**
     * Statuses 30, 32, 33, 34 and 36–38 clear both the global and the local submit flag, and 31
     * and 35 set them. Any other value, for example 39, leaves both unchanged.
     */
    public void setSubmitStatus(int lecture_status) {
        switch (lecture_status) {
            case 30:
            case 32:
            case 33:
            case 34:
            case 36:
            case 37:
            case 38:
                GlobalData.getInstance().setSubmitWorkStatus(false);
                updateSubmitStatus(false);
                break;
            case 31:
            case 35:
                GlobalData.getInstance().setSubmitWorkStatus(true);
                updateSubmitStatus(true);
            default:
                break;
        }
    }
}

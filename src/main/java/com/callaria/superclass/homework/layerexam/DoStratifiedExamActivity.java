/*
 * Runs a timed, paged exam: it reads the exam, user and class numbers from the launching intent,
 * then either loads the exam from the server or uses an ExamResult passed in the intent, and shows
 * one question fragment per ViewPager page. When the user leaves a page, that question's answer is
 * sent as a half submission (submitType 1), but only if it was edited. The answer card receives a
 * type-2 payload built from every question fragment, and the countdown's end and the retry dialog
 * submit one. Each countdown tick adds a second of used time to StratifiedExamGlobalVariable,
 * which every submission reads. Backing out asks for confirmation, then half-submits all answers
 * and finishes.
 */
package com.callaria.superclass.homework.layerexam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.common.view.CommonCountDownView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamPublishData;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.bean.exam.ExamResult;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.layerexam.adapter.StratifiedExamPageVpAdapter;
import com.callaria.superclass.homework.layerexam.api.LayerExamApiService;
import com.callaria.superclass.homework.layerexam.business.StratifiedExamGlobalVariable;
import com.callaria.superclass.homework.layerexam.fragment.StratifiedExamFragment;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/exam/DoStratifiedExamActivity")
public final class DoStratifiedExamActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys. start() sets the exam, user, class and skip-position extras.
	 * initPageParams also reads the ExamResult, source, class-list and target-class extras, so
	 * those come from other launchers.
	 */
	public static final String EXAM_NUMBER = "EXAM_NUMBER";
	public static final String USER_NUMBER = "USER_NUMBER";
	public static final String EXERCISERESULTDATA = "mExamResult";
	public static final String CLASS_NUMBER = "CLASS_NUMBER";
	public static final String SKIPPOSITION = "SKIP_POSITION";

	private StratifiedExamPageVpAdapter exerciseResultVpAdapter;
	private ImageView mIvBack;
	private LinearLayout mExerciseIndexView;
	private TextView mTvCurrentSize;
	private TextView mTvTotalSize;
	private InterceptMoveTouchEventViewPager mExamVp;
	private List<ExamQuestion> mExamQuestionList = new ArrayList<>();
	private PowerManager.WakeLock wakeLock;

	/**
	 * Stays -1 until initPageParams sets it to 10. The answer card only opens while it is 10, and
	 * the pager adapter receives it at construction.
	 */
	private int mExamStatus = -1;

	private CommonDialog commonDialog;

	/**
	 * Cleared when a drag starts and set once the pager settles or goes idle. If it is still false
	 * at idle, the drag ended without moving to another page.
	 */
	boolean isScrolled;
	private TextView mTvCourseTitle;
	// 答题卡
	private TextView mTvAnswerSheet;
	private CommonCountDownView mTextViewTimer;
	private static final int COLOR_TIMER_BLACK = Color.parseColor("#020822");
	private static final int COLOR_TIMER_RED = Color.parseColor("#FF1E45");
	private static final long TIMER_PERIOD_ONE_SECOND = 1000;
	private static final long TIME_FIVE_MINUTES_IN_SECONDS = 5 * 60;
	private CommonDialog mTimeEndDialog;
	private CommonDialog mRetryHintDialog;
	@Nullable
	private Drawable mDrawableBlackTimer;
	@Nullable
	private Drawable mDrawableRedTimer;
	/**
	 * 定义全局 currentItemPosition, 下面会用到
	 */
	public int mViewPagerIndex = -1;
	/**
	 * 答题卡数据
	 */
	public static List<QuestionBean> mAnswerQuestionList = new ArrayList<>();

	private ExamResult mExamResult;
	private String mExamNumber;
	private String userNumber;
	/**
	 * Seconds left when the data loaded: total exam time minus used time. For example, 1800 - 300
	 * = 1500.
	 */
	private long timeDifferenceSeconds;
	/**
	 * Initial page from the intent. -1 or an index past the last question falls back to page 0.
	 */
	private int skipPosition;
	private String mClassNumber;

	private View mLastQuestionView; // 上一题
	private View mNextQuestionView; // 下一题
	private View mExerciseBottomContainer;
	private TextView mTvNextQuestion;

	private String mTargetClazzNumber;
	private ArrayList<String> mClazzList;
	private int mExamSource;
	private static final String EXTRA_TARGET_CLAZZ_NUMBER = "EXTRA_TARGET_CLAZZ_NUMBER";
	private static final String EXTRA_CLAZZ_NUMBER_LIST = "EXTRA_CLAZZ_NUMBER_LIST";
	private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
	/**
	 * 答案提交重试次数
	 */
	private int retryCount = 0;

	/**
	 * Throttled by SingleClickUtils so a double tap does not open two exams. The activity is
	 * started for a result with REQUEST_CODE.
	 */
	public static void start(Activity activity, String examNumber, String userNumber, String classNumber, int skipPosition) {
		if (SingleClickUtils.isAllowClick()) {
			Intent intent = new Intent(activity, DoStratifiedExamActivity.class);
			intent.putExtra(EXAM_NUMBER, examNumber);
			intent.putExtra(USER_NUMBER, userNumber);
			intent.putExtra(CLASS_NUMBER, classNumber);
			intent.putExtra(DoStratifiedExamActivity.SKIPPOSITION, skipPosition);
			activity.startActivityForResult(intent, REQUEST_CODE);
		}
	}

	public static final int REQUEST_CODE = 15;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initPageParams must run before initViews because initVpAdapter passes the exam number
		// and status into the adapter. The error view is set up before loading because processData
		// may switch it to NoData.
		removeWindowBackground();
		setContentView(R.layout.activity_do_stratified_exam);
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		EventBus.getDefault().register(this);
		initPageParams();
		initViews();
		setupErrorView(findViewById(R.id.stratified_exam_activity_container),
				DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
		FileUtil.deleteValdenixFile();
		// 重置全局变量
		StratifiedExamGlobalVariable.reset();
		// An ExamResult carried in the intent skips the network request entirely.
		if (mExamResult == null) {
			requestData();
		} else {
			processData(mExamResult);
		}
	}

	private void initPageParams() {
		if (getIntent() != null) {
			mExamNumber = getIntent().getStringExtra(EXAM_NUMBER);
			userNumber = getIntent().getStringExtra(USER_NUMBER);
			mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
			mExamResult = getIntent().getParcelableExtra(EXERCISERESULTDATA);
			skipPosition = getIntent().getIntExtra(SKIPPOSITION, -1);

			mExamSource = getIntent().getIntExtra(EXTRA_SOURCE, -1);
			mClazzList = getIntent().getStringArrayListExtra(EXTRA_CLAZZ_NUMBER_LIST);
			mTargetClazzNumber = getIntent().getStringExtra(EXTRA_TARGET_CLAZZ_NUMBER);
		}
		// Set even when the intent is null, so the answer card can always open.
		mExamStatus = 10;
	}

	private void initViews() {
		mExerciseIndexView = findViewById(R.id.stratified_exam_ll_exercise_index);
		mIvBack = findViewById(R.id.stratified_exam_iv_back);
		mTvCurrentSize = findViewById(R.id.stratified_exam_tv_current_size);
		mTvTotalSize = findViewById(R.id.stratified_exam_tv_total_size);
		mExamVp = findViewById(R.id.stratified_exam_exercise_vp);
		mTvCourseTitle = findViewById(R.id.stratified_exam_tv_course_title);
		mTvAnswerSheet = findViewById(R.id.stratified_exam_tv_answer_sheet);
		mTextViewTimer = findViewById(R.id.stratified_exam_tv_timer);
		mLastQuestionView = findViewById(R.id.ll_last_question);
		mNextQuestionView = findViewById(R.id.ll_next_question);
		mExerciseBottomContainer = findViewById(R.id.stratified_exam_bottom);
		mTvNextQuestion = findViewById(R.id.tv_next_question);
		initWidgetListener();
		initVpAdapter();
	}

	private void initVpAdapter() {
		exerciseResultVpAdapter = new StratifiedExamPageVpAdapter(getSupportFragmentManager(), mExamQuestionList, mExamNumber, mExamStatus);
		mExamVp.setAdapter(exerciseResultVpAdapter);
		mExamVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Page that was showing before the current selection. It starts at 0 to match the
			// first page.
			int lastPosition = 0;

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
					case ViewPager.SCROLL_STATE_IDLE:   //No operation has ended,
						// On the last page, a drag that ends idle without settling means the user
						// swiped past the final question, so the answer card opens. A drag that
						// lands on another page passes through SETTLING first, which sets
						// isScrolled and skips this.
						if (mExamVp.getCurrentItem() == exerciseResultVpAdapter.getCount() - 1 && !isScrolled) {
							navigateToExamCardActivity();
						}
						isScrolled = true;
						break;
					case ViewPager.SCROLL_STATE_DRAGGING:  //Start manipulation, ViewPager recognizes your intent to do something
						isScrolled = false;
						break;
					case ViewPager.SCROLL_STATE_SETTLING:  //The operation ends，Automatic settling maintenance
						isScrolled = true;
						break;
					default:
						break;
				}
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					mViewPagerIndex = mExamVp.getCurrentItem();
				}
			}

			@Override
			public void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onPageSelected(int position) {
				// Half-submits the page being left, not the new one, before lastPosition moves on.
				// Re-selecting the same page sends nothing.
				if (position != lastPosition) {
					singleHalfSubmit(lastPosition);
				}
				lastPosition = position;
				try {
					// Wrapped in try because the question list may not have an entry for this
					// position; a failure is only logged.
					GTHomeworkLog.INSTANCE.log("当前是第%d题，题目id=%s", position + 1, mExamQuestionList.get(position).getId());
				} catch (Exception e) {
					GTHomeworkLog.INSTANCE.exception(e);
				}
				mExerciseIndexView.setVisibility(View.VISIBLE);
				mTvCurrentSize.setText(position + 1 + "/");
				mTvTotalSize.setText("" + exerciseResultVpAdapter.getCount());
				updateExamBottomView(position);
				//切换页面 停止音频播放
				SimpleAudioPlayer.getInstance().pause();
			}
		});
	}

	private void initWidgetListener() {
		mIvBack.setOnClickListener(this);
		mTvAnswerSheet.setOnClickListener(this);
		mLastQuestionView.setOnClickListener(this);
		mNextQuestionView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.stratified_exam_iv_back) {
			handleBackEvent();
		} else if (id == R.id.stratified_exam_tv_answer_sheet) {
			navigateToExamCardActivity();
		} else if (id == R.id.ll_last_question) { // 上一题
			goToLastQuestion();
		} else if (id == R.id.ll_next_question) { // 下一题
			setNextPosition();
		}
	}

	@SuppressLint("SetTextI18n")
	private void processData(ExamResult examResult) {
		mExamResult = examResult;
		// Uses mExamResult's own used time, so the difference reflects time already spent in
		// earlier sessions.
		timeDifferenceSeconds = mExamResult.getExamTotalTime() - getUsedTime();
		List<ExamQuestion> questionList = examResult.getExamQuestionList();

		// An empty or missing question list shows the NoData error view. The timer and wake lock
		// then never start.
		if (questionList == null || questionList.size() == 0) {
			GTHomeworkLog.INSTANCE.log("获取作答题目列表数据为空");
			setupErrorView(BaseErrorView.ErrorType.NoData);
		} else {
			hideErrorView();
			mTvCourseTitle.setText(examResult.getExamTitle());
			StratifiedExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());
			mExamQuestionList.clear();
			mExamQuestionList.addAll(questionList);
			exerciseResultVpAdapter.notifyDataSetChanged();
			// Keeps every question fragment alive, so the pages can be indexed by question
			// position when building payloads. With 10 questions the limit is 9. With one question
			// the limit is 0, which ViewPager raises to its minimum of 1.
			mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
			// Runs after the adapter is notified so the requested page exists.
			// updateExamBottomView is called here too, because onPageSelected may not fire when
			// the position does not change.
			setCurrentPosition(skipPosition);
			// 刷新题目索引
			if (questionList.size() > 0) {
				mAnswerQuestionList.clear();
				mExerciseIndexView.setVisibility(View.VISIBLE);
				mTvCurrentSize.setText(mExamVp.getCurrentItem() + 1 + "/");
				mTvTotalSize.setText("" + exerciseResultVpAdapter.getCount());
				for (int i = 0; i < questionList.size(); i++) {
					QuestionBean question = new QuestionBean();
					question.setNum(i);
					mAnswerQuestionList.add(question);
				}
			}
			// The wake lock and countdown start only once questions are shown. The lock stays held
			// until onDestroy.
			acquirePowerLock();
			startExamTimeoutTimer();
		}
	}

	private void requestData() {
		// The exam and class numbers are both required by the request; without either the user
		// gets an error toast and the screen closes.
		if (mExamNumber == null) {
			GTHomeworkLog.INSTANCE.log("考试编号等于null");
			showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
			finish();
			return;
		}
		if (mClassNumber == null) {
			GTHomeworkLog.INSTANCE.log("班级编号等于null");
			showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
			finish();
			return;
		}

		Map<String, Object> params = new HashMap<>();
		params.put("userNumber", userNumber);
		params.put("examNumber", mExamNumber);
		params.put("classNumber", mClassNumber);
		params.put("source", mExamSource);
		params.put("clazzNumberList", mClazzList);
		params.put("targetClazzNumber", mTargetClazzNumber);
		long startTime = System.currentTimeMillis();
		// The response time measured from startTime, in milliseconds, is uploaded before the
		// result is processed. The subscription is bound to this activity through TransformHelper.
		APIFactory.Companion.getApiService(LayerExamApiService.class)
				.getLayerExamDetail(params)
				.compose(TransformHelper.observableIO2Main(this))
				.subscribe(new DefaultObserver<ExamResult>(this) {

					@Override
					public void onSuccess(@NonNull ExamResult examResult) {
						super.onSuccess(examResult);
						if (examResult == null) {
							GTHomeworkLog.INSTANCE.log("获取分层考试response数据为空");
						}
						long respTime = System.currentTimeMillis() - startTime;
						HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(DoStratifiedExamActivity.this,
								"5440908873656320",
								respTime);
						processData(examResult);
					}
				});
	}

	/**
	 * Does nothing on the first page.
	 */
	public void goToLastQuestion() {
		if (mExamVp.getCurrentItem() > 0) {
			mExamVp.setCurrentItem(mExamVp.getCurrentItem() - 1, false);
		}
	}

	/**
	 * Moves forward until the last page. On the last page, where the button reads as submit, it
	 * opens the answer card instead.
	 */
	public void setNextPosition() {
		if ((exerciseResultVpAdapter.getCount() - 1) > mExamVp.getCurrentItem()) {
			mExamVp.setCurrentItem(mExamVp.getCurrentItem() + 1, false);
		} else {
			navigateToExamCardActivity();
		}
	}

	/**
	 * 答题卡
	 */
	private void navigateToExamCardActivity() {
		// 先半提交当前滑动到的题目
		singleHalfSubmit(getCurrentPosition());
		if (mExamStatus == 10) {
			ExamSubmitData publishData = addPublishData(2);
			// The full payload, with every answer status refreshed, goes to the answer card as
			// JSON rather than being submitted here.
			String reportContent = new Gson().toJson(publishData);
			StratifiedExamCardActivity.start(DoStratifiedExamActivity.this, reportContent);
		}
	}

	/**
	 * 页面回退，弹出退出确认弹框
	 */
	private void handleBackEvent() {
		// Before questions load this returns without a dialog, so onKeyDown falls through to the
		// default back handling.
		if (mExamResult == null || mExamResult.getExamQuestionList() == null || mExamResult.getExamQuestionList().isEmpty()) {
			return;
		}
		if (isFinishing()) {
			return;
		}
		// Built once and reused. Only the Cancel-type button acts: it half-submits everything, and
		// halfSubmit then finishes the activity. The other button only closes the dialog.
		if (commonDialog == null) {
			commonDialog = DialogUtils.dialogMessage(this, getString(R.string.error_book_inclusion_hint_dialog_title),
					getString(R.string.exam_back_dialog_message),
					getString(R.string.exam_back_dialog_ok_btn),
					getString(R.string.error_book_pdf_download_back_loading_exit),
					new CommonDialog.OnCommonDialogClickListener() {
						@Override
						public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
							switch (type) {
								case Cancel:
									if (SingleClickUtils.isAllowClick(2000)) {
										halfSubmit();
									}
									break;
								default:
							}
						}
					});
		}
		commonDialog.setCancelable(false);
		commonDialog.setCanceledOnTouchOutside(false);
		if (!commonDialog.isShowing()) {
			commonDialog.show();
		}
	}

	/**
	 * 设置当前页
	 */
	public void setCurrentPosition(int currentPosition) {
		// For example, with 5 questions a position of 7 or -1 opens page 0.
		if (currentPosition != -1 && currentPosition < mExamQuestionList.size()) {
			mExamVp.setCurrentItem(currentPosition, false);
			updateExamBottomView(currentPosition);
		} else {
			mExamVp.setCurrentItem(0, false);
			updateExamBottomView(0);
		}
	}

	/**
	 * Position reported by the pager.
	 */
	public int getCurrentPosition() {
		return mExamVp.getCurrentItem();
	}

	/**
	 * Returns 0 until an ExamResult exists.
	 */
	public long getUsedTime() {
		if (mExamResult != null) {
			return mExamResult.getUsedTime();
		}
		return 0L;
	}

	public String getUserNumber() {
		return userNumber;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the answer card returns with request 12 and result 13, the pager jumps to the
		// chosen question, defaulting to page 0 when the extra is absent.
		if (requestCode == 12 && resultCode == 13 && data != null) {
			int currentPosition = data.getIntExtra("stratified_exam_card_position", 0);
			setCurrentPosition(currentPosition);
		}
	}

	/**
	 * 全提交
	 */
	public void allSubmit() {
		// Returns without sending when either number is missing.
		ExamSubmitData examSubmitData = addPublishData(2);
		// examNumber、clazzNumber 判空
		if (examSubmitData == null || examSubmitData.examNumber == null || examSubmitData.clazzNumber == null) {
			return;
		}
		// Used time comes from the shared variable that the countdown updates every tick, not from
		// mExamResult.
		examSubmitData.usedTime = StratifiedExamGlobalVariable.getUsedTime();
		examSubmitData.submitType = 2;
		APIFactory.Companion.getApiService(HomeworkApiService.class)
				.submitExam(examSubmitData)
				.compose(TransformHelper.observableIO2Main(this))
				.subscribe(new LoadingObserver<PublishData>(this) {

					@Override
					public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
						// Failures the base observer handles itself end here. Any other failure
						// offers the retry dialog.
						boolean b = super.onFailure(e, errorMsg, errorCode);
						if (b) {
							return true;
						}
						showRetryHintDialog();
						return false;
					}

					@Override
					public void onSuccess(PublishData publishData) {
						super.onSuccess(publishData);
						retryCount = 0;
						// When the timer ended the exam, the time-end dialog opens the result
						// screen from its button; otherwise the result screen opens at once.
						if (StratifiedExamGlobalVariable.isExamEnd()) {
							showTimeEndDialog();
						} else {
							StratifiedExamResultActivityKt.Companion.start(DoStratifiedExamActivity.this, mExamNumber);
							finish();
						}
					}
				});
	}

	/**
	 * 全部题目半提交
	 */
	public void halfSubmit() {
		GTHomeworkLog.INSTANCE.log("全部进行半提交");
		// Built with type 1 and sent whatever the edit state of each page; the activity finishes
		// on both success and failure.
		ExamSubmitData examSubmitData = addPublishData(1);
		examSubmitData.usedTime = StratifiedExamGlobalVariable.getUsedTime();
		APIFactory.Companion.getApiService(HomeworkApiService.class)
				.submitExam(examSubmitData)
				.compose(TransformHelper.observableIO2Main(this))
				.subscribe(new BaseObserver<PublishData>() {
					@Override
					public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
						GTHomeworkLog.INSTANCE.log("半提交失败");
						finish();
						return false;
					}

					@Override
					public void onSuccess(PublishData publishData) {
						super.onSuccess(publishData);
						GTHomeworkLog.INSTANCE.log("半提交成功");
						finish();
					}
				});
	}

	/**
	 * 单个题目半提交
	 */
	public void singleHalfSubmit(final int position) {
		// Null means the page at this position was not edited, or is not a question page, so
		// nothing is sent.
		ExamSubmitData data = addHalfSubmitPublishData(1, position);
		GTHomeworkLog.INSTANCE.log("单题进行半提交");
		if (data == null) {
			return;
		}
		data.usedTime = StratifiedExamGlobalVariable.getUsedTime();
		data.submitType = 1;
		APIFactory.Companion.getApiService(HomeworkApiService.class)
				.submitExam(data)
				.compose(TransformHelper.observableIO2Main(this))
				.subscribe(new BaseObserver<PublishData>() {
					@Override
					public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
						GTHomeworkLog.INSTANCE.log("单题提交失败");
						super.onFailure(e, errorMsg, errorCode);
						return false;
					}

					@Override
					public void onSuccess(PublishData publishData) {
						super.onSuccess(publishData);
						GTHomeworkLog.INSTANCE.log("单题提交成功");
						// Assumes the pages line up with pager positions. That holds only while
						// all pages stay alive (see setOffscreenPageLimit).
						Fragment focusFragment = getQuestionFragments().get(position);
						if (focusFragment == null) {
							return;
						}
						if (focusFragment instanceof StratifiedExamFragment) {
							StratifiedExamFragment exercisePageFragment1 = (StratifiedExamFragment) focusFragment;
							// Lets the fragment record what was just saved.
							exercisePageFragment1.updateLastSelectedAnswer();
						}
					}
				});
	}

	/**
	 * 获取单题半提交数据，未编辑时返回 null
	 */
	@Nullable
	private ExamSubmitData addHalfSubmitPublishData(int type, int position) {
		List<Fragment> fragments = getQuestionFragments();
		ExamSubmitData examSubmitData = null;
		// Indexes the question pages by pager position, which relies on every page being alive.
		Fragment focusFragment = fragments.get(position);
		if (focusFragment == null) {
			return null;
		}
		if (!(focusFragment instanceof StratifiedExamFragment)) {
			return null;
		}
		StratifiedExamFragment exercisePageFragment = (StratifiedExamFragment) focusFragment;
		// An unedited page produces no payload, so paging through without answering sends nothing.
		if (!exercisePageFragment.isEdited()) {
			return null;
		}
		examSubmitData = new ExamSubmitData();
		examSubmitData.clazzNumber = mClassNumber;
		examSubmitData.examNumber = mExamNumber;
		examSubmitData.submitType = type;
		examSubmitData.submitItemList = new ArrayList<>();
		int isAnswered = exercisePageFragment.isAnswered() ? 1 : 0;
		// Guards against positions beyond the answer-sheet list before recording whether this
		// question is answered.
		if (mAnswerQuestionList.size() - 1 >= position) {
			mAnswerQuestionList.get(position).setStatus(isAnswered);
		}
		ExamPublishData exercisePublishData = exercisePageFragment.getExercisePublishData();
		NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
		submitItem.items = exercisePublishData.items;
		submitItem.questionId = exercisePublishData.questionId;
		examSubmitData.submitItemList.add(submitItem);
		return examSubmitData;
	}

	/**
	 * 获取全部提交的数据
	 */
	private ExamSubmitData addPublishData(int type) {
		// Pages that are not question fragments are skipped. An empty list still returns a
		// payload, with exam and class numbers and an empty item list.
		List<Fragment> fragments = getQuestionFragments();
		ExamSubmitData examSubmitData = new ExamSubmitData();
		examSubmitData.clazzNumber = mClassNumber;
		examSubmitData.examNumber = mExamNumber;
		examSubmitData.submitType = type;
		examSubmitData.submitItemList = new ArrayList<>();
		if (fragments == null || fragments.size() <= 0) {
			return examSubmitData;
		}
		for (int i = 0; i < fragments.size(); i++) {
			Fragment focusFragment = fragments.get(i);
			if (!(focusFragment instanceof StratifiedExamFragment)) {
				continue;
			}
			StratifiedExamFragment exercisePageFragment = (StratifiedExamFragment) focusFragment;
			int isAnswered = exercisePageFragment.isAnswered() ? 1 : 0;
			// Each question's answered status is refreshed for the answer sheet as a side effect
			// of building the payload.
			if (mAnswerQuestionList.size() - 1 >= i) {
				mAnswerQuestionList.get(i).setStatus(isAnswered);
			}
			ExamPublishData exercisePublishData = exercisePageFragment.getExercisePublishData();
			NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
			submitItem.items = exercisePublishData.items;
			submitItem.questionId = exercisePublishData.questionId;
			examSubmitData.submitItemList.add(submitItem);
		}
		return examSubmitData;
	}

	/**
	 * The question pages, in page order. The FragmentManager also holds the fragment that
	 * ImmersionBar 3.x attaches to the activity, so its own list is not indexed by page.
	 */
	private List<Fragment> getQuestionFragments() {
		// Keeps only question fragments, in the FragmentManager's order.
		List<Fragment> pages = new ArrayList<>();
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof StratifiedExamFragment) {
				pages.add(fragment);
			}
		}
		return pages;
	}

	private void showTimeEndDialog() {
		// Skipped while finishing so no dialog is attached to a closing window.
		if (isFinishing()) {
			return;
		}
		// Its only button opens the result screen and finishes. The dialog cannot be cancelled, so
		// the user must go through it.
		mTimeEndDialog = DialogUtils.dialogSigleButtonMessage(this,
				R.string.error_book_inclusion_hint_dialog_title,
				R.string.exam_time_out_dialog_message,
				R.string.error_book_inclusion_hint_dialog_btn,
				new CommonDialog.OnCommonDialogClickListener() {
					@Override
					public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
						StratifiedExamResultActivityKt.Companion.start(DoStratifiedExamActivity.this, mExamNumber);
						finish();
					}
				});
		if (mTimeEndDialog != null) {
			mTimeEndDialog.setCancelable(false);
			mTimeEndDialog.setCanceledOnTouchOutside(false);
		}
	}

	private void startExamTimeoutTimer() {
		// This check also hides the timer view when the exam has no countdown.
		if (!canShowExamTimeoutTimer()) {
			return;
		}
		// Captured once so every tick compares against the value taken when the data loaded.
		final long initialTimeDifference = timeDifferenceSeconds;
		// Remaining seconds, for example 3600 total minus 600 used gives 3000. The first label is
		// drawn from this before the first tick.
		long countDownTimerSeconds = mExamResult.getExamTotalTime() - mExamResult.getUsedTime();
		mTextViewTimer.setSeconds(countDownTimerSeconds);
		mTextViewTimer.setShowType(2);
		Map<String, String> startTime = mTextViewTimer.getStartShowTime(countDownTimerSeconds, 2);
		updateTimer(false, startTime.get("minute") + ":" + startTime.get("second"), countDownTimerSeconds);
		mTextViewTimer.startCountdown(new CommonCountDownView.CountDownTextViewListener() {
			@Override
			public void countDown(String day, String hour, String minute, String second, long secondsUntilFinished) {
				updateTimer(false, minute + ":" + second, secondsUntilFinished);
				if (mExamResult != null) {
					// Each tick counts one second as used, in both mExamResult and the shared
					// variable that submissions read.
					mExamResult.setUsedTime(mExamResult.getUsedTime() + 1);
					StratifiedExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());
				}

				// When no time was left at load (0 or less), every tick marks the exam ended and
				// submits everything.
				if (initialTimeDifference <= 0) {
					StratifiedExamGlobalVariable.updateExamEnd();
					GTHomeworkLog.INSTANCE.log("分层考试倒计时结束-自动全部提交");
					allSubmit();
				} else {
					// The values are longs, so this holds only when the reported remaining seconds
					// equal the starting difference. For a 3000-second start, the submit fires on
					// a tick reporting 3000.
					if ((Math.abs(secondsUntilFinished - initialTimeDifference)) < 1) {
						StratifiedExamGlobalVariable.updateExamEnd();
						GTHomeworkLog.INSTANCE.log("分层考试倒计时结束-自动全部提交");
						allSubmit();
					}
				}
			}

			@Override
			public void countDownFinish() {
				// Shows the time-out text and marks the exam ended before the final full submit.
				updateTimer(true, "00:00", 0);
				StratifiedExamGlobalVariable.updateExamEnd();
				GTHomeworkLog.INSTANCE.log("分层考试倒计时结束-自动全部提交");
				allSubmit();
				mTextViewTimer.stopCountdown();
			}

			@Override
			public void countDownError() {
				// A timer error only stops the countdown; no submit follows.
				GTHomeworkLog.INSTANCE.log("分层考试倒计时出现错误");
				mTextViewTimer.stopCountdown();
			}
		});
	}

	@NonNull
	private Drawable getBlackTimerDrawable() {
		// Loaded lazily on first use and cached.
		if (mDrawableBlackTimer == null) {
			mDrawableBlackTimer = getResources().getDrawable(R.drawable.ic_black_timer);
		}
		return mDrawableBlackTimer;
	}

	@NonNull
	private Drawable getRedTimerDrawable() {
		if (mDrawableRedTimer == null) {
			mDrawableRedTimer = getResources().getDrawable(R.drawable.ic_red_timer);
		}
		return mDrawableRedTimer;
	}

	/**
	 * More than 300 seconds left shows black, 1 to 300 shows red, and 0 or less falls back to
	 * black. For example, 301 is black, 300 is red and 0 is black. isEnd also records the timeout
	 * flag in the shared state.
	 */
	private void updateTimer(boolean isEnd, String showTime, long leftTimeSeconds) {
		if (mExamResult != null) {
			Drawable drawable = getBlackTimerDrawable();
			int textColor = COLOR_TIMER_BLACK;
			if (leftTimeSeconds > TIME_FIVE_MINUTES_IN_SECONDS) {
				drawable = getBlackTimerDrawable();
				textColor = COLOR_TIMER_BLACK;
			} else if (leftTimeSeconds > 0) {
				drawable = getRedTimerDrawable();
				textColor = COLOR_TIMER_RED;
			}
			mTextViewTimer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			mTextViewTimer.setTextColor(textColor);
			if (isEnd) {
				mTextViewTimer.setText(R.string.exam_time_out);
			} else {
				mTextViewTimer.setText(showTime);
			}
			StratifiedExamGlobalVariable.setDoExamTimeout(isEnd);
		}

	}

	public boolean canShowExamTimeoutTimer() {
		// The visibility change happens on every call, not only when the timer starts.
		boolean canShowCountDownTimer = mExamResult != null && mExamResult.canShowCountDownTimer();
		mTextViewTimer.setVisibility(canShowCountDownTimer ? View.VISIBLE : View.GONE);
		return canShowCountDownTimer;
	}

	private void acquirePowerLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (wakeLock == null) {
			// Created once and reused. The partial lock keeps the CPU running so the countdown
			// keeps going while the screen is off; it is released in onDestroy.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DoStratifiedExamActivity");
		}
		wakeLock.acquire();
	}

	private void releasePowerLock() {
		// Checks isHeld so that a lock never acquired, such as when no questions loaded, is not
		// released.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	private void updateExamBottomView(int position) {
		// Does nothing when the bottom bar is hidden or missing.
		if (mExerciseBottomContainer == null || mExerciseBottomContainer.getVisibility() != View.VISIBLE) {
			return;
		}
		// A single question is both first and last, so back is disabled and next reads as submit.
		if (mExamQuestionList.size() == 1) {
			mLastQuestionView.setEnabled(false);
			mNextQuestionView.setEnabled(true);
			mTvNextQuestion.setText(R.string.exam_submit);
		} else if (position == 0) {
			mLastQuestionView.setEnabled(false);
			mNextQuestionView.setEnabled(true);
			mTvNextQuestion.setText(R.string.exam_next_question);
		} else if (position == mExamQuestionList.size() - 1) {
			mLastQuestionView.setEnabled(true);
			mNextQuestionView.setEnabled(true);
			mTvNextQuestion.setText(R.string.exam_submit);
		} else {
			mLastQuestionView.setEnabled(true);
			mNextQuestionView.setEnabled(true);
			mTvNextQuestion.setText(R.string.exam_next_question);
		}
	}

	public String getClassNumber() {
		return mClassNumber;
	}

	@Nullable
	public InterceptMoveTouchEventViewPager getExamViewPager() {
		return mExamVp;
	}

	/**
	 * True when the pager shows the adapter's final page.
	 */
	public boolean isLastPosition() {
		return mExamVp.getCurrentItem() == exerciseResultVpAdapter.getCount() - 1;
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		// Retries the server request after an error, even if the first data came from the intent.
		requestData();
	}

	@Override
	protected void onDestroy() {
		// Open dialogs are dismissed so they do not outlive the window.
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
			commonDialog = null;
		}
		if ((mTimeEndDialog != null) && mTimeEndDialog.isShowing()) {
			mTimeEndDialog.dismiss();
			mTimeEndDialog = null;
		}
		// Pairs with the register call in onCreate; the timer and wake lock stop with the screen.
		EventBus.getDefault().unregister(this);
		mTextViewTimer.stopCountdown();
		releasePowerLock();
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(CloseActivityEvent event) {
		// Any CloseActivityEvent closes this exam. With POSTING it runs on the thread that posted
		// the event.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press shows the exit dialog. When the dialog is showing the key is consumed;
		// otherwise, as before questions load, default handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackEvent();
			if (commonDialog != null && commonDialog.isShowing()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//离开页面 暂停音频播放
		SimpleAudioPlayer.getInstance().pause();
	}

	/**
	 * 重试弹窗：考试提交失败时点击“确认提交”提示
	 */
	private void showRetryHintDialog() {
		if (isFinishing()) {
			return;
		}
		// The confirm button submits everything again and counts the retry. The Cancel-type button
		// half-submits, throttled to one press per 2000 ms, and halfSubmit then closes the screen.
		mRetryHintDialog = DialogUtils.dialogMessage(this,
				getString(R.string.error_book_inclusion_hint_dialog_title),
				getString(R.string.stratified_exam_retry_dialog_msg),
				getString(R.string.stratified_exam_retry_dialog_submit),
				getString(R.string.error_book_pdf_download_back_loading_exit),
				new CommonDialog.OnCommonDialogClickListener() {
					@Override
					public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
						switch (type) {
							case Ok:
								allSubmit();
								retryCount++;
								GTHomeworkLog.INSTANCE.log("提交失败重试次数=%d", retryCount);
								break;
							case Cancel:
								if (SingleClickUtils.isAllowClick(2000)) {
									halfSubmit();
								}
								break;
							default:
								break;
						}
					}
				});
		// Not cancellable, so the user must choose between retrying and leaving.
		if (mRetryHintDialog != null) {
			mRetryHintDialog.setCancelable(false);
			mRetryHintDialog.setCanceledOnTouchOutside(false);
		}
	}
}

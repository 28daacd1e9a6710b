/*
 * Shows a lesson's after-class quiz results as tabs, one per quiz status. onCreate reads the
 * lesson number from the intent, builds an empty ViewPager adapter over mFragments and requests
 * the quiz status from the server. On success one LiveQuizFragment is built per status and the
 * first tab holding quizzes is selected; on failure the error view is shown, and onRefreshData
 * retries the same request. Every load result is reported to Hubble under one event id. The quiz
 * fragments call back through IJumpListener to move to the nearest non-empty tab before or after
 * them.
 */
package com.callaria.superclass.live.classroomtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.classroomtest.adapter.CommonViewpagerAdapter;
import com.callaria.superclass.live.classroomtest.dialog.DialogFactory;
import com.callaria.superclass.live.model.QuizResult;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.LiveQuizStatusRequestHolder;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

// 直播课后测试Activity
@Route(path = "/gt_live/LiveExamActivity")
public class LiveExamActivity extends BaseActivity implements IJumpListener {
	/**
	 * Values sent in the is_success field of the Hubble event.
	 */
	private static final String SUCCESS = "0";
	private static final String FAIL = "1";
	private static final String OPEN_LIVE_EXAM_EVENT_ID = "7105161767905280";
	/**
	 * onCreate overwrites this from the intent extra with the same key, so the value comes from
	 * the intent either way.
	 */
	@Autowired(name = "live_exam_clazz_number")
	String mClazzLessonNumber;
	private TabLayout mTabLayout;
	private ViewPager mLiveExamViewPager;

	private CommonViewpagerAdapter mAdapter;
	private List<BaseFragment> mFragments;

	/**
	 * An empty or null lesson number starts nothing; the extra key matches the one onCreate reads.
	 */
	public static void toLiveExamActivity(Context context, String clazzLessonNo) {
		if (TextUtils.isEmpty(clazzLessonNo)) {
			return;
		}

		Intent intent = new Intent(context, LiveExamActivity.class);
		intent.putExtra("live_exam_clazz_number", clazzLessonNo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_exam);
		ImmersionBar.with(this).statusBarDarkFont(true).init();

		ViewGroup rootView = findViewById(R.id.live_exam_root);
		// The error view is attached to the root with a 64dp offset, converted to pixels.
		setupErrorView(rootView, DisplayUtils.dip2px(64));

		Intent intent = getIntent();
		// With a null intent the current field value is kept and setup goes on.
		if (intent != null) {
			String clazz_no = intent.getStringExtra("live_exam_clazz_number");

			// Finishing and returning here skips the rest of setup, so no request is sent without
			// a lesson number.
			if (TextUtils.isEmpty(clazz_no)) {
				finish();
				return;
			}
			mClazzLessonNumber = clazz_no;
		}

		mFragments = new ArrayList<>();
		mTabLayout = findViewById(R.id.live_exam_status_tab);
		mLiveExamViewPager = findViewById(R.id.live_exam_status_page);

		HeadBar headerBar = findViewById(R.id.live_exam_header_bar);
		headerBar.setDividerVisibility(View.GONE);

		// The guide dialog only opens while the preference says it has not been shown yet.
		showQuizGuide();

		// The adapter wraps the mFragments list itself, so showQuizPager can refill that list and
		// then notify the adapter.
		mAdapter = new CommonViewpagerAdapter(mFragments, getSupportFragmentManager());
		mLiveExamViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mLiveExamViewPager);

		loadLiveExamStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each call sends a new request; TransformHelper delivers the result on the main thread, tied
	 * to this activity's lifecycle.
	 */
	private void loadLiveExamStatus() {
		LiveApiService liveApiService = APIFactory.Companion.getApiService(LiveApiService.class);

		LiveQuizStatusRequestHolder requestHolder = new LiveQuizStatusRequestHolder();
		requestHolder.setClazzLessonNumber(mClazzLessonNumber);

		liveApiService.getLiveQuizStatus(requestHolder)
				.compose(TransformHelper.observableIO2Main(this))
				.subscribe(new LiveBaseObserver<QuizResult>() {

					@Override
					public boolean onFailure(Throwable t, String detail, int code) {
						// The failure is recorded in the statistics with its numeric code before
						// any handling.
						UploadHubble.getInstance().put("is_success", FAIL).put("error_info", String.valueOf(code)).commitClick(LiveExamActivity.this, OPEN_LIVE_EXAM_EVENT_ID);

						// If the base observer handles the failure itself, the error view is not
						// shown.
						if (super.onFailure(t, detail, code)) {
							return true;
						}

						setupErrorView(BaseErrorView.ErrorType.Error);
						return super.onFailure(t, detail, code);
					}

					@Override
					public void onSuccess(QuizResult quizResult) {
						super.onSuccess(quizResult);

						hideErrorView();

						// A null result is recorded as a failure but shows neither the pager nor
						// the error view, which is already hidden at this point.
						if (quizResult != null) {
							UploadHubble.getInstance().put("is_success", SUCCESS).put("error_info", "").commitClick(LiveExamActivity.this, OPEN_LIVE_EXAM_EVENT_ID);
							showQuizPager(quizResult);
						} else {
							UploadHubble.getInstance().put("is_success", FAIL).put("error_info", "data==null").commitClick(LiveExamActivity.this, OPEN_LIVE_EXAM_EVENT_ID);
						}
					}
				});
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();

		loadLiveExamStatus();
	}

	private void showQuizGuide() {
		if (!LiveSharedPreference.isLiveQuizGuideShowed(this)) {
			DialogFactory.createFunctionGuideForLiveQuiz(this).show();
		}
	}

	/**
	 * Rebuilds all tabs from the result. Example: statuses A with no quiz, B with 3 and C with 2
	 * give the titles "A", "B 3" and "C 2"; firstQuizPos becomes 1, so the pager opens on the
	 * second tab without animation.
	 */
	private void showQuizPager(QuizResult quizResult) {
		mFragments.clear();

		List<QuizResult.QuizResultStatus> dataSource = quizResult.getQuizStatuses();
		int firstQuizPos = -1;
		for (QuizResult.QuizResultStatus status : dataSource) {
			LiveQuizFragment fragment = new LiveQuizFragment();

			int index = dataSource.indexOf(status);

			if (status.getQuiz() != null && status.getQuiz().size() > 0) {
				if (firstQuizPos < 0) {
					firstQuizPos = index;
				}

				fragment.setTitle(status.getStatusDesc() + " " + status.getQuiz().size());
			} else {
				fragment.setTitle(status.getStatusDesc());
			}

			Bundle argument = createQuizStatusBundle(index, dataSource);

			fragment.setJumpListener(this);
			fragment.setArguments(argument);

			mFragments.add(fragment);
			// The adapter is notified after each addition, not once at the end.
			mAdapter.notifyDataSetChanged();
		}

		// If no status has quizzes, the pager keeps its current item.
		if (firstQuizPos >= 0) {
			mLiveExamViewPager.setCurrentItem(firstQuizPos, false);
		}
	}

	/**
	 * Finds the nearest status with quizzes before and after index, where -1 means there is none,
	 * and writes both into that status object. Example: quiz counts 2,0,0,4,1 with index 2 give 0
	 * above and 3 below. The entry at index must not be null.
	 */
	private Bundle createQuizStatusBundle(int index, List<QuizResult.QuizResultStatus> quizResultStatuses) {
		Bundle bundle = new Bundle();

		// An index out of range returns an empty bundle, so the fragment gets no quiz.
		if (quizResultStatuses.size() <= index) {
			return bundle;
		}

		int emptyUpTab = -1;
		int emptyBottomTab = -1;
		for (int pos = 0; pos < quizResultStatuses.size(); pos++) {
			if (quizResultStatuses.get(pos) == null || quizResultStatuses.get(pos).getQuiz() == null || quizResultStatuses.get(pos).getQuiz().size() <= 0) {
				continue;
			}

			// Earlier positions overwrite each other, so the last one kept is the nearest above
			// index.
			if (pos < index) {
				emptyUpTab = pos;
			} else if (pos > index) {
				// Since pos is greater than index and index is at least 0, the first match is at
				// least 1, so later matches are skipped and the nearest one below is kept.
				if (emptyBottomTab <= 0) {
					emptyBottomTab = pos;
				}
			}
		}

		QuizResult.QuizResultStatus quizResultStatus = quizResultStatuses.get(index);
		quizResultStatus.setUpNutEmptyIndex(emptyUpTab);
		quizResultStatus.setDownNutEmptyIndex(emptyBottomTab);

		bundle.putSerializable("quiz", quizResultStatus);
		bundle.putString("clazz_lesson_no", mClazzLessonNumber);
		bundle.putInt("quiz_status", quizResultStatus.getStatus());
		return bundle;
	}

	/**
	 * A negative target, as in -1 when no later tab has quizzes, closes the activity; otherwise
	 * the target tab is scrolled to its start before it is selected. Targets out of range are
	 * ignored.
	 */
	@Override
	public void onJumpDown(int current) {
		if (current < 0) {
			finish();
		} else {
			if (mAdapter.getCount() > current) {
				moveToHead(current);

				mLiveExamViewPager.setCurrentItem(current);
			}
		}
	}

	@Override
	public void onJumpUp(int current) {
		// A negative or out-of-range target is ignored; otherwise the target tab is scrolled to
		// its end before it is selected.
		if (current >= 0 && mAdapter.getCount() > current) {
			moveToLast(current);

			mLiveExamViewPager.setCurrentItem(current);
		}
	}

	private void moveToHead(int position) {
		// Acts only on positions in range that hold a LiveQuizFragment.
		if (mFragments.size() > position) {
			BaseFragment fragment = mFragments.get(position);
			if (fragment instanceof LiveQuizFragment) {
				((LiveQuizFragment) fragment).jumpToHead();
			}
		}
	}

	private void moveToLast(int position) {
		if (mFragments.size() > position) {
			BaseFragment fragment = mFragments.get(position);
			if (fragment instanceof LiveQuizFragment) {
				((LiveQuizFragment) fragment).jumpToLast();
			}
		}
	}
}

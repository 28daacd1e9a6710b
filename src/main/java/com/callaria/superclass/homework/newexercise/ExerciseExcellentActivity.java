/*
 * A screen that lists the top exercise submissions for one lesson and sub-class, and opens a
 * student's report when a row is tapped. start packs the lesson id, sub-class number and
 * new-exercise flag into extras, and onCreate reads them back before anything else runs. initViews
 * binds the list and error view, then makes the first loadData call. The error view's retry
 * repeats that same call. Each load shows the loading state, fetches the list, and on success
 * passes it to updateViews. On failure it shows a network or generic error state. Taps use the
 * stored lesson id and flag to choose between the new report screen and the older result screen.
 */
package com.callaria.superclass.homework.newexercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.newexercise.adapter.ExcellentExerciseAdapter;
import com.callaria.superclass.homework.newexercise.api.NewExerciseApiService;
import com.callaria.superclass.homework.newexercise.bean.ExcellentExerciseData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优秀习题页面
 */
public class ExerciseExcellentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The first two keys are public, while the new-exercise flag key is private. The flag can
	 * therefore only be set through start, and it defaults to false otherwise.
	 */
	public static final String EXTRA_CLASS_LESSON_ID = "CLAZZ_LESSON_ID";
	public static final String EXTRA_SUB_CLASS_NUMBER = "EXTRA_SUB_CLASS_NUMBER";
	private static final String EXTRA_IS_NEW_EXERCISE = "EXTRA_IS_NEW_EXERCISE";

	private View noDataView;
	private ExcellentExerciseAdapter adapter;
	private String clazzLessonId;    // 课节 id
	private String subClazzNumber;    // 班级号码
	private boolean mIsNewExercise; //是否是新习题
	/**
	 * The layout may lack this view, so each use is null-checked.
	 */
	@Nullable
	private TextView mTextViewStudentCount;

	/**
	 * A null context makes this return without launching anything.
	 */
	public static void start(@Nullable Context context, @NonNull String clazzLessonId, @NonNull String subClassNumber, boolean isNewExercise) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, ExerciseExcellentActivity.class);
		intent.putExtra(EXTRA_CLASS_LESSON_ID, clazzLessonId);
		intent.putExtra(EXTRA_SUB_CLASS_NUMBER, subClassNumber);
		intent.putExtra(EXTRA_IS_NEW_EXERCISE, isNewExercise);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_exerciseexcellent);

		clazzLessonId = getIntent().getStringExtra(EXTRA_CLASS_LESSON_ID);
		subClazzNumber = getIntent().getStringExtra(EXTRA_SUB_CLASS_NUMBER);
		mIsNewExercise = getIntent().getBooleanExtra(EXTRA_IS_NEW_EXERCISE, false);

		ImmersionBar.with(this).statusBarDarkFont(true).init();

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		// Loading and error states are drawn inside the root container. The height comes from an
		// integer resource in dp, converted to pixels for this display.
		setupErrorView(
				(ViewGroup) findViewById(R.id.activity_exercise_exerciseresult),
				DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height))
		);
		noDataView = findViewById(R.id.exerciseexcellent_nodata_view);
		mTextViewStudentCount = findViewById(R.id.text_view_student_count);

		adapter = new ExcellentExerciseAdapter(this);
		CustomListView listView = findViewById(R.id.exerciseexcellent_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.exerciseresult_left_btn_container).setOnClickListener(this);
		// Retrying from an error state runs the same request again with the ids from the intent.
		errorView.setErrorListener(new BaseErrorView.ErrorListener() {
			@Override
			public void OnErrorRefresh() {
				loadData();
			}
		});
		loadData();
	}

	/**
	 * A null or empty list only shows the no-data view. The adapter is not given the empty result,
	 * so rows from an earlier load stay in it.
	 */
	private void updateViews(ExcellentExerciseData excellentExerciseData) {

		if ( excellentExerciseData.excellent_list != null && excellentExerciseData.excellent_list.size() > 0 ) {
			if (mTextViewStudentCount != null) {
				// The count shown is the number of entries returned. For example, a list of 5
				// fills the student-count string with 5.
				mTextViewStudentCount.setText(getString(R.string.student_count, excellentExerciseData.excellent_list.size()));
			}
			noDataView.setVisibility(View.GONE);
			adapter.setData(excellentExerciseData.excellent_list);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	public void loadData() {
		setupErrorView(BaseErrorView.ErrorType.Loading);
		Map<String, Object> params = new HashMap<>();
		// The session id is sent even when no user is signed in. In that case the user number is
		// sent as the string "0".
		params.put("sid", SignInUser.getInstance().getSessionId());
		params.put("clazz_lesson_id", clazzLessonId);
		params.put("subclazz_number", subClazzNumber);
		params.put("user_number", SignInUser.getInstance().isSignIn() ? SignInUser.getInstance().getStudentNumber() : "0");
		APIFactory.Companion.getApiService(NewExerciseApiService.class)
				.getExcellentExerciseList(params)
				.compose(TransformHelper.observableIO2Main(this))
				.subscribe(new FlatResultObserver<ExcellentExerciseData, JsonObject>() {
					@Override
					public void onSuccess(ExcellentExerciseData excellentExerciseData) {
						super.onSuccess(excellentExerciseData);
						hideErrorView();
						updateViews(excellentExerciseData);
					}

					@Override
					public boolean onFailure(Throwable e, String msg, int code) {
						// If the base observer reports that it handled the failure, no error view
						// is set here.
						if (super.onFailure(e, msg, code)) {
							return true;
						}
						// The error type depends on the connection state at the moment of failure,
						// so a retry after reconnecting shows the generic error if it fails again.
						if (!NetworkUtils.isConnected(ExerciseExcellentActivity.this)) { // 无网络
							setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
						} else {
							setupErrorView(BaseErrorView.ErrorType.Error);
						}
						return false;
					}
				});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.exerciseresult_left_btn_container) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
		if (adapter != null) {
			List<ExcellentExerciseData.ExcellentData> dataList = adapter.getDataList();
			// The list's pull-to-refresh header comes first, so positions are shifted back past it.
			position -= ((CustomListView) adapterView).getHeaderViewsCount();
			// Positions outside the data list are ignored. With one header, tapping the header
			// gives -1, and a tap past the last row gives a value at least size().
			if (dataList != null && position >= 0 && position < dataList.size()) {
				ExcellentExerciseData.ExcellentData data = dataList.get(position);
				if (data != null) {
					ExerciseResultData.UserData userData = data.user;
					if (null != userData) {
						// Both branches pass the tapped row's user number. Only the older result
						// screen also receives the user's name.
						if (mIsNewExercise) {
							ExerciseReportNewActivity.Companion.start(this, clazzLessonId, userData.user_number, false, false);
						} else {
							ViewUtility.navigateToExerciseResult(this, clazzLessonId, userData.user_number, userData.name);
						}
					}
				}
			}
		}
	}


}

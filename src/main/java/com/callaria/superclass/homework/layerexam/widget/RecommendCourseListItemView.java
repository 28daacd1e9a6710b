/*
 * A one-row card that inflates its layout into itself and shows a recommended class: a title with
 * a subject tag, a difficulty tag, the first lecturer and the assistant, an introduction and a
 * price. Every constructor calls initView, so all view fields are bound before any data arrives.
 * setData is the only public entry. A null entry hides the whole card. Otherwise it fills the
 * title and difficulty, then hands the teacher rows to setTeacherView and the prices to
 * setPriceView. The teacher rows load avatars through setTeacherItem.
 */
package com.callaria.superclass.homework.layerexam.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResult;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

import java.text.DecimalFormat;

public class RecommendCourseListItemView extends LinearLayout {
	private TextView mTvTitle;
	private DifficultyLevelTagView mDifficultyView;
	private View mWholeTeacherView;
	private View mFirstTeacherView;
	private View mAssitantTeacherView;

	private CircularImage mIvFirstTeacher;
	private CircularImage mIvAssitantTeacher;

	private TextView mTvFirstTeacherName;
	private TextView mTvFirstTeacherTag;

	private TextView mTvAssitantTeacherName;
	private TextView mTvAssitantTeacherTag;

	private TextView mTvIntroduction;
	private TextView mTvPrice;
	private TextView mTvOriginalPrice;

	/**
	 * Formats prices with at least one integer digit and always two decimals, so 0.5 becomes
	 * "0.50" and 19.9 becomes "19.90".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

	public RecommendCourseListItemView(Context context) {
		super(context);
		initView(context);
	}

	public RecommendCourseListItemView(Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecommendCourseListItemView(Context context,
			@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * The layout is attached to this view, so every findViewById below searches this card's own
	 * children.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_recommend_course_list_item, this);
		mTvTitle = view.findViewById(R.id.tv_recommenditemview_tilte_view);
		mDifficultyView = view.findViewById(R.id.ll_recommenditemview_difficulty);

		mWholeTeacherView = view.findViewById(R.id.recommenditemview_whole_teacher_container);
		mFirstTeacherView = view.findViewById(R.id.recommenditemview_first_teacher_container);
		mIvFirstTeacher = view.findViewById(R.id.recommenditemview_first_teacher_avatar);
		mTvFirstTeacherName = view.findViewById(R.id.tv_recommenditemview_first_teacher_name);
		mTvFirstTeacherTag = view.findViewById(R.id.tv_recommenditemview_first_teacher_tag);

		mAssitantTeacherView = view.findViewById(R.id.recommenditemview_assistant_teacher_container);
		mIvAssitantTeacher = view.findViewById(R.id.recommenditemview_assistant_teacher_avatar);
		mTvAssitantTeacherName = view.findViewById(R.id.tv_recommenditemview_assistant_teacher_name);
		mTvAssitantTeacherTag = view.findViewById(R.id.tv_recommenditemview_assistant_teacher_tag);

		mTvIntroduction = view.findViewById(R.id.tv_recommenditemview_class_time);
		mTvPrice = view.findViewById(R.id.tv_recommenditemview_class_price);
		mTvOriginalPrice = view.findViewById(R.id.tv_recommenditemview_class_original_price);
	}

	public void setData(StratifiedExamResult.RecommendClassData data) {
		if (data != null) {
			setVisibility(VISIBLE);
			// A null class name is passed on as an empty string. The subject name is passed on
			// unchanged.
			com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), mTvTitle, data.clazzName == null ? "" : data.clazzName, data.subjectFullName, 16);
			mDifficultyView.setData(data.difficultyLevel);
			setTeacherView(data);
			mTvIntroduction.setText(data.clazzDetail);
			setPriceView(data);
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Both strings must parse as numbers, because Float.parseFloat throws on anything else and
	 * nothing here catches it. Each is divided by 100 and shown with two decimals. For example,
	 * price "1990" and originPrice "2990" show "19.90" and a struck-through "29.90".
	 */
	private void setPriceView(StratifiedExamResult.RecommendClassData data) {
		if (!TextUtils.isEmpty(data.price) && !TextUtils.isEmpty(data.originPrice)) {
			mTvPrice.setVisibility(VISIBLE);
			// The formatted price is written first. When the parsed price is zero, the next step
			// replaces it with the free label.
			mTvPrice.setText(String.format(getResources().getString(R.string.price_prefix), mDecimalFormat.format(Float.parseFloat(data.price) / 100f)));
			if (Float.parseFloat(data.price) == 0) {
				mTvPrice.setText(R.string.free);
				mTvOriginalPrice.setVisibility(GONE);
			} else {
				// The original price shows only when it is strictly higher than the price. With
				// equal values, such as "1990" and "1990", it is hidden.
				if (Float.parseFloat(data.originPrice) > Float.parseFloat(data.price)) {
					mTvOriginalPrice.setVisibility(VISIBLE);
					mTvOriginalPrice.setText(String.format(getResources().getString(R.string.price_prefix), mDecimalFormat.format(Float.parseFloat(data.originPrice) / 100f)));
					// setFlags replaces every paint flag with strike-through plus anti-aliasing,
					// rather than adding to the existing flags.
					mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				} else {
					mTvOriginalPrice.setVisibility(GONE);
				}
			}
		} else {
			// If either string is null or empty, both price views are hidden, even when the other
			// string has a value.
			mTvPrice.setVisibility(GONE);
			mTvOriginalPrice.setVisibility(GONE);
		}
	}

	private void setTeacherView(StratifiedExamResult.RecommendClassData data) {
		// The whole teacher block is hidden only when there is no assistant and the lecturer list
		// is null or empty. If either kind of teacher is present, the block shows and each row
		// decides its own visibility.
		boolean isHide = data == null || (data.assistant == null && (data.lecturerTeacherList == null || data.lecturerTeacherList.size() == 0));
		if (isHide) {
			mWholeTeacherView.setVisibility(GONE);
		} else {
			mWholeTeacherView.setVisibility(VISIBLE);
			if(data.lecturerTeacherList != null){
				if (data.lecturerTeacherList.size() == 0){
					mFirstTeacherView.setVisibility(GONE);
				} else if (data.lecturerTeacherList.size() >=1 ){
					mFirstTeacherView.setVisibility(VISIBLE);
					// Only the first lecturer is shown, however many the list holds.
					setTeacherItem(data.lecturerTeacherList.get(0), mIvFirstTeacher, mTvFirstTeacherName);
				}
			} else {
				mFirstTeacherView.setVisibility(GONE);
			}

			if (data.assistant != null) {
				mAssitantTeacherView.setVisibility(VISIBLE);
				setTeacherItem(data.assistant, mIvAssitantTeacher, mTvAssitantTeacherName);
				com.callaria.superclass.ui.utils.TextUtils.setCounselorRoleView(mTvAssitantTeacherTag, data.assistant.teacherRole);
			} else {
				mAssitantTeacherView.setVisibility(GONE);
			}
		}
	}

	/**
	 * A null or empty name leaves the TextView's previous text in place. The avatar falls back to
	 * the default teacher drawable when loading cannot use avatarUrl.
	 */
	private void setTeacherItem(StratifiedExamResult.TeacherInfo teacherInfo, CircularImage ivTeacherAvatar, TextView tvTeacherName) {
		if (teacherInfo != null) {
			if(!TextUtils.isEmpty(teacherInfo.name)){
				tvTeacherName.setText(teacherInfo.name);
			}
			ImageRender.getInstance().setImage(
					ivTeacherAvatar,
					teacherInfo.avatarUrl,
					R.drawable.default_teacher_image
			);
		}
	}
}

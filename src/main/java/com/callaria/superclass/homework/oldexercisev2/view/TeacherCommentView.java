/*
 * Shows the teacher's overall comment on an exercise result as a compound LinearLayout that
 * inflates its own layout. The score goes on a progress wheel and in text, and rank and chosen
 * counts fill one of three personal info panels. The teacher's avatar, name and role tag sit above
 * a list of comment items fed through TeacherCommentAdapter. setClazzData should come before
 * setData, because updateViews reads userNumber to pick the panel and the click handlers pass the
 * stored lesson ids on. Tapping the avatar requests the teacher's WeChat details and shows a
 * follow dialog, which is dismissed when the view detaches.
 */
package com.callaria.superclass.homework.oldexercisev2.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.oldexercisev2.adapter.TeacherCommentAdapter;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.ProgressWheel;

import java.util.List;

public class TeacherCommentView extends LinearLayout implements View.OnClickListener {

    /**
     * 包含 进度条 排名 及 优秀文章入口的 View
     */
    private ProgressWheel progressWheel;
    private TextView myScoreView;
    private TextView myRankingView;
    private TextView allRankingView;
    private TextView myGoodTimesView;
    private TextView lookGoodExerciseView;

    /**
     * 包含 进度条 排名 及 优秀文章入口的 View
     */
    private TextView myRankView2;
    private TextView allRankView2;
    private TextView myGoodTimesView2;
    private TextView lookGoodExerciseView2;
    private TextView myRankView3;
    private TextView myGoodTimesView3;
    private TextView myNameView3;
    private View shareView;
    private TextView myScoreView2;
    private TextView myScoreView3;

    /**
     * 包含 我的老师信息 及 总评的 View
     */
    private CircularImage teacherAvatarView;
    private TextView teacherNameView;
    private TextView counselorTagView;
    private LinearLayout teacherCommentContainer;
    private InScrollListView commentListView;
    private TeacherCommentAdapter commentAdapter;
    private View myInfoContainer;
    private View myInfoContainer2;
    private View myInfoContainer3;

    /**
     * Last value passed to setData, possibly null; onClick checks it before the avatar tap uses
     * data.teacher.
     */
    private ExerciseResultData.GeneralCommentData data;
    private String clazzLessonId;
    private String subclazzNumber;
    /**
     * A non-empty value makes updateViews show the third info panel, whatever the excellent flag
     * says.
     */
    private String userNumber;
    /**
     * Kept as a field so onDetachedFromWindow can dismiss a dialog that is still showing.
     */
    private Dialog dialogFollowWeChat;

    public TeacherCommentView(Context context) {
        super(context);
        initViews();
    }

    public TeacherCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TeacherCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so the inflated children and click listeners exist before any
     * setter runs; all four registered views route to onClick.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercis_teachercommentview, this);
        myRankingView = findViewById(R.id.teachercomment_my_ranking_view);
        allRankingView = findViewById(R.id.teachercomment_all_ranking_view);
        myScoreView = findViewById(R.id.teachercomment_score_view);
        myGoodTimesView = findViewById(R.id.teachercomment_my_good_times_view);
        progressWheel = findViewById(R.id.teachercommment_progresswheel);
        lookGoodExerciseView = findViewById(R.id.teachercomment_look_good_view);

        teacherAvatarView = findViewById(R.id.teachercomment_user_header_img);
        teacherNameView = findViewById(R.id.teachercomment_teacher_name_view);
        counselorTagView = findViewById(R.id.tv_counselor_tag);
        teacherCommentContainer = findViewById(R.id.teachercomment_teacher_comment_container);
        commentListView = findViewById(R.id.teachercommment_comment_listview);
        // The adapter is attached once here; updateViews only replaces its items.
        commentAdapter = new TeacherCommentAdapter(getContext(), 2);
        commentListView.setAdapter(commentAdapter);

        myInfoContainer = findViewById(R.id.teachercomment_my_info_container);
        myInfoContainer2 = findViewById(R.id.teachercomment_my_info_container1);
        myInfoContainer3 = findViewById(R.id.teachercomment_my_info_container2);
        myRankView2 = findViewById(R.id.excellentactivity_my_ranking_view);
        myRankView3 = findViewById(R.id.excellentactivity_my_ranking_view2);
        allRankView2 = findViewById(R.id.excellentactivity_all_ranking_view);
        myGoodTimesView2 = findViewById(R.id.excellentactivity_my_good_times_view);
        myGoodTimesView3 = findViewById(R.id.excellentactivity_my_good_times_view2);
        myNameView3 = findViewById(R.id.excellentactivity_name_view2);
        lookGoodExerciseView2 = findViewById(R.id.teachercomment_look_good_view1);
        shareView = findViewById(R.id.excellentactivity_share_container);
        myScoreView2 = findViewById(R.id.excellentactivity_my_score_view);
        myScoreView3 = findViewById(R.id.excellentactivity_my_score_view2);

        shareView.setOnClickListener(this);
        lookGoodExerciseView.setOnClickListener(this);
        lookGoodExerciseView2.setOnClickListener(this);
        teacherAvatarView.setOnClickListener(this);
    }

    /**
     * Callers must ensure data.teacher is non-null, because counselor_number is read from it
     * without a check; onClick does this check first.
     */
    private void showFollowTeacherDialog() {
        GetTeacherWeChatUtil.requestTeacherWeChat(getContext(), data.teacher.counselor_number,
                new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
                    @Override
                    public void onGetTeacherWeChatFailed(String message) {
                        // On failure the message from the request is shown as a toast.
                        ToastManager.getInstance().showToast(getContext(), message);
                    }

                    @Override
                    public void onGetTeacherWeChatSuccess(FollowWeChatData data) {
                        // The dialog is built only when the context is an Activity that is not
                        // finishing, so a late response after the screen closes shows nothing; the
                        // parameter data here is the WeChat response, not the field.
                        if (getContext() != null && getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            if (activity != null && !activity.isFinishing()) {
                                dialogFollowWeChat = new FollowWeChatDialog(getContext(), data.follow_wx_tip);
                                dialogFollowWeChat.show();
                            }
                        }
                    }
                });
    }

    /**
     * Picks exactly one of the three info panels: a non-empty userNumber shows the third, else a
     * set excellent_flag shows the second, else the first.
     */
    private void updateViews(ExerciseResultData.GeneralCommentData data) {
        if (!TextUtils.isEmpty(userNumber)) {
            myInfoContainer3.setVisibility(VISIBLE);
            myInfoContainer.setVisibility(GONE);
            myInfoContainer2.setVisibility(GONE);
        } else if (data.user_excellent_info != null && data.user_excellent_info.excellent_flag) {
            myInfoContainer3.setVisibility(GONE);
            myInfoContainer.setVisibility(GONE);
            myInfoContainer2.setVisibility(VISIBLE);
        } else {
            myInfoContainer3.setVisibility(GONE);
            myInfoContainer.setVisibility(VISIBLE);
            myInfoContainer2.setVisibility(GONE);
        }
        // Maps a 0 to 100 score onto the wheel's 360 steps with integer math, e.g. score 75 gives
        // 270 and score 33 gives 11880 / 100 = 118.
        progressWheel.setProgress(360 * data.score / 100);
        myScoreView.setText(String.format("%d", data.score));
        myScoreView2.setText(String.format("%d分", data.score));
        myScoreView3.setText(String.format("%d分", data.score));
        // When rank is missing these texts are left as they were, so an earlier setData's values
        // stay visible.
        if (data.user_excellent_info != null && data.user_excellent_info.rank != null) {
            myRankingView.setText(String.valueOf(data.user_excellent_info.rank.user_submit_rank));
            allRankingView.setText(String.format("/%d", data.user_excellent_info.rank.total_count));
            myGoodTimesView.setText(String.valueOf(data.user_excellent_info.be_chosen_times));
            myRankView2.setText(String.valueOf(data.user_excellent_info.rank.user_submit_rank));
            allRankView2.setText(String.format("/%d", data.user_excellent_info.rank.total_count));
            myGoodTimesView2.setText(String.valueOf(data.user_excellent_info.be_chosen_times));
            myRankView3.setText(String.valueOf(data.user_excellent_info.rank.user_submit_rank));
            myGoodTimesView3.setText(String.valueOf(data.user_excellent_info.be_chosen_times));
        }
        if (data.user_excellent_info != null && data.user_excellent_info.user != null) {
            // Names longer than 9 characters are drawn at size 13 instead of 14 so the
            // congratulation line fits.
            if (!TextUtils.isEmpty(data.user_excellent_info.user.name) && data.user_excellent_info.user.name.length() > 9) {
                myNameView3.setTextSize(13);
            } else {
                myNameView3.setTextSize(14);
            }
            // An empty name falls back to the signed-in user's default name.
            myNameView3.setText(String.format("恭喜%s获得优秀", !TextUtils.isEmpty(data.user_excellent_info.user.name) ?
                    data.user_excellent_info.user.name : SignInUser.getInstance().getDefaultUserName()));
        }

        // Without teacher data the avatar uses the femaleteacher drawable and the name uses the
        // default teacher string.
        ImageRender.getInstance().setImage(teacherAvatarView, data.teacher == null ? null : data.teacher.icon, R.drawable.femaleteacher);
        teacherNameView.setText(data.teacher == null ? getContext().getString(R.string.default_teacher_name) : data.teacher.name);
        // The role tag is set only when teacher data exists; otherwise it keeps its previous
        // state.
        if (data.teacher != null) {
            com.callaria.superclass.ui.utils.TextUtils.setCounselorRoleView(counselorTagView, data.teacher.teacherRole);
        }
        // A null or empty list hides the whole comment section; the adapter's old items are not
        // cleared in that case.
        if (data.comment_items != null && data.comment_items.size() > 0) {
            teacherCommentContainer.setVisibility(VISIBLE);
            commentAdapter.setData(data.comment_items);
        } else {
            teacherCommentContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: share goes to the share screen, either look-good view opens the
        // excellent list, and the avatar opens the follow dialog.
        int viewId = v.getId();
        if (viewId == R.id.excellentactivity_share_container) {
            // Uses the ids stored by setClazzData, which are null if it was never called.
            ViewUtility.navigateToShareExcellent(getContext(), clazzLessonId);
        } else if (viewId == R.id.teachercomment_look_good_view1 || viewId == R.id.teachercomment_look_good_view) {
            ViewUtility.navigateToExcellentActivity(getContext(), clazzLessonId, subclazzNumber);
        } else if (viewId == R.id.teachercomment_user_header_img) {
            // Avatar taps before setData, or with no teacher, do nothing.
            if (data != null && data.teacher != null) {
                this.showFollowTeacherDialog();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the follow dialog from staying on screen after this view leaves
        // its window; a dialog that is not showing keeps its reference.
        if (dialogFollowWeChat != null && dialogFollowWeChat.isShowing()) {
            dialogFollowWeChat.dismiss();
            dialogFollowWeChat = null;
        }
    }

    /**
     * Only stores the values; nothing is redrawn until the next setData.
     */
    public void setClazzData(String clazzLessonId, String subclazzNumber, String userNumber) {
        this.clazzLessonId = clazzLessonId;
        this.subclazzNumber = subclazzNumber;
        this.userNumber = userNumber;
    }

    /**
     * A null argument clears the stored data but leaves every view showing the previous content.
     */
    public void setData(ExerciseResultData.GeneralCommentData data) {
        this.data = data;
        if (data != null) {
            updateViews(data);
        }
    }

    /**
     * Forwards voice playback callbacks to the adapter, which builds the comment rows.
     */
    public void setOnVoicePlayListener(PostVoiceView.OnVoicePlayListener listener) {
        if (commentAdapter != null) {
            commentAdapter.setOnVoicePlayListener(listener);
        }
    }
}

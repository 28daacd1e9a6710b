/*
 * Shows a full-width, bottom-anchored dialog that collects three ratings: the lesson, the lead
 * teacher and the assistant. Each rating comes from a CommentTeacherInfoView that reports back
 * through the OnTeacherInfoListener callbacks. onCreate inflates the layout, then initViews wires
 * the views, then bindData fills them. Each callback stores scores, tag ids or the remark in
 * fields and calls updateCommitButton, which enables submission only when every required check
 * passes and records a commentStatus for statistics. Callers set clazzNumber and lectureId before
 * show(), because show() and submitComment() both pass them on. Closing asks for confirmation
 * first; submitting builds a parameter map and dismisses when the submit callback runs.
 */
package com.callaria.superclass.common.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.AddCommentDialogManagerKt;
import com.callaria.superclass.common.comment.bean.CommentPreviewData;
import com.callaria.superclass.common.comment.bean.SubmitCommentData;
import com.callaria.superclass.common.comment.bean.TagData;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加评论对话框
 */
public class AddCommentDialog extends Dialog implements View.OnClickListener, CommentTeacherInfoView.OnTeacherInfoListener {
    /**
     * Scroll distance in dp used when the remark box gains focus; DisplayUtils.dip2px converts it
     * to pixels.
     */
    private static final int SCROLL_OFFSET_DP = 220;

    /**
     * Used to check that the host Activity is not finishing before the confirmation dialog is
     * shown, and to load that dialog's strings.
     */
    private final Context hostContext;
    // 页面统计数据
    private final int pageSource;

    private ScrollView scrollView;

    /**
     * 主班老师评论
     */
    private CommentTeacherInfoView teacherInfoView;
    /**
     * A value of 0 means not yet rated; updateCommitButton treats any value <= 0 as missing.
     */
    private int teacherScore;

    /**
     * True when teacher tags are selected or the view reports edited content; it is required only
     * when teacherScore is below 60.
     */
    private boolean hasTeacherTag;
    //主班老师内容问题
    private final List<Integer> teacherTagIds = new ArrayList<>();

    /**
     * 课节评论
     */
    private CommentTeacherInfoView courseInfoView;
    private int courseScore;
    /**
     * True when course tags are selected or edited content is reported; it is required when
     * courseScore is 60 or less and the remark is empty.
     */
    private boolean hasCourseTag;
    //课节内容问题
    private final List<Integer> courseTagIds = new ArrayList<>();
    //备注
    private String courseRemark;

    /**
     * 助教评论
     */
    private CommentTeacherInfoView counselorInfoView;
    /**
     * The four assistant scores are checked only while the counselor view is visible, and each
     * must be above 0.
     */
    private int counselorScore;//助教
    private int classroomScore;
    private int problemSolveScore;
    private int replyScore;//回复率

    private Button commitButton;
    //页面评论数据实体
    private CommentPreviewData previewData;
    //内容状态
    private String commentStatus = CommentConstant.VALUE_NO_CONTENT;

    //拉课号
    private String clazzNumber;
    //课节号
    private String lectureId;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param previewData 数据模型
     * @param pageSource  来源页面
     */
    public AddCommentDialog(Context context, CommentPreviewData previewData, int pageSource) {
        super(context, R.style.AddressDialog);
        this.hostContext = context;
        this.previewData = previewData;
        this.pageSource = pageSource;
    }

    /**
     * Does nothing when there is no window. Otherwise, unless softInputMode is the hidden state,
     * it hides the keyboard using the focused view's window token, and only if a view has focus.
     */
    private void hideSoftInput() {
        if (getWindow() == null || getWindow().getAttributes() == null) {
            return;
        }
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initViews() {
        this.scrollView = findViewById(R.id.scrollview);
        this.teacherInfoView = findViewById(R.id.teacher_info_view);
        this.courseInfoView = findViewById(R.id.course_info_view);
        this.counselorInfoView = findViewById(R.id.counselor_info_view);
        this.commitButton = findViewById(R.id.btn_commit);

        this.commitButton.setOnClickListener(this);

        ImageView closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // Type codes: 3 is the lesson, 1 the lead teacher, 2 the assistant. onSelectTagIds treats
        // 3 as the course list and every other type as the teacher list.
        this.courseInfoView.setType(3);
        //主班老师评价
        this.teacherInfoView.setType(1);
        this.counselorInfoView.setType(2);

        this.courseInfoView.setOnTeacherInfoListener(this);
        this.teacherInfoView.setOnTeacherInfoListener(this);
        this.counselorInfoView.setOnTeacherInfoListener(this);

        View remarkView = this.courseInfoView.getEditText();
        // While the remark box is touched, the ScrollView is stopped from stealing the gesture so
        // the box can scroll its own text; the block is lifted on ACTION_UP. Returning false lets
        // the edit text still handle the event.
        remarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
                return false;
            }
        });

        // On gaining focus, scrolls to a fixed offset (220 dp converted to pixels) so the remark
        // box moves up into view.
        remarkView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    scrollView.smoothScrollTo(0, DisplayUtils.dip2px(SCROLL_OFFSET_DP));
                }
            }
        });
    }

    /**
     * Shown only when hostContext is an Activity that is not finishing; otherwise closing does
     * nothing. A Cancel result dismisses the dialog, hides the keyboard and reports the status. An
     * Ok result only reports, leaving the dialog open.
     */
    private void showRetrieveDialog() {
        if(hostContext instanceof Activity && !((Activity)hostContext).isFinishing()) {
            AddCommentDialog dialog = this;
            DialogUtils.dialogMessage(hostContext, hostContext.getString(R.string.str_retrieve_title), hostContext.getString(R.string.str_retrieve_content), hostContext.getString(R.string.str_comment_again), hostContext.getString(R.string.str_comment_close),
                    dialogResult -> {
                        switch (dialogResult) {
                            case Cancel:
                                dialog.dismiss();
                                dialog.hideSoftInput();
                                UploadHubbleStatistical.getInstance().put("status", commentStatus).commit(dialog.getContext(), "11057471944157184");
                                break;
                            case Ok:
                                UploadHubbleStatistical.getInstance().put("status", commentStatus).commit(dialog.getContext(), "5309233879279616");
                                break;
                            default:
                                break;
                        }
                    }
            );
        }
    }

    /**
     * Does nothing, not even the loading indicator, when previewData or its teacherComment is
     * null. Otherwise it builds one entry each for the teacher, the assistant (optional) and the
     * lesson, then hands the map to submitLectureComment.
     */
    private void submitComment() {
        //提交评论数据（主讲老师评分数据、课节评分数据、助教评分数据）
        if (previewData != null && previewData.teacherComment != null) {
            DialogManager.getInstance(getContext()).showDialog(true, "提交中...");
            Map<String, Object> params = new HashMap<>();

            params.put("clazzNumber", clazzNumber);
            params.put("clazzLessonNumber", lectureId);

            AddCommentDialogManagerKt.addCommentDialogCommitButtonClick(pageSource, lectureId, clazzNumber);

            // Teacher entry: teacher number, empty remark, the selected tag ids and the score,
            // with zeros for the three scores that only the assistant uses.
            SubmitCommentData teacherComment = AddCommentDialogManagerKt.process(previewData.teacherComment.teacherNumber, "", teacherTagIds, teacherScore, 0, 0, 0);

            // The assistant entry is added only when the preview data has one; it carries no tag
            // list but sends all four assistant scores.
            if (previewData.assistantComment != null) {
                //助教评论
                SubmitCommentData counselorComment = AddCommentDialogManagerKt.process(previewData.assistantComment.teacherNumber, "", null, counselorScore, classroomScore, problemSolveScore, replyScore);
                params.put("assistantComment", counselorComment);
            }

            //课节评论（课节评论无 老师）
            SubmitCommentData courseComment = AddCommentDialogManagerKt.process(null, courseRemark, courseTagIds, courseScore, 0, 0, 0);
            params.put("teacherComment", teacherComment);
            params.put("lessonComment", courseComment);
            params.put("pageSource", pageSource);
            AddCommentDialog dialog = this;
            // On completion the dialog dismisses and hides the keyboard; the lambda returns null
            // as its required return value.
            AddCommentDialogManagerKt.submitLectureComment(getContext(), pageSource, params, (c) -> {
                dialog.dismiss();
                dialog.hideSoftInput();
                return null;
            });
        }
    }

    /**
     * Runs the checks in a fixed order, disables the button first, and stops at the first failure,
     * which sets the prompt text and usually the status. Example: course 50, no tags, empty remark
     * stops at the second check with VALUE_SCORE. Course 80, teacher 40 with a tag and the
     * counselor view visible with counselorScore 0 stops at the assistant prompt with
     * VALUE_HAVE_COMMENT.
     */
    private void updateCommitButton() {
        this.commitButton.setEnabled(false);
        if (this.courseScore <= 0) {
            commitButton.setText("请为课节内容打分");
            this.commentStatus = CommentConstant.VALUE_NO_CONTENT;
            return;
        }

        // The course threshold includes 60 (<=), while the teacher check below uses < 60. So a
        // course score of 60 still needs a tag or remark, but a teacher score of 60 does not.
        if (this.courseScore <= 60 && !this.hasCourseTag && TextUtils.isEmpty(this.courseRemark)) {
            commitButton.setText("请选择课节内容问题");
            this.commentStatus = CommentConstant.VALUE_SCORE;
            return;
        }

        if (this.teacherScore <= 0) {
            commitButton.setText("请为主讲老师打分");
            this.commentStatus = CommentConstant.VALUE_NO_CONTENT;
            return;
        }

        if (this.teacherScore < 60 && !this.hasTeacherTag) {
            commitButton.setText("请选择主讲老师问题");
            this.commentStatus = CommentConstant.VALUE_SCORE;
            return;
        }

        // The assistant checks apply only when that view is visible. The classroom,
        // problem-solving and reply checks return without touching commentStatus, so it keeps the
        // value from the last call that set it.
        if (this.counselorInfoView.getVisibility() == View.VISIBLE) {
            if (this.counselorScore <= 0) {
                commitButton.setText("请为二讲老师打分");
                this.commentStatus = CommentConstant.VALUE_HAVE_COMMENT;
                return;
            }
            if (this.classroomScore <= 0) {
                commitButton.setText("请为 小班课堂 打分");
                return;
            }
            if (this.problemSolveScore <= 0) {
                commitButton.setText("请为 问题解决 打分");
                return;
            }
            if (this.replyScore <= 0) {
                commitButton.setText("请为 及时回复 打分");
                return;
            }
        }
        this.commentStatus = CommentConstant.VALUE_HAVE_COMMENT;
        commitButton.setText(getContext().getString(R.string.str_submit));
        this.commitButton.setEnabled(true);
    }

    /**
     * A null previewData dismisses the dialog at once. Only the teacher view receives the tag
     * list.
     */
    private void bindData() {
        if (previewData == null) {
            dismiss();
            return;
        }
        this.courseInfoView.setData(previewData.lessonComment);
        this.teacherInfoView.setData(previewData.teacherComment);
        this.teacherInfoView.setTagList(previewData.tagList);
        this.counselorInfoView.setData(previewData.assistantComment);
    }

    //view onClick
    @Override
    public void onClick(View view) {
        // Close opens the confirmation and reports the status. Commit hides the keyboard, submits,
        // and reports its event even when submitComment returns early.
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            showRetrieveDialog();
            UploadHubbleStatistical.getInstance().put("status", commentStatus).commit(getContext(), "5309183126431744");
        } else if (viewId == R.id.btn_commit) {
            hideSoftInput();
            submitComment();
            UploadHubbleStatistical.getInstance().commit(getContext(), "5309261192980480");
        }

    }

    //助教老师完成
    @Override
    public void onCompleteCounselorClick(int counselorScore, int classroomScore, int problemSolveScore, int replyScore) {
        this.counselorScore = counselorScore;
        this.classroomScore = classroomScore;
        this.problemSolveScore = problemSolveScore;
        this.replyScore = replyScore;
        updateCommitButton();
    }

    //课节内容完成
    @Override
    public void onCompleteCourseClick(int courseScore, String remark, boolean hasEditContent, boolean tagEmpty) {
        // Net result: hasCourseTag = hasEditContent || !tagEmpty. An empty tag report also clears
        // the stored course tag ids.
        this.courseScore = courseScore;
        this.courseRemark = remark;
        this.hasCourseTag = false;
        if (tagEmpty) {
            this.courseTagIds.clear();
        } else {
            hasCourseTag = true;
        }
        if (hasEditContent || !tagEmpty) {
            hasCourseTag = true;
        }
        updateCommitButton();
    }

    /**
     * 主讲老师完成评价
     *
     * @param score
     */
    @Override
    public void onCompleteTeacherClick(int score, boolean hasEditContent, boolean tagEmpty) {
        // Net result: hasTeacherTag = hasEditContent || !tagEmpty. An empty tag report clears the
        // stored teacher tag ids.
        this.teacherScore = score;
        this.hasTeacherTag = false;
        if (tagEmpty) {
            teacherTagIds.clear();
        } else {
            hasTeacherTag = true;
        }
        if (hasEditContent) {
            hasTeacherTag = true;
        }
        updateCommitButton();
    }

    //生命周期回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because findViewById needs the inflated
        // layout. The window fills the screen from the bottom, and touches outside do not cancel
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_comment_add_comment_view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(false);
        initViews();
        bindData();
    }

    /**
     * 标签选中的回调
     *
     * @param type  类型
     * @param tags  标签列表
     */
    @Override
    public void onSelectTagIds(int type, List<TagData> tags) {
        // Replaces the chosen list with the given tags' ids, and the flag follows whether any tags
        // were given. Example: tags with ids 5 and 7 for type 3 give courseTagIds [5, 7] and
        // hasCourseTag true; null or empty clears the list and sets the flag false.
        if (type == 3) {
            hasCourseTag = true;
            if (tags == null || tags.size() <= 0) {
                hasCourseTag = false;
            }
            courseTagIds.clear();
            if (tags != null && tags.size() > 0) {
                for (TagData tag : tags) {
                    courseTagIds.add(tag.id);
                }
            }
        } else {
            hasTeacherTag = true;
            if (tags == null || tags.size() <= 0) {
                hasTeacherTag = false;
            }
            teacherTagIds.clear();
            if (tags != null && tags.size() > 0) {
                for (TagData tag : tags) {
                    teacherTagIds.add(tag.id);
                }
            }
        }
        updateCommitButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Must be set before show() and before submitting, since both read it.
     */
    public void setClazzNumber(String clazzNumber) {
        this.clazzNumber = clazzNumber;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    @Override
    public void show() {
        // Reports the show event after the dialog is displayed, using the current pageSource,
        // lectureId and clazzNumber.
        super.show();
        AddCommentDialogManagerKt.addCommentDialogShow(pageSource, lectureId, clazzNumber);
    }
}

/*
 * Lets the user rate a class or a lecture, rate two teachers and write a comment, then submits it.
 * onCreate injects the router extras, wires the views and requests a preview; updateViews fills
 * the stars, teacher rows and saved text from that preview, while star taps and text edits update
 * the score fields and flags that checkCommitEnable reads to gate the submit button. commitComment
 * sends the scores to the endpoint chosen by its type and, on a normal success, posts an event,
 * opens a result web page and finishes. Backing out after the preview has loaded asks for
 * confirmation and can send the current input through the storage endpoint before closing.
 */
package com.callaria.superclass.courser.comment.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.comment.network.bean.CommentDetailData;
import com.callaria.superclass.courser.comment.network.bean.CommentSuccessData;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.CommentSuccessEvent;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.StarView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价页面
 */
@Route(path = "/courser/CommentActivity")
public class CommentActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /*课程评分控件*/
    private StarView classStarView;

    /*第一个老师****************************************************************/
    private CircularImage firstTeacherAvatarView;
    private TextView firstTeacherNameView;
    private StarView firstTeacherStarView;
    private TextView teacherRoleView1;//一讲 二讲身份
    /*第二个老师****************************************************************/
    private CircularImage secondTeacherAvatarView;
    private TextView secondTeacherNameView;
    private StarView secondTeacherStarView;
    private TextView teacherRoleView2;
    /**
     * 匿名评价
     **/
    private View anonymousContainer;
    private ImageView anonymousView;
    private TextView anonymousTipView;
    /**
     * 最佳文案
     */
    private TextView bestView;

    /**
     * 课程类型
     **/
    private TextView courseTypeView;
    /**
     * 学币数量
     **/
    private TextView coinCountView;

    /**
     * 输入框
     **/
    private EditText commentEditView;
    /**
     * 输入字数提示
     **/
    private TextView textCountView;


    //提交按钮
    private TextView commitView;

    //标题
    private TextView titleView;

    //老师名称
    private TextView teacherNameView;

    /*对话******************************************************************************/
    private CommonDialog tipDialog;


    //是否匿名评价
    private boolean isAnonymous;

    /**
     * Preview last passed to updateViews; only its coinNum is read later, by commitComment, the
     * success URL and the exit dialog, and it stays null until a non-null preview arrives.
     */
    private CommentDetailData data;

    private static final int INPUT_MAX_LENGTH = 200;//输入文案最大限制
    private static final int CLASS_INPUT_MIN_LENGTH = 15;//最小输入长度


    //老师编号
    private String teacherNumber;

    /**
     * These extra keys match the literal strings the generated injector reads from the intent.
     */
    public static final String CLAZZ_NUMBER = "clazz_number";

    public static final String TYPE = "type";

    public static final String LECTURE_ID = "lecture_id";

    public static final String STAR_SCORE = "star_score";

    //课程 'type' 类型  0 课程评价 1 课节评价 3 储存
    public static final int TYPE_COMMENT_CLASS = 0;
    public static final int TYPE_COMMENT_LECTURE = 1;
    public static final int TYPE_COMMENT_STORAGE = 3;



    @Autowired(name = CLAZZ_NUMBER)
    String clazzNumber;
    //课程评价类型
    @Autowired(name = TYPE)
    int courseType;
    @Autowired(name = LECTURE_ID)
    String lectureId;

    /**
     * -1 means no score was passed in; updateViews then falls back to the preview's marking,
     * otherwise this value overrides it.
     */
    @Autowired(name = STAR_SCORE)
    int starScoreFromLive = -1;

    //输入评价文案
    private String commentContent;

    /**
     * Set on every preview response, null included; onBackClick uses null to skip the exit dialog,
     * so it is also null while loading or after a failed request.
     */
    private CommentDetailData commentData;

    //课程评分
    private int classScore;
    //老师 评分
    private int firstTeacherScore;
    //辅导老师评分
    private int secondTeacherScore;

    /**
     * True once the text has at least CLASS_INPUT_MIN_LENGTH characters; checkCommitEnable
     * requires it only when courseType is TYPE_COMMENT_CLASS.
     */
    private boolean isEdit;
    //是否有进行过课程评分
    private boolean isClassComment;

    /**
     * Set by a tap on the first teacher's stars or by a positive preview score; like the other two
     * rating flags, checkCommitEnable keeps submit disabled while it is false.
     */
    private boolean isFirstTeacherComment;

    private boolean isSecondTeacherComment;

    /**
     * Injection must precede initViews, which reads courseType to pick the score label and input
     * hint. initViews ends by hiding the error view, so the loading state is set after it and then
     * replaced when the preview request returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_commentactivity);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ARouter.getInstance().inject(this);
        initViews();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadCommentData();
    }


    /**
     * Enables submit only when all three ratings are set and, for a class comment, the text is
     * long enough; the same condition picks gray for disabled and red for enabled. Example: a
     * lecture comment with three ratings and empty text is enabled, a class comment with 14
     * characters is not. Without counselorInfo in the preview, the second rating stays unset until
     * its stars are tapped.
     */
    private void checkCommitEnable() {
        if (commitView != null) {
            commitView.setEnabled(((courseType == 0 && !isEdit) || !isClassComment || !isFirstTeacherComment || !isSecondTeacherComment) ? false : true);
            commitView.setTextColor(getResources().getColor(((courseType == 0 && !isEdit) || !isClassComment || !isFirstTeacherComment || !isSecondTeacherComment) ? R.color.common_gray_color : R.color.common_red_color));
        }
    }


    /**
     * Builds the request from the current fields and sends it to one of three endpoints by type: 0
     * course, 1 lecture, anything else storage. onClick passes courseType, the exit dialog passes
     * TYPE_COMMENT_STORAGE.
     */
    private void commitComment(final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);
        // Lesson number, content and coin count are sent only when present; the three scores are
        // always sent, as 0 when unrated.
        if (!TextUtils.isEmpty(lectureId)) {
            params.put("lessonNumber", lectureId);
        }

        if (!TextUtils.isEmpty(commentContent)) {
            params.put("content", commentContent);
        }
        if (data != null) {
            params.put("coinNum", data.coinNum + "");
        }

        params.put("marking", classScore + "");
        params.put("teacherMarking", firstTeacherScore + "");
        params.put("counselorMarking", secondTeacherScore + "");

        params.put("anonymous", isAnonymous ? "1" : "0");

        // The storage endpoint serves both comment types, so courseType goes along only there.
        if (type == TYPE_COMMENT_STORAGE) {
            params.put("type", courseType + "");
        }

        // teacherNumber comes from the preview's teacherBottom and stays null when that block was
        // absent.
        params.put("teacherNumber", teacherNumber);

        CourseApiService apiService = APIFactory.Companion.getApiService(CourseApiService.class);

        BaseObserver baseObserver = new BaseObserver<CommentSuccessData>() {
            @Override
            public void onSuccess(CommentSuccessData data) {
                super.onSuccess(data);
                // A storage submission just closes the page, with no success event or web page.
                if (type == TYPE_COMMENT_STORAGE) {
                    finish();
                } else {
                    EventBus.getDefault().post(new CommentSuccessEvent());
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(CommentActivity.this);
                    // The coin count prefers the response's positive coinNum and otherwise uses
                    // the preview's; e.g. response 0 and preview 10 give coincount=10. The
                    // callback parameter data shadows the activity field, hence the qualified
                    // CommentActivity.this.data.
                    String url = API.CourseCommentSucceed + clazzNumber + "?" + "coincount=" + (data != null && data.coinNum > 0 ? data.coinNum : CommentActivity.this.data.coinNum);
                    WebService.ControlParams controlParams = new WebService.ControlParams("评价成功", true);
                    WebService.InfoParams infoParams = new WebService.InfoParams();
                    infoParams.comment = CommentActivity.this.commentContent;
                    // Counts as five-star only when all three scores are 100, the top value
                    // setBestView labels.
                    infoParams.isFiveStarComment = CommentActivity.this.classScore == 100 && CommentActivity.this.firstTeacherScore == 100 && CommentActivity.this.secondTeacherScore == 100;
                    webService.openWeb(CommentActivity.this,url,controlParams,infoParams);
                    finish();
                }
            }

            @Override
            public boolean onFailure(Throwable e, String msg, int code) {
                // A storage request closes the page even on failure, so a failed save does not
                // keep the user on it.
                if (type == TYPE_COMMENT_STORAGE) {
                    finish();
                }
                // Restores the button that onClick disabled, using the current ratings and text.
                checkCommitEnable();
                ToastManager.getInstance().showToast(CommentActivity.this, TextUtils.isEmpty(msg) ? "评价失败" : msg);
                return false;
            }
        };

        if (type == TYPE_COMMENT_CLASS) {
            apiService.commitCourseComment(params).compose(TransformHelper.observableIO2Main(Env.getApplication())).subscribe(baseObserver);

        } else if (type == TYPE_COMMENT_LECTURE) {
            apiService.commitLectureComment(params).compose(TransformHelper.observableIO2Main(Env.getApplication())).subscribe(baseObserver);
        } else {
            apiService.commentStorage(params).compose(TransformHelper.observableIO2Main(Env.getApplication())).subscribe(baseObserver);
        }
    }

    /**
     * Skips a null or hidden dialog, so it can run whether or not the exit dialog was ever
     * created.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭对话框
        dismissDialog(tipDialog);
        // Dismissing before super.onDestroy avoids leaking the dialog's window, which Android
        // reports when an activity is destroyed with a dialog still showing.
        super.onDestroy();
    }

    /**
     * 初始化原件
     */
    private void initViews() {

        //初始化错误
        setupErrorView((ViewGroup) findViewById(R.id.commentactivity_content_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));

        HeadBar headBar = findViewById(R.id.commentactivity_headbar);

        commitView = findViewById(R.id.commentactivity_commit_view);
        titleView = findViewById(R.id.commentactivity_title_view);
        teacherNameView = findViewById(R.id.commentactivity_teacher_name_view);
        classStarView = findViewById(R.id.commentactivity_class_starview);
        // All three star views start at 0, so the rating flags stay false until a tap or a
        // positive preview score.
        classStarView.setScore(0);
        commentEditView = findViewById(R.id.commentactivity_comment_editview);

        coinCountView = findViewById(R.id.commentactivity_coin_count_view);
        textCountView = findViewById(R.id.commentactivity_text_count_view);


        firstTeacherAvatarView = findViewById(R.id.commentactivity_first_teacher_avatar);
        firstTeacherNameView = findViewById(R.id.commentactivity_first_teacher_name);
        firstTeacherStarView = findViewById(R.id.commentactivity_first_teacher_starview);
        teacherRoleView1 = findViewById(R.id.teacher_role_view1);
        teacherRoleView2 = findViewById(R.id.teacher_role_view2);

        secondTeacherAvatarView = findViewById(R.id.commentactivity_second_teacher_avatar);
        secondTeacherNameView = findViewById(R.id.commentactivity_second_teacher_name);
        secondTeacherStarView = findViewById(R.id.commentactivity_second_teacher_starview);

        anonymousContainer = findViewById(R.id.commentactivity_anonymous_container);
        anonymousView = findViewById(R.id.commentactivity_anonymous_view);
        anonymousTipView = findViewById(R.id.commentactivity_anonymous_tip_view);
        bestView = findViewById(R.id.commentactivity_best_view);

        courseTypeView = findViewById(R.id.commentactivity_course_type_view);

        // courseType is already injected here, so the label and hint match the comment type; any
        // non-class type gets the lecture wording.
        courseTypeView.setText(courseType == TYPE_COMMENT_CLASS ? "课程评分" : "课节评分");

        firstTeacherStarView.setScore(0);

        secondTeacherStarView.setScore(0);

        commentEditView.addTextChangedListener(this);
        commentEditView.setHint(courseType == TYPE_COMMENT_CLASS ? "在行课过程中，整体教学、辅导服务如何？给出你的实际评价吧～" : "这节课讲的怎么样？写下你的感受吧～");

        anonymousContainer.setOnClickListener(this);
        commitView.setOnClickListener(this);

        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    case Back:
                    case Left:
                        onBackClick();
                        break;
                    default:
                        break;
                }
            }
        });

        //课程评分控件
        classStarView.setOnClickStarListener(new StarView.OnClickStarListener() {
            @Override
            public void onStarScore(int score, int id) {

                // Any tap counts as rated and refreshes the label under the class stars before
                // re-evaluating submit.
                isClassComment = true;

                classScore = score;

                setBestView(classScore);

                checkCommitEnable();
            }
        });

        //第一个老师评分
        firstTeacherStarView.setOnClickStarListener(new StarView.OnClickStarListener() {
            @Override
            public void onStarScore(int score, int id) {
                isFirstTeacherComment = true;
                firstTeacherScore = score;
                checkCommitEnable();
            }
        });
        //第二个老师评分
        secondTeacherStarView.setOnClickStarListener(new StarView.OnClickStarListener() {
            @Override
            public void onStarScore(int score, int id) {
                isSecondTeacherComment = true;
                secondTeacherScore = score;
                checkCommitEnable();
            }
        });

        hideErrorView();
    }


    /**
     * Requests the preview for this class, plus the lesson when lectureId is set; unlike
     * commitComment, type is always sent. A null result shows the NoData view, a failure the Error
     * view, and either leaves commentData null so back closes directly.
     */
    private void loadCommentData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);
        if (!TextUtils.isEmpty(lectureId)) {
            params.put("lessonNumber", lectureId);
        }
        params.put("type", courseType + "");

        APIFactory.Companion.getApiService(CourseApiService.class).getCommentPreview(params).compose(TransformHelper.observableIO2Main(Env.getApplication())).subscribe(new BaseObserver<CommentDetailData>() {
            @Override
            public void onSuccess(CommentDetailData commentDetailData) {
                super.onSuccess(commentDetailData);
                commentData = commentDetailData;
                if (commentDetailData != null) {
                    hideErrorView();
                    updateViews(commentDetailData);
                } else {
                    setupErrorView(BaseErrorView.ErrorType.NoData);
                }
            }

            @Override
            public boolean onFailure(Throwable e, String msg, int code) {
                setupErrorView(BaseErrorView.ErrorType.Error);
                return super.onFailure(e, msg, code);
            }
        });
    }


    @Override
    public void onBackPressed() {
        onBackClick();
    }


    /**
     * Closes at once while no preview is loaded; otherwise shows the exit dialog and logs a back
     * event, one id for class comments and another for every other type.
     */
    private void onBackClick() {
        if (commentData == null) {
            finish();
        } else {
            showTipDialog();
            if (courseType == TYPE_COMMENT_CLASS) {
                HubbleStatisticsUtils.onEvent(this, "46496319");
            } else {
                HubbleStatisticsUtils.onEvent(this, "46496274");
            }
        }
    }


    /**
     * 处理拼接老师名字
     */
    private String operateTeacherName(CommentDetailData commentData) {

        // Builds one line: the role label, all top teacher names joined by the enumeration comma,
        // two spaces, then the counselor after its label. Example: top teachers A and B with no
        // role and counselor C give 主讲：A、B  二讲：C. A missing list or counselor name falls back to a
        // fixed placeholder label.
        StringBuilder builder = new StringBuilder();

        //主讲老师
        if (commentData.teacherTop != null && commentData.teacherTop.size() > 0) {
            // The role label comes from the first entry only and is shown once before every name.
            builder.append(String.format("%s：", !TextUtils.isEmpty(commentData.teacherTop.get(0).teacherRole) ? commentData.teacherTop.get(0).teacherRole : "主讲"));
            for (int i = 0; i < commentData.teacherTop.size(); i++) {
                builder.append(commentData.teacherTop.get(i).teacherName);
                if (i != commentData.teacherTop.size() - 1) {
                    builder.append("、");
                }
            }
        } else {
            builder.append("主讲老师  ");
        }

        builder.append("  ");
        builder.append("二讲：");
        //辅导老师
        if (commentData.counselorInfo != null && !TextUtils.isEmpty(commentData.counselorInfo.teacherName)) {
            builder.append(commentData.counselorInfo.teacherName);
        } else {
            builder.append("二讲老师  ");
        }

        return builder.toString();
    }

    private void updateViews(CommentDetailData commentData) {

        this.data = commentData;

        titleView.setText(commentData.title);

        // setText fires afterTextChanged, so commentContent, isEdit and the counter follow the
        // restored text without a separate call.
        commentEditView.setText(commentData.content);

        if (!TextUtils.isEmpty(commentData.content)) {
            // Puts the cursor at the end, capped at 200; for 250 restored characters it lands at
            // 200.
            commentEditView.setSelection(commentData.content.length() <= 200 ? commentData.content.length() : 200);
        }
        operateTeacherName(commentData);
        teacherNameView.setText(operateTeacherName(commentData));
        coinCountView.setText(String.valueOf(commentData.coinNum));

        // A score passed in by the launcher overrides the saved marking; e.g. star_score 80 with
        // marking 60 shows 80.
        if (starScoreFromLive != -1) {
            classScore = starScoreFromLive;
        } else {
            classScore = commentData.marking;
        }

        classStarView.setScore(classScore);
        // 0 means unrated, so a saved positive score already counts toward enabling submit.
        isClassComment = classScore > 0;

        setBestView(classScore);

        // teacherBottom fills the first teacher row and supplies teacherNumber for the submission;
        // when absent the row keeps its initial 0 stars and its flag stays false.
        if (commentData.teacherBottom != null) {
            ImageRender.getInstance().setImage(firstTeacherAvatarView, commentData.teacherBottom.teacherIcon, R.drawable.defaultavatar_default);
            firstTeacherNameView.setText(commentData.teacherBottom.teacherName);
            teacherRoleView1.setText(StringUtils.getTeacherRoleString(commentData.teacherBottom.teacherRole,1));
            firstTeacherStarView.setScore(commentData.teacherBottom.marking);
            firstTeacherScore = commentData.teacherBottom.marking;
            //标记有评分
            isFirstTeacherComment = firstTeacherScore > 0;
            teacherNumber = commentData.teacherBottom.teacherNumber;
        }

        // counselorInfo fills the second row the same way, without a teacher number.
        if (commentData.counselorInfo != null) {
            ImageRender.getInstance().setImage(secondTeacherAvatarView, commentData.counselorInfo.teacherIcon, R.drawable.defaultavatar_default);
            secondTeacherNameView.setText(commentData.counselorInfo.teacherName);
            teacherRoleView2.setText(StringUtils.getTeacherRoleString(commentData.counselorInfo.teacherRole,2));
            secondTeacherStarView.setScore(commentData.counselorInfo.marking);
            secondTeacherScore = commentData.counselorInfo.marking;
            //标记有评分
            isSecondTeacherComment = secondTeacherScore > 0;
        }

        // Runs after all flags are set; the call fired by setText above saw only the text state.
        checkCommitEnable();
    }


    /**
     * 根据评分，设置提示文案
     */
    private void setBestView(int score) {

        // Shown by default, hidden for 0, labeled for 20 to 100 in steps of 20; any other score
        // leaves it visible with the previous text, e.g. 50 keeps the last label.
        if (bestView != null) {
            bestView.setVisibility(View.VISIBLE);
            switch (score) {
                case 0:
                    bestView.setVisibility(View.GONE);
                    break;
                case 20:
                    bestView.setText("很不满意");
                    break;
                case 40:
                    bestView.setText("不满意");
                    break;
                case 60:
                    bestView.setText("一般");
                    break;
                case 80:
                    bestView.setText("满意");
                    break;
                case 100:
                    bestView.setText("非常满意");
                    break;
            }
        }
    }

    /**
     * 返回对话框
     */
    @SuppressLint("DefaultLocale")
    private void showTipDialog() {
        // The message shows the preview's coinNum, or 10 before it loads. For Ok this listener
        // only logs an event; Cancel sends the current input to the storage endpoint, whose
        // callbacks finish the page on success or failure, so closing waits for that response.
        tipDialog = DialogUtils.dialogMessage(this, String.format("提交评价最多可获%d学币，确认退出？", data != null ? data.coinNum : 10), "", "继续评价", "放弃金币", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                switch (clickType) {
                    case Ok:
                        if (courseType == TYPE_COMMENT_CLASS) {
                            HubbleStatisticsUtils.onEvent(CommentActivity.this, "46496332");
                        } else {
                            HubbleStatisticsUtils.onEvent(CommentActivity.this, "46496290");
                        }
                        break;
                    case Cancel:
                        commitComment(TYPE_COMMENT_STORAGE);
                        if (courseType == TYPE_COMMENT_CLASS) {
                            HubbleStatisticsUtils.onEvent(CommentActivity.this, "46496325");
                        } else {
                            HubbleStatisticsUtils.onEvent(CommentActivity.this, "46496281");
                        }
                        break;
                }
            }
        });
        if (tipDialog != null) {
            // Neither back nor an outside touch dismisses it, so the user must pick a button.
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * isEdit needs at least 15 characters. Class comments count up to that minimum and then down
     * from 200: 10 characters show 5 more needed, 30 show 170 left. Other types show a plain count
     * such as 30/200.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void afterTextChanged(Editable s) {
        commentContent = s.toString();

        if (!TextUtils.isEmpty(commentContent) && commentContent.length() >= CLASS_INPUT_MIN_LENGTH) {
            isEdit = true;
        } else {
            isEdit = false;
        }
        if (courseType == TYPE_COMMENT_CLASS) {
            if (commentContent.length() >= CLASS_INPUT_MIN_LENGTH) {
                textCountView.setText(String.format("还可输入%d字", INPUT_MAX_LENGTH - commentContent.length()));
            } else {
                textCountView.setText(String.format("还需要输入%d字", CLASS_INPUT_MIN_LENGTH - commentContent.length()));
            }
        } else {
            textCountView.setText(String.format("%d/%d", commentContent.length(), INPUT_MAX_LENGTH));
        }
        checkCommitEnable();
    }

    /**
     * 去掉前导空格
     */
    public String replaceBlank(String str) {
        // ^ anchors the match at the start, so only leading whitespace is removed; "  hi " becomes
        // "hi ".
        return Pattern.compile("^\\s+").matcher(str).replaceAll("");
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.commentactivity_commit_view) {
            // Disabled before sending so a second tap cannot submit twice; success finishes the
            // page and failure re-enables it through checkCommitEnable. courseType picks the
            // endpoint, and values other than 0 and 1 go to storage.
            commitView.setEnabled(false);
            commitComment(courseType);
            if (courseType == TYPE_COMMENT_CLASS) {
                HubbleStatisticsUtils.onEvent(CommentActivity.this, "46496297");
            } else {
                HubbleStatisticsUtils.onEvent(CommentActivity.this, "46496249");
            }

        } else if (viewId == R.id.commentactivity_anonymous_container) {
            // The flag is read only when submitting, as anonymous 1 or 0; the icon and tip text
            // mirror it.
            isAnonymous = !isAnonymous;
            anonymousView.setImageResource(isAnonymous ? R.drawable.pay_chose_select : R.drawable.pay_chose_normal);
            anonymousTipView.setText(isAnonymous ? "（你的评价将会以匿名的方式展示）" : "（你的评价能帮助老师更好地上课哟）");

            if (courseType == TYPE_COMMENT_CLASS) {
                HubbleStatisticsUtils.onEvent(CommentActivity.this, isAnonymous ? "46496304" : "46496311");
            } else {
                HubbleStatisticsUtils.onEvent(CommentActivity.this, isAnonymous ? "46496256" : "46496267");
            }

        }
    }
}

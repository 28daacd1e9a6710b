/*
 * A clickable row in a lesson detail screen that shows a title and a status label for one kind of
 * section (courseware, marks, test, report or assessment) or for an extension link. Callers fill
 * it through one of the update methods, which store the type and data and then set the status
 * text, tag chips and colour. A later click reads those same stored fields, logs the click through
 * LoganUtils and HubbleEventUtils, and then opens a target or shows a toast. Lecture id, course id
 * and class number are static, so every instance shares them, and the static setters must run
 * before any click reads them.
 */
package com.callaria.superclass.coursesectiondetail.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailTitleEnum;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectiondetail.utils.CourseDetailUtils;
import com.callaria.superclass.coursesectiondetail.utils.LoganUtils;
import com.callaria.superclass.coursesectionlist.bean.MiniProgramInfo;
import com.callaria.superclass.coursesectionlist.bean.NavigationData;
import com.callaria.superclass.coursesectionlist.bean.UserClazzLessonExtend;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonReportVo;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.study.databinding.ViewReportTagBinding;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionDetailView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView title;
    /**
     * Static, so one value serves every instance. It is set only through setExtraLectureId and
     * read by the ware, test, mark, report and assessment click paths.
     */
    private static String mExtraLectureId;
    /**
     * Static and shared by every instance. It is read by the ware and mark clicks and by
     * assessment statuses 3 to 5.
     */
    private static String mExtraCourseId;
    /**
     * Static and shared. It is passed to the mark click event and to the comment dialog for
     * assessment status 2.
     */
    private static String mClazzNumber;
    /**
     * Per instance, unlike the three static ids. setExtendData sets it, and it feeds the extension
     * events and the gt_remedial_id mini program parameter.
     */
    private String mExtraSubClazzNumber;
    /**
     * Holds report tag chips. When addReportTags finds tags, this container replaces the status
     * label.
     */
    private LinearLayout llTagsContainer;
    private String titleStr;
    private String statusStr;
    private TextView status;
    /**
     * Shown only when the assessment status is 4, and hidden for every other status.
     */
    private View circleRedView;
    private CourseAssessData courseAssessData;
    private CourseDetailData courseDetailData;
    private MarkFlagThumbnail markFlagThumbnail;
    private ExerciseThumbnail exerciseThumbnail;
    /**
     * 区分各个type
     */
    private CourseDetailTitleEnum type;
    private String subject;

    /**
     * Grade codes for the extension link. A gradeCode parameter is added only when the list holds
     * exactly one entry.
     */
    private List<Integer> gradeSet;

    /**
     * When non-null, onClick handles the row as an extension link and ignores type.
     */
    private UserClazzLessonExtend userClazzLessonExtend;

    public SectionDetailView(Context context) {
        this(context, null);
    }

    public SectionDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * The order matters: initStyle reads the XML strings, initView binds the views, and initData
     * needs both. Calling initData first would dereference a null title.
     */
    private void init(Context context, AttributeSet attrs) {
        initStyle(context, attrs);
        initView();
        initData();
    }

    private void initData() {
        title.setText(titleStr);
        status.setText(statusStr);
    }

    private void initStyle(Context context, AttributeSet attrs) {


        this.context = context;
        if (attrs != null) {
            // Reads item_title and item_status from XML. Without attrs both stay null, so the
            // labels start empty.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionDetailView);
            titleStr = typedArray.getString(R.styleable.SectionDetailView_item_title);
            statusStr = typedArray.getString(R.styleable.SectionDetailView_item_status);
            // Returns the styled attribute array once both strings are read.
            typedArray.recycle();
        }
    }

    private void initView() {
        // Inflates the layout as children of this LinearLayout, so the findViewById calls below
        // search only inside this row.
        inflate(context, R.layout.activity_course_section_details_item, this);
        this.title = findViewById(R.id.tv_left);
        this.circleRedView = findViewById(R.id.view_cicle_red);
        this.status = findViewById(R.id.tv_right);
        llTagsContainer = findViewById(R.id.ll_tags_container);
        // The whole row is the click target, not just the status label.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Extension rows return early, so none of the per-type logging below runs for them.
        if (userClazzLessonExtend != null) {
            onExtendClick();
            return;
        }
        // If no update method ran, type is null, no branch matches, and the click does nothing.
        if (type == CourseDetailTitleEnum.COURSE_WARE) {
            LoganUtils.onWareClick(markFlagThumbnail);
            HubbleEventUtils.onWareHubbleClick(context, markFlagThumbnail);
            // Fires the extra event only for AMS lessons whose video type is 2, as checked in
            // isAmsClazzLive.
            if (isAmsClazzLive()){
                HubbleEventUtils.onClickAmsClazzLiveCourseWareSection();
            }
            onWareClick();
        } else if (type == CourseDetailTitleEnum.COURSE_FLAG) {
            LoganUtils.onFlagClick(markFlagThumbnail);
            HubbleEventUtils.onSignHubbleClick(context, markFlagThumbnail, mClazzNumber);
            onFlagClick();
        } else if (type == CourseDetailTitleEnum.COURSE_TEST) {
            LoganUtils.onTestClick(exerciseThumbnail);
            HubbleEventUtils.onTestHubbleClick(context, exerciseThumbnail);
            onTestClick();
        } else if (type == CourseDetailTitleEnum.COURSE_REPORT) {
            LoganUtils.onReportClick(courseDetailData);
            HubbleEventUtils.onReportHubbleClick(context, courseDetailData);
            onReportClick();
        } else if (type == CourseDetailTitleEnum.COURSE_ASSESS) {
            // Only the assessment click is throttled, because SingleClickUtils can reject fast
            // repeat taps.
            if (SingleClickUtils.isAllowClick()) {
                LoganUtils.onAssessClick(courseAssessData);
                HubbleEventUtils.onCommentHubbleClick(context,courseAssessData);
                onAssessClick();
            }
        }
    }

    private boolean isAmsClazz() {
        // An AMS lesson needs all three levels non-null, which lets callers dereference
        // getLessonBaseVO() after this check.
        return courseDetailData != null && courseDetailData.userLessonAmsVO != null && courseDetailData.userLessonAmsVO.getLessonBaseVO() != null;
    }

    private boolean isAmsClazzLive() {
        return isAmsClazz() && courseDetailData.userLessonAmsVO.getLessonBaseVO().getVideoType() == 2;
    }

    private void onWareClick() {
        // Status 0 with size above 0 opens the courseware. Status 0 with size 0, or status 1,
        // shows the not-uploaded toast. Any other status shows the fetch-failed toast. For
        // example, status 0 and size 3 reach executeWareClick.
        if (markFlagThumbnail != null && markFlagThumbnail.powerpointView != null) {
            MarkFlagThumbnail.PowerpointViewData powerpoint = markFlagThumbnail.powerpointView;
            if (powerpoint.getStatus() == 0) {
                if (powerpoint.getSize() > 0) {
                    CourseDetailUtils.executeWareClick(context, mExtraLectureId, mExtraCourseId);
                } else {
                    ToastManager.getInstance().showToastCenter(context, "课件未上传");
                }
            } else if (powerpoint.getStatus() == 1) {
                ToastManager.getInstance().showToastCenter(context, "课件未上传");
                // 0 表示被上传  1表示没有上传  其他表示失败
            } else {
                ToastManager.getInstance().showToastCenter(context, "课件获取失败");
            }
        } else {
            ToastManager.getInstance().showToastCenter(context, "课件未上传");
        }
    }

    private void onTestClick() {
        if (exerciseThumbnail == null) {
            ToastManager.getInstance().showToastCenter(context, "暂未发布课堂测验");
        } else {
            if (exerciseThumbnail.clazzTestView != null) {
                // An interactive quiz takes its own path whatever its question count. Otherwise a
                // count above 0 opens the live exam, 0 shows a toast, and a negative count does
                // nothing.
                if (exerciseThumbnail.clazzTestView.isInteractiveQuiz()) {
                    CourseDetailUtils.executeTestInteractiveQuizClick(context,mExtraLectureId);
                }else {
                    if (exerciseThumbnail.clazzTestView.getQuestionCount() > 0) {
                        CourseDetailUtils.executeTestToLiveExamClick(context, mExtraLectureId);
                    } else if (exerciseThumbnail.clazzTestView.getQuestionCount() == 0) {
                        ToastManager.getInstance().showToastCenter(context, "暂未发布课堂测验");
                    }
                }
            } else {
                ToastManager.getInstance().showToastCenter(context, "暂未发布课堂测验");
            }
        }
    }

    private void onFlagClick() {
        if (markFlagThumbnail == null || markFlagThumbnail.markView == null) {
            ToastManager.getInstance().showToastCenter(context, "暂无标记");
        } else {
            // A size of 0 or less counts as having no marks.
            if (markFlagThumbnail.markView.getSize() <= 0) {
                ToastManager.getInstance().showToastCenter(context, "暂无标记");
            } else {
                // AMS bindType wins over lessonBaseVo. If neither is present, a non-empty mark
                // list still leads to no action.
                if (isAmsClazz()) {
                    CourseDetailUtils.executeSignClick(context, mExtraLectureId, mExtraCourseId,
                            courseDetailData.userLessonAmsVO.getLessonBaseVO().bindType, true);
                } else if (courseDetailData != null && courseDetailData.lessonBaseVo != null) {
                    CourseDetailUtils.executeSignClick(context, mExtraLectureId,
                        mExtraCourseId, courseDetailData.lessonBaseVo.bindType, true);
                }
            }
        }
    }

    private void onReportClick() {
        if (courseDetailData == null) {
            ToastManager.getInstance().showToastCenter(context, "暂未生成学习报告");
        } else {
            // AMS report data takes priority, and userLessonTaskVo is consulted only when there is
            // no AMS item.
            if (null != courseDetailData.userLessonAmsVO) {
                executeAmsReportClick(context, courseDetailData.userLessonAmsVO);
                return;
            }
            if (courseDetailData.userLessonTaskVo == null) {
                ToastManager.getInstance().showToastCenter(context, "暂未生成学习报告");
                return;
            }
            // Status 0 shows a toast and 1 opens the report. Any other status does nothing.
            if (courseDetailData.userLessonTaskVo.getReportStatus() == 0) {
                ToastManager.getInstance().showToastCenter(context, "暂未生成学习报告");
            } else if (courseDetailData.userLessonTaskVo.getReportStatus() == 1) {
                CourseDetailUtils.executeReportClick(context, courseDetailData,mExtraLectureId);
            }
        }
    }

    private void onExtendClick(){
        // Only the mini program jump type is handled, so other jump types make the click a no-op.
        if (userClazzLessonExtend.jumpType == NavigationData.JumpType.MINIPROGRAM.getJumpType()) {
            openMiniProgram(userClazzLessonExtend.miniProgramInfo);
            // These three navigation types share the onExtendClick event. Every other type sends a
            // fixed event id with the item's buryingPointInfo.
            if (userClazzLessonExtend.type==NavigationData.Type.MENTAL.getType()||
                userClazzLessonExtend.type==NavigationData.Type.ANCIENT.getType()||
                    userClazzLessonExtend.type==NavigationData.Type.PRACTICE.getType())
            {
                HubbleEventUtils.onExtendClick(getContext(),gradeSet,mExtraSubClazzNumber,subject);
            }else {
                HubbleEventUtils.NavigationHubbleClick(getContext(),"6963133535250432",userClazzLessonExtend.buryingPointInfo);
            }
        }
    }
    private void onAssessClick() {
        if (courseAssessData == null) {
            ToastManager.getInstance().showToastCenter(context, "未评价");
            return;
        }
        // Status 1 shows a toast and 2 opens the comment dialog. Statuses 3 and 4 open the comment
        // page with "1", and 5 opens it with "0". Any other value, including 0, does nothing;
        // default is listed first but still only catches unmatched values.
        switch (courseAssessData.getLessonCommStatus()) {
            default:
                break;
            case 1:
                ToastManager.getInstance().showToastCenter(context, "上课后才可以评价哦");
                break;
            case 2:
                CourseDetailUtils.displayCommentDialog(context,mClazzNumber, mExtraLectureId, courseAssessData.getJumpNewLessonComment());
                break;
            case 3:
            case 4:
                CourseDetailUtils.executeCommentClick(context, "1", courseAssessData, mExtraCourseId, courseAssessData.getNewLessonCommentUrl());
                break;
            case 5:
                CourseDetailUtils.executeCommentClick(context, "0", courseAssessData, mExtraCourseId, courseAssessData.getNewLessonCommentUrl());
                break;
        }
    }
    /**
     * Static setters change the value for every instance at once, including rows already on
     * screen.
     */
    public static void setExtraCourseId(String extraCourseId) {
        SectionDetailView.mExtraCourseId = extraCourseId;
    }

    public static void setExtraLectureId(String extraLectureId) {
        SectionDetailView.mExtraLectureId = extraLectureId;
    }

    public static void setClazzNumber(String clazzNumber) {
        SectionDetailView.mClazzNumber = clazzNumber;
    }

    public void updateSignStatus(CourseDetailTitleEnum type, MarkFlagThumbnail markFlagThumbnailData) {
        this.type = type;
        this.markFlagThumbnail = markFlagThumbnailData;
        // The sign label changes only when markView is non-null; type and data are stored
        // either way, so the click still works.
        if (markFlagThumbnailData != null) {
            // A null markView returns before setStatusColor, so the label and colour keep their
            // previous values.
            if (null == markFlagThumbnailData.markView) {
                return;
            }
            if (markFlagThumbnailData.markView != null) {
                if (markFlagThumbnailData.markView.getSize() <= 0) {
                    status.setText(context.getString(R.string.no_sign));
                } else {
                    status.setText(context.getString(R.string.course_sign_look));
                }
            }
            setStatusColor();
        }
    }

    public void updateTestStatus(CourseDetailTitleEnum type, ExerciseThumbnail thumbnail) {
        this.type = type;
        this.exerciseThumbnail = thumbnail;
        // If the thumbnail or its test view is null, the text stays as it was, but the colour is
        // still recalculated below.
        if (exerciseThumbnail != null) {
            if (exerciseThumbnail.clazzTestView != null) {
                if (exerciseThumbnail.clazzTestView.isInteractiveQuiz()) {
                    status.setText(context.getString(R.string.already_put));
                }else if (exerciseThumbnail.clazzTestView.getQuestionCount()==0) {
                    status.setText(context.getString(R.string.no_put));
                } else if (exerciseThumbnail.clazzTestView.getQuestionCount() > 0) {
                    status.setText(context.getString(R.string.already_put));
                }
            }
        }
        setStatusColor();
    }

    public void updateWareStatus(CourseDetailTitleEnum type, MarkFlagThumbnail thumbnailData) {
        this.type = type;
        this.markFlagThumbnail = thumbnailData;
        if (markFlagThumbnail != null) {
            if (null == thumbnailData.powerpointView) {
                return;
            }
            // Label mapping: status 0 with size above 0 shows already-uploaded, status 0 with size
            // 0 or less and status 1 show uploading, and any other status also shows the
            // already-uploaded label.
            if (thumbnailData.powerpointView.getStatus() == 0) {
                if (thumbnailData.powerpointView.getSize() > 0) {
                    status.setText(context.getString(R.string.already_upload));
                } else {
                    status.setText(context.getString(R.string.uploading));
                }
            } else if (thumbnailData.powerpointView.getStatus() == 1) {
                status.setText(context.getString(R.string.uploading));
                // 0 表示被上传  1表示没有上传  其他表示失败
            } else {
                status.setText(context.getString(R.string.already_upload));
            }

            setStatusColor();
        }
    }

    private void setStatusColor() {
        // The colour is chosen from the current text, so this must run after the text is set.
        // isStatusGray decides between the two fixed colours.
        if (CourseDetailUtils.isStatusGray(status.getText().toString())) {
            status.setTextColor(-8944492);
        } else {
            status.setTextColor(-13418673);
        }
    }


    public void updateAmsReportStatus(CourseDetailTitleEnum type, CourseDetailData data) {
        this.type = type;
        this.courseDetailData = data;
        // Null data, a missing AMS item or a missing report VO returns early, leaving labels and
        // colour unchanged.
        if (courseDetailData != null) {
            if (null == courseDetailData.userLessonAmsVO) {
                return;
            }
            if (null == courseDetailData.userLessonAmsVO.getLessonReportVO()) {
                return;
            }
            // Report status 0 hides the tags and shows the not-created label.
            if (courseDetailData.userLessonAmsVO.getLessonReportVO().getReportStatus() == 0) {
                llTagsContainer.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText(context.getString(R.string.no_create));
            } else {
                // Any other status first tries tag chips. With no tags and status 1, the passed
                // label is shown instead. With no tags and another status, the label is left as it
                // was. For example, status 1 with tags ["A","B"] gives two chips and a hidden
                // status label.
                if (!addReportTags(courseDetailData.userLessonAmsVO.getLessonReportVO().getReportVersionVO() == null ? null
                        : courseDetailData.userLessonAmsVO.getLessonReportVO().getReportVersionVO().getReportTagList())
                        && courseDetailData.userLessonAmsVO.getLessonReportVO().getReportStatus() == 1) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(context.getString(R.string.emend_already_pass));
                }
            }
            setStatusColor();
        }
    }

    private void executeAmsReportClick(Context context, UserLessonsAmsItemVo courseDetailData) {
        CommonDataUtils.getJsonStringByObject(courseDetailData);
        // A null report VO gives a toast. Status 0 also gives a toast. Status 1 without version
        // data shows a load-failure toast. Status 1 with version data opens the report, and other
        // statuses do nothing.
        if (courseDetailData != null && null == courseDetailData.getLessonReportVO()) {
            ToastManager.getInstance().showToastCenter(context, "暂未生成学习报告");
        } else {
            if (courseDetailData.getLessonReportVO().getReportStatus() == 0) {
                ToastManager.getInstance().showToastCenter(context, "暂未生成学习报告");
            } else if (courseDetailData.getLessonReportVO().getReportStatus() == 1) {
                if (courseDetailData.getLessonReportVO().getReportVersionVO() == null) {
                    ToastManager.getInstance().showToastCenter(context, "数据加载失败");
                    return;

                }
                // 有URL跳转报告URL
                LessonReportVo.ReportVersionVo reportVersionVO = courseDetailData.getLessonReportVO().getReportVersionVO();
                // A non-empty report URL opens in the web service. Otherwise the native report
                // screen opens.
                if (!TextUtils.isEmpty(reportVersionVO.getReportUrl())) {
                    //学习报告
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                    webService.openWeb(context,
                            reportVersionVO.getReportUrl(),
                            new WebService.ControlParams("学习报告", false),
                            null
                    );
                } else {
                    // The lecture id comes from casting context to ICourseData, so in this branch
                    // the hosting context must implement that interface. The flags start a new
                    // task and clear the activities above an existing instance.
                    ARouter
                            .getInstance()
                            .build("/homework/StudyReportActivity")
                            .withString("lecture_id", ((ICourseData) context).getCourseId())
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(context);
                }

            }
        }
    }

    /**
     * Returns false without touching any view for null or empty lists, so the caller decides the
     * label text.
     */
    private boolean addReportTags(List<String> tagStrList) {
        if (tagStrList == null || tagStrList.isEmpty()) {
            return false;
        }
        status.setVisibility(View.GONE);
        llTagsContainer.setVisibility(View.VISIBLE);
        // Clears the old chips first, so repeated updates replace the tags instead of stacking
        // them.
        llTagsContainer.removeAllViews();
        for (String str : tagStrList) {
            // Inflates one chip per string and attaches it directly to the container.
            ViewReportTagBinding binding = ViewReportTagBinding.inflate(LayoutInflater.from(context), llTagsContainer, true);
            binding.getRoot().setText(str);
        }
        return true;
    }

    /**
     * Stores the extension data that onClick later checks first, and replaces the title and status
     * with the extension's names.
     */
    public void setExtendData(UserClazzLessonExtend extend,List<Integer> gradeSet,String subClazzNumber,String subject){
        this.userClazzLessonExtend =extend;
        this.gradeSet=gradeSet;
        this.subject=subject;
        this.mExtraSubClazzNumber=subClazzNumber;
        if(extend!=null){
            title.setText(extend.navigationName);
            status.setText(extend.buttonName);
        }
        // Fires a show event when the data is bound, with the same three-type split that
        // onExtendClick uses for clicks.
        if (extend!=null&&extend.jumpType== NavigationData.JumpType.MINIPROGRAM.getJumpType()){
            if (extend.type==NavigationData.Type.MENTAL.getType()||
                    extend.type==NavigationData.Type.ANCIENT.getType()||
                    extend.type==NavigationData.Type.PRACTICE.getType())
            {
                HubbleEventUtils.onExtendShow(getContext(), gradeSet,subClazzNumber,subject);
            }else {
                HubbleEventUtils.NavigationHubbleShow(getContext(),"6963129674328064",extend.buryingPointInfo);
            }

        }

    }

    private void openMiniProgram(MiniProgramInfo miniProgramInfo) {
        // If the mini program info, its wxId or its url is missing, the method returns without
        // opening anything.
        if (miniProgramInfo == null || TextUtils.isEmpty(miniProgramInfo.wxId) || TextUtils.isEmpty(miniProgramInfo.url)) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sid", SignInUser.getInstance().getSessionId());
        // For example, grades [5] add gradeCode "5", while [5, 6] or an empty list add nothing.
        if (gradeSet!=null&&gradeSet.size()==1){
            paramsMap.put("gradeCode",String.valueOf(gradeSet.get(0)));
        }
        paramsMap.put("gt_source","课节详情页");
        // mExtraSubClazzNumber may still be null if setExtendData has not run. HashMap accepts a
        // null value.
        paramsMap.put("gt_remedial_id",mExtraSubClazzNumber);
        paramsMap.put("type","valdenix");
        WechatParamAppendUtilsKt.openMiniProgram(context, miniProgramInfo.url, miniProgramInfo.wxId, paramsMap);
    }

    public void updateAssessStatus(CourseDetailTitleEnum type, CourseAssessData data) {
        this.type = type;
        this.courseAssessData = data;
        // Null data hides the whole row. type and data are still stored first.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        switch (courseAssessData.getLessonCommStatus()) {
            default:
                break;
            case 1:
                status.setText(context.getString(R.string.str_go_comment));
                break;
            case 2:
                status.setText(context.getString(R.string.will_assess));
                break;
            case 3:
                status.setText(context.getString(R.string.str_comment_append_success));
                break;
            case 4:
                status.setText(context.getString(R.string.str_expired));
                break;
            case 5:
                status.setText(context.getString(R.string.str_comment_timeout));
                break;
        }
        // The red dot appears only for status 4.
        circleRedView.setVisibility(courseAssessData.getLessonCommStatus() == 4 ? VISIBLE : GONE);
        setStatusColor();
        // Visibility is set last. Status 0 hides the row even though the text and colour were
        // already updated.
        setVisibility(courseAssessData.getLessonCommStatus() == 0 ? GONE : VISIBLE);
    }

    public void updateReportStatus(CourseDetailTitleEnum type, CourseDetailData data) {
        this.type = type;
        this.courseDetailData = data;
        // Mirrors updateAmsReportStatus, but reads userLessonTaskVo and its public reportVersionVo
        // field. A missing task VO returns without changing anything.
        if (courseDetailData != null) {
            if (null == courseDetailData.userLessonTaskVo) {
                return;
            }
            if (courseDetailData.userLessonTaskVo.getReportStatus() == 0) {
                llTagsContainer.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText(context.getString(R.string.no_create));
            } else {
                if (!addReportTags(courseDetailData.userLessonTaskVo.reportVersionVo == null ? null
                        : courseDetailData.userLessonTaskVo.reportVersionVo.reportTagList)
                        && courseDetailData.userLessonTaskVo.getReportStatus() == 1) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(context.getString(R.string.emend_already_pass));
                }
            }
            setStatusColor();
        }
    }

    /**
     * Stores the data without touching any label, so only click paths that read courseDetailData
     * see it: the live-ware event, mark bindType and report.
     */
    public void updateCourseDetailData(CourseDetailData data) {
        this.courseDetailData = data;
    }
}

/*
 * Renders one item of an old-style class homework list: the question number, an upload prompt, the
 * submitted answer thumbnail, a right/wrong icon and a short status or correction label, and it
 * opens that exercise's homework page when tapped. The view must be inflated from a layout that
 * holds the expected child ids, because the children are bound in onFinishInflate. Callers set the
 * type, id list and lecture id, then call setData. setData picks the teacher or student renderer
 * from the type and the signed-in user's role. Each renderer switches on the exercise status and
 * shows, hides and fills the child views to match.
 */
package com.callaria.superclass.homework.oldexercisev1.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsData;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.ArrayList;

/**
 * 只显示老版作业信息用的自定义视图
 */
public class AssignmentItemView extends LinearLayout {

    /**
     * The last non-null item passed to setData. The click handler reads it when the tap happens,
     * not when the listener is created, so it always navigates to the item shown most recently.
     */
    private ClassAssignmentsData.AssignmentsData data;
    /**
     * Passed unchanged to the homework screen on click. This view never reads or changes it.
     */
    private ArrayList<Integer> eidList;
    /**
     * Passed unchanged to the homework screen on click. It stays null until setLectureId is
     * called.
     */
    private String lectureId;
    /**
     * Chooses the renderer in setData: a value of 2, combined with a teacher or counselor sign-in,
     * selects updateTeacherViews. The value is also forwarded on click. It defaults to 0, which
     * always means the student renderer.
     */
    private int type;

    /**
     * Child views bound in initViews. They stay null if the view is built in code without an
     * inflated layout, so setData would then fail on the first child it touches.
     */
    private TextView questionNumView;
    private ImageView resultImageView;
    private ImageView answerImageView;
    private TextView answerStatusView;
    private TextView resultWrongTextView;
    private ImageView answerImageViewBg;
    private ImageView uploadImageView;
    private TextView uploadTextView;
    private View uploadContainer;

    /**
     * None of the three constructors binds any child view. Binding waits for onFinishInflate, when
     * the children from the layout exist.
     */
    public AssignmentItemView(Context context) {
        super(context);
    }

    public AssignmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssignmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent call must come first so that inflation finishes before initViews looks up the
     * children by id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 初始化控件
        initViews();
    }

    /**
     * Looks up every child by id and installs the item's click listener. It runs once, after
     * inflation.
     */
    private void initViews() {
        answerImageView = findViewById(R.id.assignmentitemview_answer_image);
        answerImageViewBg = findViewById(R.id.assignmentitemview_answer_image_bg);
        uploadContainer = findViewById(R.id.assignmentitemview_upload_container);
        uploadImageView = findViewById(R.id.assignmentitemview_upload_image);
        uploadTextView = findViewById(R.id.assignmentitemview_upload_text);
        answerStatusView = findViewById(R.id.assignmentitemview_answer_status);
        questionNumView = findViewById(R.id.assignmentitemview_question_number);
        resultImageView = findViewById(R.id.assignmentitemview_answer_result);
        resultWrongTextView = findViewById(R.id.assignmentitemview_answer_result_wrong_text);

        // The listener is attached to the whole item, so a tap anywhere on the row opens the
        // homework page.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question number is sent as a string, for example exercise_no 3 becomes "3".
                // The current type, eidList and lectureId values are read at tap time, so setters
                // called after inflation still take effect.
                ViewUtility.navigateToMyHomework(getContext(), data.exercise_id, String.valueOf(data.exercise_no), type, eidList, lectureId);
            }
        });
    }

    /**
     * A null item is ignored, and the view keeps whatever it showed before. The renderer is chosen
     * only here, so setType must be called before setData; changing the type later does not redraw
     * the item.
     */
    public void setData(ClassAssignmentsData.AssignmentsData data) {
        if (data != null) {
            this.data = data;
            // Teacher rendering needs both conditions. With type 2 and a student sign-in, or with
            // a teacher sign-in and type 1, the student renderer is used.
            if (type == 2 && (SignInUser.getInstance().isTeacher() || SignInUser.getInstance().isCounselor())) {
                updateTeacherViews(data);
            } else {
                updateViews(data);
            }
        }
    }

    /**
     * Stores the reference as given. It is read only when the item is tapped.
     */
    public void setEidList(ArrayList<Integer> eidList) {
        this.eidList = eidList;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    /**
     * Must be set before setData to affect which renderer runs. The click handler always reads the
     * latest value.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Student rendering. Each status case sets the visibility of the views it uses and hides the
     * rest. An unknown status falls to the default branch, which shows the same upload prompt as
     * status 1.
     */
    private void updateViews(ClassAssignmentsData.AssignmentsData data) {
        // The question number is written for every status, before the switch, so even the default
        // branch shows it.
        questionNumView.setText(String.valueOf(data.exercise_no));
        switch (data.exercise_status) {
            // Status 1 shows only the upload container, with the job-list icon and the "待上传" (to
            // upload) label. The thumbnail, its background and all result views are hidden.
            case 1:
                uploadContainer.setVisibility(VISIBLE);
                uploadImageView.setImageResource(R.drawable.exercise_job_list);
                uploadTextView.setVisibility(VISIBLE);
                uploadTextView.setText("待上传");
                answerStatusView.setVisibility(GONE);
                resultImageView.setVisibility(GONE);
                answerImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageViewBg.setVisibility(GONE);
                break;
            // Status 2 shows the thumbnail area and the "uploaded, not yet submitted" label
            // instead of the upload container.
            case 2:
                uploadContainer.setVisibility(GONE);
                uploadTextView.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("已上传,待提交");
                resultImageView.setVisibility(GONE);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                answerImageViewBg.setVisibility(VISIBLE);
                // The image loads only when answer_image exists and its url is non-empty.
                // Otherwise the thumbnail stays visible with whatever drawable it already held.
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, 0);
                }
                break;
            // Statuses 3 and 5 render identically for students: the "已提交,待批改" (submitted, awaiting
            // grading) label over the original answer image.
            case 3:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                uploadTextView.setVisibility(GONE);
                answerStatusView.setText("已提交,待批改");
                answerStatusView.setVisibility(VISIBLE);
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, 0);
                }
                break;
            case 4:
                answerImageViewBg.setVisibility(GONE);
                uploadContainer.setVisibility(VISIBLE);
                uploadImageView.setImageResource(R.drawable.exercise_not_filed);
                uploadTextView.setVisibility(VISIBLE);
                uploadTextView.setText("未提交,已过期");
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageView.setVisibility(GONE);
                answerStatusView.setVisibility(GONE);
                break;
            case 5:
                answerImageViewBg.setVisibility(VISIBLE);

                uploadContainer.setVisibility(GONE);
                uploadTextView.setVisibility(GONE);

                answerStatusView.setText("已提交,待批改");
                answerStatusView.setVisibility(VISIBLE);
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, 0);
                }
                break;
            // Status 6 shows the graded result: the original answer image, or no thumbnail if it
            // has no url, plus a right or wrong icon.
            case 6:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                resultImageView.setVisibility(VISIBLE);
                answerStatusView.setVisibility(GONE);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                } else {
                    answerImageView.setVisibility(GONE);
                }
                // An answer_result of 1 selects the correct icon. Any other value, including 0 or
                // 2, selects the for-correction icon and shows the "待订正" (needs correction) label.
                resultImageView.setImageResource(data.answer_result == 1 ? R.drawable.exercise_icon_correction : R.drawable.exercise_icon_for_correction);

                if (data.answer_result == 1) {
                    resultWrongTextView.setVisibility(GONE);
                } else {
                    resultWrongTextView.setVisibility(VISIBLE);
                    resultWrongTextView.setText("待订正");
                }
                break;
            // Status 7 shows "已订正,待提交" (corrected, not yet submitted) with the corrected image.
            // Unlike status 2, there is no fallback to the original image when the corrected one
            // has no url.
            case 7:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("已订正,待提交");
                resultImageView.setVisibility(GONE);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                }
                break;
            // Status 8 first shows the awaiting-grading label with the corrected image, falling
            // back to the original image. If neither has a url, answerImageView's visibility is
            // not changed here.
            case 8:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("已提交,待批改");
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                } else {
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    }
                }

                // When the first answer was already right, the earlier pending-grading state is
                // replaced by the correct icon and another image request for the original answer.
                // For example, with answer_result 1, an update url and an original url, the
                // original is requested after the update. With no original url, the thumbnail is
                // hidden.
                if (data.answer_result == 1) {
                    uploadContainer.setVisibility(GONE);
                    resultImageView.setVisibility(VISIBLE);
                    answerStatusView.setVisibility(GONE);
                    answerImageView.setVisibility(VISIBLE);
                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                    }
                }
                break;
            // Status 9 depends on the first answer. If it was right (1), the correct icon and the
            // original image are shown and the background is hidden. Otherwise, the item shows the
            // same expired "未提交,已过期" prompt as status 4.
            case 9:
                if (data.answer_result == 1) {
                    uploadContainer.setVisibility(GONE);
                    resultImageView.setVisibility(VISIBLE);
                    answerStatusView.setVisibility(GONE);
                    answerImageView.setVisibility(VISIBLE);
                    answerImageViewBg.setVisibility(GONE);

                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                    }
                } else {
                    answerImageViewBg.setVisibility(GONE);
                    uploadContainer.setVisibility(VISIBLE);
                    uploadImageView.setVisibility(VISIBLE);
                    uploadImageView.setImageResource(R.drawable.exercise_not_filed);
                    uploadTextView.setVisibility(VISIBLE);
                    uploadTextView.setText("未提交,已过期");
                    resultImageView.setVisibility(GONE);
                    resultWrongTextView.setVisibility(GONE);
                    answerImageView.setVisibility(GONE);
                    answerStatusView.setVisibility(GONE);
                }
                break;
            // Status 10 follows the same steps as status 8: an awaiting-grading label with a
            // corrected-then-original image fallback, replaced by the correct state when
            // answer_result is 1.
            case 10:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("已提交,待批改");
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                } else {
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    }
                }

                if (data.answer_result == 1) {
                    uploadContainer.setVisibility(GONE);
                    resultImageView.setVisibility(VISIBLE);
                    answerStatusView.setVisibility(GONE);
                    answerImageView.setVisibility(VISIBLE);

                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                    }
                }
                break;
            // Status 11 shows a graded correction. The image prefers the corrected answer, then
            // the original. If neither has a url, the thumbnail is hidden and "未改对" (not corrected
            // right) is set up front, although the result checks below may overwrite it.
            case 11:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(GONE);
                resultImageView.setVisibility(VISIBLE);

                // The image choice is made separately from the label and icon choice that follows.
                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                } else {
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                        resultWrongTextView.setVisibility(VISIBLE);
                        resultWrongTextView.setText("未改对");
                    }
                }

                // 优先订正结果判断
                if (data.update_answer_result == 1) {
                    // 订正结果1-对
                    resultWrongTextView.setVisibility(VISIBLE);
                    resultWrongTextView.setText("已改对");
                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                } else if (data.answer_result == 1){
                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);
                    answerImageViewBg.setVisibility(GONE);
                } else {
                    // When neither result is 1, a value of 2 in either field gives "未改对" with the
                    // for-correction icon. For example, update_answer_result 0 and answer_result 2
                    // take the second branch. If both fields hold other values, such as 0 and 0,
                    // the icon and label keep their earlier state.
                    if (data.update_answer_result == 2){
                        // 订正结果2-错
                        resultWrongTextView.setVisibility(VISIBLE);
                        resultWrongTextView.setText("未改对");
                        resultImageView.setImageResource(R.drawable.exercise_icon_for_correction);
                    } else if (data.answer_result == 2) {
                        resultWrongTextView.setVisibility(VISIBLE);
                        resultWrongTextView.setText("未改对");
                        resultImageView.setImageResource(R.drawable.exercise_icon_for_correction);
                    }
                }
                break;
            // This branch covers status 0 and any value outside 1 to 11. It leaves
            // resultWrongTextView and uploadTextView visibility as they were, and sets only the
            // label text.
            default:
                answerImageViewBg.setVisibility(GONE);
                uploadContainer.setVisibility(VISIBLE);
                uploadImageView.setImageResource(R.drawable.exercise_job_list);
                uploadTextView.setText("待上传");
                answerStatusView.setVisibility(GONE);
                resultImageView.setVisibility(GONE);
                answerImageView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Teacher and counselor rendering, used only when the type is 2. It mostly matches the student
     * renderer, but it differs for statuses 1, 2, 5 and 7, and it adjusts the thumbnail background
     * in some extra cases.
     */
    private void updateTeacherViews(ClassAssignmentsData.AssignmentsData data) {
        questionNumView.setText(String.valueOf(data.exercise_no));
        switch (data.exercise_status) {
            // For teachers, both 1 and 2 read "待提交". Neither loads an image, and
            // answerImageView is made visible with its drawable cleared.
            case 1:
                uploadContainer.setVisibility(GONE);
                uploadTextView.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("待提交");
                resultImageView.setVisibility(GONE);
                answerImageView.setImageDrawable(null);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                // The only difference between teacher statuses 1 and 2 is this background: it is
                // hidden for 1 and shown for 2.
                answerImageViewBg.setVisibility(GONE);
                break;
            case 2:
                uploadContainer.setVisibility(GONE);
                uploadTextView.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("待提交");
                resultImageView.setVisibility(GONE);
                answerImageView.setImageDrawable(null);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                answerImageViewBg.setVisibility(VISIBLE);
                break;
            // Status 3 matches the student view: the awaiting-grading label, with the original
            // image loaded when its url is non-empty.
            case 3:
                uploadContainer.setVisibility(GONE);
                uploadTextView.setVisibility(GONE);
                answerStatusView.setText("已提交,待批改");
                answerStatusView.setVisibility(VISIBLE);
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageView.setVisibility(VISIBLE);
                resultWrongTextView.setVisibility(GONE);
                answerImageViewBg.setVisibility(VISIBLE);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, 0);
                }
                break;
            // Status 4 shows the expired prompt with the not-filed icon and hides the thumbnail,
            // its background and all result views.
            case 4:
                uploadContainer.setVisibility(VISIBLE);
                uploadImageView.setImageResource(R.drawable.exercise_not_filed);
                uploadTextView.setVisibility(VISIBLE);
                uploadTextView.setText("未提交,已过期");
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageView.setVisibility(GONE);
                answerStatusView.setVisibility(GONE);
                answerImageViewBg.setVisibility(GONE);
                break;
            // For teachers, status 5 means the item is graded but not yet published. The result
            // label reads "已批改,待发布" over the right or wrong icon, with the original image. The
            // thumbnail background is not touched.
            case 5:
                uploadContainer.setVisibility(GONE);
                resultImageView.setVisibility(VISIBLE);
                answerStatusView.setVisibility(GONE);
                resultWrongTextView.setText("已批改,待发布");
                resultWrongTextView.setVisibility(VISIBLE);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                } else {
                    answerImageView.setVisibility(GONE);
                }
                resultImageView.setImageResource(data.answer_result == 1 ? R.drawable.exercise_icon_correction : R.drawable.exercise_icon_for_correction);
                break;
            // Teacher statuses 6 and 7 share one rendering, the graded result with the
            // needs-correction label for wrong answers. Students see status 7 as a pending
            // correction instead.
            case 6:
            case 7:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                resultImageView.setVisibility(VISIBLE);
                answerStatusView.setVisibility(GONE);
                if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                } else {
                    answerImageView.setVisibility(GONE);
                }
                resultImageView.setImageResource(data.answer_result == 1 ? R.drawable.exercise_icon_correction : R.drawable.exercise_icon_for_correction);
                // 设置错题看见待订正文案
                if (data.answer_result == 1) {
                    resultWrongTextView.setVisibility(GONE);
                } else {
                    resultWrongTextView.setVisibility(VISIBLE);
                    resultWrongTextView.setText("待订正");
                }
                break;
            // Status 8 follows the same steps as the student case: the corrected-then-original
            // image fallback, and a switch to the correct state when answer_result is 1.
            case 8:
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("已提交,待批改");
                answerImageViewBg.setVisibility(VISIBLE);
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                } else {
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    }
                }
                if (data.answer_result == 1) {
                    uploadContainer.setVisibility(GONE);
                    resultImageView.setVisibility(VISIBLE);
                    answerStatusView.setVisibility(GONE);
                    answerImageView.setVisibility(VISIBLE);
                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                    }
                }
                break;
            // Status 9 matches the student case, except that the expired branch does not change
            // the thumbnail background's visibility.
            case 9:
                if (data.answer_result == 1) {
                    uploadContainer.setVisibility(GONE);
                    resultImageView.setVisibility(VISIBLE);
                    answerStatusView.setVisibility(GONE);
                    answerImageView.setVisibility(VISIBLE);
                    answerImageViewBg.setVisibility(GONE);

                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                    }
                } else {
                    uploadContainer.setVisibility(VISIBLE);
                    uploadImageView.setVisibility(VISIBLE);
                    uploadImageView.setImageResource(R.drawable.exercise_not_filed);
                    uploadTextView.setVisibility(VISIBLE);
                    uploadTextView.setText("未提交,已过期");
                    resultImageView.setVisibility(GONE);
                    resultWrongTextView.setVisibility(GONE);
                    answerImageView.setVisibility(GONE);
                    answerStatusView.setVisibility(GONE);
                }
                break;
            // Status 10 repeats the status 8 steps. The only difference is the order in which the
            // background is made visible.
            case 10:
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(VISIBLE);
                answerStatusView.setText("已提交,待批改");
                resultImageView.setVisibility(GONE);
                resultWrongTextView.setVisibility(GONE);
                answerImageViewBg.setVisibility(VISIBLE);

                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                } else {
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    }
                }
                if (data.answer_result == 1) {
                    uploadContainer.setVisibility(GONE);
                    resultImageView.setVisibility(VISIBLE);
                    answerStatusView.setVisibility(GONE);
                    answerImageView.setVisibility(VISIBLE);

                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);

                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                    }
                }
                break;
            // Status 11 uses the same image fallback and the same result priority as the student
            // renderer: a corrected result of 1 comes first, then a first result of 1, then a
            // value of 2 in either field.
            case 11:
                answerImageViewBg.setVisibility(VISIBLE);
                uploadContainer.setVisibility(GONE);
                answerStatusView.setVisibility(GONE);
                resultImageView.setVisibility(VISIBLE);
                if (data.update_answer_image != null && !TextUtils.isEmpty(data.update_answer_image.url)) {
                    answerImageView.setVisibility(VISIBLE);
                    ImageRender.getInstance().setImage(answerImageView, data.update_answer_image.url, R.color.transparent);
                } else {
                    if (data.answer_image != null && !TextUtils.isEmpty(data.answer_image.url)) {
                        answerImageView.setVisibility(VISIBLE);
                        ImageRender.getInstance().setImage(answerImageView, data.answer_image.url, R.color.transparent);
                    } else {
                        answerImageView.setVisibility(GONE);
                        resultWrongTextView.setVisibility(VISIBLE);
                        resultWrongTextView.setText("未改对");
                    }
                }
                if (data.update_answer_result == 1) {
                    // 订正结果1-对
                    resultWrongTextView.setVisibility(VISIBLE);
                    resultWrongTextView.setText("已改对");
                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                } else if (data.answer_result == 1){
                    // 初次提交做题结果为1-对
                    resultImageView.setImageResource(R.drawable.exercise_icon_correction);
                    resultWrongTextView.setVisibility(GONE);
                    answerImageViewBg.setVisibility(GONE);
                } else {
                    // If neither result field is 1 or 2, no branch here runs. The label and icon
                    // then keep the state set above or left from earlier data.
                    if (data.update_answer_result == 2) {
                        // 订正结果2-错
                        resultWrongTextView.setVisibility(VISIBLE);
                        resultWrongTextView.setText("未改对");
                        resultImageView.setImageResource(R.drawable.exercise_icon_for_correction);

                    } else if (data.answer_result == 2) {
                        // 初次提交做题结果为2-错
                        resultWrongTextView.setVisibility(VISIBLE);
                        resultWrongTextView.setText("未改对");
                        resultImageView.setImageResource(R.drawable.exercise_icon_for_correction);
                    }
                }
                break;
            // This branch covers status 0 and unknown values, and it shows the "待上传" prompt.
            // Unlike the student default, it does not change the thumbnail background's
            // visibility.
            default:
                uploadContainer.setVisibility(VISIBLE);
                uploadImageView.setImageResource(R.drawable.exercise_job_list);
                uploadTextView.setText("待上传");
                answerStatusView.setVisibility(GONE);
                resultImageView.setVisibility(GONE);
                answerImageView.setVisibility(GONE);
                break;
        }
    }
}

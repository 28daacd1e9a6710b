/*
 * Renders one submitted exercise item and its teacher comments inside a result list, as a
 * LinearLayout inflated from XML. After inflation, onFinishInflate looks up the child views and
 * attaches a TeacherCommentAdapter. setData then shows the version header and divider, and
 * updateViews sends the submitted item to setExerciseStatus and the comments to
 * setTeacherCommentViews. setExerciseStatus shows an image, audio or text block and, from the
 * item's status code, either an operate icon or a result label. Taps on an operate icon either
 * report a deletion through the listener or ask for camera permission and open the exercise submit
 * screen; setHomeworkStatus and setPosition should be called before setData, because binding reads
 * their values.
 */
package com.callaria.superclass.homework.oldexercisev2.view;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.oldexercisev2.adapter.TeacherCommentAdapter;
import com.callaria.superclass.homework.oldexercisev2.ui.ExerciseResultActivity;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.InScrollListView;

import java.util.List;

/**
 * Implements OnClickListener itself so the image and the three operate icons share one onClick,
 * which tells them apart by view id.
 */
public class ExerciseItemView extends LinearLayout implements View.OnClickListener {
    private View commentContainer;
    private ExerciseResultData.CustomData customData;
    /**
     * Item bound by the last setData call; onClick reads its submit_item status and local flag to
     * choose between delete and amend.
     */
    private ExerciseResultData.ExerciseAndCommentData data;
    private View imageContainer;
    private View imageOperateContainer;
    private ImageView imageOperateView;
    private ImageView imageView;
    private InScrollListView inScrollListView;
    private boolean isShowVersionView;
    private View lastDividerView;
    private PostVoiceView.OnVoicePlayListener listener;
    /**
     * Holds the manager from the most recent camera permission request, so onDetachedFromWindow
     * can recycle it.
     */
    private RuntimePermissionManager mPermissionManager;
    private ExerciseResultActivity.OnDeleteLocalListener onDeleteListener;
    private String path;
    /**
     * Passed to the comment adapter in setTeacherCommentViews, so it must be set before setData to
     * take effect for that bind.
     */
    private int position;
    private TeacherCommentAdapter teacherCommentAdapter;
    private TextView tvContentRightView;
    private TextView tvContentView;
    private TextView tvImageRightView;
    private TextView tvVcoiceRightView;
    private TextView tvVersionView;
    private View voiceContainer;
    private View voiceOperateContainer;
    private ImageView voiceOperateView;
    private PostVoiceView voiceView;
    /**
     * Request code handed to the permission manager with the camera request in startAmendExercise.
     */
    private static final int REQUEST_CODE_EXERCISE_SUBMIT = 120;
    /**
     * Homework-level status and version from setHomeworkStatus; only the status 30 branch of
     * setExerciseStatus reads them.
     */
    private int homeworkStatus;
    private int homeworkVersion;
    private View contentContainer;
    private View contentOperateContainer;
    private ImageView contentOperateView;
    /**
     * Refreshes the comment list; it is posted to the list view rather than run at once, so the
     * refresh happens on a later turn of the UI thread after the adapter has been given its new
     * data.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (teacherCommentAdapter != null) {
                teacherCommentAdapter.notifyDataSetChanged();
            }
        }
    };

    public ExerciseItemView(Context context) {
        super(context);
    }

    public ExerciseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Called once from onFinishInflate, so every view field is null until the XML children exist;
     * setData and setOnVoicePlayListener rely on this having run. The comment adapter is created
     * here with 1 as its second argument and reused for every later bind.
     */
    private void initViews() {
        tvVersionView = findViewById(R.id.newexerciseitem_version_view);

        imageContainer = findViewById(R.id.newexerciseitem_image_container);
        imageView = findViewById(R.id.newexerciseitem_image_view);
        imageOperateContainer = findViewById(R.id.newexerciseitem_image_operate_container);
        imageOperateView = findViewById(R.id.newexerciseitem_image_operate_view);

        voiceContainer = findViewById(R.id.newexerciseitem_voice_container);
        voiceView = findViewById(R.id.newexerciseitem_voice_view);
        voiceView.setContainerBackground(R.color.white);
        voiceOperateContainer = findViewById(R.id.newexerciseitem_voice_operate_container);
        voiceOperateView = findViewById(R.id.newexerciseitem_voice_operate_view);

        contentContainer = findViewById(R.id.newexerciseitem_content_container);
        tvContentView = findViewById(R.id.newexerciseitem_content_view);
        contentOperateContainer = findViewById(R.id.newexerciseitem_content_operate_container);
        contentOperateView = findViewById(R.id.newexerciseitem_content_operate_view);

        tvImageRightView = findViewById(R.id.newexerciseitem_image_right_view);
        tvVcoiceRightView = findViewById(R.id.newexerciseitem_voice_right_view);
        tvContentRightView = findViewById(R.id.newexerciseitem_content_right_view);

        commentContainer = findViewById(R.id.newexerciseitem_teacher_comment_container);
        lastDividerView = findViewById(R.id.last_divider);

        inScrollListView = findViewById(R.id.teachercommment_comment_listview);
        teacherCommentAdapter = new TeacherCommentAdapter(getContext(), 1);
        inScrollListView.setAdapter(teacherCommentAdapter);

        // Only the image and the three operate icons get this view as their listener; the text and
        // voice bodies handle no taps here.
        imageView.setOnClickListener(this);
        imageOperateView.setOnClickListener(this);
        voiceOperateView.setOnClickListener(this);
        contentOperateView.setOnClickListener(this);
    }

    /**
     * Binds one submitted item in two passes: the first switch picks the visible content block by
     * type, and the second sets, from status, what the operate column shows for all three blocks
     * at once, hidden ones included.
     */
    private void setExerciseStatus(ExerciseResultData.CustomData customData) {
        // Hide all three content kinds first, so only the one matching type is
        // shown. An unknown type leaves all three hidden.
        imageContainer.setVisibility(View.GONE);
        voiceContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);

        this.customData = customData;
        // type: 1 image, 2 audio, 3 text
        switch (customData.type) {
            case 1:
                imageContainer.setVisibility(View.VISIBLE);
                if(customData.isLocalSource){
                    path=customData.imageLocalPath;
                    if (!path.startsWith("file://")) {
                        path = "file://" + path;
                    }
                    ImageRender.getInstance().setImage(imageView, path, 0, 0);
                } else {
                    // path is cleared when no remote image exists. The loader still gets a null
                    // URL and shows the default picture.
                    path = customData.image == null ? null : customData.image.url;
                    ImageRender.getInstance().setImage(imageView, path, R.drawable.default_pic);
                }
                break;
            case 2:
                voiceContainer.setVisibility(View.VISIBLE);
                // The remote url and length are always copied; the local file path is added only
                // for a local item, so a local recording carries both.
                PostAudioInfo audioInfo = new PostAudioInfo();
                audioInfo.audio_length = customData.audio.length;
                audioInfo.url = customData.audio.url;
                if(customData.isLocalSource){
                    audioInfo.localFilePath = customData.audioLocalPath;
                }
                voiceView.setData(audioInfo);
                break;
            case 3:
                contentContainer.setVisibility(View.VISIBLE);
                tvContentView.setText(customData.text);
                break;
        }


        // Statuses 10 and 35 show a delete icon, 30 shows either a correction icon or a gray
        // not-correct label, 40, 50, 60 and 70 show a green correct label, and 20 shows a red
        // awaiting-marking label. Any other status leaves the operate column as an earlier bind of
        // this view left it.
        switch (customData.status) {
            case 10:
            case 35:
                imageOperateContainer.setVisibility(View.VISIBLE);
                imageOperateView.setVisibility(View.VISIBLE);
                imageOperateView.setImageResource(R.drawable.homework_delete);
                tvImageRightView.setVisibility(View.GONE);
                voiceOperateContainer.setVisibility(View.VISIBLE);
                voiceOperateView.setVisibility(View.VISIBLE);
                voiceOperateView.setImageResource(R.drawable.homework_delete);
                tvVcoiceRightView.setVisibility(View.GONE);
                contentOperateContainer.setVisibility(View.VISIBLE);
                contentOperateView.setVisibility(View.VISIBLE);
                contentOperateView.setImageResource(R.drawable.homework_delete);
                tvContentRightView.setVisibility(View.GONE);
                break;
            case 30:
                //是否本次作业
                if (homeworkStatus == 30 && (homeworkVersion - 1) == data.version) {
                    imageOperateContainer.setVisibility(View.VISIBLE);
                    imageOperateView.setVisibility(View.VISIBLE);
                    imageOperateView.setImageResource(R.drawable.jobresults_correctionoperation);
                    tvImageRightView.setVisibility(View.GONE);
                    voiceOperateContainer.setVisibility(View.VISIBLE);
                    voiceOperateView.setVisibility(View.VISIBLE);
                    voiceOperateView.setImageResource(R.drawable.jobresults_correctionoperation);
                    tvVcoiceRightView.setVisibility(View.GONE);
                    contentOperateContainer.setVisibility(View.VISIBLE);
                    contentOperateView.setVisibility(View.VISIBLE);
                    contentOperateView.setImageResource(R.drawable.jobresults_correctionoperation);
                    tvContentRightView.setVisibility(View.GONE);
                } else {
                    // The icon is hidden in this branch, so a past round can never reach the
                    // status 30 amend path in onClick.
                    imageOperateContainer.setVisibility(View.VISIBLE);
                    imageOperateView.setVisibility(View.GONE);
                    tvImageRightView.setVisibility(View.VISIBLE);
                    tvImageRightView.setText("未做对");
                    tvImageRightView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    voiceOperateContainer.setVisibility(View.VISIBLE);
                    voiceOperateView.setVisibility(View.GONE);
                    tvVcoiceRightView.setVisibility(View.VISIBLE);
                    tvVcoiceRightView.setText("未做对");
                    tvVcoiceRightView.setTextColor(getResources().getColor(R.color.common_gray_color));

                    contentOperateContainer.setVisibility(View.VISIBLE);
                    contentOperateView.setVisibility(View.GONE);
                    tvContentRightView.setVisibility(View.VISIBLE);
                    tvContentRightView.setText("未做对");
                    tvContentRightView.setTextColor(getResources().getColor(R.color.common_gray_color));
                }
                break;
            case 40:
            case 50:
            case 60:
            case 70:
                imageOperateContainer.setVisibility(View.VISIBLE);
                imageOperateView.setVisibility(View.GONE);
                tvImageRightView.setVisibility(View.VISIBLE);
                tvImageRightView.setText("正确");
                tvImageRightView.setTextColor(getResources().getColor(R.color.common_green_color));
                voiceOperateContainer.setVisibility(View.VISIBLE);
                voiceOperateView.setVisibility(View.GONE);
                tvVcoiceRightView.setVisibility(View.VISIBLE);
                tvVcoiceRightView.setText("正确");
                tvVcoiceRightView.setTextColor(getResources().getColor(R.color.common_green_color));

                contentOperateContainer.setVisibility(View.VISIBLE);
                contentOperateView.setVisibility(View.GONE);
                tvContentRightView.setVisibility(View.VISIBLE);
                tvContentRightView.setText("正确");
                tvContentRightView.setTextColor(getResources().getColor(R.color.common_green_color));
                break;
            case 20:
                imageOperateContainer.setVisibility(View.VISIBLE);
                imageOperateView.setVisibility(View.GONE);
                tvImageRightView.setVisibility(View.VISIBLE);
                tvImageRightView.setText("待批改");
                tvImageRightView.setTextColor(getResources().getColor(R.color.common_red_color));
                voiceOperateContainer.setVisibility(View.VISIBLE);
                voiceOperateView.setVisibility(View.GONE);
                tvVcoiceRightView.setVisibility(View.VISIBLE);
                tvVcoiceRightView.setText("待批改");
                tvVcoiceRightView.setTextColor(getResources().getColor(R.color.common_red_color));
                contentOperateContainer.setVisibility(View.VISIBLE);
                contentOperateView.setVisibility(View.GONE);
                tvContentRightView.setVisibility(View.VISIBLE);
                tvContentRightView.setText("待批改");
                tvContentRightView.setTextColor(getResources().getColor(R.color.common_red_color));
                break;
            default:
                break;
        }
    }


    /**
     * 开始修订
     */
    private void startAmendExercise() {
        // The camera permission is marked necessary. Only on success does the flow navigate to the
        // exercise submit screen, and a refusal does nothing here. The returned manager is kept so
        // it can be recycled when the view is detached.
        mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild     (
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE_EXERCISE_SUBMIT).necessary(true).title("相机权限").addRequestCallBack(new
                IPermissionRequestCallBack() {
            @Override
            public void onPermissionGainedFailed(int requestCode) {

            }

            @Override
            public void onPermissionGainedSuccess(int requestCode) {
                ViewUtility.navigateToExerciseSubmit(getContext());
            }
        }).build(), getContext());
    }


    /**
     * 转中文数
     */
    private String toChinese(String num) {
        String[] numeric = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] unit = new String[]{"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        // The result is built by concatenation, so an empty input returns an empty string.
        String numStr = "";
        int length = num.length();
        for (int i = 0; i < length; i++) {
            // Worked example: "12" has length 2, so the first digit takes unit[0] and the last
            // digit gets no unit, giving "一十二". A zero digit gets no unit and is written only
            // before a non-zero digit, and the last digit never gets a unit. Only ASCII digits are
            // expected, and the unit table covers numbers of up to 12 digits.
            int digit = num.charAt(i) - '0';
            if (i != length - 1 && digit != 0) {
                numStr += numeric[digit] + unit[length - 2 - i];
            } else if (digit != 0 || (i != length - 1 && num.charAt(i + 1) != '0')) {
                numStr += numeric[digit];
            }
        }
        return numStr;
    }


    /**
     * A null item leaves every view unchanged; a missing submit_item skips the content block but
     * still lets the comments bind.
     */
    private void updateViews(ExerciseResultData.ExerciseAndCommentData data) {
        if (data != null) {
            if (data.submit_item!= null) {
                setExerciseStatus(data.submit_item);
            }
            setTeacherCommentViews(data);
        }
    }

    @Override
    public void onClick(View v) {
        // All three operate icons follow one rule: status 10 or 35, or any local item whatever its
        // status, reports the item's commentTag to the delete listener; status 30 starts the
        // camera-gated amend flow; every other status does nothing.
        int id = v.getId();
        // The full-image screen opens only when the last bind produced a non-empty path, so a
        // remote item without an image does not open it.
        if (id == R.id.newexerciseitem_image_view) {
            if (!TextUtils.isEmpty(path)) {
                ImageBrowseActivity.navigatoToFullImageActivity(getContext(), path, 0, false, null);
            }
        } else if (id == R.id.newexerciseitem_image_operate_view) {
            int status = data.submit_item.status;
            if (status == 10 || status == 35 || data.submit_item.isLocalSource) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(data.submit_item.commentTag);
                }
            } else if (status == 30) {
                startAmendExercise();
            }
        } else if (id == R.id.newexerciseitem_content_operate_view) {
            int status = data.submit_item.status;
            if (status == 10 || status == 35 || data.submit_item.isLocalSource) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(data.submit_item.commentTag);
                }
            } else if (status == 30) {
                startAmendExercise();
            }
        } else if (id == R.id.newexerciseitem_voice_operate_view) {
            int status = data.submit_item.status;
            if (status == 10 || status == 35 || data.submit_item.isLocalSource) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(data.submit_item.commentTag);
                }
            } else if (status == 30) {
                startAmendExercise();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The manager is present only after an amend has been started; it is recycled with this
        // view's context when the view leaves the window.
        if (mPermissionManager != null) {
            mPermissionManager.recycle(getContext());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation completes, so the lookups happen here rather than
        // in the constructors.
        initViews();
    }

    /**
     * Needs the view to be inflated, and the item must be non-null because its versionTip is read
     * here before the null check in updateViews. For correct status and comment display, call
     * setHomeworkStatus and setPosition first.
     */
    public void setData(ExerciseResultData.ExerciseAndCommentData exerciseAndCommentData, boolean
            isShowVersionView, boolean showLastDivider) {
        boolean showVersionView = isShowVersionView;
        this.isShowVersionView = showVersionView;
        lastDividerView.setVisibility(showLastDivider ? View.VISIBLE : View.GONE);
        data = exerciseAndCommentData;
        tvVersionView.setVisibility(showVersionView ? View.VISIBLE : View.GONE);
        // When shown, the header reads 待订正练习 for any non-empty versionTip, 本次练习详情 for version 0,
        // and otherwise 第N次练习详情 with N in Chinese numerals, so version 3 gives 第三次练习详情.
        if(!TextUtils.isEmpty(exerciseAndCommentData.versionTip)){
            tvVersionView.setText("待订正练习");
        }else {
            if (exerciseAndCommentData.version == 0) {
                tvVersionView.setText("本次练习详情");
            } else {
                tvVersionView.setText("第" + toChinese(String.valueOf(exerciseAndCommentData.version)) + "次练习详情");
            }
        }
        updateViews(this.data);
    }



    /**
     * These values are read only during the next setData, so changing them later does not refresh
     * an item that is already bound.
     */
    public void setHomeworkStatus(int status,int version){
        this.homeworkStatus=status;
        this.homeworkVersion=version;
    }

    /**
     * The listener receives the submitted item's commentTag when a delete is tapped.
     */
    public void setOnDeleteListener(ExerciseResultActivity.OnDeleteLocalListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Must be called after inflation because it forwards to voiceView at once. The same listener
     * also reaches the comment adapter, so play events from submitted and comment recordings
     * arrive in one place.
     */
    public void setOnVoicePlayListener(PostVoiceView.OnVoicePlayListener listener) {
        this.listener = listener;
        voiceView.setOnVoicePlayListener(listener);
        if (teacherCommentAdapter != null) {
            teacherCommentAdapter.setOnVoicePlayListener(listener);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null or empty comment list hides the comment block and leaves the adapter's old data in
     * place. Otherwise the adapter gets the position and the list, and the list refresh is posted.
     */
    public void setTeacherCommentViews(ExerciseResultData.ExerciseAndCommentData data) {
        List<ExerciseResultData.CustomData> commentItems = data.comment_items;
        if (commentItems == null || commentItems.size() <= 0) {
            commentContainer.setVisibility(View.GONE);
            return;
        }
        commentContainer.setVisibility(View.VISIBLE);
        teacherCommentAdapter.setPosition(position);
        teacherCommentAdapter.setData(data.comment_items);
        inScrollListView.post(runnable);
    }
}

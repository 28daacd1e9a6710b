/*
 * Bottom bar for answering an exam question, with photo, audio, text and next buttons plus a
 * temporary preview that offers to reuse the previous picture. Photo, text and next taps go to the
 * OnViewClickListener along with a statistics event. An audio tap first requests the record-audio
 * permission and then opens the voice dialog tagged with eventTag. setMultiPicResource shows the
 * reuse preview and schedules it to hide after 10 s, while setPicFilePath shows a picture and
 * cancels that timer; the two share mHideHandler and mHideRunnable. A tap on the preview returns
 * the stored data through onMutiplexView, and a sideways drag just dismisses it.
 */
package com.callaria.superclass.homework.courseexam.view;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;

public final class ExamSubmitBar extends LinearLayout implements View.OnClickListener {
    private View nextView;

    /**
     * Receives the bar's actions; each callback call is guarded by a null check.
     */
    public OnViewClickListener listener;

    //复用上一张图片相关布局视图
    private View multiplexPicContainer;
    private ImageView multiplexPicView;

    private View submitPhotoView;
    private View submitAudioView;
    private TextView submitTextView;
    /**
     * Data from the last setMultiPicResource call, handed back to onMutiplexView when the preview
     * is tapped.
     */
    private ExerciseResultData.ExerciseAndCommentData mData;
    /**
     * Kept so the permission request can be recycled in onDetachedFromWindow.
     */
    private RuntimePermissionManager mPermissionManager;
    private String eventTag;
    /**
     * Handler and runnable of the pending auto-hide, kept so a later call can cancel it.
     */
    private Handler mHideHandler;
    private Runnable mHideRunnable;

    /**
     * Raw screen position of the last touch down on the preview, compared at touch up to tell a
     * tap from a drag.
     */
    private float mX;
    private float mY;
    private TextView tvNext;

    public ExamSubmitBar(Context context) {
        super(context);
        initViews();
    }

    public ExamSubmitBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExamSubmitBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private static final int LISTENING_STATUS_IDLE = 1;
    private static final int LISTENING_STATUS_IDLE_PLAY_AGAIN = 2;
    private static final int LISTENING_STATUS_PLAYING = 3;
    private static final int LISTENING_STATUS_DOWNLOADING = 4;
    private static final int LISTENING_STATUS_CANNOT_PLAY = 5;

    private int mListeningStatus = LISTENING_STATUS_IDLE;
    private boolean mIsPlayAgain = false;

    /**
     * Called by every constructor, so the child views exist before any setter runs.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exam_submitbar, this);

        multiplexPicContainer = findViewById(R.id.submitbar_multiplex_pic_container);
        multiplexPicView = findViewById(R.id.submitbar_multiplex_pic_view);
        submitPhotoView = findViewById(R.id.submitbar_photo);
        submitAudioView = findViewById(R.id.submitbar_audio);
        submitTextView = findViewById(R.id.submitbar_text);
        nextView = findViewById(R.id.submitbar_next_view);
        tvNext = findViewById(R.id.tv_next);
        submitPhotoView.setOnClickListener(this);
        submitAudioView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        multiplexPicView.setEnabled(true);
        // Uses a touch listener rather than a click listener so that a sideways drag can dismiss
        // the preview.
        multiplexPicView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mX = event.getRawX();
                        mY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        float x1 = event.getRawX(); //float类型为touch事件的绝对位置（触点距离屏幕左上角）
                        float y1 = event.getRawY();
                        float abs = Math.abs(x1 - mX);
                        float abs1 = Math.abs(y1 - mY);
                        // Only the horizontal distance decides. Example: down at x 100 and up at x
                        // 115 gives 15, which only hides the preview. Up at x 105 gives 5, which
                        // offers the stored data for reuse and then hides it. A move of exactly 10
                        // does neither.
                        if (abs > 10) {
                            hideMultiplexPicContainer(); //用户选择关闭复用上一张图片布局
                        } else if (abs < 10) {
                            if (listener != null) {
                                HubbleStatisticsUtils.onEvent(getContext(), "40766849");
                                listener.onMutiplexView(mData);
                            }

                            hideMultiplexPicContainer();
                        }
                        mX = x1;
                        mY = y1;
                        break;
                    default:
                        break;
                }
                // Returning true consumes the whole gesture on the preview.
                return true;
            }
        });
    }

    private void checkStoragePermission() {
        // Requests RECORD_AUDIO with request code 101, marked necessary. The voice dialog opens
        // with eventTag only on success, and an exception while opening it is reported through a
        // missing-permission toast.
        PermissionsEntity permissionsEntity = new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO}, 101).necessary(true).title("录音权限").addRequestCallBack(new IPermissionRequestCallBack() {
            @Override
            public void onPermissionGainedFailed(int requestCode) {
                GTHomeworkLog.INSTANCE.log("录音缺少录音权限");
            }

            @Override
            public void onPermissionGainedSuccess(int requestCode) {
                try {
                    GTHomeworkLog.INSTANCE.log("录音获取了录音权限");
                    DialogUtils.dialogExerciseVoice(getContext(), eventTag);
                    HubbleStatisticsUtils.onEvent(getContext(), "40766426");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.getInstance().showToastCenter(getContext(), "录音失败，没有录音权限，请在手机设置里开启相应权限后再试", ToastManager.TOAST_TYPE.ERROR);
                    GTHomeworkLog.INSTANCE.log("录音失败，没有录音权限");
                }
            }
        }).build();

        // The manager is kept for recycling on detach; a new request replaces the previous
        // reference.
        mPermissionManager = RuntimePermissionManager.requestPermission(permissionsEntity, getContext());
    }

    @Override
    public void onClick(View v) {
        // Photo, text and next need a listener, while the audio button works without one because
        // it only checks the permission and opens the dialog.
        int id = v.getId();
        if (id == R.id.submitbar_photo) {
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("选择相机");
                listener.onCameraViewClick();
                HubbleStatisticsUtils.onEvent(getContext(), "40766280");
            }
        } else if (id == R.id.submitbar_audio) {
            GTHomeworkLog.INSTANCE.log("选择录音");
            checkStoragePermission();
        } else if (id == R.id.submitbar_text) {
            if (listener != null) {//作答文本
                GTHomeworkLog.INSTANCE.log("选择文本");
                listener.onTextViewClick();
                HubbleStatisticsUtils.onEvent(getContext(), "40766719");
            }
        } else if (id == R.id.submitbar_next_view) {
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("选择下一题");
                listener.onNextViewClick();
                HubbleStatisticsUtils.onEvent(getContext(), "40766772");
            }
        } else if (id == R.id.submitbar_multiplex_pic_view) {//点击复用上一张图片
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("选择复用上题图片");
                listener.onMutiplexView(mData);
            }
            hideMultiplexPicContainer();
        }

    }

    public void hideMultiplexPicContainer() {
        if (multiplexPicContainer != null) {
            multiplexPicContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycles the last permission request before the view leaves the window.
        if (mPermissionManager != null) {
            mPermissionManager.recycle(getContext());
        }
        super.onDetachedFromWindow();
    }


    public void setCanSkipToNext(boolean canSkip) {
        nextView.setEnabled(canSkip);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Tag passed to the voice dialog that opens after the record permission is granted.
     */
    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setNextViewName(String nextViewName) {
        tvNext.setText(nextViewName);
    }

    /**
     * Only the background changes: the strong red drawable when next is possible, the light one
     * otherwise. Whether the button is enabled is set separately by setCanSkipToNext.
     */
    public void setNextViewState(boolean isNextPossible) {
        nextView.setBackgroundDrawable(isNextPossible ? getResources().getDrawable(R.drawable.red_bg_corner_2dp) : getResources().getDrawable(R.drawable.red_light_bg_corner_2dp));
    }

    public void setSubmitbarTextName(String text) {
        submitTextView.setText(text);
    }

    /**
     * Null data is stored but does not change the container. Each non-null call shows it and posts
     * its own hide 10000 ms (10 s) later, cancelling any earlier pending hide.
     */
    public void setMultiPicResource(ExerciseResultData.ExerciseAndCommentData imagePath) {
        mData = imagePath;
        if (imagePath != null && multiplexPicContainer != null) {
            multiplexPicContainer.setVisibility(VISIBLE);
            // Falls back to a main-looper handler when ThreadManager returns none, so the hide can
            // still be posted.
            Handler uiHandler = ThreadManager.getInstance().getUIHandler();
            Handler handler = uiHandler;
            if (uiHandler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            if (mHideHandler != null) {
                mHideHandler.removeCallbacks(mHideRunnable);
            }
            mHideHandler = handler;
            handler.postDelayed(mHideRunnable = new Runnable() {
                @Override
                public void run() {
                    multiplexPicContainer.setVisibility(GONE);
                }
            }, 10000);
            ExerciseResultData.CustomData submit_item = imagePath.submit_item;
            String imgUrl = submit_item.isLocalSource ? submit_item.imageLocalPath : submit_item.image.url;
            if (!TextUtils.isEmpty(imgUrl) && multiplexPicView != null) {
                if (imagePath.submit_item.isLocalSource) {
                    imgUrl = "file://" + imgUrl;
                }
            }
            // Called even when the URL is empty, in which case ImageRender receives the empty
            // value.
            ImageRender.getInstance().setImage(multiplexPicView, imgUrl, 0, 0);
            HubbleStatisticsUtils.onEvent(getContext(), "40766798");
        }
    }

    /**
     * 设置图片路径
     */
    public void setPicFilePath(String imagePath) {
        // Cancels any pending auto-hide, so a picture set here stays visible until it is hidden
        // explicitly.
        if (mHideHandler != null) {
            mHideHandler.removeCallbacks(mHideRunnable);
        }
        if (multiplexPicContainer != null) {
            multiplexPicContainer.setVisibility(VISIBLE);
            String filePath = imagePath;
            if (!TextUtils.isEmpty(imagePath) && multiplexPicView != null) {
                if (!filePath.startsWith("file://")) {
                    filePath = "file://" + imagePath;
                }
            }
            ImageRender.getInstance().setImage(multiplexPicView, filePath, 0, 0);

        }
    }

    /**
     * Callbacks for the bar; onMutiplexView receives the data stored by setMultiPicResource.
     */
    public interface OnViewClickListener {
        void onCameraViewClick();

        void onTextViewClick();

        void onNextViewClick();

        void onMutiplexView(ExerciseResultData.ExerciseAndCommentData data);

    }
}

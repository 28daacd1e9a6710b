/*
 * Provides the bottom action bar of an exercise page: camera, audio, text input, next-question,
 * and a floating thumbnail offering to reuse an earlier picture. Taps on camera, text and next are
 * logged and forwarded to the OnViewClickListener. The audio button first runs a runtime
 * permission request and then opens the voice dialog tagged with eventTag. The thumbnail container
 * is shown by setMultiPicResource or setPicFilePath. It is hidden by a delayed runnable, by a
 * swipe, or by a tap, and a tap also hands the stored mData to the listener. mHideHandler and
 * mHideRunnable are shared between these methods so that a pending hide can be cancelled.
 */
package com.callaria.superclass.homework.common.widget;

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

public class ExerciseSubmitBar extends LinearLayout implements View.OnClickListener {
    private TextView submitTextView;
    private View nextView;
    private TextView tvNext;
    private View multiplexPicContainer;
    private ImageView multiplexPicView;
    /**
     * Raw screen X and Y of the last ACTION_DOWN on the thumbnail; only X takes part in the
     * tap-or-swipe decision.
     */
    private float mX;
    private float mY;
    /**
     * Passed to the voice dialog so that whoever receives the recording can tell which exercise it
     * belongs to.
     */
    private String eventTag;

    /**
     * Any tap made while this is null is logged nowhere and forwarded nowhere; the thumbnail tap
     * still hides the container.
     */
    public OnViewClickListener listener;
    /**
     * Kept so the request can be recycled in onDetachedFromWindow.
     */
    private RuntimePermissionManager mPermissionManager;
    private ExerciseResultData.ExerciseAndCommentData mData;
    /**
     * Remembers which handler holds mHideRunnable, so removeCallbacks is called on the same
     * message queue that received the post.
     */
    private Handler mHideHandler;
    private Runnable mHideRunnable;

    public ExerciseSubmitBar(Context context) {
        super(context);
        initViews();
    }

    public ExerciseSubmitBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExerciseSubmitBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void checkStoragePermission() {
        // Requests the record-audio permission with request code 101, marked as necessary; the
        // callbacks below run once the outcome is known.
        PermissionsEntity entity = new PermissionsEntity
                .PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO}, 101)
                .necessary(true).title("录音权限")
                .addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedSuccess(int i) {
                        // Any exception while opening the voice dialog is caught and reported to
                        // the user as a missing recording permission.
                        try {
                            // Have permission, do the thing!
                            GTHomeworkLog.INSTANCE.log("录音获取了录音权限");
                            DialogUtils.dialogExerciseVoice(getContext(), eventTag);
                            HubbleStatisticsUtils.onEvent(getContext(), "40766426");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastManager.getInstance().showToastCenter(getContext(), "录音失败，没有录音权限，请在手机设置里开启相应权限后再试", ToastManager.TOAST_TYPE.ERROR);
                            GTHomeworkLog.INSTANCE.log("录音失败，没有录音权限");
                        }
                    }

                    @Override
                    public void onPermissionGainedFailed(int i) {
                        // Not have permission
                        GTHomeworkLog.INSTANCE.log("录音缺少录音权限");
                    }
                }).build();

        // The returned manager is stored so it can be recycled when the view leaves the window.
        mPermissionManager = RuntimePermissionManager.requestPermission(entity, getContext());
    }

    private void initViews() {
        // Inflates into this bar itself, so every constructor produces the full set of children
        // before the finds below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_exercisesubmitbar, this);
        multiplexPicContainer = findViewById(R.id.submitbar_multiplex_pic_container);
        multiplexPicView = findViewById(R.id.submitbar_multiplex_pic_view);
        View cameraView = findViewById(R.id.submitbar_photo);
        View audioView = findViewById(R.id.submitbar_audio);
        submitTextView = findViewById(R.id.submitbar_text);
        nextView = findViewById(R.id.submitbar_next_view);
        tvNext = findViewById(R.id.tv_next);
        cameraView.setOnClickListener(this);
        audioView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        multiplexPicView.setEnabled(true);
        // The touch listener returns true for every event, so the thumbnail consumes the whole
        // gesture itself.
        multiplexPicView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mX = event.getRawX();
                        mY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // Worked example: a press at x=100 released at x=115 gives diffX 15, which
                        // counts as a swipe and only hides the container; releasing at x=104 gives
                        // 4, which counts as a tap. A difference of exactly 10 matches neither
                        // branch and leaves the container visible.
                        float diffX = x - mX;
                        if (Math.abs(diffX) > 10) {
                            hideMultiplexPicContainer();
                        } else if (Math.abs(diffX) < 10) {
                            if (listener != null) {
                                HubbleStatisticsUtils.onEvent(getContext(), "40766849");
                                GTHomeworkLog.INSTANCE.log("点击复用上题图片");
                                // Hands over whatever mData was last stored by
                                // setMultiPicResource, which may be null.
                                listener.onMutiplexView(mData);
                            }
                            hideMultiplexPicContainer();
                        }
                        // The release point becomes the new reference for the next comparison.
                        mX = x;
                        mY = y;
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void hideMultiplexPicContainer() {
        if (multiplexPicContainer != null) {
            multiplexPicContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the id of the clicked child; the audio branch runs without a
        // listener because it starts the permission flow itself.
        int id = v.getId();
        if (R.id.submitbar_photo == id) {
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("点击相机");
                listener.onCameraViewClick();
                HubbleStatisticsUtils.onEvent(getContext(), "40766280");
            }
        } else if (R.id.submitbar_audio == id) {
            GTHomeworkLog.INSTANCE.log("点击录音");
            checkStoragePermission();
        } else if (R.id.submitbar_text == id) {
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("输入文本");
                listener.onTextViewClick();
                HubbleStatisticsUtils.onEvent(getContext(), "40766719");
            }
        } else if (R.id.submitbar_next_view == id) {
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("点击下一题");
                listener.onNextViewClick();
                HubbleStatisticsUtils.onEvent(getContext(), "40766772");
            }
        } else if (R.id.submitbar_multiplex_pic_view == id) {
            if (listener != null) {
                GTHomeworkLog.INSTANCE.log("点击复用上题图片");
                listener.onMutiplexView(mData);
            }
            hideMultiplexPicContainer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the permission request before the detach continues, using the context the view
        // still holds.
        if (mPermissionManager != null) {
            mPermissionManager.recycle(getContext());
        }
        super.onDetachedFromWindow();
    }

    /**
     * Toggles only the clickable state; setNextViewState separately changes the look.
     */
    public void setCanSkipToNext(boolean canSkipToNext) {
        nextView.setEnabled(canSkipToNext);
    }

    public void setEventTag(String tag) {
        this.eventTag = tag;
    }

    /**
     * mData is stored even when null, and a later tap passes that value on. Each call schedules
     * its own hide after 10000 ms, cancelling any earlier pending hide.
     */
    public void setMultiPicResource(ExerciseResultData.ExerciseAndCommentData data) {
        mData = data;
        if (data == null) {
            return;
        }
        if (multiplexPicContainer != null) {
            multiplexPicContainer.setVisibility(View.VISIBLE);
            // Prefers the shared UI handler and falls back to a main-looper handler, so the hide
            // runnable always runs on the main thread.
            Handler mUIHandler = ThreadManager.getInstance().getUIHandler();
            if (mUIHandler == null) {
                mUIHandler = new Handler(Looper.getMainLooper());
            }
            if (mHideHandler != null) {
                mHideHandler.removeCallbacks(mHideRunnable);
            }
            mHideHandler = mUIHandler;
            mUIHandler.postDelayed(mHideRunnable = new Runnable() {
                @Override
                public void run() {
                    multiplexPicContainer.setVisibility(View.GONE);
                }
            }, 10000);
            String picUrl;
            // A local source uses the device path and a remote one uses the image URL; either way,
            // submit_item must be non-null.
            if (data.submit_item.isLocalSource) {
                picUrl = data.submit_item.imageLocalPath;
            } else {
                picUrl = data.submit_item.image.url;
            }
            if (!TextUtils.isEmpty(picUrl) && multiplexPicView != null && data.submit_item.isLocalSource) {
                picUrl = "file://" + picUrl;
            }
            ImageRender.getInstance().setImage(multiplexPicView, picUrl, 0, 0);
            HubbleStatisticsUtils.onEvent(getContext(), "40766798");
        }
    }

    public void setNextViewName(String name) {
        tvNext.setText(name);
    }

    public void setNextViewState(boolean isEnable) {
        // Only swaps the background between the full red and the light red drawable; clickability
        // stays as set by setCanSkipToNext.
        nextView.setBackgroundDrawable(isEnable ? getResources().getDrawable(R.drawable.red_corner_2dp) : getResources().getDrawable(R.drawable.red_light_corner_2dp));
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setPicFilePath(String picFilePath) {
        // Cancelling the pending hide without scheduling a new one keeps the thumbnail visible
        // until a swipe or tap hides it.
        if (mHideHandler != null) {
            mHideHandler.removeCallbacks(mHideRunnable);
        }
        if (multiplexPicContainer != null) {
            multiplexPicContainer.setVisibility(View.VISIBLE);
            String filePath = picFilePath;
            if (!TextUtils.isEmpty(filePath) && multiplexPicView != null && !filePath.startsWith("file://")) {
                filePath = "file://" + filePath;
            }
            ImageRender.getInstance().setImage(multiplexPicView, filePath, 0, 0);
        }
    }

    public void setSubmitbarTextName(String text) {
        submitTextView.setText(text);
    }

    /**
     * Implemented by the hosting page, which decides what the camera, text, reuse-picture and next
     * actions do.
     */
    public interface OnViewClickListener{
        public void onCameraViewClick();
        public void onTextViewClick();
        public void onMutiplexView(ExerciseResultData.ExerciseAndCommentData data);
        public void onNextViewClick();
    }
}

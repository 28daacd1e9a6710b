/*
 * Hosts a JCameraView in picture-only mode and turns what it reports into an event for the
 * question page or an error toast. A taken photo is saved through ImageUtils.saveCaptureImage,
 * then sendPhoto posts it on EventBus with the tag from the launching intent and closes the
 * screen. The left button instead opens the gallery picker with the same tag and closes this
 * screen at once. The close and complete buttons finish without sending anything.
 */
package com.callaria.superclass.homework.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.image.utils.ImageSelectorUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.listener.JCameraListener;
import com.callaria.superclass.homework.camera.view.JCameraView;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a photo of a written answer for a homework or exam question: the photo (or the gallery's pick) goes back
 * to the question page as an ExerciseSubmitDataEvent (type 1, a picture) under the page's event tag.
 */
public class CameraActivity extends BaseActivity {

    /**
     * Copied into every posted event's tag and handed to the gallery picker, so both ways of
     * answering carry the page's tag.
     */
    static final String EXTRA_EVENT_TAG = "tag_eventbus";
    /** 1 on the last question (or while correcting): there is no next question to go on to. */
    static final String EXTRA_DELETE_VISIBLE = "delete_visible";
    /**
     * Given to the gallery picker; this screen finishes right after opening it, so it doesn't wait
     * for that result.
     */
    private static final int REQUEST_CODE_GALLERY = 0x21;

    @Nullable
    private String mEventTag;
    private boolean mLastQuestion;

    /**
     * 1 marks the last question; any other value does not.
     */
    public static void start(Activity activity, int deleteVisible, String eventTag) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_DELETE_VISIBLE, deleteVisible);
        intent.putExtra(EXTRA_EVENT_TAG, eventTag);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, boolean isLastPosition, String eventTag) {
        start(activity, isLastPosition ? 1 : 0, eventTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mEventTag = getIntent().getStringExtra(EXTRA_EVENT_TAG);
        // Only exactly 1 counts; a missing extra reads as 0, not the last question.
        mLastQuestion = getIntent().getIntExtra(EXTRA_DELETE_VISIBLE, 0) == 1;

        findViewById(R.id.exercisephoto_close_view).setOnClickListener(v -> finish());
        JCameraView cameraView = findViewById(R.id.jcameraview);
        cameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        cameraView.setErrorLisenter(new com.callaria.superclass.homework.camera.listener.ErrorListener() {
            @Override
            public void onError() {
                // Shown for camera failures; the screen stays open.
                ToastManager.getInstance().showToastCenter(CameraActivity.this, "拍照失败，请退出重新拍摄",
                        ToastManager.TOAST_TYPE.ERROR);
            }

            @Override
            public void AudioPermissionError() {
            }
        });
        cameraView.setLeftClickListener(() -> {
            // The tag is passed on so the gallery's choice can reach the same question page;
            // finishing here means this screen won't receive it.
            ImageSelectorUtils.openPhoto(this, REQUEST_CODE_GALLERY, false, 6, null, mEventTag);
            finish();
        });
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Both capture callbacks are handled alike: save to a file, then send the path;
                // JCameraView as shown calls only captureSuccess.
                sendPhoto(ImageUtils.saveCaptureImage(CameraActivity.this, bitmap));
            }

            @Override
            public void captureTempSuccess(Bitmap bitmap) {
                sendPhoto(ImageUtils.saveCaptureImage(CameraActivity.this, bitmap));
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
            }

            @Override
            public void captureCompiled() {
            }

            @Override
            public void captureCancel() {
            }
        });
        View complete = findViewById(R.id.tv_complete);
        complete.setOnClickListener(v -> finish());
    }

    private void sendPhoto(@Nullable String path) {
        // A null or empty path means the save failed; the error toast shows and the screen stays
        // open so another picture can be taken.
        if (TextUtils.isEmpty(path)) {
            ToastManager.getInstance().showToastCenter(this, "拍照失败，请退出重新拍摄", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        ExerciseSubmitDataEvent event = new ExerciseSubmitDataEvent();
        event.type = 1;
        event.imagePath = path;
        event.tag = mEventTag;
        // True unless this is the last question: start(activity, false, tag) leaves mLastQuestion
        // false, so skipNextQuestion is true.
        event.skipNextQuestion = !mLastQuestion;
        EventBus.getDefault().post(event);
        // Closes only after a successful post, so one photo yields one event.
        finish();
    }
}

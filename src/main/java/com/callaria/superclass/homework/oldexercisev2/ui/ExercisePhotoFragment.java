/*
 * Fragment that hosts a JCameraView for photographing exercises. A temporary capture is saved and
 * sent to CropImageActivity. The edited file comes back in onActivityResult, is decoded into
 * tempBitMap, and is added to tempBitmapList, whose size appears on the confirm button. Confirming
 * saves only the latest tempBitMap, posts an ExerciseSubmitDataEvent tagged with the host
 * activity's event-bus tag, and closes the activity; a direct capture saves and posts at once. A
 * separate Camera handle drives the torch: it is released on pause and destroy, and reopened on
 * resume if the torch was on. Several casts require the host activity to be
 * ExerciseSubmitActivity.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.image.activity.CropImageActivity;
import com.callaria.superclass.common.image.utils.ImageSelectorUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.listener.ClickListener;
import com.callaria.superclass.homework.camera.listener.ErrorListener;
import com.callaria.superclass.homework.camera.listener.JCameraListener;
import com.callaria.superclass.homework.camera.util.DeviceUtil;
import com.callaria.superclass.homework.camera.util.FileUtil;
import com.callaria.superclass.homework.camera.view.JCameraView;
import com.callaria.superclass.homework.oldexercisev2.listener.CustomClickListener;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExercisePhotoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the crop screen. Its result is accepted only with result code 3 and a
     * non-null intent.
     */
    private static final int EDIT_PIC_REQUESTCODE = 13; //编辑图片

    private JCameraView jCameraView;

    /**
     * Torch handle, separate from JCameraView. It is null whenever the torch is released.
     */
    private Camera camera = null;
    /**
     * True means the next right-side click turns the torch on; false means the torch is on or
     * should be restored on resume.
     */
    private boolean canOpen = true;

    /**
     * Passed to the photo selector. onActivityResult here does not check it.
     */
    private static final int REQUEST_CODE = 17;
    private List<String> imageList = new ArrayList<>();

    /**
     * One entry per edited photo that has come back. Its size drives the count shown on the
     * confirm button.
     */
    private List<Bitmap> tempBitmapList = new ArrayList<>();

    private TextView confirmView;

    /**
     * Latest captured or edited bitmap. Confirm saves only this one, not the whole tempBitmapList.
     */
    private Bitmap tempBitMap;

    /**
     * A single event instance is reused. Each post overwrites type, imagePath and tag on the same
     * object.
     */
    private ExerciseSubmitDataEvent event = new ExerciseSubmitDataEvent();
    private ExerciseSubmitActivity.SkipPageListener onSkipPageListener;

    /**
     * 关闭手电筒
     */
    private void closeFlashLight() {
        // All exceptions are caught and printed, including the case where camera is already null,
        // so the caller's toggle still flips.
        try {
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(mParameters);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets releaseCamera and onResume see that the torch handle is
            // gone.
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开手电筒
     */
    private void openFlashLight() {
        try {
            // Opens the default camera and starts preview before switching the flash mode to
            // torch.
            camera = Camera.open();
            camera.startPreview();
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        // The early return makes repeated calls, such as pause followed by destroy, do nothing.
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();//停掉原来摄像头的预览
        camera.release();
        camera = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EDIT_PIC_REQUESTCODE && resultCode == 3 && data != null) {
            String photoPath = data.getStringExtra("photoPath");
            if (!TextUtils.isEmpty(photoPath)) {
                jCameraView.onActivityResult(photoPath);
                // Each accepted edit adds one bitmap and updates the label. For example, after two
                // edits it reads 完成(2).
                tempBitMap = BitmapFactory.decodeFile(photoPath);
                tempBitmapList.add(tempBitMap);
                confirmView.setVisibility(View.VISIBLE);
                confirmView.setText("完成(" + tempBitmapList.size() + ")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exercisephoto_close_view) {
            getActivityContext().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_exercise_exercisephoto, container, false);
        View closeView = v.findViewById(R.id.exercisephoto_close_view);
        confirmView = v.findViewById(R.id.exercisephoto_confirm_view);
        // Hidden until the first edited photo comes back.
        confirmView.setVisibility(View.GONE);
        jCameraView = v.findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(FilePathManager.getExternalDirectory().getPath() + File.separator + "JCamera");
        jCameraView.setFeatures(257);
        jCameraView.setTip("JCameraView Tip");
        jCameraView.setMediaQuality(1600000);


        closeView.setOnClickListener(this);
        // Repeated taps within the default interval are dropped, so one tap saves and posts only
        // once.
        confirmView.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onValidClick() {
                // The activity finishes whether or not there was a bitmap to save or the save
                // succeeded.
                if (tempBitMap != null) {
                    String imagePath = ImageUtils.saveCaptureImage(getActivityContext(), tempBitMap);
                    if (!TextUtils.isEmpty(imagePath)) {
                        imageList.add(imagePath);
                        event.type = 1;
                        event.imagePath = imagePath;
                        // Needs the host activity to be ExerciseSubmitActivity, or this cast
                        // throws.
                        event.tag = ((ExerciseSubmitActivity)activity).getEventBusTag();
                        EventBus.getDefault().post(event);
                    }
                }
                getActivityContext().finish();

            }
        });
        // Covers a listener set before the view existed. setOnSkipPageListener covers one set
        // afterwards.
        if (onSkipPageListener != null) {
            jCameraView.setOnSkipPageListener(onSkipPageListener);
        }

        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // Posted to the main looper so the toast shows from the UI thread whatever thread
                // calls onError.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance().showToastCenter(getActivityContext(),
                                "拍照失败，请退出重新拍摄", ToastManager.TOAST_TYPE.ERROR);
                    }
                });
            }

            @Override
            public void AudioPermissionError() {

            }
        });

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = ImageUtils.saveCaptureImage(getActivityContext(), bitmap);
                // A direct capture is saved and posted at once, and the confirm button is hidden.
                if (!TextUtils.isEmpty(path)) {
                    imageList.add(path);
                    event.type = 1;
                    event.imagePath = path;
                    event.tag = ((ExerciseSubmitActivity)activity).getEventBusTag();
                    EventBus.getDefault().post(event);
                }
                confirmView.setVisibility(View.GONE);
            }

            @Override
            public void captureTempSuccess(Bitmap bitmap) {
                // A null bitmap leaves the previous tempBitMap in place, but saving and launching
                // the crop screen still happen.
                if (bitmap != null) {
                    tempBitMap = bitmap;
                }
                String path = ImageUtils.savePhoto(bitmap, FilePathManager.getImageCachePath());
                Intent intent = new Intent(getActivityContext(), CropImageActivity.class);
                intent.putExtra("photoPath", path);
                intent.putExtra("photoType", "camera");
                intent.putExtra("eventbusTag", ((ExerciseSubmitActivity)activity).getEventBusTag());
                startActivityForResult(intent, EDIT_PIC_REQUESTCODE);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Logs the video URL and the path where the first frame was saved.
                Log.i("CJT", "url = " + url + ", Bitmap = " + FileUtil.saveBitmap("JCamera", firstFrame));
            }

            @Override
            public void captureCompiled() {
            }

            @Override
            public void captureCancel() {
                // Cancel drops the latest temp bitmap and hides confirm. For example, a count of 3
                // becomes 2 and the label reads 完成(2); at 0 it resets to 完成.
                tempBitMap = null;
                if (!(tempBitmapList == null || tempBitmapList.size() <= 0)) {
                    tempBitmapList.remove(tempBitmapList.size() - 1);
                    confirmView.setVisibility(View.GONE);
                    if (tempBitmapList.size() == 0) {
                        confirmView.setText("完成");
                    } else {
                        confirmView.setText("完成(" + tempBitmapList.size() + ")");
                    }
                }
            }
        });

        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Opens the gallery selector with the same event-bus tag, then closes this
                // activity straight away.
                event.tag = ((ExerciseSubmitActivity)activity).getEventBusTag();
                ImageSelectorUtils.openPhoto(getActivityContext(), REQUEST_CODE, false, 6, null, event.tag);
                getActivityContext().finish();
            }
        });

        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Toggles the torch and flips canOpen afterwards, even if opening or closing
                // failed.
                if (canOpen) {
                    openFlashLight();
                    canOpen = false;
                } else {
                    closeFlashLight();
                    canOpen = true;
                }
            }
        });

        ToastManager.getInstance().showToastCenter(getActivityContext(),
                "横屏拍摄效果更佳\n 练习文字尽量与参考线平行");
        Log.i("CJT", DeviceUtil.getDeviceModel());

        return v;
    }

    @Override
    public void onDestroy() {
        try {
            // The torch is released before the camera view is torn down. Exceptions are printed so
            // that super.onDestroy always runs.
            releaseCamera();
            jCameraView.onDestory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Releasing the torch leaves canOpen unchanged, so onResume can tell the torch should
            // come back on.
            jCameraView.onPause();
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            jCameraView.onResume();
            // Reopens the torch only if it was on before the pause and has no live handle.
            if (!canOpen && camera == null) {
                openFlashLight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setOnSkipPageListener(ExerciseSubmitActivity.SkipPageListener skipPageListener) {
        this.onSkipPageListener = skipPageListener;
        // Forwards the listener right away only if the view already exists; otherwise onCreateView
        // applies it.
        if (jCameraView != null) {
            jCameraView.setOnSkipPageListener(this.onSkipPageListener);
        }
    }
}

package com.callaria.superclass.homework.camera.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenix.ui.statusbar.StatusBar;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.gtpicker.internal.ui.CropImageActivity;
import com.callaria.superclass.util.ImageUtils;
import com.callaria.superclass.homework.Constants;
import com.callaria.superclass.homework.R;
import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean;
import com.valdenix.course.aisearch.camera.util.Camera2Config;
import com.valdenix.course.aisearch.camera.util.Camera2Util;
import com.valdenix.course.aisearch.camera.util.ImageHelper;
import com.callaria.superclass.homework.camera.util.ScreenUtils;
import com.callaria.superclass.homework.camera.view.RecordButton;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.router.event.FunPunchDataEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;
import com.gyf.immersionbar.ImmersionBar;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable through the router path and through start(); registers itself as the TextureView
 * listener in initTextureView, so camera setup only begins once the preview surface exists.
 */
@Route(path = "/camera/Camera2Activity")
public class Camera2Activity extends BaseActivity implements TextureView.SurfaceTextureListener {

    /**
     * Activity参数：资源类型，{@link #TYPE_PHOTO}，{@link #TYPE_VIDEO}，{@link #TYPE_PHOTO_VIDEO}
     */
    private final int TYPE_PHOTO = 0;
    private final int TYPE_VIDEO = 1;
    private final int TYPE_PHOTO_VIDEO = 2;

    /**
     * The message code ShowPhotoHandler checks before it calls showPhoto with the path carried in
     * msg.obj.
     */
    private static final int CAPTURE_OK = 0;
    public final static int MAX_RECORD_DURATION = 90;// 录制视频最大时间
    /**
     * Compared in stopMediaRecorder with currentTime, which counts seconds in 0.5 steps, so a clip
     * at or below this length is dropped.
     */
    private static final int MIN_RECORD_TIME = Camera2Config.RECORD_MIN_TIME; // 最短录制时间
    /**
     * The confirm button's text is compared with these strings; showVideo sets PICK_VIDEO, and the
     * confirm handler only uploads when it sees that text.
     */
    private static final String PICK_PHOTO = "选择照片";
    private static final String PICK_VIDEO = "选择视频";
    /**
     * ImageCrop target request code
     */
    private static final int IMAGE_CROP_REQUEST_CODE = 0b01101111;
    /**
     * 相机权限返回码
     */
    private static final int PERMISSION_CODE_STORAGE_CAMERA = 100;
    private TextureView mTextureView;
    private RecordButton ivTakePhoto;
    /**
     * Chosen in setupCamera from the SurfaceTexture output sizes; it sizes the preview buffer, the
     * recorder fallback and the view transform, and several methods return early while it is null.
     */
    private Size mPreviewSize;
    /**
     * The largest JPEG output size by area, used to size the ImageReader that receives still
     * captures.
     */
    private Size mCaptureSize;

    /**
     * Set once the surface texture exists; onResume only resets the camera after this is true,
     * because setupCamera needs the stored width and height.
     */
    private boolean textureAvailable;
    private HandlerThread mCameraThread;
    /**
     * First bound to mCameraThread's looper; setupImageReader later replaces it with a
     * ShowPhotoHandler, and it runs the long-press and record timers and the repeating-request
     * callbacks.
     */
    private Handler mCameraHandler;
    private CameraDevice mCameraDevice;

    private MediaRecorder mMediaRecorder;
    private TextView btnClose;
    private boolean isCameraFront = false;
    private String mCameraIdFront;
    private boolean isLightOn = false;
    private CameraCharacteristics characteristics;
    /**
     * The last repeating request built in startPreview or prepareMediaRecorder; unLockFocus
     * restarts preview with this same object after a still capture.
     */
    private CaptureRequest mCaptureRequest;

    // 拍照拍视频的唯一回话通道
    private CameraCaptureSession mPreviewSession;
    /**
     * Holds the current preview or record template; openLight changes its flash mode and rebuilds
     * the repeating request from it.
     */
    private CaptureRequest.Builder mPreviewBuilder;
    private ImageReader mImageReader;
    private String mCameraId;

    /**
     * Set by setUpMediaRecorder to a timestamped .mp4 path; stopMediaRecorder refuses to stop
     * while it is empty, and it is the source for playback, thumbnail and upload.
     */
    private String videoSavePath;
    /**
     * Starts as the raw JPEG path written by the image reader, is replaced by the cropped path in
     * onActivityResult and then by the compressed path before upload.
     */
    private String picSavePath;
    // 是否视频
    private boolean isVideo;
    // 视频播放
    private MediaPlayer mediaPlayer;
    // 录制状态
    private boolean isRecording = false;
    // 是否在拍摄照片
    private boolean isCapture = false;
    // 是否完成视频录制
    private boolean isStop = false;

    private ImageView photo;
    private ImageView videoCover;
    private LinearLayout selectLayout;
    private TextView reCamera;
    private TextView selectConfirm;
    private TextView tips;
    private RelativeLayout takePhotoLayout;
    private FrameLayout videoPlayLayout;
    /**
     * Maximum clip length in seconds, read from the "maxRecordDuration" extra with
     * MAX_RECORD_DURATION (90) as default; recordRunnable stops recording once currentTime passes
     * it.
     */
    private int maxRecordDuration;
    /**
     * One of TYPE_PHOTO, TYPE_VIDEO or TYPE_PHOTO_VIDEO; it picks the touch handler in initViews
     * and the permission set in openCamera.
     */
    private int type;

    private float DP_10_TO_PX;

    /**
     * True from openCamera until permission is granted, so onResume does not reopen the camera
     * while the permission dialog is still in front of the screen.
     */
    private boolean isRequestingPermission;

    /**
     * Hides the hint text after three seconds; it nulls itself when run, so onDestroy only removes
     * it while it is still pending.
     */
    private Runnable hideTipRunnable;

    /**
     * Maps display rotation to the JPEG_ORIENTATION value for a still capture; for example
     * portrait ROTATION_0 gives 90, the usual sensor offset of a back camera.
     */
    private static final SparseIntArray ORIENTATION = new SparseIntArray();

    static {
        ORIENTATION.append(Surface.ROTATION_0, 90);
        ORIENTATION.append(Surface.ROTATION_90, 0);
        ORIENTATION.append(Surface.ROTATION_180, 270);
        ORIENTATION.append(Surface.ROTATION_270, 180);
    }

    /**
     * Sends one still request to the ImageReader surface in the open preview session; the image
     * arrives asynchronously in the setupImageReader listener, not here.
     */
    private void capture() {
        if (null == mCameraDevice || !mTextureView.isAvailable() || null == mPreviewSize) {
            GTHomeworkLog.INSTANCE.log("capture() null==mCameraDevice is" + (null == mCameraDevice) + ",!mTextureView.isAvailable() is" + (!mTextureView.isAvailable()) + ",null==mPreviewSize is" + (null == mPreviewSize));
            return;
        }
        try {
            CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Display rotation picks the ORIENTATION entry for the back camera; the front camera
            // always uses the ROTATION_180 entry, 270.
            int result = getWindowManager().getDefaultDisplay().getRotation();
            captureBuilder.addTarget(mImageReader.getSurface());
            if (isCameraFront) {
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(Surface.ROTATION_180));
            } else {
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(result));
            }
            // Starting autofocus on the still request; unLockFocus cancels the trigger once the
            // capture completes.
            captureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // With the light toggled on, torch mode keeps the flash lit for the still frame,
            // matching what openLight shows in preview.
            if (isLightOn) {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    unLockFocus();
                }

            };
            // Preview repeating is stopped so the still request is not interleaved with preview
            // frames. onCaptureCompleted restarts it through unLockFocus. isCapture stays true
            // until returnCamera or a cancelled crop, which blocks repeated captures from the
            // touch handler.
            mPreviewSession.stopRepeating();
            mPreviewSession.capture(captureBuilder.build(), CaptureCallback, null);
            // Set only after capture() has been queued; if stopRepeating or capture throws, the
            // flag stays false and the user can tap again.
            isCapture = true;
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("capture() Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Closes and forgets the current session so that a new createCaptureSession in startPreview or
     * prepareMediaRecorder starts from no session.
     */
    private void closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }

    }

    /**
     * Queues the current picSavePath in ImageHelper's shared selection list, compresses it to the
     * upload limit, and in the success callback swaps picSavePath to the compressed file and
     * uploads it as fileType 1.
     */
    private void compressPhoto() {
        ImageHelper.PHOTO_SELECT_LIST.add(ImageHelper.getPhotoInfoByPath(picSavePath));
        ImageHelper.getImageHelper()
                .setCompressValue(Constants.IMAGE_SIZE_UPLOAD_LIMIT)
                .setImageHelperCallBack(new ImageHelper.OnGetImageHelperCallBack() {
                    @Override
                    public void onGetImageHelperFail() {
                        GTHomeworkLog.INSTANCE.log("compressPhoto() 图片压缩失败");
                    }

                    @Override
                    public void onGetImageHelperSuccess(List<PhotoInfoBean> photoList) {
                        // An empty or pathless result list is only logged, so no upload happens
                        // and the loading dialog is never shown.
                        if (null == photoList || photoList.size() <= 0 || null == photoList.get(0) || TextUtils.isEmpty(photoList.get(0).getPhotoPath())) {
                            GTHomeworkLog.INSTANCE.log("compressPhoto() 压缩后的photoList为空");
                            return;
                        }
                        GTHomeworkLog.INSTANCE.log("compressPhoto() 压缩后保存路径:" + photoList.get(0).getPhotoPath());
                        // 压缩拍照图片时，删除不需要的拍照图片
                        if (!TextUtils.equals(picSavePath, photoList.get(0).getPhotoPath())) {
                            File takePhoto = new File(picSavePath);
                            if (takePhoto.exists()) {
                                takePhoto.delete();
                            }
                        }
                        // From here on picSavePath names the compressed file, which is the one
                        // uploaded.
                        picSavePath = photoList.get(0).getPhotoPath();
                        uploadFileToAliYun(picSavePath, 1);
                    }
                });
        ImageHelper.compressPhoto(this);
    }

    /**
     * Builds a matrix that maps the view rectangle onto the preview buffer (width and height
     * swapped) and, in landscape, scales and rotates it; in ROTATION_0 or ROTATION_180 the matrix
     * stays identity and the preview is shown unchanged.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (null == mTextureView || null == mPreviewSize) {
            GTHomeworkLog.INSTANCE.log("configureTransform():mTextureView==null is " + (null == mTextureView) + ",mPreviewSize==null is " + (null == mPreviewSize));
            return;
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        GTHomeworkLog.INSTANCE.log("configureTransform():rotation is " + rotation);
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The buffer rectangle is height by width because the sensor stream is landscape; for a
        // 1920x1080 preview it is 1080x1920.
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // Scales to cover the view; for a 1920x1080 view and a 1920x1080 preview,
            // max(1080/1080, 1920/1920) gives 1.0, while a 1600x900 view gives max(900/1080,
            // 1600/1920) ≈ 0.833.
            float scale = Math.max((float) viewHeight / mPreviewSize.getHeight(), (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 has the value 1 and gives 90*(1-2) = -90 degrees; ROTATION_270 has the
            // value 3 and gives +90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        mTextureView.setTransform(matrix);
    }

    /**
     * Hands the captured file to CropImageActivity with the EXIF rotation as the starting angle;
     * the result returns in onActivityResult under IMAGE_CROP_REQUEST_CODE.
     */
    private void goCropImage(String imagePath) {
        GTHomeworkLog.INSTANCE.log("goCropImage picSavePath:" + picSavePath);
        if (!TextUtils.isEmpty(picSavePath)) {
            // The camera is released before the crop screen opens; it is reopened by returnCamera
            // or onResume, not by this method.
            onFinishCapture();
            isVideo = false;
            videoPlayLayout.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);

            // 获取系统是否有识别该拍照图片，且返回了旋转角度
            int initRotation = ImageUtils.readPicDegree(picSavePath);
            CropImageOptions options = new CropImageOptions();
            options.initialRotation = initRotation;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("fromType", "photos");
            intent.putExtra("cropOptions", options);
            startActivityForResult(intent, IMAGE_CROP_REQUEST_CODE);
            GTHomeworkLog.INSTANCE.log("goCropImage initRotation:" + initRotation);
        }
    }

    /**
     * Called on finger up or cancel for the long-press modes: a release before the long-press
     * delay cancels the pending record start and takes a photo, and a release after it stops
     * recording.
     */
    private void handlerUnpressByState() {
        MyLogger.e("dbg-up", "da");
        // Removing the pending long press first means a quick tap never starts the recorder.
        mCameraHandler.removeCallbacks(longPressRunnable);
        if (isRecording) {
            MyLogger.e("dbg-isRecord", "da");
            mCameraHandler.removeCallbacks(recordRunnable);
            stopButtonAnima();
            stopMediaRecorder();
        } else {
            // 只有视频不允许拍照
            if (type != TYPE_VIDEO && !isCapture) {
                MyLogger.e("dbg-isNOtRecord", "da");
                capture();
            }
        }
    }

    /**
     * Starts the camera background thread and its handler before the surface listener is set,
     * because setupCamera and openCamera run in onSurfaceTextureAvailable and use this handler.
     */
    private void initTextureView() {
        mCameraThread = new HandlerThread("CameraThread");
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
        mTextureView.setSurfaceTextureListener(this);

        // 等待mTextureView的布局完成后再获取其提交坐标值
        mTextureView.post(() -> {
            int textureBottom = mTextureView.getBottom();
            int textureTop = mTextureView.getTop();
            int statusBarHeight = StatusBar.Companion.getStatusBarHeight(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            // Moves the texture so the gaps above and below even out; with top 300, status bar 80,
            // screen height 2000 and bottom 1800, (300 + 80 - 200) / 2 gives a bottom margin of
            // 90.
            int marginBottom = (textureTop + statusBarHeight - (screenHeight - textureBottom)) / 2;
            ViewGroup.MarginLayoutParams textureParam = (ViewGroup.MarginLayoutParams) mTextureView.getLayoutParams();
            textureParam.setMargins(textureParam.leftMargin, textureParam.topMargin, textureParam.rightMargin, marginBottom);
            mTextureView.setLayoutParams(textureParam);
        });
    }

    /**
     * Binds the views, wires close, retake and confirm, picks the capture gesture from type, and
     * schedules the hint to disappear after three seconds.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        mTextureView = findViewById(R.id.textureView);
        ivTakePhoto = findViewById(R.id.iv_takePhoto);
        photo = findViewById(R.id.photo);
        btnClose = findViewById(R.id.cancel_button);
        selectLayout = findViewById(R.id.select_layout);
        reCamera = findViewById(R.id.re_camera);
        selectConfirm = findViewById(R.id.confirm);
        takePhotoLayout = findViewById(R.id.rl_takePhoto);
        videoPlayLayout = findViewById(R.id.video_layout);
        tips = findViewById(R.id.tips);
        videoCover = findViewById(R.id.video_cover);

        btnClose.setOnClickListener((v) -> finish());

        reCamera.setOnClickListener(v -> returnCamera());

        // Confirm acts only on a recorded video; photos are uploaded straight from
        // onActivityResult without this button. SingleClickUtils drops rapid repeat taps.
        selectConfirm.setOnClickListener(v -> {
            if (!SingleClickUtils.isAllowClick()) {
                return;
            }
            CharSequence confirm = selectConfirm.getText();
            if (PICK_VIDEO.equals(confirm)) {
                // Stops and frees any playback first, so the texture and player are not in use
                // while the upload runs.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                videoPlayLayout.setVisibility(View.VISIBLE);
                videoCover.setVisibility(View.GONE);
                uploadFileToAliYun(videoSavePath, 4);
            }
        });

        // TYPE_PHOTO uses a plain click; the other two types use raw touch events so a press held
        // past a delay can start recording.
        if (type == TYPE_PHOTO) {
            onPhotoTouchListner();
            tips.setText("轻触拍照");
        } else if (type == TYPE_VIDEO) {
            onVideoTouchListner();
            tips.setText("按住摄像");
        } else {
            onPhotoAndVideoTouchListner();
            tips.setText("轻触拍照，按住摄像");
        }

        // The runnable clears its own reference once run, which onDestroy uses to know whether it
        // is still pending.
        hideTipRunnable = () -> {
            tips.setVisibility(View.GONE);
            hideTipRunnable = null;
        };
        tips.postDelayed(hideTipRunnable, 3000);
    }

    /**
     * 点击拍照按钮，长按拍视频 拍视频和拍照事件处理
     */
    @SuppressLint("ClickableViewAccessibility")
    private void onPhotoAndVideoTouchListner() {
        longPressRunnable = new LongPressRecordRunnable();
        // ACTION_DOWN posts the long-press start after 300 ms; releasing earlier reaches
        // handlerUnpressByState with isRecording false and takes a photo.
        ivTakePhoto.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset on every press so that a release counts as a tap unless
                    // LongPressRecordRunnable has run and set it true.
                    isRecording = false;
                    mCameraHandler.postDelayed(longPressRunnable, 300);//延迟300W执行
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handlerUnpressByState();
                    break;
            }
            return true;
        });
    }

    /**
     * 拍照事件处理
     */
    private void onPhotoTouchListner() {
        // SingleClickUtils filters quick repeated taps so only one capture is queued.
        ivTakePhoto.setOnClickListener((v -> {
            if (SingleClickUtils.isAllowClick()) {
                capture();
            }
        }));
    }

    /**
     * 拍视频按钮事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void onVideoTouchListner() {
        longPressRunnable = new LongPressRecordRunnable();
        // Same gesture as the mixed mode with a 500 ms hold; in TYPE_VIDEO a short tap does
        // nothing because handlerUnpressByState skips capture for that type.
        ivTakePhoto.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRecording = false;
                    mCameraHandler.postDelayed(longPressRunnable, 500); //延迟500W执行
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handlerUnpressByState();
                    break;
            }
            return true;
        });
    }

    /**
     * Requests camera permission (plus microphone unless type is TYPE_PHOTO); only on success does
     * it check storage and camera presence and open cameraId, which later reaches mStateCallback.
     */
    private void openCamera(final String cameraId) {
        // Marks a request in flight so onResume does not call resetCamera while the permission
        // dialog is up.
        isRequestingPermission = true;
        final CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        final String[] permissions;
        String title;
        if (type == TYPE_PHOTO) {
            permissions = new String[]{Manifest.permission.CAMERA};
            title = getString(R.string.homework_carmera2_carmera_permission);
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            title = getString(R.string.homework_carmera2_carmera_audio_permission);
        }
        mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(permissions, PERMISSION_CODE_STORAGE_CAMERA)
                .necessary(true)
                .title(title)
                .addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedFailed(int pbCode) {
                        GTHomeworkLog.INSTANCE.log("用户拒绝授权");
                        // The permission is marked necessary, so a denial closes the screen.
                        finish();
                    }

                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionGainedSuccess(int pbCode) {
                        isRequestingPermission = false;
                        // 初始化拍照前，先判断sdcard状态
                        if (!DeviceUtils.isExitsSdcard()) {
                            GTHomeworkLog.INSTANCE.log("SD卡不存在，不能拍照");
                            ToastManager.getInstance().showToast(Camera2Activity.this, getResources().getString(R.string.album_photo_picker_no_exist_sdcard));
                            return;
                        }
                        // 初始化拍照前，先判断相机状态
                        if (!DeviceUtils.hasCamera()) {
                            GTHomeworkLog.INSTANCE.log("相机不存在，不能拍照");
                            ToastManager.getInstance().showToast(Camera2Activity.this, getResources().getString(R.string.album_photo_picker_no_camera));
                            return;
                        }
                        try {
                            // A null handler delivers mStateCallback on the calling thread's
                            // looper.
                            cameraManager.openCamera(cameraId, mStateCallback, null);
                        } catch (Exception e) {
                            GTHomeworkLog.INSTANCE.log("打开相机异常：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                })
                .build(), this);
    }

    /**
     * Kept so onDestroy can call recycle on the manager returned by the last permission request.
     */
    private RuntimePermissionManager mPermissionManager;

    /**
     * 播放视频
     */
    private void playVideo() {
        // The first call creates and prepares the player on the texture surface and starts it;
        // later calls toggle between pause and play and hide the play overlay either way.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            // When playback ends the play overlay returns, so the next tap replays through the
            // start branch.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoPlayLayout.setVisibility(View.VISIBLE);
                    videoCover.setVisibility(View.GONE);
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Must run before start(): prepareVideo sets the data source, prepares and attaches
            // the output surface.
            prepareVideo();
            videoPlayLayout.setVisibility(View.GONE);
            mediaPlayer.start();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                videoPlayLayout.setVisibility(View.GONE);
            } else {
                mediaPlayer.start();
                videoPlayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the preview session with one whose repeating request feeds both the texture and the
     * recorder surface; the recorder must be prepared first because getSurface is only valid after
     * prepare.
     */
    private void prepareMediaRecorder() {
        if (null == mCameraDevice || !mTextureView.isAvailable() || null == mPreviewSize) {
            GTHomeworkLog.INSTANCE.log("prepareMediaRecorder() null==mCameraDevice is" + (null == mCameraDevice) + ",!mTextureView.isAvailable() is" + (!mTextureView.isAvailable()) + ",null==mPreviewSize is" + (null == mPreviewSize));
            return;
        }
        try {
            // The preview session also carries the ImageReader surface, so it is closed and a new
            // one is built with the recorder surface instead.
            closePreviewSession();
            setUpMediaRecorder();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();

            // Set up Surface for the camera preview
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            mPreviewBuilder.addTarget(previewSurface);

            // Set up Surface for the MediaRecorder
            Surface recorderSurface = mMediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            mPreviewBuilder.addTarget(recorderSurface);
            if (isLightOn) {
                mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            // Session setup is asynchronous; onConfigured stores the session and starts the
            // repeating record request on mCameraHandler.
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    try {
                        mCaptureRequest = mPreviewBuilder.build();
                        mPreviewSession = session;
                        mPreviewSession.setRepeatingRequest(mCaptureRequest, null, mCameraHandler);
                    } catch (Exception e) {
                        GTHomeworkLog.INSTANCE.log("prepareMediaRecorder() Exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    GTHomeworkLog.INSTANCE.log("prepareMediaRecorder() onConfigureFailed");
                }
            }, null);
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("prepareMediaRecorder() Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads videoSavePath and routes decoded frames to the TextureView surface, which is free
     * because the camera was closed in showVideo.
     */
    private void prepareVideo() {
        try {
            mediaPlayer.setDataSource(videoSavePath);
            mediaPlayer.prepare();
            // Errors are only logged, so a failed prepare leaves the player unprepared and start()
            // in playVideo operates on that player.
            mediaPlayer.setSurface(new Surface(mTextureView.getSurfaceTexture()));
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("prepareVideo() Exception:" + e.getMessage());
        }
    }

    /**
     * Leaves the result screen: clears isCapture so capture is allowed again, restores the capture
     * controls, frees playback or deletes the kept photo file, then reopens the camera.
     */
    private void returnCamera() {
        isCapture = false;
        photo.setVisibility(View.GONE);
        selectLayout.setVisibility(View.GONE);
        videoPlayLayout.setVisibility(View.GONE);
        takePhotoLayout.setVisibility(View.VISIBLE);
        if (isVideo) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            ivTakePhoto.setProgress(0);
        } else {
            // For a photo the local file is no longer needed once the user retakes, so it is
            // removed.
            if (!TextUtils.isEmpty(picSavePath)) {
                File file = new File(picSavePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Reopens the camera released by onFinishCapture when the result was shown.
        resetCamera();
    }

    /**
     * Configures the recorder for a microphone plus Surface video source, picks the first
     * available CamcorderProfile from high to CIF, sets a timestamped output path and orientation,
     * then prepares it.
     */
    private void setUpMediaRecorder() {
        try {
            // reset() returns the recorder to its initial state so the setters below can run again
            // on a recorder used before.
            mMediaRecorder.reset();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
                CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                // Bit rate is set to the preview pixel count, in bits per second; a 1280x720
                // preview gives 921600.
                profile.videoBitRate = mPreviewSize.getWidth() * mPreviewSize.getHeight();
                mMediaRecorder.setProfile(profile);
                mMediaRecorder.setPreviewDisplay(new Surface(mTextureView.getSurfaceTexture()));
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
                CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
                profile.videoBitRate = mPreviewSize.getWidth() * mPreviewSize.getHeight();
                mMediaRecorder.setProfile(profile);
                mMediaRecorder.setPreviewDisplay(new Surface(mTextureView.getSurfaceTexture()));
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
                mMediaRecorder.setPreviewDisplay(new Surface(mTextureView.getSurfaceTexture()));
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {
                mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_CIF));
                mMediaRecorder.setPreviewDisplay(new Surface(mTextureView.getSurfaceTexture()));
            } else {
                // Without any listed profile the format, encoders, rate and size are set one by
                // one; the later bit-rate and frame-rate calls replace the earlier ones, leaving
                // 2500000 and 20.
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mMediaRecorder.setVideoEncodingBitRate(10000000);
                mMediaRecorder.setVideoFrameRate(30);
                mMediaRecorder.setVideoEncodingBitRate(2500000);
                mMediaRecorder.setVideoFrameRate(20);
                mMediaRecorder.setVideoSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }
            // 录制路径
            Camera2Util.createSaveDir(Camera2Config.PATH_SAVE_VIDEO);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The file name combines the signed-in user id and the current milliseconds, so each
            // recording gets its own file.
            videoSavePath = Camera2Config.PATH_SAVE_VIDEO + "VIDEO_" + SignInUser.getInstance().getUserId() + "_" + timeStamp + ".mp4";
            mMediaRecorder.setOutputFile(videoSavePath);
            // 调整视频录制方向
            if (isCameraFront) {
                // 270 degrees for the front camera and 90 for the back, matching the still-capture
                // orientation used in capture().
                mMediaRecorder.setOrientationHint(270);
            } else {
                mMediaRecorder.setOrientationHint(90);
            }
            // prepare() must finish before prepareMediaRecorder calls getSurface; exceptions are
            // only logged, leaving the recorder unprepared.
            mMediaRecorder.prepare();
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("setUpMediaRecorder() Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Picks the camera ids, preview and capture sizes for the current facing, applies the view
     * transform, and recreates the ImageReader and MediaRecorder; resetCamera and switchCamera
     * call it before each openCamera.
     */
    private void setupCamera(int width, int height) {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Index 0 is used as the back camera and index 1, when present, as the front camera.
            String[] cameraIds = manager.getCameraIdList();
            mCameraId = cameraIds[0];
            if (cameraIds.length > 1) {
                mCameraIdFront = cameraIds[1];
            }
            if (isCameraFront) {
                characteristics = manager.getCameraCharacteristics(mCameraIdFront);
            } else {
                characteristics = manager.getCameraCharacteristics(mCameraId);
            }
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // getMinPreSize picks the preview size from the available sizes, the surface size and
            // PREVIEW_MAX_HEIGHT.
            mPreviewSize = Camera2Util.getMinPreSize(map.getOutputSizes(SurfaceTexture.class), width, height, Camera2Config.PREVIEW_MAX_HEIGHT);
            if (null != mPreviewSize) {
                GTHomeworkLog.INSTANCE.log("surface.width=" + width + ",surface.height=" + height);
                GTHomeworkLog.INSTANCE.log("previewSize.width=" + mPreviewSize.getWidth() + ",previewSize.height=" + mPreviewSize.getHeight());
            }
            // Chooses the JPEG size with the most pixels; between 4000x3000 (12,000,000) and
            // 1920x1080 (2,073,600) the first is kept.
            mCaptureSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    (lhs, rhs) -> Long.signum(lhs.getWidth() * lhs.getHeight() - rhs.getHeight() * rhs.getWidth()));
            GTHomeworkLog.INSTANCE.log("mCaptureSize.width=" + mCaptureSize.getWidth() + ",mCaptureSize.height=" + mCaptureSize.getHeight());
            configureTransform(width, height);
            if (mImageReader != null) {
                mImageReader.close();
            }
            // Closing the old reader first means only one listener writes captured files.
            setupImageReader();
            // A new recorder is created each time; any previous one is released first.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = new MediaRecorder();
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("setupCamera() exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Creates a two-buffer JPEG reader whose listener copies the first plane to a timestamped file
     * and starts the crop flow; the listener is registered on the handler current at this point.
     */
    private void setupImageReader() {
        // maxImages 2 lets one image be processed while the next capture is pending.
        mImageReader = ImageReader.newInstance(mCaptureSize.getWidth(), mCaptureSize.getHeight(), ImageFormat.JPEG, 2);
        mImageReader.setOnImageAvailableListener(reader -> {
            Image mImage = reader.acquireNextImage();
            if (mImage == null) {
                showTips("拍照失败");
                GTHomeworkLog.INSTANCE.log("Camera2Activity acquireLatestImage mImage is null ");
                return;
            }
            // A JPEG image has a single plane holding the whole encoded file, so its bytes are
            // written out as is.
            ByteBuffer buffer = mImage.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // 拍照路径
            Camera2Util.createSaveDir(Camera2Config.PATH_SAVE_PIC);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // Each capture gets a new name from the user id and the current milliseconds;
            // picSavePath now points at this raw file.
            picSavePath = Camera2Config.PATH_SAVE_PIC + "IMG_" + SignInUser.getInstance().getUserId() + "_" + timeStamp + ".jpg";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(picSavePath);
                fos.write(bytes, 0, bytes.length);
                // 图片裁剪
                goCropImage(picSavePath);
            } catch (IOException e) {
                GTHomeworkLog.INSTANCE.log("setupImageReader() exception:" + e.getMessage());
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The image goes back to the reader after the write, whether or not the write threw an
            // IOException.
            mImage.close();
        }, mCameraHandler);
        // From here on mCameraHandler is this ShowPhotoHandler, bound to the looper of the thread
        // running setupImageReader, so later posts and session callbacks go to it rather than the
        // earlier camera-thread handler.
        mCameraHandler = new ShowPhotoHandler(this);
    }

    /**
     * Static nested handler that receives CAPTURE_OK messages and forwards the path to showPhoto
     * on the activity it was given.
     */
    private static class ShowPhotoHandler extends Handler {

        private Context activity;

        public ShowPhotoHandler(Context activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CAPTURE_OK:
                    if (null != activity) {
                        ((Camera2Activity) activity).showPhoto((String) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * 显示拍照图片
     * @param imagePath 图片路径
     */
    private void showPhoto(String imagePath) {
        // Shows the photo full screen after the camera is released; selectLayout stays hidden
        // because the photo goes straight on to compression and upload.
        GTHomeworkLog.INSTANCE.log("showPhoto() picSavePath:" + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {
            onFinishCapture();
            isVideo = false;
            videoPlayLayout.setVisibility(View.GONE);
            photo.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            takePhotoLayout.setVisibility(View.INVISIBLE);
            ImageRender.getInstance().setImage(photo, new File(imagePath));

        }
    }
    /**
     * Posts the toast to the UI thread, since callers such as the image reader listener and upload
     * callbacks may run elsewhere.
     */
    private void showTips(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance().showToast(Camera2Activity.this, msg);
            }
        });

    }

    /**
     * 显示录制视频
     *
     * @param videoPath 视频路径
     */
    private void showVideo(String videoPath) {
        // Releases the camera, switches to the recorded-video screen with a thumbnail cover and
        // play overlay, and sets the confirm text to PICK_VIDEO so confirm uploads the clip.
        GTHomeworkLog.INSTANCE.log("showVideo() videoSavePath:" + videoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            onFinishCapture();
            isVideo = true;
            videoPlayLayout.setVisibility(View.VISIBLE);
            videoCover.setVisibility(View.VISIBLE);
            // Tapping the overlay starts or toggles playback; tapping the texture pauses and
            // brings the overlay back.
            videoPlayLayout.setOnClickListener(v -> playVideo());
            mTextureView.setOnClickListener(v -> {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    videoPlayLayout.setVisibility(View.VISIBLE);
                    videoCover.setVisibility(View.GONE);
                }
            });
            photo.setVisibility(View.GONE);
            selectConfirm.setText(PICK_VIDEO);
            selectLayout.setVisibility(View.VISIBLE);
            takePhotoLayout.setVisibility(View.INVISIBLE);
            // A null thumbnail from getVideoThumbnail leaves the cover empty.
            Bitmap bitmap = getVideoThumbnail(videoPath);
            videoCover.setImageBitmap(bitmap);
        }
    }

    /**
     * Opens the screen without extras, so type is TYPE_PHOTO_VIDEO and maxRecordDuration is 90.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Camera2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the already prepared recorder, starts the timer that advances progress every 500 ms,
     * and plays the button animation; a start failure reopens the camera.
     */
    private void startMediaRecorder() {
        try {
            ivTakePhoto.setProgress(0);
            MyLogger.e("dbg-tv", "3");
            mMediaRecorder.start();
            // The first tick runs at once, so currentTime is 0.5 right after start.
            mCameraHandler.postDelayed(recordRunnable, 0);
            isStop = false;//开始录制视频
            startButtonAnima();
            MyLogger.e("dbg-startRecord",String.valueOf(isStop));
        } catch (Exception e) {
            // The session was already switched to recording, so the camera is rebuilt to get a
            // normal preview back.
            resetCamera();
            GTHomeworkLog.INSTANCE.log("startMediaRecorder() Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Ends the recording and either drops it as too short or shows it; it is reached on finger
     * release and from recordRunnable when the limit passes.
     */
    private void stopMediaRecorder() {
        // Cleared first so a later release does not try to stop the recorder again.
        isRecording = false;
        if (TextUtils.isEmpty(videoSavePath)) {
            GTHomeworkLog.INSTANCE.log("stopMediaRecorder() videoSavePath为空");
            return;
        }
        try {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            isStop = true;
            // 录制时长不超过最短录制时间时不记录
            if (currentTime <= MIN_RECORD_TIME) {
                ToastManager.getInstance().showToast(this, "录制时间过短");
                // The short clip is not shown; the camera reopens for another attempt.
                resetCamera();
            } else {
                showVideo(videoSavePath);
            }
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("stopMediaRecorder() Exception:" + e.getMessage());
            // stop() throws when the recorder has no valid data, so that case is reported as too
            // short as well.
            ToastManager.getInstance().showToast(this, "录制时间过短");
            resetCamera();
            MyLogger.e("dbg-tv", "4");
        }
        // Reset on every path after the early return so the next recording counts from zero.
        currentTime = 0;
    }

    /**
     * Runs from the still capture's completion callback and restarts repeating preview with the
     * stored mCaptureRequest that capture() stopped.
     */
    private void unLockFocus() {
        try {
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            // A null session or an earlier failed preview throws here and is only logged, which
            // leaves preview stopped.
            mPreviewSession.setRepeatingRequest(mCaptureRequest, null, mCameraHandler);
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("unLockFocus() Exception:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 上传文件至阿里云
     */
    private void uploadFileToAliYun(String filePath, int fileType) {
        UploadFileData uploadFileData = new UploadFileData();
        uploadFileData.filePath = filePath;
        uploadFileData.fileType = fileType;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog text is only set for videos; photos show the dialog with an empty
                // string.
                DialogManager.getInstance(Camera2Activity.this).showDialog(true, fileType == 4 ? "视频上传中" : "");
            }
        });
        UploadFileUtils.getInstance().asyncUploadFile(this, uploadFileData, new UploadCallback() {
            @Override
            public void onFailed(UploadFileData uploadFileData, int code) {
                DialogManager.getInstance(Camera2Activity.this).dismissDialog();
                showTips("上传失败");
                GTHomeworkLog.INSTANCE.log("趣味打卡上传文件失败，onFailed，文件类型："+fileType+"，文件路径："+filePath);
            }

            @Override
            public void onProgress(long progress, long maxSize) {
                if (fileType == 4) {
                    if (maxSize <= 0) {
                        return;
                    }
                    // Percent is integer math; 512 of 2048 bytes gives 25. The maxSize check above
                    // avoids division by zero.
                    final long present = progress * 100 / maxSize;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance(Camera2Activity.this).updateDialog("视频上传" + present + "%");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(UploadType type, final UploadFileData uploadFileData, UploadAliyunResult result) {
                DialogManager.getInstance(Camera2Activity.this).dismissDialog();
                if (uploadFileData == null || TextUtils.isEmpty(uploadFileData.uploadedUrl)) {
                    showTips("上传失败");
                    GTHomeworkLog.INSTANCE.log("上传文件失败-结果空，onSuccess，文件类型："+fileType+"，文件路径："+filePath);
                } else {
                    GTHomeworkLog.INSTANCE.log("趣味打卡上传文件成功："+fileType+"，文件url："+uploadFileData.uploadedUrl);
                    FunPunchDataEvent dataEvent = new FunPunchDataEvent();
                    // fileType 1 maps to event type 0, anything else, here a video, to 1.
                    dataEvent.type = fileType == 1 ? 0 : 1;
                    dataEvent.url = uploadFileData.uploadedUrl;
                    ArrayList<FunPunchDataEvent> funPunchDataEvents = new ArrayList<>();
                    funPunchDataEvents.add(dataEvent);
                    EventBus.getDefault().post(funPunchDataEvents);
                    // The screen closes only on a usable URL; failures leave it open with a toast.
                    Camera2Activity.this.finish();
                }
            }
        });
    }

    /**
     * 获取视频封面
     *
     * @param videoPath 视频路径
     * @return 视频第一帧
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } catch (RuntimeException e) {
            GTHomeworkLog.INSTANCE.log("getVideoThumbnail() Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A crop that is cancelled or fails clears isCapture so another photo can be taken; a
     * successful crop replaces picSavePath, shows the photo and starts compression and upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_CROP_REQUEST_CODE && resultCode != RESULT_OK) {
            isCapture = false;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_CROP_REQUEST_CODE) {
                if (null == data) {
                    GTHomeworkLog.INSTANCE.log("onActivityResult: image crop, intent data is null");
                    return;
                }
                // The cropped file replaces the captured path before the photo is shown,
                // compressed and uploaded. A cancelled crop only allows a new capture.
                picSavePath = data.getStringExtra("imagePath");
                GTHomeworkLog.INSTANCE.log("onActivityResult: image crop, imagePath=" + picSavePath);
                showPhoto(picSavePath);
                compressPhoto();
            }
        }
    }

    /**
     * While the result panel is showing, back returns to the camera instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (selectLayout.getVisibility() == View.VISIBLE) {
            returnCamera();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the mode and duration extras before initViews, because initViews picks the gesture
     * from type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("resourceType", TYPE_PHOTO_VIDEO);
        maxRecordDuration = getIntent().getIntExtra("maxRecordDuration", MAX_RECORD_DURATION);
        DP_10_TO_PX = DisplayUtils.dpToPx(this, 10);

        setContentView(R.layout.activity_camera2);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).init();
        initViews();
        initTextureView();
        // The upload client is set up only when no local token is stored yet.
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().getLocalToken())) {
            UploadFileUtils.getInstance().initOSSClient();
        }
    }

    /**
     * Releases the permission manager, the player and the pending hint, then the upload helper and
     * the camera thread; the camera itself was already released in onPause.
     */
    @Override
    protected void onDestroy() {
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (tips != null && hideTipRunnable != null) {
            tips.removeCallbacks(hideTipRunnable);
        }

        UploadFileUtils.getInstance().destroy(this);
        if (mCameraThread != null) {
            // quitSafely lets already queued messages run before the thread's looper stops.
            mCameraThread.quitSafely();
        }
        super.onDestroy();
    }

    /**
     * Closes the session, device, reader and recorder in that order and nulls each, then drops
     * pending callbacks so the record and long-press timers stop; resetCamera rebuilds all of
     * them.
     */
    public void onFinishCapture() {
        try {
            if (mPreviewSession != null) {
                mPreviewSession.close();
                mPreviewSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // removeCallbacksAndMessages(null) clears every runnable and message on the handler,
            // including recordRunnable.
            if (mCameraHandler != null) {
                mCameraHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log("onFinishCapture() Exceptoin:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The camera is released whenever the screen leaves the foreground; onResume decides whether
     * to reopen it.
     */
    @Override
    protected void onPause() {
        onFinishCapture();
        super.onPause();
    }

    /**
     * Flash and facing go back to defaults on every resume; the camera is reopened only when no
     * result is shown, the surface exists and no permission request is pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isLightOn = false;
        isCameraFront = false;
        // A visible selectLayout means a recorded video is waiting for confirm, so the camera
        // stays closed.
        if (null == selectLayout || selectLayout.getVisibility() == View.GONE) {
            if (textureAvailable && !isRequestingPermission) {
                resetCamera();
            }
        }
    }

    /**
     * First point where the surface size is known; it is saved for later resetCamera and
     * switchCamera calls before the camera is set up and opened.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        textureAvailable = true;
        this.width = width;
        this.height = height;
        MyLogger.e("dbg-onSurfaceTexture", "dfa");
        setupCamera(width, height);
        openCamera(mCameraId);
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    /**
     * Reapplies the transform using the size saved in onSurfaceTextureAvailable.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        configureTransform(this.width, this.height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Surface size from onSurfaceTextureAvailable, used by setupCamera whenever the camera is
     * rebuilt.
     */
    private int width, height;

    /**
     * Toggles torch mode in mPreviewBuilder and, when a session is open, restarts the repeating
     * request so the change shows at once; capture and prepareMediaRecorder read isLightOn for
     * their own requests.
     */
    public void openLight() {
        if (isLightOn) {
            isLightOn = false;
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        } else {
            isLightOn = true;
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        }
        try {
            if (mPreviewSession != null) {
                mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mCameraHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early until setupCamera has chosen an id; otherwise closes any open device and runs
     * setupCamera and openCamera again, which asks for permission again through the manager.
     */
    public void resetCamera() {
        if (TextUtils.isEmpty(mCameraId)) {
            GTHomeworkLog.INSTANCE.log("resetCamera() mCameraId为空");
            return;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
        }
        setupCamera(this.width, this.height);
        openCamera(mCameraId);
    }

    /**
     * Seconds recorded so far, in 0.5 steps, written by recordRunnable and read by
     * stopMediaRecorder.
     */
    private float currentTime = 0;

    /**
     * Ticks every 500 ms, adding 0.5 s and updating the button progress; with a 90 s limit the
     * 181st tick gives 90.5 > 90 and stops recording about 90 s after start.
     */
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            currentTime += 0.5;
            ivTakePhoto.setProgress(currentTime / maxRecordDuration);
            if (currentTime > maxRecordDuration) {
                stopMediaRecorder();
            } else {
                mCameraHandler.postDelayed(this, 500);//重复执行
            }
        }
    };


    /**
     * Animates over 100 ms from 48 and 80 dp to 32 and 96 dp to show that recording is active;
     * stopButtonAnima runs the reverse.
     */
    public void startButtonAnima() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ivTakePhoto.setWidth(DisplayUtils.dp2px(this, 48 - value * 16),DisplayUtils.dp2px(this, 80 + value * 16));
        });
        valueAnimator.start();
    }

    /**
     * Builds a preview request on the texture and opens a session holding both the texture and the
     * ImageReader surface, so capture() can send stills in the same session.
     */
    public void startPreview() {
        if (null == mCameraDevice || !mTextureView.isAvailable() || null == mPreviewSize) {
            GTHomeworkLog.INSTANCE.log("startPreview() null==mCameraDevice is" + (null == mCameraDevice) + ",!mTextureView.isAvailable() is" + (!mTextureView.isAvailable()) + ",null==mPreviewSize is" + (null == mPreviewSize));
            return;
        }
        SurfaceTexture mSurfaceTexture = mTextureView.getSurfaceTexture();
        if (mSurfaceTexture == null) {
            GTHomeworkLog.INSTANCE.log("startPreview() mSurfaceTexture == null");
            return;
        }
        try {
            closePreviewSession();
            mSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);// CameraDevice.TEMPLATE_PREVIEW表示预览请求
            Surface previewSurface = new Surface(mSurfaceTexture);
            mPreviewBuilder.addTarget(previewSurface); // 设置CaptureRequest输出到预览Surface
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            // Both surfaces must be in the session; a request may only target surfaces that the
            // session was created with.
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    try {
                        // Saved so unLockFocus can restart this request after a still capture.
                        mCaptureRequest = mPreviewBuilder.build();
                        mPreviewSession = session;
                        mPreviewSession.setRepeatingRequest(mCaptureRequest, null, mCameraHandler);
                    } catch (Exception e) {
                        GTHomeworkLog.INSTANCE.log("startPreview() 创建捕获请求进行预览出错：" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    GTHomeworkLog.INSTANCE.log("startPreview() onConfigureFailed");
                }

            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            GTHomeworkLog.INSTANCE.log("startPreview() Exception:" + e.getMessage());
        }
    }

    private LongPressRecordRunnable longPressRunnable;
    /**
     * Runs after the hold delay: prepares the recorder session, then marks recording so a later
     * release stops instead of taking a photo, then starts the recorder.
     */
    private class LongPressRecordRunnable implements Runnable {
        @Override
        public void run() {
            prepareMediaRecorder();
            isRecording = true;
            startMediaRecorder();
        }
    };

    /**
     * Shrinks the button back from 32 and 96 dp to 48 and 80 dp over 100 ms and clears the
     * progress ring.
     */
    public void stopButtonAnima() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            ivTakePhoto.setWidth(DisplayUtils.dp2px(this, 32 + value * 16), DisplayUtils.dp2px(this, 96 - value * 16));
        });
        valueAnimator.start();

        MyLogger.e("dbg-tv", "2");
        ivTakePhoto.setProgress(0);
    }

    /**
     * Closes the current device, flips isCameraFront so setupCamera reads the matching
     * characteristics, and opens the id for the new facing.
     */
    public void switchCamera() {
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (isCameraFront) {
            isCameraFront = false;
            setupCamera(width, height);
            openCamera(mCameraId);
        } else {
            isCameraFront = true;
            setupCamera(width, height);
            openCamera(mCameraIdFront);
        }

    }

    /**
     * Connects openCamera to the preview: on open it stores the device, starts preview and
     * reapplies the transform with the view's real size; on disconnect or error it closes the
     * device and clears the field so other methods return early.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            mCameraDevice = camera;
            startPreview();
            if (null == mTextureView) {
                GTHomeworkLog.INSTANCE.log("mStateCallback onOpened:null == mTextureView");
                return;
            }
            // The view's current size is used here, since the surface size saved earlier may
            // differ after layout changes.
            configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            GTHomeworkLog.INSTANCE.log("mStateCallback onDisconnected");
            // Closing the device and nulling mCameraDevice makes capture, startPreview and
            // prepareMediaRecorder return early until resetCamera opens it again.
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            GTHomeworkLog.INSTANCE.log("mStateCallback onError");
            camera.close();
            mCameraDevice = null;
        }
    };

}

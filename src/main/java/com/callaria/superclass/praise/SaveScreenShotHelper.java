/*
 * Saves praise screenshots to the cache and uploads them in three steps. The file is written, then
 * sent to the upload service as multipart data. If that returns a URL, the URL is posted to the
 * praise save endpoint and the local file is deleted. The two entry points differ only in
 * preparation: the mic path saves one bitmap and builds a type 1 request, while the courseware
 * path merges two bitmaps and uses the caller's request. The anonymous observers reach the private
 * steps through the static invoke helpers.
 */
package com.callaria.superclass.praise;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.callaria.superclass.live.model.LiveUploadFileResult;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.liveutils.FileUtils;
import com.callaria.superclass.liveutils.ViewScreenShotUtil;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class SaveScreenShotHelper {

    public void saveMicScreenShot(Context context, Bitmap bitmap, String roomNumber, String userNumber) {
        // Only observeOn is applied, so saving runs on the calling thread and onNext, which starts
        // the upload, runs on an io thread.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // The current time in milliseconds goes into the name, so saves made at different
                // moments get different files.
                File file = FileUtils.saveCacheBitmap(context, bitmap, "mic" + System.currentTimeMillis() + ".png");
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io())
                .subscribe(new Observer<File>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            return;
                        }
                        invokeUploadMicScreenShot(SaveScreenShotHelper.this, file, roomNumber, userNumber);
                    }

                    // A failure while saving ends the chain with nothing uploaded and no log.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 合并课件与表扬截图，保存到缓存后上传
     */
    public void startMergePptAndPraiseScreen(Context context, Bitmap ppt, Bitmap praise, SavePraiseRequestHolder requestHolder) {
        // As with the mic path, merging, saving and recycling run on the calling thread, and only
        // onNext moves to an io thread.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                Bitmap resultBitmap = ViewScreenShotUtil.mergeBitmap(
                        ppt,
                        praise);
                // Once saved, all three bitmaps are recycled below, so callers must not use ppt or
                // praise after passing them in.
                File file = FileUtils.saveCacheBitmap(context, resultBitmap, "praise_" + System.currentTimeMillis() + ".png");

                //回收图片内存
                ppt.recycle();
                praise.recycle();
                resultBitmap.recycle();
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        // A null file from saving stops the chain before any upload.
                        if (file == null) {
                            return;
                        }
                        invokeUploadScreenShotFile(SaveScreenShotHelper.this, requestHolder, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void uploadMicScreenShot(File file, String roomNumber, String userNumber) {

        if (file == null) {
            return;
        }
        SavePraiseRequestHolder requestHolder = new SavePraiseRequestHolder();
        requestHolder.setRoomNumber(roomNumber);
        requestHolder.setUserNumber(userNumber);
        // Mic uploads always use type 1; the courseware path keeps whatever type the caller set on
        // its holder.
        requestHolder.setType(1);

        uploadScreenShotFile(requestHolder, file);
    }

    private void uploadScreenShotFile(SavePraiseRequestHolder requestHolder, File praiseScreenFile) {
        if (requestHolder == null || praiseScreenFile == null) {
            return;
        }
        // 上传到文件服务
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), praiseScreenFile);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", praiseScreenFile.getName(), requestFile);
        Map<String, String> map = new HashMap<>();
        map.put("serviceSource", "live-hightlight");
        LiveAPIFactory.getInstance().getApiService().uploadFile(body, map)
                .subscribe(new LiveBaseObserver<LiveUploadFileResult>() {
                    // Upload failures are ignored and the cached file is kept.
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        return false;
                    }

                    @Override
                    public void onSuccess(LiveUploadFileResult liveUploadFileResult) {
                        // Only a non-empty originUrl moves on to the save step; otherwise the file
                        // stays in the cache.
                        if (liveUploadFileResult != null && !TextUtils.isEmpty(liveUploadFileResult.originUrl)) {
                            invokePostScreenShot2Services(SaveScreenShotHelper.this, requestHolder, liveUploadFileResult.originUrl, praiseScreenFile);
                        }
                    }
                });
    }

    private void postScreenShot2Services(SavePraiseRequestHolder requestHolder, String data, File praiseScreenFile) {
        // The URL is written into the holder before posting. The file is deleted right after the
        // post is subscribed, without waiting for its result.
        if (!TextUtils.isEmpty(data) && requestHolder != null) {
            requestHolder.setUrl(data);
            LiveAPIFactory.getInstance().getApiService()
                    .postPraiseImgSaveSuccess(requestHolder)
                    .subscribe(new BaseObserver());
            if (praiseScreenFile.exists() && praiseScreenFile.isFile()) {
                praiseScreenFile.delete();
            }
        }
    }

    /**
     * 获取上传文件结果中上传的第一张图的地址
     */
    private static String getFirstUploadFile(GxsUploadResult gxsUploadResult) {

        // Returns a URL only when the code is 0 and the first file entry is non-null. For example,
        // code 0 with files [a, b] gives a's URL, while an empty or null list gives null.
        if (gxsUploadResult == null || gxsUploadResult.mCode != 0) {
            return null;
        }
        GxsUploadResult.Data data = gxsUploadResult.mData;
        if (data == null) {
            return null;
        }
        List<GxsUploadResult.FileInfo> fileInfoList = data.mFiles;
        if (fileInfoList != null && fileInfoList.size() > 0) {
            GxsUploadResult.FileInfo mFileInfo = fileInfoList.get(0);
            if (mFileInfo == null) {
                return null;
            }
            return mFileInfo.mUrl;
        }
        return null;
    }

    // 供内部类调用私有方法
    static void invokeUploadScreenShotFile(SaveScreenShotHelper saveScreenShotHelper, SavePraiseRequestHolder requestHolder, File praiseScreenFile) {
        saveScreenShotHelper.uploadScreenShotFile(requestHolder, praiseScreenFile);
    }

    static void invokePostScreenShot2Services(SaveScreenShotHelper saveScreenShotHelper, SavePraiseRequestHolder requestHolder, String data, File praiseScreenFile) {
        saveScreenShotHelper.postScreenShot2Services(requestHolder, data, praiseScreenFile);
    }

    static void invokeUploadMicScreenShot(SaveScreenShotHelper saveScreenShotHelper, File file, String roomNumber, String userNumber) {
        saveScreenShotHelper.uploadMicScreenShot(file, roomNumber, userNumber);
    }
}

/*
 * Runs a scan loop over camera preview frames. The constructor starts a dedicated decode thread,
 * starts preview and asks CameraOperation for one frame, which arrives on that thread as a
 * message. Each frame becomes a rotated bitmap passed to a new HmsScanAnalyzer. When the analysis
 * fails, finds nothing or the listener declines the results, restart() requests the next frame.
 * The loop continues until a listener consumes a result or quit() is called.
 */
package com.callaria.superclass.scan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.callaria.superclass.scan.interfaces.ScanListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public final class CommonHandler {
   private static final double DEFAULT_ZOOM = 1;
   private final CameraOperation cameraOperation;
   private final Handler handler;
   private final HandlerThread decodeThread;
   private final ScanListener listener;

   public CommonHandler(CameraOperation cameraOperation, ScanListener listener) {
      this.cameraOperation = cameraOperation;
      this.listener = listener;
      this.decodeThread = new HandlerThread("DecodeThread");
      this.decodeThread.start();
      // Bound to the decode thread's looper, so frame conversion and analyzer setup run off the
      // caller's thread.
      this.handler = new Handler(this.decodeThread.getLooper()) {
         @Override
         public void handleMessage(Message message) {
            if (message == null) {
               return;
            }

            // arg1, arg2 and obj carry width, height and frame bytes as packed by
            // CameraOperation's preview callback.
            CommonHandler.this.scanFrame(message.arg1, message.arg2, (byte[])message.obj);
         }

      };
      cameraOperation.startPreview();
      this.restart(DEFAULT_ZOOM);
   }

   /**
    * Decodes NV21 by round-tripping through a full-quality JPEG, then rotates 90 degrees to match
    * the display orientation CameraOperation sets; the source bitmap is recycled once the rotated
    * copy exists.
    */
   private Bitmap convertToBitmap(int width, int height, byte[] data) {
      YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      yuv.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      Bitmap bitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size(), options);
      Matrix matrix = new Matrix();
      // 旋转图片 动作
      matrix.postRotate(90);
      // 创建新的图片
      Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      // 释放原bitmap
      bitmap.recycle();
      return bmp;
   }

   private void scanFrame(int width, int height, byte[] buffer) {
      Bitmap bitmap = convertToBitmap(width, height, buffer);
      MLFrame frame = MLFrame.fromBitmap(bitmap);
      // A new analyzer is built for every frame and destroyed in the success or failure listener.
      HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create();
      HmsScanAnalyzer analyzer = new HmsScanAnalyzer(options);
      Task<List<HmsScan>> task = analyzer.analyzInAsyn(frame);

       task.addOnSuccessListener(new OnSuccessListener<List<HmsScan>>() {
           @Override
           public void onSuccess(List<HmsScan> hmsScans) {
               bitmap.recycle();
               destroyAnalyzer(analyzer);
               boolean consumed = false;
               if (hmsScans != null && hmsScans.size() != 0 && listener != null) {
                   // Width and height are the preview dimensions before the 90-degree rotation. A
                   // true return stops the loop, so the listener must call restart() itself to
                   // scan again.
                   consumed = listener.onScanResult(hmsScans, width, height);
               }
               if (!consumed) {
                   CommonHandler.this.restart();
               }
           }
       });
       task.addOnFailureListener(new OnFailureListener() {
           @Override
           public void onFailure(Exception e) {
               CommonHandler.this.restart();
               bitmap.recycle();
               destroyAnalyzer(analyzer);
           }
       });
   }

   private static void destroyAnalyzer(HmsScanAnalyzer analyzer) {
      try {
         analyzer.destroy();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public void quit() {
      try {
         this.cameraOperation.stopPreview();
         this.handler.getLooper().quit();
         // Waits at most 500 ms for the decode thread to end; an interrupt is only printed.
         this.decodeThread.join(500L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }

   public void restart(double zoom) {
      // Only a zoom other than 1 changes the camera zoom; see CameraOperation.callbackFrame.
      this.cameraOperation.callbackFrame(this.handler, zoom);
   }

   public void restart() {
      this.restart(DEFAULT_ZOOM);
   }
}

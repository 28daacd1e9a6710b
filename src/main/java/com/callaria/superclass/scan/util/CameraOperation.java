/*
 * Wraps one Camera instance and hands single preview frames to an Android Handler on request.
 * open() must run first: it picks the preview size closest in aspect to the view and sets picture
 * size, focus mode and picture format only where the device supports them. A previewing flag turns
 * repeated start or stop calls into no-ops. callbackFrame() acts only while previewing, arming a
 * one-shot callback that posts at most one frame per request.
 */
package com.callaria.superclass.scan.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.callaria.superclass.base.runtime.Env;

import java.util.List;

public class CameraOperation {
   private static final double DEFAULT_ZOOM = 1;
   public static final int WIDTH = 1920;
   public static final int HEIGHT = 1080;
   private Camera camera = null;
   private Camera.Parameters parameters = null;
   private boolean previewing = false;
   private final PreviewCallbackHandler previewCallback = new PreviewCallbackHandler();

   class PreviewCallbackHandler implements Camera.PreviewCallback {
      private Handler handler;

      public void setHandler(Handler handler) {
         this.handler = handler;
      }

      @Override
      public void onPreviewFrame(byte[] data, Camera camera) {
         if (this.handler != null) {
            try {
               // what is 0, arg1 and arg2 are the preview width and height, and obj is the raw
               // frame, which the consumer decodes as NV21.
               Message message = this.handler.obtainMessage(0, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height, data);
               message.sendToTarget();
               // Clearing the handler stops further posts until callbackFrame() supplies a handler
               // again.
               this.handler = null;
            } catch (RuntimeException e) {
               // Debug builds rethrow. Release builds drop the frame, keep the handler and request
               // the next frame.
               if (Env.isDebug)
                  throw new RuntimeException(e);
               camera.setOneShotPreviewCallback(this);
            }

         }
      }
   }

   private boolean isFocusModeSupported(Camera.Parameters parameters, String focusMode) {
      if (parameters != null && !TextUtils.isEmpty(focusMode)) {
         List<String> focusModes = parameters.getSupportedFocusModes();
         return focusModes == null ? false : focusModes.contains(focusMode);
      } else {
         return false;
      }
   }

   private boolean isPictureFormatSupported(Camera.Parameters parameters, int picFormat) {
      if (parameters == null) {
         return false;
      } else {
         boolean supported = false;
         List<Integer> pictureFormats = parameters.getSupportedPictureFormats();
         if (pictureFormats != null) {
            for(int i = 0; i < pictureFormats.size(); ++i) {
               if (picFormat == (Integer)pictureFormats.get(i)) {
                  supported = true;
                  break;
               }
            }
         }

         return supported;
      }
   }

   public synchronized void callbackFrame(Handler handler, double zoom) {
      if (this.camera != null && this.previewing) {
         this.previewCallback.setHandler(handler);

         // Support is read from fresh camera parameters, but the zoom is written into the cached
         // copy from open(), so its other settings are resent unchanged; a zoom of exactly 1 skips
         // the write.
         if (this.camera.getParameters().isZoomSupported() &&
             zoom != DEFAULT_ZOOM) {
            parameters.setZoom(this.convertZoomInt(zoom));
            this.camera.setParameters(parameters);
         }
         // 设置请求相机预览界面一次性回退的callback
         this.camera.setOneShotPreviewCallback(this.previewCallback);
      }

   }

   public synchronized void close() {
      if (this.camera != null) {
         this.camera.release();
         this.camera = null;
      }
   }

   /**
    * Zoom ratios are in hundredths, so 100 means 1x. Factors at or above the rounded top ratio
    * return the last index; otherwise the first i where ratio[i-1] <= zoom*100 <= ratio[i] is
    * returned, and -1 if there is none. Example with ratios [100, 120, 150, 200]: zoom 1.3 gives
    * 130, i=1 fails since 120 < 130, and i=2 returns because 120 <= 130 <= 150; zoom 2.5 is at
    * least round(2.0) = 2 and returns 3.
    */
   public int convertZoomInt(double zoom) {
       List<Integer> zoomRatios = parameters.getZoomRatios();
       int k = (zoomRatios.size() - 1);
       if (zoom >= (float) Math.round(zoomRatios.get(k) / (float) (100))) {
           return k;
       }

       for (int i = 1; i < zoomRatios.size(); i++) {
           if (zoomRatios.get(i) >= zoom * 100 && zoomRatios.get(i - 1) <= zoom * 100) {
               return i;
           }
       }
       return -1;
   }

   public boolean isOpen() {
      return this.camera != null;
   }

   public synchronized void open(SurfaceHolder surfaceHolder, int width, int height) throws Exception {
      this.camera = Camera.open();
      if (this.camera != null) {
          this.parameters = this.camera.getParameters();
          Camera.Size bestSize = null;
          float bestRatio = Float.MAX_VALUE;
          List<Camera.Size> supportedPreviewSizes = this.parameters.getSupportedPreviewSizes();
          for (Camera.Size previewSize : supportedPreviewSizes) {
              // Camera sizes are compared as height/width against the view's width/height because
              // the preview is rotated 90 degrees. Example: a 1080x1920 view gives 0.5625, and a
              // 1920x1080 preview gives 1080/1920 = 0.5625, a difference of 0. The strict < keeps
              // the earliest size on ties.
              float ratio = Math.abs((float) previewSize.height / (float) previewSize.width - (float) width / (float) height);
              if (ratio < bestRatio) {
                  bestRatio = ratio;
                  bestSize = previewSize;
              }
          }
          if (bestSize != null) {
              this.parameters.setPreviewSize(bestSize.width, bestSize.height);
          }
          // Picture size changes only if the device lists exactly 1920x1080; otherwise the device
          // default stays.
          for (Camera.Size pictureSize : this.parameters.getSupportedPictureSizes()) {
              if (pictureSize.width == WIDTH && pictureSize.height == HEIGHT) {
                  this.parameters.setPictureSize(WIDTH, HEIGHT);
                  break;
              }
          }
          if (this.isFocusModeSupported(this.parameters, "continuous-picture")) {
              this.parameters.setFocusMode("continuous-picture");
          }
          if (this.isPictureFormatSupported(this.parameters, ImageFormat.NV21)) {
              this.parameters.setPictureFormat(ImageFormat.NV21);
          }
          this.camera.setPreviewDisplay(surfaceHolder);
          this.camera.setDisplayOrientation(90);
          this.camera.setParameters(this.parameters);
      }
   }

   public synchronized void startPreview() {
      if (this.camera != null && !this.previewing) {
         this.camera.startPreview();
         this.previewing = true;
      }
   }

   public synchronized void stopPreview() {
      if (this.camera != null && this.previewing) {
         this.camera.stopPreview();
         // With the handler dropped, a one-shot callback that still fires posts nothing after
         // preview stops.
         this.previewCallback.setHandler(null);
         this.previewing = false;
      }
   }
}

/*
 * Wraps the Android Camera2 API behind a native capturer handle. A dedicated HandlerThread creates
 * sessions and must deliver every Camera2Session callback, while a main-thread handler runs the
 * open timeout. startCapture stores the format and posts session creation. onDone, or the last
 * allowed onFailure, clears the opening flag and wakes waiters, and events and frames go to native
 * code through EventCallback and ProvideCameraFrame. stateLock guards the shared session fields.
 * stopCapture waits on it while an open is pending, then posts the old session's stop to the
 * camera thread. Zoom, focus, exposure and flash calls run on the camera thread and do nothing
 * without a session; the zoom queries block the caller until that thread answers.
 */
package com.norsaro.videoengine;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;

import org.xplatform_util.Logger;

public class Camera2Capturer {
  /**
   * Delay before each retry after a failed open, so a failing camera is not reopened at once.
   */
  private static final int OPEN_CAMERA_DELAY_MS = 500;
  /**
   * Added to the creation delay when the timeout is posted, so it counts from when creation
   * actually starts.
   */
  private static final int OPEN_CAMERA_TIMEOUT = 10000;
  /**
   * Total open attempts per startCapture, the first one included; onFailure counts them down.
   */
  private static final int MAX_OPEN_CAMERA_ATTEMPTS = 3;
  private static final String TAG = "Camera2Capturer";

  // Event codes passed to the native EventCallback.
  private static final int EVENT_CAMERA_IS_OPEN = 0;
  private static final int EVENT_CAMERA_OPENING = 1;
  private static final int EVENT_CAMERA_ERROR = 2;
  private static final int EVENT_CAMERA_DISCONNECTED = 3;
  private static final int EVENT_CAMERA_CLOSED = 4;
  private static final int EVENT_CAMERA_STOP_CAPTURE = 5;

  private final CameraManager cameraManager;
  private final Camera2Enumerator cameraEnumerator;

  private Context applicationContext;
  /**
   * Native handle passed back unchanged with every EventCallback and ProvideCameraFrame call.
   */
  private long native_capturer;
  /**
   * Passed as the camera id on every session creation; null when the second constructor is given
   * an id the enumerator rejects.
   */
  private String cameraName;
  /**
   * dispose sets this to null, so no method that posts to it may be called after dispose.
   */
  private Handler cameraThreadHandler;
  private final Handler uiThreadHandler;

  private String pendingCameraName;
  private Camera2Session currentSession;
  /**
   * Reset to MAX_OPEN_CAMERA_ATTEMPTS by startCapture and decremented once per failed open.
   */
  private int openAttemptsRemaining;
  private boolean firstFrameObserved;
  /**
   * True from startCapture until onDone or the final failure; stopCapture blocks while it is set.
   */
  private boolean sessionOpening;

  /**
   * Kept so that retries read the same format; createSessionInternal reads these fields when its
   * task runs, not when it posts it.
   */
  private int width;
  private int height;
  private int framerate;

  /**
   * Serves as both the mutex for the session fields and the monitor for the wait in stopCapture.
   */
  private final Object stateLock = new Object();

  private final Camera2Session.CreateSessionCallback createSessionCallback =
          new Camera2Session.CreateSessionCallback() {
            @Override
            public void onDone(Camera2Session session) {
              checkIsOnCameraThread();
              // The open has finished, so the pending timeout error must not fire.
              uiThreadHandler.removeCallbacks(openCameraTimeoutRunnable);
              synchronized (stateLock) {
                sessionOpening = false;
                currentSession = session;
                firstFrameObserved = false;
                // Wakes a stopCapture that is waiting for the open to finish; it then finds
                // currentSession set and stops it.
                stateLock.notifyAll();
                EventCallback(EVENT_CAMERA_IS_OPEN, native_capturer, null);
              }
            }

            @Override
            public void onFailure(Camera2Session.FailureType failureType, String error) {
              checkIsOnCameraThread();
              uiThreadHandler.removeCallbacks(openCameraTimeoutRunnable);
              synchronized (stateLock) {
                // Example: starts at 3. The first failure leaves 2 and retries, the second leaves
                // 1 and retries, and the third leaves 0, so the failure is reported.
                openAttemptsRemaining--;

                if (openAttemptsRemaining <= 0) {
                  sessionOpening = false;
                  stateLock.notifyAll();

                  // A disconnect on the last attempt is reported as its own event; every other
                  // failure type is reported as an error with its message.
                  if (failureType == Camera2Session.FailureType.DISCONNECTED) {
                    EventCallback(EVENT_CAMERA_DISCONNECTED, native_capturer, null);
                  } else {
                    EventCallback(EVENT_CAMERA_ERROR, native_capturer, error);
                  }
                } else {
                  // Opening failed, try again.
                  createSessionInternal(OPEN_CAMERA_DELAY_MS);
                }
              }
            }
          };

  private final Camera2Session.Events cameraSessionEventsHandler = new Camera2Session.Events() {
    @Override
    public void onCameraClosed(Camera2Session session) {
      checkIsOnCameraThread();
      synchronized (stateLock) {
        // Closes from a replaced session are dropped, but a close is still reported when
        // currentSession is null, which happens after stopCapture cleared it, so the stopped
        // session's close reaches native code.
        if (session != currentSession && currentSession != null) {
          return;
        }
        EventCallback(EVENT_CAMERA_CLOSED, native_capturer, null);
      }
    }

    @Override
    public void onCameraDisconnected(Camera2Session session) {
       checkIsOnCameraThread();
       synchronized (stateLock) {
         if (session != currentSession) {
           return;
         }
         EventCallback(EVENT_CAMERA_DISCONNECTED, native_capturer, null);
         // stopCapture re-enters stateLock, which Java allows for the thread that already holds
         // it; it posts session.stop back to this thread, so the stop runs after this callback
         // returns.
         stopCapture();
       }
    }

    @Override
    public void onCameraError(Camera2Session session, String error) {
      checkIsOnCameraThread();
      synchronized (stateLock) {
        if (session != currentSession) {
          return;
        }
        EventCallback(EVENT_CAMERA_ERROR, native_capturer, error);
        stopCapture();
      }
    }

    @Override
    public void onCameraOpening() {
      checkIsOnCameraThread();
      synchronized (stateLock) {
        // Reports opening only while no session is installed, so a later reopen on a live session
        // stays silent.
        if (currentSession != null) {
          return;
        }
        EventCallback(EVENT_CAMERA_OPENING, native_capturer, null);
      }
    }

    @Override
    public void onFrameCaptured(Camera2Session session,byte[] frame) {
      checkIsOnCameraThread();
      synchronized (stateLock) {
        if (session != currentSession) {
          return;
        }
        if (!firstFrameObserved) {
          firstFrameObserved = true;
        }
        // Frame flags are always 0 here; the whole byte array is passed as the length.
        ProvideCameraFrame(frame, frame.length, native_capturer, 0);
      }


    }

  };

  /**
   * Runs on the main thread. It reports an error but leaves the pending open running.
   */
  private final Runnable openCameraTimeoutRunnable = new Runnable() {
    @Override
    public void run() {
      EventCallback(EVENT_CAMERA_ERROR, native_capturer, "Camera failed to start within timeout.");
    }
  };

  /**
   * Picks the camera through selectCameraId(true), then starts the camera thread that every
   * session callback must use.
   */
  public Camera2Capturer(Context applicationContext, long native_capturer) {
    this.cameraManager = (CameraManager) applicationContext.getSystemService(Context.CAMERA_SERVICE);
    this.applicationContext = applicationContext;
    this.native_capturer = native_capturer;
    this.cameraEnumerator = new Camera2Enumerator(applicationContext);
    this.cameraName = this.cameraEnumerator.selectCameraId(true);
    this.uiThreadHandler = new Handler(Looper.getMainLooper());
    HandlerThread handlerThread = new HandlerThread(TAG);
    handlerThread.start();
    this.cameraThreadHandler = new Handler(handlerThread.getLooper());
    Logger.LogI("Camera2Capturer constructor finished this: " + hashCode() + " cameraName: " + this.cameraName);
  }
  /**
   * An id the enumerator rejects becomes null rather than failing construction.
   */
  public Camera2Capturer(Context applicationContext, String cameraName, long native_capturer) {
    this.cameraManager = (CameraManager) applicationContext.getSystemService(Context.CAMERA_SERVICE);
    this.cameraEnumerator = new Camera2Enumerator(applicationContext);
    this.applicationContext = applicationContext;
    this.native_capturer = native_capturer;
    this.uiThreadHandler = new Handler(Looper.getMainLooper());
    this.cameraName = cameraEnumerator.isCameraIdValid(cameraName) ? cameraName : null;
    HandlerThread handlerThread = new HandlerThread(TAG);
    handlerThread.start();
    this.cameraThreadHandler = new Handler(handlerThread.getLooper());
    Logger.LogI("Camera2Capturer constructor finished this: " + hashCode() + " cameraName: " + this.cameraName);

  }

  /**
   * Throws RuntimeException when called from any thread other than the camera HandlerThread;
   * callbacks use it to enforce their threading.
   */
  private void checkIsOnCameraThread() {
    if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
      throw new RuntimeException("Not on camera thread.");
    }
  }
  /**
   * Example: a retry with delay 500 runs creation at 500 ms and posts the timeout at 10500 ms,
   * both measured from this call.
   */
  private void createSessionInternal(int delay) {
    uiThreadHandler.postDelayed(openCameraTimeoutRunnable, delay + OPEN_CAMERA_TIMEOUT);
    cameraThreadHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        createCameraSession(createSessionCallback, cameraSessionEventsHandler, applicationContext,
                cameraName, width, height, framerate);
      }
    }, delay);
  }

  protected String getCameraName() {
    synchronized (stateLock) {
      return cameraName;
    }
  }
  public int getCurrentVideoZoomFactor() {
        // The caller blocks until the posted task runs on the camera thread and hands over the
        // value. An interrupt returns 0 and keeps the interrupt flag set.
        final ArrayBlockingQueue<Integer> result = new ArrayBlockingQueue<>(1);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
              synchronized (stateLock) {
              int cureentZoom = 0;
                if (currentSession != null) {
                  cureentZoom = currentSession.getCurrentVideoZoomFactor();
                }
                // The queue holds one element and receives only this one value, so offer never
                // fails to insert.
                result.offer(cureentZoom);
              }
            }
        });
        try {
            return result.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // Restore interrupted state
            return 0;
        }
  }

  /**
   * Same blocking pattern as getCurrentVideoZoomFactor; returns 0 when no session exists.
   */
  public int getSupportedVideoZoomMaxFactor() {
      final ArrayBlockingQueue<Integer> result = new ArrayBlockingQueue<>(1);
      cameraThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (stateLock) {
              int supportedVideoZoomMaxFactor = 0;
              if (currentSession != null) {
                supportedVideoZoomMaxFactor = currentSession.getSupportedVideoZoomMaxFactor();
              }
              result.offer(supportedVideoZoomMaxFactor);
            }
          }
      });
      try {
          return result.take();
      } catch (InterruptedException e) {
          Thread.currentThread().interrupt(); // Restore interrupted state
          return 0;
      }
  }

  /**
   * Returns false both when no session exists and when the caller is interrupted while waiting.
   */
  public boolean isVideoZoomSupported() {
    final ArrayBlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
    cameraThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (stateLock) {
            boolean supportedVideoZoom = false;
            if (currentSession != null) {
              supportedVideoZoom = currentSession.isVideoZoomSupported();
            }
            result.offer(supportedVideoZoom);
          }
        }
    });
    try {
        return result.take();
    } catch (InterruptedException e) {
        Thread.currentThread().interrupt(); // Restore interrupted state
        return false;
    }
  }
  /**
   * Does not wait; if no session exists when the task runs, the point is dropped.
   */
  public void setExposurePointOfInterest(float x, float y) {
      cameraThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (stateLock) {
              if (currentSession != null) {
                currentSession.setExposurePointOfInterest(x, y);
              }
            }
          }
      });
  }

  public void setFlashState(boolean state) {
      cameraThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            synchronized (stateLock) {
              if (currentSession != null) {
                currentSession.setFlashState(state);
              }
            }
          }
      });
  }

  public void setFocusPointOfInterest(float x, float y) {
    cameraThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (stateLock) {
            if (currentSession != null) {
              currentSession.setFocusPointOfInterest(x, y);
            }
          }
        }
    });
  }

  public void setVideoZoomFactor(int videoZoomfactor) {
    cameraThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (stateLock) {
            if (currentSession != null) {
              currentSession.setVideoZoomFactor(videoZoomfactor);
            }
          }
        }
    });
  }


  /**
   * Holding stateLock keeps other threads from starting a session between the stop and the start,
   * except while stopCapture waits, because wait releases the lock.
   */
  public void changeCaptureFormat(int width, int height, int framerate) {
    synchronized (stateLock) {
      stopCapture();
      startCapture(width, height, framerate);
    }
  }

  public boolean startCapture(int width, int height, int framerate) {
    Logger.LogI("Camera2Capturer startCapture this: " + hashCode() + " cameraName: " + cameraName + " width: " + width + " height: " + height + " framerate: " + framerate);
    if (applicationContext == null) {
      Logger.LogE("Camera2Capturer startCapture applicationContext is null, must be initialized before calling startCapture");
      return false;
    }
    synchronized (stateLock) {
      // A second start is refused, with false, both during an open and while a session is live.
      if (sessionOpening || currentSession != null) {
        Logger.LogE("Camera2Capturer startCapture session already open");
        return false;
      }
      this.width = width;
      this.height = height;
      this.framerate = framerate;
      this.sessionOpening = true;
      this.openAttemptsRemaining = MAX_OPEN_CAMERA_ATTEMPTS;
      // A delay of 0 posts creation at once; the timeout is still set for 10000 ms.
      createSessionInternal(0);
    }
    return true;
  }

  public void stopCapture() {
    // Reads the fields without the lock, so the logged values may be stale.
    Logger.LogI("Camera2Capturer stopCapture this: " + hashCode() + " cameraName: " + cameraName + " sessionOpening: " + sessionOpening + " currentSession: " + currentSession);
    synchronized (stateLock) {
      // Wait for any pending session to open before stopping.
      while (sessionOpening) {
        Logger.LogI("Camera2Capturer stopCapture waiting for the session to open.");
        try {
          // Releases stateLock until onDone or the final onFailure calls notifyAll; the loop
          // rechecks the flag after each wake-up.
          stateLock.wait();
        } catch (InterruptedException e) {
          Logger.LogE("Camera2Capturer stopCapture interrupted while waiting for the session to open.");
          Thread.currentThread().interrupt();
          // Leaves without stopping; the interrupt flag stays set for the caller.
          return;
        }
      }
      // Stop the current session.
      if (currentSession != null) {
        Logger.LogI("Camera2Capturer stopCapture stop session");
        final Camera2Session oldSession = currentSession;
        // The stop is posted to the camera thread, which the session's own callbacks use.
        cameraThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            oldSession.stop();
          }
        });
        // Cleared before the stop runs, so the stopped session's later frame, error and disconnect
        // callbacks fail the currentSession check and are ignored.
        currentSession = null;
        // Reported at once, before the posted stop has run on the camera thread.
        EventCallback(EVENT_CAMERA_STOP_CAPTURE, native_capturer, null);
      } else {
        Logger.LogI("Camera2Capturer stopCapture No session open");
      }
    }
    Logger.LogI("Camera2Capturer stopCapture done");
  }

  public void dispose() {
    Logger.LogI("Camera2Capturer dispose this: " + hashCode() + " cameraName: " + cameraName);
    stopCapture();
    // quitSafely still runs messages already due, including the stop posted by stopCapture, before
    // the looper ends.
    cameraThreadHandler.getLooper().quitSafely();
    cameraThreadHandler = null;
    Logger.LogI("Camera2Capturer dispose done");
  }


  /**
   * Runs on the camera thread from createSessionInternal; subclasses can override it to build
   * sessions differently.
   */
  protected void createCameraSession(Camera2Session.CreateSessionCallback createSessionCallback,
                                     Camera2Session.Events events, Context applicationContext, String cameraId,
                                     int width, int height, int framerate) {
    Camera2Session.create(createSessionCallback, events, applicationContext, cameraManager,
    cameraId, width, height, framerate);
  }

  /**
   * Implemented in native code; called while stateLock is held, from the camera thread or the
   * caller's thread.
   */
  private native void EventCallback(int event, long native_capturer, String description);
  private native void ProvideCameraFrame(byte[] frame, int length, long native_capturer, int frameFlags);

}

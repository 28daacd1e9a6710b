// Stand-in for Huawei HMS Scan Kit's camera scanning view (com.huawei.hms.hmsscankit.RemoteView, not served by a
// registry here), from the app's calls: a plain view with no camera; the lifecycle calls do nothing, and it reports
// no code unless one is handed to deliver() (what the kit does when its decoder reads one).
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    private OnResultCallback callback;
    private boolean paused;

    private RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /** Reports decoded codes to the callback, as the kit does; nothing while scanning is paused. */
    public void deliver(HmsScan... result) {
        if (callback != null && !paused) {
            callback.onResult(result);
        }
    }

    public void pauseContinuouslyScan() {
        paused = true;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuously) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}

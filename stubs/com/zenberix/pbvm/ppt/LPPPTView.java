// Stand-in for the playback SDK's courseware view (com.zenberix.pbvm.ppt.LPPPTView): it draws no
// courseware; it only keeps whether a room is attached and whether it was started.
package com.zenberix.pbvm.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.zenberix.pbvm.PBRoom;

public class LPPPTView extends FrameLayout implements LifecycleObserver {

    private PBRoom room;
    private boolean started;

    public LPPPTView(Context context) {
        super(context);
    }

    public LPPPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachPBRoom(PBRoom room) {
        this.room = room;
    }

    public boolean isAttached() {
        return room != null;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroyView() {
        room = null;
        started = false;
    }
}

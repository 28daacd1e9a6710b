// Stand-in for the whiteboard engine's (com.norsaro.room) event listener that WbClient forwards its JNI events to;
// only the two events WbClient calls. Written from WbClient.
package com.norsaro.room;

import java.nio.ByteBuffer;

public interface WbClientCallback {
    void onDataEncoded(byte[] data, int size, long timestamp, boolean endStream, long duration, int offset, boolean success, int status);

    void onDrawFrameUpdate(ByteBuffer frame, int unknownParam1, int width, int height, int eventWidth, int eventHeight, int frameType);
}

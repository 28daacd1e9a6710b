package com.zenberix.wzzbvideoplayer.listeners;


/**
 * The native decoder in use (hardware or software) for the playing stream.
 */
public interface OnDecodeListener {
    void onDecode(boolean isHardwareDecode);
}

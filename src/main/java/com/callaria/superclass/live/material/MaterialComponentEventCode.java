/*
 * Integer event codes dispatched to material playback components; the activity sends
 * UPDATE_MATERIAL_END with the finished material's number.
 */
package com.callaria.superclass.live.material;

public class MaterialComponentEventCode {

    public static final int CLOSE_MATERIAL_GUIDE = 1000;
    public static final int UPDATE_MATERIAL_END = 1001;
    public static final int REPLAY = 10002;
    public static final int PLAY_NEXT = 10003;
}

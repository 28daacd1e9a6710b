/*
 * String keys for Bundles sent with material component events, such as the entity number
 * dispatched when playback ends.
 */
package com.callaria.superclass.live.material;

/**
 * 播放后Bundle key
 *
 */
public class MaterialComponentBundleKey {
    public static final String KEY_PLAY_END_MATERIAL_NUM = "material_video_id";
    public static final String KEY_PLAY_NEXT_MATERIAL = "next_material";
}

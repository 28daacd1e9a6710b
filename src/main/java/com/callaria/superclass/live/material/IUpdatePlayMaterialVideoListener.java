package com.callaria.superclass.live.material;

import com.callaria.superclass.live.model.MaterialsDirData;

/**
 * Told by the materials list which material the user picked to play next.
 */
public interface IUpdatePlayMaterialVideoListener {
    void playNext(MaterialsDirData.DirListBean material);
}

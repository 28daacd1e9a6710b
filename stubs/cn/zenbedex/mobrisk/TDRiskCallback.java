// Stand-in for the device-risk module cn.zenbedex.mobrisk, whose engine is not in the tree (only
// its proxy/logging helpers are): the callback that receives the engine's black box.
package cn.zenbedex.mobrisk;

public interface TDRiskCallback {
    void onEvent(String blackBox);
}

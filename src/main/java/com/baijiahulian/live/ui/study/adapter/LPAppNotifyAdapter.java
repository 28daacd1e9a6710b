/*
 * Gives each LPAppNotify callback listed here a neutral answer: empty strings, false, null, or a
 * body that does nothing. Because the class is abstract, any other LPAppNotify methods are left
 * for subclasses to implement.
 */
package com.baijiahulian.live.ui.study.adapter;

import android.widget.RelativeLayout;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPMessageDataModel;
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A room's answers to the app that do nothing: a room overrides what it handles. */
public abstract class LPAppNotifyAdapter implements LiveSDKWithUI.LPAppNotify {

    @Override
    public String getVersion() {
        // Callers get an empty string rather than null, so they can use the value directly.
        return "";
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public boolean isParentRoom() {
        // Unless overridden, the room reports that it is not a parent room.
        return false;
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsLeft() {
        // Callers receive null here and must handle the case of no left layout.
        return null;
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsRight() {
        // Callers receive null here as well, so they must handle a missing right layout.
        return null;
    }

    @Override
    public void setClazzId(LiveSDKWithUI.LPClazzIdInfo lpClazzIdInfo) {
    }

    @Override
    public void setGoldNumber(int goldCount) {
    }

    @Override
    public void showFragment(BaseDialogFragment fragment, String fragmentTag) {
    }

    @Override
    public BaseDialogFragment findFragment(String fragmentTag) {
        // Always returns null, the same result a tag with no fragment would give.
        return null;
    }

    @Override
    public void closeOrOpenControl(boolean close) {
    }

    @Override
    public void onEvent(LiveSDKWithUI.LPEvent lpEvent) {
    }

    @Override
    public void notifyTeamWorkAnswerResults(long selfId, Object selfAvatar, boolean doCord, int pageType, String conIds,
                                            String openList, List<String> allCorrect) {
    }

    @Override
    public void changeExtension(LPChatExtension extension) {
    }

    @Override
    public void sendEmoji(LPMessageDataModel model, String text, int d) {
    }

    @Override
    public void commonClickReport(HashMap<String, String> map) {
    }

    @Override
    public void reqPPTSnap(OnSnapshotFinishListener listener) {
    }

    @Override
    public void iFrameReport(String data) {
    }

    @Override
    public void loadEmojiSucess(Map<String, LiveSDKWithUI.Sticker> map) {
    }

    @Override
    public void showFLBusinessPk(boolean show) {
    }

    @Override
    public void sendResultMsg(String s) {
    }
}

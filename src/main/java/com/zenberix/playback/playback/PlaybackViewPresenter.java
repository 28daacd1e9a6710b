/*
 * Tracks a list of video parameter sets and which one is current, moving the selection by default
 * flag, entity number, session, or next/previous position. The list comes from initVideoInfoParams
 * or notifyData, and startLoad then picks the default entry. Most other methods read paramsList or
 * currentParams with no null check, so they rely on that order. Construction links the presenter
 * to its view and routes network monitor reports to action statistics.
 */
package com.zenberix.playback.playback;

import android.text.TextUtils;

import com.valravia.android.zenberix_network.OkCore;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.CacheParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.HKDirectInfoParams;
import com.zenberix.playback.model.PBSession;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示层Presenter实现
 */

public class PlaybackViewPresenter implements PlayBackViewContract.Presenter {
    private Disposable disposableOfLoadVideoInfo;
    private PlayBackViewContract.View view;
    /**
     * Caller's list as passed in; notifyData refills this same object in place.
     */
    private List<IVideoInfoParams> paramsList;
    /**
     * Current selection; stays null until a default is picked or a lookup matches.
     */
    private IVideoInfoParams currentParams;

    PlaybackViewPresenter(PlayBackViewContract.View view) {
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
        // Each network monitor report map is handed to PBActionStatistics for web API error
        // reporting.
        initNetMonitor();
    }

    /**
     * 筛选过滤出默认播放视频参数
     */
    private void doPlayDef() {
        // Expects paramsList to be set, which startLoad checks before calling.
        if (paramsList.size() == 0) {
            return;
        }
        // The first default-flagged entry wins, replacing any earlier selection; e.g. [A, B(def),
        // C(def)] picks B, and [A, B] with nothing selected falls back to A.
        for (IVideoInfoParams params : paramsList) {
            if (params.getVideoInfoParams().isDefPlay()) {
                currentParams = params;
                break;
            }
        }
        if (currentParams == null) {
            currentParams = paramsList.get(0);
        }
    }

    private void initNetMonitor() {
        OkCore.getInstance().setNetMonitorListener((HashMap<String, String> map) ->
                PBActionStatistics.getInstance().onWebApiErrorReport(map)
        );
    }

    private boolean validateParams() {
        // Only a null list fails; an empty list passes and doPlayDef then returns early.
        return paramsList != null;
    }


    @Override
    public void destroy() {
        this.view = null;
        LPRxUtils.dispose(disposableOfLoadVideoInfo);

    }

    @Override
    public void doPlayGTSelect(final String entityNumber, final String sessionId) {
        // Needs both entity number and session to match, comparing the session through
        // String.valueOf; with no match the selection is unchanged.
        for (IVideoInfoParams params : paramsList) {
            if (params.getVideoInfoParams().getEntityNumber() != null && params.getVideoInfoParams().getEntityNumber().equals(entityNumber)) {
                if (String.valueOf(params.getVideoInfoParams().getSessionId()).equals(sessionId)) {
                    currentParams = params;
                    break;
                }
            }
        }
    }

    @Override
    public void doPlayNext() {
        if (paramsList.size() == 0) {
            return;
        }
        if (currentParams != null) {
            int index = paramsList.indexOf(currentParams);
            // Wraps around: with three entries, index 2 or a current entry not in the list goes to
            // index 0, and index 1 goes to 2; a null selection is left as is.
            if (index == -1 || index == paramsList.size() - 1) {
                currentParams = paramsList.get(0);
            } else {
                currentParams = paramsList.get(index + 1);
            }
        }
    }

    @Override
    public void doPlayPrevious() {
        if (paramsList.size() == 0) {
            return;
        }
        if (currentParams != null) {
            int index = paramsList.indexOf(currentParams);
            //如果下标是0则不切换
            if (index == -1 || index == 0) {

            } else {
                currentParams = paramsList.get(index - 1);
            }
        }
    }

    @Override
    public void doPlaySelect(final String entityNumber) {
        // Picks the first entry with that entity number, ignoring sessions; with no match the
        // selection is unchanged.
        for (IVideoInfoParams params : paramsList) {
            if (params.getVideoInfoParams().getEntityNumber() != null && params.getVideoInfoParams().getEntityNumber().equals(entityNumber)) {
                currentParams = params;
                break;
            }
        }
    }

    @Override
    public void doPlaySession(String session) {
        // Requires a current selection; the session change is applied to that entry's parameters.
        currentParams.getVideoInfoParams().resetSession(session);
    }

    @Override
    public IVideoInfoParams getCurrentParams() {
        if (paramsList == null) {
            return null;
        }
        // Runs only while nothing is selected, and with no break the last default-flagged entry
        // wins; with none flagged the result stays null.
        if (currentParams == null) {
            for (IVideoInfoParams params : paramsList) {
                if (params.getVideoInfoParams().isDefPlay()) {
                    currentParams = params;
                }
            }
        }
        return currentParams;
    }

    /**
     * 筛选出默认播放课程
     */
    @Override
    public IVideoInfoParams getDefParams() {
        // Same choice as doPlayDef, but returns null for a missing or empty list.
        if (paramsList == null || paramsList.size() == 0) {
            return null;
        }
        for (IVideoInfoParams infoParams : paramsList) {
            if (infoParams.getVideoInfoParams().isDefPlay()) {
                currentParams = infoParams;
                break;
            }
        }
        if (currentParams == null) {
            currentParams = paramsList.get(0);
        }
        return currentParams;
    }

    @Override
    public String getEntityNumber() {
        return currentParams.getVideoInfoParams().getEntityNumber();
    }

    @Override
    public String getNextSession() {
        // A next session of -1 is returned as the empty string; cache parameters and other types
        // also give the empty string.
        if (currentParams.getVideoInfoParams() instanceof HKDirectInfoParams) {
            int nextSession = currentParams.getVideoInfoParams().getNextSession();
            return nextSession == -1 ? "" : String.valueOf(nextSession);
        } else if (currentParams.getVideoInfoParams() instanceof CacheParams) {
            return "";
        }
        return "";
    }

    @Override
    public List<PBSession> getSessions() {
        // Only HKDirectInfoParams yields sessions, up to three in pre, in, post order, each marked
        // selected when its session id string equals the target session id string; other types
        // give an empty list.
        List<PBSession> sessions = new ArrayList<>();
        if (currentParams.getVideoInfoParams() instanceof HKDirectInfoParams) {
            if (((HKDirectInfoParams) currentParams.getVideoInfoParams()).preClass != null) {
                PBSession session = new PBSession();
                session.sessionId = String.valueOf(((HKDirectInfoParams) currentParams.getVideoInfoParams()).preClass.sessionId);
                if (session.sessionId.equals(String.valueOf(((HKDirectInfoParams) currentParams.getVideoInfoParams()).targetSessionId))) {
                    session.isSelected = true;
                }
                sessions.add(session);
            }
            if (((HKDirectInfoParams) currentParams.getVideoInfoParams()).inClass != null) {
                PBSession session = new PBSession();
                session.sessionId = String.valueOf(((HKDirectInfoParams) currentParams.getVideoInfoParams()).inClass.sessionId);
                if (session.sessionId.equals(String.valueOf(((HKDirectInfoParams) currentParams.getVideoInfoParams()).targetSessionId))) {
                    session.isSelected = true;
                }
                sessions.add(session);
            }
            if (((HKDirectInfoParams) currentParams.getVideoInfoParams()).postClass != null) {
                PBSession session = new PBSession();
                session.sessionId = String.valueOf(((HKDirectInfoParams) currentParams.getVideoInfoParams()).postClass.sessionId);
                if (session.sessionId.equals(String.valueOf(((HKDirectInfoParams) currentParams.getVideoInfoParams()).targetSessionId))) {
                    session.isSelected = true;
                }
                sessions.add(session);
            }
        }
        return sessions;
    }

    @Override
    public void initVideoInfoParams(List<IVideoInfoParams> params) {
        this.paramsList = params;
    }

    /**
     * On an empty list indexOf gives -1 and size minus one is also -1, so this returns true; with
     * three entries it is true only at index 2.
     */
    @Override
    public boolean isHaveNext() {
        // True at the last entry: PlaybackView then sends CUSTOM_CODE_DISPATCH_PLAY_NO_NEXT (-80024).
        return paramsList.indexOf(currentParams) == paramsList.size() - 1;
    }

    /**
     * A null or unlisted selection makes indexOf return -1, so this returns false.
     */
    @Override
    public boolean isHavePre() {
        // True at the first entry: PlaybackView then sends CUSTOM_CODE_DISPATCH_PLAY_NO_PRE (-80025).
        return paramsList.indexOf(currentParams) == 0;
    }

    @Override
    public void notifyData(List<IVideoInfoParams> params) {
        if (params == null) {
            return;
        }
        // Refills the existing list object so holders of that reference see the new entries.
        if (this.paramsList != null) {
            paramsList.clear();
            paramsList.addAll(params);
        } else {
            paramsList = params;
        }
        // Rebinds the selection to the refreshed entry with the same entity number, the last such
        // one winning, so the indexOf lookups in navigation find it; currentParams must be set
        // whenever an entry has a non-empty entity number.
        for (IVideoInfoParams p : paramsList) {
            if (!TextUtils.isEmpty(p.getVideoInfoParams().getEntityNumber()) && p.getVideoInfoParams().getEntityNumber().equals(currentParams.getVideoInfoParams().getEntityNumber())) {//entityNumber相同
                currentParams = p;
            }
        }
    }

    @Override
    public void startLoad() {
        // Without a list nothing is selected; otherwise the default entry becomes current.
        if (!validateParams()) {
            return;
        }
        doPlayDef();
    }
}

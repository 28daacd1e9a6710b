/*
 * Base class for playback controller components. It forwards dot (mark point) work to a presenter
 * that is attached through setPresenter, and turns the presenter's callbacks into toasts or
 * component events. Presenter calls are guarded by null checks, so until a presenter is attached
 * these methods do nothing or return an empty list, null or "". initData requests the dot list
 * when custom info enables marks, and it starts a network watch that keeps netState and netType
 * current for checkNetWork. Seeks, line selection and eye-care changes go out as events built from
 * BundlePool bundles, and many empty hooks are left for subclasses to override.
 */
package com.zenberix.playback.ui.component.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_download.model.SessionInfo;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.model.DotModelWrapper;
import com.zenberix.playback.model.PBDotListModel;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.model.PBSession;
import com.zenberix.playback.segment.SegmentListFragment;
import com.zenberix.playback.segment.SegmentPresenter;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.listener.PBDotDeleteListener;
import com.zenberix.playback.util.NetWatchUtil;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class ControllerComponent extends BaseComponent
        implements ControllerComponentContract.View {


    /**
     * Last network state reported by the watch registered in initData. It is null until the first
     * callback, and checkNetWork treats null as connected.
     */
    protected NetworkInfo.State netState;

    /**
     * Outside listener for sessions picked in the segment list. It is called before the
     * component's own onChangeSession hook runs.
     */
    @Nullable
    protected OnActionListener onActionListener;

    /**
     * Source of locally stored dots. While it is unset, fetchLocalDotList returns null.
     */
    @Nullable
    protected IInjectLocalDots injectLocalDots;

    protected int netType;

    /**
     * Stays null until setPresenter is called, so the methods below check it before each use.
     */
    protected ControllerComponentContract.Presenter presenter;

    protected boolean catalogVisibility = false;

    /**
     * When true, a guide-mode deletePoint sends a DELETE wrapper through the increment path
     * instead of the listener-based delete.
     */
    protected boolean useDotIncrement = false;

    public ControllerComponent(Context context) {
        super(context);
    }

    @Override
    protected void initPresenter() {
        // The new instance is not kept here; the presenter field is filled only through
        // setPresenter.
        new ControllerComponentPresenter(this);
    }

    @Override
    protected void onViewMeasuredOver() {
    }

    protected void releaseData() {
        if (this.presenter != null)
            this.presenter.releaseData();
    }

    protected void handleNetChange() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Dots are requested only when a presenter exists and custom info has isShowMark set.
        if (this.presenter != null && statusGetter.getCustomInfo() != null
                && statusGetter.getCustomInfo().isShowMark) {
            String entityNumber;
            // For entity type "2" the video id is used as the entity number; any other type uses
            // entityNumber. deleteDotSuccess and deletePoint make the same choice.
            if (statusGetter.getCustomInfo().entityType.equals("2"))
                entityNumber = statusGetter.getCustomInfo().videoId;
            else
                entityNumber = statusGetter.getCustomInfo().entityNumber;
            presenter.getDotList(entityNumber, statusGetter.getCustomInfo().userNumber, statusGetter.getCustomInfo().sessionId);
        }

        // The callback overwrites both fields on every network change, so checkNetWork always sees
        // the latest reported state.
        NetWatchUtil.getInstance().netWatch(getContext(), (type, state) -> {
            netState = state;
            netType = type;
        });
    }

    public void clear() {
        if (this.presenter != null)
            this.presenter.clear();
    }

    @Override
    public void getDotListFailed(String message) {
        IVideoInfoParams iVideoInfoParams = ZenbeRixPlayBackEngine.getInstance().getCurrentVideoInfo();
        // When the current video is played offline and there is no connection, the failure is
        // expected, so no toast is shown.
        if (iVideoInfoParams != null && iVideoInfoParams.getVideoInfoParams() != null && iVideoInfoParams.getVideoInfoParams().isOffline() && !NetworkUtil.isConnected()) {
            return;
        }
        UIToastUtil.showToast(getContext(), message);
    }

    @Override
    public void markPointSuss() {
        UIToastUtil.showToast(getContext(), R.string.mark_point_succees);
    }

    @Override
    public void markPointFailed(String message) {
        UIToastUtil.showToast(getContext(), message);
    }

    protected void setEntityNumber(String entityNumber) {
        if (this.presenter != null)
            this.presenter.setEntityNumber(entityNumber);
    }

    protected String getEntityNumber() {
        return this.presenter == null ? "" : this.presenter.getEntityNumber();
    }

    protected void addDot(DotModelWrapper operateDot) {
        if (this.presenter != null) {
            this.presenter.addDot(operateDot);
        }
    }

    /**
     * 只创建点，不走网络请求
     */
    protected PBDotModel createDotPure(String entityNumber, int type, String sessionId, int currentTime, boolean isGT188) {
        // Without a presenter this returns null, but the click is still reported to statistics.
        PBDotModel dotModel = null;
        if (this.presenter != null)
            dotModel = this.presenter.createDotPure(entityNumber, type, sessionId, String.valueOf(currentTime), isGT188);
        PBActionStatistics.getInstance().clickToMarkDot(getContext(), currentTime, type);
        return dotModel;
    }

    @Deprecated
    protected void markDot(String entityNumber, int type, String sessionId, int currentTime) {
        if (this.presenter != null)
            this.presenter.markDot(entityNumber, type, sessionId, String.valueOf(currentTime));
        PBActionStatistics.getInstance().clickToMarkDot(getContext(), currentTime, type);
    }

    protected void asyncUploadDot(String netPath, String type, String currentTime, String entityType) {
        if (this.presenter != null)
            this.presenter.asyncUploadDot(netPath, type, currentTime, entityType);
    }

    @Override
    public void deleteDotSuccess() {
        if (statusGetter.getCustomInfo() != null) {
            String entityNumber;
            if (statusGetter.getCustomInfo().entityType.equals("2"))
                entityNumber = statusGetter.getCustomInfo().videoId;
            else
                entityNumber = statusGetter.getCustomInfo().entityNumber;
            asyncUploadDot(entityNumber,
                    statusGetter.getCustomInfo().userNumber,
                    statusGetter.getCustomInfo().entityType, statusGetter.getCustomInfo().sessionId
            );

        }
    }


    protected PBDotModel checkIFrame(int currentTime) {
        return this.presenter == null ? null : this.presenter.checkIFrame(currentTime);
    }

    public void deletePoint(PBDotModel pbDotModel, PBDotDeleteListener listener) {
        deletePoint(pbDotModel, false, listener);
    }

    public void deletePoint(PBDotModel pbDotModel, boolean isGuideMode, PBDotDeleteListener listener) {
        if (this.presenter != null) {
            // Increment path: a DELETE wrapper is built from custom info and the dot, and the
            // listener is not passed on. Nothing happens on this path if custom info is null.
            if (useDotIncrement && isGuideMode) {
                if (statusGetter.getCustomInfo() != null) {
                    String entityNumber;
                    if (statusGetter.getCustomInfo().entityType.equals("2"))
                        entityNumber = statusGetter.getCustomInfo().videoId;
                    else
                        entityNumber = statusGetter.getCustomInfo().entityNumber;

                    CustomParams customInfo = statusGetter.getCustomInfo();

                    DotModelWrapper wrapper = new DotModelWrapper(DotModelWrapper.OperateMode.DELETE);
                    wrapper.setEntityType(customInfo.entityType);
                    wrapper.setSessionId(customInfo.sessionId);
                    wrapper.setUserNumber(customInfo.userNumber);
                    wrapper.setEntityNumber(entityNumber);
                    wrapper.setDotModel(pbDotModel);

                    presenter.deleteDot(wrapper);
                }
            } else {
                // Every other case goes through the deprecated listener-based delete.
                this.presenter.deleteDot(pbDotModel, listener);
            }
        }
    }

    protected List<PBDotModel> getAllDotList() {
        // Without a presenter an empty list is returned, so callers can iterate it without a null
        // check.
        List<PBDotModel> list = new LinkedList<>();
        if (this.presenter != null)
            list = this.presenter.getAllDotList();
        return list;
    }

    /**
     * 返回默认播放视频的业务参数
     */
    protected BIZParams getCurrentParam() {
        // Returns the BIZParams of the first entry whose video info is marked default-play. It
        // returns null if the list is null or if no entry is marked.
        List<IVideoInfoParams> params = ZenbeRixPlayBackEngine.getInstance().getParams();
        if (params != null) {
            for (IVideoInfoParams videoInfoParams : params) {
                if (videoInfoParams.getVideoInfoParams() != null && videoInfoParams.getVideoInfoParams().isDefPlay())
                    return videoInfoParams.getBIZParams();
            }
        }
        return null;
    }

    public int getCurrentPosition() {
        return statusGetter.getCurrentPosition();
    }

    protected void getHKTeaDotList(HashMap<String, String> setting) {
        if (this.presenter != null)
            this.presenter.getHKTeaDotList(setting);
    }

    protected void getGTTeaDotList(HashMap<String, String> setting) {
        if (this.presenter != null)
            this.presenter.getGTTeaDotList(setting);
    }

    protected void queryLabels(String entityType,String planCode,String sessionId,boolean needElements) {
        if (this.presenter != null)
            this.presenter.queryLabels(entityType,planCode,sessionId,needElements);
    }



    @Override
    public void notifyAllDotList(List<PBDotModel> dotModelList) {
        // Both lists go into a pooled bundle. Each list must be a Serializable implementation, or
        // the cast throws ClassCastException. The student list is null when no presenter is
        // attached.
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", (Serializable) dotModelList);
        bundle.putSerializable("serializable_data1", (Serializable) getStuDotList());
        notifyComponentEvent(-80040, bundle);
    }

    @Override
    public void notifyStuDotList(List<PBDotModel> stuDotList) {

    }

    @Override
    public void notifyTeaDotList(List<PBDotModel> hkDotList) {

    }


    public void setInjectLocalDots(IInjectLocalDots injectLocalDots) {
        this.injectLocalDots = injectLocalDots;
    }

    @Override
    public PBDotListModel fetchLocalDotList(String netPat, String sessionId, String entityType) {
        // Without an injected source there are no local dots.
        if (injectLocalDots == null)
            return null;
        return injectLocalDots.injectLocalDotList(netPat, sessionId, entityType);
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.CONTROLLER_COMPONENT;
    }

    @Override
    public void setPresenter(ControllerComponentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 播放缺省线路
     */
    public void doPlaySelect(String entityNumber) {
        // Only the loading component's key goes into the event bundle; the entityNumber argument
        // does not.
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", ComponentKey.LOADING_COMPONENT);
        notifyComponentEvent(-80038, bundle);

    }

    /**
     * 播放指定线路
     */
    public void doPlayGTSelect(String entityNumber, int pushLineChannel) {
        // Sends the same event as doPlaySelect; neither entityNumber nor pushLineChannel enters
        // the bundle.
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", ComponentKey.LOADING_COMPONENT);
        notifyComponentEvent(-80038, bundle);

    }

    /**
     * 改变屏显模式
     */
    public void changeDNDModeStatus(Bundle bundle) {
    }

    /**
     * 改变护眼模式
     */
    public void changeEyeCareStatus(Bundle bundle) {
        notifyComponentEvent(-60007, bundle);
    }

    public boolean checkNetWork() {
        // A null state, which is what you get before the watch first reports, passes as connected.
        if (netState == NetworkInfo.State.DISCONNECTED || netState == NetworkInfo.State.UNKNOWN) {
            UIToastUtil.showToast(getContext(), "网络连接不可用，请检查");
            return false;
        }
        return true;
    }

    public void showSegmentListFragment() {
        showSegmentListFragment(false);
    }

    /**
     * 显示片段列表
     */
    public void showSegmentListFragment(boolean picRatio43) {
        SegmentListFragment segmentListFragment = SegmentListFragment.newInstance();
        Bundle bundle = BundlePool.obtain();
        // The fragment receives this component's height and 280 dp converted to pixels.
        bundle.putFloat("float_arg1", mHeight);
        bundle.putFloat("float_arg2", DisplayUtils.dip2px(getContext(), 280.0F));
        if (statusGetter.getCustomInfo() != null) {
            // Entity type "3" sends entityNumber and other types send videoId. sessionId is added
            // only when custom info exists.
            if (statusGetter.getCustomInfo().entityType.equals("3"))
                bundle.putString("string_data", statusGetter.getCustomInfo().entityNumber);
            else
                bundle.putString("string_data", statusGetter.getCustomInfo().videoId);
            bundle.putString("string_data1", statusGetter.getCustomInfo().sessionId);
        }

        bundle.putBoolean("picRatio_4_3", picRatio43);

        segmentListFragment.setArguments(bundle);

        segmentListFragment.setData(ZenbeRixPlayBackEngine.getInstance().getParams());

        // The external listener is notified first, and then this component's own onChangeSession
        // hook runs.
        segmentListFragment.setOnChangeLessonListener(sessionModel -> {
            if (onActionListener != null)
                onActionListener.onChangeSession(sessionModel);

            onChangeSession(sessionModel);
        });

        // The fragment is paired with a new SegmentPresenter before it is shown as a dialog.
        bindVP(segmentListFragment, new SegmentPresenter(segmentListFragment));

        showDialogFragment(getContext(), segmentListFragment);
    }

    public void feedbackOption() {

    }

    public void shareOption() {

    }


    public void notifyOpenedRedEnvelope(String redId) {
        if (presenter != null)
            presenter.notifyOpenedRedEnvelope(redId);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void componentStatus(boolean isShown) {
    }

    public abstract void changeDNDStatus(boolean isFullScreen);


    public void seekTo(int position) {
        // The position is wrapped in a pooled bundle and handed to requestSeek.
        requestSeek(BundlePool.obtain(position));
    }

    public void onChangeSession(SessionModel sessionModel) {

    }


    public void initSessions(List<PBSession> sessions) {

    }

    /**
     * 查询点赞
     */
    public List<PBDotModel> getStuDotList() {
        // Returns null without a presenter, unlike getAllDotList, which returns an empty list.
        return presenter != null ? presenter.getStuDotList() : null;
    }

    /**
     * 查询点赞
     */
    public List<PBDotModel> getTutorsDotList() {
        return presenter != null ? presenter.getTutorsDotList() : null;
    }

    public void setPointContentStatus(PBDotModel dotInfo, PBConstants.PointStatus status) {

    }

    public void setChatControl(boolean isOpen) {

    }

    public void setSessionInfos(List<SessionInfo> datas, String currentPlanCode) {

    }

    public void setBackpackOpen(boolean isOpen) {
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first, and then the presenter is destroyed if it is present.
        if (this.presenter != null)
            this.presenter.destroy();
    }

    public void onClickEvent(String eventName) {
        PBActionStatistics.getInstance().onClickReport(getContext(), eventName);
    }

    /**
     * 显示投屏二维码
     */
    public void showProjectionScreenDialog(Bundle bundle) {
        requestCustomEvent(-60011, bundle);
        // After the custom event is requested, the click is reported under a fixed event id.
        PBActionStatistics.getInstance().onClickReport(getContext(), "6510646407686144");
    }

    protected String getSnapShotPrefix() {
        CustomParams customParams = statusGetter.getCustomInfo();
        String prefix = "";
        // The prefix stays empty unless both custom info and a presenter exist. Otherwise the
        // presenter builds it from the session id.
        if (customParams != null && this.presenter != null)
            prefix = this.presenter.getSnapShotPrefix(statusGetter.getCustomInfo().sessionId);

        return prefix;
    }

    /**
     * 截图业务后续处理
     */
    public void onTakeSnapshotResult(Bitmap bitmap) {

    }

    public void showComment() {

    }

    /**
     * Supplies stored dot lists. Callers register an implementation through setInjectLocalDots,
     * and fetchLocalDotList delegates to it.
     */
    public interface IInjectLocalDots {

        PBDotListModel injectLocalDotList(String netPath, String sessionId,
                                          String entityType);

    }

    /**
     * Receives the session chosen in the segment list.
     */
    public interface OnActionListener {

        void onChangeSession(SessionModel sessionModel);
    }


    public void setCatalogVisibility(boolean visibility) {
        this.catalogVisibility = visibility;
    }

}

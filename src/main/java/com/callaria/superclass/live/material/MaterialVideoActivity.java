/*
 * Plays a single material video inside the inherited playback view and connects it to a
 * PlayMaterialPresenter through MaterialCallbackAdapter. onCreate reads the mode and file numbers
 * from the Intent before registering callbacks, since the mode decides whether the play-complete
 * and playlist listeners are attached. It also reads them before creating the time tracker, which
 * reports those numbers. The current MaterialVideoData lives in the PlaybackHolder singleton:
 * onSaveInstanceState persists it to LiveSharedPreference, and loadReStoreData reads it back into
 * the holder. Progress is saved through the presenter on exit, keyed by the BIZParams
 * courseNumber, and picking another item replaces the playlist with one wrapper and reloads.
 */
package com.callaria.superclass.live.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.airplaytips.AirPlayDialogFragment;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.material.end.MaterialEndComponent;
import com.callaria.superclass.live.material.list.MaterialsVideoListFragment;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.model.MaterialVideoDetail;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.playback.BasePlaybackActivity;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.component.ComponentKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MaterialVideoActivity extends BasePlaybackActivity implements PlayMaterialComponentModel.View {

    /**
     * 普通模式  无目录
     */
    public static final int TYPE_SIMPLE = 0x101;
    /**
     * 带有目录的模式
     */
    public static final int TYPE_MATERIAL = 0x100;

    /**
     * Intent extra for the mode; when it is absent the mode defaults to TYPE_SIMPLE.
     */
    public static final String KEY_TYPE = "video_type";

    private long pageDisplayTime;

    private PlayMaterialPresenter mPresenter;
    private String fileEntityNumber;
    private String fileSubclazzNumber;
    /**
     * Either TYPE_SIMPLE or TYPE_MATERIAL as read from the Intent; it also flows into the wrapper
     * built for restored data.
     */
    private int mType;
    private TimeSpentTracker timeSpentTracker;

    /**
     * Finds the entry in the detail's videoList whose entity number matches. Returns null for a
     * null detail, an empty number, an empty list or no match.
     */
    private MaterialsDirData.DirListBean getCurrentMaterial(String entityNumber, MaterialVideoDetail videoDetail) {
        if (null == videoDetail || TextUtils.isEmpty(entityNumber)) {
            return null;
        }

        List<MaterialsDirData.DirListBean> videoList = videoDetail.videoList;
        if (null == videoList || videoList.size() <= 0) {
            return null;
        }

        for (int i = 0; i < videoList.size(); ++i) {
            MaterialsDirData.DirListBean dirListBean = videoList.get(i);
            if (entityNumber.equals(dirListBean.getEntityNumber())) {
                return dirListBean;
            }
        }

        return null;
    }

    private void init() {
        initCallback();
    }

    private void initCallback() {
        mPresenter = new PlayMaterialPresenter(this);
        MaterialCallbackAdapter callbackAdapter = new MaterialCallbackAdapter(mPresenter);

        // If the inherited view is not yet set, no listener is registered at all.
        if (null != mPlaybackView) {
            mPlaybackView.setBackPressedListener(callbackAdapter);
            mPlaybackView.setProjectionScreenListener(callbackAdapter);

            // Only the catalog mode reacts to completion and the playlist button; simple mode gets
            // back-press and projection handling only.
            if (TYPE_MATERIAL == mType) {
                mPlaybackView.setOnPlayCompleteListener(callbackAdapter);
                mPlaybackView.setPlaylistClickListener(callbackAdapter);
            }
        }
    }

    private void initIntent() {
        final Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        mType = intent.getIntExtra(KEY_TYPE, TYPE_SIMPLE);
        fileEntityNumber = intent.getStringExtra("entity_number");
        fileSubclazzNumber = intent.getStringExtra("subclazz_number");
    }

    private void initTimeTracker() {
        Map<String, Object> map = new HashMap<>();
        map.put("entity_number", fileEntityNumber);
        map.put("subclazz_number", fileSubclazzNumber);
        map.put("file__type", 4);
        timeSpentTracker = new TimeSpentTracker("学习资料文件浏览时长上报事件", map, "15456924865882112");
        getLifecycle().addObserver(timeSpentTracker);
    }

    private void rePlay() {
        if (null != mPlaybackView) {
            mPlaybackView.rePlay();
        }
    }

    private void updateMaterialDatabase(String entityNumber) {
        // Skipped when the view or presenter is missing. Otherwise the current position and total
        // duration are read from the view at the moment of the call and passed along with the
        // entity number.
        if (null != mPlaybackView && null != mPresenter) {
            int duration = mPlaybackView.getDuration();
            int currentPosition = mPlaybackView.getCurrentPosition();
            mPresenter.updateDataBase(this, entityNumber, currentPosition, duration);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        // Restores what onSaveInstanceState stored and returns null when nothing was saved. When
        // data exists, it is also put back into PlaybackHolder so a later save sees it.
        MaterialVideoData data = LiveSharedPreference.getMaterialData(this);
        if (null != data) {
            PlaybackHolder.getInstance().mMaterialData = data;
            return MaterialTransformUtil.createVideoParamItems(mType, data);
        }
        return null;
    }

    @Override
    public void onBackPressed(MaterialVideoParamWrapper iVideoInfoParams) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initIntent must run first because initCallback reads mType and
        // initTimeTracker reads the file numbers.
        initIntent();
        init();
        initTimeTracker();
    }

    @Override
    protected void onDestroy() {
        if (null != timeSpentTracker) {
            getLifecycle().removeObserver(timeSpentTracker);
        }
        super.onDestroy();
    }

    @Override
    protected void onExit() {
        super.onExit();
        // Progress is saved after the base class's exit handling.
        saveCurrentPlayedProgress();
    }

    @Override
    public void onPlayComplete(@NonNull MaterialVideoData iVideoInfoParams) {

        PlaybackDetail playbackDetail = iVideoInfoParams.videoDetail;

        // Without a detail there is no entity number, so no end component is shown.
        if (null == playbackDetail) {
            return;
        }

        String entityNumber = playbackDetail.entityNum;
        // The end component is added first, then UPDATE_MATERIAL_END is dispatched with the
        // finished material's entity number in the Bundle.
        addComponent(new MaterialEndComponent(this, mPresenter));
        Bundle bundle = new Bundle();
        bundle.putString(MaterialComponentBundleKey.KEY_PLAY_END_MATERIAL_NUM, entityNumber);
        dispatchComponentEvent(MaterialComponentEventCode.UPDATE_MATERIAL_END,
                bundle);
    }

    @Override
    public void onReplay() {
        rePlay();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MaterialVideoData materialData = PlaybackHolder.getInstance().mMaterialData;
        // Persists the holder's current material data so loadReStoreData can rebuild the playlist
        // after recreation.
        LiveSharedPreference.saveMaterialData(this, materialData);
    }

    @Override
    public void onShowForScreen() {
        showDialogFragment(new AirPlayDialogFragment(), AirPlayDialogFragment.class.getSimpleName());
    }

    @Override
    public void removeMaterialEndComponent() {
        // Uses the same component key that startPlay clears before loading a new item.
        removeComponentByKey(ComponentKey.FINISH_VIEW_COMPONENT);
    }

    @Override
    public void removeMaterialGuideComponent() {

    }

    @Override
    public void saveCurrentPlayedProgress() {
        if (null != mPlaybackView) {
            IVideoInfoParams params = mPlaybackView.getCurrVideoInfoParams();
            if (null == params) {
                return;
            }

            // courseNumber was filled from the detail's entityNum by MaterialTransformUtil, so
            // progress is keyed by the material's entity number. Nothing is saved when there is no
            // current params or no BIZParams.
            BIZParams bizParams = params.getBIZParams();
            if (null != bizParams) {
                updateMaterialDatabase(bizParams.courseNumber);
            }
        }
    }

    @Override
    public void showMaterialListFragment(IUpdatePlayMaterialVideoListener updatePlayMaterialVideoListener) {
        // May be null when the current item is not a material wrapper or its number is not in its
        // own list; it is still passed as current_bean.
        final MaterialsDirData.DirListBean currentMaterial = getCurrentMaterial();
        MaterialsVideoListFragment fragment = new MaterialsVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_bean", currentMaterial);
        fragment.setArguments(bundle);
        fragment.setUpdateDataListener(updatePlayMaterialVideoListener);
        showDialogFragment(fragment, "MaterialsVideoListFragment");
    }

    @Override
    public void startPlay(MaterialsDirData.DirListBean bean, MaterialVideoData materialVideoData) {
        // Nothing happens, including no event, when the view or the new data is null.
        if (null != mPlaybackView && null != materialVideoData) {
            // Clears any end screen left from the previous item before switching.
            removeComponentByKey(ComponentKey.FINISH_VIEW_COMPONENT);
            List<IVideoInfoParams> videoInfos = new ArrayList<>();
            // The new item always uses TYPE_MATERIAL, so the top catalog is shown regardless of
            // the mode the activity started in.
            videoInfos.add(new MaterialVideoParamWrapper(TYPE_MATERIAL, materialVideoData));
            mPlaybackView.updateVideoInfoParams(videoInfos);
            mPlaybackView.load();
            UpdatePlayMaterialEvent event = new UpdatePlayMaterialEvent();
            // bean is dereferenced here, so it must be non-null whenever the view and
            // materialVideoData are present.
            event.setMaterialNumber(bean.getEntityNumber());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Walks from the view to its current params, the wrapper, the data and the detail, returning
     * null at the first missing link. It then looks up the detail's own entity number in its
     * videoList.
     */
    private MaterialsDirData.DirListBean getCurrentMaterial() {
        if (null == mPlaybackView) {
            return null;
        }

        IVideoInfoParams currVideoInfoParams = mPlaybackView.getCurrVideoInfoParams();
        if (!(currVideoInfoParams instanceof MaterialVideoParamWrapper)) {
            return null;
        }

        MaterialVideoData materialVideoData = ((MaterialVideoParamWrapper) currVideoInfoParams)
                .getMaterialVideoData();

        if (null == materialVideoData) {
            return null;
        }

        final MaterialVideoDetail videoDetail = materialVideoData.videoDetail;
        if (null == videoDetail) {
            return null;
        }

        return getCurrentMaterial(videoDetail.entityNum, videoDetail);
    }
}

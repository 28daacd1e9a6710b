/*
 * End-of-playback screen that offers replay, back and, when one exists, the next playable item
 * from the current material's video list. setData shows the screen, reads the list from
 * PlaybackHolder and finds the item after the finished one. It fills in that item's title and
 * cover, or else hides the next-item area. Clicks go to the listener set by setMaterialEndView:
 * replay notifies it and then hides the screen, and the next-item areas pass the stored item. Back
 * asks the hosting Activity to go back.
 */
package com.callaria.superclass.live.material.end;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.model.MaterialVideoDetail;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.List;

public class MaterialVideoPlayEndView extends RelativeLayout {

    public static final String TAG = "MaterialVideoPlayEndView";
    private final Context mContext;
    private ViewGroup mReplayVideo;
    private ViewGroup mNextVideoImageContainer;
    private ImageView mNextVideoImage;
    private ViewGroup mNextVideoTitleContainer;
    private TextView mNextVideoTitleText;
    private RelativeLayout mPlayEndContainer;
    private ImageView mBackView;
    /**
     * Item found by the most recent successful setData. It is not cleared when a later call finds
     * no next item, but the next-item areas are hidden then.
     */
    private MaterialsDirData.DirListBean mNextDirListBean;
    private MaterialEndComponentModel.View listener;

    public MaterialVideoPlayEndView(Context context) {
        super(context);
        mContext = context;
        inflate(mContext, R.layout.view_materials_video_play_end, this);
        init();
        initListener();
    }

    /**
     * Takes the last index whose entity number equals the current id, then returns the first later
     * index with entity type 100, or -1. Example: types [100, 200, 100] with the id at index 0
     * gives 2, and an id at the last index gives -1. If the id is absent, desPos stays -1 and the
     * search starts from index 0.
     */
    private int getNextVideoPosition(List<MaterialsDirData.DirListBean> dirList,
                                     String currentMaterialVideoId) {
        int desPos = -1;
        for (int i = 0; i < dirList.size(); i++) {
            if (currentMaterialVideoId.equals(dirList.get(i).getEntityNumber())) {
                desPos = i;
            }
        }
        if (desPos == dirList.size() - 1) {
            return -1;
        }
        for (int j = desPos + 1; j < dirList.size(); j++) {
            if (dirList.get(j).getEntityType() == 100) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 初始化视图
     */
    private void init() {
        mReplayVideo = findViewById(R.id.materials_video_replay_view_ll);
        mNextVideoImageContainer = findViewById(R.id.materials_video_rl);
        mNextVideoImage = findViewById(R.id.materials_video_iv);
        mNextVideoTitleContainer = findViewById(R.id.materials_video_title_rl);
        mNextVideoTitleText = findViewById(R.id.materials_video_title_tv);
        mPlayEndContainer = findViewById(R.id.materials_play_end_container);
        mBackView = findViewById(R.id.iv_play_back);
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        // The screen is hidden only when a listener actually received the replay request.
        mReplayVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRePlay();
                    mPlayEndContainer.setVisibility(GONE);
                }
            }
        });
        // The cover and the title area both start the same stored next item.
        if (mNextVideoImageContainer != null) {
            mNextVideoImageContainer.setOnClickListener(new PlayNextListener());
        }
        if (mNextVideoTitleContainer != null) {
            mNextVideoTitleContainer.setOnClickListener(new PlayNextListener());
        }

        // Back is forwarded only when the view sits in an Activity that is not already finishing.
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.onBackPressed();
                    }
                }
            }
        });
    }

    private void nextVideoStatus(boolean haveNext) {
        if (haveNext) {
            mNextVideoImageContainer.setVisibility(View.VISIBLE);
            mNextVideoTitleContainer.setVisibility(View.VISIBLE);
        } else {
            mNextVideoImageContainer.setVisibility(View.GONE);
            mNextVideoTitleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the end screen first. Missing data, an empty list or no later type-100 item all
     * fall through to hiding the next-item areas. The early return keeps those areas visible once
     * a next item is found.
     */
    public void setData(String materialVideoId) {
        mPlayEndContainer.setVisibility(VISIBLE);
        MaterialVideoData mData = PlaybackHolder.getInstance().mMaterialData;
        if (mData != null) {
            MaterialVideoDetail videoDetail = mData.videoDetail;
            if (videoDetail != null) {
                List<MaterialsDirData.DirListBean> dirList = videoDetail.videoList;
                if (dirList != null && dirList.size() > 0) {
                    int nextVideoPos = getNextVideoPosition(dirList, materialVideoId);
                    if (nextVideoPos != -1) {
                        mNextDirListBean = dirList.get(nextVideoPos);
                        mNextVideoTitleText.setText(mNextDirListBean.getName());
                        ImageRender.getInstance().setImage(mNextVideoImage,
                                mNextDirListBean.getUrl(), 0, 0);
                        nextVideoStatus(true);
                        return;
                    }
                }
            }
        }
        nextVideoStatus(false);

    }

    /**
     * Set to the component when its view is created and to null when it is destroyed; every click
     * handler checks it for null.
     */
    public void setMaterialEndView(MaterialEndComponentModel.View view) {
        this.listener = view;
    }

    /**
     * Does nothing until setData has found a next item and a listener is set.
     */
    private class PlayNextListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (listener != null && mNextDirListBean != null) {
                listener.onPlayNext(mNextDirListBean);
            }
        }
    }

}

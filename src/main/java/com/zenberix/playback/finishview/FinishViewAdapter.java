/*
 * Feeds the horizontal row of segment cards on the end-of-playback screen, turning each
 * IVideoInfoParams in the list into one card with a cover, a title and a formatted duration.
 * Tapping a card's cover passes that item back through OnItemClickListener. The card whose session
 * id matches the status getter's current custom info shows an extra background view, and its
 * duration falls back to the player's duration when the stored one is zero. The list, context and
 * listener are kept as passed in, and the list is read again on every bind.
 */
package com.zenberix.playback.finishview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.wzzbvideoplayer.util.VideoUtils;

import java.util.List;

class FinishViewAdapter extends RecyclerView.Adapter<FinishViewAdapter.FinishHolder> {

    private final PlayerStatusGetter statusGetter;
    private final List<IVideoInfoParams> infos;
    private final Context context;
    private final OnItemClickListener listener;

    interface OnItemClickListener {
        void onSegmentItemClick(IVideoInfoParams infoParams);
    }

    FinishViewAdapter(PlayerStatusGetter statusGetter, Context context, List<IVideoInfoParams> infos, OnItemClickListener listener) {
        this.statusGetter = statusGetter;
        this.context = context;
        this.infos = infos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called while the list is null.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public void onBindViewHolder(FinishHolder holder, int position) {
        IVideoInfoParams params = infos.get(position);
        // Items with no params or no BIZ params are hidden and get no click listener.
        BIZParams biz = params == null ? null : params.getBIZParams();
        if (biz == null) {
            holder.pbContainerFinishRl.setVisibility(View.GONE);
            // Holders are recycled, so clearing the listener stops a hidden card from keeping the
            // click handler of a visible item it was bound to earlier.
            holder.pbContainerFinishIV.setOnClickListener(null);
            return;
        }
        //显示小按钮
        holder.pbContainerFinishRl.setVisibility(View.VISIBLE);
        // The cover is center-cropped, with one drawable shown while it loads and another if the
        // load fails.
        Glide.with(context).load(biz.cover).apply(new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.bg_2a2b37)
                .error(R.drawable.default_playbacklist_pic))
                .into(holder.pbContainerFinishIV);
        holder.pbContainerFinishRlTv.setText(biz.sessionTitle);
        int duration;
        // The custom info keeps the session id as a string, so the numeric id is converted to a
        // string before comparing; for example, session id 12 matches "12".
        if (statusGetter.getCustomInfo() != null && (statusGetter.getCustomInfo().sessionId.equals(String.valueOf(params.getVideoInfoParams().getSessionId())))) {
            // For the card now playing, a stored duration of 0 is read as unknown and replaced
            // with the live player's duration; every other card shows its stored value even when
            // it is 0.
            duration = biz.duration == 0 ? ZenbeRixPlayBackEngine.getInstance().getPlayer().getDuration() : biz.duration;
            holder.pbContainerFinishRlBg.setVisibility(View.VISIBLE);
        } else {
            duration = biz.duration;
            holder.pbContainerFinishRlBg.setVisibility(View.GONE);
        }
        holder.pbContainerFinishIVTime.setText(VideoUtils.formatDuration(duration));
        // The lambda captures this bind's params, so a later bind on the same holder replaces it
        // with the new item.
        holder.pbContainerFinishIV.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onSegmentItemClick(params);
            }
        });
    }

    @NonNull
    @Override
    public FinishHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The parent is passed so the item gets its layout params, and it is not attached because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_liveback_finish_view, parent, false);
        return new FinishHolder(itemView);
    }

    static class FinishHolder extends RecyclerView.ViewHolder {
        RelativeLayout pbContainerFinishRl;     //回放
        ImageView pbContainerFinishIV;          //卡片
        TextView pbContainerFinishIVTime;       //时间
        TextView pbContainerFinishRlBg;         //背景色
        TextView pbContainerFinishRlTv;         //标题

        public FinishHolder(View itemView) {
            super(itemView);
            pbContainerFinishRl = itemView.findViewById(R.id.activity_playback_finish_rl_pre);
            pbContainerFinishIV = itemView.findViewById(R.id.activity_playback_finish_rl_pre_iv);
            pbContainerFinishIVTime = itemView.findViewById(R.id.activity_playback_finish_rl_pre_time);
            pbContainerFinishRlBg = itemView.findViewById(R.id.activity_playback_finish_rl_pre_iv_bg);
            pbContainerFinishRlTv = itemView.findViewById(R.id.activity_playback_finish_rl_pre_tv);
        }
    }
}

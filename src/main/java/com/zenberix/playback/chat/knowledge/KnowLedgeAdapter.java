/*
 * Lists knowledge points from the model as rows whose text joins each point's label names with
 * "&". A point flagged isSelect is drawn in the highlight colour with an SVGA animation, and
 * binding records its position in selectItem. Clicking a row asks the seek listener to seek to
 * that point's start time, clears isSelect on every non-null point, marks the clicked one and
 * rebinds all rows. refreshPosition clears the recorded selection when a caller reports a
 * different position. onViewAttachedToWindow restarts the animation for a selected row that comes
 * back on screen.
 */
package com.zenberix.playback.chat.knowledge;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.playback.model.KnowLedgeModel;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.listener.OnSeekListener;
import com.zenberix.playback.util.LoadSvgaUtil;

public class KnowLedgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final KnowLedgeModel knowLedgeModel;
    private final OnSeekListener onSeekListener;
    private final Context context;
    /**
     * Position of the last row bound as selected; -1 means none has been recorded.
     */
    private int selectItem = -1;

    public KnowLedgeAdapter(KnowLedgeModel knowLedgeModel, Context context, OnSeekListener onSeekListener) {
        this.knowLedgeModel = knowLedgeModel;
        this.onSeekListener = onSeekListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null model or null array gives zero rows, so binding never reaches the array in those
        // cases.
        return (knowLedgeModel == null || knowLedgeModel.pointInfoDTOList == null) ? 0 : knowLedgeModel.pointInfoDTOList.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KnowLedgeItemHolder) {
            KnowLedgeItemHolder h = (KnowLedgeItemHolder) holder;
            KnowLedgeModel.PointInfoDTO pointInfoDTO = knowLedgeModel.pointInfoDTOList[position];
            if (pointInfoDTO == null) {
                // A null entry shows an empty, unselected row with no click action.
                h.textView.setText("");
                h.textView.setTextColor(Color.parseColor("#ff333333"));
                h.svgaImageView.setVisibility(View.GONE);
                h.constraintLayout.setOnClickListener(null);
                return;
            }
            // A null label array gives empty text.
            int length = pointInfoDTO.labelInfoDTOList != null ? pointInfoDTO.labelInfoDTOList.length : 0;
            StringBuilder sb = new StringBuilder();
            // Labels "A", "B", "C" give "A&B&C"; no separator follows the last label.
            for (int i = 0; i < length; i++) {
                sb.append(pointInfoDTO.labelInfoDTOList[i].labelName);
                if (i < length - 1) {
                    sb.append("&");
                }
            }
            h.textView.setText(sb);
            if (pointInfoDTO.isSelect) {
                // Set during binding, so if several points are flagged, the one bound last wins.
                selectItem = position;
                LoadSvgaUtil.getInstance().loadSVGA(context, "wzzb_know_ledge.svga", h.svgaImageView);
                h.svgaImageView.setVisibility(View.VISIBLE);
                h.textView.setTextColor(Color.parseColor("#ffff5940"));
                Log.d("knowLedgeAdapter", String.valueOf(position) + "show" + onSeekListener.getCurrentPosition());
            } else {
                h.textView.setTextColor(Color.parseColor("#ff333333"));
                h.svgaImageView.setVisibility(View.GONE);
                Log.d("knowLedgeAdapter", String.valueOf(position) + "hide" + onSeekListener.getCurrentPosition());
            }
            // The listener captures this binding's point and label text, so the seek reports the
            // text built here.
            h.constraintLayout.setOnClickListener(v -> {
                onSeekListener.requestSeekTo(pointInfoDTO.startTime, pointInfoDTO.missionPointId, sb.toString());
                // Clearing every flag before marking the clicked point keeps a single selection.
                for (int i = 0; i < knowLedgeModel.pointInfoDTOList.length; i++) {
                    if (knowLedgeModel.pointInfoDTOList[i] != null) {
                        knowLedgeModel.pointInfoDTOList[i].isSelect = false;
                    }
                }
                pointInfoDTO.isSelect = true;
                // A full rebind is needed because the previously selected row changes its look
                // too.
                notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wzzb_gt_knowledge_item, parent, false);
        return new KnowLedgeItemHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof KnowLedgeItemHolder) {
            KnowLedgeItemHolder h = (KnowLedgeItemHolder) holder;
            // Only rows bound as selected have a visible animation view, so only they reload the
            // animation.
            if (h.svgaImageView.getVisibility() == View.VISIBLE) {
                LoadSvgaUtil.getInstance().loadSVGA(context, "wzzb_know_ledge.svga", h.svgaImageView);
            }
        }
    }

    /**
     * Returns true and rebinds when position differs from selectItem, clearing the old entry's
     * flag. With selectItem 2 and position 5, entry 2 is cleared and true is returned; with
     * position 2, nothing happens and false is returned. Neither the entry at position nor
     * selectItem is set here.
     */
    public boolean refreshPosition(int position) {
        if (selectItem != position) {
            if (selectItem != -1) {
                knowLedgeModel.pointInfoDTOList[selectItem].isSelect = false;
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public static class KnowLedgeItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ConstraintLayout constraintLayout;
        SVGAImageView svgaImageView;

        public KnowLedgeItemHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.playback_knowledge_recyclerview_item_text);
            constraintLayout = itemView.findViewById(R.id.playback_knowledge_recyclerview_item);
            svgaImageView = itemView.findViewById(R.id.play_svga);
        }
    }


}

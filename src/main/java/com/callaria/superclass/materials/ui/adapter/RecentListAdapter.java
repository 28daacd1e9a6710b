/*
 * Renders a list of recent materials as rows, reusing inflated rows through a ViewHolder stored in
 * each view's tag. Each row gets a name, an icon and a detail line chosen by entity type. It also
 * gets a day label, shown only where that label differs from the previous row's. Video rows also
 * show a resume position. That position comes from the item's own watched time or, failing that,
 * from a locally stored video record looked up by entity number.
 */
package com.callaria.superclass.materials.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.util.TimeUtil;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.persistence.entity.MaterialVideoInfo;
import com.callaria.superclass.study.R;

import java.util.List;

public class RecentListAdapter extends BaseAdapter {
    /**
     * Backing data held by reference; getItem and getItemId ignore it and return null and 0.
     */
    private List<MaterialsDirData.PanListBean> list;

    public RecentListAdapter(List<MaterialsDirData.PanListBean> data) {
        list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from their tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_materials_recentfile, null);
            holder = new ViewHolder();
            holder.setIvIcon(view.findViewById(R.id.iv_icon));
            holder.setRedPoint(view.findViewById(R.id.red_point));
            holder.setTvFolderName(view.findViewById(R.id.tv_folder_name));
            holder.setTvFolderDetail(view.findViewById(R.id.tv_folder_detail));
            holder.setIvOpen(view.findViewById(R.id.iv_open));
            holder.setLabel(view.findViewById(R.id.label));
            holder.setVideoPlayTipView(view.findViewById(R.id.iv_video_play_tip));
            holder.setVideoPlayProgressView(view.findViewById(R.id.tv_progress_view));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MaterialsDirData.PanListBean data = list.get(i);
        int itemType = data.getEntityType();
        // An empty update time is treated as "0"; a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        String detail_lv1 = DateTimeUtils.formatDateForCoupon(Integer.parseInt(TextUtils.isEmpty(data.getUpdateTime()) ? "0" : data.getUpdateTime()));
        String surffix = data.getFileSize();
        int fileCount = data.getFileCount();

        // Both video widgets are hidden first because a recycled row may have shown a video item;
        // only the video case turns them back on.
        holder.getVideoPlayTipView().setVisibility(View.GONE);

        holder.getVideoPlayProgressView().setVisibility(View.GONE);
        // Folders show a file count and the open arrow, while the other known types show the file
        // size and hide it. An unknown type falls to default and leaves the icon, detail and arrow
        // as a recycled row last set them.
        switch (itemType) {
            //文件夹
            case 1:
                Glide.with(viewGroup.getContext()).load(R.drawable.material_folder).into(holder.getIvIcon());
                holder.getTvFolderDetail().setText(detail_lv1 + "  " + "共" + fileCount + "个文件");
                holder.getIvOpen().setVisibility(View.VISIBLE);
                break;
            //PDF
            case 120:
                Glide.with(viewGroup.getContext()).load(R.drawable.material_pdf).into(holder.getIvIcon());
                holder.getTvFolderDetail().setText(detail_lv1 + "  " + surffix);
                holder.getIvOpen().setVisibility(View.GONE);
                break;
            //音频
            case 110:
                Glide.with(viewGroup.getContext()).load(R.drawable.material_audio).into(holder.getIvIcon());
                holder.getTvFolderDetail().setText(detail_lv1 + "  " + surffix);
                holder.getIvOpen().setVisibility(View.GONE);
                break;
            // 视频
            case 100:
                // Video and image rows load their icon from the item's url rather than a bundled
                // drawable.
                Glide.with(viewGroup.getContext()).load(data.getUrl()).into(holder.getIvIcon());
                holder.getTvFolderDetail().setText(detail_lv1 + "  " + surffix);
                holder.getIvOpen().setVisibility(View.GONE);
                holder.getVideoPlayTipView().setVisibility(View.VISIBLE);
                operatePlayProgress(holder, data);
                break;
            // 图片
            case 200:
                Glide.with(viewGroup.getContext()).load(data.getUrl()).into(holder.getIvIcon());
                holder.getTvFolderDetail().setText(detail_lv1 + "  " + surffix);
                holder.getIvOpen().setVisibility(View.GONE);
                break;
            default:
        }

        holder.getTvFolderName().setText(data.getName());
        // The position is passed so the label can be compared with the previous row's.
        setLable(data, holder.getLabel(), i);
        return view;
    }

    /**
     * Shows the progress view, then hides it again unless a resume time can be found. The item's
     * own watched time wins when both it and the total time are positive. Otherwise a stored
     * record is looked up by entity number, and a missing entity number, a missing record or a
     * null record all hide the view.
     */
    private void operatePlayProgress(ViewHolder holder, MaterialsDirData.PanListBean data) {
        holder.getVideoPlayProgressView().setVisibility(View.VISIBLE);
        //1.判断当前是否有数据
        if (null == data || TextUtils.isEmpty(data.getEntityNumber())) {
            holder.getVideoPlayProgressView().setVisibility(View.GONE);
            return;
        }
        // Both values must be positive; an item with watched time 90 but total time 0 falls
        // through to the stored record.
        if (data.getWatchedTime() > 0 && data.getTotalTime() > 0) {
            holder.getVideoPlayProgressView().setText(String.format("上次看到%s", TimeUtil.getTimeString(data.getWatchedTime())));
            return;
        }
        if (DataSet.hasMaterialVideoInfoByEntityNum(data.getEntityNumber())) {
            MaterialVideoInfo info = DataSet.getMaterialVideoInfoByEntityNum(data.getEntityNumber());
            if (info != null) {
                // If formatting fails, the view stays visible with whatever text it held before,
                // which on a recycled row may belong to another item.
                try {
                    holder.getVideoPlayProgressView().setText(String.format("上次看到%s", TimeUtil.getTimeString(info.getProgress())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.getVideoPlayProgressView().setVisibility(View.GONE);
            }

        } else {
            holder.getVideoPlayProgressView().setVisibility(View.GONE);
        }
    }

    /**
     * Computes this row's day label from its update time and shows it on row 0. Any later row
     * shows it only when the text differs from the label computed for the row above. For example,
     * if formatTimeByDays yields the same text for rows 0 and 1, row 1's label is hidden, and a
     * different text at row 2 shows it again.
     */
    private void setLable(MaterialsDirData.PanListBean data, TextView label, int i) {
        String updateTime = TextUtils.isEmpty(data.getUpdateTime()) ? "0" : data.getUpdateTime();
        // The long multiplier keeps the product out of int range limits; 1,700,000,000 times 1000
        // would exceed Integer.MAX_VALUE as an int.
        String lable = DateTimeUtils.formatTimeByDays(Integer.parseInt(updateTime) * 1000L);
        label.setText(lable);
        if (i == 0) {
            label.setVisibility(View.VISIBLE);
        } else {
            // Hidden by default, so a null previous entry leaves this row's label hidden.
            label.setVisibility(View.GONE);
            if (list.get(i - 1) != null) {
                // The previous row's empty update time is treated as "0", the same way as this
                // row's, so the two labels compare consistently.
                String lastlabel = TextUtils.isEmpty(list.get(i - 1).getUpdateTime()) ?
                        DateTimeUtils.formatTimeByDays(Integer.parseInt("0") * 1000L)
                        : DateTimeUtils.formatTimeByDays(Integer.parseInt(list.get(i - 1).getUpdateTime()) * 1000L);
                if (TextUtils.equals(label.getText(), lastlabel)) {
                    label.setVisibility(View.GONE);
                } else {
                    label.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds one row's child views so getView can fill a recycled row without searching the layout
     * again.
     */
    static class ViewHolder {
        private ImageView ivIcon;
        private View redPoint;
        private TextView tvFolderName;
        private TextView tvFolderDetail;
        private ImageView ivOpen;
        private ImageView videoPlayTipView;//视频播放icon图片
        private TextView label;
        private TextView videoPlayProgressView;// 播放进度view

        public ImageView getIvIcon() {
            return ivIcon;
        }

        public void setIvIcon(ImageView ivIcon) {
            this.ivIcon = ivIcon;
        }

        public View getRedPoint() {
            return redPoint;
        }

        public void setRedPoint(View redPoint) {
            this.redPoint = redPoint;
        }

        public TextView getTvFolderName() {
            return tvFolderName;
        }

        public void setTvFolderName(TextView tvFolderName) {
            this.tvFolderName = tvFolderName;
        }

        public TextView getTvFolderDetail() {
            return tvFolderDetail;
        }

        public void setTvFolderDetail(TextView tvFolderDetail) {
            this.tvFolderDetail = tvFolderDetail;
        }

        public ImageView getIvOpen() {
            return ivOpen;
        }

        public void setIvOpen(ImageView ivOpen) {
            this.ivOpen = ivOpen;
        }

        public ImageView getVideoPlayTipView() {
            return videoPlayTipView;
        }

        public void setVideoPlayTipView(ImageView videoPlayTipView) {
            this.videoPlayTipView = videoPlayTipView;
        }

        public TextView getVideoPlayProgressView() {
            return videoPlayProgressView;
        }

        public void setVideoPlayProgressView(TextView videoPlayProgressView) {
            this.videoPlayProgressView = videoPlayProgressView;
        }

        public TextView getLabel() {
            return label;
        }

        public void setLabel(TextView label) {
            this.label = label;
        }
    }
}

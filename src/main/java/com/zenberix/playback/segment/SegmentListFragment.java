/*
 * Shows a right-aligned dialog that lists playback segments with a cover, title and duration, and
 * highlights the one now playing. The host passes the current entity number, session id and window
 * size in the arguments. init reads these, and setWindowParams later applies the size, gravity and
 * animation. setData replaces the list, and each row compares its item to the stored ids through
 * isSelect. Tapping a row that is not the current one first tells the ChangeSessionListener, then
 * asks the presenter to play it, and every tap closes the dialog.
 */
package com.zenberix.playback.segment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.ui.R;
import com.zenberix.wzzbvideoplayer.util.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class SegmentListFragment extends BaseDialogFragment implements SegmentContract.View{

    /**
     * Backing list for the adapter; only setData changes it, so row positions follow the caller's
     * order.
     */
    private List<IVideoInfoParams> courses = new ArrayList<>();

    private MyAdapter adapter = new MyAdapter();

    /**
     * Both ids come from the init arguments and stay null without them, so isSelect then returns
     * false for every row.
     */
    private String entityNumber;
    private String sessionId;

    /**
     * Items of entity type "3" match only when both the entity number and the session id match,
     * with the id compared as text. Other items match when their video id equals the stored entity
     * number. Example: with "E1" and "7" stored, a type "3" item with number "E1" and session 7
     * gives "7", so it is selected.
     */
    private boolean isSelect(IVideoInfoParams itemData){
        if(itemData.getVideoInfoParams().getEntityType().equals("3")){
            return itemData.getVideoInfoParams().getEntityNumber().equals(entityNumber)
                    && String.valueOf(itemData.getVideoInfoParams().getSessionId()).equals(sessionId);
        }else{
            return itemData.getVideoInfoParams().getVideoId().equals(entityNumber);
        }
    }

    /**
     * 是否是4:3的直播课件
     */
    public static final String EXTRA_PIC_RATIO_4_3 = "picRatio_4_3";
    /**
     * Set from the EXTRA_PIC_RATIO_4_3 argument in init and read when a row view is first
     * inflated, to choose the cover aspect ratio.
     */
    private boolean isPicRatio_4_3 = false;

    public static SegmentListFragment newInstance() {
        return new SegmentListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wzzb_playback_segment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle argments) {
        title("")
            .contentBackgroundColor(Color.parseColor("#80000000"))
            .hideBackground();
        ListView mLvCatalog = (ListView) contentView.findViewById(R.id.fragment_liveback_catalog_listview);
        if(argments != null) {
            // sessionId is kept as text and later compared against String.valueOf of each item's
            // integer id.
            this.entityNumber = argments.getString("string_data");
            this.sessionId = argments.getString("string_data1");
        }
        mLvCatalog.setAdapter(adapter);
        // Animation and gravity are set even without arguments, while height and width then stay
        // 0.
        windowParamsAnimations = R.style.PlaybackDialogAnim;
        if (argments != null) {
            // Sizes arrive as floats and are truncated, so 360.9 becomes 360.
            windowParamsHeight = (int) argments.getFloat("float_arg1");
            windowParamsWidth = (int) argments.getFloat("float_arg2");
            this.isPicRatio_4_3 = argments.getBoolean(EXTRA_PIC_RATIO_4_3, false);
        }
        windowParamsGravity = Gravity.END;
    }

    @Override
    protected void onDialogDismiss() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No dialog exists when the fragment is not shown as one, so there is no window to adjust.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero dim leaves the content behind the dialog undarkened.
        params.dimAmount = 0.00f;
        window.setAttributes(params);
    }

    /**
     * Null input leaves the current list untouched; otherwise the given items replace the list's
     * contents and the rows are redrawn.
     */
    public void setData(List<IVideoInfoParams> courseGTInfoSimplifies) {
        if (courseGTInfoSimplifies == null) {
            return;
        }
        courses.clear();
        courses.addAll(courseGTInfoSimplifies);
        adapter.notifyDataSetChanged();
    }

    /**
     * Optional; when it is unset, a row tap still starts playback through the presenter, but no
     * SessionModel is built.
     */
    @Nullable
    private ChangeSessionListener changeSessionListener;

    public void setOnChangeLessonListener(ChangeSessionListener changeSessionListener) {
        this.changeSessionListener = changeSessionListener;
    }

    public interface ChangeSessionListener {

        void onChangeSession(SessionModel sessionModel);
    }

    /**
     * Assigned by SegmentPresenter's constructor; without it, row taps only close the dialog.
     */
    private SegmentContract.Presenter presenter;
    public void setPresenter(SegmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private int windowParamsHeight;
    private int windowParamsAnimations;
    private int windowParamsGravity;
    private int windowParamsWidth;


    /**
     * Assigned after the base call, so the values read in init take precedence over the base
     * settings.
     */
    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        super.setWindowParams(params);
        params.height = windowParamsHeight;
        params.width = windowParamsWidth;
        params.gravity = windowParamsGravity;
        params.windowAnimations = windowParamsAnimations;
    }

    private static class ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView duration;
        public ImageView playingSign;
        public ConstraintLayout parentConatiner;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public IVideoInfoParams getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The aspect ratio is applied only on first inflation, so a recycled row keeps the
            // ratio it was created with.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.liveback_catalog_item_card, null);
                holder = new ViewHolder();
                holder.parentConatiner = (ConstraintLayout) convertView.findViewById(R.id.catalog_item_parent_container);
                int ivCoverId = R.id.catalog_item_cover;
                holder.cover = (ImageView) convertView.findViewById(ivCoverId);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.parentConatiner);
                // The "h," prefix makes height follow width, so a 160-pixel-wide cover is 120 high
                // at 4:3 or 90 high at 16:9.
                constraintSet.setDimensionRatio(ivCoverId, isPicRatio_4_3 ? "h,4:3" : "h,16:9");
                constraintSet.applyTo(holder.parentConatiner);

                holder.title = (TextView) convertView.findViewById(R.id.catalog_item_desc);
                holder.duration = (TextView) convertView.findViewById(R.id.catalog_item_duration);
                holder.playingSign = (ImageView) convertView.findViewById(R.id.catalog_item_playing_sign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IVideoInfoParams item = getItem(position);

            // Skips the cover load when no activity is attached.
            if (getActivity() != null) {
                Glide.with(getActivity())
                    .load(item.getBIZParams().cover)
                    .apply(new RequestOptions().centerCrop()
                        .placeholder(R.drawable.ic_live_preview_default)
                        .error(R.drawable.ic_live_preview_default))
                    .into(holder.cover);
            }
            holder.title.setText(item.getBIZParams().sessionTitle);
            boolean isSelect = isSelect(item);
            holder.title.setSelected(isSelect);
            holder.duration.setSelected(isSelect);
            int duration;
            // Durations are read from the playback engine's params at the same position, not from
            // courses, so rows line up only when both lists share their order.
            if (isSelect) {
                duration = ZenbeRixPlayBackEngine.getInstance().getParams().get(position).getBIZParams().duration;
                // For the playing row, a stored duration of 0 falls back to the player's own
                // duration; other rows show the stored value even when it is 0.
                duration = (duration == 0) ? ZenbeRixPlayBackEngine.getInstance().getPlayer().getDuration() : ZenbeRixPlayBackEngine.getInstance().getParams().get(position).getBIZParams().duration;
                holder.playingSign.setVisibility(View.VISIBLE);
                // Starts the frame animation of the playing sign; the cast requires its drawable
                // to be an AnimationDrawable.
                AnimationDrawable animationDrawable =
                    (AnimationDrawable) holder.playingSign.getDrawable();
                animationDrawable.start();
                holder.parentConatiner
                    .setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
                        R.drawable.liveback_catalog_red_stroke_2_radius));
            } else {
                duration = ZenbeRixPlayBackEngine.getInstance().getParams().get(position).getBIZParams().duration;
                holder.parentConatiner
                    .setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
                        R.drawable.liveback_catalog_black_stroke_2_radius_333333));
                holder.playingSign.setVisibility(View.GONE);
            }

            holder.duration.setText(VideoUtils.formatDuration(duration));

            // Set again on each bind so the handler captures the item of this position.
            convertView.setOnClickListener((v) -> {
                // Tapping the selected row, or any row before a presenter is set, skips the switch
                // and only closes the dialog.
                if (presenter != null && !isSelect(item)){
                   if(changeSessionListener != null){
                       VideoInfoParams videoInfoParams = item.getVideoInfoParams();
                       // The ids default to empty strings when the item has no video info or BIZ
                       // params.
                       String eNumber = "";
                       String sessionId = "";
                       String videoId = "";
                       if(videoInfoParams != null){
                           eNumber = videoInfoParams.getEntityNumber();
                           sessionId = String.valueOf(videoInfoParams.getSessionId());
                           videoId = videoInfoParams.getVideoId();
                       }

                       BIZParams bizParams = item.getBIZParams();
                       String liveId = "";
                       if(bizParams != null){
                           liveId = bizParams.lessonId;
                       }

                       changeSessionListener.onChangeSession(new SessionModel(eNumber, sessionId,
                               liveId, videoId));
                   }

                   presenter.doPlaySelect(item.getVideoInfoParams().getEntityNumber(), item.getVideoInfoParams().getSessionId());
                }
                dismiss();
            });

            return convertView;
        }
    }
}

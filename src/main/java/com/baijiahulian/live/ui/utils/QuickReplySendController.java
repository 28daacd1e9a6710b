/*
 * Abstract base for a row of expression images. Subclasses supply the item layout, which must
 * contain teamwork_reply_image. bindView inflates a view for each item, loads item.url into it
 * with Glide, and forwards taps to the listener.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.microphone.BaseViewGroupController;
import com.bumptech.glide.Glide;
import com.zenberix.livecore.models.LPExpressionModel;

import java.util.List;

public abstract class QuickReplySendController extends BaseViewGroupController<LPExpressionModel> {
    private View mView;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(LPExpressionModel text);
    }

    public QuickReplySendController(Context context, ViewGroup root) {
        super(root);
        this.context = context;

    }

    private static class ViewHolder {
        TextView message;
    }

    protected String getViewTag(LPExpressionModel news) {
        // The same tag for every item, whatever its contents.
        return "123";
    }

    /**
     * Must name a layout with a teamwork_reply_image view, which bindView looks up.
     */
    abstract int getItemLayoutId();

    @Override
    public void updateAllViews(List<LPExpressionModel> datas) {
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected View bindView(View rootView, ViewGroup root, final LPExpressionModel item) {
        View mView;
        // Inflates a new view on each call, without reusing rootView.
        mView = LayoutInflater.from(context).inflate(getItemLayoutId(), root, false);
        if (item != null) {
            ImageView replayImage = (ImageView) mView.findViewById(R.id.teamwork_reply_image);

            Glide.with(context).load(item.url).into(replayImage);

        }

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has no null check, so setOnItemClickListener must be called before
                // any item is tapped.
                listener.onItemClick(item);
            }
        });
        return mView;
    }
}

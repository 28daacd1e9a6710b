/*
 * Abstract base for a row of quick-send items. Each item is shown either as an image loaded from
 * the string, when the inherited isRankImage flag is set, or as bold text. The text case reuses
 * views through a ViewHolder tag. buildTextView picks the short or the wide TextView from the
 * inherited isRankView flag and the item, and taps pass the string to the listener.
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

import java.util.List;

public abstract class QuickSendController extends BaseViewGroupController<String> {
    private View mView;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    public QuickSendController(Context context, ViewGroup root) {
        super(root);
        this.context = context;

    }

    private static class ViewHolder {
        TextView message;
    }

    protected String getViewTag(String news) {
        // The same tag for every item, whatever its contents.
        return "123";
    }

    abstract int getItemLayoutId();

    private TextView buildTextView(View rootView, String textSend) {
        // In rank mode, a single digit such as "3" uses the short TextView and hides the wide one.
        // "10" or "Hi" use the wide one and hide the short one.
        if (isRankView) {
            if (textSend != null && textSend.length() == 1 && Character.isDigit(textSend.charAt(0))) {
                rootView.findViewById(R.id.item_quick_send_tv_short).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.item_quick_send_tv).setVisibility(View.GONE);
                return (TextView) rootView.findViewById(R.id.item_quick_send_tv_short);
            } else {
                rootView.findViewById(R.id.item_quick_send_tv_short).setVisibility(View.GONE);
                rootView.findViewById(R.id.item_quick_send_tv).setVisibility(View.VISIBLE);
                return (TextView) rootView.findViewById(R.id.item_quick_send_tv);
            }
        }else{
            // Outside rank mode, the wide TextView is used and neither view's visibility is
            // changed.
            return (TextView) rootView.findViewById(R.id.item_quick_send_tv);
        }
    }
    @Override
    public void updateAllViews(List<String> datas) {
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    protected View bindView(View rootView, ViewGroup root, final String item) {
        ViewHolder holder;
        View mView;

        if (isRankImage) {
            // Image mode inflates a new view each time and loads the item string as an image URL.
            mView = LayoutInflater.from(context).inflate(getItemLayoutId(), root, false);
            if (item != null) {
                ImageView replayImage = (ImageView) mView.findViewById(R.id.teamwork_reply_image);

                Glide.with(context).load(item).into(replayImage);

            }
        } else {
            if (rootView == null) {
                holder = new ViewHolder();
                mView = LayoutInflater.from(context).inflate(getItemLayoutId(), root, false);
                // The short or wide choice is made for each item, on inflation and on reuse.
                holder.message = buildTextView(mView, item);
                // Bold is applied to whichever TextView is chosen for the item.
                holder.message.getPaint().setFakeBoldText(true);
                mView.setTag(holder);
            } else {
                // rootView must have come from the text branch, since only that branch sets the
                // ViewHolder tag.
                holder = (ViewHolder) rootView.getTag();
                mView = rootView;
                holder.message = buildTextView(mView, item);
                holder.message.getPaint().setFakeBoldText(true);
            }
            holder.message.setText(item);
        }

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has no null check, so it must be set before any item is tapped.
                listener.onItemClick(item);
            }
        });
        return mView;
    }
}

/*
 * Shows a vertical list of payment options and tracks which action string is selected, where the
 * "weixinapppay" action can be disabled so it cannot be chosen and is drawn faded. The outer view
 * inflates its layout, wires a RecyclerView to a PaySelectAdapter and passes data, the listener
 * and the enabled state through to it. The adapter keeps the choice in selectAction, starting at
 * "aliapppay", and its setSelectAction reports each choice to the OnPayTypeListener, so a listener
 * must be registered before data arrives or a row is clicked. Rows show the item name, an icon
 * loaded with Glide and a checked or unchecked mark.
 */
package com.baijiahulian.pay.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.model.CashierAuthResultData;
import com.baijiahulian.pay.sdk.utils.Tracker;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PaySelectView extends ConstraintLayout {

    private RecyclerView recyclerView;
    private PaySelectAdapter paySelectAdapter;

    public PaySelectView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PaySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // attachToRoot is true, so the layout's views are added under this ConstraintLayout and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_new_pay_select_view, this, true);
        recyclerView = findViewById(R.id.pay_select_rv);

        paySelectAdapter = new PaySelectAdapter(context);
        recyclerView.setAdapter(paySelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 最后一项不绘制分割线
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    // Only the last adapter position gets no offset; every other row gets the
                    // divider's offset from super.
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        paySelectAdapter.notifyDataSetChanged();
    }

    public static class PaySelectAdapter extends RecyclerView.Adapter<PaySelectItemViewHolder> {
        private final ArrayList<CashierAuthResultData.PayList.PayItem> datas = new ArrayList<>();
        private final Context context;
        private OnPayTypeListener clicklistener = null;
        /**
         * Starts at "aliapppay", so a selection exists before any data or click.
         */
        public String selectAction = "aliapppay";
        /**
         * When false, "weixinapppay" cannot be selected and its row is drawn faded.
         */
        public boolean isWexinEnabled = true;

        public PaySelectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public void setOnClickListener(OnPayTypeListener onPayTypeListener) {
            this.clicklistener = onPayTypeListener;
        }

        public void setSelectAction(String action) {
            // A request for a disabled "weixinapppay" is dropped without a callback; any other
            // action, including one not in the list, is stored and reported.
            if (Objects.equals(action, "weixinapppay")) {
                if (!isWexinEnabled) {
                    return;
                }
            }
            selectAction = action;
            // clicklistener is used without a null check, so setOnClickListener must be called
            // before any selection.
            clicklistener.onPayTypeClick(action);
        }

        public void setWexinEnabled(Boolean isEnable) {
            isWexinEnabled = isEnable;
            // Disabling while "weixinapppay" is selected moves the selection to "aliapppay" and
            // reports it; enabling changes no selection.
            if (!isEnable) {
                if (Objects.equals(selectAction, "weixinapppay")) {
                    setSelectAction("aliapppay");
                }
            }
        }

        /**
         * A null or empty list keeps the old data. Null items are dropped. The first item becomes
         * the selection and is reported, unless its action is null, in which case the previous
         * selection stays, or it is WeChat while WeChat is disabled, in which case the previous
         * selection stays and is reported.
         */
        public void updateData(List<CashierAuthResultData.PayList.PayItem> payItems) {
            if (payItems == null || payItems.isEmpty()) {
                return;
            }
            datas.clear();
            datas.addAll(payItems);
            // removeAll with a singleton null removes every null entry, not only the first.
            datas.removeAll(Collections.singleton(null));
            // If only nulls were given, datas is now empty, the old selection stays and the list
            // is redrawn empty.
            if (!(datas.isEmpty())) {
                if (Objects.equals(datas.get(0).action, null)) {
                    notifyDataSetChanged();
                    return;
                }
                String first = datas.get(0).action;
                // Example: with "weixinapppay" first and disabled, the current selectAction is
                // reported again; with "aliapppay" first, it becomes the selection and is
                // reported.
                setSelectAction(!isWexinEnabled && Objects.equals(first, "weixinapppay") ? selectAction : first);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull PaySelectItemViewHolder holder, int position) {

            // Rows whose action is null are left unbound: no click handler, text or images are set
            // on the holder.
            final CashierAuthResultData.PayList.PayItem payType = datas.get(position);
            if (payType.action == null) {
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a disabled "weixinapppay" row is ignored by setSelectAction, so
                    // the tracking below reports the unchanged selection.
                    setSelectAction(payType.action);
                    HashMap<String, String> keyValue = new HashMap<>();
                    keyValue.put("selectAction", selectAction);
                    Tracker.trackD("用户选择支付方式：" + selectAction, keyValue, "");
                    // A full refresh is used because the previously selected row's mark changes
                    // too.
                    notifyDataSetChanged();
                }
            });
            holder.paySelectTitleTextView.setText(payType.name);
            // Colour and alpha are reset on every bind because holders are reused; only a disabled
            // "weixinapppay" row then gets the faded values.
            holder.paySelectTitleTextView.setTextColor(Color.parseColor("#FF131313"));
            setImageURL(holder.paySelectIconImageView, context, payType.icon);
            holder.paySelectIconImageView.setImageAlpha(255);
            if (payType.action.equals("weixinapppay")) {
                if (!isWexinEnabled) {
                    // 0x88 text alpha and image alpha 127 each give about half opacity.
                    holder.paySelectTitleTextView.setTextColor(Color.parseColor("#88131313"));
                    holder.paySelectIconImageView.setImageAlpha(127);
                }
            }
            // The mark compares action strings, so every row carrying the selected action shows as
            // checked.
            holder.paySelectImageView.setImageResource(selectAction.equals(payType.action) ? R.drawable.agreed : R.drawable.disagree);
        }

        @NonNull
        @Override
        public PaySelectItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_new_pay_select, parent, false);
            return new PaySelectItemViewHolder(view);
        }
    }

    /**
     * Holds the title, icon and selection-mark views of one row, looked up once when the row is
     * created.
     */
    public static class PaySelectItemViewHolder extends RecyclerView.ViewHolder {
        TextView paySelectTitleTextView;
        ImageView paySelectIconImageView;
        ImageView paySelectImageView;

        public PaySelectItemViewHolder(View itemView) {
            super(itemView);
            paySelectTitleTextView = itemView.findViewById(R.id.pay_seclect_title);
            paySelectIconImageView = itemView.findViewById(R.id.pay_seclect_icon);
            paySelectImageView = itemView.findViewById(R.id.pay_seclect_selectview);
        }
    }

    public void setOnPayTypeListener(OnPayTypeListener listener) {
        paySelectAdapter.setOnClickListener(listener);
    }

    public void setSelectAction(String selectAction) {
        // Sets the selection without calling the listener or redrawing, so the marks change only
        // at the next bind.
        paySelectAdapter.selectAction = selectAction;
    }

    public void setData(List<CashierAuthResultData.PayList.PayItem> payItems) {
        paySelectAdapter.updateData(payItems);
    }

    public void setWeixinEnable(boolean isWeixinEnable) {
        // setWexinEnabled does not redraw by itself, so the notify below updates the faded look
        // and the marks.
        paySelectAdapter.setWexinEnabled(isWeixinEnable);
        paySelectAdapter.notifyDataSetChanged();
    }

    public interface OnPayTypeListener {
        void onPayTypeClick(String type);
    }


    public static void setImageURL(ImageView image, Context context, String url) {
        // Glide loads the URL asynchronously into the view, replacing any earlier load still aimed
        // at that same view.
        Glide.with(context).load(url).into(image);
    }


}

/*
 * newInstance copies the share entries into the arguments, and init reads them back into a
 * horizontal list. Each row is built in code as a vertical column of corner badge, icon and label.
 * The window spans the full width at the bottom and wraps its content. A tap hands the entry's
 * share type to the listener, if one is set, and then dismisses the dialog.
 */
package com.baijiahulian.live.ui.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.utils.LPShareModel;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/** The room's share panel: the app's share entries (icon, label, corner badge); a tap passes the entry's type on. */
public class LPShareDialog extends BaseDialogFragment {

    public static final String TAG = "LPShareDialog";

    public interface LPShareClickListener {
        void onShareClick(int shareType);
    }

    /**
     * The listener is not kept in the arguments. A dialog recreated by the system has no listener
     * until setListener is called again.
     */
    private LPShareClickListener listener;

    public static LPShareDialog newInstance(ArrayList<? extends LPShareModel> shareList) {
        LPShareDialog dialog = new LPShareDialog();
        Bundle args = new Bundle();
        // Copying into a plain ArrayList stores one fixed list type whatever subtype came in; null
        // becomes an empty list.
        args.putSerializable("share_list", shareList == null ? new ArrayList<LPShareModel>() : new ArrayList<LPShareModel>(shareList));
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(LPShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_menu_share;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        // The cast relies on newInstance having stored the list under share_list. A missing key
        // yields null, which is replaced below by an empty list.
        List<LPShareModel> shares = arguments == null ? new ArrayList<>()
                : (List<LPShareModel>) arguments.getSerializable("share_list");
        RecyclerView recycler = contentView.findViewById(R.id.dialog_share_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new ShareAdapter(shares == null ? new ArrayList<>() : shares));
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
    }

    private class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {
        private final List<LPShareModel> shares;

        ShareAdapter(List<LPShareModel> shares) {
            this.shares = shares;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView label;
            final TextView corner;

            Holder(LinearLayout item) {
                super(item);
                // The views are added in the order corner, icon, label, so the badge sits above
                // the icon in the vertical column.
                corner = new TextView(item.getContext());
                icon = new ImageView(item.getContext());
                label = new TextView(item.getContext());
                item.addView(corner);
                item.addView(icon);
                item.addView(label);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Items inside a RecyclerView need RecyclerView.LayoutParams. Wrap-content sizes each
            // entry to its badge, icon and label.
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LPShareModel share = shares.get(position);
            holder.icon.setImageResource(share.getShareIconRes());
            holder.label.setText(share.getShareIconText());
            holder.corner.setVisibility(share.hasCorner() ? android.view.View.VISIBLE : android.view.View.GONE);
            // The badge text is set even when the badge is hidden; only its visibility decides
            // whether it shows.
            holder.corner.setText(share.getCornerText());
            holder.itemView.setOnClickListener(v -> {
                // The listener field is read at tap time, so a listener set after binding is still
                // used.
                if (listener != null) listener.onShareClick(share.getShareType());
                // The dismiss is allowed after the host has saved its state, so a late tap still
                // closes the dialog.
                dismissAllowingStateLoss();
            });
        }

        @Override
        public int getItemCount() {
            return shares.size();
        }
    }
}

/*
 * Feeds a grid of expression strings followed by one trailing delete cell. Taps are not acted on
 * here: each cell's listener posts a Message to the given Handler, with what 1 and obj the cell
 * text for an expression, or what 2 and obj null for the delete cell. Positions below the list
 * size are expressions; the last position, or the only one when the list is null, is the delete
 * cell.
 */
package com.callaria.superclass.homework.oldexercisev1.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callaria.superclass.homework.R;

import java.util.List;

public class ExpressionGridAdapter extends BaseAdapter {

    /**
     * Message code sent by the delete cell; FUNCTION_TYPE_DELETE exposes the same value to whoever
     * handles the messages.
     */
    private static final int DELETE_TYPE_VALUE = 2;

    /**
     * Internal view type ids, kept within 0 to getViewTypeCount() - 1 as the grid's view recycling
     * requires.
     */
    private static final int VIEW_TYPE_EXPRESSION = 0;
    private static final int VIEW_TYPE_DELETE = 1;

    public static final int FUNCTION_TYPE_EXPRESSION = 1;
    public static final int FUNCTION_TYPE_DELETE = DELETE_TYPE_VALUE;

    private Context context;
    private List<String> expressions;
    private Handler handler;
    private LayoutInflater inflater;

    public ExpressionGridAdapter(Context context,
                                 List<String> expressions, Handler handler) {
        super();
        this.context = context;
        this.expressions = expressions;
        this.handler = handler;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 expressions, positions 0 to 2 are expression cells and position 3 is the delete
        // cell.
        if (expressions != null && position < expressions.size()) {
            return VIEW_TYPE_EXPRESSION;
        } else {
            return VIEW_TYPE_DELETE;
        }
    }

    @Override
    public int getCount() {
        if (expressions != null) {
            // The extra slot is the delete cell, so an empty or null list still yields one cell.
            return expressions.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed; the text reaches the Handler through the click listeners instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (getItemViewType(position) == VIEW_TYPE_DELETE) {
            view = createDeleteView(view);
        } else {
            view = createExpressionView(position, view);
        }
        return view;
    }

    protected View createDeleteView(View convertView) {
        DeleteViewHolder holder = null;
        if (convertView == null) {
            holder = new DeleteViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_gridview_delete_expression, null);
            holder.deleteView = convertView.findViewById(R.id.delete_expression);
            // Set only when the view is created, since the delete cell carries no per-position
            // data.
            holder.deleteView.setOnClickListener(new ExpressionClickListener(
                    DELETE_TYPE_VALUE, null));

            convertView.setTag(holder);
        } else {
            holder = (DeleteViewHolder) convertView.getTag();
        }
        return convertView;
    }

    protected View createExpressionView(int position, View convertView) {
        String expression = expressions.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_gridview_expression, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.txt_expression);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // A null entry leaves a recycled view's text and listener as they were.
        if (expression != null) {
            holder.textView.setText(expression);
            // Rebuilt on every bind because a recycled view may now show a different expression;
            // the text is read back from the view, so it matches what is displayed.
            holder.textView.setOnClickListener(new ExpressionClickListener(
                    FUNCTION_TYPE_EXPRESSION, holder.textView.getText()
                    .toString()));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView textView;
    }

    public static class DeleteViewHolder {
        View deleteView;
    }

    private class ExpressionClickListener implements View.OnClickListener {
        private int functionType;
        private String text;

        public ExpressionClickListener(int functionType, String text) {
            this.functionType = functionType;
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            // The receiver tells cells apart by what; sendMessage queues the message, so it is
            // handled after this click returns, on the Handler's thread.
            Message msg = new Message();
            msg.what = functionType;
            msg.obj = text;
            handler.sendMessage(msg);
        }
    }
}

package com.baijiahulian.live.ui.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Small view-query helper over a root view: id(...) picks a child, the other calls act on it and
 * return this for chaining. Written from its callers in the live UI kit.
 */
public class QueryPlus {
    private final View root;
    private View current;

    private QueryPlus(View root) {
        this.root = root;
        this.current = root;
    }

    public static QueryPlus with(View root) {
        return new QueryPlus(root);
    }

    public QueryPlus id(int id) {
        current = root == null ? null : root.findViewById(id);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        return (T) current;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T viewT() {
        return (T) current;
    }

    public QueryPlus text(CharSequence text) {
        if (current instanceof TextView) ((TextView) current).setText(text);
        return this;
    }

    public QueryPlus clicked(View.OnClickListener listener) {
        if (current != null) current.setOnClickListener(listener);
        return this;
    }

    public QueryPlus enable(boolean enable) {
        if (current != null) current.setEnabled(enable);
        return this;
    }

    public QueryPlus visibility(int visibility) {
        if (current != null) current.setVisibility(visibility);
        return this;
    }

    public QueryPlus visible() {
        return visibility(View.VISIBLE);
    }

    public QueryPlus invisible() {
        return visibility(View.INVISIBLE);
    }

    public QueryPlus gone() {
        return visibility(View.GONE);
    }
}

/*
 * Shows a list whose rows are grouped into sections by the adapter's header ids, with the current
 * section's header pinned over the top of the list. setAdapter wraps the adapter in
 * AdapterWrapper, which gives the inner ListView each row inside a CourseTableWrapperView that
 * carries the section header only on the row starting a section. The list's scroll listener passes
 * the first visible position to updateStickyHeader. That method puts the header of that row's
 * section into this FrameLayout above the list, and shifts it up while the next section's header
 * row reaches it. Adapter changes drop the pinned header through clearStickyHeader, and the next
 * update builds it again.
 */
package com.callaria.superclass.common.choosecountry.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list whose rows are grouped under section headers taken from a
 * {@link CourseTableStickyListHeadersAdapter}. Each row that starts a section shows its header
 * above it (in a {@link CourseTableWrapperView}), and the header of the section at the top of the
 * list stays pinned there, pushed up by the next section's header as it scrolls in.
 */
public class CourseTalbeStickyListHeadersListView extends FrameLayout {

    private final ListView list;
    private CourseTableStickyListHeadersAdapter adapter;
    private AdapterWrapper adapterWrapper;
    private AdapterView.OnItemClickListener onItemClickListener;

    private View stickyHeader;
    /**
     * Header id of the section now pinned; null when none is, which forces the next update to
     * fetch a header view.
     */
    private Long stickyHeaderId;
    /**
     * The adapter position the pinned header was last fetched for; -1 when nothing is pinned.
     */
    private int stickyHeaderPosition = -1;

    /**
     * Any change or invalidation of the adapter drops the pinned header, since its id and view may
     * no longer match the data; updateStickyHeader builds it again on its next call.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearStickyHeader();
        }

        @Override
        public void onInvalidated() {
            clearStickyHeader();
        }
    };

    public CourseTalbeStickyListHeadersListView(Context context) {
        this(context, null);
    }

    public CourseTalbeStickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTalbeStickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new ListView(context);
        list.setVerticalScrollBarEnabled(false);
        // Added first, so a sticky header added later by updateStickyHeader is drawn by the
        // FrameLayout on top of the list.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll event repins against the current first visible row.
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    public ListView getWrappedList() {
        return list;
    }

    public CourseTableStickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CourseTableStickyListHeadersAdapter adapter) {
        // Both observers on the old adapter come off before it is replaced, else it would keep
        // clearing this view's header and notifying a wrapper the list no longer uses.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapterWrapper != null) {
            adapterWrapper.delegate.unregisterDataSetObserver(adapterWrapper.delegateObserver);
        }
        this.adapter = adapter;
        clearStickyHeader();
        // A null adapter empties the list and leaves nothing pinned.
        if (adapter == null) {
            adapterWrapper = null;
            list.setAdapter(null);
            return;
        }
        adapter.registerDataSetObserver(dataSetObserver);
        adapterWrapper = new AdapterWrapper(adapter);
        list.setAdapter(adapterWrapper);
        // Pins the header for the rows already showing, without waiting for a scroll.
        updateStickyHeader(list.getFirstVisiblePosition());
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (listener == null) {
            list.setOnItemClickListener(null);
        } else {
            // The callback reports the wrapped list as parent; positions are the adapter's.
            list.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(parent, view, position, id));
        }
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    private boolean startsSection(int position) {
        // A row starts a section when it is the first or its header id differs from the row above;
        // with ids 1, 1, 2 the rows 0 and 2 start sections. Needs a non-null adapter.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /**
     * Detaches the pinned view and resets all three fields, so the next updateStickyHeader fetches
     * a fresh header.
     */
    private void clearStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
        }
        stickyHeader = null;
        stickyHeaderId = null;
        stickyHeaderPosition = -1;
    }

    private void updateStickyHeader(int firstVisiblePosition) {
        // No adapter, no rows, or a position outside 0 to count-1 leave nothing pinned.
        if (adapter == null || adapter.getCount() == 0 || firstVisiblePosition < 0
                || firstVisiblePosition >= adapter.getCount()) {
            clearStickyHeader();
            return;
        }
        long headerId = adapter.getHeaderId(firstVisiblePosition);
        // The null test comes first because comparing a null Long with a long would throw on
        // unboxing; a header view is fetched only when the section changes.
        if (stickyHeaderId == null || stickyHeaderId != headerId) {
            // The pinned view goes in as convertView, so an adapter that reuses it returns the
            // same view and nothing is re-added.
            View header = adapter.getHeaderView(firstVisiblePosition, stickyHeader, this);
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                // FrameLayout needs its own LayoutParams: missing ones become full width and wrap
                // content, and params of another class keep only their height.
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                } else if (!(lp instanceof LayoutParams)) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, lp.height);
                }
                // A view can have only one parent, so a header still attached elsewhere is
                // detached before addView.
                ViewGroup parent = (ViewGroup) header.getParent();
                if (parent != null) {
                    parent.removeView(header);
                }
                addView(header, lp);
                stickyHeader = header;
            }
            stickyHeaderId = headerId;
            stickyHeaderPosition = firstVisiblePosition;
        }
        // The next section's header pushes the pinned one up as it reaches the top.
        int offset = 0;
        // A header just added has not been laid out and reports height 0, so it is measured at
        // this layout's width with unbounded height instead.
        int headerHeight = stickyHeader.getHeight();
        if (headerHeight == 0) {
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = stickyHeader.getMeasuredHeight();
        }
        // Finds the first visible row below the top one that shows a section header; if its top is
        // above the pinned header's bottom, the header moves up by the overlap. With header height
        // 40 and that row's top at 25, the offset is -15; at top 60 it stays 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getFirstVisiblePosition() + i;
            if (position > firstVisiblePosition && child instanceof CourseTableWrapperView
                    && ((CourseTableWrapperView) child).hasHeaderView()) {
                if (child.getTop() < headerHeight) {
                    offset = child.getTop() - headerHeight;
                }
                break;
            }
        }
        // Translation moves only the drawing, so the header's layout is untouched and a later call
        // with no overlap puts it back at 0.
        stickyHeader.setTranslationY(offset);
    }

    /**
     * Hands the list each adapter row wrapped together with its section header, shown only on
     * the row that starts a section.
     */
    private class AdapterWrapper extends BaseAdapter {
        private final CourseTableStickyListHeadersAdapter delegate;
        /**
         * The observer this wrapper keeps on its delegate; setAdapter unregisters it when the
         * adapter is replaced.
         */
        private final DataSetObserver delegateObserver;

        AdapterWrapper(CourseTableStickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            // The ListView observes the wrapper, not the delegate, so the delegate's changes are
            // forwarded to it here.
            delegateObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            delegate.registerDataSetObserver(delegateObserver);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public int getViewTypeCount() {
            // The wrapper keeps the delegate's view types, so the list hands back a recycled
            // wrapper only for a row of the same type, and the inner item given to the delegate as
            // convertView suits it.
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourseTableWrapperView wrapper = convertView instanceof CourseTableWrapperView
                    ? (CourseTableWrapperView) convertView : null;
            // Reuses the inner item of a recycled wrapper as the delegate's convertView.
            View oldItem = wrapper == null ? null : wrapper.listItemView;
            View item = delegate.getView(position, oldItem, parent);
            boolean checkable = item instanceof Checkable;
            // The wrapper's kind has to match whether the item is Checkable, so a recycled wrapper
            // of the other kind is replaced by a new one.
            if (wrapper == null || (wrapper instanceof CourseTableCheckableWrapperView) != checkable) {
                wrapper = checkable ? new CourseTableCheckableWrapperView(getContext())
                        : new CourseTableWrapperView(getContext());
            }
            View header = null;
            if (startsSection(position)) {
                // Only section-starting rows get a header, fetched with the wrapper's old header
                // as convertView; other rows pass null as the header.
                header = delegate.getHeaderView(position, wrapper.headerView, wrapper);
                // A clickable header takes the taps on it, so they don't reach the list as clicks
                // on the row.
                header.setClickable(true);
            }
            wrapper.update(item, header, null, 0);
            return wrapper;
        }
    }
}

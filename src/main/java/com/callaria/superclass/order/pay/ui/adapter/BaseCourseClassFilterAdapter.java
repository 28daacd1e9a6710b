/*
 * Adapts a flat list of filter entries into a sectioned grid, keeping at most one selected entry
 * per section. An entry's filter type picks its row kind: 0 is a section header, 1 to 3 are items,
 * and anything else is a placeholder. Selection lives in selectedPositions, which maps a section
 * index to an adapter position. updateData, updateSelectedItem, clearAllClickedItems,
 * clickItemForce and item clicks all rewrite that map. Subclasses read it in bindItemViewHolder to
 * style items. bind installs per-entry span sizes before attaching the adapter. Only clicks on
 * type 1 or 2 items change the selection, and the listener may veto them when
 * checkItemClickedBeforeRecordPositions is set.
 */
package com.callaria.superclass.order.pay.ui.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.ICourseClassFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the section layout, the text view ids, the item holder and the item styling;
 * IHV must extend ItemViewHolder so that item rows can also be cast to SectionViewHolder.
 */
public abstract class BaseCourseClassFilterAdapter<IHV extends BaseCourseClassFilterAdapter.ItemViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_PLACEHOLDER = 2;

    /**
     * An entry's index in this list is its adapter position, so selectedPositions values index
     * straight into it; every access guards against null.
     */
    protected @Nullable List<? extends ICourseClassFilter> dataList;

    /**
     * key : section index
     * value : select item index
     */
    @NonNull
    SparseIntArray selectedPositions = new SparseIntArray();

    /**
     * Optional; without it, clicks still change the selection.
     */
    @Nullable
    private OnItemChildClickListener childClickListener;

    /**
     * When true, the listener is asked first and can block the selection; when false, the
     * selection is recorded first and the listener is then told.
     */
    private boolean checkItemClickedBeforeRecordPositions;

    abstract @LayoutRes int getSectionLayoutId();

    abstract int getSectionTextViewId();

    /**
     * onClick ignores any view whose id differs from this one, so the item's click view must carry
     * this id.
     */
    abstract int getItemTextViewId();

    abstract @NonNull IHV createItemViewHolder(@NonNull ViewGroup parent);

    /**
     * Called from both bind overloads; it must style the row from selectedPositions, since that
     * map is the only selection state.
     */
    abstract void bindItemViewHolder(@NonNull IHV holder, @NonNull ICourseClassFilter filter, int adapterPosition);

    /**
     * Replaces the section's previous choice and redraws both rows. For example, if section 2 held
     * position 5 and position 7 is clicked, the map becomes {2:7} and positions 5 and 7 are
     * notified.
     */
    private void selectItem(@NonNull ICourseClassFilter filter, int adapterPosition) {
        int oldPosition = selectedPositions.get(filter.getSectionIndex(), -1);
        selectedPositions.put(filter.getSectionIndex(), adapterPosition);
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(adapterPosition);
    }

    /**
     * Entries of type 1 become the defaults. If one section has several, the last one wins because
     * later puts overwrite earlier ones. No change is notified here; callers do that.
     */
    private void restoreDefaultSelection() {
        selectedPositions.clear();
        if (dataList != null && !dataList.isEmpty()) {
            int adapterPosition = 0;
            while (adapterPosition < dataList.size()) {
                ICourseClassFilter filter = dataList.get(adapterPosition);
                // filter type 1 is selected by default
                if (filter.getFilterType() == 1) {
                    selectedPositions.put(filter.getSectionIndex(), adapterPosition);
                }
                adapterPosition++;
            }
        }
    }

    /**
     * Span sizes are set only for a GridLayoutManager; positions outside the data get span 1.
     */
    public void bind(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (dataList == null || position >= dataList.size()) {
                        return 1;
                    }
                    return dataList.get(position).getSpanSize();
                }
            });
        }
        recyclerView.setAdapter(this);
    }

    /**
     * Resets to the defaults and redraws only the rows whose state changed. For example, old {0:3,
     * 1:8} and defaults {0:2, 1:8} notify positions 2 and 3, while 8 is skipped because it is
     * selected before and after.
     */
    public void clearAllClickedItems() {
        Set<Integer> oldPositions = new HashSet<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            int oldPosition = selectedPositions.get(selectedPositions.keyAt(i), -1);
            if (oldPosition != -1) {
                oldPositions.add(oldPosition);
            }
        }
        restoreDefaultSelection();
        // Positions that are new are notified; positions that stay selected are removed from
        // oldPositions, so the later loop notifies only the deselected ones.
        for (int i = 0; i < selectedPositions.size(); i++) {
            int oldPosition = selectedPositions.get(selectedPositions.keyAt(i), -1);
            if (oldPosition != -1) {
                if (!oldPositions.contains(oldPosition)) {
                    notifyItemChanged(oldPosition);
                } else {
                    oldPositions.remove(oldPosition);
                }
            }
        }
        if (!oldPositions.isEmpty()) {
            for (int oldPosition : oldPositions) {
                notifyItemChanged(oldPosition);
            }
        }
    }

    /**
     * Selects like selectItem, but with no filter-type check and no veto, and it reports through
     * onItemChildForceClicked instead.
     */
    public void clickItemForce(@NonNull ICourseClassFilter filter, int adapterPosition) {
        int oldPosition = selectedPositions.get(filter.getSectionIndex(), -1);
        selectedPositions.put(filter.getSectionIndex(), adapterPosition);
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(adapterPosition);

        if (childClickListener != null) {
            childClickListener.onItemChildForceClicked(this, adapterPosition);
        }

    }

    @Nullable
    public List<? extends ICourseClassFilter> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || position >= dataList.size()) {
            return VIEW_TYPE_PLACEHOLDER;
        }

        // Types 1 to 3 share the item layout; the subclass tells them apart when binding.
        int type = dataList.get(position).getFilterType();
        switch (type) {
            case 0:
                return VIEW_TYPE_SECTION;
            case 1:
            case 2:
            case 3:
                return VIEW_TYPE_ITEM;
            default:
                return VIEW_TYPE_PLACEHOLDER;
        }
    }

    /**
     * Returns null when nothing is selected. The order follows ascending section index, because
     * SparseIntArray keeps its keys sorted.
     */
    @Nullable
    public List<ICourseClassFilter> getSelectedFilterList() {
        if (dataList == null || selectedPositions.size() <= 0) {
            return null;
        }
        List<ICourseClassFilter> filters = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.valueAt(i);
            filters.add((ICourseClassFilter) dataList.get(position));
        }
        return filters;
    }

    /**
     * Section and item rows both get their text set, since an item holder is also a
     * SectionViewHolder; placeholders are left unbound.
     */
    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position) {
        if (holder == null || dataList == null || position >= dataList.size() || getItemViewType(position) == VIEW_TYPE_PLACEHOLDER) {
            return;
        }
        ICourseClassFilter defaultFilter = dataList.get(position);
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        if (sectionViewHolder.textView != null) {
            sectionViewHolder.textView.setText(defaultFilter.getFilterName());
        }
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            IHV ihv = (IHV) holder;
            if (ihv.clickView != null) {
                // The position stored as the tag is what onClick reads back to find the clicked
                // entry.
                ihv.clickView.setTag(position);
                ihv.clickView.setOnClickListener(this);
            }
            bindItemViewHolder((IHV) holder, defaultFilter, position);
        }
    }

    @Override
    public void onClick(@NonNull View clickView) {
        if (clickView.getId() != getItemTextViewId()) {
            return;
        }
        Object tagObj = clickView.getTag();
        if (!(tagObj instanceof Integer)) {
            return;
        }
        int position = (int) tagObj;
        if (dataList == null || position >= dataList.size()) {
            return;
        }
        ICourseClassFilter filter = dataList.get(position);
        int type = filter.getFilterType();
        // Type 3 items, and all non-item rows, ignore clicks.
        if (type == 1 || type == 2) {
            // 选中
            if (checkItemClickedBeforeRecordPositions) {
                // A listener returning true blocks the selection; with no listener, the click
                // selects.
                boolean choosed = childClickListener != null && childClickListener.onItemChildClicked(this, position, clickView.getId());
                if (!choosed) {
                    selectItem(filter, position);
                }
            } else {
                // In this mode, the listener's return value is ignored.
                selectItem(filter, position);
                if (childClickListener != null) {
                    childClickListener.onItemChildClicked(this, position, clickView.getId());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SECTION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(getSectionLayoutId(), parent, false);
                return new SectionViewHolder(view, getSectionTextViewId());
            }
            case VIEW_TYPE_ITEM:
                return createItemViewHolder(parent);
            default: {
                // Placeholder rows use an anonymous holder with the shared placeholder layout and
                // are never bound.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corse_class_filter_item_placeholder, parent, false)) {
                };
            }
        }
    }

    public void setCheckItemClickedBeforeRecordPositions(boolean checkItemClickedBeforeRecordPositions) {
        this.checkItemClickedBeforeRecordPositions = checkItemClickedBeforeRecordPositions;
    }

    public void setChildClickListener(@Nullable OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * With positions given, each one becomes its section's selection; positions outside the list
     * are dropped, and within a section the higher index wins, e.g. updateData(list, 1, 4) with
     * both entries in section 0 gives {0:4}. With no positions, the type 1 defaults apply. Either
     * way, the whole list is redrawn.
     */
    public void updateData(@Nullable List<? extends ICourseClassFilter> newDataList, int... defaultSelectedAdapterPositions) {
        dataList = newDataList;
        if (defaultSelectedAdapterPositions.length > 0) {
            selectedPositions.clear();
            Set<Integer> defaultIndexSet = new HashSet<>();
            for (int defaultSelectedAdapterPosition : defaultSelectedAdapterPositions) {
                defaultIndexSet.add(defaultSelectedAdapterPosition);
            }
            if (dataList != null && !dataList.isEmpty()) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (defaultIndexSet.contains(i)) {
                        ICourseClassFilter filter = dataList.get(i);
                        selectedPositions.put(filter.getSectionIndex(), i);
                    }
                }
            }
        } else {
            restoreDefaultSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Entries are matched with the collection's contains, so equals decides; items not in dataList
     * are ignored, and a later match in the same section replaces an earlier one.
     */
    public void updateSelectedItem(@NonNull Collection<? extends ICourseClassFilter> selectedItems) {
        selectedPositions.clear();
        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                ICourseClassFilter filter = dataList.get(i);
                if (selectedItems.contains(filter)) {
                    selectedPositions.put(filter.getSectionIndex(), i);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position, @Nullable List<Object> payloads) {
        // The superclass version delegates to the two-argument onBindViewHolder, so the text is
        // set there before the item styling is applied here.
        super.onBindViewHolder(holder, position, payloads);
        if (getItemViewType(position) == VIEW_TYPE_ITEM && dataList != null && position < dataList.size()) {
            ICourseClassFilter defaultFilter = dataList.get(position);
            bindItemViewHolder((IHV) holder, defaultFilter, position);
        }
    }

    /**
     * textView stays null when the layout lacks the given id, and binding then skips the text.
     */
    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        TextView textView;

        SectionViewHolder(@NonNull View itemView, int tvId) {
            super(itemView);
            textView = itemView.findViewById(tvId);
        }
    }

    /**
     * clickView is looked up by id; when it is null, the row gets no click listener and cannot be
     * selected by a tap.
     */
    static abstract class ItemViewHolder extends SectionViewHolder {

        @Nullable
        View clickView;

        ItemViewHolder(@NonNull View itemView, int tvId, int clickViewId) {
            super(itemView, tvId);
            clickView = itemView.findViewById(clickViewId);
        }

    }

    /**
     * The return value of onItemChildClicked counts only while
     * checkItemClickedBeforeRecordPositions is true.
     */
    public interface OnItemChildClickListener {

        /**
         * 获取到新的选择的和之前选中可能是不同的item
         *
         * @return if a intercept event
         */
        boolean onItemChildClicked(@NonNull BaseCourseClassFilterAdapter adapter, int adapterPosition, int childViewId);

        /**
         * Called by clickItemForce after the selection has been recorded and redrawn.
         */
        void onItemChildForceClicked(@NonNull BaseCourseClassFilterAdapter adapter, int adapterPosition);

    }

}

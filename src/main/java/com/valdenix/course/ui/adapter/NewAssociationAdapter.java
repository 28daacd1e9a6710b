/*
 * Turns search suggestion data into a flat list of rows, one per suggestion word, and shows each
 * row through a NewAssociationItemView. setData rebuilds the rows, records the keyword, reports
 * every row as shown and then refreshes, while clear empties the rows. The rows live in one list
 * owned by the adapter, and getCount, getItem and getView all read it.
 */
package com.valdenix.course.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdenix.course.R;
import com.valdenix.course.api.model.SearchASuggestionItemData;
import com.valdenix.course.api.model.SuggestionWord;
import com.valdenix.course.data.AssociationUIState;
import com.valdenix.course.statistic.SearchStaticalKt;
import com.valdenix.course.ui.view.NewAssociationItemView;

import java.util.ArrayList;
import java.util.List;

public class NewAssociationAdapter extends BaseAdapter {

    private final List<AssociationUIState> uiStates = new ArrayList<>();
    private final Context context;
    private String searchKeyword;

    public NewAssociationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each SearchASuggestionItemData expands to one row per word, and every row copies its group's
     * title and type. Only a group's first row gets displayType true. Example: groups with 3 words
     * and 1 word give 4 rows, flagged true, false, false, true.
     */
    private List<AssociationUIState> buildUiStates(List<SearchASuggestionItemData> associationList) {
        List<AssociationUIState> res = new ArrayList<>();
        AssociationUIState item;
        for (SearchASuggestionItemData itemData : associationList) {
            List<SuggestionWord> words = itemData.getSuggestionSearchWords();
            for (int i = 0; i < words.size(); i++) {
                item = new AssociationUIState();
                item.setTitle(itemData.getTitle());
                item.setType(itemData.getSearchWordType());
                item.setDetailHtml(words.get(i).getHtmlSuggestionWord());
                item.setDetailNormal(words.get(i).getSuggestionWord());
                item.setDisplayType(i == 0);
                res.add(item);
            }
        }
        return res;
    }

    private void trackItemsShown() {
        for (int i = 0; i < uiStates.size(); i++) {
            AssociationUIState item = uiStates.get(i);
            // Index i is the row's place in the flattened list, not its place within its group.
            SearchStaticalKt.associativeItemShow(item.getType(), item.getDetailNormal(), i, searchKeyword);
        }
    }

    public void clear() {
        // Skips the refresh when there is nothing to remove.
        if (uiStates.size() > 0) {
            uiStates.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return uiStates.size();
    }

    @Override
    public AssociationUIState getItem(int position) {
        return uiStates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewAssociationItemView associationItemView;

        if (convertView != null) {
            associationItemView = (NewAssociationItemView) convertView;
        } else {
            // The cast holds only while that layout's root is a NewAssociationItemView.
            associationItemView = (NewAssociationItemView) View.inflate(context, R.layout.course_v2_view_classcourse_associationitemview, null);
        }
        associationItemView.setData(this.getItem(position));
        return associationItemView;
    }

    public void setData(List<SearchASuggestionItemData> associationList, String keyword) {
        // A null list leaves the current rows and keyword untouched, while an empty list clears
        // them.
        if (associationList == null) return;
        uiStates.clear();
        uiStates.addAll(buildUiStates(associationList));
        // The keyword is stored before trackItemsShown so the reports carry the new keyword rather
        // than the previous one.
        this.searchKeyword = keyword;
        trackItemsShown();
        notifyDataSetChanged();
    }
}

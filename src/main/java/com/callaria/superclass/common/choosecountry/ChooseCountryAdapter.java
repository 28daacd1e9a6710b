/*
 * Adapter for a sticky-header list of countries. Each row shows an item's text and code. Rows are
 * grouped under a header that shows their nameTag. Row and header views are reused, with their
 * TextViews cached in holder objects kept in each view's tag.
 */
package com.callaria.superclass.common.choosecountry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.choosecountry.model.CountryCodeModel;
import com.callaria.superclass.common.choosecountry.widget.CourseTableStickyListHeadersAdapter;

import java.util.List;

public class ChooseCountryAdapter extends BaseAdapter
        implements CourseTableStickyListHeadersAdapter {

    List<CountryCodeModel.CountryItem> countries;

    /**
     * The caller's list is stored as is, not copied, so later edits to it show after the adapter
     * is refreshed.
     */
    ChooseCountryAdapter(List<CountryCodeModel.CountryItem> countries) {
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so an id follows the slot rather than the country.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        // A null view means there is nothing to reuse: inflate the row and cache its two
        // TextViews, so that later reuses skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(
                            R.layout.account_item_adapter_choose_country_new, viewGroup, false);
            holder = new ItemHolder();
            holder.nameText = view.findViewById(R.id.item_adapter_choose_country_new_txt_name);
            holder.codeText = view.findViewById(R.id.item_adapter_choose_country_new_txt_code);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.nameText.setText(countries.get(i).text);
        holder.codeText.setText(countries.get(i).code);
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the nameTag's hash, so items with equal tags return equal ids and fall
        // under one header; a null nameTag throws here.
        return countries.get(i).nameTag.hashCode();
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(
                            R.layout.account_item_adapter_choose_country_new_head,
                            viewGroup,
                            false);
            holder = new HeaderHolder();
            holder.headerText = view.findViewById(R.id.item_adaper_choose_country_new_head_txt);
            view.setTag(holder);
        } else {
            holder = (HeaderHolder) view.getTag();
        }
        // Items in one group share a nameTag, so any of them gives the same header text.
        holder.headerText.setText(countries.get(i).nameTag);
        return view;
    }

    static class HeaderHolder {
        TextView headerText;
    }

    static class ItemHolder {
        TextView nameText;
        TextView codeText;
    }
}

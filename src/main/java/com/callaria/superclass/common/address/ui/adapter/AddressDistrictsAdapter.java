/*
 * Shows AddressDistricts.AddressDistrict entries as rows of view_address_district_item, each row
 * holding one name text whose selected state follows the district's flag. It fills the
 * BaseAdapterX hooks. createViewCache makes an empty DistrictViewHolder, findView stores the row's
 * name TextView in it, and onBindView writes a district's name and selection into that stored
 * view. A holder must therefore have gone through findView before it is bound.
 */
package com.callaria.superclass.common.address.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.BaseAdapterX;
import com.callaria.superclass.common.address.bean.AddressDistricts;

import java.util.List;

public class AddressDistrictsAdapter extends BaseAdapterX<AddressDistricts.AddressDistrict, AddressDistrictsAdapter.DistrictViewHolder, Void>
{

    public AddressDistrictsAdapter( Context context, List<AddressDistricts.AddressDistrict> datas )
    {
        super( context, datas );
    }

    @Override
    protected DistrictViewHolder createViewCache()
    {
        return new DistrictViewHolder();
    }

    @Override
    protected void findView( DistrictViewHolder viewCache, View parentView )
    {
        viewCache.setNameView( ( TextView ) parentView.findViewById (R.id.address_district_name ) );
    }

    @Override
    protected void onBindView( DistrictViewHolder viewCache, AddressDistricts.AddressDistrict data )
    {
        viewCache.getNameView().setText( data.getDistrictName() );
        // Selection is written on every bind, false as well as true, so a holder reused for
        // another district never keeps its earlier state.
        viewCache.getNameView().setSelected( data.isSelected() );
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.view_address_district_item;
    }

    static class DistrictViewHolder
    {
        private TextView nameView;

        public TextView getNameView()
        {
            return nameView;
        }

        public void setNameView( TextView nameView )
        {
            this.nameView = nameView;
        }
    }

}

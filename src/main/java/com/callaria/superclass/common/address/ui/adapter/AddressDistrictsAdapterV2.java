/*
 * Lists provinces or cities in the same single-name row layout as AddressDistrictsAdapter. Items
 * are held as plain Objects so that one adapter serves both picking levels. onBindView checks each
 * item's runtime type and takes provinceName and isSelect from a ProvinceInfo, or cityName and
 * isSelect from a ProvinceInfo.CityInfo. It writes them into the TextView that findView stored in
 * the holder.
 */
package com.callaria.superclass.common.address.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.BaseAdapterX;
import com.callaria.superclass.common.address.bean.ProvinceInfo;

import java.util.List;

public class AddressDistrictsAdapterV2 extends BaseAdapterX<Object, AddressDistrictsAdapterV2.DistrictV2ViewHolder, Void>
{

    public AddressDistrictsAdapterV2( Context context, List<Object> datas )
    {
        super( context, datas );
    }

    @Override
    protected DistrictV2ViewHolder createViewCache()
    {
        return new DistrictV2ViewHolder();
    }

    @Override
    protected void findView( DistrictV2ViewHolder viewCache, View parentView )
    {
        // The item layout is shared with AddressDistrictsAdapter, so both look up the same
        // address_district_name id.
        viewCache.setNameView( ( TextView ) parentView.findViewById (R.id.address_district_name ) );
    }

    @Override
    protected void onBindView( DistrictV2ViewHolder viewCache, Object data )
    {
        // Items of any other type are skipped, leaving the row with whatever text and selection
        // the holder's view last had.
        if( data instanceof ProvinceInfo )
        {
            ProvinceInfo info = ( ProvinceInfo ) data;
            viewCache.getNameView().setText( info.provinceName );
            viewCache.getNameView().setSelected( info.isSelect );
        }
        else if( data instanceof ProvinceInfo.CityInfo )
        {
            ProvinceInfo.CityInfo info = ( ProvinceInfo.CityInfo ) data;
            viewCache.getNameView().setText( info.cityName );
            viewCache.getNameView().setSelected( info.isSelect );
        }
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.view_address_district_item;
    }

    static class DistrictV2ViewHolder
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

/*
 * Lists points of interest held as PoiHolder, each row showing a name and an address and marking
 * the selected entry. findView saves the name and address TextViews and the selection ImageView of
 * a view_location_item row in a LocationViewHolder. onBindView then fills them from one PoiHolder.
 * Both steps first let BaseAdapterX run its own version.
 */
package com.callaria.superclass.common.address.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.BaseAdapterX;
import com.callaria.superclass.common.location.PoiHolder;

import java.util.List;

public class LocationsAdapter extends BaseAdapterX<PoiHolder, LocationsAdapter.LocationViewHolder, Void>
{

    public LocationsAdapter( Context context, List<PoiHolder> datas )
    {
        super( context, datas );
    }

    @Override
    protected LocationViewHolder createViewCache()
    {
        return new LocationViewHolder();
    }

    @Override
    protected void findView( LocationViewHolder viewCache, View parentView )
    {
        super.findView( viewCache, parentView );
        viewCache.setNameView( ( TextView ) parentView.findViewById( R.id.poi_name ) );
        viewCache.setAddressView( ( TextView ) parentView.findViewById( R.id.poi_address ) );
        viewCache.setSelectedIcon( ( ImageView ) parentView.findViewById( R.id.poi_selected ) );
    }

    @Override
    protected void onBindView( LocationViewHolder viewCache, PoiHolder data )
    {
        super.onBindView( viewCache, data );
        viewCache.getNameView().setText( data.getName() );
        viewCache.getAddressView().setText( data.getAddress() );
        // The check icon is GONE rather than INVISIBLE on unselected rows, so it takes no space
        // there.
        viewCache.getSelectedIcon().setVisibility( data.isSelected() ? View.VISIBLE : View.GONE );
        // The name color also follows selection. The selected value is 8-digit ARGB and the other
        // is 6-digit RGB, which Color.parseColor treats as fully opaque. Both are set on every
        // bind so a reused holder cannot keep another row's color.
        viewCache.getNameView().setTextColor( Color.parseColor( data.isSelected() ? "#FFFF1E45" : "#020822" ) );
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.view_location_item;
    }

    static class LocationViewHolder
    {
        private TextView nameView, addressView;
        private ImageView selectedIcon;

        public TextView getNameView()
        {
            return nameView;
        }

        public void setNameView( TextView nameView )
        {
            this.nameView = nameView;
        }

        public ImageView getSelectedIcon()
        {
            return selectedIcon;
        }

        public void setSelectedIcon( ImageView selectedIcon )
        {
            this.selectedIcon = selectedIcon;
        }

        public TextView getAddressView()
        {
            return addressView;
        }

        public void setAddressView( TextView addressView )
        {
            this.addressView = addressView;
        }
    }

}

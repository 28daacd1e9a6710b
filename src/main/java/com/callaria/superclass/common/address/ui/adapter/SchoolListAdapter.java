/*
 * Shows school names through SimpleListAdapter; when AddressGlobalData's select type is 3 it hides
 * row icons and appends one extra entry.
 */
package com.callaria.superclass.common.address.ui.adapter;

import android.content.Context;

import com.callaria.superclass.common.address.AddressGlobalData;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends SimpleListAdapter
{
    public SchoolListAdapter( Context context )
    {
        super( context );
    }

    @Override
    protected boolean shouldShowIcon()
    {
        return AddressGlobalData.getInstance().getCurrentSelectType() != 3;
    }

    public void setDatas( List<String> data )
    {
        this.data = data;
        if( AddressGlobalData.getInstance().getCurrentSelectType() == 3 )
        {
            if( this.data == null )
            {
                this.data = new ArrayList<>();
            }
            // The contains check stops repeated calls with the same list from adding the entry
            // twice; a non-null list passed in is changed in place.
            if( !this.data.contains( "其它学校" ) )
            {
                this.data.add( "其它学校" );
            }
        }
        notifyDataSetChanged();
    }
}

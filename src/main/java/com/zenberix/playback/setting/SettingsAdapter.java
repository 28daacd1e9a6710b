/*
 * Backs an AdapterView with a list of BaseMenu items, one row per menu in list order. Rows are
 * inflated once and then reused. A ViewCache, stored as the view's tag, holds the icon, title and
 * switch views plus the position the row is bound to. bindView rewrites these from the matching
 * menu on every getView call. A switch click goes to the bound menu's clickSwitch.
 * setMenuActionListener passes one listener to every menu so that their actions can reach it.
 */
package com.zenberix.playback.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberix.playback.GTConstants;
import com.zenberix.playback.setting.SettingItems.BaseMenu;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.listener.IComponent;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored as passed. getCount, getItem and the switch handler all read it directly, so its
     * order decides the row positions.
     */
    private List<BaseMenu> mMenus;

    public SettingsAdapter(Context context, List<BaseMenu> menus) {
        this.mContext = context;
        this.mMenus = menus;
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public BaseMenu getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays the same only while the list order does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without being attached to it, because the AdapterView
            // adds the returned row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wzzb_setting_item_layout, parent, false);
            final ViewCache viewCache = new ViewCache();
            viewCache.mMenuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);
            viewCache.mMenuTitle = (TextView) convertView.findViewById(R.id.menu_title);
            // Every row looks up and wires the switch view; switch-type rows show it. For other
            // rows the switch keeps its layout visibility.
            viewCache.mMenuSwitch = (ImageView) convertView.findViewById(R.id.menu_switch);
            if (mMenus.get(position).getType() == GTConstants.SettingItemType.With_Switch_Button.getType()) {
                viewCache.mMenuSwitch.setVisibility(View.VISIBLE);
            }
            // The click toggles the menu the row now shows and then redraws from the menu's new
            // isSelect, so the image follows the menu's own state.
            viewCache.mMenuSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenus.get(viewCache.mPosition).clickSwitch();
                    if (!mMenus.get(viewCache.mPosition).isSelect()) {
                        viewCache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_close);
                    } else {
                        viewCache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_open);
                    }
                }
            });

            // The tag lets the branch below recover the cached views when this row is reused.
            convertView.setTag(viewCache);
            bindView(viewCache, position);

        } else {
            ViewCache viewCache = (ViewCache) convertView.getTag();
            bindView(viewCache, position);
        }
        return convertView;
    }

    private void bindView(ViewCache viewCache, int position) {
        // Updated before the null check, so the switch listener always targets the row's current
        // position.
        viewCache.mPosition = position;
        BaseMenu menu = getItem(position);
        if (menu == null) {
            return;
        }
        // Switch rows always show the switch image for isSelect and a white title. Other rows use
        // isSelect to choose between the normal icon with a white title and the selected icon with
        // a red title.
        if (menu.getType() == GTConstants.SettingItemType.With_Switch_Button.getType()) {
            viewCache.mMenuSwitch.setVisibility(View.VISIBLE);
            if (!menu.isSelect()) {
                viewCache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_close);
            } else {
                viewCache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_open);
            }
            // An id of 0 skips setImageResource and leaves the icon view as it was.
            if (menu.getMenuIconId() > 0) {
                viewCache.mMenuIcon.setImageResource(menu.getMenuIconId());
            }
            viewCache.mMenuTitle.setText(menu.getMenuTitle());
            viewCache.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.liveback_white));
        } else {
            if (!menu.isSelect()) {
                if (menu.getMenuIconId() > 0) {
                    viewCache.mMenuIcon.setImageResource(menu.getMenuIconId());
                }
                viewCache.mMenuTitle.setText(menu.getMenuTitle());
                viewCache.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.liveback_white));
            } else {
                if (menu.getSelectMenuIconId() > 0) {
                    viewCache.mMenuIcon.setImageResource(menu.getSelectMenuIconId());
                }
                viewCache.mMenuTitle.setText(menu.getMenuTitle());
                viewCache.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.liveback_red_item));
            }
        }
    }

    public void setMenuActionListener(IComponent mListener) {
        // Only menus in the list at the time of the call receive the listener, and each of them
        // receives the same one.
        for (BaseMenu menu : mMenus) {
            menu.setMenuActionListener(mListener);
        }
    }

    static class ViewCache {
        ImageView mMenuIcon;
        TextView mMenuTitle;
        ImageView mMenuSwitch;
        int mPosition;
    }
}

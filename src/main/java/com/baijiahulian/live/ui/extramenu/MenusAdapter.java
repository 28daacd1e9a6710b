/*
 * Renders BaseMenu items in one of two row layouts and lets switch rows toggle their menu. getView
 * inflates a new row, collects its views into a ViewCache and attaches click handlers for switch
 * items, then bindView fills the icon, title, colour and switch image from the menu's current
 * state. setMenuActionListener gives one router listener to every menu so their clicks can reach
 * the room.
 */
package com.baijiahulian.live.ui.extramenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;

import java.util.List;

public class MenusAdapter extends BaseAdapter {

    private Context mContext;
    private List<BaseMenu> mMenus;
    /**
     * Chooses the row layout; icons are set only when this is true.
     */
    private boolean isShowIcon;

    public MenusAdapter(Context context, List<BaseMenu> menus, boolean isShowIcon) {
        mContext = context;
        mMenus = menus;
        this.isShowIcon = isShowIcon;
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public BaseMenu getItem(int i) {
        return mMenus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View itemView;
        if (isShowIcon) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.menu_item_layout, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.new_menu_item_layout, viewGroup, false);
        }
        final ViewCache cache = new ViewCache();
        cache.mMenuIcon = (ImageView) itemView.findViewById(R.id.menu_icon);
        cache.mMenuTitle = (TextView) itemView.findViewById(R.id.menu_title);
        // Only switch-type rows look up and show the switch image, so for other rows mMenuSwitch
        // stays null and bindView touches it only for switch types.
        if (mMenus.get(i).getType() == SettingItemType.With_Switch_Button.getType()) {
            cache.mMenuSwitch = (ImageView) itemView.findViewById(R.id.menu_switch);
            cache.mMenuSwitch.setVisibility(View.VISIBLE);
            // After the menu toggles itself, the image is read again from isSelect so it shows the
            // new state without rebinding the row.
            cache.mMenuSwitch.setOnClickListener((v) -> {
                mMenus.get(i).clickSwitch();
                if (!mMenus.get(i).isSelect()) {
                    cache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_close);
                } else {
                    cache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_open);
                }

            });
            // Tapping the whole row toggles the item only when its title equals the literal
            // checked here; other switch rows react only to the switch image.
            itemView.setOnClickListener((v) -> {
                if (mMenus.get(i).getMenuTitle().equals("公告")) {
                    mMenus.get(i).clickSwitch();
                }
            });
        }
        bindView(cache, i);
        return itemView;
    }

    private void bindView(ViewCache cache, int i) {
        BaseMenu bm = getItem(i);
        if (bm == null) {
            return;
        }
        if (bm.getType() == SettingItemType.With_Switch_Button.getType()) {
            if (!bm.isSelect()) {
                cache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_close);
            } else {
                cache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_open);
            }

            // For that same title a fixed announcement image replaces the open or closed image set
            // just above.
            if (bm.getMenuTitle().equals("公告")) {
                cache.mMenuSwitch.setImageResource(R.drawable.live_ic_switch_announcement);
            }
            int iconId = bm.getMenuIconId();
            // A non-positive id means no icon, so the icon view keeps whatever the layout gave it.
            if (iconId > 0 && isShowIcon) cache.mMenuIcon.setImageResource(iconId);
            cache.mMenuTitle.setText(bm.getMenuTitle());
            // Switch rows always use white text; only non-switch rows turn red when selected.
            cache.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.live_white));
        } else {
            if (!bm.isSelect()) {
                int iconId = bm.getMenuIconId();
                if (iconId > 0 && isShowIcon) cache.mMenuIcon.setImageResource(iconId);
                cache.mMenuTitle.setText(bm.getMenuTitle());
                cache.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.live_white));
            } else {
                int itemId = bm.getSelectMenuIconId();
                if (itemId > 0 && isShowIcon) {
                    cache.mMenuIcon.setImageResource(itemId);
                }
                cache.mMenuTitle.setText(bm.getMenuTitle());
                cache.mMenuTitle.setTextColor(mContext.getResources().getColor(R.color.live_red_text));
            }
        }

    }

    /**
     * Loops over the list as it is now, so menus added afterwards need another call.
     */
    public void setMenuActionListener(LiveRoomRouterListener routerListener) {
        for (BaseMenu menu: mMenus) {
            menu.setMenuActionListener(routerListener);
        }
    }

    /**
     * Holds one row's views for a single getView call; it is not stored on the row, so nothing is
     * reused between calls.
     */
    static class ViewCache {
        ImageView mMenuIcon;
        TextView mMenuTitle;
        ImageView mMenuSwitch;
    }
}

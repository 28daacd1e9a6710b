/*
 * Supplies a view pager with one MaterialFragment page per entry in the tab list. Each page is
 * built from that tab's entity type, plus the root number and edit content that every page shares.
 * The page title comes from the same entity type.
 */
package com.callaria.superclass.materials.ui.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callaria.superclass.materials.bean.MaterialTabData;
import com.callaria.superclass.materials.ui.fragment.MaterialFragment;

import java.util.List;

public class MaterialAdapter extends FragmentStatePagerAdapter {
    private String editContent;
    private String rootNum;

    /**
     * Page count, page order and each page's entity type all come from this list by position.
     */
    private List<MaterialTabData> tabDataList;

    public MaterialAdapter(FragmentManager fm, List<MaterialTabData> list, String rootNum,String content) {
        super(fm);
        this.tabDataList = list;
        this.rootNum = rootNum;
        this.editContent = content;
    }

    @Override
    public int getCount() {
        return tabDataList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return MaterialFragment.newInstance(tabDataList.get(i).getEntityType(), rootNum,editContent);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MaterialTabData.getNameByFileType(tabDataList.get(position).getEntityType());
    }

    /**
     * Any exception thrown while restoring saved fragment state is printed and swallowed instead
     * of reaching the caller.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Page icon list; each entry has a description, an icon string and an int type, and getIconArray
 * returns the stored list itself, null if it is absent.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class PageIconData extends ContractBase {
    private List<IconData> icon_array;

    public List<IconData> getIconArray() {
        return icon_array;
    }

    public static class IconData{
        public String desc;
        public String icon;
        public int    type;
    }
}

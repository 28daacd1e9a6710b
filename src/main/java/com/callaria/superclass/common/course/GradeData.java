/*
 * Plain holder for one named section of grade filter items, each item having an index and a name.
 */
package com.callaria.superclass.common.course;

import java.util.List;

public class GradeData {

    public String sectionName;

    public List<ItemGradeData> filterItemList;

    public static class ItemGradeData {
        public int index;
        public String name;
    }
}

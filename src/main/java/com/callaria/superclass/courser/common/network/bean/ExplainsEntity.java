/*
 * A plain holder for a list of items, each a title and a description, read and written through
 * getters and setters. Nothing here fills or checks them, so the list and any field may be null.
 */
package com.callaria.superclass.courser.common.network.bean;

import java.util.List;

/**
 * Explanations shown in the continue-course issue dialog: a list of title/description items.
 */
public class ExplainsEntity {

    private List<ExplainsItemEntity> explains;

    public List<ExplainsItemEntity> getExplains() {
        return explains;
    }

    public void setExplains(List<ExplainsItemEntity> explains) {
        this.explains = explains;
    }

    /**
     * One entry of the list; both texts stay null until they are set.
     */
    public static class ExplainsItemEntity {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}

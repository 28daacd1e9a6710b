package com.callaria.superclass.ui.widget;

import java.io.Serializable;

/**
 * One selectable tag (id and title) of a tag list, and whether it is checked.
 */
public class Tag implements Serializable {

    private int id;
    private String title;
    private boolean checked;

    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

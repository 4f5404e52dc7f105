/*
 * Plain holder, not a Bmob row. It is set once by the constructor and read by DialogListAdapter to
 * draw one filter row.
 */
package com.ixvoro.bean;

/**
 * A row of the filter dialog: its title, whether it is checked, and the id of what it stands for.
 */
public class Dialogs {
    private String title;
    /**
     * Boxed, so a null value throws when DialogListAdapter unboxes it for setChecked.
     */
    private Boolean bool;
    private int id;

    public Dialogs(String title, Boolean bool, int id) {
        this.title = title;
        this.bool = bool;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getBool() {
        return bool;
    }

    public int getId() {
        return id;
    }
}

/*
 * Bmob row linking a user to a job, with both ids stored as Strings. Lookups must therefore use
 * text such as "5", not the number 5.
 */
package com.ixvoro.parttimejobapp;

import cn.bmob.v3.BmobObject;

/**
 * A user's application for a job: both ids are kept as text.
 */
public class Myapply extends BmobObject {
    private String invite_id;
    /**
     * Write-only here. The test builds rows with setUserid and queries on the userid column.
     */
    private String userid;

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

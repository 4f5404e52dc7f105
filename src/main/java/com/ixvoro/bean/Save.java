/*
 * Bmob row marking one job for one user. user_id and invite_id link it to _User.user_id and
 * Invite.invite_id, and user_type holds the mark.
 */
package com.ixvoro.bean;

import cn.bmob.v3.BmobObject;

/**
 * A user's favourite mark on a job: user_type is 收藏 or 未收藏. obj_id carries the object id of
 * a row read back, so that the screens can delete it.
 */
public class Save extends BmobObject {
    /**
     * A separate field from BmobObject's own id, so a Save built from a row that was read back
     * still carries that row's id.
     */
    private String obj_id;
    private Integer save_id;
    private Integer user_id;
    private String user_type;
    private Integer invite_id;

    /**
     * Every field comes in here. The test later looks a mark up by user_id and expects user_type
     * 收藏 and the job's invite_id.
     */
    public Save(String obj_id, Integer save_id, Integer user_id, String user_type, Integer invite_id) {
        this.obj_id = obj_id;
        this.save_id = save_id;
        this.user_id = user_id;
        this.user_type = user_type;
        this.invite_id = invite_id;
    }

    public String getObj_id() {
        return obj_id;
    }

    public Integer getSave_id() {
        return save_id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public Integer getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(Integer invite_id) {
        this.invite_id = invite_id;
    }

    /**
     * Returns the same field as getUser_type, so callers may use either name.
     */
    public String getType() {
        return user_type;
    }
}

/*
 * Extends BmobUser with profile fields. LoginActivity sets the inherited username and password,
 * calls login, and then reads user_id from this same object to publish it in MainActivity.User_id.
 */
package com.ixvoro.bean;

import cn.bmob.v3.BmobUser;

/**
 * A user of the app: user_id is the number that jobs, favourites and applications refer to, and
 * channelId the push channel that reaches the user's device.
 */
public class _User extends BmobUser {
    /**
     * Boxed, so it is null until set or loaded. LoginActivity assigns it to the int
     * MainActivity.User_id, and a null would throw when unboxed there.
     */
    private Integer user_id;
    private String user_image;
    private String user_sex;
    /**
     * An Integer here, while Resume keeps age as a String.
     */
    private Integer user_age;
    private String user_qq;
    private String user_address;
    private String user_jieshao;
    /**
     * The apply test expects the push sent to a job's poster to carry this value as channel_id, so
     * it must be the poster's own channel.
     */
    private String channelId;

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public Integer getUser_age() {
        return user_age;
    }

    public void setUser_age(Integer user_age) {
        this.user_age = user_age;
    }

    public String getUser_qq() {
        return user_qq;
    }

    public void setUser_qq(String user_qq) {
        this.user_qq = user_qq;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_jieshao() {
        return user_jieshao;
    }

    public void setUser_jieshao(String user_jieshao) {
        this.user_jieshao = user_jieshao;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

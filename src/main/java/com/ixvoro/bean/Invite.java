/*
 * Bmob row for one job posting, passed to the list adapters and read through getters. Every field
 * except invite_classify is fixed by the constructor. DiscoverListAdapter combines title, address,
 * money, unit and days into a row, for example money 100 with unit 天 shown as 100元/天.
 */
package com.ixvoro.bean;

import cn.bmob.v3.BmobObject;

/**
 * A job posting. invite_classify holds the name of its type (a Classify row), which the type
 * filter of the job list matches.
 */
public class Invite extends BmobObject {
    private Integer invite_id;
    /**
     * classify_id and invite_classify both refer to a job type, one by Classify id and one by
     * Classify name. Nothing here keeps the two in step.
     */
    private Integer classify_id;
    private Integer user_id;
    private String invite_title;
    private String invite_time;
    private String invite_address;
    /**
     * Kept as text and shown exactly as stored. No arithmetic is done on it here.
     */
    private String invite_money;
    private String invite_danwei;
    private Integer invite_personNum;
    private String invite_personNumber;
    private String invite_context;
    private String invite_check;
    private String invite_urgent;
    private String invite_sex;
    /**
     * Boxed Integer that is concatenated into the days label, so 9 shows as 9天.
     */
    private Integer invite_days;
    private String invite_addressid;
    private String invite_date;
    private String invite_phonenum;
    private String invite_addresss;
    /**
     * The only field the constructor leaves out. It stays null until setInvite_classify is called.
     */
    private String invite_classify;

    /**
     * Takes every field in declaration order except invite_classify. Many neighbouring parameters
     * are Strings, so swapping two of them still compiles but stores each value in the wrong
     * field.
     */
    public Invite(Integer invite_id, Integer classify_id, Integer user_id, String invite_title,
            String invite_time, String invite_address, String invite_money, String invite_danwei,
            Integer invite_personNum, String invite_personNumber, String invite_context,
            String invite_check, String invite_urgent, String invite_sex, Integer invite_days,
            String invite_addressid, String invite_date, String invite_phonenum,
            String invite_addresss) {
        this.invite_id = invite_id;
        this.classify_id = classify_id;
        this.user_id = user_id;
        this.invite_title = invite_title;
        this.invite_time = invite_time;
        this.invite_address = invite_address;
        this.invite_money = invite_money;
        this.invite_danwei = invite_danwei;
        this.invite_personNum = invite_personNum;
        this.invite_personNumber = invite_personNumber;
        this.invite_context = invite_context;
        this.invite_check = invite_check;
        this.invite_urgent = invite_urgent;
        this.invite_sex = invite_sex;
        this.invite_days = invite_days;
        this.invite_addressid = invite_addressid;
        this.invite_date = invite_date;
        this.invite_phonenum = invite_phonenum;
        this.invite_addresss = invite_addresss;
    }

    public Integer getInvite_id() {
        return invite_id;
    }

    public Integer getClassify_id() {
        return classify_id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public String getInvite_title() {
        return invite_title;
    }

    public String getInvite_time() {
        return invite_time;
    }

    public String getInvite_address() {
        return invite_address;
    }

    public String getInvite_money() {
        return invite_money;
    }

    public String getInvite_danwei() {
        return invite_danwei;
    }

    public Integer getInvite_personNum() {
        return invite_personNum;
    }

    public String getInvite_personNumber() {
        return invite_personNumber;
    }

    public String getInvite_context() {
        return invite_context;
    }

    public String getInvite_check() {
        return invite_check;
    }

    public String getInvite_urgent() {
        return invite_urgent;
    }

    public String getInvite_sex() {
        return invite_sex;
    }

    public Integer getInvite_days() {
        return invite_days;
    }

    public String getInvite_addressid() {
        return invite_addressid;
    }

    public String getInvite_date() {
        return invite_date;
    }

    public String getInvite_phonenum() {
        return invite_phonenum;
    }

    public String getInvite_addresss() {
        return invite_addresss;
    }

    public String getInvite_classify() {
        return invite_classify;
    }

    /**
     * The only setter, so the type name can be filled in after the row has been built.
     */
    public void setInvite_classify(String invite_classify) {
        this.invite_classify = invite_classify;
    }
}

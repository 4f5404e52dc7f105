/*
 * Bmob row built only through setters and then sent. With no getters, none of its fields can be
 * read back through this class.
 */
package com.ixvoro.bean;

import cn.bmob.v3.BmobObject;

/**
 * A published resume, or a row that holds only the URL of an uploaded photo (resume_icon).
 */
public class Resume extends BmobObject {
    /**
     * Integer, like _User.user_id, so it can hold that number directly.
     */
    private Integer user_id;
    private String resume_name;
    private String resume_sex;
    /**
     * Age is text here, while _User.user_age is an Integer, so copying one into the other needs a
     * conversion.
     */
    private String resume_age;
    private String resume_email;
    private String resume_phone;
    /**
     * May be the only field set, with every other field left null.
     */
    private String resume_icon;

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setResume_name(String resume_name) {
        this.resume_name = resume_name;
    }

    public void setResume_sex(String resume_sex) {
        this.resume_sex = resume_sex;
    }

    public void setResume_age(String resume_age) {
        this.resume_age = resume_age;
    }

    public void setResume_email(String resume_email) {
        this.resume_email = resume_email;
    }

    public void setResume_phone(String resume_phone) {
        this.resume_phone = resume_phone;
    }

    public void setResume_icon(String resume_icon) {
        this.resume_icon = resume_icon;
    }
}

/*
 * Bmob row pairing a numeric type id with a name. It has only getters, so both values are fixed
 * when the object is built.
 */
package com.ixvoro.bean;

import cn.bmob.v3.BmobObject;

/**
 * A job type; an Invite names it in invite_classify.
 */
public class Classify extends BmobObject {
    private Integer classify_id;
    private String classify_name;

    public Classify(Integer classify_id, String classify_name) {
        this.classify_id = classify_id;
        this.classify_name = classify_name;
    }

    public Integer getClassify_id() {
        return classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }
}

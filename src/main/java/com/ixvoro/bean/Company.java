package com.ixvoro.bean;

import cn.bmob.v3.BmobObject;

/**
 * A recruiting company.
 */
public class Company extends BmobObject {
}

package com.ixvoro.bean;

/**
 * The user bean under the name PushActivity uses; it is the same thing as _User.
 */
public class Myuser extends _User {
}

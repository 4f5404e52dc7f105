/*
 * One static int shared by every screen in the process. It starts at 0 and keeps the last value
 * written.
 */
package com.ixvoro.fragment;

/**
 * Holds the id of the job being viewed, which both details screens read.
 */
public class IndexFragment {
    public static int invite_id;
}

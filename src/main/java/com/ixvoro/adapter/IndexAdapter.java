/*
 * Adds nothing, so favourite rows bind title, address, pay and days exactly as the job list does.
 */
package com.ixvoro.adapter;

import android.content.Context;

import com.ixvoro.bean.Invite;

import java.util.List;

/**
 * The favourites list: rows as in the job list.
 */
public class IndexAdapter extends DiscoverListAdapter {
    public IndexAdapter(Context context, List<Invite> list) {
        super(context, list);
    }
}

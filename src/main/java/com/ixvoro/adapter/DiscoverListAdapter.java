/*
 * Feeds the job list's ListView from a caller-owned list of Invite rows. Each row is inflated
 * once, reused when recycled, and filled with the title, the address, a pay label and a days
 * label.
 */
package com.ixvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.bean.Invite;
import com.ixvoro.parttimejobapp.R;

import java.util.List;

/**
 * A row per job: title, address, pay per unit and days.
 */
public class DiscoverListAdapter extends BaseAdapter {
    private Context context;
    private List<Invite> list;

    public DiscoverListAdapter(Context context, List<Invite> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_discover_list, parent, false);
        }
        // Pay is amount + 元/ + unit, so 100 and 天 give 100元/天. Days is count + 天, so 1 gives 1天.
        // Both use string concatenation, so a null value prints as the text null.
        Invite invite = list.get(position);
        ((TextView) convertView.findViewById(R.id.discoverlisttitle)).setText(invite.getInvite_title());
        ((TextView) convertView.findViewById(R.id.discoverlistaddress)).setText(invite.getInvite_address());
        //设置显示金额以及计算方式
        ((TextView) convertView.findViewById(R.id.discoverlistmoney)).setText(invite.getInvite_money() + "元/" + invite.getInvite_danwei());
        //显示工作天数
        ((TextView) convertView.findViewById(R.id.discoverlistdays)).setText(invite.getInvite_days() + "天");
        // The returned view is the recycled one when one was given.
        return convertView;
    }
}

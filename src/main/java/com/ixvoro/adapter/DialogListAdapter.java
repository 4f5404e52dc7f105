/*
 * Feeds the filter dialog's ListView from a caller-owned list of Dialogs. A row view is inflated
 * only when none is recycled, and the title and check box are then bound from the Dialogs at that
 * position.
 */
package com.ixvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvoro.bean.Dialogs;
import com.ixvoro.parttimejobapp.R;

import java.util.List;

/**
 * The rows of the filter dialog: a title and a check box, checked as the row says.
 */
public class DialogListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is stored by reference, not copied, so getView always draws what the caller's list
     * holds at that moment.
     */
    private List<Dialogs> list;

    public DialogListAdapter(Context context, List<Dialogs> list) {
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
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves it to the ListView to add the row. A null
        // getBool would throw when setChecked unboxes it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_dialog_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.dialoglisttitle)).setText(list.get(position).getTitle());
        ((CheckBox) convertView.findViewById(R.id.dialoglistviewcb)).setChecked(list.get(position).getBool());
        return convertView;
    }
}

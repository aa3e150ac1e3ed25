/*
 * Shows Repair records in the platform two-line row, with the title above the creation time.
 * ViewHolder inflates the row on first use and caches its two text views.
 */
package com.dalberix.android.property.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalberix.android.property.bean.Repair;

import java.util.List;

/**
 * Work orders: the title, and below it the time of the request.
 */
public class OrderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Repair> list;

    public OrderAdapter(Context context, List<Repair> list) {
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
        // Uses the platform layout, so its text ids are android.R.id.text1 and text2.
        ViewHolder holder = ViewHolder.get(context, convertView, parent,
                android.R.layout.simple_list_item_2, position, 0);
        Repair repair = list.get(position);
        // setText returns the holder, which lets both views be filled in one chain.
        holder.setText(android.R.id.text1, repair.getTitle()).setText(android.R.id.text2, repair.getCreatetime());
        return holder.getConvertView();
    }
}

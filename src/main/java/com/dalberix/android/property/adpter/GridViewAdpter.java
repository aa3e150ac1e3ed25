/*
 * Builds grid cells as plain TextViews with a drawable on top, pairing names[i] with icons[i].
 */
package com.dalberix.android.property.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * One cell per name: its icon above its name.
 */
public class GridViewAdpter extends BaseAdapter {

    private final Context context;
    private final int[] icons;
    private final String[] names;

    public GridViewAdpter(Context context, GridView gridView, int[] icons, String[] names, int columns) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count follows names, so icons needs at least as many entries.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is fully set up again below, so nothing from its earlier position
        // remains.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        // The resource ids go left, top, right, bottom; only top is set, which puts the icon above
        // the text.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        cell.setText(names[position]);
        return cell;
    }
}

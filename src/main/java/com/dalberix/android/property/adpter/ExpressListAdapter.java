/*
 * Binds ExpressList records to rows of the given layout, showing each one's company, code and
 * creation time. Rows are reused through ViewHolder, whose cached lookups spare getView a search
 * of the row each time.
 */
package com.dalberix.android.property.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalberix.android.property.R;
import com.dalberix.android.property.bean.ExpressList;

import java.util.List;

/**
 * The list is held by reference, so callers who change it must call notifyDataSetChanged to
 * refresh the rows.
 */
public class ExpressListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExpressList> list;
    /**
     * Must contain tv_express_company, tv_express_code and tv_express_time, which getView sets on
     * every row.
     */
    private final int layoutId;

    public ExpressListAdapter(Context context, List<ExpressList> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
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
        // Reuses the holder of convertView when one is given; otherwise the layout is inflated.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position, 0);
        ExpressList express = list.get(position);
        holder.setText(R.id.tv_express_company, express.getCompany())
                .setText(R.id.tv_express_code, express.getCode())
                .setText(R.id.tv_express_time, express.getCreatetime());
        return holder.getConvertView();
    }
}

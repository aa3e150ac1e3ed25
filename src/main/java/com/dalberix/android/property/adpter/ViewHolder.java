/*
 * Caches a list row's inflated view and its child views by id. get either inflates a new row and
 * tags it with a fresh holder, or returns the holder tagged on a recycled row. getView then finds
 * each child once and remembers it.
 */
package com.dalberix.android.property.adpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the views of one list row; the row's tag is its holder, so a recycled row brings its
 * holder back.
 */
public class ViewHolder {

    /**
     * Maps a child id to its view; getView fills it lazily, so each findViewById runs once per
     * row.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
            int position, int type) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Holds because the constructor set this tag on every row it inflated.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id is looked up again on every call, because a null entry reads back as not
        // found.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's T must match the view's real class, or a ClassCastException
        // comes where the result is used.
        return (T) view;
    }

    public ViewHolder setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }
}

/*
 * Feeds a RecyclerView one centered TextView per user, showing getOwnename. onCreateViewHolder
 * builds the bare view and Holder keeps it. onBindViewHolder then sets the text for each position.
 */
package com.dalberix.android.property.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalberix.android.property.bean.User;

import java.util.List;

/**
 * The home page footer's owners, one name each.
 */
public class MyRecyerViewAdp extends RecyclerView.Adapter<MyRecyerViewAdp.Holder> {

    private final Context context;
    private final List<User> users;

    public MyRecyerViewAdp(Context context, List<User> users, RecyclerView recyclerView) {
        this.context = context;
        this.users = users;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        // Built in code with no layout file; the padding is 16 pixels on each side.
        name.setPadding(16, 16, 16, 16);
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the text changes when a view is rebound, since its look was fixed when it was
        // created.
        holder.name.setText(users.get(position).getOwnename());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Keeps the TextView so binding needs no lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}

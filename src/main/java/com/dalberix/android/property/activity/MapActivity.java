/*
 * Shows the logged-in user's house information as centered text under a heading, built in code
 * with no layout file.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dalberix.android.property.app.YFLoginManager;

/**
 * 我的位置. A map SDK is a renderer that can't be had here: this plain stand-in screen shows the
 * user's house in words instead of on a map.
 */
public class MapActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        // The house text comes from the user kept by YFLoginManager, so this screen expects
        // someone to be logged in.
        page.setText("我的位置\n" + YFLoginManager.getInstance(this).getUser().getHouseInfo());
        setContentView(page);
    }
}

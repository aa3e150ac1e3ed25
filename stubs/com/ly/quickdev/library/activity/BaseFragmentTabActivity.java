/*
 * Stand-in for the quickdev library's tab activity (the maker's own library, not served): a
 * FragmentTabHost with one tab per fragment that the subclass names.
 */
package com.ly.quickdev.library.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.R;

import java.util.Collection;

public abstract class BaseFragmentTabActivity extends FragmentActivity {

    protected FragmentTabHost mFragmentTabHost;

    public abstract Class<? extends Fragment>[] getFragments();

    public abstract String[] getTabTitles();

    public abstract int[] getTabIcons();

    public abstract Bundle getFragmentArguments(int i);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_tab);
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        Class<? extends Fragment>[] fragments = getFragments();
        for (int i = 0; i < fragments.length; i++) {
            mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec(getTabTitles()[i])
                    .setIndicator(getIndicatorView(i)), fragments[i], getFragmentArguments(i));
        }
    }

    public View getIndicatorView(int i) {
        View v = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ((ImageView) v.findViewById(R.id.icon)).setImageResource(getTabIcons()[i]);
        ((TextView) v.findViewById(R.id.title)).setText(getTabTitles()[i]);
        return v;
    }

    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

/*
 * Shared base for the tab fragments, giving them a short toast and a one-line text page centred on
 * screen.
 */
package com.dalberix.android.property.fragment;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        // The toast takes its context from getActivity, so the fragment must be attached when this
        // is called.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A page that only shows a line of text in its middle. */
    protected View plainPage(String text) {
        TextView page = new TextView(getActivity());
        page.setGravity(Gravity.CENTER);
        page.setText(text);
        return page;
    }
}

/*
 * Tab page that shows only a centred line of text built by BaseFragment.plainPage; it inflates no
 * layout and loads nothing.
 */
package com.dalberix.android.property.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 周边
 */
public class AroundFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return plainPage("周边商家即将上线");
    }
}

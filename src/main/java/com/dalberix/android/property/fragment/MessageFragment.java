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
 * 物业服务
 */
public class MessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return plainPage("物业服务即将上线");
    }
}

/*
 * Shows the current user's repair work orders in one of three tabs, each filtered by a status, and
 * opens a detail screen when an order is tapped. The selected tab index in state drives both the
 * highlighted header and the status sent to the server. Tab clicks, pull-to-refresh and onResume
 * all re-run the same fetch, and its reply replaces the contents of the shared list that backs the
 * adapter. The adapter is created on the first successful reply and only notified after that, so
 * list must stay the same object.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.adpter.OrderAdapter;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.Repair;
import com.dalberix.android.property.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单页面
 */
public class OrderListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{

    /**
     * Tab headers, in the same order as the indices 0, 1 and 2 used for state.
     */
    private TextView dealWith, dealingWith, completed;
    private View loading;

    private PullToRefreshListView listView;
    private OrderAdapter adapter;
    private List<Repair> list = new ArrayList<Repair>();

    /**
     * Selected tab index, 0 to 2; read from the "state" extra at start and forwarded to the detail
     * screen.
     */
    private int state = 0;
    /**
     * Indexed by state, so changeColor can highlight the header at position state.
     */
    private TextView[] textViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        state = getIntent().getIntExtra("state", 0);
        initView();
        initData();
    }

    private void initView() {
        dealWith = (TextView) findViewById(R.id.tv_order_dealWith);
        dealWith.setOnClickListener(this);
        dealingWith = (TextView) findViewById(R.id.tv_order_dealingWith);
        dealingWith.setOnClickListener(this);
        completed = (TextView) findViewById(R.id.tv_order_complete);
        completed.setOnClickListener(this);
        // The array order must match the indices that onClick passes to refreshView.
        textViews = new TextView[] {dealWith, dealingWith, completed};
        changeColor(state);

        loading = findViewById(R.id.loading);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        // The tab index maps to a server status one higher: 0 sends "1", 1 sends "2", and any
        // other value, including 2, sends "3".
        String status;
        if (state == 0) {
            status = String.valueOf(1);
        } else if (state == 1) {
            status = String.valueOf(2);
        } else {
            status = String.valueOf(3);
        }

        User user = YFLoginManager.getInstance(this).getUser();
        // Captures the tab this request was made for, so the reply can be compared with the tab
        // that is selected when it arrives.
        final int tab = state;
        YFHttpClientImpl.getInstance().getRepairing(user.getId() + "", status, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String strJson, String msg, int code) {
                // A late reply for a tab no longer selected is dropped.
                if (tab != state) {
                    return;
                }
                hiddenLoading();
                listView.onRefreshComplete();

                List<Repair> repairs = JsonUtils.parseList(strJson, Repair.class);
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds a reference to this same list.
                list.clear();
                list.addAll(repairs);
                if (adapter == null) {
                    adapter = new OrderAdapter(getActivity(), list);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReceiveError(String errMsg, int code) {
                hiddenLoading();
                listView.onRefreshComplete();
                showToast(errMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_dealWith:
                refreshView(0);
                break;
            case R.id.tv_order_dealingWith:
                refreshView(1);
                break;
            case R.id.tv_order_complete:
                refreshView(2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The parameter shadows the field. The field is set first so that the reply guard in initData
     * compares against the new tab.
     */
    private void refreshView(int state) {
        this.state = state;
        changeColor(state);
        // Hides the list behind the loading view until a reply arrives. Pull-to-refresh and
        // onResume do not go through here, so the list stays visible in those cases.
        showLoading();
        initData();
    }

    private void changeColor(int state) {
        int len = textViews.length;
        for (int i = 0; i < len; i++) {
            if (state == i) {
                textViews[i].setBackgroundResource(R.drawable.bg_line_green);
                textViews[i].setTextColor(getResources().getColor(R.color.main_color));
            } else {
                textViews[i].setBackgroundResource(R.color.white);
                textViews[i].setTextColor(getResources().getColor(R.color.text_more_gray));
            }
        }
    }

    private void hiddenLoading() {
        loading.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so those are subtracted before indexing list;
        // with one header, position 1 reads list.get(0).
        int pos = position - listView.getRefreshableView().getHeaderViewsCount();

        Repair repair = list.get(pos);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // Forwards the tab index, not the server status derived from it.
        intent.putExtra("state", state);
        intent.putExtra("repair", repair);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        initData();
    }
}

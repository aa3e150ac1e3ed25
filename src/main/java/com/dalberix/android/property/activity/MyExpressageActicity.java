/*
 * Shows the user's parcels in two states, received (1) and not received (0), with a count for each
 * and a pull-to-refresh list of the selected state. onCreate starts two count-only requests, then
 * builds the views and selects received, which loads that state's list. getData sends currentState
 * to the server; its reply refills mList, which the adapter shares, and updates that state's
 * count. Switching states sets currentState before requesting, and replies for a state no longer
 * selected are dropped.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.adpter.ExpressListAdapter;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.ExpressList;
import com.dalberix.android.property.bean.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyExpressageActicity extends BaseTitleActivity implements
		PullToRefreshBase.OnRefreshListener {

	private View llReceived, llUnReceive;
	private TextView year, day, mUnReceive, mReceived;
	private PullToRefreshListView listView;
	private View[] views;
	private ExpressListAdapter adapter;
	/**
	 * Owned by this activity and handed to the adapter as the same reference, so it is always
	 * refilled in place.
	 */
	private List<ExpressList> mList = new ArrayList<ExpressList>();
	private int currentState = 0; // 0:表示未接收，1：已接收
	private View loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_expressage_activity);
		getReceivedList(); // 获取已接收列表
		// Both count callbacks write to mReceived and mUnReceive, which initView assigns, so they
		// rely on replies arriving after onCreate has finished.
		getUnReceivedList(); // 获取未接收列表
		initView();
	}

	private void initView() {
		llReceived = findViewById(R.id.ll_express_received);
		llReceived.setOnClickListener(this);
		llUnReceive = findViewById(R.id.ll_express_unReceive);
		llUnReceive.setOnClickListener(this);
		// changeColor relies on this order: index 0 is the received view and index 1 is the
		// not-received view.
		views = new View[] { llReceived, llUnReceive };
		year = (TextView) findViewById(R.id.tv_express_year);
		day = (TextView) findViewById(R.id.tv_express_day);
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added; a month value of 2 is shown as 3月.
		String strYear = "今天是" + cal.get(Calendar.YEAR) + "年"
				+ (cal.get(Calendar.MONTH) + 1) + "月";
		String strDay = cal.get(Calendar.DAY_OF_MONTH) + "日";
		year.setText(strYear);
		day.setText(strDay);
		mReceived = (TextView) findViewById(R.id.tv_express_received);
		mUnReceive = (TextView) findViewById(R.id.tv_express_unReceive);
		loading = findViewById(R.id.loading);
		listView = (PullToRefreshListView) findViewById(R.id.pull_my_expressage_list);
		listView.setOnRefreshListener(this);
		// Selecting state 1 here also starts the first list load, so listView and loading must
		// already be assigned.
		refreshView(1); // 显示左边已选部分
	}

	private void getData() {
		final User user = YFLoginManager.getInstance(this).getUser();
		// The state is captured at request time so the reply can tell whether the selection has
		// changed since.
		final int state = currentState;
		YFHttpClientImpl.getInstance().getExpressInfo(user.getId(),
				String.valueOf(currentState), new YFAjaxCallBack() {
					@Override
					public void onReceiveData(String data, String msg,
							int errorCode) {
						// A late reply for a state no longer selected is dropped.
						if (state != currentState) {
							return;
						}
						hiddenLoading();
						listView.onRefreshComplete();
						List<ExpressList> lists = JsonUtils.parseList(data,
								ExpressList.class);
						// A null parse result is taken as an empty list, as in the counts.
						if (lists == null) {
							lists = new ArrayList<ExpressList>();
						}
						// The list reply also refreshes the count, keeping the number in line with
						// the list shown.
						if (currentState == 1) {
							mReceived.setText(String.valueOf(lists.size()));
						} else {
							mUnReceive.setText(String.valueOf(lists.size()));
						}
						mList.clear();
						mList.addAll(lists);
						// The adapter is created on the first accepted reply and is afterwards
						// only notified, since mList keeps the same identity.
						if (adapter == null) {
							adapter = new ExpressListAdapter(
									MyExpressageActicity.this, mList,
									R.layout.item_express_list);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onReceiveError(String msg, int errorCode) {
						// Unlike the success path, errors are not checked against the current
						// state, so a late error still hides loading and shows a toast.
						hiddenLoading();
						listView.onRefreshComplete();
						showToast(msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_express_received:
			refreshView(1);
			break;
		case R.id.ll_express_unReceive:
			refreshView(0);
			break;
		}
	}

	/**
	 * Example: tapping not received while a received load is pending sets currentState to 0, so
	 * the received reply sees 1 != 0 and is dropped.
	 */
	private void refreshView(int state) {
		currentState = state;
		changeColor(state);
		showLoading();
		getData();
	}

	/**
	 * Any state other than 1 highlights the right-hand view.
	 */
	private void changeColor(int state) {
		if (state == 1) {
			// 显示左边的内容
			views[0].setBackgroundResource(R.drawable.shape_express_selected);
			views[1].setBackgroundResource(R.drawable.shape_express_unselect);
		} else {
			// 显示右边的内容
			views[0].setBackgroundResource(R.drawable.shape_express_unselect);
			views[1].setBackgroundResource(R.drawable.shape_express_selected);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Reloads the current state without the loading view; the reply's onRefreshComplete ends
		// the pull indicator.
		getData();
	}

	private void showLoading(){
		loading.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void hiddenLoading(){
		loading.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the count is set from this reply; a null parse result shows 0 and the list is left
	 * alone.
	 */
	private void getReceivedList() { // 获取接收列表
		final User user = YFLoginManager.getInstance(this).getUser();
		YFHttpClientImpl.getInstance().getExpressInfo(user.getId(),
				String.valueOf(1), new YFAjaxCallBack() {
					@Override
					public void onReceiveData(String data, String msg,
							int errorCode) {
						List<ExpressList> receivedList = JsonUtils.parseList(
								data, ExpressList.class);
						if (receivedList != null) {
							mReceived
									.setText(String.valueOf(receivedList.size()));
						} else {
							mReceived.setText(String.valueOf(0));
						}
					}

					@Override
					public void onReceiveError(String msg, int errorCode) {
						// On error only a toast is shown, and the count keeps whatever text it
						// had.
						showToast(msg);
					}
				});
	}

	private void getUnReceivedList() { // 获取未接收列表
		final User user = YFLoginManager.getInstance(this).getUser();
		YFHttpClientImpl.getInstance().getExpressInfo(user.getId(),
				String.valueOf(0), new YFAjaxCallBack() {
					@Override
					public void onReceiveData(String data, String msg,
							int errorCode) {
						List<ExpressList> unReceiveList = JsonUtils.parseList(
								data, ExpressList.class);
						if (unReceiveList != null) {
							mUnReceive.setText(String.valueOf(unReceiveList
									.size()));
						} else {
							mUnReceive.setText(String.valueOf(0));
						}
					}

					@Override
					public void onReceiveError(String msg, int errorCode) {
						showToast(msg);
					}
				});
	}
}

/*
 * Shared base of the screens: its helpers show short toasts and a blocking progress dialog, check
 * phone and password input, fill a two-line list, and build the callback that closes a form screen
 * when its request succeeds. One progress dialog is made on first use and then reused. Each
 * request path calls showProgressDialog before sending and cancelProgressDialog in both callback
 * branches.
 */
package com.dalberix.android.property.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dalberix.android.property.api.YFAjaxCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: toasts, a progress dialog and the input rules of the forms.
 */
public class BaseTitleActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Made lazily by showProgressDialog and kept for the activity's life, so later calls only
     * change its message.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String msg) {
        // Not cancelable, so the user can't dismiss it while a request runs; only
        // cancelProgressDialog closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        // Calling this before any show does nothing, because the dialog is still null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /** 6 to 16 letters and digits. */
    public boolean isPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,16}");
    }

    /** The phone number with its middle four digits masked: 138****0001. */
    public String hideRealPhone(String phone) {
        // Null or shorter input comes back unchanged, which keeps the substrings below in range.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps characters 0 to 2 and everything from 7 on, so 13800000001 gives 138 + **** +
        // 0001, and longer input keeps its whole tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Shows each pair in a plain two-line list: its first text above its second. */
    public void showTwoLineList(ListView listView, List<String[]> pairs) {
        // Each pair becomes a map keyed "first" and "second", which the adapter binds to text1 and
        // text2 of the platform layout; only the first two entries of each array are read.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String[] pair : pairs) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("first", pair[0]);
            row.put("second", pair[1]);
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] {"first", "second"}, new int[] {android.R.id.text1, android.R.id.text2}));
    }

    /** Answers a form's request: closes the screen with "提交成功！", or shows the refusal. */
    public YFAjaxCallBack finishOnSuccess() {
        return new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                // Dismissed on both branches so the dialog opened before the request never stays
                // up; on success the toast is shown before finish closes the screen.
                cancelProgressDialog();
                showToast("提交成功！");
                finish();
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
                cancelProgressDialog();
                showToast(msg);
            }
        };
    }
}

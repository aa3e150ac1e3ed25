/*
 * Loads the notices for the logged-in user's area, shows each one's title and creation time, and
 * opens the tapped notice. The request starts in onCreate, and its success callback replaces the
 * notices field. onItemClick reads the same list, so a row's position matches a notice's index
 * because both come from one parse.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.Notice;
import com.dalberix.android.property.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区公告: the notices of the "type" extra, type 2 when it has none; a tap opens one.
 */
public class CommunityNoticeActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Empty until the answer arrives, so no rows exist to tap before then.
     */
    private List<Notice> notices = new ArrayList<Notice>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        User user = YFLoginManager.getInstance(this).getUser();
        // Sent as text because every API field is a form string; with no extra, 2 is sent.
        String type = String.valueOf(getIntent().getIntExtra("type", 2));
        YFHttpClientImpl.getInstance().getNoticeList(user.getAreaid(), user.getId(), type, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                // Replaces the whole list; the rows below are built from it in order, so row n
                // shows notice n.
                notices = JsonUtils.parseList(data, Notice.class);
                List<String[]> rows = new ArrayList<String[]>();
                for (Notice notice : notices) {
                    rows.add(new String[] {notice.getTitle(), notice.getCreatetime()});
                }
                showTwoLineList(listView, rows);
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the notice at the tapped position under the "notice" key.
        startActivity(new Intent(this, NoticeDetail.class).putExtra("notice", notices.get(position)));
    }
}

/*
 * Fetches the suggestions of the user whose id arrives as the "userId" extra and lists each title
 * above its content. The request starts in onCreate, and the callback fills the list through
 * showTwoLineList. A refusal or network failure only shows its message.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.bean.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的建议: the suggestions of the user of the "userId" extra.
 */
public class SuggestionListActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Final so the anonymous callback can set the adapter on it when the answer arrives.
        final ListView listView = (ListView) findViewById(R.id.list_view);
        YFHttpClientImpl.getInstance().getSuggestionList(getIntent().getStringExtra("userId"), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                List<String[]> rows = new ArrayList<String[]>();
                // Parsed straight into rows; the suggestion beans are not kept, so the rows have
                // no tap action.
                for (Suggestion suggestion : JsonUtils.parseList(data, Suggestion.class)) {
                    rows.add(new String[] {suggestion.getTitle(), suggestion.getContent()});
                }
                showTwoLineList(listView, rows);
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
                showToast(msg);
            }
        });
    }
}

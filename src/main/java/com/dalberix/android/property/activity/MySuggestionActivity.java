/*
 * Shows the suggestion form for one notice: read-only with text from the "detail" preferences, or
 * editable for a new suggestion. onCreate picks the mode by matching the stored noticeId against
 * the notice extra. submit checks both fields and posts through addSuggestion, whose
 * finishOnSuccess callback closes the screen.
 */
package com.dalberix.android.property.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.Notice;
import com.dalberix.android.property.util.StringUtils;

/**
 * 我的建议 on the notice of the "notice" extra: the suggestion that the home page stored in the
 * "detail" preferences when it is this notice's, else a form that adds one.
 */
public class MySuggestionActivity extends BaseTitleActivity {

    private EditText title, content;
    private Notice notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        notice = getIntent().getParcelableExtra("notice");
        title = (EditText) findViewById(R.id.et_form_title);
        content = (EditText) findViewById(R.id.et_form_content);
        SharedPreferences preferences = getSharedPreferences("detail", Context.MODE_PRIVATE);
        // Both must hold, isPush true and a stored noticeId equal to this notice's id; otherwise
        // the form stays empty and editable.
        if (preferences.getBoolean("isPush", false)
                && notice.getId().equals(preferences.getString("noticeId", null))) {
            title.setText(preferences.getString("title", ""));
            content.setText(preferences.getString("content", ""));
            // Disabling the fields and hiding the button makes the stored suggestion view-only,
            // with no way to reach submit.
            title.setEnabled(false);
            content.setEnabled(false);
            findViewById(R.id.btn_form_submit).setVisibility(View.GONE);
        }
    }

    public void submit(View view) {
        String strTitle = title.getText().toString();
        String strContent = content.getText().toString();
        if (StringUtils.isBlank(strTitle) || StringUtils.isBlank(strContent)) {
            showToast("建议标题和内容不能为空！");
            return;
        }
        showProgressDialog("正在提交数据...");
        // finishOnSuccess closes the progress dialog opened above, whichever answer comes back.
        YFHttpClientImpl.getInstance().addSuggestion(YFLoginManager.getInstance(this).getUser().getId(),
                notice.getId(), strTitle, strContent, finishOnSuccess());
    }
}

/*
 * Collects a repair title and description and sends them with the logged-in user's id through
 * addRepair. The shared form layout supplies the fields, and finishOnSuccess closes the dialog and
 * the screen once the server accepts.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.util.StringUtils;

/**
 * 在线报修: a repair request; the server lists it as a new work order (status 1).
 */
public class OnLineRepairsActivity extends BaseTitleActivity {

    private EditText title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        title = (EditText) findViewById(R.id.et_form_title);
        content = (EditText) findViewById(R.id.et_form_content);
    }

    public void submit(View view) {
        String strTitle = title.getText().toString();
        String strContent = content.getText().toString();
        // Both fields need non-blank text; if either is blank, nothing is sent.
        if (StringUtils.isBlank(strTitle) || StringUtils.isBlank(strContent)) {
            showToast("报修标题和内容不能为空！");
            return;
        }
        showProgressDialog("正在提交数据...");
        // No status is sent: the request carries only the user id, title and content.
        YFHttpClientImpl.getInstance().addRepair(YFLoginManager.getInstance(this).getUser().getId(),
                strTitle, strContent, finishOnSuccess());
    }
}

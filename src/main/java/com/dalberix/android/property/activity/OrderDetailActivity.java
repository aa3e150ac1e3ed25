/*
 * Shows one work order, passed as a Serializable "repair" extra, with a state label chosen by the
 * integer "state" extra.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalberix.android.property.R;
import com.dalberix.android.property.bean.Repair;

/**
 * 工单详情: the "repair" extra under the name of its tab, the "state" extra.
 */
public class OrderDetailActivity extends BaseTitleActivity {

    /**
     * Indexed by the state extra: 0 gives 待处理, 1 gives 处理中 and 2 gives 已完成; a missing extra counts
     * as 0.
     */
    private static final String[] STATES = {"待处理", "处理中", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Read with getSerializableExtra, so the sender must put the Repair in as a Serializable.
        Repair repair = (Repair) getIntent().getSerializableExtra("repair");
        ((TextView) findViewById(R.id.tv_order_state)).setText(STATES[getIntent().getIntExtra("state", 0)]);
        ((TextView) findViewById(R.id.tv_order_title)).setText(repair.getTitle());
        ((TextView) findViewById(R.id.tv_order_time)).setText(repair.getCreatetime());
        ((TextView) findViewById(R.id.tv_order_content)).setText(repair.getContent());
    }
}

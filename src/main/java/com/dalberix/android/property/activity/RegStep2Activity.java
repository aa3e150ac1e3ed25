/*
 * Second registration step, where the user picks owner or tenant with two check boxes. The choice
 * is passed on, with the mobile number from the previous step, to the code-check step. The boxes'
 * listeners keep at most one checked and recolor their labels, and owner is checked at start.
 * toNext reads the final state of the boxes.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalberix.android.property.R;

/**
 * 1.注册第二个步骤
 *  身份判断
 */
public class RegStep2Activity extends BaseTitleActivity {

    private CheckBox cbOwner, cbTenant;
    private TextView tvOwner, tvTenant;

    private boolean isOwner;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_step3);
        mobile = getIntent().getStringExtra("mobile");
        initView();
    }

    private void initView() {
        tvOwner = (TextView) findViewById(R.id.reg_isOwner);
        tvOwner.setTextColor(getResources().getColor(R.color.main_color));
        tvTenant = (TextView) findViewById(R.id.reg_tenant);
        cbOwner = (CheckBox) findViewById(R.id.cb_owner);
        // This box is checked before its listener is attached, so the listener does not run here;
        // the label color is set by hand just above instead.
        cbOwner.setChecked(true);
        cbOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tvOwner.setTextColor(getResources().getColor(R.color.main_color));
                    // Checking one box unchecks the other. That nested change fires the other
                    // box's listener, which only grays its label because it now reports unchecked.
                    cbTenant.setChecked(false);
                } else {
                    tvOwner.setTextColor(getResources().getColor(R.color.text_more_gray));
                }
            }
        });

        cbTenant = (CheckBox) findViewById(R.id.cb_tenant);
        cbTenant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tvTenant.setTextColor(getResources().getColor(R.color.main_color));
                    cbOwner.setChecked(false);
                } else {
                    tvTenant.setTextColor(getResources().getColor(R.color.text_more_gray));
                }
            }
        });
    }

    public void toNext(View view) {

        // Unchecking the selected box leaves neither box checked, so that case is caught here.
        if (!cbOwner.isChecked() && !cbTenant.isChecked()) {
            showToast("请选择您的身份！");
            return;
        } else {
            if (cbOwner.isChecked()) {
                isOwner = true;
            } else {
                isOwner = false;
            }

            Intent intent = new Intent(this, RegStep3Activity.class);
            // Sent as "flag"; true means owner.
            intent.putExtra("flag", isOwner);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
        }
    }
}

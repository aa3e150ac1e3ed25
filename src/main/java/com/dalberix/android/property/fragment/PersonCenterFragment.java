/*
 * Profile tab: it inflates its layout, fills the name and tel from the stored user, and wires the
 * logout button.
 */
package com.dalberix.android.property.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalberix.android.property.R;
import com.dalberix.android.property.activity.LoginActivity;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.User;

/**
 * 个人中心: the user's name and tel, and logout.
 */
public class PersonCenterFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_center, container, false);
        // The user is read once per view creation, so a name changed later shows only after the
        // view is rebuilt. The two setText calls below expect a signed-in user.
        User user = YFLoginManager.getInstance(getActivity()).getUser();
        ((TextView) view.findViewById(R.id.tv_person_name)).setText(user.getOwnename());
        ((TextView) view.findViewById(R.id.tv_person_tel)).setText(user.getTel());
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user is cleared before LoginActivity starts, so that screen finds no
                // user to go straight on with. This fragment's activity is not finished here.
                YFLoginManager.getInstance(getActivity()).logout();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        return view;
    }
}

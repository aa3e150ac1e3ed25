/*
 * Runs the four-tab main screen: the base tab activity reads titles, fragment classes and icons
 * from the getters here. On create, and again when a new intent carries isLogout, push is resumed
 * and the logged-in user's phone number is registered as push alias with house-location tags
 * fetched from the server. An integer "flag" extra on the starting or new intent is routed by
 * pushSkip to a matching list screen. The tags request is asynchronous, so registration finishes
 * some time after onCreate returns.
 */
package com.dalberix.android.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ly.quickdev.library.activity.BaseFragmentTabActivity;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.PushTags;
import com.dalberix.android.property.bean.User;
import com.dalberix.android.property.fragment.AroundFragment;
import com.dalberix.android.property.fragment.HomeFragment;
import com.dalberix.android.property.fragment.MessageFragment;
import com.dalberix.android.property.fragment.PersonCenterFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseFragmentTabActivity {

    private LayoutInflater inflater;
    private List<Fragment> list;
    private FragmentTabHost tabHost;

    /**
     * tabTitles, fragmentClass and imageId are parallel arrays: tab i uses entry i of each, so
     * reorder all three together.
     */
    private String[] tabTitles = {"首页", "周边", "物业服务", "个人中心"};
    private Class[] fragmentClass = {HomeFragment.class, AroundFragment.class,
            MessageFragment.class, PersonCenterFragment.class};
    private int[] imageId = {R.drawable.home_tab_background, R.drawable.service_tab_background,
            R.drawable.message_tab_background, R.drawable.personcenter_tab_background};

    @Override
    public Class<? extends Fragment>[] getFragments() {
        return fragmentClass;
    }

    @Override
    public String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    public Bundle getFragmentArguments(int i) {
        // Every tab index gets null here rather than an arguments Bundle.
        return null;
    }

    @Override
    public int[] getTabIcons() {
        return imageId;
    }

    @Override
    public View getIndicatorView(int i) {
        // The base indicator view is reused and only its title is recoloured, so its layout must
        // contain a TextView with id title.
        View v = super.getIndicatorView(i);
        TextView tv = (TextView) v.findViewById(R.id.title);
        // A colour state list lets the title colour change with the tab's state instead of staying
        // fixed.
        tv.setTextColor(getResources().getColorStateList(R.color.text_color));
        return v;
    }

    public void setCurrentTab(int index){
        // The index follows the order of the tab arrays: 0 is HomeFragment and 3 is
        // PersonCenterFragment.
        mFragmentTabHost.setCurrentTab(index);
    }

    private boolean isLogout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setDebugMode(true);
        initTags();

        // A plain launch has no extra, so the default 0 matches no branch and only the tabs are
        // shown.
        pushSkip(getIntent().getIntExtra("flag",0));

    }

    /**
     * Branches are checked in order and any unmatched value does nothing. Flags 1 and 2 are
     * accepted but open nothing. For example, flag 112 falls in 110..114 and opens the notice list
     * with type 2, while flag 125 opens the suggestion list for the current user's id.
     */
    private void pushSkip(int flag){
        if (flag==1){
            //点赞

        }else if(flag==2){
            //回复建议

        }else if(flag==3){
            //工单回复
            startActivity(new Intent(this, OrderListActivity.class));
        }else if(flag==4){
            //快递
            startActivity(new Intent(this, MyExpressageActicity.class));

        }else if(flag==101){
            //单条
            startActivity(new Intent(this, CommunityNoticeActivity.class).putExtra("type", 1));

        }else if (flag>=110&&flag<=114){
            //小区推送
            startActivity(new Intent(this, CommunityNoticeActivity.class).putExtra("type", 2));

        }else if(flag>=120&&flag<=131){
            User user = YFLoginManager.getInstance(this).getUser();
            startActivity(new Intent(this, SuggestionListActivity.class).putExtra("userId", user.getId()));

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routing runs before the logout check, so a reused activity still opens the pushed
        // screen.
        pushSkip(intent.getIntExtra("flag",0));

        isLogout = intent.getBooleanExtra("isLogout", false);
        if(isLogout){
            // Tags are registered again for whoever is logged in now, and the view returns to the
            // first tab.
            initTags();
            JPushInterface.resumePush(getApplicationContext());
            JPushInterface.setDebugMode(true);
            setCurrentTab(0);
        }
    }

    /**
     * Requests the push tags for the user's house info. On success, the five md5 values of the
     * first list entry are put into a HashSet, which merges any duplicates. An empty or
     * unparseable reply leaves the set empty, and that empty set is still sent together with the
     * phone alias. On a request error, no alias or tags are set.
     */
    private void initTags() {
        final User user = YFLoginManager.getInstance(this).getUser();
        YFHttpClientImpl.getInstance().getHouseTag(user.getHouseInfo(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                //获取tag
                List<PushTags> tagses = JsonUtils.parseList(data, PushTags.class);
                Set<String> set = new HashSet<>();
                if (!isEmpty(tagses)) {
                    // Only the first entry is used, even if the server returns several.
                    PushTags tags = tagses.get(0);
                    set.add(tags.getAreamd5());
                    set.add(tags.getBuildingmd5());
                    set.add(tags.getUnitmd5());
                    set.add(tags.getFloormd5());
                    set.add(tags.getHousenumbermd5());
                }
                JPushInterface.setAliasAndTags(getApplicationContext(), user.getTel(), set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {

                    }
                });
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {

            }
        });
    }

}

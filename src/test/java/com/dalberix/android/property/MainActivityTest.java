/*
 * Robolectric tests of MainActivity's tabs, its home menu grid, the push alias and tags, and the
 * flag extra that opens a screen on start or on a new Intent. homeGrid, also used by HomeTest,
 * settles pending work and waits for the first page of the home fragment's grid pager, where menu
 * taps are made. The server's menu row is edited in place to vary the number of labels.
 */
package com.dalberix.android.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalberix.android.property.activity.CommunityNoticeActivity;
import com.dalberix.android.property.activity.MainActivity;
import com.dalberix.android.property.activity.MyExpressageActicity;
import com.dalberix.android.property.activity.OrderListActivity;
import com.dalberix.android.property.activity.SuggestionListActivity;
import com.dalberix.android.property.fragment.AroundFragment;
import com.dalberix.android.property.fragment.HomeFragment;
import com.dalberix.android.property.fragment.MessageFragment;
import com.dalberix.android.property.fragment.PersonCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

public class MainActivityTest extends ServerTestCase {

    /** The home page's grid page 0, once the menu labels have arrived. */
    public static GridView homeGrid(MainActivity main) throws Exception {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        // Settling first lets queued loads run, so the pager's pages can be added before the wait.
        settle();
        ViewPager grids = (ViewPager) field(home, "vpGrids");
        waitFor(() -> grids.getChildCount() > 0);
        return (GridView) grids.getChildAt(0);
    }

    @Test
    public void fourTabsAndTheHomeGridSwitchesBetweenThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        settle();
        String[] titles = {"首页", "周边", "物业服务", "个人中心"};
        Class<?>[] pages = {HomeFragment.class, AroundFragment.class, MessageFragment.class, PersonCenterFragment.class};
        // Going from tab 3 down to 0 checks each indicator title and fragment, and leaves the home
        // tab current for the grid taps below.
        for (int i = 3; i >= 0; i--) {
            View indicator = shadowOf(shadowOf(tabs).getSpecByTag(titles[i])).getIndicatorAsView();
            assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.title)).getText());
            main.setCurrentTab(i);
            Class<?> type = pages[i];
            String tag = titles[i];
            // Tag and type are copied into effectively final locals for the lambda; the page must
            // be both the right class and visible.
            waitFor(() -> {
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(tag);
                return type.isInstance(page) && page.isVisible();
            });
        }
        // Grid position 3 switches to tab 1 and position 5 to tab 2, rather than starting a
        // screen.
        homeGrid(main).performItemClick(null, 3, 3);
        assertEquals(1, tabs.getCurrentTab());
        main.setCurrentTab(0);
        homeGrid(main).performItemClick(null, 5, 5);
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHomeGridTakesMoreOrFewerThanEightMenuLabels() throws Exception {
        // The stub server's db maps a table name to its rows. Changing the first menu row changes
        // what every later menu request returns.
        Map<String, Object> menu = ((Map<String, List<Map<String, Object>>>) field(server, "db")).get("menu").get(0);
        // Ten labels, more than one page of eight holds, must give the grid pager two pages, both
        // added as children.
        menu.put("name", "项目介绍,社区公告,在线报修,便民服务,联系物业,物业服务,我的建议,我的位置,费用查缴,物业新闻");
        Intent signedIn = signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        homeGrid(main);
        ViewPager grids = (ViewPager) field(main.getSupportFragmentManager().findFragmentByTag("首页"), "vpGrids");
        assertEquals(2, grids.getAdapter().getCount());
        waitFor(() -> grids.getChildCount() == 2);

        // With two labels, position 2 has no label and its tap shows the not-yet-open dialog,
        // while position 1 still opens the notice list.
        menu.put("name", "项目介绍,社区公告");
        // The same signIn Intent is reused, so this second activity starts signed in without
        // signing in again.
        main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        GridView grid = homeGrid(main);
        grid.performItemClick(null, 1, 1);
        waitForStart(main, CommunityNoticeActivity.class);
        grid.performItemClick(null, 2, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("此功能尚未开放，敬请期待", ((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void thePushAliasIsTheTelAndTheTagsTheMd5sOfTheHouse() throws Exception {
        JPushInterface.alias = null;
        Robolectric.buildActivity(MainActivity.class, signIn()).setup();
        waitFor(() -> JPushInterface.alias != null);
        assertEquals("13800000001", JPushInterface.alias);
        Set<String> md5s = new HashSet<>();
        String place = "";
        // Tags are digests of the address built up part by part. The first is the area alone, the
        // next the area plus the building, and so on up to the full house string, giving five
        // tags.
        for (String part : new String[] {"幸福家园", "3号楼", "2单元", "5层", "502室"}) {
            place += part;
            byte[] digest = MessageDigest.getInstance("MD5").digest(place.getBytes("UTF-8"));
            // BigInteger with signum 1 keeps the digest positive, and %032x pads it to 32 hex
            // digits. A digest whose first byte is 0x0a therefore still keeps its leading zero.
            md5s.add(String.format("%032x", new BigInteger(1, digest)));
        }
        assertEquals(md5s, JPushInterface.tags);
    }

    @Test
    public void aPushFlagOpensItsScreenAtCreateAndAsANewIntent() throws Exception {
        Intent signedIn = signIn();
        // Each pair is a flag and the screen it must open. Community-notice flags also carry a
        // type: 1 for flag 101 and 2 for the others.
        Object[][] cases = {{3, OrderListActivity.class}, {4, MyExpressageActicity.class},
                {101, CommunityNoticeActivity.class}, {110, CommunityNoticeActivity.class},
                {114, CommunityNoticeActivity.class}, {120, SuggestionListActivity.class},
                {131, SuggestionListActivity.class}};
        for (Object[] c : cases) {
            Intent intent = new Intent(signedIn).putExtra("flag", (int) c[0]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            @SuppressWarnings("unchecked")
            Intent started = waitForStart(main, (Class<MainActivity>) c[1]);
            if (c[1] == CommunityNoticeActivity.class) {
                assertEquals((int) c[0] == 101 ? 1 : 2, started.getIntExtra("type", 0));
            } else if (c[1] == SuggestionListActivity.class) {
                assertEquals("1", started.getStringExtra("userId"));
            }
        }
        // These flags must start no activity at all.
        for (int flag : new int[] {0, 1, 2, 115, 132}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(signedIn).putExtra("flag", flag)).setup().get();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signedIn).setup();
        // A flag delivered as a new Intent to the running activity must open its screen too, not
        // only at create.
        controller.newIntent(new Intent().putExtra("flag", 4));
        waitForStart(controller.get(), MyExpressageActicity.class);
    }
}

/*
 * Robolectric tests of the home tab against the stub server; each starts from the signed-in
 * MainActivity built in openHome. They reach the notice list through its ExpandableListAdapter and
 * the banner and menu pagers by field name on the home fragment. They then follow taps into notice
 * details, suggestions, the web screen and the map, checking both what is shown and what the
 * server holds afterwards. isRead asks the server directly, so a test can wait for a mark that is
 * made in the background.
 */
package com.dalberix.android.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalberix.android.property.activity.CommunityNoticeActivity;
import com.dalberix.android.property.activity.MainActivity;
import com.dalberix.android.property.activity.MapActivity;
import com.dalberix.android.property.activity.MySuggestionActivity;
import com.dalberix.android.property.activity.NoticeDetail;
import com.dalberix.android.property.activity.OnLineRepairsActivity;
import com.dalberix.android.property.activity.SuggestionListActivity;
import com.dalberix.android.property.activity.WebViewActivity;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.bean.Notice;
import com.ly.quickdev.library.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends ServerTestCase {

    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        // Built from signIn's Intent, so the home fragment has a stored user when it loads; every
        // test starts from a fresh activity.
        main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
    }

    private ExpandableListAdapter notices() throws Exception {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.elv_home);
        // The adapter appears only after loading, so this waits for it instead of reading null.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    private View notice(int position) throws Exception {
        // Builds the child view at group 0 with no convertView, giving a fresh row for that
        // notice.
        return notices().getChildView(0, position, false, null, (ExpandableListView) main.findViewById(R.id.elv_home));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheMenuTheBannerAndTheTwoNewestNotices() throws Exception {
        // The label at grid position 2 shows that the menu text has arrived from the server.
        assertEquals("在线报修", ((TextView) MainActivityTest.homeGrid(main).getAdapter().getView(2, null, null)).getText());
        // The banner pager is looked up through field by the name vpImage, so renaming it in
        // HomeFragment breaks this lookup only at run time.
        ViewPager banner = (ViewPager) field(main.getSupportFragmentManager().findFragmentByTag("首页"), "vpImage");
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        // Group 0 must hold exactly two notice rows.
        assertEquals(2, notices().getChildrenCount(0));
        View first = notice(0);
        assertEquals("小区停水通知", text(first, R.id.message_title));
        assertEquals("2026-12-10", text(first, R.id.message_time));
        assertEquals("12月12日8:00至12:00停水检修，请提前储水。", text(first, R.id.message_content));
        assertEquals("电梯年检公告", text(notice(1), R.id.message_title));
    }

    @Test
    public void theGridAndTheAddressBarOpenTheirScreens() throws Exception {
        GridView grid = MainActivityTest.homeGrid(main);
        // Each pair maps a grid position to the screen its tap must start. Positions 3 and 5
        // switch tabs instead, and position 0 is checked below with its title and URL.
        Object[][] cases = {{1, CommunityNoticeActivity.class}, {2, OnLineRepairsActivity.class},
                {4, WebViewActivity.class}, {6, SuggestionListActivity.class}, {7, MapActivity.class}};
        for (Object[] c : cases) {
            grid.performItemClick(null, (int) c[0], 0);
            @SuppressWarnings("unchecked")
            Intent started = waitForStart(main, (Class<MainActivity>) c[1]);
            // The suggestion list also needs the signed-in user's id, which is "1" for the seeded
            // owner.
            if (c[1] == SuggestionListActivity.class) {
                assertEquals("1", started.getStringExtra("userId"));
            }
        }
        grid.performItemClick(null, 0, 0);
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("项目介绍", text(web, R.id.tv_web_title));
        assertEquals("http://api.community.example:8887/html/jianjie.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The address bar opens the map, whose first content view shows the stored user's house
        // info under its heading.
        main.findViewById(R.id.tv_addr).performClick();
        MapActivity map = next(main, MapActivity.class);
        TextView place = (TextView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("我的位置\n幸福家园3号楼2单元502室", place.getText().toString());

        ViewPager pages = (ViewPager) field(main.getSupportFragmentManager().findFragmentByTag("首页"), "vpGrids");
        // The first entries on pages 1 and 2 of the grid pager only show the not-yet-open dialog.
        // Each dialog is dismissed, so the next page's check reads a fresh one.
        for (int page = 1; page <= 2; page++) {
            ((GridView) pages.getAdapter().instantiateItem(pages, page)).performItemClick(null, 0, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("此功能尚未开放，敬请期待", ((TextView) dialog.findViewById(android.R.id.message)).getText());
            dialog.dismiss();
        }

        // The group header's more link must open the notice list with type 1.
        notices().getGroupView(0, true, null, null).findViewById(R.id.tv_home_frament_group_more).performClick();
        assertEquals(1, waitForStart(main, CommunityNoticeActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void aNoticesSuggestionIsShownOrAddedAndThenListed() throws Exception {
        // The first notice's row, recycled for the second, opens the second.
        notices().getChildView(0, 1, false, notice(0), (ExpandableListView) main.findViewById(R.id.elv_home)).performClick();
        // Opening a notice that already has a suggestion stores its id as noticeId in the "detail"
        // preferences and labels the button for viewing that suggestion.
        NoticeDetail detail = next(main, NoticeDetail.class);
        SharedPreferences stored = main.getSharedPreferences("detail", Context.MODE_PRIVATE);
        assertEquals("2", stored.getString("noticeId", null));
        assertEquals("电梯年检公告", text(detail, R.id.tv_notice_title));
        assertEquals("我的建议", text(detail, R.id.btn_notice));
        // The read mark is set in the background, so this polls the server until notice 2 reports
        // isread 1.
        waitFor(() -> isRead("2"));
        detail.suggestion(null);
        MySuggestionActivity shown = next(detail, MySuggestionActivity.class);
        assertEquals("建议避开上下班高峰。", text(shown, R.id.et_form_content));
        // The suggestion is shown read-only: the stored text fills the form and the submit button
        // is gone.
        assertEquals(View.GONE, shown.findViewById(R.id.btn_form_submit).getVisibility());

        notice(0).performClick();
        detail = next(main, NoticeDetail.class);
        // A notice with no suggestion removes noticeId, so the id stored on the first visit cannot
        // carry into this one, and the button offers a new suggestion.
        assertFalse(stored.contains("noticeId"));
        assertEquals("我要建议", text(detail, R.id.btn_notice));
        detail.suggestion(null);
        MySuggestionActivity form = next(detail, MySuggestionActivity.class);
        type(form, R.id.et_form_title, "停水时间");
        // A title alone is refused with a toast; both fields must be filled.
        form.submit(null);
        assertEquals("建议标题和内容不能为空！", getTextOfLatestToast());
        type(form, R.id.et_form_content, "希望改到夜间。");
        form.submit(null);
        waitForToast("提交成功！");
        assertTrue(form.isFinishing());

        // Built with userId 1, the list must now show two suggestions, with the new one at
        // position 1.
        SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class,
                new Intent().putExtra("userId", "1")).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("停水时间", text(rows.getAdapter().getView(1, null, rows), android.R.id.text1));
    }

    private boolean isRead(String noticeId) throws Exception {
        // A one-slot array lets the anonymous callback set the answer that the wait below reads.
        String[] answer = new String[1];
        YFHttpClientImpl.getInstance().getNoticeList("1", "1", "2", new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                answer[0] = data;
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
            }
        });
        waitFor(() -> answer[0] != null);
        // Returns the read flag of the matching id as a boolean. An id missing from the answer
        // gives false, as does any flag other than 1.
        for (Notice notice : JsonUtils.parseList(answer[0], Notice.class)) {
            if (notice.getId().equals(noticeId)) {
                return notice.getIsread() == 1;
            }
        }
        return false;
    }

    @Test
    public void communityNoticesListTheirTypeAndOpenOnATap() throws Exception {
        CommunityNoticeActivity notices = Robolectric.buildActivity(CommunityNoticeActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ListView rows = (ListView) notices.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Position 1 is the second notice of type 1, whose detail title must match.
        rows.performItemClick(null, 1, 1);
        assertEquals("消防演练通知", text(next(notices, NoticeDetail.class), R.id.tv_notice_title));
    }
}

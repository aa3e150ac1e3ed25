/*
 * Robolectric tests, run signed in against the stub server, for the parcel screen, the work-order
 * list and detail, and the repair form. The helpers rows and row settle pending work, unwrap the
 * pull-to-refresh list's header adapter and build one row view to read a TextView. Each assertion
 * therefore sees what a user would see after loading.
 */
package com.dalberix.android.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalberix.android.property.activity.MyExpressageActicity;
import com.dalberix.android.property.activity.OnLineRepairsActivity;
import com.dalberix.android.property.activity.OrderDetailActivity;
import com.dalberix.android.property.activity.OrderListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpressAndOrderTest extends ServerTestCase {

    @Before
    public void signInFirst() throws Exception {
        // Runs before every test, so each screen opened below finds a stored user.
        signIn();
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    private static ListAdapter rows(PullToRefreshListView list) throws Exception {
        settle();
        // The pull-to-refresh ListView wraps its adapter to add header and footer views. The
        // wrapped adapter counts only data rows, so position 0 is the first item.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static String row(PullToRefreshListView list, int position, int id) throws Exception {
        ListView view = list.getRefreshableView();
        // A null convertView makes the adapter build a fresh row, so no recycled view can carry
        // text over from an earlier position.
        return ((TextView) rows(list).getView(position, null, view).findViewById(id)).getText().toString();
    }

    @Test
    public void parcelsAreCountedAndListedByState() throws Exception {
        MyExpressageActicity express = Robolectric.setupActivity(MyExpressageActicity.class);
        PullToRefreshListView list = (PullToRefreshListView) express.findViewById(R.id.pull_my_expressage_list);
        // The screen opens on the received state: two rows are listed, and the counters show two
        // received and one not received.
        assertEquals(2, rows(list).getCount());
        assertEquals("2", text(express, R.id.tv_express_received));
        assertEquals("1", text(express, R.id.tv_express_unReceive));
        assertEquals("顺丰速运", row(list, 0, R.id.tv_express_company));

        express.findViewById(R.id.ll_express_unReceive).performClick();
        assertEquals(1, rows(list).getCount());
        assertEquals("YT3000003", row(list, 0, R.id.tv_express_code));

        ((TextView) express.findViewById(R.id.tv_express_unReceive)).setText("");
        express.onRefresh(list);
        settle();
        assertEquals("1", text(express, R.id.tv_express_unReceive));

        // With the server stopped, switching state must end in the network-failure toast and must
        // hide the loading view rather than leave it showing.
        server.stop();
        express.findViewById(R.id.ll_express_received).performClick();
        waitForToast("网络连接失败，请检查网络！");
        assertEquals(View.GONE, express.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void workOrdersLoadByTabAndOpenTheirDetail() throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("state", 2)).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.list_view);
        assertEquals("门禁卡失灵", row(list, 0, android.R.id.text1));
        int[] tabs = {R.id.tv_order_dealWith, R.id.tv_order_dealingWith, R.id.tv_order_complete};
        String[] titles = {"厨房水管漏水", "楼道灯不亮", "门禁卡失灵"};
        int highlighted = orders.getResources().getColor(R.color.main_color);
        // Tabs are visited in the order 0, 2, 1. Each time, the clicked tab is highlighted and the
        // next one, (i + 1) % 3, giving 1, 0 and 2, is not. The loop ends on tab 1, whose first
        // row the detail check opens.
        for (int i : new int[] {0, 2, 1}) {
            orders.findViewById(tabs[i]).performClick();
            assertEquals(titles[i], row(list, 0, android.R.id.text1));
            assertEquals(highlighted, ((TextView) orders.findViewById(tabs[i])).getCurrentTextColor());
            assertTrue(highlighted != ((TextView) orders.findViewById(tabs[(i + 1) % 3])).getCurrentTextColor());
        }
        // Item positions count header views, so getHeaderViewsCount is the position of the first
        // data row.
        list.getRefreshableView().performItemClick(null, list.getRefreshableView().getHeaderViewsCount(), 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        assertEquals("处理中", text(detail, R.id.tv_order_state));
        assertEquals("楼道灯不亮", text(detail, R.id.tv_order_title));
        assertEquals("5层楼道灯坏了。", text(detail, R.id.tv_order_content));
    }

    @Test
    public void aRepairRequestIsAddedAndListedUnderStatusOne() throws Exception {
        OnLineRepairsActivity form = Robolectric.setupActivity(OnLineRepairsActivity.class);
        // Submitting with both fields empty must be refused with a toast before the filled-in
        // submit is tried.
        form.submit(null);
        assertEquals("报修标题和内容不能为空！", getTextOfLatestToast());
        type(form, R.id.et_form_title, "阳台漏雨");
        type(form, R.id.et_form_content, "下雨时阳台渗水。");
        form.submit(null);
        waitForToast("提交成功！");
        assertTrue(form.isFinishing());

        // Opened with no state extra, the list must now hold two rows, with the new request at
        // position 1.
        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.list_view);
        assertEquals(2, rows(list).getCount());
        assertEquals("阳台漏雨", row(list, 1, android.R.id.text1));
    }
}

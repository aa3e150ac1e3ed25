/*
 * Builds a property-community home screen around an ExpandableListView. The list's header holds a
 * banner pager and a paged menu grid, and its single visible group lists up to two notices from
 * the server. onViewCreated fetches the menu labels and inflates the header once, then initView
 * requests notices. Only after the notices arrive does initExpandView attach the header and start
 * a thread that builds group data and sets the adapter on the UI thread. The banner is requested
 * during header setup and again on every onResume. Tapping a notice row asks the server for its
 * first suggestion, stores it in the "detail" preferences file, and then a Handler message opens
 * the notice detail screen.
 */
package com.dalberix.android.property.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ly.quickdev.library.utils.JsonUtils;
import com.viewpagerindicator.CirclePageIndicator;
import com.dalberix.android.property.R;
import com.dalberix.android.property.activity.CommunityNoticeActivity;
import com.dalberix.android.property.activity.MainActivity;
import com.dalberix.android.property.activity.MapActivity;
import com.dalberix.android.property.activity.NoticeDetail;
import com.dalberix.android.property.activity.OnLineRepairsActivity;
import com.dalberix.android.property.activity.SuggestionListActivity;
import com.dalberix.android.property.activity.WebViewActivity;
import com.dalberix.android.property.adpter.BannerAdapter;
import com.dalberix.android.property.adpter.GridViewAdpter;
import com.dalberix.android.property.adpter.MyRecyerViewAdp;
import com.dalberix.android.property.adpter.ViewHolder;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.AppContext;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.ChildBean;
import com.dalberix.android.property.bean.GroupBean;
import com.dalberix.android.property.bean.HomeBean;
import com.dalberix.android.property.bean.Image;
import com.dalberix.android.property.bean.Notice;
import com.dalberix.android.property.bean.Suggestion;
import com.dalberix.android.property.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Its fields are shared between network callbacks, background threads and the two inner adapters;
 * strList, noticeList and groupData are filled asynchronously and read by the adapters afterwards.
 */
public class HomeFragment extends BaseFragment {
    private ViewPager vpImage;
    private ViewPager vpGrids;
    private CirclePageIndicator indicatorAdv;
    private CirclePageIndicator indicatorGv;
    private ExpandableListView expandView;
    private LinearLayout headView;
    private LinearLayout footView;
    private RecyclerView rv;
    private MyRecyerViewAdp recyAdp;
    /**
     * Built by getData on a background thread; only index 0 is read by the list adapter, and each
     * child's type picks its row layout.
     */
    private List<GroupBean> groupData;
    private List<User> footData;
    private User user;

    /**
     * Replaced on each notice response and holding at most two notices, it sets the child count
     * and supplies the data bound into each row.
     */
    private List<Notice> noticeList;
    /**
     * Server menu labels, appended in order by the menu callback and never cleared here; they
     * decide the grid page count and what page-0 taps do.
     */
    private List<String> strList = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    /**
     * The notice last tapped, assigned before the suggestion request so the handler can pass it to
     * the detail screen.
     */
    private Notice notice;
    //八个格子对应的内容
    public static final String[] ITEM_NAME_1 = new String[]{
            "项目介绍", "社区公告", "在线报修", "便民服务", "联系物业", "物业服务", "我的建议", "我的位置"};
    //图片
    public static final int[] ICON_PAGE_1 = new int[]{
    R.drawable.pic_1_1, R.drawable.pic_1_2, R.drawable.pic_1_3, R.drawable.pic_1_4,
    R.drawable.pic_1_5, R.drawable.pic_1_6, R.drawable.pic_1_7, R.drawable.pic_1_8};
    /**
     * Each ITEM_NAME_n pairs by index with ICON_PAGE_n, eight entries filling two rows of a
     * 4-column page; these arrays, not strList, supply what each grid page displays.
     */
    public static final String[] ITEM_NAME_2 = new String[]{
            "费用查缴", "物业新闻", "家政服务", "访客通行", "绿化保洁", "一卡通", "我的租赁", "我的家人"};
    public static final int[] ICON_PAGE_2 = new int[]{
            R.drawable.pic_2_1, R.drawable.pic_2_2, R.drawable.pic_2_3, R.drawable.pic_2_4,
            R.drawable.pic_2_5, R.drawable.pic_2_6, R.drawable.pic_2_7, R.drawable.pic_2_8};
    public static final String[] ITEM_NAME_3 = new String[]{
            "物业停车", "业主信用", "二手交易", "活动预约", "小区团购", "APP推荐", "常用网站", "外链服务"};
    public static final int[] ICON_PAGE_3 = new int[]{
            R.drawable.pic_3_1, R.drawable.pic_3_2, R.drawable.pic_3_3, R.drawable.pic_3_4,
            R.drawable.pic_3_5, R.drawable.pic_3_6, R.drawable.pic_3_7, R.drawable.pic_3_8};
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // headView lives in a field and survives view recreation, so the menu request and header
        // inflation happen only the first time; a later view reuses the header built then.
        if (headView == null) {
            YFHttpClientImpl.getInstance().getIndexMenuList(new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String data, String msg, int errorCode) {
                    // The first HomeBean's name is a comma-separated label list; for example ten
                    // labels give strList size 10, so getCount reports 2 pages. An empty list
                    // makes get(0) throw.
                    List<HomeBean> list = JsonUtils.parseList(data, HomeBean.class);
                    String str = list.get(0).getName();
                    String[] labels = str.split(",");
                    for (int i = 0; i < labels.length; i++) {
                        strList.add(labels[i]);
                    }
                    // More than eight labels add grid pages, so the pager must hear of the change.
                    vpGrids.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onReceiveError(String msg, int errorCode) {
                    showToast(msg);
                }
            });
            // Runs right after the request is sent, not inside its callback, so vpGrids and its
            // adapter exist before the response calls notifyDataSetChanged.
            initHeadView();
        }
        view.findViewById(R.id.tv_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MapActivity.class));
            }
        });
        // Must follow the header setup, because the notice response adds headView to the list.
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the banner every time the fragment resumes; on first show this is a second
        // request besides the one from initHeadView, and each successful response replaces the
        // banner adapter.
        initBannerData(vpImage);
    }

    /**
     * 页脚部分 6户业主
     */
    private void initFootView() {
        // The list must exist before getFootData's thread appends to it.
        footData = new ArrayList<>();
        footView = (LinearLayout) View.inflate(getActivity(), R.layout.home_fragment_expand_footview, null);
        rv = (RecyclerView) footView.findViewById(R.id.rv_home_fragment_footview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        getFootData();

    }

    private void getFootData() {
        // Creates six placeholder owners off the main thread, then switches to the UI thread
        // because the RecyclerView may only be touched there; the adapter is created on the first
        // run and merely notified on later runs.
        new Thread() {
            @Override
            public void run() {
                for (int j = 0; j < 6; j++) {
                    User footBean = new User();
                    footBean.setOwnename("张三");
                    footBean.setHead("");
                    footData.add(footBean);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recyAdp == null) {
                            recyAdp = new MyRecyerViewAdp(getActivity(), footData, rv);
                            rv.setAdapter(recyAdp);
                        } else {
                            recyAdp.notifyDataSetChanged();
                        }

                    }
                });

            }
        }.start();
    }


    /**
     * 头部数据，广告，格子
     */
    private void initHeadView() {
        headView = (LinearLayout) View.inflate(getActivity(), R.layout.home_fragment_expand_headview, null);
        vpImage = (ViewPager) headView.findViewById(R.id.vp_head_adv_home);
        vpGrids = (ViewPager) headView.findViewById(R.id.vp_head_choice_home);
        indicatorAdv = (CirclePageIndicator) headView.findViewById(R.id.indicator_adv);
        indicatorGv = (CirclePageIndicator) headView.findViewById(R.id.indicator_grid);
        // The adapter is set before the indicator is bound, since the indicator reads the pager's
        // adapter when it is attached.
        vpGrids.setAdapter(new MenuItemViewPagerAdapter());
        // The banner indicator is bound later, inside the banner callback, once that pager has an
        // adapter.
        initBannerData(vpImage);
        indicatorGv.setViewPager(vpGrids);

    }

    /**
     * 组部位
     *
     * @param view
     */
    private void initExpandView(View view) {
        groupData = new ArrayList<>();
        getData();
        expandView = (ExpandableListView) view.findViewById(R.id.elv_home);
        // addHeaderView runs now on the main thread, while getData's setAdapter is posted from its
        // thread through runOnUiThread and so runs after this method returns; the header is
        // therefore in place before the adapter.
        expandView.addHeaderView(headView);    //设置头部轮播图广告
    }

    /**
     * 组数据
     */
    private void getData() {
        new Thread() {
            @Override
            public void run() {
                // Two groups of three children each: group 0 children have type 0, group 1
                // children type 1; only group 0 is shown by the adapter.
                for (int i = 0; i < 2; i++) {
                    List<ChildBean> childData = new ArrayList<ChildBean>();
                    GroupBean groupBean = new GroupBean();
                    groupBean.setMore("更多");
                    groupBean.setName("郑东新区的操作");
                    if (i == 0) {    //区分子部分的结构，此为社区公告
                        for (int j = 0; j < 3; j++) {
                            ChildBean childBean = new ChildBean();
                            childBean.setContent("你在说什么啊 ");
                            childBean.setType(0);
                            childData.add(childBean);
                        }
                        groupBean.setList(childData);
                    } else {
                        for (int j = 0; j < 3; j++) {
                            ChildBean childBean = new ChildBean();
                            childBean.setContent("你在说什么啊 ");
                            childBean.setType(1);
                            childData.add(childBean);
                        }
                        groupBean.setList(childData);
                    }
                    groupData.add(groupBean);
                }
                // The adapter is set only after groupData is fully built, so it never sees a
                // partly filled list.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expandView.setAdapter(new MyExpandableAdp()); //设置展开布局的Adapter
                    }
                });


            }
        }.start();
    }


    /**
     * 获取首页通知
     */
    private void initView(final View view) {
        user = YFLoginManager.getInstance(getActivity()).getUser();
        YFHttpClientImpl.getInstance().getNoticeList(user.getAreaid(), user.getId(), "2", new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                List<Notice> list = JsonUtils.parseList(data, Notice.class);
                noticeList = new ArrayList<>();
                int count;
                // Fewer than three notices are all kept, three or more are cut to two: 0 gives 0,
                // 2 gives 2, 5 gives 2.
                if (list.size() < 3 ){
                    count = list.size();
                }else {
                    count = 2 ;
                }
                for (int i = 0; i < count; i++) {
                    noticeList.add(list.get(i));
                }
                // The expandable list is built only after notices arrive, because its adapter
                // reads noticeList for counts and row content.
                initExpandView(view);
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
                showToast(msg);
            }
        });
    }

    private void showNoContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("此功能尚未开放，敬请期待");
        // A null listener makes the button simply dismiss the dialog.
        builder.setPositiveButton("好的", null);
        builder.show();
    }

    /**
     * 图片轮播
     */
    private void initBannerData(final ViewPager viewPager) {
        User user = YFLoginManager.getInstance(getActivity()).getUser();
        YFHttpClientImpl.getInstance().getTopBanner(user.getAreaid(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int errorCode) {
                // Each response replaces images; on null or empty data the method returns and any
                // earlier banner adapter stays.
                images = JsonUtils.parseList(data, Image.class);
                if (images == null || images.isEmpty())
                    return;
                Image image = images.get(0);
                // Only the first Image is used; its image path is the sole input to BannerAdapter.
                BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), image.getImgPath());

                viewPager.setAdapter(bannerAdapter);
                // Binds to the vpImage field while the adapter went to the parameter; both callers
                // pass vpImage, so they are the same pager.
                indicatorAdv.setViewPager(vpImage);
            }

            @Override
            public void onReceiveError(String msg, int errorCode) {
                showToast(msg);
            }
        });
    }

    /**
     * Each page is a fresh 4-column GridView. The page count comes from the size of strList, while
     * what each page shows comes from the static arrays chosen by page index.
     */
    class MenuItemViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Ranges: 0 to 8 labels give 1 page, 9 to 16 give 2, 17 to 24 give 3; above 24 no
            // branch matches and the initial 1 is returned.
            int count = 1;
            if (strList.size() <= 8) {
                count = 1;
            } else if (strList.size() <= 16 && strList.size() > 8) {
                count = 2;
            } else if (strList.size() <= 24 && strList.size() > 16) {
                count = 3;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the GridView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int gridPosition) {
            GridView gv = new GridView(getActivity());
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // gridPosition is captured per page; pages 1 and 2 have no actions, so any tap
                    // there shows the not-open dialog.
                    switch (gridPosition) {
                        case 0:
                            // Page 0 dispatches on the label at the tapped position in strList,
                            // not in ITEM_NAME_1. The tapped action matches the shown icon only
                            // while the server order of labels equals ITEM_NAME_1. A label with no
                            // case here, or a position past the labels received, falls to the
                            // default dialog.
                            switch (position < strList.size() ? strList.get(position) : "") {
                                case "项目介绍":
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class).putExtra("url", "http://api.community.example:8887/html/jianjie.html").putExtra("title", "项目介绍");
                                    startActivity(intent);
                                    break;
                                case "社区公告":
                                    intent = new Intent(getActivity(), CommunityNoticeActivity.class);
                                    startActivity(intent);
                                    break;
                                case "在线报修":
                                    intent = new Intent(getActivity(), OnLineRepairsActivity.class);
                                    startActivity(intent);
                                    break;
                                case "便民服务":
                                    // This case and the next switch the host to tabs 1 and 2; the
                                    // cast requires the host activity to be MainActivity and
                                    // throws ClassCastException otherwise.
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    mainActivity.setCurrentTab(1);
                                    break;
                                case "联系物业":
                                    intent = new Intent(getActivity(), WebViewActivity.class).putExtra("url", "http://api.community.example:8887/html/lianxiwomen.html").putExtra("title", "联系物业");
                                    startActivity(intent);
                                    break;
                                case "物业服务":
                                    mainActivity = (MainActivity) getActivity();
                                    mainActivity.setCurrentTab(2);
                                    break;
                                case "我的建议":
                                    intent = new Intent(getActivity(), SuggestionListActivity.class);
                                    // user is the field set in initView, which onViewCreated runs
                                    // in the same main-thread pass that creates the grid, so it is
                                    // assigned before any tap.
                                    intent.putExtra("userId", user.getId());
                                    startActivity(intent);
                                    break;
                                case "我的位置":
                                    intent = new Intent(getActivity(), MapActivity.class);
                                    startActivity(intent);
                                    break;
                                default:
                                    showNoContentDialog();
                                    break;
                            }
                            break;
                        case 1:
                            showNoContentDialog();
                            break;
                        case 2:
                            showNoContentDialog();
                            break;
                    }
                }
            });
            // Four columns match the column count passed to GridViewAdpter and lay eight items out
            // as two rows.
            gv.setNumColumns(4);
            gv.setBackgroundResource(R.color.white);
            gv.setGravity(Gravity.CENTER);
            switch (gridPosition) {
                case 0:
                    gv.setAdapter(new GridViewAdpter(getActivity(), gv, ICON_PAGE_1, ITEM_NAME_1, 4));
                    break;
                case 1:
                    gv.setAdapter(new GridViewAdpter(getActivity(), gv, ICON_PAGE_2, ITEM_NAME_2, 4));
                    break;
                case 2:
                    gv.setAdapter(new GridViewAdpter(getActivity(), gv, ICON_PAGE_3, ITEM_NAME_3, 4));
                    break;
            }
            // The page must be added to the container before it is returned, as the PagerAdapter
            // contract expects.
            container.addView(gv);
            return gv;
        }
    }


    /**
     * 展开adapter
     */
    class MyExpandableAdp extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Reports one group although groupData holds two, so only the type-0 notice group is
            // ever shown.
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // noticeList has at most two entries while group 0 has three children, so child
            // indices used against groupData stay in range.
            return noticeList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupData.get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Expanding the group whenever it is drawn keeps the notices visible without the user
            // tapping the header.
            expandView.expandGroup(groupPosition);
            ViewHolder viewholder = ViewHolder.get(getActivity(), convertView, parent, R.layout.home_fragment_expand_group, groupPosition, 0);
            final GroupBean group = groupData.get(groupPosition);
            RelativeLayout rl = viewholder.getView(R.id.rl_home_group_title);
            // Even positions get pic_fenlei2; since only group 0 is shown, that background is the
            // one that appears.
            if (groupPosition % 2 == 0) {
                rl.setBackgroundResource(R.drawable.pic_fenlei2);
            } else {
                rl.setBackgroundResource(R.drawable.pic_fenlei1);
            }

            // The listener is set on every bind because the row may be recycled; "more" opens the
            // notice list with type 1.
            viewholder.getView(R.id.tv_home_frament_group_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CommunityNoticeActivity.class).putExtra("type", 1));
                }
            });
            viewholder.setText(R.id.tv_home_frament_group_more, group.getMore());
            return viewholder.getConvertView();
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // The layout type comes from groupData's child at this index, while the displayed
            // content comes from noticeList at the same index.
            int type = groupData.get(groupPosition).getList().get(childPosition).getType();
            // Only new rows are inflated; the holder created here is read back from the view's tag
            // further down.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        convertView = ViewHolder.get(getActivity(), convertView, parent, R.layout.home_fragment_expand_item1, childPosition, 0).getConvertView();
                        break;
                    case 1:
                        convertView = ViewHolder.get(getActivity(), convertView, parent, R.layout.home_fragment_expand_item2, childPosition, 0).getConvertView();
                        break;
                }
            }
            // Type-1 rows would get no binding, but with one group shown every row is type 0.
            switch (type) {
                case 0:
                    // Set on every bind, as a recycled row may now stand for another child.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notice = noticeList.get(childPosition);
                            getSuggestion(childPosition);
                        }
                    });
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    holder.setText(R.id.message_title, noticeList.get(childPosition).getTitle());
                    // Keeps the first ten characters of the creation time; a shorter string throws
                    // StringIndexOutOfBoundsException.
                    holder.setText(R.id.message_time, noticeList.get(childPosition).getCreatetime().substring(0, 10));
                    holder.setText(R.id.message_content, noticeList.get(childPosition).getStrContent());
                    AppContext.loadImageWithDefault(holder.getView(R.id.message_iv), noticeList.get(childPosition).getImg());
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable, so taps reach the row's own click listener set in
            // getChildView.
            return false;
        }

        @Override
        public int getChildTypeCount() {
            // Returning 2 covers types 0 and 1, so a recycled convertView always arrives with the
            // layout of its own type.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return groupData.get(groupPosition).getList().get(childPosition).getType();
        }
    }


    /**
     * Sends the user id and the tapped notice's id, writes the result to preferences, and only
     * then signals the handler to open the detail screen.
     */
    private void getSuggestion(final int position) {
        User user = YFLoginManager.getInstance(getActivity()).getUser();
        YFHttpClientImpl.getInstance().getSuggestionByNote(Integer.valueOf(user.getId()), noticeList.get(position).getId(), "2",
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String data, String msg, int errorCode) {
                        List<Suggestion> list = JsonUtils.parseList(data, Suggestion.class);
                        // The "detail" file either holds the first suggestion for this notice or
                        // is cleared, so no values from an earlier notice remain.
                        SharedPreferences sharedPre = getActivity().getSharedPreferences("detail", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPre.edit();
                        if (list == null || list.isEmpty()) {
                            // commit writes synchronously, so the file is updated before message
                            // 10 is sent.
                            editor.clear().commit();
                        } else {
                            Suggestion sg = list.get(0);
                            editor.putBoolean("isPush", true);
                            editor.putString("noticeId", noticeList.get(position).getId());
                            editor.putString("title", sg.getTitle());
                            editor.putString("content", sg.getContent());
                            editor.commit();
                        }
                        // Sent also when no suggestion exists, so the detail screen opens with
                        // cleared preferences; on error no message is sent and nothing opens.
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onReceiveError(String msg, int errorCode) {
                        showToast(msg);
                    }
                }
        );

    }

    /**
     * Created at field initialisation with no explicit Looper, so it uses the Looper of the thread
     * that constructs the fragment. Message 10 starts NoticeDetail with the notice field as extra,
     * and returning true marks the message handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 10:
                    startActivity(new Intent(getActivity(), NoticeDetail.class).putExtra("notice", notice));
                    break;
            }
            return true;
        }
    });
}

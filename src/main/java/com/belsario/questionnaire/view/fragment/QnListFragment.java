/*
 * Shows a paged questionnaire list in a RecyclerView with pull-to-refresh, and the list type comes
 * from the fragment arguments. For TYPE_ISSUE, GetQnList asks for 8-item pages, and replies return
 * through the GetQnListInterface callbacks on this fragment. A successful page becomes QnItem rows
 * in dataList for the adapter, while the raw QnAsLocal objects go into localList in the same
 * order. Scrolling down onto the last fully visible row asks for the next page, and a refresh
 * starts again from page 1. For TYPE_UNRELEASE, drafts are reloaded from the local database on
 * every onResume. The adapter calls back into change and skip with a row position, which must also
 * index localList.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.TokenUtil;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.GetQnListConn;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;
import com.belsario.questionnaire.view.JoinQnActivity;
import com.belsario.questionnaire.view.QnAddActivity;
import com.belsario.questionnaire.view.QnResultActivity;
import com.belsario.questionnaire.view.adapter.QnListAdapter;

import java.util.ArrayList;

/**
 * @Function: 问卷列表.
 */
public class QnListFragment
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, GetQnListInterface, QnListAdapter.skpiAtywithFmg {

    public static final int TYPE_ISSUE = 1;// 已发布试卷列表
    public static final int TYPE_UNRELEASE = 2;// 未提交调查试卷列表

    private int type;// 标记不同的列表，进行不同的请求处理

    private static final String KEY_TYPE = "type";
    /**
     * For TYPE_ISSUE it holds the QnItem rows shared with the adapter; for TYPE_UNRELEASE onResume
     * replaces it with the list returned by QnDbUtil.qnQuery.
     */
    private ArrayList dataList;// 存放List<QnItem>
    private QnListAdapter qnListAdapter;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swiper;// 下拉刷新

    /** 请求数据使用 */
    int pageIndex = 1;// 当前页码
    /**
     * Set from the sign of dy in the most recent onScrolled call, and read when scrolling stops to
     * decide whether a new page is wanted.
     */
    boolean isSlidingToLast = false;// 是否下滑
    /**
     * Set by noMoreData and cleared only by onRefresh; while it is set, reaching the bottom shows
     * a toast instead of asking for another page.
     */
    boolean noMore = false;// 没有更多数据
    LinearLayoutManager manager;// 线性布局管理器
    /**
     * Both getQnListSucess and noMoreData post the runnable with a 1 s delay, so the refresh
     * spinner stays visible for at least that long after a reply.
     */
    Handler handler = new Handler();// 手动结束swiper下拉刷新使用
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            swiper.setRefreshing(false);
        }
    };

    /**
     * 常用参数.
     */
    ArrayList pageItems = null;// 临时list，添加一页的新标题
    /**
     * Holds the raw QnAsLocal objects in the same order as dataList. change and onActivityResult
     * index it with adapter positions. It stays null until the first successful page, which is why
     * onRefresh checks it for null.
     */
    ArrayList localList = null;

    /**
     * Sends the account, the page number and a fixed page size of 8 as strings, together with the
     * service URL built from the server URL and the token. Only the constructor is called, with
     * this fragment passed as the callback target.
     */
    final void GetQnList(int pageIndex) {
        new GetQnListConn(getActivity(), this,
                SoapParamHelper.getInstance(getActivity()).getAccount(),
                String.valueOf(pageIndex),
                String.valueOf(8),
                AppPaths.getServerUrl(getActivity())
                        + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                TokenUtil.getToken(getActivity().getApplicationContext()));
    }

    /**
     * The type goes into the arguments Bundle, so onCreateView can read it back after the fragment
     * is recreated.
     */
    public static QnListFragment newInstance(int type) {
        QnListFragment qnListFragment = new QnListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        qnListFragment.setArguments(args);
        return qnListFragment;
    }

    /**
     * Only tabs 2 and 3 do anything; any other tab value falls through the switch and is ignored.
     */
    @Override
    public void change(int tab, int pos) {
        switch (tab) {
            // Tab 2 is for answering. A flag of "1" means the user has already taken part.
            // Otherwise, JoinQnActivity opens with request code 1 only when the entry has a
            // non-empty topic list, and pos goes with it so the result can mark that same entry.
            case 2:

                // 首先判断积否参与过
                if (((QnAsLocal) localList.get(pos)).getFlag().equals("1")) {
                    Toast.makeText(getActivity(), "您已经参与过了", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent(getActivity(), JoinQnActivity.class);
                    Bundle b = new Bundle();
                    if (((QnAsLocal) localList.get(pos)).getTopicList() != null
                            && ((QnAsLocal) localList.get(pos)).getTopicList().size() != 0) {
                        b.putParcelableArrayList("dataList", ((QnAsLocal) localList.get(pos)).getTopicList());
                        b.putString("title", ((QnAsLocal) localList.get(pos)).getPapermainname());// 问卷名称
                        b.putInt("pos", pos);// 传递一下pos，供回调时候使用
                        intent.putExtras(b);
                        getActivity().startActivityForResult(intent, 1);
                        getActivity().overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);// 侧滑动画
                    } else {
                        Toast.makeText(getActivity(), "这张问卷的内容是空的！", Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                break;
            // Tab 3 opens the result page for the entry, passing its result URL and name; no
            // result is expected back.
            case 3:
                Intent intent = new Intent(getActivity(), QnResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", ((QnAsLocal) localList.get(pos)).getResultUrl());
                bundle.putString("StrName", ((QnAsLocal) localList.get(pos)).getPapermainname());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);// 侧滑动画
                break;
        }
    }

    @Override
    public void getQnListErr(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getQnListSucess(ArrayList list) {
        // Stops the refresh spinner one second from now.
        handler.postDelayed(runnable, 1000);// 1s后结束刷新
        // Both lists are created lazily on the first successful reply and reused for every later
        // page.
        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        if (localList == null) {
            localList = new ArrayList<>();
        }
        // pageItems is reused for every page, so clearing it keeps earlier pages from being
        // appended twice.
        pageItems.clear();
        // Each QnAsLocal becomes a QnItem built from its name, start time, instruction and id, and
        // its state comes from QnItem.getQnState applied to the start and end times.
        for (int i = 0; i < list.size(); i++) {
            QnAsLocal qnAsLocal = (QnAsLocal) list.get(i);
            QnItem qnItem = new QnItem(qnAsLocal.getPapermainname(),
                    qnAsLocal.getStarttimeStr(), qnAsLocal.getInstruction(),
                    QnItem.getQnState(qnAsLocal.getStarttimeStr(),
                            qnAsLocal.getEndtimeStr()),
                    qnAsLocal.getPapermainid());
            pageItems.add(qnItem);
        }
        // dataList and localList both grow by list.size() in the same order. For example, after
        // two full pages position 10 in either list refers to the same questionnaire.
        dataList.addAll(pageItems);
        qnListAdapter.changeData(dataList, TYPE_ISSUE);

        /** localList存储请求结果，不展示仅供调用 */
        localList.addAll(list);
    }

    /**
     * Returns the list type that onCreateView read from the arguments.
     */
    public int get_Type() {
        return type;
    }

    @Override
    public void noMoreData() {
        noMore = true;
        handler.postDelayed(runnable, 1000);// 1s后结束刷新
        // A list that is still empty after the last page means the server had nothing at all, so a
        // different message is shown.
        if (dataList == null || dataList.size() == 0) {
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string._toast_nomore, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only requestCode 1 together with resultCode 1 counts. A missing pos extra falls back to
        // -1 and marks nothing. Otherwise the entry's flag is set to "1", so change will refuse a
        // second attempt.
        if (requestCode == 1 && resultCode == 1) {
            int i = data.getIntExtra("pos", -1);
            if (i != -1) {
                ((QnAsLocal) localList.get(i)).setFlag("1");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /** 初始化.接收Bundle数据 */
        type = getArguments().getInt(KEY_TYPE);
        // A new list is created on each view creation, and the adapter below is built with this
        // same instance, so later addAll calls on it change what the adapter holds.
        dataList = new ArrayList<>();

        /** 获得界面布局 */
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        final View v = inflater.inflate(R.layout.fmg_qnlist, container, false);
        /** 配置RecyclerView和Adapter */
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(manager);
        qnListAdapter = new QnListAdapter(getActivity(), dataList, type, this);
        recyclerView.setAdapter(qnListAdapter);

        /** SwipeRefresh刷新 */
        swiper = (SwipeRefreshLayout) v.findViewById(R.id.swiper);
        swiper.setOnRefreshListener(this);
        swiper.setColorSchemeResources(R.color.swipe_qn_purple, R.color.swipe_qn_blue,
                R.color.swipe_qn_orange, R.color.swipe_qn_red);

        /** 第一次进入执行网络请求 */
        if (type == TYPE_ISSUE) {
            // Only the issued list loads page 1 here; the drafts list is filled in onResume.
            GetQnList(1);
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // When the list settles with its last item fully visible after a downward
                    // scroll, the next page loads, or the no-more toast shows.
                    if (isSlidingToLast
                            && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager
                                .getItemCount() - 1) {
                        // When the page is at the end, the toast is shown on every scroll that
                        // settles at the bottom.
                        if (noMore) {
                            Toast.makeText(getActivity(), R.string._toast_nomore,
                                    Toast.LENGTH_SHORT).show();
                        } else if (type == TYPE_ISSUE) {
                            // The pre-increment moves pageIndex before sending, so after page 1
                            // the next request asks for page 2.
                            GetQnList(++pageIndex);// 加载下一页
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any upward or zero movement clears the flag, so only a list whose last movement
                // was downward can trigger loading.
                isSlidingToLast = dy > 0;
            }
        });

        return v;
    }

    @Override
    public void onRefresh() {
        // A refresh resets paging completely: page 1, both lists emptied and the no-more flag
        // cleared. The adapter sees the cleared dataList once the reply arrives. Drafts have
        // nothing to fetch, so for that type the spinner is simply stopped.
        if (type == TYPE_ISSUE) {
            pageIndex = 1;
            dataList.clear();
            if (localList != null) {
                localList.clear();
            }
            noMore = false;
            GetQnList(pageIndex);
        } else {
            swiper.setRefreshing(false);
        }

    }

    /** onResume刷新草稿 */
    @Override
    public void onResume() {
        super.onResume();
        // Drafts are read again on each resume, so changes made in other screens show up when the
        // user returns.
        if (type == TYPE_UNRELEASE) {
            dataList = QnDbUtil.qnQuery(getActivity());
            qnListAdapter.changeData(dataList, TYPE_UNRELEASE);
        }
    }

    @Override
    public void skip(int tab, int qnId) {
        /** 做按下标签的跳转 */
        Intent intent = new Intent(getActivity(), QnAddActivity.class);
        // qnId is sent as PREVIEWQNID. TAB is set only for tabs 1 to 3; otherwise the extra is
        // absent.
        intent.putExtra("PREVIEWQNID", qnId);
        switch (tab) {
            case 1:
                /** 跳转到查阅预览界面 */
                intent.putExtra("TAB", 1);
                break;
            case 2:
                intent.putExtra("TAB", 2);
                break;
            case 3:
                intent.putExtra("TAB", 3);
                break;
        }
        // The activity starts from the fragment, and the host activity then applies the slide-in
        // animation.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);// 侧滑动画

    }

}

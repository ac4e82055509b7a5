/*
 * Shows a paged message list, plus two entries that each open MessageListActivity for one message
 * type. init sets up the pull-to-refresh layout and requests page 1. Refresh and load-more first
 * set state and currPage, then call getData, which passes the response to showData. showData
 * creates the adapter on the first result and afterwards replaces or appends rows according to
 * state. has_next is updated from each response and decides whether load-more sends a request at
 * all.
 */
package com.book.whalecloud.ui.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.divider.DividerItemBottomDecortion;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.mine.model.MessageList;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    /**
     * True while currPage is below the server's last_page. It is false until the first response
     * arrives, so a load-more before then only shows the no-more toast.
     */
    boolean has_next;
    private MessageAdapter adapter;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Set by refreshData or loadMoreData just before getData, and read by showData and onError
     * when the response comes back. Nothing sets it back to STATE_NORMAL.
     */
    private int state = STATE_NORMAL;
    /**
     * Pages start at 1. Refresh resets to 1, and load-more increments before the request is sent
     * and decrements again if it fails.
     */
    private int currPage = 1;
    /**
     * One Intent shared by both entries; each tap overwrites its data_type extra before starting
     * MessageListActivity.
     */
    Intent intent;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void init() {
        intent = new Intent(this, MessageListActivity.class);

        initRefreshLayout();
        getData();
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // The header closes after a fixed 2000 ms delay, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 of a 3-page list has_next is true, so page 3 is requested;
                // after page 3 it is false and only the toast shows.
                if (has_next) {
                    loadMoreData();
                    refreshLayout.finishLoadMore(2000);
                } else {
                    ToastUtils.showSafeToast(getBaseContext(), "没有更多数据啦");
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    private void loadMoreData() {
        state = STATE_MORE;
        currPage++;
        getData();
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        getData();
    }


    /**
     * 读取获取列表
     */
    private void getData() {
        // Asks for page currPage with 10 items and passes 0 as the last argument, where
        // MessageListActivity passes its data_type. The request runs on the IO scheduler and the
        // callbacks run on the main thread, where the views can be touched.
        Api.getInstance().getService(Service.class)
                .message_list(currPage, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<MessageList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the field inherited from BaseActivity; each
                        // new request overwrites it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<MessageList> result) {
                        // A response that is not ok or has no result changes nothing, leaving
                        // currPage and has_next as they were.
                        if (result.isOk() && result.getResult() != null) {
                            showData(result.getResult().getData());
                            // Compares against the page just requested, e.g. currPage 2 with
                            // last_page 2 gives false.
                            has_next = currPage < result.getResult().getLast_page();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (state == STATE_MORE) currPage = currPage - 1;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every response takes the NORMAL branch until an adapter exists, because the REFREH and MORE
     * branches use adapter, and only the NORMAL branch creates it.
     */
    private void showData(List<MessageList.MessageItem> data) {
        switch (adapter == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                adapter = new MessageAdapter(data);
                mRecyclerView.setAdapter(adapter);
                // The layout manager and divider are set only here, once, since this branch runs
                // only while adapter is null.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                mRecyclerView.addItemDecoration(new DividerItemBottomDecortion());
                break;
            case STATE_REFREH:
                // Refresh empties the adapter's own list in place before adding page 1, so rows
                // from earlier pages do not remain.
                adapter.getData().clear();
                adapter.addData(data);
                break;
            case STATE_MORE:
                adapter.addData(data);
                break;
        }
        // Counts every row the adapter holds, not just this page, so an empty load-more page keeps
        // the empty view hidden.
        empty_view.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.ll_plat, R.id.ll_system})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_plat:
                // Type 1 for ll_plat and 2 for ll_system; MessageListActivity reads the same key
                // to pick its title and its request filter.
                intent.putExtra("data_type", 1);
                startActivity(intent);
                break;
            case R.id.ll_system:
                intent.putExtra("data_type", 2);
                startActivity(intent);
                break;
        }
    }
}

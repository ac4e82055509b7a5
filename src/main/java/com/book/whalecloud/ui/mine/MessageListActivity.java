/*
 * Lists messages of one type, taken from the data_type extra, with pull-to-refresh and
 * page-by-page loading. init reads the type, sets the title, and requests page 1. Refresh resets
 * currPage to 1 and load-more advances it, and both go through getData. showData builds the
 * adapter on the first response and later replaces or appends rows according to state. has_next,
 * taken from each response's last_page, decides whether load-more sends a request.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.TextView;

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

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    /**
     * True while the page last loaded is below last_page; false until the first response, so an
     * early load-more only shows the toast.
     */
    boolean has_next;
    private MessageAdapter adapter;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    /**
     * Pages start at 1. refreshData resets it, loadMoreData increments it before the request, and
     * onError takes a failed load-more page back.
     */
    private int currPage = 1;
    /**
     * The data_type from the starting Intent, or 0 when absent; it is sent as the third argument
     * of every message_list request.
     */
    int type;

    @Override
    protected int getContentResourseId() {
        // Reuses MineCommentActivity's layout, which holds the title, list, empty view and refresh
        // layout bound here.
        return R.layout.activity_mine_comments;
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("data_type", 0);
        // Only types 1 and 2 get a title; any other type keeps the title the layout gives.
        if (type == 1) tv_title.setText("平台通知");
        if (type == 2) tv_title.setText("系统消息");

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
                // Closes the header after a fixed 2000 ms, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with last_page 3, pages 1 and 2 leave has_next true; after page 3 only
                // the toast shows.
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
        // Requests page currPage with 10 items of this type; the work runs on the IO scheduler and
        // the callbacks on the main thread.
        Api.getInstance().getService(Service.class)
                .message_list(currPage, 10, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<MessageList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<MessageList> result) {
                        if (result.isOk() && result.getResult() != null) {
                            showData(result.getResult().getData());
                            // Uses the page just requested, e.g. currPage 3 with last_page 3 gives
                            // false.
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
     * Every response takes NORMAL until an adapter exists, since REFREH and MORE use adapter,
     * which only NORMAL creates.
     */
    private void showData(List<MessageList.MessageItem> data) {
        switch (adapter == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                adapter = new MessageAdapter(data);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                mRecyclerView.addItemDecoration(new DividerItemBottomDecortion());
                break;
            case STATE_REFREH:
                adapter.getData().clear();
                adapter.addData(data);
                break;
            case STATE_MORE:
                adapter.addData(data);
                break;
        }
        // Counts all rows in the adapter, so the empty view shows only when no page has returned
        // any item.
        empty_view.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Only the back button is wired here; it closes this screen.
     */
    @OnClick({R.id.iv_back})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

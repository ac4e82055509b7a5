/*
 * Shows the user's own comments as a paged list that reloads from page 1 on pull-down or whenever
 * an EventUpdateComment is posted. init registers with the default EventBus, sets up the refresh
 * layout and requests page 1. refreshData and loadMoreData set state and currPage before calling
 * getData. showData builds the adapter on the first response, then replaces or appends rows.
 * Tapping a row opens BookMineCommentReplyActivity with that comment as JSON.
 */
package com.book.whalecloud.ui.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.divider.DividerItemBottomDecortion;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.BookMineCommentReplyActivity;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.mine.model.MineCommentsList;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineCommentActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    /**
     * True while the page last loaded is below last_page; until the first response it is false and
     * load-more only shows the toast.
     */
    boolean has_next;
    private MineCommentsAdapter adapter;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    private int currPage = 1;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mine_comments;
    }

    @Override
    protected void init() {
        // The check stops a second init from registering again, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅， 注册。
        }
        initRefreshLayout();
        getData();
    }

    /**
     * MineCommentsAdapter posts this event after every like response, so a like reloads the list
     * from page 1 and replaces all loaded pages.
     */
    @Subscribe
    public void event(EventUpdateComment event) {
        refreshData();
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // The header closes after a fixed 2000 ms, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
        // Requests page currPage with 10 items and 1 as the third argument; the work runs on the
        // IO scheduler and the callbacks on the main thread.
        Api.getInstance().getService(Service.class)
                .mine_comments(currPage, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<MineCommentsList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<MineCommentsList> result) {
                        if (result.isOk() && result.getResult() != null) {
                            showData(result.getResult().getData());
                            // Uses the page just requested, e.g. currPage 2 with last_page 5 gives
                            // true.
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
     * Takes STATE_NORMAL until an adapter exists, because refresh and load-more use the adapter
     * that only that branch builds.
     */
    private void showData(List<MineCommentsList.CommentItem> data) {
        switch (adapter == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                adapter = new MineCommentsAdapter(data);
                // The listener is attached only once, when the adapter is built. Its adapter
                // parameter is the clicked adapter, so position indexes the current list,
                // including rows added later by load-more.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(getBaseContext(), BookMineCommentReplyActivity.class);
                        // fastjson turns the CommentItem into a JSONObject and then into a string,
                        // carried under data_content.
                        intent.putExtra("data_content", ((JSONObject) JSONObject.toJSON(adapter.getData().get(position))).toJSONString());
                        startActivity(intent);
                    }
                });
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                mRecyclerView.addItemDecoration(new DividerItemBottomDecortion());
                break;
            case STATE_REFREH:
                adapter.getData().clear();
                // Clears in place before adding page 1, so a refresh from the event or from
                // pull-down leaves only fresh rows.
                adapter.addData(data);
                break;
            case STATE_MORE:
                adapter.addData(data);
                break;
        }
        // Counts every row the adapter holds, so an empty later page does not bring back the empty
        // view.
        empty_view.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.iv_back})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

/*
 * Shows one pageable list of the user's monthly tickets, either obtained or used as set by the
 * "data_type" argument. Records are fetched ten per page from the ticket_list service.
 * Pull-to-refresh resets to page 1 and replaces the rows; load-more moves to the next page and
 * appends. The state field tells showData which of these a response belongs to. The last page
 * number in each response sets has_next, which gates load-more, and an EventUpdateComment on the
 * EventBus also triggers a refresh.
 */
package com.book.whalecloud.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.mine.model.TicketList;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TicketListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private TicketAdapter adapter;
    /**
     * Pages are 1-based; this is the page most recently requested.
     */
    private int currPage = 1;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Set before each request and read when its response arrives; the first load stays
     * STATE_NORMAL.
     */
    private int state = STATE_NORMAL;
    private int ticket_type = 1;//2已使用；1获得的
    @BindView(R.id.ll_get)
    LinearLayout ll_get;
    @BindView(R.id.ll_use)
    LinearLayout ll_use;
    /**
     * Starts false, so load-more before the first successful response only shows the no-more
     * toast.
     */
    boolean has_next;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_ticket_list;
    }

    @Override
    protected void init() {
        // The arguments must be present, as TicketActivity sets them; getInt returns 0 if the key
        // is absent.
        ticket_type = getArguments().getInt("data_type");
        // Type 2 reveals the used-ticket header and any other value the obtained one; the other
        // header keeps its layout visibility.
        if (ticket_type == 2) {
            ll_use.setVisibility(View.VISIBLE);
        } else {
            ll_get.setVisibility(View.VISIBLE);
        }
        if(empty_view!=null){
            empty_view.setEmptyImg(R.drawable.ic_ticket_empty);
            empty_view.setEmptyText("暂无数据~");
        }
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initRefreshLayout();
        // The first request goes out with page 1 and STATE_NORMAL.
        getData();
    }

    @Subscribe
    public void event(EventUpdateComment comment) {
        refreshData();
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // The header closes after a fixed two seconds, not when the request returns.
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
                    ToastUtils.showSafeToast(getContext(),"没有更多数据啦");
                    // With no next page no request is made; the footer just closes after one
                    // second.
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    private void loadMoreData() {
        state = STATE_MORE;
        // The page moves forward before the request, and onError takes it back if the request
        // fails.
        currPage++;
        getData();
    }

    private void refreshData() {
        state = STATE_REFREH;
        // A refresh always restarts from page 1, whatever page was last loaded.
        currPage = 1;
        getData();
    }


    private void getData() {
        Api.getInstance()
                .getService(Service.class)
                .ticket_list(currPage, 10, ticket_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<TicketList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the inherited disposable field; each new
                        // request overwrites the previous one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<TicketList> result) {
                        // A result that is not ok, or carries no payload, leaves the rows and
                        // has_next unchanged.
                        if (result.isOk()) {
                            if (result.getResult() != null) {
                                showData(result.getResult().getData());
                                // For example, on page 2 with last_page 3 has_next is true; on
                                // page 3 it is false.
                                has_next = currPage < result.getResult().getLast_page();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (state == STATE_MORE) currPage = currPage - 1;
                    }
                });
    }

    private void showData(List<TicketList.TicketItem> data) {
        switch (adapter == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                // The adapter and layout manager are created only here, on the first ok response,
                // whatever state it arrives in.
                adapter = new TicketAdapter(data);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case STATE_REFREH:
                // The backing list is cleared in place, then addData appends the fresh page and
                // notifies the adapter, so page 1 replaces the earlier rows.
                adapter.getData().clear();
                adapter.addData(data);
                break;
            case STATE_MORE:
                // Load-more appends the new page below the rows already shown.
                adapter.addData(data);
                break;
        }
        // The empty view shows only when no rows remain, e.g. when page 1 comes back with no
        // records.
        empty_view.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

}

/*
 * Shows a paged list of coin records of one kind, with pull-to-refresh, load-more and an empty
 * view. init reads the kind from the arguments and shows the matching header block. It then sets
 * up the empty view and the refresh layout, registers for EventBus and loads page 1. refreshData
 * and loadMoreData set state and currPage before they call getData. showData reads state to decide
 * whether to create, append to or replace the adapter's list. has_next comes from each response's
 * last_page and gates load-more.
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
import com.book.whalecloud.ui.bookIndex.model.EventChangeViewPager;
import com.book.whalecloud.ui.mine.model.CoinRecordsList;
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

public class CoinRecordsListFragment extends BaseFragment {
    /**
     * state tells showData how to merge the next response into the list, and it stays at its last
     * value between requests.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    /**
     * Pages count from 1, which matters for the comparison with last_page.
     */
    private int currPage = 1;
    /**
     * Stays false until a response arrives, so a load-more before then only shows the no-more
     * toast.
     */
    boolean has_next;
    private RecordsAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_use)
    LinearLayout ll_use;
    @BindView(R.id.ll_get)
    LinearLayout ll_get;
    private int ticket_type = 1;

    @Override
    protected int getContentResourseId() {

        return R.layout.fragment_coin_records_list;

    }

    @Override
    protected void init() {
        // Requires arguments holding "data_type"; if the key is missing, getInt gives 0, which
        // takes the else branch.
        ticket_type = getArguments().getInt("data_type");
        // Kind 2 reveals ll_use and any other value reveals ll_get; the other block keeps its
        // layout visibility.
        if (ticket_type == 2) {
            ll_use.setVisibility(View.VISIBLE);
        } else {
            ll_get.setVisibility(View.VISIBLE);
        }
        if (empty_view != null) {
            empty_view.setEmptyImg(R.drawable.ic_ticket_empty);
            empty_view.setJumpVisible();
            empty_view.setClickJump(new EmptyView.ClickJump() {
                @Override
                public void jump() {
                    // The empty view's button posts EventChangeViewPager(0) for other subscribers
                    // and then closes the host activity.
                    EventBus.getDefault().post(new EventChangeViewPager(0));
                    getActivity().finish();
                }
            });
            empty_view.setEmptyText("您近期没有充值和消费记录哦~");
        }
        // EventBus throws when the same subscriber registers twice, so the check lets init run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        getData();
    }

    /**
     * Any EventUpdateComment reloads from page 1 and replaces the list.
     */
    @Subscribe
    public void event(EventUpdateComment data) {
        refreshData();
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
                // The header closes after a fixed 2 seconds, whether or not the request has
                // returned.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (has_next) {
                    loadMoreData();
                    refreshlayout.finishLoadMore(2000);
                } else {
                    ToastUtils.showSafeToast(getContext(), "没有更多数据啦");
                    refreshlayout.finishLoadMore(1000);
                }
            }
        });
    }

    private void loadMoreData() {
        state = STATE_MORE;
        // The page is advanced before the request, and onError takes it back.
        currPage++;
        getData();
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        getData();
    }

    private void getData() {
        // Asks for 10 records per page of the current ticket_type.
        Api.getInstance().getService(Service.class).coin_records_list(currPage, 10, ticket_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<CoinRecordsList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the latest subscription is kept in the shared field.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<CoinRecordsList> result) {
                        // A failed or empty result leaves both the list and has_next unchanged.
                        if (result.isOk() && result.getResult() != null) {
                            CoinRecordsList data = result.getResult();
                            showData(data.getData());
                            // For example, currPage 2 with last_page 3 gives true, and after page
                            // 3 loads it gives false.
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


    private void showData(List<CoinRecordsList.CoinItem> list) {
        switch (adapter == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                // Only STATE_NORMAL creates the adapter, so every response takes this branch until
                // one exists, and the other states rely on it.
                adapter = new RecordsAdapter(list);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;

            case STATE_MORE:
                adapter.addData(list);
                break;

            case STATE_REFREH:
                adapter.getData().clear();
                adapter.addData(list);
                break;
        }
        // The empty view shows when the list holds zero records after the merge, for example after
        // a refresh that returns nothing.
        empty_view.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

    }


}

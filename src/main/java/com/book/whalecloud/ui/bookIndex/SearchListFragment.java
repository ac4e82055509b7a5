/*
 * Lists book search results in an XRecyclerView with pull-to-refresh and paging. A keyword arrives
 * as a String posted on EventBus. event() then fetches the current page, or the first page once a
 * refresh or load-more has run, through book_search on an IO thread, and the answer is handled on
 * the main thread. Each answer replaces datas and updates the page counter and has_next. showData
 * then builds the adapter, or clears or extends it, according to state. The empty view shows
 * whenever the adapter holds no rows, and its jump button posts EventGotoMain.
 */
package com.book.whalecloud.ui.bookIndex;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.bookIndex.Adapter.NovelSearchAdapter;
import com.book.whalecloud.ui.bookIndex.model.BookSearchList;
import com.book.whalecloud.ui.bookIndex.model.EventGotoMain;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.EmptyView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchListFragment extends BaseFragment {
    /**
     * Tells showData which kind of load the next answer belongs to. It is NORMAL before any
     * refresh or load-more, then REFREH or MORE as set by refreshData and loadMoreData.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;

    private int state = STATE_NORMAL;

    private NovelSearchAdapter mAdatper;

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    EmptyView empty_view;

    /**
     * The page number sent with each request. A refresh resets it to 1, and each answer replaces
     * it with the page the server reports.
     */
    private int currPage = 1;

    private List<BookSearchList.NovelModel> datas = new ArrayList<>();

    private String keyword = "";
    private int search_type = 1;

    boolean has_next;

    /**
     * Receives every String posted on the default EventBus while registered, and treats it as the
     * new search keyword.
     */
    @Subscribe
    public void event(String key) {
        keyword = key;
        if (state == STATE_NORMAL) {
            getData();
        } else {
            refreshData();
        }
    }

    @Override
    protected void init() {
        // Registering only when not yet registered avoids the exception EventBus throws on a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The search type is read directly from the "data_type" argument, so arguments must be set
        // before init runs.
        search_type = getArguments().getInt("data_type");
        if (empty_view != null) {
            empty_view.setEmptyImg(R.drawable.ic_empty_search);
            empty_view.setEmptyText("什么都木有找到~");
            empty_view.setJumpVisible();
            empty_view.setClickJump(new EmptyView.ClickJump() {
                @Override
                public void jump() {
                    EventBus.getDefault().post(new EventGotoMain());
                }
            });
        }
        initRefreshLayout();

    }


    private void initRefreshLayout() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both loaders wait one second on the main thread before acting.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Without a further page, the user is told so and the load-more indicator
                        // is ended at once, with no request.
                        if (has_next) {
                            loadMoreData();
                        } else {
                            ToastUtils.showSafeToast(getContext(), "没有更多数据啦");
                            mRecyclerView.loadMoreComplete();
                        }

                    }
                }, 1000);
            }
        });
    }

    private void loadMoreData() {
        // loadMoreData and refreshData set state before calling getData, so showData knows whether
        // to append or replace.
        state = STATE_MORE;
        currPage += 1;
        getData();
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
        getData();
    }

    private void getData() {
        Api.getInstance().getService(Service.class).book_search(keyword, currPage, search_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookSearchList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookSearchList o) {
                        if (o.isOk()) {
                            if (o.getData() != null) {
                                datas = o.getData();
                            }
                            // The page the server reports overrides the local counter.
                            currPage = Integer.valueOf(o.getPage());
                            // The test compares the total with what the pages so far cover. With
                            // total 45 and limit 20, page 2 gives true (45 > 40) and page 3 gives
                            // false (45 > 60 fails).
                            has_next = o.getTotal() > currPage * o.getLimit();
                            showData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                        // The failed further page is asked for again by the next load-more.
                        if (state == STATE_MORE) currPage = currPage - 1;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showData() {
        // A missing adapter forces the NORMAL branch whatever the state. While state stays NORMAL,
        // each answer builds a new adapter around the new datas list.
        switch (mAdatper == null ? STATE_NORMAL : state) {
            case STATE_NORMAL:
                // The adapter is created only here, also for an answer that comes while none
                // exists yet. The REFREH and MORE branches rely on it already existing.
                mAdatper = new NovelSearchAdapter(datas);
                mAdatper.setOnItemClickListener(new NovelSearchAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {
                        Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                        intent.putExtra("data_id", id);
                        getActivity().startActivity(intent);
                    }
                });
                mRecyclerView.setAdapter(mAdatper);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A pull answered here ends as well.
                mRecyclerView.refreshComplete();
                break;
            case STATE_REFREH:
                // A refresh removes the old rows, adds the new page and scrolls back to the top.
                mAdatper.clearData();
                mAdatper.addData(datas);
                mRecyclerView.smoothScrollToPosition(0);
                mRecyclerView.refreshComplete();
                break;
            case STATE_MORE:
                // Load-more appends the page after the rows already shown.
                mAdatper.addData(mAdatper.getDatas().size(), datas);
                mRecyclerView.loadMoreComplete();
                break;
        }
        // Checked after every branch, so an empty first search or refresh shows the empty view.
        empty_view.setVisibility(mAdatper.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_classify_list;
    }


}

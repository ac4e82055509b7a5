/*
 * Shows the fans ranking of one book, taken from the intent's data_id, in an XRecyclerView that
 * loads 10 entries per page from book_rank. Pull-to-refresh and load-more wait one second, then
 * set state and currPage and call getData. Each successful response stores its page in datas and
 * calls showData, which builds, replaces or appends by state. The success and error paths stop the
 * header or footer indicator that the request started.
 */
package com.book.whalecloud.ui.book;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.divider.DividerItemBottomDecortion;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.adapter.FansAdapter;
import com.book.whalecloud.ui.book.model.BookRankModel;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.EmptyView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//粉丝榜
public class FansRankActivity extends BaseActivity {
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    // 0 = first load, 1 = refresh, 2 = load more
    private int state = 0;
    private FansAdapter mAdatper;
    /**
     * Set from each successful response. It starts false, so a load-more before the first page
     * only shows the toast.
     */
    boolean has_next;
    int book_id;

    private int currPage = 1;
    private int totalPage = 1;
    /**
     * Holds only the most recent page, not the full list; showData reads it right after onNext
     * assigns it.
     */
    private List<BookRankModel.RankItem> datas;

    @Override
    protected void init() {
        // getIntExtra falls back to 0 when data_id is missing, and that 0 is then sent as the book
        // id.
        book_id = getIntent().getIntExtra("data_id", 0);
        initRefreshLayout();
        getData();
    }

    private void initRefreshLayout() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // new Handler() uses the calling thread's looper, the main thread for these
                // touch-driven callbacks, so the reload runs there one second after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (has_next) {
                            loadMoreData();
                        } else {
                            ToastUtils.showSafeToast("没有更多数据啦");
                            // With no request to finish it, the footer must be closed here, or it
                            // stays in its loading state.
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                }, 1000);

            }
        });
    }

    /**
     * Only the back arrow is bound to this handler, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * state and currPage are set before getData, which sends currPage and leaves state for
     * showData and onError to read.
     */
    private void loadMoreData() {
        state = 2;
        currPage++;
        getData();
    }

    private void refreshData() {
        state = 1;
        currPage = 1;
        getData();
    }

    private void getData() {
        Api.getInstance().getService(Service.class)
                .book_rank(book_id, 10, currPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<BookRankModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                    }

                    @Override
                    public void onNext(Result<BookRankModel> result) {
                        if (result.isOk()) {
                            datas = result.getResult().getList().getData();

                            // Example: with last_page 3, page 2 gives 2 < 3, so more remain; page
                            // 3 gives false.
                            has_next = currPage < result.getResult().getList().getLast_page();
                            showData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each failure closes the indicator of the failed request: the footer for
                        // load-more, and the header for a first load or refresh.
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        // The page asked for did not come, so the next load-more asks for it again.
                        if (state == 2) {
                            currPage = currPage - 1;
                            mRecyclerView.loadMoreComplete();
                        } else {
                            mRecyclerView.refreshComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 展示数据
     */
    private void showData() {
        switch (mAdatper == null ? 0 : state) {
            case 2:
                // Passes the current item count as the insertion index, the position just past the
                // entries already shown.
                mAdatper.addData(mAdatper.getDatas().size(), datas);
                mRecyclerView.loadMoreComplete();
                break;
            case 0:
                // The adapter and divider are set up only here, also for a refresh after a failed
                // first load. Item decorations accumulate, so adding one again on refresh would
                // draw it twice.
                mAdatper = new FansAdapter(datas);
                mRecyclerView.setAdapter(mAdatper);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.addItemDecoration(new DividerItemBottomDecortion(3));
                mRecyclerView.refreshComplete();
                break;
            case 1:
                mAdatper.clearData();
                mAdatper.addData(datas);
                // Returns to the top, since the items loaded beyond the first page are gone.
                mRecyclerView.smoothScrollToPosition(0);
                mRecyclerView.refreshComplete();
                break;
        }
        // Shown whenever the adapter ends up with no entries, for example after a first load or
        // refresh that returns an empty page.
        empty_view.setVisibility(mAdatper.getDatas().size() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_fans_rank;
    }
}

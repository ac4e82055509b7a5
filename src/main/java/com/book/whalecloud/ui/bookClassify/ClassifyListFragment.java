/*
 * Shows one page of a book list and requests pages from classify_query, using its data_type tag
 * from the arguments and a channel filter received from EventUpdateChannel. The first page loads
 * lazily, once the page is both visible and has its view. Pull-to-refresh goes back to page 1 and
 * load-more moves to the next page, each after a delay of one second. showData uses state to
 * decide whether to build the adapter, replace its contents or append to them.
 */
package com.book.whalecloud.ui.bookClassify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.bookClassify.adapter.ClassifyNovelAdapter;
import com.book.whalecloud.ui.bookClassify.model.BookClassifyList;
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

public class ClassifyListFragment extends BaseFragment {
    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFREH = 1;
    private final static int STATE_MORE = 2;
    /**
     * Starts as STATE_NORMAL; refreshData and loadMoreData change it, and showData reads it.
     */
    private int state = STATE_NORMAL;
    private ClassifyNovelAdapter mAdatper;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    /**
     * One-based; each successful answer overwrites it with the page the server reports.
     */
    private int currPage = 1;
    private List<BookClassifyList.NovelModel> datas = new ArrayList<>();
    /**
     * Lazy-load flags: isViewInitiated is set in onActivityCreated, isVisibleToUser by
     * setUserVisibleHint, and isDataInitiated after the first fetch.
     */
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;
    boolean has_next;
    String tag="",channel="";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData(false);
    }

    /**
     * Fetches only when the page is visible and its view exists, and only once unless forceUpdate
     * is true. A page the pager builds off screen sets isViewInitiated but does not fetch until
     * its tab is selected.
     */
    protected void prepareFetchData(boolean forceUpdate) {

        if (isVisibleToUser && isViewInitiated
                && (!isDataInitiated || forceUpdate)) {
            getData();
            isDataInitiated = true;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData(false);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_classify_list;
    }

    @Subscribe
    public void event(EventUpdateChannel channel){
        this.channel = channel.getChannel();
        if(state==STATE_NORMAL){
            getData();
        }else {
            refreshData();
        }
    }

    @Override
    protected void init() {
        // ClassifyFragment always sets this argument when it creates the page.
        tag = getArguments().getString("data_type");
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if(empty_view != null){
            empty_view.setEmptyText("暂时没有更多数据");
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
                        // With no further page, the load-more indicator is closed at once and no
                        // request is sent.
                        if(has_next){
                            loadMoreData();
                        }else {
                            ToastUtils.showSafeToast("没有更多数据啦");
                            mRecyclerView.loadMoreComplete();
                        }

                    }
                }, 1000);
            }
        });

    }

    private void loadMoreData(){
        state = STATE_MORE;
        // onError steps this back when a load-more fails.
        currPage = currPage + 1;
        getData();

    }
    private void refreshData(){
        state = STATE_REFREH;
        currPage = 1;
        getData();
    }
    private void getData(){
        // Sends the channel, the tag and currPage; the answer is handled on the main thread.
        Api.getInstance().getService(Service.class).classify_query(channel,tag,currPage,"","").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookClassifyList>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BookClassifyList bookClassifyList) {
                if(bookClassifyList.isOk() && bookClassifyList.getData()!=null){
                    datas = bookClassifyList.getData();
                    currPage = bookClassifyList.getPage();
                    // Example: total 45 and limit 20 give true on page 2 (45 > 40) and false on
                    // page 3 (45 > 60 is false).
                    has_next = bookClassifyList.getTotal()>(currPage*bookClassifyList.getLimit());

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

    private void showData(){
        // A new adapter is created only in STATE_NORMAL, which also serves any answer that comes
        // while no adapter exists yet (the first load failed or is still out). state never goes
        // back to STATE_NORMAL once changed.
        switch (mAdatper == null ? STATE_NORMAL : state){
            case STATE_NORMAL:
                mAdatper = new ClassifyNovelAdapter(datas);
                mAdatper.setOnItemClickListener(new ClassifyNovelAdapter.OnItemClickListener() {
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
                mAdatper.clearData();
                mAdatper.addData(datas);
                mRecyclerView.smoothScrollToPosition(0);
                mRecyclerView.refreshComplete();
                break;
            case STATE_MORE:
                // Appends the new page after the rows already shown.
                mAdatper.addData(mAdatper.getDatas().size(),datas);
                mRecyclerView.loadMoreComplete();
                break;
        }
        // Uses the adapter's full row count, so an empty appended page does not show the empty
        // view.
        empty_view.setVisibility(mAdatper.getDatas().size()==0?View.VISIBLE:View.GONE);

    }
}

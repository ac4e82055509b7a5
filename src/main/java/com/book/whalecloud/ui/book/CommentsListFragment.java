/*
 * Shows one book's comments in a list that loads 10 per page from book_comments, with
 * pull-to-refresh and load-more. init reads the book id and comment type, registers for update
 * events and requests page 1. refreshData, loadMoreData and EventUpdateComment set state and
 * currPage, then call the shared getData. Each successful response goes to showData, which builds
 * the adapter, appends or replaces by state, using the short-comment or long-comment adapter by
 * comment_type.
 */
package com.book.whalecloud.ui.book;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.book.adapter.BookCommentAdapter;
import com.book.whalecloud.ui.book.adapter.BookCommentLongAdapter;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.EventClickComment;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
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

public class CommentsListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    /**
     * state picks the branch in showData: STATE_NORMAL builds the adapter, STATE_REFREH replaces
     * its items and STATE_MORE appends. It keeps its last value between requests.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    private BookCommentAdapter adapter_simple;
    private BookCommentLongAdapter adapter_long;
    /**
     * Set from each successful response. It starts false, so a load-more before any page has
     * arrived only shows the no-more toast.
     */
    boolean has_next;
    private int book_id;
    private int currPage = 1;
    private int comment_type = 1;//评论类型，1为精简版，2为长评
    @Override
    protected void init() {
        // Bundle.getInt returns 0 for an absent key. A missing data_type therefore leaves
        // comment_type at 0, which matches neither branch of showData, so nothing is shown.
        // getArguments() must be non-null.
        book_id = getArguments().getInt("data_id");
        comment_type = getArguments().getInt("data_type");
        if (empty_view != null){
            empty_view.setEmptyImg(R.drawable.ic_content_empty);
            empty_view.setEmptyText("暂无评论~");
        }
        // EventBus.register throws for an already registered subscriber, so this check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        getData();
    }

    @Subscribe
    public void event(EventUpdateComment updateComment) {
        refreshData();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_comment_list;
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // Closes the header after two seconds whether or not the request has returned; the
                // list changes only when the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request is made when there are no more pages; the footer then closes after
                // one second.
                if (has_next) {
                    loadMoreData();
                    refreshLayout.finishLoadMore(2000);
                } else {
                    ToastUtils.showSafeToast(getContext(), "没有更多数据啦");
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    /**
     * state and currPage must be set before getData, which sends currPage and leaves state for
     * showData and onError to read.
     */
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


    private void getData() {
        Api.getInstance().getService(Service.class)
                .book_comments(book_id, comment_type,10,currPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookCommentsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookCommentsModel model) {
                        // A response that is not ok or has no data changes nothing on screen and
                        // keeps the previous has_next.
                        if (model.isOk()) {
                            if (model.getData() != null) {
                                /**
                                 * 展示数据
                                 */
                                showData(model.getData().getReview_content());
                                // Uses the limit reported in the response. With limit 10 and total
                                // 25, page 1 gives 10 < 25 and page 2 gives 20 < 25, so more
                                // remain; page 3 gives 30 < 25, which is false.
                                has_next = currPage * model.getLimit() < model.getTotal();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load or refresh already has currPage at 1, so only
                        // STATE_MORE steps back.
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        // The page asked for did not come, so the next load-more asks for it again.
                        if (state == STATE_MORE) currPage = currPage - 1;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * STATE_MORE and STATE_REFREH use the adapter that STATE_NORMAL created, so while no adapter
     * exists (the first page failed) any response takes the STATE_NORMAL branch.
     */
    private void showData(List<BookCommentsModel.CommentItem> list) {
        // Any comment_type other than 1 or 2 leaves the list and the empty view untouched.
        if (comment_type == 1) {
            switch (adapter_simple == null ? STATE_NORMAL : state) {
                case STATE_MORE:
                    adapter_simple.addData(list);
                    break;
                case STATE_NORMAL:
                    adapter_simple = new BookCommentAdapter(R.layout.item_book_comment, list);
                    adapter_simple.setBook_id(book_id);
                    // Reads the clicked item from adapter_simple's current data and posts its user
                    // id, nickname and comment id as an EventClickComment.
                    adapter_simple.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            EventBus.getDefault().post(new EventClickComment(adapter_simple.getData().get(position).getUser_id(), adapter_simple.getData().get(position).getNickname(), adapter_simple.getData().get(position).getId()));
                        }
                    });
                    mRecyclerView.setAdapter(adapter_simple);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    break;
                case STATE_REFREH:
                    // Clears the items in place and appends the new page, keeping the same
                    // adapter, layout manager and click handler.
                    adapter_simple.getData().clear();
                    adapter_simple.addData( list);
                    break;
            }
            // Shown whenever the adapter holds no items after the update, such as a refresh that
            // returns an empty page.
            empty_view.setVisibility(adapter_simple.getData().size() == 0 ? View.VISIBLE : View.GONE);

        } else if (comment_type == 2) {
            // Same choice for long comments. This adapter gets no click handler, so tapping a long
            // comment posts no event.
            switch (adapter_long == null ? STATE_NORMAL : state) {
                case STATE_MORE:
                    adapter_long.addData(list);
                    break;
                case STATE_NORMAL:
                    adapter_long = new BookCommentLongAdapter(R.layout.item_book_comment_long, list);
                    mRecyclerView.setAdapter(adapter_long);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    break;
                case STATE_REFREH:
                    adapter_long.getData().clear();
                    adapter_long.addData( list);
                    break;
            }
            empty_view.setVisibility(adapter_long.getData().size() == 0 ? View.VISIBLE : View.GONE);

        }

    }
}

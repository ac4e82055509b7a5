/*
 * Shows the user's bookshelf: a paged list of saved novels with pull-to-refresh and load-more, a
 * banner of recommended books, and a scrolling notice bar. init sets up the banner, adapter and
 * refresh layout, then sends the shelf, banner and notice requests. Each request runs on the io
 * scheduler, and its result is handled on the main thread. The state field tells showData whether
 * a page replaces or extends the list, while current_page and has_next track paging. Row taps
 * open, pin or delete a book, and manage mode lets several books be selected and deleted at once.
 */
package com.book.whalecloud.ui.bookShelf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.NovelListModel;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.base.model.ResultData;
import com.book.whalecloud.dialog.DeleteMakesureDialog;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.bookIndex.model.IndexMainModel;
import com.book.whalecloud.ui.main.WebViewActivity;
import com.book.whalecloud.utils.GlideImageLoader;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookshelfFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private NovelShelfAdapter mAdatper;
    /**
     * Starts in refresh state, so the first getData from init replaces the list instead of
     * appending to it.
     */
    private int state = STATE_REFREH;
    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFREH = 1;
    private final static int STATE_MORE = 2;
    @BindView(R.id.vf_hotmessage)
    MarqueeView mVfHotMessage;

    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.card_edit)
    CardView card_edit;


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_book_shelf;
    }

    /**
     * The adapter and banner are created before the requests, because the responses are written
     * into mAdatper and banner.
     */
    @Override
    protected void init() {
        initBanner();
        initAdapter();
        initRefreshLayout();
        getData();
        getTop();
        getNotice();
    }

    private void initAdapter() {
        mAdatper = new NovelShelfAdapter(new ArrayList<>());
        mAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, so each case reads its
                // book from mAdatper.getData() at tap time.
                switch (view.getId()) {
                    case R.id.ll_parent:
                        Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                        intent.putExtra("data_id", mAdatper.getData().get(position).getId());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.iv_set_top:
                        setTop(mAdatper.getData().get(position).getId());
                        break;
                    case R.id.iv_check:
                        // Flips the selection flag on the model itself. notifyDataSetChanged then
                        // redraws every row, so the check icon follows the flag.
                        mAdatper.getData().get(position).setSelect(!mAdatper.getData().get(position).isSelect());
                        mAdatper.notifyDataSetChanged();
                        break;
                    case R.id.iv_delete:
                        // A single delete reuses sb_delete: it is cleared and set to one id.
                        // Confirming the dialog then sends that id through delete_book.
                        sb_delete.delete(0, sb_delete.length());
                        sb_delete.append(mAdatper.getData().get(position).getId());
                        showMakeSureDialog();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdatper);
        // This layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its rows itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * The notice bar is shown only when at least one message exists. A tap maps the marquee
     * position back to notice_list. This works because both lists hold the same notices, which all
     * have text, in the same order.
     */
    private void requestMessageData() {
        if (!mVFMessagesList.isEmpty()) {
            ll_notice.setVisibility(View.VISIBLE);
            mVfHotMessage.startWithList(mVFMessagesList);
            mVfHotMessage.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    WebViewActivity.jumpInnerWeb(getContext(), notice_list.get(position).getText(), notice_list.get(position).getUrl());
                }
            });
        } else {
            ll_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners close their indicator after a fixed delay in milliseconds, not when the
     * request finishes.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // has_next comes from the last getData response. Before any response it is false,
                // so load-more only shows the no-more toast.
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

    List<IndexMainModel.NoticeItem> notice_list = new ArrayList<>();

    private List<String> mVFMessagesList = new ArrayList<>();

    /**
     * Every observer in this class writes its Disposable into the same disposable field, so only
     * the most recent subscription is kept there.
     */
    private void getNotice() {
        Api.getInstance().getService(Service.class)
                .index_main()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<IndexMainModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<IndexMainModel.DataBean> indexMainResult) {
                        if (indexMainResult.isOk()) {
                            // When the result is null or has no notices, nothing is added and the
                            // bar keeps its visibility from the layout.
                            if (indexMainResult.getResult() != null && indexMainResult.getResult() != null && indexMainResult.getResult().getNotice() != null && indexMainResult.getResult().getNotice().size() > 0) {
                                // Only notices with text are kept, so the marquee's positions
                                // index this list as well.
                                for (IndexMainModel.NoticeItem item : indexMainResult.getResult().getNotice()) {
                                    if (!TextUtils.isEmpty(item.getText())) notice_list.add(item);
                                }
                                mVFMessagesList.addAll(filterNoticieMsg(notice_list));
                                requestMessageData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the notice texts in order and skips empty ones. getNotice passes only notices with
     * text, so the result lines up index for index with notice_list.
     */
    private List<String> filterNoticieMsg(List<IndexMainModel.NoticeItem> notice_list) {
        List<String> msg = new ArrayList<>();
        for (IndexMainModel.NoticeItem item : notice_list) {
            if (!TextUtils.isEmpty(item.getText())) {
                msg.add(item.getText());
            }
        }
        return msg;
    }

    List<NovelModel> list_banner = new ArrayList<>();

    @OnClick({R.id.tv_manager, R.id.tv_all, R.id.tv_remove})
    public void onclick(View v) {
        switch (v.getId()) {
            // Turning manage mode on or off shows or hides the card_edit bar and the adapter's
            // check icons together.
            case R.id.tv_manager:
                if (mAdatper != null) {
                    boolean show_edit = !mAdatper.isShow_edit();

                    card_edit.setVisibility(show_edit ? View.VISIBLE : View.GONE);
                    mAdatper.setShow_edit(show_edit);
                    mAdatper.notifyDataSetChanged();
                }
                break;
            // Selecting all only sets flags to true. A single row is cleared by tapping its check
            // icon.
            case R.id.tv_all:
                //全选
                if (mAdatper != null) {
                    for (NovelModel model : mAdatper.getData()) {
                        model.setSelect(true);
                    }
                    mAdatper.notifyDataSetChanged();
                }
                break;
            // Builds a comma-separated id string from the selected rows; for example, selected ids
            // 3 and 7 give "3,7". With nothing selected, delete_book shows a toast and sends no
            // request.
            case R.id.tv_remove:
                if (mAdatper != null) {
                    sb_delete.delete(0, sb_delete.length());
                    //逐个取出选中的数据删除
                    for (NovelModel model : mAdatper.getData()) {
                        if (model.isSelect()) {
                            if (sb_delete.length() == 0) {
                                sb_delete.append(model.getId());
                            } else {
                                sb_delete.append("," + model.getId());
                            }
                        }
                    }
                    delete_book();
                }
                break;
        }
    }

    /**
     * Fills the banner with the "home_recommend" list. The result is used only when the request
     * succeeds and the adapter and its data exist.
     */
    private void getTop() {
        Api.getInstance().getService(Service.class).index_new("home_recommend")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<NovelModel>> indexMainResult) {
                        if (indexMainResult.isOk() && mAdatper != null && mAdatper.getData() != null) {
                            setBannerImages(indexMainResult.getResult());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The page number moves forward before the request. If the request fails, onError moves it
     * back, so the next load-more asks for the same page again.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        current_page++;
        getData();
    }

    /**
     * Reloads page 1 on every resume, so pins, deletions or reading progress changed on other
     * screens appear. It is skipped until initAdapter has created the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdatper != null) {
            refreshData();
        }
    }

    /**
     * Going back to page 1 in refresh state makes showData replace the list instead of appending
     * to it.
     */
    private void refreshData() {
        state = STATE_REFREH;
        current_page = 1;
        getData();
    }

    /**
     * Page numbers start at 1. has_next records whether the server has rows beyond the current
     * page.
     */
    int current_page = 1;
    boolean has_next;

    /**
     * Asks for pages of 10 books. The state set just before the call decides in showData how the
     * page is applied.
     */
    private void getData() {
        Api.getInstance().getService(Service.class).shelf_mine(10,current_page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData<NovelListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResultData<NovelListModel> listResult) {
                        if (listResult.isOk()) {
                            if (listResult.getData() != null) {
                                showData(listResult.getData().getData());
                                // True while the rows covered so far are fewer than the total.
                                // With limit 10 and total 25, page 2 gives 20 < 25, so another
                                // page exists; page 3 gives 30 < 25, which is false.
                                has_next = current_page * listResult.getLimit() < listResult.getTotal();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        // The failed further page is asked for again by the next load-more.
                        if (state == STATE_MORE) current_page = current_page - 1;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * list_banner is still empty here, so setBannerImages sets the offscreen limit again when the
     * real list arrives. A banner click reads list_banner at tap time, so it uses the latest list.
     */
    private void initBanner() {
        banner.setIndicatorGravity( 6);
        banner.setBannerStyle(0);
        banner.setPageTransformer(true, new ZoomOutPageTransformer());
        banner.setImageLoader(new GlideImageLoader());
        banner.setOffscreenPageLimit(list_banner.size());

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                intent.putExtra("data_id", list_banner.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Holds the ids to delete as a comma-separated string. Both the single delete and the bulk
     * remove overwrite it before delete_book reads it.
     */
    StringBuffer sb_delete = new StringBuffer();

    /**
     * On success the shelf reloads from page 1. A failed request changes nothing on screen, and
     * manage mode stays as it is.
     */
    private void delete_book() {
        if (sb_delete.length() == 0) {
            ToastUtils.showSafeToast("还未选择书籍");
            return;
        }
        Api.getInstance().getService(Service.class).shelf_delete(sb_delete.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The same call is made whether or not the book is already pinned. The icon shown afterwards
     * comes from the top_time in the refreshed data.
     */
    private void setTop(int book_id) {
        Api.getInstance().getService(Service.class).shelf_book_top(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A non-empty list replaces list_banner, raises the offscreen limit to its size and restarts
     * the banner. A null or empty list hides the banner with INVISIBLE, so its space stays
     * reserved.
     */
    public void setBannerImages(List<NovelModel> list_banner) {
        if (list_banner != null && list_banner.size() > 0) {
            this.list_banner = list_banner;
            banner.setOffscreenPageLimit(list_banner.size());
            banner.setImages(this.list_banner);
            banner.start();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.INVISIBLE);
        }
    }

    DeleteMakesureDialog deleteMakesureDialog;

    /**
     * The dialog is built once and reused. Its OK button calls delete_book, which reads whatever
     * ids sb_delete holds at that moment.
     */
    private void showMakeSureDialog() {
        if (deleteMakesureDialog == null) {
            deleteMakesureDialog = new DeleteMakesureDialog(getContext());
            deleteMakesureDialog.setClickListener(new DeleteMakesureDialog.ClickListener() {
                @Override
                public void clickOK() {
                    delete_book();
                }
            });
        }
        deleteMakesureDialog.show();
    }

    /**
     * 刷新UI
     */
    private void showData(List<NovelModel> list) {
        switch (state) {
            case STATE_NORMAL:
                break;
            case STATE_MORE:
                if (mAdatper != null) {
                    mAdatper.addData(list);
                }
                break;
            case STATE_REFREH:
                if (mAdatper != null) {
                    // The adapter is told of the cleared list, and addData then of the new rows.
                    mAdatper.setNewData(new ArrayList<>());
                    mAdatper.addData(list);
                }
                break;
        }
        // The empty view follows the adapter's total row count after the change, not the size of
        // the page just received.
        empty_view.setVisibility(mAdatper.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }
}

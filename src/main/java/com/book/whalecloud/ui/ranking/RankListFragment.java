/*
 * Shows one category's ranking as two pageable lists: weekly (type 2) and monthly (type 1). Each
 * list has its own adapter, RecyclerView, page counter and has-next flag, while both share one
 * refresh layout and one empty view. The tab clicks call setSelected, which restyles the tabs,
 * sets type and shows the matching list. The weekly list loads in init, and the monthly list loads
 * the first time its tab is chosen. Pull-to-refresh and load-more act on whichever list type
 * names: they set state and then call fetchData, whose callback fills the adapter of the type
 * current when the request was made.
 */
package com.book.whalecloud.ui.ranking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.RankItem;
import com.book.whalecloud.base.model.ResultData;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.utils.AutoDisposeUtil;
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

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment {
    @BindView(R.id.week_rank)
    TextView weekRank;
    @BindView(R.id.month_rank)
    TextView monthRank;
    @BindView(R.id.recycler_view_week)
    RecyclerView recycler_view_week;
    @BindView(R.id.recycler_view_month)
    RecyclerView recycler_view_month;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private RankListAdapter adapter_month;
    private RankListAdapter adapter_week;
    private int categoryId;
    /**
     * state tells the fetchData callback whether to clear the list before appending (refresh) or
     * only append (more).
     */
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_REFREH;
    /**
     * Starts at 2 to match the weekly tab selected in init; 1 means monthly. This value is sent to
     * rank_list as its type.
     */
    private int type = 2;
    /**
     * Page numbers start at 1. loadMoreData increments the counter before fetching, refreshData
     * resets it to 1, and a failed further page rolls it back by one.
     */
    private int currPage_month = 1;
    private int currPage_week = 1;
    boolean has_next_month;
    boolean has_next_week;
    /**
     * Guards the first monthly load, so switching back to the month tab keeps its loaded data
     * instead of fetching page 1 again.
     */
    boolean has_init_month;

    @Override
    protected void init() {
        // Requires the Bundle set by newInstance. The id is the category passed to rank_list on
        // every request from this fragment.
        categoryId = getArguments().getInt("id");
        // Selecting the week tab here sets type to 2 and shows the weekly list, but it does not
        // fetch; the fetch happens at the end of init.
        setSelected(weekRank);

        adapter_month = new RankListAdapter(new ArrayList<>());
        adapter_month.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                // The book id is read from adapter_month's own data at the clicked position and
                // passed to the detail screen as data_id.
                intent.putExtra("data_id", adapter_month.getData().get(position).getId());
                getActivity().startActivity(intent);
            }
        });
        recycler_view_month.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler_view_month.setAdapter(adapter_month);

        adapter_week = new RankListAdapter(new ArrayList<>());
        adapter_week.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                intent.putExtra("data_id", adapter_week.getData().get(position).getId());
                getActivity().startActivity(intent);
            }
        });
        recycler_view_week.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler_view_week.setAdapter(adapter_week);
        initRefreshLayout();
        // Initial weekly load of page 1, in refresh state.
        fetchData(currPage_week);
    }

    private void initRefreshLayout() {
        //刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //加载脚部
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //设置切换页面刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // The header animation ends after a fixed 2000 ms delay, not when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is gated by the current tab's has-next flag. When the flag is false,
                // no request is made and a toast is shown. Both flags start false, so until a
                // tab's first response arrives, load-more on it only shows the toast.
                switch (type) {
                    case 1:
                        if (has_next_month) {
                            loadMoreData();
                            refreshLayout.finishLoadMore(2000);
                        } else {
                            ToastUtils.showSafeToast(getContext(), "没有更多数据啦");
                            refreshLayout.finishLoadMore(1000);
                        }
                        break;
                    case 2:
                        if (has_next_week) {
                            loadMoreData();
                            refreshLayout.finishLoadMore(2000);
                        } else {
                            ToastUtils.showSafeToast(getContext(), "没有更多数据啦");
                            refreshLayout.finishLoadMore(1000);
                        }
                        break;

                }
            }
        });
    }


    private void loadMoreData() {
        // state is set before fetchData because fetchData captures it when the request is made.
        state = STATE_MORE;
        switch (type) {
            case 1:
                fetchData(++currPage_month);
                break;
            case 2:
                fetchData(++currPage_week);
                break;
        }
    }

    private void refreshData() {
        state = STATE_REFREH;
        switch (type) {
            case 1:
                currPage_month = 1;
                fetchData(currPage_month);
                break;
            case 2:
                currPage_week = 1;
                fetchData(currPage_week);
                break;
        }
    }

    /**
     * Requests one page of rank_list for categoryId and the current type on the io scheduler,
     * observes the result on the main thread, and ties the subscription to this fragment's
     * lifecycle.
     */
    private void fetchData(int page) {
        final int type = this.type;
        final int state = this.state;
        Api.getInstance().getService(Service.class).rank_list(categoryId, type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDisposeUtil.bindLifecycle(this))
                .subscribe(new Observer<ResultData<List<RankItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultData<List<RankItem>> data) {
                        // type and state are those of the request, so the result goes to the list
                        // that asked, in its mode, even when the other tab is shown by now.
                        switch (type) {
                            case 1:
                                if (state == STATE_REFREH) {
                                    adapter_month.setNewData(new ArrayList<>());
                                }
                                adapter_month.addData(data.getData());
                                // has_next reads the page counter field, not the page argument.
                                // With limit 20 and total 45, page 2 gives 40 < 45, so more
                                // remain; page 3 gives 60, which is not below 45, so loading
                                // stops.
                                has_next_month = currPage_month * data.getLimit() < data.getTotal();
                                // The empty view is shared by both lists, so it reflects whichever
                                // list responded last.
                                empty_view.setVisibility(adapter_month.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                break;
                            case 2:
                                if (state == STATE_REFREH) {
                                    adapter_week.setNewData(new ArrayList<>());
                                }
                                adapter_week.addData(data.getData());
                                has_next_week = currPage_week * data.getLimit() < data.getTotal();
                                empty_view.setVisibility(adapter_week.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        // A failed further page is asked for again by the next load-more.
                        if (state == STATE_MORE && type == 1) currPage_month = currPage_month - 1;
                        if (state == STATE_MORE && type == 2) currPage_week = currPage_week - 1;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_rank_list;
    }

    @OnClick({R.id.month_rank, R.id.week_rank})
    public void onClick(View view) {
        // Clicking the active tab again only reapplies the styles. The month tab fetches only
        // while has_init_month is false.
        switch (view.getId()) {
            case R.id.month_rank:
                setSelected(monthRank);
                break;
            case R.id.week_rank:
                setSelected(weekRank);
                break;
            default:
                break;
        }
    }

    private void setSelectedStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#409EFF"));
            textView.setTextSize(16);
            // Bounds must be set because setCompoundDrawablesRelative draws each drawable at its
            // own bounds; without them, the arrow would have no size.
            Drawable arrow = ContextCompat.getDrawable(requireContext(), R.drawable.icon_blue_down_arrow);
            arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            textView.setCompoundDrawablesRelative(null, null, null, arrow);
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(14);
            textView.setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    /**
     * The category id travels in the arguments Bundle under the key "id", which init reads back,
     * so it survives fragment recreation.
     */
    public static RankListFragment newInstance(int categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", categoryId);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setSelected(TextView textView) {
        // Any view whose id is not week_rank is treated as the month tab.
        if (textView.getId() == R.id.week_rank) {
            setSelectedStyle(weekRank, true);
            setSelectedStyle(monthRank, false);
            type = 2;
            recycler_view_week.setVisibility(View.VISIBLE);
            recycler_view_month.setVisibility(View.GONE);
        } else {
            setSelectedStyle(weekRank, false);
            setSelectedStyle(monthRank, true);
            type = 1;
            recycler_view_week.setVisibility(View.GONE);
            recycler_view_month.setVisibility(View.VISIBLE);
            // has_init_month is set right after the first monthly request starts, whatever its
            // outcome. A failed first load is therefore retried only through pull-to-refresh.
            if (!has_init_month) {
                fetchData(currPage_month);
                has_init_month=true;
            }
        }
    }

}

/*
 * Shows a list of novels handed over as a JSON array in the "data_content" intent extra, using
 * RankListNewAdapter in a RecyclerView inside a SmartRefreshLayout. init parses the extra and
 * builds the adapter once. A tapped row opens NovelDetailActivity with that novel's id. No request
 * is made: pull-to-refresh only scrolls to the top and ends after a delay, and load-more is
 * switched off.
 */
package com.book.whalecloud.ui.bookIndex;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.divider.DividerItemBottomDecortion;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.ranking.RankListNewAdapter;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateListActivity extends BaseActivity {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;

    /**
     * Selects the branch in showData. It and currPage are only changed by loadMoreData and
     * refreshData, which fetch nothing themselves.
     */
    private int state = STATE_NORMAL;

    private RankListNewAdapter adapter;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    @BindView(R.id.empty_view)
    EmptyView empty_view;

    private int currPage = 1;

    boolean has_next;

    List<NovelModel> list = new ArrayList<>();

    @OnClick({R.id.iv_back})
    public void viewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void init() {
        try {
            // If parsing throws, the exception is ignored and showData is not reached, so no
            // adapter is set.
            list = JSONObject.parseArray(getIntent().getStringExtra("data_content"), NovelModel.class);
            showData(list);
        } catch (Exception e) {

        }
        initRefreshLayout();
    }


    private void initRefreshLayout() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // With load-more switched off, the layout does not fire the load-more listener below.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads nothing; it jumps to the first row and closes the header after
                // 2000 ms.
                mRecyclerView.scrollToPosition(0);
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With a further page, the state and page counter advance and the footer closes
                // after 2000 ms. Otherwise a toast says there is no more, and the footer closes
                // after 1000 ms.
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
        currPage += 1;
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 1;
    }


    /**
     * The parameter shadows the list field. The click handler reads from this parameter, so
     * position indexes the list that was given to the adapter's constructor.
     */
    private void showData(List<NovelModel> list) {
        switch (state) {
            case STATE_NORMAL:
                adapter = new RankListNewAdapter(list);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(UpdateListActivity.this, NovelDetailActivity.class);
                        intent.putExtra("data_id", list.get(position).getId());
                        startActivity(intent);
                    }
                });
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                // Runs in the NORMAL branch, which init reaches once, so a single divider is
                // added.
                mRecyclerView.addItemDecoration(new DividerItemBottomDecortion());
                break;
            case STATE_REFREH:
                // A refresh empties the adapter's own data list before adding, and load-more
                // appends after the rows already shown.
                adapter.getData().clear();
                adapter.addData(list);
                break;
            case STATE_MORE:
                adapter.addData(list);
                break;
        }
        // An empty parsed array shows the empty view instead of the list.
        empty_view.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_rank_new;
    }


}

/*
 * Shows a ranking screen. It fetches the ranking categories from the service, fills the category
 * list, and shows a RankListFragment for the first category in the fragment container. Each later
 * click on a category marks it as selected and swaps in a new fragment for that category's id. The
 * adapter field is shared between init, the click handler and the network callback.
 */
package com.book.whalecloud.ui.ranking;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.RankCategory;
import com.book.whalecloud.utils.AutoDisposeUtil;
import com.book.whalecloud.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RankListActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    private RankCategoryListAdapter adapter;

    @Override
    protected void init() {
        // The request starts before the adapter exists. This works because the result is delivered
        // on the main thread, which cannot happen until init has returned and adapter is set.
        fetchRankingCategoryList();
        adapter = new RankCategoryListAdapter(new ArrayList<>());
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter shadows the field.
            // notifyDataSetChanged then rebinds every row, so the old highlight clears and the new
            // one appears.
            this.adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
            setupRankFragment(((RankCategory) adapter.getData().get(position)).getId());
        }));
    }

    private void fetchRankingCategoryList() {
        Api.getInstance().getService(Service.class).rank_title()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDisposeUtil.bindLifecycle(this))
                .subscribe(result -> {
                    // An empty list leaves the adapter empty and shows no fragment. A failed
                    // request only shows a toast.
                    if (!result.data.isEmpty()) {
                        adapter.setNewData(result.data);
                        setupRankFragment(result.data.get(0).getId());
                    }
                }, e -> ToastUtils.showSafeToast("网络异常，请稍后重试"));
    }

    private void setupRankFragment(int categoryId) {
        // replace drops the previous category's fragment, so each switch starts a fresh fragment
        // with its own page counters and loaded lists.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, RankListFragment.newInstance(categoryId))
                .commit();
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_ranking_list;
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Returns an intent with no extras; the screen loads everything it needs itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RankListActivity.class);
    }
}

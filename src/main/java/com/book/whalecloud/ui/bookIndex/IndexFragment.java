/*
 * Builds the book home screen. On init it registers on the event bus, sets up the two carousels
 * and three list adapters, then starts separate RxJava requests; each callback runs on the main
 * thread, fills a shared list and refreshes its view. The top carousel drives a backdrop pager
 * through a page-change listener, and a scroll listener swaps that backdrop for a static image
 * once the carousel leaves the screen. Paging the recommendation carousel sets banner_book_id and
 * the text beside it, which the book-info click then opens. Load-more appends rows from datas_new
 * to the update list five at a time.
 */
package com.book.whalecloud.ui.bookIndex;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.book.model.BookIndexNew;
import com.book.whalecloud.ui.bookIndex.Adapter.BannerAdapter;
import com.book.whalecloud.ui.bookIndex.Adapter.NovelGoodAdapter;
import com.book.whalecloud.ui.bookIndex.Adapter.NovelHotAdapter;
import com.book.whalecloud.ui.bookIndex.Adapter.NovelUpdateAdapter;
import com.book.whalecloud.ui.bookIndex.Adapter.TopListAdapter;
import com.book.whalecloud.ui.bookIndex.model.EventChangeViewPager;
import com.book.whalecloud.ui.bookIndex.model.IndexMainModel;
import com.book.whalecloud.ui.bookIndex.model.IndexMainSecModel;
import com.book.whalecloud.ui.bookIndex.model.TopListItem;
import com.book.whalecloud.ui.bookShelf.ZoomOutPageTransformer;
import com.book.whalecloud.ui.main.RechargeCoinActivity;
import com.book.whalecloud.ui.main.WebViewActivity;
import com.book.whalecloud.ui.mine.model.EventUpdateUserinfo;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.utils.BannerClickUtil;
import com.book.whalecloud.utils.GlideImageLoader;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.CustomerIndicatorView;
import com.book.whalecloud.view.CustomerViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerScroller;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife fills the annotated fields below from the layout returned by getContentResourseId,
 * so each id must exist in that layout before init touches the views.
 */
public class IndexFragment extends BaseFragment {


    @BindView(R.id.iv_head)
    CircleImageView iv_head;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.bg_list)
    RecyclerView bg_list;

    @BindView(R.id.toplist)
    RelativeLayout toplist;

    @BindView(R.id.back_banner)
    ViewPager backBanner;

    @BindView(R.id.image_back)
    ImageView imageBack;

    @BindView(R.id.backimage)
    ImageView backimage;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.banner_zltj)
    Banner banner_zltj;

    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;

    @BindView(R.id.rv_new)
    RecyclerView rv_new;

    @BindView(R.id.rv_good)
    RecyclerView rv_good;

    @BindView(R.id.rv_xb)
    RecyclerView rv_xb;

    @BindView(R.id.vp_hot)
    CustomerViewPager vp_hot;

    @BindView(R.id.vp_zptj)
    CustomerViewPager vp_zptj;

    @BindView(R.id.tv_book_title)
    TextView tv_book_title;

    @BindView(R.id.tv_book_author)
    TextView tv_book_author;

    @BindView(R.id.iv_book_author_head)
    CircleImageView iv_book_author_head;

    @BindView(R.id.tv_book_intro)
    TextView tv_book_intro;

    @BindView(R.id.cus_indicator)
    CustomerIndicatorView cus_indicator;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;//刷新布局

    @BindView(R.id.iv_recharge)
    ImageView iv_recharge;

    @BindView(R.id.iv_zwhd)
    ImageView iv_zwhd;

    /**
     * Backing lists shared between the request callbacks, the adapters and the click handlers,
     * which read items back by adapter position.
     */
    List<BookIndexNew> list_banner= new ArrayList<>();
    List<NovelModel> list_banner_zltj= new ArrayList<>();
    List<NovelModel> datas_hot= new ArrayList<>();
    List<NovelModel> datas_good= new ArrayList<>();
    List<NovelModel> datas_xb= new ArrayList<>();
    List<NovelModel> datas_zptj= new ArrayList<>();
    /**
     * Holds up to 20 entries from getData; it is never shown directly and only feeds the load-more
     * step into adapter_update.
     */
    List<NovelModel> datas_new= new ArrayList<>();
    /**
     * Backs adapter_update; getLastBook refills it and load-more appends to the adapter after it.
     */
    List<NovelModel> update_top= new ArrayList<>();

    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = STATE_NORMAL + 1;
    private static final int STATE_MORE = STATE_REFREH + 1;
    private int state = STATE_NORMAL;

    /**
     * Built lazily by ratate and then reused, so each refresh tap replays the same spin.
     */
    AnimatorSet rotateAnimationSet;

    private NovelHotAdapter adapter_xb;
    private NovelGoodAdapter adapter_good;
    private NovelUpdateAdapter adapter_update;

    /**
     * Stays empty until a position-5 banner response supplies its content; the zhengwen and
     * iv_zwhd clicks do nothing until then.
     */
    String hd_url="";
    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_index_main;
    }

    @Override
    protected void init() {

        // EventBus throws if the same subscriber registers twice, so registering is skipped when
        // init runs again on an already registered fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The carousel listeners and the adapters are set up before any request starts, so that
        // every callback finds its target ready.
        initBanner();
        initAdapter();
        // Each request below runs on its own; the order in which they are started does not decide
        // the order in which their results arrive.
        getData();
        getLastBook();
        getDataNewXB();
        getDataNewZLTJ();
        getDataNewZPTJ();
        initRefreshLayout();
        getBanner();
        getTopList();

        // Shows the cached avatar at once; later changes arrive through the EventUpdateUserinfo
        // subscriber.
        UserModel userModel= EnjoyApplication.getInstance().getUserModel();
        if (userModel!=null && !TextUtils.isEmpty(userModel.getAvatar())){
            GlideUtils.loadHeader(userModel.getAvatar(),iv_head);
        }

        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect overwrites the rect and returns true while any part of the
                // top carousel is on screen; only then is the backdrop pager shown, otherwise the
                // static imageBack takes its place.
                Rect scrollBounds = new Rect();
                scroll_view.getHitRect(scrollBounds);
                if (banner.getLocalVisibleRect(scrollBounds)) {
                    backBanner.setVisibility(View.VISIBLE);
                    imageBack.setVisibility(View.GONE);
                } else {
                    backBanner.setVisibility(View.GONE);
                    imageBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Makes three index_banner requests with positions 1, 4 and 5; each fills a different part of
     * the screen, and all three callbacks write the shared disposable field.
     */
    private void getBanner() {
        Api.getInstance().getService(Service.class)
                .index_banner(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<BookIndexNew>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<BookIndexNew>> result) {
                        if (result.isOk() && result.getResult()!=null){
                            // The response is added to list_banner, and then entries whose display
                            // id equals 2 are removed before the carousel receives the list.
                            list_banner.addAll(result.getResult());

                            //移除不满要求的banner
                            Iterator<BookIndexNew> iterator = list_banner.iterator();
                            while (iterator.hasNext()) {
                                BookIndexNew bin = iterator.next();
                                if (bin.getDisplay_id()==2) {
                                    iterator.remove();
                                    Log.e("======", bin+"已经移除");
                                }
                            }
                            // Passes the same list object, so setBannerImages keeps list_banner
                            // pointing at the filtered list that the click listener indexes.
                            setBannerImages(list_banner);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        Api.getInstance().getService(Service.class)
                .index_banner(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<BookIndexNew>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<BookIndexNew>> result) {
                        // Only the first entry is used; its image becomes the recharge button, and
                        // an empty or failed response leaves the button as the layout defines it.
                        if (result.isOk() && result.getResult()!=null && result.getResult().size()>0){
                            GlideUtils.load(result.getResult().get(0).getImg_url(),iv_recharge);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        Api.getInstance().getService(Service.class)
                .index_banner(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<BookIndexNew>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<BookIndexNew>> result) {
                        if (result.isOk() && result.getResult()!=null && result.getResult().size()>0){
                            // The first entry's content is kept as the web address opened by the
                            // zhengwen and iv_zwhd clicks, and its image fills iv_zwhd.
                            hd_url=result.getResult().get(0).getContent();
                            GlideUtils.load(result.getResult().get(0).getImg_url(),iv_zwhd);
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


    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh loads no new data; it only closes the refresh header after 2000
                // ms.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                boolean has_more=false;
                // Five more are loaded while over five items remain past the rows already shown,
                // then the short rest once, after which no-more is set. With 20 in datas_new and
                // 10 shown, items 10 to 14 are added; with 18 shown, items 18 and 19, then no more.
                if (datas_new.size()>adapter_update.getData().size()+5) {
                    has_more=true;
                }
                boolean has_rest=datas_new.size()>adapter_update.getData().size();
                // No-more is set when nothing is left to append, so the footer stops offering
                // another load.
                refreshLayout.setNoMoreData(!has_rest);
                if (has_rest) {
                    refreshLayout.finishLoadMore(2000);

                    // The flag is copied to a final local because the Runnable below can only
                    // capture effectively final values.
                    boolean finalHas_more = has_more;
                    // The rows are appended after the same 2000 ms the footer animation runs for;
                    // the subList bounds are read when the Runnable runs, using the adapter's item
                    // count at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter_update.addData(finalHas_more
                                    ?datas_new.subList(adapter_update.getData().size(), adapter_update.getData().size()+5)
                                    :datas_new.subList(adapter_update.getData().size(), datas_new.size()));
                            // After a step of five, no-more stays off; after the last short step,
                            // it is switched on so the footer stops loading.
                            refreshLayout.setNoMoreData(!finalHas_more);
                        }
                    }, 2000);
                }else {
                    // Nothing is left past the shown rows, so the footer only closes after a
                    // second.
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    //更新用户信息
    @Subscribe
    public void event(EventUpdateUserinfo userinfo) {
        UserModel userModel= EnjoyApplication.getInstance().getUserModel();
        if (userModel!=null && !TextUtils.isEmpty(userModel.getAvatar())){
            GlideUtils.loadHeader(userModel.getAvatar(),iv_head);
        }
    }

    @OnClick({R.id.sort,R.id.ll_search,R.id.tv_main_more,R.id.tv_zptj_more,R.id.iv_zwhd,R.id.zhengwen,R.id.iv_recharge,R.id.tehui,R.id.tv_hot_more,R.id.tv_good_more,
            R.id.ll_book_info,R.id.tv_zxgx_more,R.id.ll_xb_refresh,R.id.iv_head,R.id.paihang})
    public  void onclick(View view){
        switch (view.getId()){
            case R.id.iv_head:
                // Posts EventChangeViewPager(3) on the default bus; this fragment does not change
                // pages itself.
                EventBus.getDefault().post(new EventChangeViewPager(3));
                break;
            case R.id.sort:
            case R.id.tv_main_more:
            case R.id.tv_zptj_more:
            case R.id.tv_hot_more:
            case R.id.tv_good_more:
            case R.id.tv_zxgx_more:
                // Each "more" link and the sort entry post the same EventChangeViewPager(1).
                EventBus.getDefault().post(new EventChangeViewPager(1));
                break;
            case R.id.iv_recharge:
            case R.id.tehui:
                // Without a stored token, the login guide opens instead and the method returns
                // before the recharge screen starts.
                if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())){
                    startActivity(new Intent(getContext(), LoginGuideActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), RechargeCoinActivity.class));
                break;
            case R.id.zhengwen:
            case R.id.iv_zwhd:
                if (!TextUtils.isEmpty(hd_url)){
                    WebViewActivity.jumpInnerWeb(EnjoyApplication.getInstance(), "",hd_url);
                }
                break;
            case R.id.ll_book_info:
                // banner_book_id stays 0 until the recommendation carousel selects a page, so the
                // tap does nothing before then.
                if (banner_book_id>0){
                    Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                    intent.putExtra("data_id",banner_book_id);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.ll_xb_refresh:
                // Requests the editor picks again and spins the refresh icon; the spin lasts a
                // fixed 1000 ms whatever the request takes.
                getDataNewXB();
                ratate();
                break;
        }
    }


    private void initAdapter() {
        adapter_good = new NovelGoodAdapter(datas_good);
        rv_good.setAdapter(adapter_good);
        // A three-column grid that refuses vertical scrolling, so the outer NestedScrollView
        // handles all scrolling; six items fill two rows.
        rv_good.setLayoutManager(new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter_good.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                intent.putExtra("data_id",datas_good.get(position).getId());
                getActivity().startActivity(intent);
            }
        });


        adapter_xb = new NovelHotAdapter(datas_xb);
        rv_xb.setAdapter(adapter_xb);
        rv_xb.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_xb.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                intent.putExtra("data_id",datas_xb.get(position).getId());
                getActivity().startActivity(intent);
            }
        });

        // adapter_update is built on update_top, so the refill in getLastBook and its click
        // handler both index into that list.
        adapter_update = new NovelUpdateAdapter(update_top);
        rv_new.setAdapter(adapter_update);
        rv_new.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_update.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                intent.putExtra("data_id",update_top.get(position).getId());
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Fetches the index_sec data and replaces update_top with its update_top list.
     */
    private void getLastBook() {
        Api.getInstance().getService(Service.class)
                .index_sec()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<IndexMainSecModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<IndexMainSecModel.DataBean> result) {
                        // An empty or missing update_top leaves the existing rows untouched
                        // instead of clearing them.
                        if (result.isOk() && result.data!=null
                                && result.data.getUpdate_top()!=null && result.data.getUpdate_top().size()>0){
                            update_top.clear();
                            update_top.addAll(result.data.getUpdate_top());
                            if (update_top.size()>0){
                                adapter_update.notifyDataSetChanged();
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
     * Fetches the main index data and trims each section: hot to 12, new to 20 and good picks to
     * 6. For example, 30 new_top entries become datas_new with entries 0 to 19.
     */
    private void getData() {

        Api.getInstance().getService(Service.class)
                .index_main()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<IndexMainModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<IndexMainModel.DataBean> result) {
                        if (result.isOk() && result.getResult()!=null ){
                            if (result.getResult()!=null) {
                                datas_hot.clear();
                                datas_hot.addAll(result.getResult().getHot_top().size()>12?result.getResult().getHot_top().subList(0,12):result.getResult().getHot_top());
                                // The hot pager takes the list through setList rather than through
                                // an adapter notification.
                                vp_hot.setList(datas_hot);

                                datas_new.clear();
                                // datas_new is filled but not displayed here; the load-more
                                // listener draws its five-row steps from it.
                                datas_new.addAll(result.getResult().getNew_top().size()>20?result.getResult().getNew_top().subList(0,20):result.getResult().getNew_top());

                                datas_good.clear();
                                datas_good.addAll(result.getResult().getGood_recommend().size()>6?result.getResult().getGood_recommend().subList(0,6):result.getResult().getGood_recommend());
                                // adapter_good is created in initAdapter before this request
                                // starts; the null check only guards a callback that arrives
                                // without it.
                                if (adapter_good!=null){
                                    adapter_good.notifyDataSetChanged();
                                }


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
     * Loads the ranking section with the fixed arguments "1","2","0"; the top item's cover fills
     * backimage and the list entries go into a horizontal RecyclerView.
     */
    private void getTopList() {
        Api.getInstance().getService(Service.class)
                .index_top("1","2","0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<TopListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<TopListItem> result) {
                        // A failed result, missing data, an empty list or a request error each
                        // hide the whole toplist block.
                        if (result!=null && result.isOk()){
                            if (result.data!=null){
                                TopListItem.TopDTO topBean = result.data.getTop();
                                List<TopListItem.ListDTO> listBeans = result.data.getList();
                                if (topBean!=null){
                                    GlideUtils.load(topBean.getCoverImg(), backimage);
                                }
                                if (listBeans != null && listBeans.size() > 0) {
                                    // A new adapter and layout manager are set on every successful
                                    // response rather than refreshing an existing one.
                                    TopListAdapter topListAdapter = new TopListAdapter(IndexFragment.this.getContext(), listBeans);
                                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(IndexFragment.this.getContext());
                                    mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    bg_list.setLayoutManager(mLinearLayoutManager);
                                    bg_list.setAdapter(topListAdapter);
                                }else {
                                    toplist.setVisibility(View.GONE);
                                }

                            }else {
                                toplist.setVisibility(View.GONE);
                            }

                        }else {
                            toplist.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        toplist.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the "editor_recommend" list into datas_xb, keeping the first three; it is called again
     * from the refresh tap.
     */
    private void getDataNewXB() {
        Api.getInstance().getService(Service.class)
                .index_new("editor_recommend")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<List<NovelModel>> result) {
                        if (result.isOk() ){

                            // A null result skips the refill, but the adapter is still notified,
                            // so the last three picks stay on screen.
                            if (result.getResult()!=null && result.getResult()!=null) {
                                datas_xb.clear();
                                datas_xb.addAll(result.getResult().size()>3?result.getResult().subList(0,3):result.getResult());
                            }
                            if (adapter_xb != null) {
                                adapter_xb.notifyDataSetChanged();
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
     * Loads the "main_recommend" list for the recommendation carousel; a null or empty result
     * reaches setBannerImageszltj, which then hides that carousel.
     */
    private void getDataNewZLTJ() {
        Api.getInstance().getService(Service.class)
                .index_new("main_recommend")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<List<NovelModel>> result) {
                        if (result.isOk()){
                            setBannerImageszltj(result.getResult());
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
     * Loads the "home_recommend" list into datas_zptj, keeping at most 12, and hands it to the
     * custom pager.
     */
    private void getDataNewZPTJ() {
        Api.getInstance().getService(Service.class)
                .index_new("home_recommend")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<NovelModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable=d;
                    }

                    @Override
                    public void onNext(Result<List<NovelModel>> result) {
                        if (result.isOk() && result.getResult()!=null){
                            datas_zptj.clear();
                            datas_zptj.addAll(result.getResult().size()>12?result.getResult().subList(0,12):result.getResult());
                            vp_zptj.setList(datas_zptj);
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
     * Sets up both carousels once: click handling, image loading through Glide, and the page
     * listener that keeps the text beside the recommendation carousel in step with its page.
     */
    private void initBanner(){
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转页面
                if (BookIndexNew.class.isInstance(list_banner.get(position))) {
                    BannerClickUtil.bannerClick(list_banner.get(position),getContext());
                }
            }
        });

        banner_zltj.setIndicatorGravity(6);
        banner_zltj.setBannerStyle(0);
        banner_zltj.setPageTransformer(true,new ZoomOutPageTransformer());
        banner_zltj.setImageLoader(new GlideImageLoader());
        // This setting is later replaced by the list size in setBannerImageszltj.
        banner_zltj.setOffscreenPageLimit(0);
        banner_zltj.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转详情
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                // Opens the detail screen with the tapped book's id under the "data_id" extra, the
                // same key used by the list clicks.
                intent.putExtra("data_id",list_banner_zltj.get(position).getId());
                getActivity().startActivity(intent);

            }
        });

        banner_zltj.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 1 to size are used, and each maps to item position-1; with 4
                // books, position 1 gives item 0 and position 4 gives item 3, while positions 0
                // and 5 are skipped.
                if (position>0 && position<=list_banner_zltj.size()){
                    cus_indicator.setPosition(position-1);
                    NovelModel  novelModel= list_banner_zltj.get(position-1);
                    if (novelModel!=null){
                        // Stores the selected book for the ll_book_info click; empty author, name
                        // or intro fields leave the text of the previous page in place.
                        banner_book_id=novelModel.getId();
                        if (!TextUtils.isEmpty(novelModel.getAuthor_avatar())){
                            GlideUtils.load(novelModel.getAuthor_avatar(),iv_book_author_head);
                        }
                        if (!TextUtils.isEmpty(novelModel.getAuthor())){
                            tv_book_author.setText(novelModel.getAuthor());
                        }
                        if (!TextUtils.isEmpty(novelModel.getName())){
                            tv_book_title.setText(novelModel.getName());
                        }
                        if (!TextUtils.isEmpty(novelModel.getIntro())){
                            tv_book_intro.setText(novelModel.getIntro());
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * The id of the book on the selected recommendation page; 0 means none is selected yet.
     */
    int banner_book_id;
    /**
     * Uses reflection to replace the backdrop ViewPager's private mScroller with a BannerScroller
     * set to 800 ms, slowing its page changes; if the field cannot be reached, the exception is
     * swallowed and the pager keeps its own scroller.
     */
    private void initViewPagerScroll(){
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            BannerScroller scroller = new BannerScroller(getContext());
            scroller.setDuration(800);
            scrollerField.set(backBanner, scroller);
        }catch (Exception e){

        }
    }



    /**
     * Puts the filtered banner list into the top carousel and a matching BannerAdapter into the
     * backdrop pager, then ties the two together so that each carousel page moves the backdrop to
     * the same index.
     */
    public void setBannerImages(List<BookIndexNew> list_banner) {

        if (list_banner!=null && list_banner.size()>0){
            // The field is updated before start so that the click listener set in initBanner
            // indexes the list now being shown.
            this.list_banner=list_banner;
            //设置图片集合
            banner.setImages(list_banner);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setVisibility(View.VISIBLE);

            if (list_banner.size() > 0) {
                BannerAdapter adapter = new BannerAdapter(getContext(),list_banner);
                backBanner.setAdapter(adapter);
                // Keeps three pages on each side of the current one, so the backdrop pages need
                // not be rebuilt while the carousel cycles.
                backBanner.setOffscreenPageLimit(3);
                initViewPagerScroll();
                backBanner.setPageTransformer(true, new DefaultTransformer());
                //绑定banner
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // toRealPosition turns the carousel's own position into an index of
                        // list_banner, which is also the backdrop page index.
                        int currentItem = banner.toRealPosition(position);
                        backBanner.setCurrentItem(currentItem);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                imageBack.setVisibility(View.GONE);
            }
        }else {
            // With no entries, the carousel stays invisible but keeps its space, and the static
            // image replaces the backdrop pager.
            banner.setVisibility(View.INVISIBLE);
            backBanner.setVisibility(View.GONE);
            imageBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the recommendation carousel and builds its indicator from one index per book; the page
     * listener set in initBanner then moves the indicator and fills the book text.
     */
    public void setBannerImageszltj(List<NovelModel> list_banner_zltj) {

        if (list_banner_zltj!=null && list_banner_zltj.size()>0){

            this.list_banner_zltj=list_banner_zltj;
            //设置banner样式
            GlideUtils.adjustBannerHeight(banner);
            // The indicator gets the indexes 0 to n-1; for example, 4 books give [0, 1, 2, 3],
            // which setPosition(position-1) then marks.
            List<Integer> intlist= new ArrayList<>();
            for (int i=0;i <this.list_banner_zltj.size();i++){
                intlist.add(i);
            }
            cus_indicator.setList(intlist);


            // The offscreen limit equals the book count, so every page stays built while the zoom
            // transformer animates between them.
            banner_zltj.setOffscreenPageLimit(this.list_banner_zltj.size());
            //设置图片集合
            banner_zltj.setImages(this.list_banner_zltj);
            //banner设置方法全部调用完毕时最后调用
            banner_zltj.start();
            banner_zltj.setVisibility(View.VISIBLE);
        }
        else {
            // With nothing to show, only the carousel is hidden; the indicator and book text keep
            // whatever they last held.
            banner_zltj.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Spins iv_refresh once through 360 degrees in 1000 ms; calling start again while it runs
     * restarts the spin from 0.
     */
    public void ratate() {
        if (rotateAnimationSet == null) {
            rotateAnimationSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_refresh, "rotation", 0f, 360f).setDuration(1000);
            rotateAnimationSet.playTogether(animator);
        }
        rotateAnimationSet.start();
    }



}

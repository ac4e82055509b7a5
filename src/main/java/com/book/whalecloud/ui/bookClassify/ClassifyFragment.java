/*
 * Shows a book-category screen with eight fixed ranking tabs, each backed by a
 * ClassifyListFragment page in a pager, and a filter built from a category tree fetched once from
 * classify_cate. After the fetch, each parent gets a leading child with id 0; the second parent's
 * children fill a horizontal strip, and a popup lists every parent so one child can be picked per
 * parent. The strip, the popup's confirm button and EventChageClassify events all post an
 * EventUpdateChannel carrying child ids, which every registered list page receives. The strip,
 * popup and their adapters stay null until that fetch returns a non-empty list.
 */
package com.book.whalecloud.ui.bookClassify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseFragment;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.model.EventChageClassify;
import com.book.whalecloud.ui.bookClassify.adapter.BookFilterChildrenAdapter;
import com.book.whalecloud.ui.bookClassify.adapter.BookFilterParentAdapter;
import com.book.whalecloud.ui.bookClassify.model.ClassifyCateModel;
import com.book.whalecloud.view.NoScrollViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassifyFragment extends BaseFragment {
    /**
     * Strip adapter over childs; stays null until the fetch succeeds with more than one parent, so
     * code using it checks for null.
     */
    BookFilterChildrenAdapter adapter_child;
    BookFilterParentAdapter parent_adapter;
    TextView tv_reset,tv_ok;
    RecyclerView rv_parent;
    /**
     * Category tree from the server, null until the first non-empty answer; the popup's reset and
     * confirm handlers walk it.
     */
    List<ClassifyCateModel.Parent> parents;
    /**
     * The same list object as the second parent's children, so a strip position indexes straight
     * into it.
     */
    List<ClassifyCateModel.Children> childs;
    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;
    @BindView(R.id.tab1)
    RelativeLayout tab1;
    @BindView(R.id.tab1_index)
    ImageView tab1Index;
    @BindView(R.id.tab1_tet)
    TextView tab1Txt;

    @BindView(R.id.tab2)
    RelativeLayout tab2;
    @BindView(R.id.tab2_image)
    ImageView tab2Index;
    @BindView(R.id.tab2_tet)
    TextView tab2Txt;

    @BindView(R.id.tab3)
    RelativeLayout tab3;
    @BindView(R.id.tab3_image)
    ImageView tab3Index;
    @BindView(R.id.tab3_txt)
    TextView tab3Txt;

    @BindView(R.id.tab4)
    RelativeLayout tab4;
    @BindView(R.id.tab4_image)
    ImageView tab4Index;
    @BindView(R.id.tab4_txt)
    TextView tab4Txt;

    @BindView(R.id.tab5)
    RelativeLayout tab5;
    @BindView(R.id.tab5_image)
    ImageView tab5Index;
    @BindView(R.id.tab5_txt)
    TextView tab5Txt;

    @BindView(R.id.tab6)
    RelativeLayout tab6;
    @BindView(R.id.tab6_image)
    ImageView tab6Index;
    @BindView(R.id.tab6_txt)
    TextView tab6Txt;

    @BindView(R.id.tab7)
    RelativeLayout tab7;
    @BindView(R.id.tab7_image)
    ImageView tab7Index;
    @BindView(R.id.tab7_txt)
    TextView tab7Txt;

    @BindView(R.id.tab8)
    RelativeLayout tab8;
    @BindView(R.id.tab8_image)
    ImageView tab8Index;
    @BindView(R.id.tab8_txt)
    TextView tab8Txt;

    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    /**
     * Its size sets how many pages initTab creates, so it must be filled before initTab runs.
     */
    List<String> titles = new ArrayList<>();
    private List<Fragment> mTabs = new ArrayList<>();

    private PopupWindow mPopWindow;
    /**
     * Parallel to tabTexs: index k of both arrays, and pager position k, all belong to the k-th
     * tab.
     */
    private ImageView [] tabindexs;
    private TextView [] tabTexs;

    /**
     * Reused for each confirm and cleared at its start, so ids from an earlier confirm never carry
     * over.
     */
    StringBuffer sb_filter = new StringBuffer();

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_classify;

    }

    @Override
    protected void init() {
        // EventBus throws when a subscriber registers twice, hence the check if init runs again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        titles.add("人气");
        titles.add("热销");
        titles.add("收藏");
        titles.add("新书");
        titles.add("完本");
        titles.add("月票");
        titles.add("更新");
        titles.add("打赏");

        viewpager.setScroll(false);
        leftLayout.setVisibility(View.INVISIBLE);
        // Both arrays must exist before initTab, whose last step calls setTabIndex(0).
        tabTexs = new TextView[]{tab1Txt,tab2Txt,tab3Txt,tab4Txt,tab5Txt,tab6Txt,tab7Txt,tab8Txt};
        tabindexs = new ImageView[]{tab1Index,tab2Index,tab3Index,tab4Index,tab5Index,tab6Index,tab7Index,tab8Index};

        initTab();
        initData();
    }

    @Subscribe
    public void event(EventChageClassify event){
        if(adapter_child!=null){
            for(int i = 0;i<childs.size();i++){
                ClassifyCateModel.Children model = childs.get(i);
                if(event.getLable().equals(model.getName())){
                    adapter_child.setSelect_id(model.getId());
                    adapter_child.notifyDataSetChanged();
                    EventBus.getDefault().post(new EventUpdateChannel(""+model.getId()));
                    rv_classify.scrollToPosition(i);
                    return;
                }
            }
        }
    }
    @OnClick({R.id.tv_filter,R.id.tab1,R.id.tab2,R.id.tab3,R.id.tab4,R.id.tab5,R.id.tab6,R.id.tab7,R.id.tab8})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.tv_filter:
                if(mPopWindow!=null){
                    if(mPopWindow.isShowing()){
                        mPopWindow.dismiss();
                    }else {
                        mPopWindow.showAsDropDown(rl_title);
                    }
                }
                break;
            case R.id.tab1:
                setTabIndex(0);
                viewpager.setCurrentItem(0,false);
                break;
            case R.id.tab2:
                setTabIndex(1);
                viewpager.setCurrentItem(1,false);
                break;
            case R.id.tab3:
                setTabIndex(2);
                viewpager.setCurrentItem(2,false);
                break;
            case R.id.tab4:
                setTabIndex(3);
                viewpager.setCurrentItem(3,false);
                break;
            case R.id.tab5:
                setTabIndex(4);
                viewpager.setCurrentItem(4,false);
                break;
            case R.id.tab6:
                setTabIndex(5);
                viewpager.setCurrentItem(5,false);
                break;
            case R.id.tab7:
                setTabIndex(6);
                viewpager.setCurrentItem(6,false);
                break;
            case R.id.tab8:
                setTabIndex(7);
                viewpager.setCurrentItem(7,false);
                break;
        }

    }

    /**
     * Resets all tabs, then marks tab i; i must lie in 0 to 7, the length of both arrays.
     */
    private void setTabIndex(int i){
        for(int k=0;k<tabTexs.length;k++){
            tabTexs[k].setBackgroundResource(R.drawable.tab_nomal);
        }
        for(int j=0;j<tabindexs.length;j++){
            tabindexs[j].setVisibility(View.GONE);
        }
        tabTexs[i].setBackgroundResource(R.drawable.tab_select);
        tabindexs[i].setVisibility(View.VISIBLE);
    }

    private void initTab(){
        // The adapter reads mTabs on each call, so the pages added below appear once
        // notifyDataSetChanged runs.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        // One page per title, in order; a page receives only a data_type code in its arguments, a
        // distinct one for each index, and not the title text.
        for(int i=0;i<titles.size();i++){
            ClassifyListFragment fragment_temp = new ClassifyListFragment();
            Bundle args = new Bundle();
            switch (i){
                case 0:
                    args.putString("data_type","rqzg");
                    break;
                case 1:
                    args.putString("data_type","xlzg");
                    break;
                case 2:
                    args.putString("data_type","sczd");
                    break;
                case 3:
                    args.putString("data_type","xs");
                    break;
                case 4:
                    args.putString("data_type","wb");
                    break;
                case 5:
                    args.putString("data_type","ypzg");
                    break;
                case 6:
                    args.putString("data_type","zxgx");
                    break;
                case 7:
                    args.putString("data_type","ds");
                    break;
            }
            fragment_temp.setArguments(args);
            mTabs.add(fragment_temp);
        }
        viewpager.getAdapter().notifyDataSetChanged();
        // A limit equal to the page count keeps every created page alive; each one stays
        // registered on EventBus, so a channel change reaches all of them, not only the visible
        // one.
        viewpager.setOffscreenPageLimit(mTabs.size());
        viewpager.setCurrentItem(0);
        leftLayout.setVisibility(View.VISIBLE);
        setTabIndex(0);
    }
    private void initPopupWindow() {
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_filter_news, null);
        mPopWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tv_ok = content.findViewById(R.id.tv_ok);
        tv_reset = content.findViewById(R.id.tv_reset);
        rv_parent = content.findViewById(R.id.rv_parent);

        // Resets every parent's choice to 0, the id of the inserted leading child, and the strip
        // as well, but posts nothing; the list pages keep their filter until confirm is pressed.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(ClassifyCateModel.Parent parent : parents){
                    parent.setSelect_id(0);
                    if(parent_adapter!=null){
                        parent_adapter.notifyDataSetChanged();
                    }
                    // the child adapter only exists when there is more than one parent
                    if(adapter_child!=null){
                        adapter_child.setSelect_id(0);
                        adapter_child.notifyDataSetChanged();
                    }
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected ids of parents that have a choice, in parent order: select
                // ids 0, 5 and 12 give "5,12". With nothing selected, an empty string is posted.
                sb_filter.delete(0,sb_filter.length());
                for(ClassifyCateModel.Parent parent : parents){
                    if(parent.getSelect_id()>0){
                        if(sb_filter.length()==0){
                            sb_filter.append(parent.getSelect_id());
                        }else {
                            sb_filter.append(","+parent.getSelect_id());
                        }
                    }
                }
                EventBus.getDefault().post(new EventUpdateChannel(sb_filter.toString()));

                mPopWindow.dismiss();
            }
        });
        // The adapter shares the parents list, so the select_id changes made by reset or by the
        // strip show after notifyDataSetChanged.
        parent_adapter = new BookFilterParentAdapter(R.layout.item_filter_parent,parents);
        rv_parent.setAdapter(parent_adapter);
        rv_parent.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    private void initData(){
        // disposable is a field of BaseFragment. onError does nothing, so after a failed request
        // the popup and the strip are never built.
        Api.getInstance().getService(Service.class).classify_cate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result<List<ClassifyCateModel.Parent>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Result<List<ClassifyCateModel.Parent>> result) {
                // A null or empty result leaves parents, childs and both adapters null.
                if(result.getResult()!=null && result.getResult().size()>0){
                    parents = result.getResult();
                    for(ClassifyCateModel.Parent parent : parents){
                        ClassifyCateModel.Children children = new ClassifyCateModel.Children();
                        children.setId(0);
                        children.setName("全部");
                        // Every parent's list now starts with a child of id 0, which matches the 0
                        // that reset writes and that confirm skips through its select_id > 0 test.
                        parent.getChildren().add(0,children);
                    }
                    // The strip shows only the second parent's children and needs at least two
                    // parents.
                    if(parents.size()>1){
                        childs = parents.get(1).getChildren();
                        initAdapter();
                    }
                    // Runs after initAdapter in the same callback, so parent_adapter exists before
                    // any strip click can use it.
                    initPopupWindow();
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
     * A strip click stores the child id as the second parent's choice, so the popup shows the same
     * choice, highlights it in the strip and posts only that id as the channel, leaving out the
     * other parents' choices.
     */
    private void initAdapter() {
        adapter_child = new BookFilterChildrenAdapter(R.layout.item_filter_children,childs);
        adapter_child.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // initAdapter is called only when this test holds.
                if (parents.size() > 1) {
                    parents.get(1).setSelect_id(childs.get(position).getId());
                    parent_adapter.notifyDataSetChanged();
                }
                adapter_child.setSelect_id(childs.get(position).getId());
                adapter_child.notifyDataSetChanged();
                EventBus.getDefault().post(new EventUpdateChannel(""+childs.get(position).getId()));
            }
        });
        rv_classify.setAdapter(adapter_child);
        rv_classify.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
    }


}
